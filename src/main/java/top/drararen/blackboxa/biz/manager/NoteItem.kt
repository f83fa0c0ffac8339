package top.drararen.blackboxa.biz.manager

public data class NoteItem(
    public val id: String = java.util.UUID.randomUUID().toString(),
    public var title: String = "",
    public var content: String = "",
    public var colorHex: String = "#6366F1",
    public var isPinned: Boolean = false,
    public var updatedAt: Long = System.currentTimeMillis()
) {
    public val formattedDate: String
        get() {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // Month names follow the device locale.
            val sdf = java.text.SimpleDateFormat("dd MMM yyyy, HH:mm", java.util.Locale.getDefault())
            return sdf.format(java.util.Date(updatedAt))
        }

    public fun toJsonObject(): org.json.JSONObject {
        return org.json.JSONObject().apply {
            put("id", id)
            put("title", title)
            put("content", content)
            put("colorHex", colorHex)
            put("isPinned", isPinned)
            put("updatedAt", updatedAt)
        }
    }

    public companion object {
        /**
         * Missing fields fall back to defaults. A record without an id gets a new random id, and
         * one without updatedAt gets the current time, so both values change on every load.
         */
        public fun fromJsonObject(json: org.json.JSONObject): NoteItem {
            return NoteItem(
                id = json.optString("id", java.util.UUID.randomUUID().toString()),
                title = json.optString("title", ""),
                content = json.optString("content", ""),
                colorHex = json.optString("colorHex", "#6366F1"),
                isPinned = json.optBoolean("isPinned", false),
                updatedAt = json.optLong("updatedAt", System.currentTimeMillis())
            )
        }
    }
}
