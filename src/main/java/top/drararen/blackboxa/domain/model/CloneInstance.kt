/*
 * Holds one cloned app instance: its package, user id, display and icon details, state flags, tags
 * and optional folder, plus a key derived from package and user.
 */
package top.drararen.blackboxa.domain.model

import android.graphics.drawable.Drawable

data class CloneInstance(
    val packageName: String,
    val userId: Int,
    val displayName: String,
    val iconDrawable: Drawable? = null,
    val cloneNumber: Int = 1,
    val isRunning: Boolean = false,
    val isLocked: Boolean = false,
    val isHidden: Boolean = false,
    val colorTag: String? = null,
    val tagLabel: String? = null,
    // Custom icon & folder support
    val customIconPath: String? = null,
    val folderId: String? = null,
) {
    /**
     * Joins package and user id, so package "a.b" with user 10 gives "a.b_u10".
     */
    val instanceKey: String get() = "${packageName}_u${userId}"
}
