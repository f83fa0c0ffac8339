/*
 * Represents one note as a mutable record and converts it to and from an org.json object whose
 * keys match the property names. fromJsonObject reads the same six keys that toJsonObject writes,
 * and falls back to the constructor defaults for any missing key, so partial records still load.
 */
package top.drararen.blackboxa.biz.manager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

data class NoteItem(
    val id: String = UUID.randomUUID().toString(),
    var title: String = "",
    var content: String = "",
    var colorHex: String = "#6366F1",
    var isPinned: Boolean = false,
    var updatedAt: Long = System.currentTimeMillis()
) {
    val formattedDate: String
        get() {
            // A new formatter is built on each read and uses the device's default locale, so month
            // names follow the current language.
            val sdf = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
            return sdf.format(Date(updatedAt))
        }

    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("title", title)
            put("content", content)
            put("colorHex", colorHex)
            put("isPinned", isPinned)
            put("updatedAt", updatedAt)
        }
    }

    companion object {
        fun fromJsonObject(json: JSONObject): NoteItem {
            return NoteItem(
                id = json.optString("id", UUID.randomUUID().toString()),
                title = json.optString("title", ""),
                content = json.optString("content", ""),
                colorHex = json.optString("colorHex", "#6366F1"),
                isPinned = json.optBoolean("isPinned", false),
                updatedAt = json.optLong("updatedAt", System.currentTimeMillis())
            )
        }
    }
}
