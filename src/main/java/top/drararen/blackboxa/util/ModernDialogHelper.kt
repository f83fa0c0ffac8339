/*
 * Builds and shows the app's modal dialogs. Each public method inflates a layout, wraps it in a
 * MaterialAlertDialogBuilder dialog with a transparent window background, fills its views from the
 * arguments, wires click listeners and then calls show(). Choices reach the caller only through
 * the lambdas passed in. Almost every listener plays a keyboard-tap haptic, dismisses the dialog
 * and only then runs its callback, while cancel buttons just dismiss. Folder, app and color lists
 * are built row by row in code inside a LinearLayout from the layout, sized through dpToPx. Only
 * the progress dialog outlives its call: its controller holds the dialog and message view so the
 * caller can update and close it later.
 */
package top.drararen.blackboxa.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneFolder

/**
 * Builds the app's custom dialogs on transparent windows.
 */
object ModernDialogHelper {

    /**
     * Backup Center Modal
     */
    fun showBackupCenter(
        context: Context,
        onBackupAll: () -> Unit,
        onRestore: () -> Unit
    ) {
        // The layout is inflated with no parent. The builder attaches it through setView, so every
        // dialog here starts from a fresh view tree on each call.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_backup_center, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        // Clearing the window background leaves only the inflated layout's own background visible.
        // Without it, the default dialog frame would be drawn behind the layout's card. The safe
        // call skips this step when the dialog has no window yet.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cardBackupAll = dialogView.findViewById<View>(R.id.cardBackupAll)
        val cardRestore = dialogView.findViewById<View>(R.id.cardRestore)
        val btnCancelCenter = dialogView.findViewById<View>(R.id.btnCancelCenter)

        // The dialog is dismissed before the callback runs. A callback that opens another dialog,
        // such as the format picker, therefore never stacks on top of this one.
        cardBackupAll.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onBackupAll()
        }

        cardRestore.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onRestore()
        }

        // Cancel only closes the dialog and calls neither callback, so the caller gets no signal
        // for it.
        btnCancelCenter.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        // show() comes last so that all text and listeners are in place before the dialog first
        // appears.
        alertDialog.show()
    }

    /**
     * Backup Format Picker (Full vs Data Only)
     */
    fun showBackupFormatPicker(
        context: Context,
        onFormatSelected: (Boolean) -> Unit
    ) {
        // Same build pattern as showBackupCenter. The result is a single Boolean: cardOptionFull
        // reports true, cardOptionDataOnly reports false, and cancel reports nothing.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_backup_format_picker, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cardFull = dialogView.findViewById<View>(R.id.cardOptionFull)
        val cardDataOnly = dialogView.findViewById<View>(R.id.cardOptionDataOnly)
        val btnCancelFormat = dialogView.findViewById<View>(R.id.btnCancelFormat)

        cardFull.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onFormatSelected(true)
        }

        cardDataOnly.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onFormatSelected(false)
        }

        btnCancelFormat.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Modern Premium Confirmation Alert
     * Supports custom icon, badge and confirm button styling.
     */
    fun showConfirmation(
        context: Context,
        title: String,
        message: String,
        iconRes: Int = R.drawable.ic_trash_sweep, // Default
        iconBgRes: Int = R.drawable.bg_icon_squircle_coral,
        badgeText: String? = null,
        badgeBgRes: Int = R.drawable.bg_badge_coral,
        badgeTextColor: Int = 0xFFF43F5E.toInt(), // Darker Coral
        confirmButtonText: String = "Lanjutkan",
        confirmButtonBgRes: Int = R.drawable.bg_btn_dialog_danger,
        onCancel: (() -> Unit)? = null,
        onConfirm: () -> Unit
    ) {
        // Uses the shared confirm layout. Every visual part (icon, icon background, badge, button
        // label and button background) comes from the arguments, so showError and other callers
        // restyle it without a layout of their own.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_confirm, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dialog.cancel(), which runs on the back key or an outside tap, fires this listener. The
        // buttons below call dismiss(), which does not, so onCancel runs exactly once on either
        // path, or not at all when it is null.
        alertDialog.setOnCancelListener {
            onCancel?.invoke()
        }

        val layoutIconContainer = dialogView.findViewById<android.widget.FrameLayout>(R.id.layoutIconContainer)
        val ivConfirmIcon = dialogView.findViewById<ImageView>(R.id.ivConfirmIcon)
        val tvConfirmTitle = dialogView.findViewById<TextView>(R.id.tvConfirmTitle)
        val tvConfirmBadge = dialogView.findViewById<TextView>(R.id.tvConfirmBadge)
        val tvConfirmMessage = dialogView.findViewById<TextView>(R.id.tvConfirmMessage)
        val btnCancelAction = dialogView.findViewById<TextView>(R.id.btnCancelAction)
        val btnConfirmAction = dialogView.findViewById<TextView>(R.id.btnConfirmAction)

        // Apply dynamic icon styling
        layoutIconContainer.setBackgroundResource(iconBgRes)
        // iconRes is drawn inside the container whose background was just set from iconBgRes, so
        // the two resources are expected to be chosen as a pair.
        ivConfirmIcon.setImageResource(iconRes)

        tvConfirmTitle.text = title
        tvConfirmMessage.text = message

        // A null, empty or whitespace-only badgeText hides the badge entirely with GONE, so it
        // takes no space. For example, "  " hides it. The badge colors are applied only when it is
        // shown.
        if (!badgeText.isNullOrBlank()) {
            tvConfirmBadge.visibility = View.VISIBLE
            tvConfirmBadge.text = badgeText
            tvConfirmBadge.setBackgroundResource(badgeBgRes)
            tvConfirmBadge.setTextColor(badgeTextColor)
        } else {
            tvConfirmBadge.visibility = View.GONE
        }

        // The confirm button's label and background are set here every time. The defaults give the
        // coral danger style with the text "Lanjutkan".
        btnConfirmAction.text = confirmButtonText
        btnConfirmAction.setBackgroundResource(confirmButtonBgRes)

        // The cancel button dismisses and calls onCancel itself, because dismiss() does not reach
        // the cancel listener set above.
        btnCancelAction.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onCancel?.invoke()
        }

        btnConfirmAction.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onConfirm()
        }

        alertDialog.show()
    }

    /**
     * Error Dialog
     */
    fun showError(
        context: Context,
        title: String = "Terjadi Kesalahan",
        message: String,
        onDismiss: (() -> Unit)? = null
    ) {
        // Delegates to showConfirmation with fixed error styling and an "ERROR" badge. onCancel is
        // null, so the back key, an outside tap or the cancel button close it silently. onDismiss
        // runs only when the confirm button ("Mengerti") is tapped.
        showConfirmation(
            context = context,
            title = title,
            message = message,
            iconRes = R.drawable.ic_close,
            iconBgRes = R.drawable.bg_icon_squircle_coral,
            badgeText = "ERROR",
            badgeBgRes = R.drawable.bg_badge_coral,
            badgeTextColor = 0xFFF43F5E.toInt(),
            confirmButtonText = "Mengerti",
            confirmButtonBgRes = R.drawable.bg_btn_dialog_danger,
            onCancel = null,
            onConfirm = {
                onDismiss?.invoke()
            }
        )
    }

    /**
     * Modern Folder Picker
     */
    fun showFolderPicker(
        context: Context,
        selectedCount: Int,
        folders: List<CloneFolder>,
        onCreateFolder: () -> Unit,
        onRemoveFolder: () -> Unit,
        onSelectFolder: (CloneFolder) -> Unit
    ) {
        // Shows the fixed create and remove actions, then one card for each folder built in code.
        // Picking an action or a folder dismisses the dialog before its callback runs.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_folder_picker, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvFolderPickerTitle = dialogView.findViewById<TextView>(R.id.tvFolderPickerTitle)
        val tvFolderPickerSubtitle = dialogView.findViewById<TextView>(R.id.tvFolderPickerSubtitle)
        val cardActionCreateFolder = dialogView.findViewById<View>(R.id.cardActionCreateFolder)
        val cardActionRemoveFolder = dialogView.findViewById<View>(R.id.cardActionRemoveFolder)
        val tvExistingFoldersLabel = dialogView.findViewById<TextView>(R.id.tvExistingFoldersLabel)
        val layoutDynamicFolderList = dialogView.findViewById<LinearLayout>(R.id.layoutDynamicFolderList)
        val btnCancelFolderPicker = dialogView.findViewById<View>(R.id.btnCancelFolderPicker)

        // Set texts based on selection count
        tvFolderPickerTitle.text = if (selectedCount > 1) context.getString(R.string.folder_picker_title_count, selectedCount) else context.getString(R.string.folder_picker_title)
        // Title and subtitle follow the same rule: a count above 1 picks the count-formatted
        // strings. For example, 3 selected gives the strings formatted with 3, while 1, 0 or a
        // negative count gives the plain strings.
        tvFolderPickerSubtitle.text = if (selectedCount > 1) context.getString(R.string.folder_picker_sub_count, selectedCount) else context.getString(R.string.folder_picker_sub)

        // 1. Action Create Folder listener
        cardActionCreateFolder.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            // Create and remove carry no arguments. The caller is expected to already hold
            // whatever selection they act on.
            onCreateFolder()
        }

        // 2. Action Remove Folder listener
        cardActionRemoveFolder.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onRemoveFolder()
        }

        // 3. Populate dynamic folder list
        if (folders.isEmpty()) {
            // With no folders, both the section label and the list container are hidden, so only
            // the two action cards and cancel remain.
            tvExistingFoldersLabel.visibility = View.GONE
            layoutDynamicFolderList.visibility = View.GONE
        } else {
            tvExistingFoldersLabel.visibility = View.VISIBLE
            layoutDynamicFolderList.visibility = View.VISIBLE
            // Clears any children the layout itself placed in the container, so the list holds
            // exactly one card for each folder.
            layoutDynamicFolderList.removeAllViews()

            // Each card is a horizontal row: an icon tile, a text block that grows to fill the
            // row, and a trailing chevron. Rows appear in the order of the folders list.
            for (folder in folders) {
                // Create dynamic horizontal container
                val optionCard = LinearLayout(context)
                val cardParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Pixel sizes go through dpToPx so spacing scales with screen density. Here 8 dp
                // gives the gap between consecutive cards.
                cardParams.bottomMargin = dpToPx(context, 8)
                optionCard.layoutParams = cardParams
                optionCard.orientation = LinearLayout.HORIZONTAL
                optionCard.gravity = android.view.Gravity.CENTER_VERTICAL
                optionCard.setBackgroundResource(R.drawable.bg_option_card)
                optionCard.setPadding(dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12))
                // The card is made clickable and focusable so it accepts taps and keyboard or
                // accessibility focus like the cards in the layout.
                optionCard.isClickable = true
                optionCard.isFocusable = true

                // Folder Icon Background
                val iconContainer = android.widget.FrameLayout(context)
                val iconParams = LinearLayout.LayoutParams(dpToPx(context, 38), dpToPx(context, 38))
                iconContainer.layoutParams = iconParams
                iconContainer.setBackgroundResource(R.drawable.bg_icon_squircle_purple)

                val folderIcon = ImageView(context)
                val folderIconParams = android.widget.FrameLayout.LayoutParams(dpToPx(context, 20), dpToPx(context, 20))
                folderIconParams.gravity = android.view.Gravity.CENTER
                folderIcon.layoutParams = folderIconParams
                folderIcon.setImageResource(R.drawable.ic_folder_modern)
                iconContainer.addView(folderIcon)
                optionCard.addView(iconContainer)

                // Card Details (Title + Subtitle)
                val textContainer = LinearLayout(context)
                // Width 0 with weight 1 makes the text block take all the width the icon tile and
                // chevron leave free. This pushes the chevron to the row's end whatever the name's
                // length.
                val textParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                textParams.marginStart = dpToPx(context, 12)
                textParams.marginEnd = dpToPx(context, 8)
                textContainer.layoutParams = textParams
                textContainer.orientation = LinearLayout.VERTICAL

                val titleLayout = LinearLayout(context)
                titleLayout.orientation = LinearLayout.HORIZONTAL
                titleLayout.gravity = android.view.Gravity.CENTER_VERTICAL

                val optTitle = TextView(context)
                optTitle.text = folder.name
                optTitle.textSize = 14f
                optTitle.setTextColor(context.getColor(R.color.primary_text))
                optTitle.typeface = android.graphics.Typeface.DEFAULT_BOLD
                titleLayout.addView(optTitle)

                val badge = TextView(context)
                val badgeParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                badgeParams.marginStart = dpToPx(context, 6)
                badge.layoutParams = badgeParams
                // The badge shows how many app keys the folder holds, for example 4 for a folder
                // whose appKeys has four entries.
                badge.text = context.getString(R.string.folder_clone_count_badge, folder.appKeys.size)
                badge.textSize = 9f
                badge.setTextColor(context.getColor(R.color.primary))
                badge.typeface = android.graphics.Typeface.DEFAULT_BOLD
                badge.setBackgroundResource(R.drawable.bg_badge_purple)
                badge.setPadding(dpToPx(context, 6), dpToPx(context, 2), dpToPx(context, 6), dpToPx(context, 2))
                titleLayout.addView(badge)
                textContainer.addView(titleLayout)

                val optSub = TextView(context)
                optSub.text = context.getString(R.string.folder_click_to_move)
                optSub.textSize = 11f
                optSub.setTextColor(context.getColor(R.color.secondary_text))
                textContainer.addView(optSub)
                optionCard.addView(textContainer)

                // Chevron Right
                val chevron = ImageView(context)
                chevron.layoutParams = LinearLayout.LayoutParams(dpToPx(context, 18), dpToPx(context, 18))
                chevron.setImageResource(R.drawable.ic_chevron_right)
                optionCard.addView(chevron)

                // Card click listener
                optionCard.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    alertDialog.dismiss()
                    onSelectFolder(folder)
                }

                // The card is added only after all its children and its listener are set, so it is
                // complete when it joins the list.
                layoutDynamicFolderList.addView(optionCard)
            }
        }

        // 4. Cancel button listener
        btnCancelFolderPicker.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        // Cancel closes the dialog without any callback.
        alertDialog.show()
    }

    /**
     * Modern Premium Input Modal
     */
    fun showInput(
        context: Context,
        title: String,
        subtitle: String? = null,
        initialText: String = "",
        hint: String = "Masukkan nama...",
        headerIconRes: Int = R.drawable.ic_edit,
        onSave: (String) -> Unit
    ) {
        // A text prompt that returns the trimmed entry through onSave. The subtitle is hidden when
        // blank, and a clear icon is shown only while the field has text.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_input, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val ivInputHeaderIcon = dialogView.findViewById<ImageView>(R.id.ivInputHeaderIcon)
        val tvInputTitle = dialogView.findViewById<TextView>(R.id.tvInputTitle)
        val tvInputSubtitle = dialogView.findViewById<TextView>(R.id.tvInputSubtitle)
        val etInputField = dialogView.findViewById<android.widget.EditText>(R.id.etInputField)
        val ivClearInput = dialogView.findViewById<ImageView>(R.id.ivClearInput)
        val btnCancelInput = dialogView.findViewById<View>(R.id.btnCancelInput)
        val btnSaveInput = dialogView.findViewById<View>(R.id.btnSaveInput)

        ivInputHeaderIcon.setImageResource(headerIconRes)
        tvInputTitle.text = title

        if (!subtitle.isNullOrBlank()) {
            tvInputSubtitle.visibility = View.VISIBLE
            tvInputSubtitle.text = subtitle
        } else {
            tvInputSubtitle.visibility = View.GONE
        }

        etInputField.hint = hint
        // The initial text is set before the TextWatcher is attached, so the watcher does not
        // react to it. The clear icon's first state is set by hand just below.
        etInputField.setText(initialText)
        if (initialText.isNotEmpty()) {
            // Moves the cursor to the end of the prefilled text. For "Work", that is position 4,
            // ready to append.
            etInputField.setSelection(initialText.length)
            ivClearInput.visibility = View.VISIBLE
        } else {
            ivClearInput.visibility = View.GONE
        }

        // Only onTextChanged does work. It shows the clear icon for any non-empty text and hides
        // it when the field becomes empty.
        etInputField.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    ivClearInput.visibility = View.GONE
                } else {
                    ivClearInput.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        ivClearInput.setOnClickListener {
            // Clearing the editable fires the watcher above, which then hides the clear icon.
            etInputField.text?.clear()
        }

        btnCancelInput.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        btnSaveInput.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // The text is trimmed and read before dismissal. onSave can receive an empty string,
            // since blank input is passed through unchecked.
            val inputStr = etInputField.text.toString().trim()
            alertDialog.dismiss()
            onSave(inputStr)
        }

        alertDialog.show()
    }

    /**
     * Change Icon Modal
     */
    fun showChangeIcon(
        context: Context,
        onGalleryPick: () -> Unit,
        onRestoreDefault: () -> Unit
    ) {
        // Two option cards and cancel. Gallery pick and restore default each dismiss before their
        // callback, and cancel only dismisses.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_icon, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cardIconGallery = dialogView.findViewById<View>(R.id.cardIconGallery)
        val cardIconDefault = dialogView.findViewById<View>(R.id.cardIconDefault)
        val btnCancelIconPicker = dialogView.findViewById<View>(R.id.btnCancelIconPicker)

        cardIconGallery.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onGalleryPick()
        }

        cardIconDefault.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onRestoreDefault()
        }

        btnCancelIconPicker.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Modern Premium Loading / Progress Dialog Controller
     */
    class ModernProgressDialogController(
        val dialog: AlertDialog,
        private val tvMessage: TextView
    ) {
        /**
         * The text update is posted to the view's message queue, so a worker thread can call this
         * while the view is only touched on the thread that owns it.
         */
        fun setMessage(message: String) {
            tvMessage.post {
                tvMessage.text = message
            }
        }

        /**
         * Dismisses only while showing, so repeated calls do nothing. Any exception from
         * dismissing, for example once the window is gone, is swallowed.
         */
        fun dismiss() {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns a controller instead of taking callbacks. The caller must keep it and call
     * dismiss(), because nothing in the dialog closes it.
     */
    fun showProgress(
        context: Context,
        title: String,
        initialMessage: String
    ): ModernProgressDialogController {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_progress, null)
        // The dialog is built non-cancelable, so the back key and outside taps cannot close it
        // while work is running.
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvProgressTitle = dialogView.findViewById<TextView>(R.id.tvProgressTitle)
        val tvProgressMessage = dialogView.findViewById<TextView>(R.id.tvProgressMessage)

        tvProgressTitle.text = title
        tvProgressMessage.text = initialMessage

        // The dialog is shown before the controller is returned, so the caller's first setMessage
        // updates a visible dialog.
        alertDialog.show()
        return ModernProgressDialogController(alertDialog, tvProgressMessage)
    }

    /**
     * Modern Premium Success Dialogue Panel
     */
    fun showSuccess(
        context: Context,
        title: String,
        fileName: String,
        fileSizeText: String,
        description: String,
        primaryActionText: String = "Bagikan / Simpan",
        onPrimaryAction: () -> Unit
    ) {
        // Fills a file-result card from ready-made strings; no formatting happens here. The
        // primary button label defaults to "Bagikan / Simpan".
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_success, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvSuccessTitle = dialogView.findViewById<TextView>(R.id.tvSuccessTitle)
        val tvSuccessFileName = dialogView.findViewById<TextView>(R.id.tvSuccessFileName)
        val tvSuccessFileSizeBadge = dialogView.findViewById<TextView>(R.id.tvSuccessFileSizeBadge)
        val tvSuccessDescription = dialogView.findViewById<TextView>(R.id.tvSuccessDescription)
        val btnSuccessDismiss = dialogView.findViewById<View>(R.id.btnSuccessDismiss)
        val btnSuccessPrimary = dialogView.findViewById<TextView>(R.id.btnSuccessPrimary)

        tvSuccessTitle.text = title
        tvSuccessFileName.text = fileName
        tvSuccessFileSizeBadge.text = fileSizeText
        tvSuccessDescription.text = description
        btnSuccessPrimary.text = primaryActionText

        // Dismiss only closes the dialog. The primary button closes it and then runs
        // onPrimaryAction.
        btnSuccessDismiss.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        btnSuccessPrimary.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onPrimaryAction()
        }

        alertDialog.show()
    }

    /**
     * Modern Hardware ID Dashboard Modal
     */
    fun showDeviceInfo(
        context: Context,
        appTitle: String,
        model: String,
        brand: String,
        androidId: String,
        imei: String,
        macAddress: String,
        buildId: String,
        onResetId: () -> Unit
    ) {
        // Displays the supplied identifier strings exactly as given and offers a reset action.
        // Nothing is read from the device here.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_device_info, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvDevAppTitle = dialogView.findViewById<TextView>(R.id.tvDevAppTitle)
        val tvDevModel = dialogView.findViewById<TextView>(R.id.tvDevModel)
        val tvDevBrand = dialogView.findViewById<TextView>(R.id.tvDevBrand)
        val tvDevAndroidId = dialogView.findViewById<TextView>(R.id.tvDevAndroidId)
        val tvDevImei = dialogView.findViewById<TextView>(R.id.tvDevImei)
        val tvDevMac = dialogView.findViewById<TextView>(R.id.tvDevMac)
        val tvDevBuildId = dialogView.findViewById<TextView>(R.id.tvDevBuildId)
        val btnDevClose = dialogView.findViewById<View>(R.id.btnDevClose)
        val btnDevReset = dialogView.findViewById<View>(R.id.btnDevReset)

        tvDevAppTitle.text = appTitle
        tvDevModel.text = model
        tvDevBrand.text = brand
        tvDevAndroidId.text = androidId
        tvDevImei.text = imei
        tvDevMac.text = macAddress
        // Each value goes into its own TextView. Empty strings show as empty fields, with no
        // placeholder.
        tvDevBuildId.text = buildId

        btnDevClose.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        // Reset dismisses first and then calls onResetId. The dialog does not reopen to show new
        // values.
        btnDevReset.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onResetId()
        }

        alertDialog.show()
    }

    /**
     * Modern Storage & Cache Statistics Dashboard
     */
    fun showStorageDetails(
        context: Context,
        appTitle: String,
        totalFormatted: String,
        cacheFormatted: String,
        onClearCache: () -> Unit
    ) {
        // Displays preformatted storage totals and a clear-cache action.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_storage, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvStorageAppTitle = dialogView.findViewById<TextView>(R.id.tvStorageAppTitle)
        val tvStorageTotal = dialogView.findViewById<TextView>(R.id.tvStorageTotal)
        val tvStorageCache = dialogView.findViewById<TextView>(R.id.tvStorageCache)
        val btnStorageClose = dialogView.findViewById<View>(R.id.btnStorageClose)
        val btnStorageClearCache = dialogView.findViewById<TextView>(R.id.btnStorageClearCache)

        tvStorageAppTitle.text = appTitle
        tvStorageTotal.text = totalFormatted
        tvStorageCache.text = cacheFormatted
        // The button label embeds the cache text as given. For example, "12 MB" yields "Bersihkan
        // Cache (12 MB)".
        btnStorageClearCache.text = "Bersihkan Cache ($cacheFormatted)"

        btnStorageClose.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        btnStorageClearCache.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onClearCache()
        }

        alertDialog.show()
    }

    /**
     * Modern Theme Mode Picker (0 = dark, 1 = light, 2 = system)
     */
    fun showThemePicker(
        context: Context,
        currentMode: Int,
        onModeSelected: (Int) -> Unit
    ) {
        // Marks the current mode with a check and reports the chosen mode as 0, 1 or 2.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_theme_picker, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cardThemeDark = dialogView.findViewById<View>(R.id.cardThemeDark)
        val cardThemeLight = dialogView.findViewById<View>(R.id.cardThemeLight)
        val cardThemeSystem = dialogView.findViewById<View>(R.id.cardThemeSystem)

        val ivCheckDark = dialogView.findViewById<View>(R.id.ivCheckDark)
        val ivCheckLight = dialogView.findViewById<View>(R.id.ivCheckLight)
        val ivCheckSystem = dialogView.findViewById<View>(R.id.ivCheckSystem)

        val btnCancelTheme = dialogView.findViewById<View>(R.id.btnCancelTheme)

        // Only the matching check is made visible here; the others keep whatever visibility the
        // layout gives them. Any value other than 0 or 1, such as 2 or 5, marks the system option.
        when (currentMode) {
            0 -> {
                ivCheckDark.visibility = View.VISIBLE
            }
            1 -> {
                ivCheckLight.visibility = View.VISIBLE
            }
            else -> {
                ivCheckSystem.visibility = View.VISIBLE
            }
        }

        // Each card reports a fixed mode: dark 0, light 1, system 2. Cancel reports nothing.
        cardThemeDark.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onModeSelected(0)
        }

        cardThemeLight.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onModeSelected(1)
        }

        cardThemeSystem.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onModeSelected(2)
        }

        btnCancelTheme.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Modern Language Selection Modal
     */
    fun showLanguagePicker(
        context: Context,
        currentLang: String,
        onLanguageSelected: (String) -> Unit
    ) {
        // Marks the current language and reports one of the codes "en", "in" or "zh".
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_language_picker, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cardLangEn = dialogView.findViewById<View>(R.id.cardLangEn)
        val cardLangIn = dialogView.findViewById<View>(R.id.cardLangIn)
        val cardLangZh = dialogView.findViewById<View>(R.id.cardLangZh)

        val ivCheckEn = dialogView.findViewById<View>(R.id.ivCheckEn)
        val ivCheckIn = dialogView.findViewById<View>(R.id.ivCheckIn)
        val ivCheckZh = dialogView.findViewById<View>(R.id.ivCheckZh)

        val btnCancelLanguage = dialogView.findViewById<View>(R.id.btnCancelLanguage)

        // "in" and "zh" check their own rows. Any other value, including an empty string, checks
        // the English row.
        if (currentLang == "in") {
            ivCheckIn.visibility = View.VISIBLE
        } else if (currentLang == "zh") {
            ivCheckZh.visibility = View.VISIBLE
        } else {
            ivCheckEn.visibility = View.VISIBLE
        }

        // The code passed back is fixed per card, so it matches the values checked above.
        cardLangEn.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onLanguageSelected("en")
        }

        cardLangIn.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onLanguageSelected("in")
        }

        cardLangZh.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
            onLanguageSelected("zh")
        }

        btnCancelLanguage.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * App Selection Picker, reusing the folder picker layout
     */
    fun showAppSelectionPicker(
        context: Context,
        title: String,
        subtitle: String,
        apps: List<AppInfo>,
        onAppSelected: (AppInfo) -> Unit
    ) {
        // Reuses the folder picker layout to list apps. The layout's folder-specific parts are
        // hidden or relabeled below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_folder_picker, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvFolderPickerTitle = dialogView.findViewById<TextView>(R.id.tvFolderPickerTitle)
        val tvFolderPickerSubtitle = dialogView.findViewById<TextView>(R.id.tvFolderPickerSubtitle)
        val cardActionCreateFolder = dialogView.findViewById<View>(R.id.cardActionCreateFolder)
        val cardActionRemoveFolder = dialogView.findViewById<View>(R.id.cardActionRemoveFolder)
        val tvExistingFoldersLabel = dialogView.findViewById<TextView>(R.id.tvExistingFoldersLabel)
        val layoutDynamicFolderList = dialogView.findViewById<LinearLayout>(R.id.layoutDynamicFolderList)
        val btnCancelFolderPicker = dialogView.findViewById<View>(R.id.btnCancelFolderPicker)

        tvFolderPickerTitle.text = title
        tvFolderPickerSubtitle.text = subtitle

        // Hide action options buttons
        cardActionCreateFolder.visibility = View.GONE
        // Both action cards are hidden, so the dialog offers only the app rows and cancel.
        cardActionRemoveFolder.visibility = View.GONE

        // Set labels
        tvExistingFoldersLabel.text = "PILIH KLON TERSEDIA"
        // Clears any children from the layout so the list holds exactly the given apps.
        layoutDynamicFolderList.removeAllViews()

        // Rows follow the order of apps. Each one holds the app icon, a text block with name and
        // package that grows to fill the row, and a chevron.
        for (app in apps) {
            // Create dynamic horizontal container
            val appCard = LinearLayout(context)
            val cardParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            cardParams.bottomMargin = dpToPx(context, 8)
            appCard.layoutParams = cardParams
            appCard.orientation = LinearLayout.HORIZONTAL
            appCard.gravity = android.view.Gravity.CENTER_VERTICAL
            appCard.setBackgroundResource(R.drawable.bg_option_card)
            appCard.setPadding(dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12), dpToPx(context, 12))
            appCard.isClickable = true
            appCard.isFocusable = true

            // App Icon
            val icon = ImageView(context)
            val iconParams = LinearLayout.LayoutParams(dpToPx(context, 38), dpToPx(context, 38))
            icon.layoutParams = iconParams
            // The app's own drawable is used as it is, at 38 dp square, with no tile behind it.
            icon.setImageDrawable(app.icon)
            appCard.addView(icon)

            // App Details (Title + Package)
            val textContainer = LinearLayout(context)
            val textParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            textParams.marginStart = dpToPx(context, 12)
            textContainer.layoutParams = textParams
            textContainer.orientation = LinearLayout.VERTICAL

            val optTitle = TextView(context)
            // The title joins the display name and clone number. For example, name "Notes" with
            // number 2 gives "Notes (#2)".
            optTitle.text = "${app.displayName} (#${app.cloneNumber})"
            optTitle.textSize = 14f
            optTitle.setTextColor(context.getColor(R.color.primary_text))
            optTitle.typeface = android.graphics.Typeface.DEFAULT_BOLD
            textContainer.addView(optTitle)

            val optSub = TextView(context)
            optSub.text = app.packageName
            optSub.textSize = 11f
            optSub.setTextColor(context.getColor(R.color.secondary_text))
            textContainer.addView(optSub)

            appCard.addView(textContainer)

            // Chevron Right Icon
            val chevron = ImageView(context)
            chevron.layoutParams = LinearLayout.LayoutParams(dpToPx(context, 18), dpToPx(context, 18))
            chevron.setImageResource(R.drawable.ic_chevron_right)
            appCard.addView(chevron)

            // Card click listener
            appCard.setOnClickListener {
                // Each listener captures its own app, so the tapped row's AppInfo is passed to
                // onAppSelected after dismissal.
                it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                alertDialog.dismiss()
                onAppSelected(app)
            }

            layoutDynamicFolderList.addView(appCard)
        }

        btnCancelFolderPicker.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Curated Designer Color Palette Picker Modal for Tags
     */
    fun showColorTagPicker(
        context: Context,
        appTitle: String,
        currentColor: String? = null,
        onColorSelected: (String?, String?) -> Unit
    ) {
        // Lists a fixed palette plus a reset entry, marks the current color, and reports the
        // choice.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_modern_color_tag, null)
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .create()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvColorTagSubtitle = dialogView.findViewById<TextView>(R.id.tvColorTagSubtitle)
        val layoutColorList = dialogView.findViewById<LinearLayout>(R.id.layoutColorList)
        val btnCancelColorTag = dialogView.findViewById<View>(R.id.btnCancelColorTag)

        // The subtitle is a formatted resource with the app title inserted.
        tvColorTagSubtitle.text = context.getString(R.string.color_picker_subtitle_format, appTitle)

        // Map palette colors based on active language
        val currentLang = LocaleManager.getLanguage(context)
        // The three palettes share the same hex values in the same order and differ only in
        // labels. Each ends with an empty hex entry that stands for clearing the tag, labeled by a
        // string resource.
        val palette = when (currentLang) {
            "zh" -> listOf(
                "#10B981" to "翡翠绿 (Emerald Green)",
                "#3B82F6" to "宝石蓝 (Sapphire Blue)",
                "#8B5CF6" to "幻彩紫 (Electric Purple)",
                "#EC4899" to "玫瑰粉 (Rose Pink)",
                "#F59E0B" to "琥珀黄 (Amber Yellow)",
                "#EF4444" to "烈焰红 (Crimson Red)",
                "#06B6D4" to "霓虹青 (Neon Cyan)",
                "#F97316" to "活力橙 (Vivid Orange)",
                "" to context.getString(R.string.color_reset_title)
            )
            "in" -> listOf(
                "#10B981" to "Hijau Emerald",
                "#3B82F6" to "Biru Safir",
                "#8B5CF6" to "Ungu Elektrik",
                "#EC4899" to "Merah Muda Rose",
                "#F59E0B" to "Kuning Amber",
                "#EF4444" to "Merah Karmin",
                "#06B6D4" to "Sian Neon",
                "#F97316" to "Oranye Terang",
                "" to context.getString(R.string.color_reset_title)
            )
            else -> listOf(
                "#10B981" to "Emerald Green",
                "#3B82F6" to "Sapphire Blue",
                "#8B5CF6" to "Electric Purple",
                "#EC4899" to "Rose Pink",
                "#F59E0B" to "Amber Yellow",
                "#EF4444" to "Crimson Red",
                "#06B6D4" to "Neon Cyan",
                "#F97316" to "Vivid Orange",
                "" to context.getString(R.string.color_reset_title)
            )
        }

        // One row is built for each palette entry, in palette order, so the reset row is always
        // last.
        for ((colorHex, colorName) in palette) {
            // The reset entry counts as selected when currentColor is null or blank. Other entries
            // match case-insensitively, so a currentColor of "#10b981" selects the "#10B981" row.
            val isSelected = if (colorHex.isBlank()) {
                currentColor.isNullOrBlank()
            } else {
                colorHex.equals(currentColor, ignoreCase = true)
            }

            // Create horizontal container
            val row = LinearLayout(context)
            val rowParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            rowParams.bottomMargin = dpToPx(context, 8)
            row.layoutParams = rowParams
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = android.view.Gravity.CENTER_VERTICAL
            row.setBackgroundResource(R.drawable.bg_option_card)
            row.setPadding(dpToPx(context, 14), dpToPx(context, 12), dpToPx(context, 14), dpToPx(context, 12))
            row.isClickable = true
            row.isFocusable = true

            // Color Dot
            val colorDot = View(context)
            val dotParams = LinearLayout.LayoutParams(dpToPx(context, 22), dpToPx(context, 22))
            dotParams.marginEnd = dpToPx(context, 14)
            colorDot.layoutParams = dotParams

            val dotDrawable = android.graphics.drawable.GradientDrawable()
            dotDrawable.shape = android.graphics.drawable.GradientDrawable.OVAL
            // Color entries get a filled oval with a thin stroke. The reset entry gets a
            // transparent oval with a 2 dp gray outline, so it reads as "no color".
            if (colorHex.isNotEmpty()) {
                // parseColor is only reached for non-empty hex strings, which here are all the
                // palette's "#RRGGBB" values.
                dotDrawable.setColor(Color.parseColor(colorHex))
                dotDrawable.setStroke(dpToPx(context, 1), 0x40FFFFFF) // subtle stroke
            } else {
                dotDrawable.setColor(Color.TRANSPARENT)
                dotDrawable.setStroke(dpToPx(context, 2), Color.GRAY) // outline for reset
            }
            colorDot.background = dotDrawable
            row.addView(colorDot)

            // Title
            val title = TextView(context)
            title.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            title.text = colorName
            title.textSize = 14f
            // Each color's label is drawn in its own color. The reset label uses the normal
            // primary text color.
            title.setTextColor(if (colorHex.isNotEmpty()) Color.parseColor(colorHex) else context.getColor(R.color.primary_text))
            title.typeface = android.graphics.Typeface.DEFAULT_BOLD
            row.addView(title)

            // The selected row ends in a tinted check instead of a chevron. At most one row can
            // match, since each hex value appears once and only the reset entry matches a blank
            // color.
            if (isSelected) {
                val checkIcon = ImageView(context)
                checkIcon.layoutParams = LinearLayout.LayoutParams(dpToPx(context, 20), dpToPx(context, 20))
                checkIcon.setImageResource(R.drawable.ic_check_circle_filled)
                checkIcon.setColorFilter(context.getColor(R.color.primary))
                row.addView(checkIcon)
            } else {
                val chevron = ImageView(context)
                chevron.layoutParams = LinearLayout.LayoutParams(dpToPx(context, 18), dpToPx(context, 18))
                chevron.setImageResource(R.drawable.ic_chevron_right)
                row.addView(chevron)
            }

            // Listeners
            row.setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                alertDialog.dismiss()
                // The reset entry reports null instead of an empty string, and a color entry
                // reports its hex value. The second argument is always null here.
                onColorSelected(if (colorHex.isBlank()) null else colorHex, null)
            }

            layoutColorList.addView(row)
        }

        btnCancelColorTag.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Converts dp to pixels using the screen density of the given context.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // The product is truncated, not rounded. At density 2.625, 22 dp gives 57.75, which
        // becomes 57 px, and 1 dp at density 1.5 gives 1 px.
        return (dp * density).toInt()
    }
}
