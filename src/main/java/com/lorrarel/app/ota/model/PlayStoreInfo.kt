/*
 * Holds a store link, a web link, an in-app update strategy label and a notice text.
 */
package com.lorrarel.app.ota.model

import java.io.Serializable

data class PlayStoreInfo(
    val storeUrl: String,
    val webUrl: String,
    val inAppUpdateStrategy: String,
    val notice: String
) : Serializable
