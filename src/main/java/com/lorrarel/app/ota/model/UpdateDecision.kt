/*
 * Models an update check's result as one of five Serializable cases: the two update cases carry a
 * payload, and the two refusal cases carry a reason string.
 */
package com.lorrarel.app.ota.model

import java.io.Serializable

/**
 * Possible outcomes of an update check.
 */
sealed interface UpdateDecision : Serializable {
    /**
     * A single shared instance that carries no data.
     */
    data object NoUpdate : UpdateDecision
    data class OptionalUpdate(val payload: UpdatePayload) : UpdateDecision
    data class MandatoryUpdate(val payload: UpdatePayload) : UpdateDecision
    data class Blocked(val reason: String) : UpdateDecision
    data class UnsupportedDevice(val reason: String) : UpdateDecision
}
