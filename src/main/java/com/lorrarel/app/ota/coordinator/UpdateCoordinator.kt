/*
 * Runs the app's update flow. It asks the update server for a release on the "website" channel and
 * turns the reply into a decision. It shows a bottom sheet when needed, downloads and verifies the
 * APK, and hands it to the system package installer. It also forwards resume and start calls to a
 * Play in-app update manager. Each step overwrites one state flow, so observers only see the
 * latest step. The verified APK path and the waiting-for-permission flag live both in fields and
 * in private shared preferences, so an install can resume after the user returns from the
 * unknown-sources settings screen, even in a new process.
 */
package com.lorrarel.app.ota.coordinator

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.lorrarel.app.ota.download.UpdateDownloadManager
import com.lorrarel.app.ota.evaluator.VersionPolicyEvaluator
import com.lorrarel.app.ota.installer.WebsiteUpdateManager
import com.lorrarel.app.ota.model.PackageMetadata
import com.lorrarel.app.ota.model.UpdateDecision
import com.lorrarel.app.ota.model.UpdatePayload
import com.lorrarel.app.ota.model.UpdateUiState
import com.lorrarel.app.ota.net.UpdateRepository
import com.lorrarel.app.ota.play.DefaultPlayUpdateManager
import com.lorrarel.app.ota.play.PlayUpdateManager
import com.lorrarel.app.ota.ui.UpdateBottomSheetFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Every collaborator defaults to one built from the same context, and tests can inject their own.
 * The default scope runs on the main dispatcher, so state updates and callbacks happen on the main
 * thread. Only APK verification is moved to IO explicitly.
 */
class UpdateCoordinator(
    private val context: Context,
    private val repository: UpdateRepository = UpdateRepository(context),
    private val evaluator: VersionPolicyEvaluator = VersionPolicyEvaluator(),
    private val downloadManager: UpdateDownloadManager = UpdateDownloadManager(context),
    private val websiteInstaller: WebsiteUpdateManager = WebsiteUpdateManager(context),
    private val playUpdateManager: PlayUpdateManager = DefaultPlayUpdateManager(context),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) {
    /**
     * No history is kept. A later step, such as a progress report, replaces whatever an earlier
     * step published.
     */
    private val _uiState = MutableStateFlow<UpdateUiState>(UpdateUiState.Idle)
    val uiState: StateFlow<UpdateUiState> = _uiState.asStateFlow()

    /**
     * The init block reads this at once, so in practice it is created during construction.
     */
    private val otaPrefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    /**
     * Set by a successful check and by startDownload. The install methods use it to put the state
     * back to ReadyToInstall. While it is null, a launch leaves the state at Installing.
     */
    var currentPayload: UpdatePayload? = null
        private set

    /**
     * Starts at 0, so the first launch always passes the 1,200 ms debounce.
     */
    @Volatile
    private var lastAutoInstallerLaunchMs: Long = 0L

    /**
     * In-memory copy of the persisted path. It is set only after verification passes or when an
     * install is marked as awaiting permission.
     */
    @Volatile
    private var pendingVerifiedApkFile: File? = null

    /**
     * One-shot flag. launchSystemPackageInstaller clears it before opening the installer, so later
     * resumes do not reopen the installer.
     */
    @Volatile
    var isAwaitingInstallPermission: Boolean = false
        private set

    companion object {
        private const val SNOOZE_DURATION_MS = 24L * 60L * 60L * 1000L
        private const val PREFS_NAME = "lorrarel_ota_prefs"
        private const val KEY_SNOOZED_VERSION = "snoozed_version_code"
        private const val KEY_SNOOZED_UNTIL_MS = "snoozed_until_ms"
        private const val KEY_PENDING_APK_PATH = "pending_verified_apk_path"
        private const val KEY_AWAITING_PERMISSION = "awaiting_install_permission"

        @Volatile
        private var instance: UpdateCoordinator? = null

        /**
         * Double-checked locking builds one instance. It keeps the application context, so the
         * singleton never holds an activity. Context arguments passed on later calls are ignored.
         */
        fun getInstance(context: Context): UpdateCoordinator {
            return instance ?: synchronized(this) {
                instance ?: UpdateCoordinator(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * A saved path is adopted only if the file still exists and is non-empty. Otherwise both keys
     * are wiped. With no saved path, a stored awaiting flag is not loaded into the field.
     */
    init {
        val savedPath = otaPrefs.getString(KEY_PENDING_APK_PATH, null)
        val savedAwaiting = otaPrefs.getBoolean(KEY_AWAITING_PERMISSION, false)
        if (!savedPath.isNullOrBlank()) {
            val savedFile = File(savedPath)
            if (savedFile.exists() && savedFile.length() > 0L) {
                pendingVerifiedApkFile = savedFile
                isAwaitingInstallPermission = savedAwaiting
            } else {
                clearPendingInstallState()
            }
        }
    }

    /** True when any of this app's clone processes (":p" suffix) is running. */
    fun hasActiveCloneProcesses(): Boolean {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val procs = am.runningAppProcesses ?: return false
            // Matches any process name starting with the package name plus ":p", such as ":p1" or
            // ":p". The main process, which has no suffix, never matches.
            val prefix = context.packageName + ":p"
            procs.any { it.processName?.startsWith(prefix) == true }
        } catch (_: Throwable) {
            // On any failure, the method reports no clones, so the optional-update sheet is not
            // suppressed.
            false
        }
    }

    /**
     * Example: snoozing version 42 at time T stores 42 and T + 86,400,000 ms. Version codes of 0
     * or below are ignored, so 0 can never be stored.
     */
    fun snoozeOptionalUpdate(versionCode: Int) {
        if (versionCode <= 0) return
        otaPrefs.edit()
            .putInt(KEY_SNOOZED_VERSION, versionCode)
            .putLong(KEY_SNOOZED_UNTIL_MS, System.currentTimeMillis() + SNOOZE_DURATION_MS)
            .apply()
    }

    private fun isOptionalUpdateSnoozed(versionCode: Int): Boolean {
        val snoozedVersion = otaPrefs.getInt(KEY_SNOOZED_VERSION, -1)
        val snoozedUntil = otaPrefs.getLong(KEY_SNOOZED_UNTIL_MS, 0L)
        // Needs an exact version match. A newer release shows again at once, and version 0 (no
        // releaseInfo) is never treated as snoozed.
        return snoozedVersion == versionCode && System.currentTimeMillis() < snoozedUntil
    }

    fun checkForUpdates(
        activity: FragmentActivity,
        isUserInitiated: Boolean = false,
        onComplete: ((UpdateUiState) -> Unit)? = null
    ) {
        // Every outcome sets the state and invokes onComplete exactly once before any sheet is
        // requested.
        coroutineScope.launch {
            _uiState.value = UpdateUiState.Checking

            val currentVersionCode = repository.getInstalledVersionCode()
            val currentVersionName = repository.getInstalledVersionName()

            val result = repository.checkUpdate(
                context.packageName,
                "website",
                currentVersionCode,
                currentVersionName
            )

            if (result.isFailure) {
                val errorMessage = result.exceptionOrNull()?.message ?: "Gagal terhubung ke server pembaruan."
                val errorState = UpdateUiState.Error("CHECK_FAILED", errorMessage)
                _uiState.value = errorState
                onComplete?.invoke(errorState)

                // Failures from automatic checks stay silent apart from the Error state.
                if (isUserInitiated) {
                    showSheet(activity) { UpdateBottomSheetFragment.showError(it, errorMessage) }
                }
                return@launch
            }

            val payload = result.getOrThrow()
            currentPayload = payload

            val decision = evaluator.evaluate(payload, currentVersionCode)

            when (decision) {
                is UpdateDecision.NoUpdate -> {
                    _uiState.value = UpdateUiState.Idle
                    onComplete?.invoke(UpdateUiState.Idle)

                    if (isUserInitiated) {
                        showSheet(activity) { UpdateBottomSheetFragment.showUpToDate(it) }
                    }
                }
                is UpdateDecision.OptionalUpdate -> {
                    // State and callback are published before the snooze and clone checks. Callers
                    // still see UpdateAvailable even when the sheet is suppressed.
                    val uiState = UpdateUiState.UpdateAvailable(decision, payload)
                    _uiState.value = uiState
                    onComplete?.invoke(uiState)

                    val versionCode = payload.releaseInfo?.versionCode ?: 0
                    // Snooze and clone suppression apply only to automatic checks. A
                    // user-initiated check always shows the sheet.
                    if (!isUserInitiated) {
                        if (isOptionalUpdateSnoozed(versionCode)) return@launch
                        if (hasActiveCloneProcesses()) return@launch
                    }

                    showSheet(activity) { UpdateBottomSheetFragment.show(it, payload, false) }
                }
                is UpdateDecision.MandatoryUpdate -> {
                    val blockedState = UpdateUiState.MandatoryBlocked(
                        payload,
                        "Pembaruan wajib tersedia. Versi aplikasi saat ini memerlukan pembaruan keamanan/kompatibilitas untuk melanjutkan."
                    )
                    _uiState.value = blockedState
                    onComplete?.invoke(blockedState)

                    // The mandatory sheet is shown whether or not the user asked. Snooze and clone
                    // processes cannot suppress it.
                    showSheet(activity) { UpdateBottomSheetFragment.show(it, payload, true) }
                }
                is UpdateDecision.Blocked -> {
                    val errorState = UpdateUiState.Error("BLOCKED", decision.reason, false)
                    _uiState.value = errorState
                    onComplete?.invoke(errorState)

                    if (isUserInitiated) {
                        showSheet(activity) { UpdateBottomSheetFragment.showError(it, decision.reason) }
                    }
                }
                is UpdateDecision.UnsupportedDevice -> {
                    val errorState = UpdateUiState.Error("UNSUPPORTED", decision.reason, false)
                    _uiState.value = errorState
                    onComplete?.invoke(errorState)

                    if (isUserInitiated) {
                        showSheet(activity) { UpdateBottomSheetFragment.showError(it, decision.reason) }
                    }
                }
            }
        }
    }

    /**
     * The check runs on the app-wide scope and may outlive the screen that started it: the sheet
     * waits until that screen is started again, and is dropped if the screen is destroyed first.
     */
    private fun showSheet(activity: FragmentActivity, show: (FragmentManager) -> Unit) {
        activity.lifecycleScope.launchWhenStarted { show(activity.supportFragmentManager) }
    }

    fun startDownload(
        versionCode: Int,
        metadata: PackageMetadata,
        payload: UpdatePayload,
        onSuccess: (File) -> Unit,
        onError: (String) -> Unit
    ) {
        // Stored before the download starts, so the install steps can rebuild ReadyToInstall even
        // if no check ran in this process.
        currentPayload = payload
        coroutineScope.launch {
            // Every progress report replaces the state with a new Downloading value.
            val result = downloadManager.downloadApk(
                versionCode,
                metadata,
                { progress ->
                    _uiState.value = UpdateUiState.Downloading(progress, payload)
                }
            )

            if (result.isFailure) {
                val errorMessage = result.exceptionOrNull()?.message ?: "Gagal mengunduh berkas pembaruan."
                _uiState.value = UpdateUiState.Error("DOWNLOAD_FAILED", errorMessage)
                onError(errorMessage)
                return@launch
            }

            val apkFile = result.getOrThrow()
            // Verification runs off the main thread. Its failure produces an Error state distinct
            // from a download failure.
            val verificationResult = withContext(Dispatchers.IO) {
                websiteInstaller.verifyApkBinary(apkFile, versionCode, metadata)
            }
            if (verificationResult.isFailure) {
                val errorMessage = verificationResult.exceptionOrNull()?.message ?: "Verifikasi keamanan biner gagal."
                _uiState.value = UpdateUiState.Error("VERIFICATION_FAILED", errorMessage, false)
                onError(errorMessage)
                return@launch
            }

            // Only a file that passed verification becomes the pending install. The
            // awaiting-permission flag is left unchanged here.
            pendingVerifiedApkFile = apkFile
            otaPrefs.edit().putString(KEY_PENDING_APK_PATH, apkFile.absolutePath).apply()
            _uiState.value = UpdateUiState.ReadyToInstall(apkFile, payload)
            onSuccess(apkFile)
        }
    }

    fun getPendingVerifiedApk(): File? {
        // Looks in three places in turn: the field, then the ReadyToInstall state, then the saved
        // path. A file only counts if it exists and is non-empty, and a hit is cached back into
        // the field.
        pendingVerifiedApkFile?.let { file ->
            if (file.exists() && file.length() > 0L) return file
        }

        (_uiState.value as? UpdateUiState.ReadyToInstall)?.apkFile?.let { file ->
            if (file.exists() && file.length() > 0L) {
                pendingVerifiedApkFile = file
                return file
            }
        }

        val savedPath = otaPrefs.getString(KEY_PENDING_APK_PATH, null)
        // A saved path whose file is gone is left in preferences, and the method returns null.
        if (!savedPath.isNullOrBlank()) {
            val savedFile = File(savedPath)
            if (savedFile.exists() && savedFile.length() > 0L) {
                pendingVerifiedApkFile = savedFile
                return savedFile
            }
        }

        return null
    }

    fun canInstallPackages(ctx: Context = context): Boolean {
        return websiteInstaller.canInstallPackages(ctx)
    }

    /** Intent pengaturan izin sumber tak dikenal. */
    fun createUnknownSourcesSettingsIntent(ctx: Context = context): Intent {
        return websiteInstaller.createUnknownSourcesSettingsIntent(ctx)
    }

    fun markAwaitingInstallPermission(apkFile: File) {
        isAwaitingInstallPermission = true
        pendingVerifiedApkFile = apkFile
        // Path and flag are written in one edit, so the init block restores them together.
        otaPrefs.edit()
            .putString(KEY_PENDING_APK_PATH, apkFile.absolutePath)
            .putBoolean(KEY_AWAITING_PERMISSION, true)
            .apply()
    }

    fun clearAwaitingInstallPermission() {
        isAwaitingInstallPermission = false
        // Keeps the saved path, so the verified file can still be installed later.
        otaPrefs.edit().putBoolean(KEY_AWAITING_PERMISSION, false).apply()
    }

    /**
     * Removes the path key rather than writing null, so getPendingVerifiedApk and the init block
     * find nothing to restore.
     */
    fun clearPendingInstallState() {
        isAwaitingInstallPermission = false
        pendingVerifiedApkFile = null
        otaPrefs.edit()
            .remove(KEY_PENDING_APK_PATH)
            .putBoolean(KEY_AWAITING_PERMISSION, false)
            .apply()
    }

    /** Launch installer setelah izin sudah diberikan; peluncuran berulang dalam 1,2 detik diabaikan. */
    fun launchSystemPackageInstaller(activity: Activity, apkFile: File): Result<Unit> {
        val now = System.currentTimeMillis()
        // Example: after a launch at 10,000 ms, a call at 11,000 ms (1,000 < 1,200) returns
        // success without launching. A call at 11,200 ms launches again.
        if (now - lastAutoInstallerLaunchMs < 1_200L) {
            return Result.success(Unit)
        }
        lastAutoInstallerLaunchMs = now

        // Cleared before launching, so the delayed resume check cannot open the installer a second
        // time.
        clearAwaitingInstallPermission()
        _uiState.value = UpdateUiState.Installing
        val result = websiteInstaller.launchSystemPackageInstallerOnly(activity, apkFile)
        // After the installer is handed the file, the state returns to ReadyToInstall so the sheet
        // can offer installing again. This only happens when a payload is known.
        currentPayload?.let {
            _uiState.value = UpdateUiState.ReadyToInstall(apkFile, it)
        }
        return result
    }

    /**
     * Bila izin belum ada, simpan pending lalu minta persetujuan user;
     * jika sudah ada, lanjut ke system installer.
     */
    fun installVerifiedApk(activity: Activity, apkFile: File): Result<Unit> {
        if (!canInstallPackages(activity)) {
            // The awaiting state is persisted before the user is sent to approve, because the
            // process may be killed while the settings screen is open. onActivityResume picks it
            // up afterwards.
            markAwaitingInstallPermission(apkFile)
            val res = websiteInstaller.startUserApprovedInstallation(activity, apkFile)
            currentPayload?.let {
                _uiState.value = UpdateUiState.ReadyToInstall(apkFile, it)
            }
            return res
        }
        return launchSystemPackageInstaller(activity, apkFile)
    }

    /**
     * Resume: hanya lanjut ke installer atas pending install yang memang sedang menunggu
     * user approval untuk sumber tak dikenal (one-shot).
     */
    fun onActivityResume(activity: FragmentActivity) {
        // The Play manager is notified first, whether or not a website install is pending.
        playUpdateManager.onResume(activity, 9001)

        val verifiedFile = getPendingVerifiedApk()
        if (verifiedFile == null) return
        if (!isAwaitingInstallPermission) return
        if (!canInstallPackages(activity)) return

        // The same conditions are checked again after 250 ms, because the activity may finish or
        // the flag may clear during the delay. The debounce in launchSystemPackageInstaller also
        // absorbs a second resume in quick succession.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            if (!isAwaitingInstallPermission) return@postDelayed
            if (!canInstallPackages(activity)) return@postDelayed
            launchSystemPackageInstaller(activity, verifiedFile)
        }, 250)
    }

    /** Play In-App Updates hook. */
    fun startPlayUpdate(activity: Activity, isImmediate: Boolean = false) {
        playUpdateManager.startUpdateFlow(activity, 9001, isImmediate)
    }

    fun onResume(activity: Activity) {
        // Only the Play hook. A pending website install is resumed only by onActivityResume.
        playUpdateManager.onResume(activity, 9001)
    }

    fun cancelDownload() {
        // Also drops the awaiting flag but keeps any saved verified path, then resets the
        // published state to Idle.
        downloadManager.cancel()
        clearAwaitingInstallPermission()
        _uiState.value = UpdateUiState.Idle
    }
}
