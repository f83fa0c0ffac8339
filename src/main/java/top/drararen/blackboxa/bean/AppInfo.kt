/*
 * Carries one app's package data with per-clone settings and derives the label to show for it.
 */
package top.drararen.blackboxa.bean

import android.graphics.drawable.Drawable

data class AppInfo(
    val name: String,
    val icon: Drawable?,
    val packageName: String,
    val sourceDir: String,
    val isXpModule: Boolean,
    val userId: Int = 0,
    val cloneNumber: Int = 1,
    val deviceModel: String = "",
    val deviceBrand: String = "",
    val customName: String? = null,
    val customIconPath: String? = null,
    val isHidden: Boolean = false,
    val folderId: String? = null,
    val colorTag: String? = null,
    val tagLabel: String? = null,
    val isLocked: Boolean = false,
    val isRunning: Boolean = false
) {
    val displayName: String
        get() {
            if (!customName.isNullOrBlank()) return customName
            // A blank or null customName falls through to here; clone 1 keeps the bare name, while
            // name "Chat" with cloneNumber 3 gives "Chat (3)".
            return if (cloneNumber > 1) "$name ($cloneNumber)" else name
        }
}
