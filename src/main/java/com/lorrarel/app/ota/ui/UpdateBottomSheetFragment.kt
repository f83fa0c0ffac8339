/*
 * Shows a bottom sheet that either reports the app is current, reports a failed update check, or
 * takes an update from the offer through download to handing the APK to the system installer. The
 * companion show functions dismiss any sheet under the shared tag and then pass the mode, payload
 * and mandatory flag as arguments, which onCreate reads back. In update mode, onViewCreated binds
 * the release details, wires the buttons and collects the coordinator's uiState to mirror download
 * progress. Button taps route through proceedToInstallation, which either opens the
 * unknown-sources settings page or launches the installer. The APK is kept in downloadedApkFile,
 * survives recreation through the saved state, and is rechecked in onResume and after returning
 * from settings.
 */
package com.lorrarel.app.ota.ui

import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.lorrarel.app.ota.coordinator.UpdateCoordinator
import com.lorrarel.app.ota.model.PackageMetadata
import com.lorrarel.app.ota.model.UpdatePayload
import com.lorrarel.app.ota.model.UpdateUiState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.drararen.blackboxa.R
import top.drararen.blackboxa.view.notepad.NotepadActivity
import top.drararen.blackboxa.view.setting.SettingActivity

class UpdateBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * TAG is both the fragment tag and the lookup key, so each show function can find and dismiss
     * a previous sheet before adding a new one.
     */
    companion object {
        private const val TAG = "UpdateBottomSheetFragment"
        private const val ARG_MODE = "arg_mode"
        private const val ARG_PAYLOAD = "arg_payload"
        private const val ARG_MANDATORY = "arg_mandatory"
        private const val ARG_ERROR_MESSAGE = "arg_error_message"
        private const val KEY_SAVED_APK_PATH = "key_saved_apk_path"

        private const val MODE_UPDATE = "mode_update"
        private const val MODE_UP_TO_DATE = "mode_up_to_date"
        private const val MODE_ERROR = "mode_error"

        /**
         * The payload is stored as a Serializable argument, so it is recreated with the fragment;
         * isMandatory is turned into a non-cancelable sheet in onCreate.
         */
        fun show(fragmentManager: FragmentManager, payload: UpdatePayload, isMandatory: Boolean) {
            val existing = fragmentManager.findFragmentByTag(TAG) as? UpdateBottomSheetFragment
            // dismissAllowingStateLoss does not throw when the manager's state is already saved,
            // so replacing a sheet works in that case too.
            existing?.dismissAllowingStateLoss()

            val sheet = UpdateBottomSheetFragment()
            sheet.arguments = Bundle().apply {
                putString(ARG_MODE, MODE_UPDATE)
                putSerializable(ARG_PAYLOAD, payload)
                putBoolean(ARG_MANDATORY, isMandatory)
            }
            sheet.show(fragmentManager, TAG)
        }

        /**
         * Only the mode is passed; this branch of onViewCreated reads no payload or coordinator
         * data.
         */
        fun showUpToDate(fragmentManager: FragmentManager) {
            val existing = fragmentManager.findFragmentByTag(TAG) as? UpdateBottomSheetFragment
            existing?.dismissAllowingStateLoss()

            val sheet = UpdateBottomSheetFragment()
            sheet.arguments = Bundle().apply {
                putString(ARG_MODE, MODE_UP_TO_DATE)
            }
            sheet.show(fragmentManager, TAG)
        }

        /**
         * The message lands in tvErrorMessage; onViewCreated shows a generic text if it is null.
         */
        fun showError(fragmentManager: FragmentManager, errorMessage: String) {
            val existing = fragmentManager.findFragmentByTag(TAG) as? UpdateBottomSheetFragment
            existing?.dismissAllowingStateLoss()

            val sheet = UpdateBottomSheetFragment()
            sheet.arguments = Bundle().apply {
                putString(ARG_MODE, MODE_ERROR)
                putString(ARG_ERROR_MESSAGE, errorMessage)
            }
            sheet.show(fragmentManager, TAG)
        }
    }

    /**
     * Filled from the arguments in onCreate. Without arguments the mode stays update mode, which
     * then relies on coordinator.currentPayload and dismisses if that is null too.
     */
    private var mode: String = MODE_UPDATE
    private var payload: UpdatePayload? = null
    private var isMandatory: Boolean = false
    private var errorMessage: String? = null

    /**
     * Most recent verified APK. It is written by the download success callback (through the sheet
     * parameter), the ReadyToInstall state, proceedToInstallation, onResume and
     * handleReturnFromPermissionSettings, and restored from saved state.
     */
    var downloadedApkFile: File? = null

    // Activity Result Launcher to check if installation permission was granted after redirecting to settings
    private val unknownSourcesPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        view?.postDelayed({
            // The activity result is ignored; handleReturnFromPermissionSettings re-queries
            // canInstallPackages instead. The 200 ms delay and the isAdded/activity check keep it
            // from touching a detached fragment, and nothing runs when there is no view to post
            // on.
            if (isAdded && activity != null) {
                handleReturnFromPermissionSettings()
            }
        }, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed payload casts to null, leaving update mode to fall back to
        // the coordinator's payload.
        arguments?.let { args ->
            mode = args.getString(ARG_MODE, MODE_UPDATE)
            payload = args.getSerializable(ARG_PAYLOAD) as? UpdatePayload
            isMandatory = args.getBoolean(ARG_MANDATORY, false)
            errorMessage = args.getString(ARG_ERROR_MESSAGE)
        }

        // A saved path is restored only if the file still exists and is not empty. Otherwise
        // downloadedApkFile stays null and the code falls back to getPendingVerifiedApk() or a new
        // download.
        savedInstanceState?.getString(KEY_SAVED_APK_PATH)?.let { savedPath ->
            val savedFile = File(savedPath)
            // For example, a zero-byte file at the saved path is not restored, so the next tap
            // downloads again unless the coordinator has a pending APK.
            if (savedFile.exists() && savedFile.length() > 0) {
                downloadedApkFile = savedFile
            }
        }

        // Non-cancelable blocks back press and outside taps; explicit dismiss() calls still close
        // the sheet, and the mandatory branch only offers leaving the app.
        if (isMandatory) {
            isCancelable = false
        }
    }

    /**
     * Only the path is saved; onCreate restores it just when the file still exists and is
     * non-empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        downloadedApkFile?.absolutePath?.let { path ->
            outState.putString(KEY_SAVED_APK_PATH, path)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // One layout holds the views for all three modes; each mode branch hides what it does not
        // use.
        return inflater.inflate(R.layout.fragment_update_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        // This coordinator is shared by every button handler and by the state collector below.
        val coordinator = UpdateCoordinator.getInstance(ctx)

        // Initialize views
        val tvTitle = view.findViewById<TextView>(R.id.tvUpdateTitle)
        val tvMandatoryBadge = view.findViewById<TextView>(R.id.tvMandatoryBadge)
        val tvVersionPill = view.findViewById<TextView>(R.id.tvVersionPill)
        val tvSizeBadge = view.findViewById<TextView>(R.id.tvSizeBadge)
        val tvDataSafetyNote = view.findViewById<TextView>(R.id.tvDataSafetyNote)
        val cardReleaseNotes = view.findViewById<MaterialCardView>(R.id.cardReleaseNotes)
        val tvReleaseNotes = view.findViewById<TextView>(R.id.tvReleaseNotes)
        val layoutProgress = view.findViewById<LinearLayout>(R.id.layoutProgress)
        val tvProgressPercent = view.findViewById<TextView>(R.id.tvProgressPercent)
        val tvProgressDetails = view.findViewById<TextView>(R.id.tvProgressDetails)
        val progressBar = view.findViewById<LinearProgressIndicator>(R.id.progressBar)
        val tvStatusGuidance = view.findViewById<TextView>(R.id.tvStatusGuidance)
        val tvErrorMessage = view.findViewById<TextView>(R.id.tvErrorMessage)
        val btnLater = view.findViewById<Button>(R.id.btnLater)
        val btnPrimaryAction = view.findViewById<Button>(R.id.btnPrimaryAction)
        val ivUpdateIcon = view.findViewById<ImageView>(R.id.ivUpdateIcon)
        // The mandatory safety views are used with safe calls later, so a layout that lacks them
        // skips those shortcuts.
        val layoutMandatorySafetyActions =
            view.findViewById<LinearLayout>(R.id.layoutMandatorySafetyActions)
        val btnMandatoryOpenNote = view.findViewById<TextView>(R.id.btnMandatoryOpenNote)
        val btnMandatoryBackup = view.findViewById<TextView>(R.id.btnMandatoryBackup)

        // All views and the fragment are passed in explicitly and the function re-invokes itself
        // for retries. It disables both buttons for the download; on success it stores the file
        // and continues to installation, and on failure it re-enables the buttons and turns the
        // primary button into a retry.
        fun initiateDownload(
            metadata: PackageMetadata?,
            progressLayout: LinearLayout,
            statusGuidance: TextView,
            errorMessageView: TextView,
            laterButton: Button,
            primaryButton: Button,
            updateCoordinator: UpdateCoordinator,
            targetVersion: Int,
            activePayload: UpdatePayload,
            sheet: UpdateBottomSheetFragment
        ) {
            // Without package metadata nothing starts and the buttons keep their current state and
            // labels.
            if (metadata == null) return
            progressLayout.visibility = View.VISIBLE
            statusGuidance.visibility = View.VISIBLE
            statusGuidance.text = "Mengunduh & memverifikasi keaslian paket pembaruan resmi..."
            errorMessageView.visibility = View.GONE
            laterButton.isEnabled = false
            primaryButton.isEnabled = false
            primaryButton.text = "Mengunduh..."

            // targetVersion is the release versionCode, or 0 when release info is missing.
            updateCoordinator.startDownload(targetVersion, metadata, activePayload, { file ->
                sheet.downloadedApkFile = file
                // The file is stored before the attach check, so it is recorded on the instance
                // even when installation is not started.
                if (sheet.isAdded && sheet.activity != null) {
                    sheet.proceedToInstallation(file)
                }
            }, { errMsg ->
                if (!sheet.isAdded) return@startDownload
                statusGuidance.visibility = View.GONE
                errorMessageView.text = "$errMsg\n\nSilakan periksa koneksi internet Anda lalu ketuk 'Coba Lagi'."
                errorMessageView.visibility = View.VISIBLE
                progressLayout.visibility = View.GONE
                laterButton.isEnabled = true
                primaryButton.isEnabled = true
                primaryButton.text = "Coba Lagi"
                // This replaces the "Perbarui Sekarang" listener, so later taps download again
                // instead of checking downloadedApkFile first.
                primaryButton.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    initiateDownload(metadata, progressLayout, statusGuidance, errorMessageView, laterButton, primaryButton, updateCoordinator, targetVersion, activePayload, sheet)
                }
            })
        }

        // A mode string matching no branch leaves the layout as inflated with no listeners set.
        when (mode) {
            // Up-to-date mode shows just the note and a close button.
            MODE_UP_TO_DATE -> {
                tvTitle.text = "Aplikasi Sudah Versi Terbaru"
                tvMandatoryBadge.visibility = View.GONE
                tvVersionPill.visibility = View.GONE
                tvSizeBadge.visibility = View.GONE
                tvDataSafetyNote.visibility = View.VISIBLE
                tvDataSafetyNote.text = "✓ Anda telah menggunakan rilis resmi terbaru LORRAREL PRO."
                cardReleaseNotes.visibility = View.GONE
                layoutProgress.visibility = View.GONE
                tvStatusGuidance.visibility = View.GONE
                tvErrorMessage.visibility = View.GONE
                btnLater.visibility = View.GONE
                btnPrimaryAction.text = "Tutup"
                btnPrimaryAction.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    dismiss()
                }
            }
            // Error mode shows the passed message, or a generic one, with a close button.
            MODE_ERROR -> {
                tvTitle.text = "Pemeriksaan Gagal"
                tvMandatoryBadge.visibility = View.GONE
                tvVersionPill.visibility = View.GONE
                tvSizeBadge.visibility = View.GONE
                tvDataSafetyNote.visibility = View.GONE
                cardReleaseNotes.visibility = View.GONE
                layoutProgress.visibility = View.GONE
                tvStatusGuidance.visibility = View.GONE
                tvErrorMessage.visibility = View.VISIBLE
                tvErrorMessage.text = errorMessage ?: "Terjadi kesalahan saat memeriksa pembaruan."
                btnLater.visibility = View.GONE
                btnPrimaryAction.text = "Tutup"
                btnPrimaryAction.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    dismiss()
                }
            }
            // Arguments win over the coordinator's current payload; if both are null the sheet
            // dismisses and returns before any view is bound or any collector starts.
            MODE_UPDATE -> {
                val activePayload = payload ?: coordinator.currentPayload ?: run {
                    dismiss()
                    return
                }

                val releaseInfo = activePayload.releaseInfo
                val metadata = activePayload.packageMetadata
                val channel = activePayload.channel
                // A channel of exactly "play" switches the primary action to the store update
                // path, and the uiState collector is not started.
                val isPlayInstall = channel == "play"

                // 1. Bind texts
                tvTitle.text = releaseInfo?.getLocalizedTitle("in") ?: "Pembaruan Tersedia"

                tvMandatoryBadge.visibility = if (isMandatory) View.VISIBLE else View.GONE

                val versionStr = releaseInfo?.versionName ?: "Terbaru"
                // buildNumber is 0 without releaseInfo; the same value is passed to
                // snoozeOptionalUpdate and as the download's target version.
                val buildNumber = releaseInfo?.versionCode ?: 0
                tvVersionPill.text = "v$versionStr (Build $buildNumber)"

                // Example: 15728640 bytes / 1048576 = 15.0, shown as "15.0 MB". Locale.US keeps a
                // dot as the decimal separator; the badge is hidden when metadata is missing or
                // the size is 0 or negative.
                if (metadata != null && metadata.fileSizeBytes > 0) {
                    val mbSize = metadata.fileSizeBytes / (1024.0 * 1024.0)
                    tvSizeBadge.text = String.format(Locale.US, "%.1f MB", mbSize)
                    tvSizeBadge.visibility = View.VISIBLE
                } else {
                    tvSizeBadge.visibility = View.GONE
                }

                tvDataSafetyNote.visibility = View.VISIBLE
                // The wording depends on hasActiveCloneProcesses; only the active variant mentions
                // a reload after installation.
                tvDataSafetyNote.text = if (coordinator.hasActiveCloneProcesses()) {
                    "✓ Aman: Seluruh klon, sesi login akun & catatan ERNote tetap utuh. Aplikasi akan dimuat ulang setelah instalasi."
                } else {
                    "✓ Aman: Seluruh aplikasi clone, akun login, dan catatan ERNote tetap utuh selama pembaruan."
                }

                tvReleaseNotes.text = releaseInfo?.getLocalizedNotes("in") ?: "Peningkatan performa dan pembaruan stabilitas."
                cardReleaseNotes.visibility = View.VISIBLE

                // 2. Setup Buttons
                if (isMandatory) {
                    // MANDATORY: Cannot be dismissed. Actions are Note, Backup, or Exit App.
                    btnLater.visibility = View.VISIBLE
                    // "Keluar" clears the pending-permission flag, then finishAffinity finishes
                    // this activity and the ones below it in the task sharing its affinity.
                    btnLater.text = "Keluar"
                    btnLater.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        coordinator.clearAwaitingInstallPermission()
                        requireActivity().finishAffinity()
                    }

                    // Note and backup shortcuts start other activities without dismissing the
                    // sheet, which stays non-cancelable.
                    layoutMandatorySafetyActions?.visibility = View.VISIBLE
                    btnMandatoryOpenNote?.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        val intent = Intent(requireContext(), NotepadActivity::class.java)
                        startActivity(intent)
                    }
                    btnMandatoryBackup?.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        SettingActivity.start(requireContext())
                    }
                } else {
                    // OPTIONAL: Can be dismissed ("Nanti Saja").
                    layoutMandatorySafetyActions?.visibility = View.GONE
                    btnLater.visibility = View.VISIBLE
                    btnLater.text = "Nanti Saja"
                    // Snoozes this build number and clears the awaiting-permission flag, so a
                    // later onResume does not resume the permission flow, then dismisses.
                    btnLater.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        coordinator.snoozeOptionalUpdate(buildNumber)
                        coordinator.clearAwaitingInstallPermission()
                        dismiss()
                    }
                }

                // 3. Primary Update Action
                if (isPlayInstall) {
                    // Hands off to the coordinator's store update with the activity, then
                    // dismisses; no download state is observed on this path.
                    btnPrimaryAction.text = "Buka Google Play"
                    btnPrimaryAction.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        coordinator.startPlayUpdate(requireActivity())
                        dismiss()
                    }
                } else {
                    btnPrimaryAction.text = "Perbarui Sekarang"
                    btnPrimaryAction.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                        // Prefers the in-memory file, then the coordinator's pending verified APK;
                        // existence is re-checked because a cached file may have been deleted, and
                        // a missing one triggers a fresh download.
                        val file = downloadedApkFile ?: coordinator.getPendingVerifiedApk()
                        if (file != null && file.exists()) {
                            proceedToInstallation(file)
                        } else {
                            // Commence downloading
                            initiateDownload(metadata, layoutProgress, tvStatusGuidance, tvErrorMessage, btnLater, btnPrimaryAction, coordinator, buildNumber, activePayload, this@UpdateBottomSheetFragment)
                        }
                    }

                    // Observe dynamic state in viewLifecycleOwner.lifecycleScope
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Collection is bound to the view lifecycle and stops when the view is
                        // destroyed; collectLatest cancels handling of an older state when a newer
                        // one arrives. States other than the four handled leave the UI unchanged.
                        coordinator.uiState.collectLatest { state ->
                            when (state) {
                                is UpdateUiState.Downloading -> {
                                    layoutProgress.visibility = View.VISIBLE
                                    tvErrorMessage.visibility = View.GONE
                                    tvStatusGuidance.visibility = View.VISIBLE
                                    tvStatusGuidance.text = "Mengunduh & memverifikasi keaslian paket pembaruan resmi..."
                                    btnLater.isEnabled = false
                                    btnPrimaryAction.isEnabled = false
                                    btnPrimaryAction.text = "Mengunduh..."

                                    // Example: 5242880 of 10485760 bytes at 50 percent shows "50%"
                                    // and "5.0 MB / 10.0 MB • " followed by the speed text.
                                    val p = state.progress
                                    progressBar.progress = p.percent
                                    tvProgressPercent.text = "${p.percent}%"
                                    val downloadedStr = String.format(Locale.US, "%.1f MB", p.bytesDownloaded.toDouble() / (1024.0 * 1024.0))
                                    val totalStr = String.format(Locale.US, "%.1f MB", p.totalBytes.toDouble() / (1024.0 * 1024.0))
                                    tvProgressDetails.text = "$downloadedStr / $totalStr • ${p.speedFormatted}"
                                }
                                is UpdateUiState.ReadyToInstall -> {
                                    // The file is recorded and the UI is prepared, but the
                                    // installer is not launched here; the user still has to tap.
                                    downloadedApkFile = state.apkFile
                                    layoutProgress.visibility = View.GONE
                                    // Later stays disabled for mandatory updates, since it exits
                                    // the app in that mode.
                                    btnLater.isEnabled = !isMandatory
                                    updateReadyOrPermissionUi(state.apkFile)
                                }
                                is UpdateUiState.Installing -> {
                                    layoutProgress.visibility = View.GONE
                                    tvErrorMessage.visibility = View.GONE
                                    tvStatusGuidance.visibility = View.VISIBLE
                                    tvStatusGuidance.text = "Penginstal sistem Android sedang dibuka. Ketuk 'Update / Perbarui' pada dialog sistem untuk menyelesaikan."
                                    btnLater.isEnabled = !isMandatory
                                    btnPrimaryAction.isEnabled = true
                                    btnPrimaryAction.text = "Buka Penginstal Android"
                                }
                                is UpdateUiState.Error -> {
                                    // The error view takes over from the guidance text. Later is
                                    // re-enabled even for mandatory updates, and canRetry chooses
                                    // between a retry that downloads again and a close button.
                                    layoutProgress.visibility = View.GONE
                                    tvStatusGuidance.visibility = View.GONE
                                    tvErrorMessage.text = state.message
                                    tvErrorMessage.visibility = View.VISIBLE

                                    btnLater.isEnabled = true
                                    btnPrimaryAction.isEnabled = state.canRetry
                                    if (state.canRetry) {
                                        btnPrimaryAction.text = "Coba Lagi"
                                        btnPrimaryAction.setOnClickListener {
                                            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                            initiateDownload(metadata, layoutProgress, tvStatusGuidance, tvErrorMessage, btnLater, btnPrimaryAction, coordinator, buildNumber, activePayload, this@UpdateBottomSheetFragment)
                                        }
                                    } else {
                                        btnPrimaryAction.text = "Tutup"
                                        btnPrimaryAction.setOnClickListener {
                                            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                            dismiss()
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns silently when detached. Without install permission it marks the file as awaiting
     * permission, prepares the UI and opens the unknown-sources settings through the launcher;
     * with permission it launches the system installer. On both paths the primary button calls
     * this method again with the same file, so another tap re-checks permission first.
     */
    private fun proceedToInstallation(apkFile: File) {
        val ctx = context ?: return
        val act = activity ?: return
        val coordinator = UpdateCoordinator.getInstance(ctx)
        downloadedApkFile = apkFile
        // Views are looked up by id because the onViewCreated locals are out of scope; each is
        // null when no view exists, so every update uses a safe call.
        val tvStatusGuidance = view?.findViewById<TextView>(R.id.tvStatusGuidance)
        val tvErrorMessage = view?.findViewById<TextView>(R.id.tvErrorMessage)
        val btnPrimaryAction = view?.findViewById<Button>(R.id.btnPrimaryAction)
        val btnLater = view?.findViewById<Button>(R.id.btnLater)

        if (!coordinator.canInstallPackages(ctx)) {
            // Marked before leaving for settings, so onResume and the launcher callback both see
            // isAwaitingInstallPermission on return.
            coordinator.markAwaitingInstallPermission(apkFile)
            tvErrorMessage?.visibility = View.GONE
            tvStatusGuidance?.visibility = View.VISIBLE
            tvStatusGuidance?.text = "Unduhan selesai & terverifikasi aman.\nAktifkan opsi 'Izinkan dari sumber ini' di halaman pengaturan berikutnya, lalu kembali — instalasi akan dilanjutkan otomatis."
            btnLater?.isEnabled = !isMandatory
            btnPrimaryAction?.isEnabled = true
            btnPrimaryAction?.text = "Berikan Izin & Pasang"
            btnPrimaryAction?.setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                proceedToInstallation(apkFile)
            }

            // Building or launching the settings intent can throw, for example when no activity
            // resolves it; the exception message is then shown and the retry button stays
            // available.
            try {
                val settingsIntent = coordinator.createUnknownSourcesSettingsIntent(ctx)
                unknownSourcesPermissionLauncher.launch(settingsIntent)
            } catch (e: Exception) {
                tvErrorMessage?.visibility = View.VISIBLE
                tvErrorMessage?.text = "Gagal membuka halaman pengaturan izin: ${e.message}"
            }
        } else {
            tvErrorMessage?.visibility = View.GONE
            tvStatusGuidance?.visibility = View.VISIBLE
            tvStatusGuidance?.text = "✓ Izin aktif • Memproses pemasangan pembaruan..."
            btnLater?.isEnabled = !isMandatory
            btnPrimaryAction?.isEnabled = true
            btnPrimaryAction?.text = "Pasang Pembaruan"
            btnPrimaryAction?.setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                proceedToInstallation(apkFile)
            }

            // The coordinator returns a Result; a failure shows its message (or a generic one) and
            // relabels the button, whose listener still retries installation.
            val installResult = coordinator.launchSystemPackageInstaller(act, apkFile)
            if (installResult.isFailure) {
                tvStatusGuidance?.visibility = View.GONE
                tvErrorMessage?.visibility = View.VISIBLE
                val failureMessage = installResult.exceptionOrNull()?.message ?: "Kesalahan tidak diketahui."
                tvErrorMessage?.text = "Gagal membuka penginstal sistem Android: $failureMessage"
                btnPrimaryAction?.text = "Pasang Sekarang"
            }
        }
    }

    /**
     * Only prepares the UI and never launches the installer. With permission, the ready text
     * replaces the guidance unless an error message is visible, so a shown error stays; without
     * permission just the button label changes. The listener always defers to
     * proceedToInstallation, which decides the path.
     */
    private fun updateReadyOrPermissionUi(apkFile: File) {
        val ctx = context ?: return
        val coordinator = UpdateCoordinator.getInstance(ctx)
        val tvStatusGuidance = view?.findViewById<TextView>(R.id.tvStatusGuidance)
        val tvErrorMessage = view?.findViewById<TextView>(R.id.tvErrorMessage)
        val btnPrimaryAction = view?.findViewById<Button>(R.id.btnPrimaryAction)

        if (coordinator.canInstallPackages(ctx)) {
            if (tvErrorMessage == null || tvErrorMessage.visibility != View.VISIBLE) {
                tvStatusGuidance?.visibility = View.VISIBLE
                tvStatusGuidance?.text = "✓ Paket pembaruan terverifikasi & siap dipasang."
            }
            btnPrimaryAction?.isEnabled = true
            btnPrimaryAction?.text = "Pasang Pembaruan"
        } else {
            btnPrimaryAction?.isEnabled = true
            btnPrimaryAction?.text = "Berikan Izin & Pasang"
        }

        btnPrimaryAction?.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            proceedToInstallation(apkFile)
        }
    }

    /**
     * Does nothing when there is neither an in-memory nor a pending file, or when it no longer
     * exists. If permission is now granted it launches the installer right away; if not and the
     * awaiting flag is set, it clears the flag and explains that the file is kept; otherwise the
     * UI stays as is.
     */
    private fun handleReturnFromPermissionSettings() {
        val ctx = context ?: return
        val act = activity ?: return
        val coordinator = UpdateCoordinator.getInstance(ctx)
        val file = downloadedApkFile ?: coordinator.getPendingVerifiedApk() ?: return

        if (file.exists()) {
            downloadedApkFile = file
            val tvStatusGuidance = view?.findViewById<TextView>(R.id.tvStatusGuidance)
            val tvErrorMessage = view?.findViewById<TextView>(R.id.tvErrorMessage)
            val btnPrimaryAction = view?.findViewById<Button>(R.id.btnPrimaryAction)
            val btnLater = view?.findViewById<Button>(R.id.btnLater)

            if (coordinator.canInstallPackages(ctx)) {
                tvErrorMessage?.visibility = View.GONE
                tvStatusGuidance?.visibility = View.VISIBLE
                tvStatusGuidance?.text = "✓ Izin diberikan! Memproses pemasangan pembaruan secara otomatis..."
                btnLater?.isEnabled = !isMandatory
                btnPrimaryAction?.isEnabled = true
                btnPrimaryAction?.text = "Pasang Pembaruan"
                btnPrimaryAction?.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    proceedToInstallation(file)
                }
                // onFailure runs only when the Result is a failure and shows its message; a
                // success leaves the guidance text shown.
                coordinator.launchSystemPackageInstaller(act, file).onFailure { e ->
                    tvStatusGuidance?.visibility = View.GONE
                    tvErrorMessage?.visibility = View.VISIBLE
                    tvErrorMessage?.text = "Gagal membuka penginstal sistem Android: ${e.message ?: "Kesalahan tidak diketahui."}"
                }
            } else if (coordinator.isAwaitingInstallPermission) {
                // Clearing the flag means the next onResume refreshes through
                // updateReadyOrPermissionUi instead of repeating this message.
                coordinator.clearAwaitingInstallPermission()
                tvStatusGuidance?.visibility = View.GONE
                tvErrorMessage?.visibility = View.VISIBLE
                tvErrorMessage?.text = "Izin pemasangan belum diaktifkan.\nLORRAREL PRO memerlukan izin 'Pasang aplikasi yang tidak dikenal' agar dapat menyerahkan berkas pembaruan ke sistem Android. Berkas unduhan sudah tersimpan (tidak perlu mengunduh ulang)."
                btnLater?.isEnabled = !isMandatory
                btnPrimaryAction?.isEnabled = true
                btnPrimaryAction?.text = "Berikan Izin & Pasang"
                btnPrimaryAction?.setOnClickListener {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    proceedToInstallation(file)
                }
            }
        }
    }

    /**
     * Runs on each resume, including the first display, so an existing verified APK is picked up
     * without downloading again.
     */
    override fun onResume() {
        super.onResume()
        val ctx = context ?: return
        val coordinator = UpdateCoordinator.getInstance(ctx)

        val pending = downloadedApkFile ?: coordinator.getPendingVerifiedApk()
        if (pending != null && pending.exists()) {
            downloadedApkFile = pending
            // While permission is awaited, the same 200 ms delay and attach check as the launcher
            // callback apply; otherwise the ready or grant-permission UI is refreshed directly.
            if (coordinator.isAwaitingInstallPermission) {
                view?.postDelayed({
                    if (isAdded && activity != null) {
                        handleReturnFromPermissionSettings()
                    }
                }, 200)
            } else {
                updateReadyOrPermissionUi(pending)
            }
        }
    }
}
