/*
 * Drives the notepad under Robolectric in two forms: the one master notebook in NotepadActivity,
 * and the list of separate notes made from the main screen's sheet. Both are checked against what
 * NotepadManager returns. The first test runs a full activity lifecycle: it types text, lets the
 * looper run, inserts and pastes, then destroys the activity and builds a new one to see the text
 * come back before it copies, shares and clears. The other tests call NotepadManager directly for
 * ordering, search, a JSON round trip and a placeholder rule.
 */
package top.drararen.blackboxa.view.notepad

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import top.drararen.blackboxa.R
import top.drararen.blackboxa.biz.manager.NoteItem
import top.drararen.blackboxa.biz.manager.NotepadManager
import top.drararen.blackboxa.dialogView
import top.drararen.blackboxa.layOut
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * Runs before each test, which relies on starting with no notes and an empty notebook; for
     * example, getAllNotes().single() below needs exactly the one note made there.
     */
    @Before
    fun reset() = resetAppState()

    @Test
    fun notebookAutosavesAndKeepsTextAcrossReopen() {
        // setup() takes the activity through create, start and resume, so the views exist and
        // their click listeners are attached.
        val controller = Robolectric.buildActivity(NotepadActivity::class.java).setup()
        val notebook = controller.get().findViewById<EditText>(R.id.etLinedNotebook)
        notebook.setText("Account 1: chat")
        // Moves the paused main looper's clock 500 ms ahead so work posted with a delay up to then
        // runs; the next check expects the text saved by that point, with no lifecycle change.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("Account 1: chat", NotepadManager.getMasterNotebookContent())
        // Puts the cursor at the end, so an insertion at the cursor lands after the typed text and
        // the startsWith check below can hold.
        notebook.setSelection(notebook.length())
        controller.get().findViewById<View>(R.id.chipInsertDivider).performClick()
        notebook.setSelection(notebook.length())
        val clipboard = controller.get().getSystemService(ClipboardManager::class.java)
        // The label "x" plays no part in the checks; only the text, with its leading space, is
        // looked for at the end.
        clipboard.setPrimaryClip(ClipData.newPlainText("x", " pasted"))
        controller.get().findViewById<View>(R.id.chipPasteClipboard).performClick()
        // The looper is not idled here, so the check after expects the divider and paste to be
        // saved by the time the activity is destroyed.
        controller.pause().stop().destroy()
        val text = NotepadManager.getMasterNotebookContent()
        // "Account 1: chat" is 15 characters and " pasted" is 7, so 22; a length over 25 needs the
        // divider to have added at least 4 characters, without pinning its exact text.
        assertTrue(text.startsWith("Account 1: chat") && text.endsWith(" pasted") && text.length > 25)
        // A separate activity instance must read the notebook back from storage, because the first
        // one is destroyed.
        val again = Robolectric.buildActivity(NotepadActivity::class.java).setup().get()
        assertEquals(text, again.findViewById<EditText>(R.id.etLinedNotebook).text.toString())

        again.findViewById<View>(R.id.btnNotepadCopyAll).performClick()
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        again.findViewById<View>(R.id.btnNotepadShare).performClick()
        // Share is expected to go out wrapped in a chooser; nextStartedActivity takes the recorded
        // intent, and nothing is launched.
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(again).nextStartedActivity.action)
        again.findViewById<View>(R.id.btnNotepadClear).performClick()
        // Clear goes through a confirmation dialog, and the notebook is expected empty only after
        // its confirm button.
        dialogView(R.id.btnConfirmAction).performClick()
        assertEquals("", NotepadManager.getMasterNotebookContent())
    }

    @Test
    fun notesSheetCreatesPinsAndDeletesNotes() {
        val main = startMain()
        main.viewBinding.btnHeaderNotepad.performLongClick()
        dialogView(R.id.btnCreateNote).performClick()
        // Saving with an empty title and empty content must create no note.
        dialogView(R.id.btnSaveNoteEdit).performClick()
        assertEquals(0, NotepadManager.getAllNotes().size)
        (dialogView(R.id.etNoteEditTitle) as EditText).setText("Logins")
        (dialogView(R.id.etNoteEditContent) as EditText).setText("user one")
        dialogView(R.id.btnSaveNoteEdit).performClick()
        assertEquals(listOf("Logins"), NotepadManager.getAllNotes().map { it.title })

        // single() throws unless there is exactly one note, so a duplicate save would fail here.
        val note = NotepadManager.getAllNotes().single()
        NotepadManager.togglePin(note.id)
        assertTrue(NotepadManager.getNote(note.id)!!.isPinned)
        NotepadManager.deleteNote(note.id)
        assertTrue(NotepadManager.getAllNotes().isEmpty())
    }

    @Test
    fun pinnedFirstThenNewestAndSearchByTitleOrContent() {
        // The timestamps 1, 3 and 2 give the pinned note the middle value, so it must sort first
        // by its pin, followed by the unpinned notes newest first: new (3), then old (1).
        NotepadManager.saveOrUpdate(NoteItem(title = "old", content = "alpha", updatedAt = 1))
        NotepadManager.saveOrUpdate(NoteItem(title = "new", content = "beta", updatedAt = 3))
        val pinned = NoteItem(title = "pin", content = "gamma", isPinned = true, updatedAt = 2)
        NotepadManager.saveOrUpdate(pinned)
        assertEquals(listOf("pin", "new", "old"), NotepadManager.getAllNotes().map { it.title })
        // "ALPH" matches "alpha" only when case is ignored, and only in the content, so this
        // checks both case-insensitive matching and searching in content.
        assertEquals(listOf("old"), NotepadManager.searchNotes("ALPH").map { it.title })
        // "new" appears only in the title of the second note, so this checks searching in titles.
        assertEquals(listOf("new"), NotepadManager.searchNotes("new").map { it.title })
        // Going through a JSON string means the copy is rebuilt from serialised text rather than
        // from a shared JSONObject.
        val copy = NoteItem.fromJsonObject(JSONObject(pinned.toJsonObject().toString()))
        assertEquals(listOf(pinned.id, "pin", "gamma", "true"), listOf(copy.id, copy.title, copy.content, copy.isPinned.toString()))
    }

    @Test
    fun placeholderMasterNotebookIsCleared() {
        // This exact text is expected to be stored as an empty notebook.
        NotepadManager.saveMasterNotebookContent("Akun 01: demo")
        assertEquals("", NotepadManager.getMasterNotebookContent())
    }
}
