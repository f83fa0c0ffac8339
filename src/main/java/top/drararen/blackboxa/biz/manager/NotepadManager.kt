/*
 * Keeps notes in an in-memory list backed by one JSON array string in SharedPreferences. The list
 * is loaded lazily on first use and rewritten in full after each change. Every note method calls
 * ensureInitialized first, so storage is read once per process, and each later mutation updates
 * the list and then calls saveToDisk. A separate free-text notebook string has its own key and
 * does not go through the note list.
 */
package top.drararen.blackboxa.biz.manager

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import top.drararen.blackboxa.app.App

object NotepadManager {
    private const val PREFS_NAME = "lorrarel_notepad_prefs"
    private const val KEY_NOTES = "saved_notes"

    @Volatile
    private var isInitialized = false
    private val cachedNotes = CopyOnWriteArrayList<NoteItem>()

    private fun getPrefs(context: Context = App.context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The volatile flag lets calls after the first load skip the lock. Because the flag is set in
     * finally, an unreadable stored value keeps whatever parsed before the failure and is not read
     * again.
     */
    private fun ensureInitialized() {
        if (isInitialized) return
        synchronized(this) {
            if (isInitialized) return
            try {
                val prefs = getPrefs()
                val jsonString = prefs.getString(KEY_NOTES, null)
                cachedNotes.clear()
                if (!jsonString.isNullOrBlank()) {
                    val jsonArray = JSONArray(jsonString)
                    for (i in 0 until jsonArray.length()) {
                        cachedNotes.add(NoteItem.fromJsonObject(jsonArray.getJSONObject(i)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isInitialized = true
            }
        }
    }

    private fun saveToDisk() {
        try {
            val jsonArray = JSONArray()
            for (note in cachedNotes) {
                jsonArray.put(note.toJsonObject())
            }
            // The whole list is serialized on every change, and apply() writes the result
            // asynchronously.
            getPrefs().edit().putString(KEY_NOTES, jsonArray.toString()).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAllNotes(): List<NoteItem> {
        ensureInitialized()
        // Sorts pinned notes first, then by newest updatedAt within each group, and returns a new
        // list without reordering the cache.
        return cachedNotes.sortedWith(compareByDescending<NoteItem> { it.isPinned }.thenByDescending { it.updatedAt })
    }

    fun getNote(id: String): NoteItem? {
        ensureInitialized()
        return cachedNotes.find { it.id == id }
    }

    fun saveOrUpdate(note: NoteItem) {
        ensureInitialized()
        val index = cachedNotes.indexOfFirst { it.id == note.id }
        // The timestamp is set on the caller's object, so the caller sees it too; new notes go to
        // the front of the cache.
        note.updatedAt = System.currentTimeMillis()
        if (index >= 0) {
            cachedNotes[index] = note
        } else {
            cachedNotes.add(0, note)
        }
        saveToDisk()
    }

    fun deleteNote(id: String) {
        ensureInitialized()
        cachedNotes.removeAll { it.id == id }
        saveToDisk()
    }

    fun togglePin(id: String): Boolean {
        ensureInitialized()
        val note = cachedNotes.find { it.id == id }
        if (note != null) {
            // The cached object is changed in place. The method returns the new pin state, and it
            // also returns false when the id is not found.
            note.isPinned = !note.isPinned
            note.updatedAt = System.currentTimeMillis()
            saveToDisk()
            return note.isPinned
        }
        return false
    }

    fun searchNotes(query: String): List<NoteItem> {
        ensureInitialized()
        if (query.isBlank()) return getAllNotes()
        // Matching is a case-insensitive substring test, so " Work " becomes "work" and matches
        // the title "Homework".
        val lowerQuery = query.lowercase().trim()
        return cachedNotes.filter { 
            it.title.lowercase().contains(lowerQuery) || it.content.lowercase().contains(lowerQuery)
        }.sortedWith(compareByDescending<NoteItem> { it.isPinned }.thenByDescending { it.updatedAt })
    }

    private const val KEY_MASTER_CONTENT = "master_notebook_content"

    fun getMasterNotebookContent(): String {
        val saved = getPrefs().getString(KEY_MASTER_CONTENT, "") ?: ""
        // Clears stored content that still holds the placeholder template
        if (saved.contains("CATATAN AKUN & DATA KLON") || saved.contains("Akun 01:")) {
            saveMasterNotebookContent("")
            return ""
        }
        return saved
    }

    fun saveMasterNotebookContent(content: String) {
        getPrefs().edit().putString(KEY_MASTER_CONTENT, content).apply()
    }
}
