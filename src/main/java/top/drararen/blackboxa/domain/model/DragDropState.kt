package top.drararen.blackboxa.domain.model

/**
 * Drag-and-drop state machine for home screen interactions.
 */
sealed class DragDropState {
    /** Idle state - no active drag operation */
    object Idle : DragDropState()

    /** Item is being lifted and can be dragged */
    data class Dragging(
        val fromPosition: Int,
        val itemKey: String,
        val currentTilt: Float = 0f,
        val currentElevation: Float = 24f
    ) : DragDropState()

    /** Item is hovering over a folder drop target */
    data class HoveringTarget(
        val fromPosition: Int,
        val itemKey: String,
        val targetFolderPosition: Int,
        val targetFolderId: String,
        val hapticFeedbackDelivered: Boolean = false
    ) : DragDropState()

    /** Item has been dropped onto a folder target at the given screen position */
    data class DropPending(
        val fromPosition: Int,
        val itemKey: String,
        val targetFolderPosition: Int,
        val targetFolderId: String,
        val screenX: Float,
        val screenY: Float
    ) : DragDropState()

    /** Drag was cancelled */
    object Cancelled : DragDropState()

    /** Drop finished; item belongs to the target folder */
    data class Completed(
        val itemKey: String,
        val targetFolderId: String
    ) : DragDropState()
}
