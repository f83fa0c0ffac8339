/*
 * Edits one persisted notebook text kept by NotepadManager, loading it into the editor on creation
 * and writing it back from several places. Each edit refreshes the line and character stats and
 * restarts a 400 ms debounce on a main-looper handler, whose runnable saves and shows the saved
 * indicator. Buttons copy, share, clear after confirmation, paste the clipboard or insert a
 * divider at the cursor. Back, clear, insertion, pause and destroy also save at once.
 */
package top.drararen.blackboxa.view.notepad

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import top.drararen.blackboxa.R
import top.drararen.blackboxa.biz.manager.NotepadManager
import top.drararen.blackboxa.databinding.ActivityNotepadBinding
import top.drararen.blackboxa.util.ModernDialogHelper
import top.drararen.blackboxa.util.toast
import top.drararen.blackboxa.view.base.BaseActivity

class NotepadActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityNotepadBinding
    /**
     * The handler posts on the main thread, so the debounced save can touch views directly;
     * saveRunnable holds the one pending save so the next edit can cancel it.
     */
    private val saveHandler = Handler(Looper.getMainLooper())
    private var saveRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNotepadBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initViews()
        loadSavedContent()
    }

    private fun initViews() {
        viewBinding.btnNotepadBack.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            saveCurrentContent()
            finish()
        }

        viewBinding.btnNotepadCopyAll.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            val content = viewBinding.etLinedNotebook.text?.toString() ?: ""
            // Blank includes whitespace-only text, so a note of only spaces or newlines is not
            // copied.
            if (content.isNotBlank()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(getString(R.string.notepad_clip_label), content)
                clipboard.setPrimaryClip(clip)
                toast(this, getString(R.string.notepad_toast_copied))
            } else {
                toast(this, getString(R.string.notepad_toast_empty_copy))
            }
        }

        viewBinding.btnNotepadShare.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            val content = viewBinding.etLinedNotebook.text?.toString() ?: ""
            if (content.isNotBlank()) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.notepad_share_subject))
                    putExtra(Intent.EXTRA_TEXT, content)
                }
                startActivity(Intent.createChooser(intent, getString(R.string.notepad_share_chooser)))
            } else {
                toast(this, getString(R.string.notepad_toast_empty))
            }
        }

        viewBinding.btnNotepadClear.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            ModernDialogHelper.showConfirmation(
                this,
                title = getString(R.string.notepad_dialog_clear_title),
                message = getString(R.string.notepad_dialog_clear_msg),
                iconRes = R.drawable.ic_trash_sweep,
                iconBgRes = R.drawable.bg_icon_squircle_coral,
                badgeText = getString(R.string.notepad_dialog_clear_badge),
                badgeBgRes = R.drawable.bg_badge_coral,
                badgeTextColor = 0xFFF43F5E.toInt(),
                confirmButtonText = getString(R.string.notepad_dialog_clear_btn),
                confirmButtonBgRes = R.drawable.bg_btn_dialog_danger
            ) {
                // setText also fires the TextWatcher, which schedules a debounced save; the direct
                // save below stores the empty text without waiting.
                viewBinding.etLinedNotebook.setText("")
                saveCurrentContent()
                toast(this, getString(R.string.notepad_toast_cleared))
            }
        }

        viewBinding.chipPasteClipboard.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboard.primaryClip
            // Only the first clip item is read; no clip, or an item without text, yields an empty
            // string and the empty message.
            val text = clipData?.getItemAt(0)?.text?.toString() ?: ""
            if (text.isNotBlank()) {
                insertTextAtCursor(text)
                toast(this, getString(R.string.notepad_toast_pasted))
            } else {
                toast(this, getString(R.string.notepad_toast_empty_copy))
            }
        }

        viewBinding.chipInsertDivider.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            insertTextAtCursor("\n----------------------------------------\n")
        }

        viewBinding.etLinedNotebook.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStats(s)
                viewBinding.tvSaveIndicator.text = getString(R.string.notepad_saving)
                // Cancelling the previous runnable before posting a new one debounces saves: three
                // keystrokes 100 ms apart give one save, 400 ms after the last.
                saveRunnable?.let { saveHandler.removeCallbacks(it) }
                saveRunnable = Runnable {
                    saveCurrentContent()
                    viewBinding.tvSaveIndicator.text = getString(R.string.notepad_auto_saved)
                }
                saveHandler.postDelayed(saveRunnable!!, 400L)
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun loadSavedContent() {
        val content = NotepadManager.getMasterNotebookContent()
        // setText runs the TextWatcher too, so loading also schedules a save of the same content
        // and briefly shows the saving indicator.
        viewBinding.etLinedNotebook.setText(content)
        // Places the cursor after the last character so editing resumes at the end.
        if (content.isNotEmpty()) {
            viewBinding.etLinedNotebook.setSelection(content.length)
        }
        updateStats(content)
    }

    private fun updateStats(s: CharSequence?) {
        val content = s?.toString() ?: ""
        val charCount = content.length
        // split keeps a trailing empty piece, so "a\nb\n" counts 3 lines; the empty check returns
        // 0 where split would give 1.
        val lineCount = if (content.isEmpty()) 0 else content.split("\n").size
        viewBinding.tvNotepadStats.text = getString(R.string.notepad_stats_format, lineCount, charCount)
    }

    private fun insertTextAtCursor(insertStr: String) {
        val start = viewBinding.etLinedNotebook.selectionStart
        val end = viewBinding.etLinedNotebook.selectionEnd
        
        val editable = viewBinding.etLinedNotebook.text
        if (editable != null) {
            // A negative selection index, such as -1 when the editor has no selection, is clamped
            // to 0.
            val safeStart = if (start < 0) 0 else start
            val safeEnd = if (end < 0) 0 else end
            // Ordering the bounds handles a selection made backwards: start 5 and end 2 replace
            // the range 2 to 5, and equal bounds just insert.
            editable.replace(Math.min(safeStart, safeEnd), Math.max(safeStart, safeEnd), insertStr)
        }
        // The replace already triggers the debounced save; this call stores the insertion
        // immediately.
        saveCurrentContent()
    }

    private fun saveCurrentContent() {
        val content = viewBinding.etLinedNotebook.text?.toString() ?: ""
        NotepadManager.saveMasterNotebookContent(content)
    }

    /**
     * Saving on pause keeps the text even if the process is killed before the debounce fires.
     */
    override fun onPause() {
        super.onPause()
        saveCurrentContent()
    }

    override fun onDestroy() {
        // Drops any pending debounced save before the final direct save, so the runnable cannot
        // run after the activity is destroyed.
        saveHandler.removeCallbacksAndMessages(null)
        saveCurrentContent()
        super.onDestroy()
    }
}
