/*
 * Describes one release by version code, name and date, with per-locale titles and notes read
 * through fallback lookups.
 */
package com.lorrarel.app.ota.model

import java.io.Serializable

data class ReleaseInfo(
    val versionCode: Int,
    val versionName: String,
    val releaseDate: String,
    val releaseTitle: Map<String, String>, // key: locale, value: title
    val releaseNotes: Map<String, String> // key: locale, value: notes
) : Serializable {
    /**
     * Tries the given tag, then "en", then the first value in map iteration order, then a fixed
     * text; {"en":"X"} with tag "in" gives "X".
     */
    fun getLocalizedTitle(localeTag: String = "in"): String {
        return releaseTitle[localeTag]
            ?: releaseTitle["en"]
            ?: releaseTitle.values.firstOrNull()
            ?: "Pembaruan Tersedia"
    }

    /**
     * Uses the same fallback order as titles, so an empty map yields the fixed default notes.
     */
    fun getLocalizedNotes(localeTag: String = "in"): String {
        return releaseNotes[localeTag]
            ?: releaseNotes["en"]
            ?: releaseNotes.values.firstOrNull()
            ?: "Peningkatan stabilitas dan perbaikan bug."
    }
}
