/*
 * Builds two bottom-sheet dialogs on top of NotepadManager: a list sheet with search, and an
 * editor sheet for creating or changing a note. The list sheet keeps the search text in
 * `currentQuery` and a local `refreshList` closure. Every change reruns
 * `NotepadManager.searchNotes(currentQuery)` and pushes the result into `NotepadAdapter`: typing,
 * saving, pinning and deleting all do this. The editor reads its fields and builds a `NoteItem`,
 * either a copy of the existing note or a new one. It stores that note with `saveOrUpdate`,
 * dismisses itself, and then calls `onSaved` so the list can refresh. The adapter only holds the
 * latest snapshot and forwards row taps to callbacks supplied by the list sheet.
 */
package top.drararen.blackboxa.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import top.drararen.blackboxa.R
import top.drararen.blackboxa.biz.manager.NoteItem
import top.drararen.blackboxa.biz.manager.NotepadManager

/**
 * NotepadDialogHelper — bottom sheets for listing, searching and editing notes.
 */
object NotepadDialogHelper {

    // =========================================================================
    // 1. NOTEPAD LIST & SEARCH SHEET
    // =========================================================================
    fun showNotepadSheet(context: Context) {
        // Inflating with a null parent means the layout root's own layout_ attributes are dropped;
        // the bottom sheet supplies the container through setContentView.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_notepad_list, null)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)

        val btnClose = view.findViewById<ImageView>(R.id.btnNotepadClose)
        val etSearch = view.findViewById<EditText>(R.id.etNotepadSearch)
        val ivClearSearch = view.findViewById<ImageView>(R.id.ivClearNotepadSearch)
        val btnCreateNote = view.findViewById<TextView>(R.id.btnCreateNote)
        val tvCountBadge = view.findViewById<TextView>(R.id.tvNotepadCountBadge)
        val layoutEmpty = view.findViewById<LinearLayout>(R.id.layoutNotepadEmpty)
        val rvList = view.findViewById<RecyclerView>(R.id.rvNotepadList)

        btnClose.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            dialog.dismiss()
        }

        // Shared by refreshList, the text watcher and the create callbacks; it always holds the
        // trimmed search text, and "" when no filter is active.
        var currentQuery = ""
        // lateinit breaks a cycle: refreshList refers to the adapter, and the adapter's callbacks
        // call refreshList. refreshList must not run before the assignment below, and it first
        // runs only at the end of this method.
        lateinit var adapter: NotepadAdapter

        // Takes the filtered list from the manager, replaces the adapter contents, and switches
        // between the empty layout and the list. For example, 3 matches give "3 Catatan" with the
        // list shown; 0 matches hide the list and show the empty layout.
        fun refreshList() {
            val filtered = NotepadManager.searchNotes(currentQuery)
            adapter.submitList(filtered)

            // The badge counts the filtered results, so with a query active it shows matches, not
            // all notes.
            tvCountBadge.text = "${filtered.size} Catatan"
            if (filtered.isEmpty()) {
                layoutEmpty.visibility = View.VISIBLE
                rvList.visibility = View.GONE
            } else {
                layoutEmpty.visibility = View.GONE
                rvList.visibility = View.VISIBLE
            }
        }

        // Editing a note refreshes with the current query kept. Pinning toggles in the manager and
        // then refreshes. Deleting goes through a confirmation dialog, and only onConfirm deletes,
        // toasts and refreshes; cancelling changes nothing.
        adapter = NotepadAdapter(
            onNoteClick = { note ->
                showNoteEditor(context, note) {
                    // On save complete, refresh list in-place
                    refreshList()
                }
            },
            onCopy = { note ->
                copyToClipboard(context, note)
            },
            onPinToggle = { note ->
                NotepadManager.togglePin(note.id)
                refreshList()
            },
            onDelete = { note ->
                ModernDialogHelper.showConfirmation(
                    context = context,
                    title = "Hapus Catatan?",
                    message = "Catatan \"${note.title.ifBlank { "Tanpa Judul" }}\" akan dihapus secara permanen.",
                    iconRes = R.drawable.ic_trash_sweep,
                    iconBgRes = R.drawable.bg_icon_squircle_coral,
                    badgeText = "HAPUS",
                    badgeBgRes = R.drawable.bg_badge_coral,
                    badgeTextColor = 0xFFF43F5E.toInt(),
                    confirmButtonText = "Hapus",
                    confirmButtonBgRes = R.drawable.bg_btn_dialog_danger,
                    onConfirm = {
                        NotepadManager.deleteNote(note.id)
                        toast("Catatan berhasil dihapus")
                        refreshList()
                    }
                )
            }
        )

        // Without a layout manager the RecyclerView lays out no rows.
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter

        // Add Button Actions
        btnCreateNote.setOnClickListener {
            // After a new note is saved, the search box is cleared so an active filter cannot hide
            // the new note from the refreshed list.
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            showNoteEditor(context, null) {
                etSearch.text?.clear()
                currentQuery = ""
                refreshList()
            }
        }

        layoutEmpty.setOnClickListener {
            // The empty-state layout works as a second entry point for creating a note, with the
            // same clear-and-refresh step after saving.
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            showNoteEditor(context, null) {
                etSearch.text?.clear()
                currentQuery = ""
                refreshList()
            }
        }

        // Search filter listeners
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, clear() included. The text is trimmed, so "  abc " filters
                // by "abc", and whitespace-only input counts as no query and hides the clear icon.
                currentQuery = s?.toString()?.trim() ?: ""
                ivClearSearch.visibility = if (currentQuery.isNotEmpty()) View.VISIBLE else View.GONE
                refreshList()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        ivClearSearch.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // Clearing the text fires onTextChanged, and that resets the query, hides this icon
            // and refreshes the list.
            etSearch.text?.clear()
        }

        // Fills the list once before showing; the adapter is already assigned at this point.
        refreshList()
        dialog.show()
    }

    // =========================================================================
    // 2. NOTE EDITOR / CREATION SHEET
    // =========================================================================
    fun showNoteEditor(context: Context, existingNote: NoteItem?, onSaved: (NoteItem) -> Unit) {
        // Shows one editor sheet for both modes. A null existingNote means the save builds a new
        // note. onSaved gets the note exactly as it was passed to the manager.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_notepad_editor, null)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)

        val tvEditorTitle = view.findViewById<TextView>(R.id.tvEditorTitle)
        val btnEditorClose = view.findViewById<ImageView>(R.id.btnEditorClose)
        val etNoteTitle = view.findViewById<EditText>(R.id.etNoteEditTitle)
        val etNoteContent = view.findViewById<EditText>(R.id.etNoteEditContent)
        val switchPin = view.findViewById<SwitchCompat>(R.id.switchNotePin)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancelNoteEdit)
        val btnCopy = view.findViewById<TextView>(R.id.btnCopyNoteEdit)
        val btnSave = view.findViewById<TextView>(R.id.btnSaveNoteEdit)

        // Color pickers
        val colorPickPurple = view.findViewById<FrameLayout>(R.id.colorPickPurple)
        val colorPickEmerald = view.findViewById<FrameLayout>(R.id.colorPickEmerald)
        val colorPickAmber = view.findViewById<FrameLayout>(R.id.colorPickAmber)
        val colorPickCoral = view.findViewById<FrameLayout>(R.id.colorPickCoral)
        val colorPickCyan = view.findViewById<FrameLayout>(R.id.colorPickCyan)

        val ivCheckPurple = view.findViewById<ImageView>(R.id.ivCheckPurple)
        val ivCheckEmerald = view.findViewById<ImageView>(R.id.ivCheckEmerald)
        val ivCheckAmber = view.findViewById<ImageView>(R.id.ivCheckAmber)
        val ivCheckCoral = view.findViewById<ImageView>(R.id.ivCheckCoral)
        val ivCheckCyan = view.findViewById<ImageView>(R.id.ivCheckCyan)

        // The purple swatch's value is the default for new notes; an existing note starts with its
        // stored color.
        var selectedColor = existingNote?.colorHex ?: "#6366F1"

        // Update active check marks in color picker
        fun updateColorChecks() {
            // The comparisons ignore case, so "#6366f1" still marks purple. A stored color outside
            // these five shows no check mark, and that color is kept on save unless a swatch is
            // tapped.
            ivCheckPurple.visibility = if (selectedColor.equals("#6366F1", true)) View.VISIBLE else View.GONE
            ivCheckEmerald.visibility = if (selectedColor.equals("#10B981", true)) View.VISIBLE else View.GONE
            ivCheckAmber.visibility = if (selectedColor.equals("#F59E0B", true)) View.VISIBLE else View.GONE
            ivCheckCoral.visibility = if (selectedColor.equals("#F43F5E", true)) View.VISIBLE else View.GONE
            ivCheckCyan.visibility = if (selectedColor.equals("#06B6D4", true)) View.VISIBLE else View.GONE
        }

        // Each swatch replaces selectedColor and reruns updateColorChecks, so at most one check
        // mark is visible.
        colorPickPurple.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); selectedColor = "#6366F1"; updateColorChecks() }
        colorPickEmerald.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); selectedColor = "#10B981"; updateColorChecks() }
        colorPickAmber.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); selectedColor = "#F59E0B"; updateColorChecks() }
        colorPickCoral.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); selectedColor = "#F43F5E"; updateColorChecks() }
        colorPickCyan.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); selectedColor = "#06B6D4"; updateColorChecks() }

        // Pre-fill if editing
        if (existingNote != null) {
            // Edit mode fills every field from the note, so saving without touching anything
            // writes back the same title, content, pin state and color.
            tvEditorTitle.text = "Edit Catatan"
            etNoteTitle.setText(existingNote.title)
            etNoteContent.setText(existingNote.content)
            switchPin.isChecked = existingNote.isPinned
            selectedColor = existingNote.colorHex
        } else {
            tvEditorTitle.text = "Buat Catatan Baru"
        }
        // This runs after the prefill so the check marks match the note's color, not only the
        // default.
        updateColorChecks()

        // Close and Cancel both dismiss without saving, and onSaved is not called.
        btnEditorClose.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); dialog.dismiss() }
        btnCancel.setOnClickListener { it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP); dialog.dismiss() }

        // Action Copy inside the Editor
        btnCopy.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // Copy reads the current field text, not the stored note, so unsaved edits are copied.
            // Title "A" with empty content gives "A\n"; with both empty the "nothing to copy"
            // toast is shown instead.
            val title = etNoteTitle.text.toString().trim()
            val content = etNoteContent.text.toString().trim()
            val textToCopy = buildString {
                if (title.isNotEmpty()) append(title).append('\n')
                if (content.isNotEmpty()) append(content)
            }
            if (textToCopy.isNotBlank()) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The first argument is the clip's label, not its content.
                val clip = ClipData.newPlainText("Catatan LORRAREL", textToCopy)
                clipboard.setPrimaryClip(clip)
                toast("Catatan berhasil disalin ke clipboard!")
            } else {
                toast("Tidak ada teks untuk disalin.")
            }
        }

        // Action Save Note
        btnSave.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            val title = etNoteTitle.text.toString().trim()
            val content = etNoteContent.text.toString().trim()

            // A save is refused only when both fields are blank. A note with content but no title
            // is saved with the placeholder title.
            if (title.isBlank() && content.isBlank()) {
                toast("Judul atau isi catatan tidak boleh kosong!")
                return@setOnClickListener
            }

            // copy() keeps the existing note's other fields, such as its id, so saveOrUpdate can
            // match it. A new NoteItem leaves every field not passed here to its constructor
            // defaults.
            val updatedNote = if (existingNote != null) {
                existingNote.copy(
                    title = title.ifBlank { "Catatan Tanpa Judul" },
                    content = content,
                    colorHex = selectedColor,
                    isPinned = switchPin.isChecked,
                    updatedAt = System.currentTimeMillis()
                )
            } else {
                NoteItem(
                    title = title.ifBlank { "Catatan Tanpa Judul" },
                    content = content,
                    colorHex = selectedColor,
                    isPinned = switchPin.isChecked,
                    updatedAt = System.currentTimeMillis()
                )
            }

            // The order matters: the note is stored before onSaved runs, so the caller's
            // refreshList already sees it in the search results.
            NotepadManager.saveOrUpdate(updatedNote)
            toast("Catatan berhasil disimpan!")
            dialog.dismiss()
            onSaved(updatedNote)
        }

        dialog.show()
    }

    /**
     * Copies a stored note from a list row, as the title, a newline, then the content. There is no
     * blank check here, so an empty note copies "". The clip label is the title, or the fallback
     * label when the title is blank.
     */
    private fun copyToClipboard(context: Context, note: NoteItem) {
        val textToCopy = buildString {
            if (note.title.isNotBlank()) append(note.title).append('\n')
            if (note.content.isNotBlank()) append(note.content)
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(if (note.title.isNotBlank()) note.title else "Catatan LORRAREL", textToCopy)
        clipboard.setPrimaryClip(clip)
        toast("Catatan \"${note.title.ifBlank { "Catatan" }}\" disalin ke clipboard!")
    }

    // =========================================================================
    // 3. NOTEPAD LIST ADAPTER
    // =========================================================================
    class NotepadAdapter(
        private val onNoteClick: (NoteItem) -> Unit,
        private val onCopy: (NoteItem) -> Unit,
        private val onPinToggle: (NoteItem) -> Unit,
        private val onDelete: (NoteItem) -> Unit
    ) : RecyclerView.Adapter<NotepadAdapter.NoteViewHolder>() {

        /**
         * The adapter's own list; submitList empties it and refills it from the given list on
         * every refresh.
         */
        private val items = mutableListOf<NoteItem>()

        fun submitList(newItems: List<NoteItem>) {
            items.clear()
            items.addAll(newItems)
            // Rebinds every visible row with no diffing, which is simple and right for wholesale
            // replacement.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notepad_note, parent, false)
            return NoteViewHolder(view)
        }

        override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
            // Positions index straight into items, and getItemCount matches its size, so they stay
            // consistent after each submitList.
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        /**
         * An inner class so bind can reach the adapter's callback properties. The views are looked
         * up once per holder, and their listeners are set again on every bind.
         */
        inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val card = itemView.findViewById<View>(R.id.cardNoteItem)
            private val viewStrip = itemView.findViewById<View>(R.id.viewNoteColorStrip)
            private val tvTitle = itemView.findViewById<TextView>(R.id.tvNoteTitle)
            private val tvPinBadge = itemView.findViewById<TextView>(R.id.tvNotePinBadge)
            private val tvContent = itemView.findViewById<TextView>(R.id.tvNoteContent)
            private val tvDate = itemView.findViewById<TextView>(R.id.tvNoteDate)
            private val btnCopy = itemView.findViewById<ImageView>(R.id.btnNoteCopy)
            private val btnPin = itemView.findViewById<ImageView>(R.id.btnNotePin)
            private val btnDelete = itemView.findViewById<ImageView>(R.id.btnNoteDelete)

            fun bind(note: NoteItem) {
                // Blank values only get display placeholders here; the note itself is not changed.
                tvTitle.text = note.title.ifBlank { "Tanpa Judul" }
                tvContent.text = note.content.ifBlank { "(Tidak ada isi catatan)" }
                tvDate.text = note.formattedDate

                // Accent color band dynamic
                try {
                    // parseColor throws for strings it cannot parse, such as "" or "purple". The
                    // catch then falls back to the same value the editor uses as its default.
                    val color = Color.parseColor(note.colorHex)
                    viewStrip.setBackgroundColor(color)
                } catch (e: Exception) {
                    viewStrip.setBackgroundColor(0xFF6366F1.toInt())
                }

                // Pin indicator & active pin icon color
                if (note.isPinned) {
                    // The badge and the pin icon tint both come from isPinned, so they always
                    // agree for a bound row.
                    tvPinBadge.visibility = View.VISIBLE
                    btnPin.setColorFilter(0xFF10B981.toInt()) // Emerald active
                } else {
                    tvPinBadge.visibility = View.GONE
                    btnPin.setColorFilter(itemView.context.getColor(R.color.secondary_text))
                }

                // Each bind sets these listeners again, capturing the note now shown. A recycled
                // row therefore acts on its current note, not the one it showed before.
                card.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onNoteClick(note)
                }

                btnCopy.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onCopy(note)
                }

                // The pin button only forwards the tap; the list sheet's callback toggles the pin
                // in the manager and refreshes, and that rebinds this row.
                btnPin.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onPinToggle(note)
                }

                // Delete also only forwards the tap; the list sheet's callback asks for
                // confirmation before anything is removed.
                btnDelete.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onDelete(note)
                }
            }
        }
    }
}
