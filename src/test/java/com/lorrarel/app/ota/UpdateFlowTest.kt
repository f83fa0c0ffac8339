/*
 * Drives the update flow under Robolectric against an OtaTestServer. The tests cover the check
 * that starting MainActivity sets off, the update sheet and its buttons, the download with
 * progress and checksum, installer sessions, the settings card and the Play channel. Other tests
 * call the verifier, canonical JSON, the policy evaluator, the download manager and the APK check
 * directly. Each test starts from emptied singletons and a new server with a new key. waitUntil
 * pumps the main looper while background work finishes, so assertions on the sheet run only once
 * it is attached.
 */
package com.lorrarel.app.ota

import android.content.Intent
import android.widget.TextView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lorrarel.app.ota.crypto.CanonicalJson
import com.lorrarel.app.ota.crypto.SignedMetadataVerifier
import com.lorrarel.app.ota.download.UpdateDownloadManager
import com.lorrarel.app.ota.evaluator.VersionPolicyEvaluator
import com.lorrarel.app.ota.installer.WebsiteUpdateManager
import com.lorrarel.app.ota.model.PackageMetadata
import com.lorrarel.app.ota.model.ReleaseInfo
import com.lorrarel.app.ota.model.UpdateDecision
import com.lorrarel.app.ota.model.UpdatePayload
import com.lorrarel.app.ota.model.UpdatePolicy
import com.lorrarel.app.ota.model.UpdateUiState
import com.lorrarel.app.ota.play.DefaultPlayUpdateManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import top.drararen.blackboxa.R
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.view.main.MainActivity
import top.drararen.blackboxa.view.notepad.NotepadActivity
import top.drararen.blackboxa.view.setting.SettingActivity
import top.drararen.blackboxa.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateFlowTest {
    private lateinit var server: OtaTestServer

    @Before
    fun start() {
        // Runs before the server is made, because resetAppState also empties the default base URL.
        // From then on, a coordinator reaches a server only through installCoordinator.
        resetAppState()
        server = OtaTestServer()
    }

    @After
    fun stop() = server.stop()

    private fun sheetText(activity: MainActivity, id: Int): String {
        // The sheet is shown after the background check returns, so this waits until its fragment
        // has a view.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment")!!.requireView().findViewById<TextView>(id).text.toString()
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun noUpdateShowsUpToDateOnlyWhenAsked() {
        server.release(510, status = "NO_UPDATE")
        val coordinator = server.installCoordinator()
        val activity = startMain()
        // With NO_UPDATE, the check made at start settles to Idle and shows nothing. Only the
        // check passed isUserInitiated = true opens the up-to-date sheet.
        waitUntil { coordinator.uiState.value == UpdateUiState.Idle }
        assertNull(activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment"))
        coordinator.checkForUpdates(activity, isUserInitiated = true)
        assertEquals("Aplikasi Sudah Versi Terbaru", sheetText(activity, R.id.tvUpdateTitle))
    }

    @Test
    fun optionalUpdateShowsTheSheetAndLaterSnoozesIt() {
        server.release(520)
        val coordinator = server.installCoordinator()
        val activity = startMain()
        assertEquals("Versi 5.2", sheetText(activity, R.id.tvUpdateTitle))
        assertEquals("Catatan rilis", sheetText(activity, R.id.tvReleaseNotes))
        // The default APK is 40,000 bytes, which rounds to 0.0 MB.
        assertEquals("0.0 MB", sheetText(activity, R.id.tvSizeBadge))
        activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment")!!.requireView().findViewById<TextView>(R.id.btnLater).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment") == null }
        // After Later, another check without isUserInitiated still reaches UpdateAvailable, but no
        // sheet appears, so the snooze holds.
        coordinator.checkForUpdates(activity)
        waitUntil { coordinator.uiState.value is UpdateUiState.UpdateAvailable }
        assertNull(activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment"))
    }

    @Test
    fun aCheckThatEndsWhileTheScreenIsStoppedShowsItsSheetOnReturn() {
        server.release(510, status = "NO_UPDATE")
        val coordinator = server.installCoordinator()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { coordinator.uiState.value == UpdateUiState.Idle }
        // The check ends while the activity is stopped. The sheet must come from the state the
        // coordinator kept and show only after restart and resume.
        controller.pause().stop()
        server.release(520)
        coordinator.checkForUpdates(controller.get())
        waitUntil { coordinator.uiState.value is UpdateUiState.UpdateAvailable }
        controller.restart().resume()
        assertEquals("Versi 5.2", sheetText(controller.get(), R.id.tvUpdateTitle))
    }

    @Test
    fun mandatoryUpdateShowsTheMandatorySheetWithItsButtons() {
        server.release(520, type = "MANDATORY")
        server.installCoordinator()
        val activity = startMain()
        // Called only to wait until the sheet's view exists.
        sheetText(activity, R.id.tvUpdateTitle)
        val sheet = activity.supportFragmentManager.findFragmentByTag("UpdateBottomSheetFragment")!!.requireView()
        assertEquals(android.view.View.VISIBLE, sheet.findViewById<TextView>(R.id.tvMandatoryBadge).visibility)
        sheet.findViewById<TextView>(R.id.btnMandatoryOpenNote).performClick()
        assertEquals(NotepadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun downloadReportsProgressAndChecksTheApk() {
        val coordinator = server.installCoordinator()
        val payload = server.release(520)
        val states = mutableListOf<String>()
        var error: String? = null
        val metadata = SignedMetadataVerifier(mapOf("test" to server.publicKeyHex))
            .verifyAndExtract(server.envelope(payload).toString())
        // The first callback marks ready-to-install, and the second receives an error message.
        coordinator.startDownload(520, metadata.packageMetadata!!, metadata, { states += "ready" }, { error = it })
        // Records the state's class name on every looper pass, so a Downloading state seen at any
        // moment stays in the list. It stops on an error or on ready.
        waitUntil { states.add(coordinator.uiState.value.javaClass.simpleName); error != null || "ready" in states }
        assertTrue("Downloading" in states)
        // The checksum passes and the file is kept; Robolectric finds no signed archive in these
        // bytes, so the APK check refuses it and ready-to-install is not reached here.
        assertEquals("VERIFICATION_FAILED", (coordinator.uiState.value as UpdateUiState.Error).code)
        // The kept file is named after version code 520 in the updates folder of the cache dir.
        assertTrue(File(RuntimeEnvironment.getApplication().cacheDir, "updates/lorrarel_v520.apk").readBytes().contentEquals(server.apk))
    }

    @Test
    fun installCommitsAnInstallerSessionForTheReceiver() {
        val coordinator = server.installCoordinator()
        val activity = startMain()
        val apk = File(activity.cacheDir, "updates/lorrarel_v520.apk").apply { parentFile!!.mkdirs(); writeBytes(server.apk) }
        // Without install permission, the first call opens the unknown-sources settings screen and
        // marks the coordinator as waiting. Once the permission is granted, the second call
        // commits one installer session and clears that mark.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(false)
        coordinator.installVerifiedApk(activity, apk)
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        assertTrue(coordinator.isAwaitingInstallPermission)
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(coordinator.installVerifiedApk(activity, apk).isSuccess)
        assertEquals(1, activity.packageManager.packageInstaller.allSessions.size)
        assertFalse(coordinator.isAwaitingInstallPermission)
    }

    @Test
    fun settingsCardChecksByHandAndShowsTheOutcome() {
        server.release(520)
        server.installCoordinator()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.viewBinding.cardCheckUpdate.performClick()
        // The pill shows an ellipsis while the check runs and the version name from the payload
        // once it ends.
        assertEquals("…", screen.viewBinding.tvCheckUpdatePill.text.toString())
        waitUntil { screen.viewBinding.tvCheckUpdatePill.text.toString() == "5.2.0" }
    }

    @Test
    fun playChannelOpensTheStore() {
        server.release(520, channel = "play")
        val coordinator = server.installCoordinator()
        val activity = startMain()
        coordinator.startPlayUpdate(activity)
        // The play channel's payload sends this call to the store page for the app's package.
        assertEquals("market://details?id=com.lorrarel.app", shadowOf(activity).nextStartedActivity.dataString)
        // Play answers with no update, so the flow can't start: the store opens instead.
        val play = DefaultPlayUpdateManager(activity, FakeAppUpdateManager(activity))
        var answered = false
        play.checkForPlayUpdate(activity) { _, _ -> answered = true }
        // The answer comes through a callback, so the flow starts only after it has arrived.
        waitUntil { answered }
        play.startUpdateFlow(activity, 9001, false)
        assertEquals("market://details?id=com.lorrarel.app", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun envelopeChecksRefuseBadEnvelopes() {
        val verifier = SignedMetadataVerifier(mapOf("test" to server.publicKeyHex))
        val payload = server.release(520)
        val now = System.currentTimeMillis() / 1000
        assertEquals("5.2.0", verifier.verifyAndExtract(server.envelope(payload).toString()).releaseInfo?.versionName)
        // A refusal means a SecurityException. Passing a fixed now makes the time limits below
        // exact.
        fun refused(env: JSONObject) = runCatching { verifier.verifyAndExtract(env.toString(), now) }.exceptionOrNull() is SecurityException
        // Each envelope below differs from a valid one in a single field or argument.
        assertTrue(refused(server.envelope(payload).put("schema_version", "1.0")))
        assertTrue(refused(server.envelope(payload, keyId = "other")))
        assertTrue(refused(server.envelope(payload).put("expires_at", now + 7200)))
        // Together these lines fix the limits. Issued 299 s ahead passes and 301 s ahead fails.
        // Issued two hours ago with a one-hour lifetime ended an hour ago and is refused.
        assertTrue(refused(server.envelope(payload, issuedAt = now + 301)))
        assertTrue(refused(server.envelope(payload, issuedAt = now - 7200)))
        assertEquals("5.2.0", verifier.verifyAndExtract(server.envelope(payload, issuedAt = now + 299).toString(), now).releaseInfo?.versionName)
    }

    @Test
    fun canonicalJsonSortsKeysAndNormalizesNumbers() {
        val json = JSONObject("""{"b":[2.0,{"z":1,"a":"x"}],"a":10.0,"c":0.5}""")
        // Keys are sorted at every depth, and whole-valued doubles print as integers, so 10.0
        // becomes 10 and 2.0 becomes 2. 0.5 stays as it is.
        assertEquals("""{"a":10,"b":[2,{"a":"x","z":1}],"c":0.5}""", CanonicalJson.format(json))
    }

    @Test
    fun policyChecksRunInOrder() {
        // Each call checks version 520 against an installed 510 on an arm64-v8a device at SDK 30.
        // Each parameter changes one input.
        fun decide(app: String = "com.lorrarel.app", channel: String = "website", minSdk: Int = 21, abis: List<String> = emptyList(), minSupported: Int = 0, sdk: Int = 30) =
            VersionPolicyEvaluator(deviceSdkInt = sdk, deviceSupportedAbis = listOf("arm64-v8a")).evaluate(
                UpdatePayload(app, channel, "UPDATE_AVAILABLE",
                    UpdatePolicy("OPTIONAL", minSupported, 100.0, null),
                    ReleaseInfo(520, "5.2.0", "", emptyMap(), emptyMap()),
                    PackageMetadata("", 1, "", "", minSdk, 34, abis), null), 510)
        // A wrong app id together with a too-high min SDK still gives Blocked, so the app check
        // comes before device support.
        assertTrue(decide(app = "other.app", minSdk = 99) is UpdateDecision.Blocked)
        assertTrue(decide(channel = "beta") is UpdateDecision.Blocked)
        assertTrue(decide(minSdk = 31, abis = listOf("x86")) is UpdateDecision.UnsupportedDevice)
        assertTrue(decide(abis = listOf("x86")) is UpdateDecision.UnsupportedDevice)
        // ABI matching ignores case. An installed 510 below the minimum supported 515 makes the
        // update mandatory even under an OPTIONAL policy.
        assertTrue(decide(abis = listOf("ARM64-V8A"), minSupported = 515) is UpdateDecision.MandatoryUpdate)
        assertTrue(decide() is UpdateDecision.OptionalUpdate)
    }

    @Test
    fun downloadResumesAPartAndRefusesAChecksumMismatch() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val bytes = server.apk
        val sha = java.security.MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val meta = PackageMetadata("${server.baseUrl}/apk", bytes.size.toLong(), sha, "", 21, 34, emptyList())
        // A 1000-byte part plus a stored ETag that matches the server's makes the download ask for
        // bytes=1000-. The joined file must equal the whole APK.
        File(context.cacheDir, "updates/lorrarel_v520.apk.part").apply { parentFile!!.mkdirs(); writeBytes(bytes.copyOf(1000)) }
        context.getSharedPreferences("lorrarel_ota_download", 0).edit().putString("etag_v520", "\"v1\"").commit()
        val file = UpdateDownloadManager(context).downloadApk(520, meta) {}.getOrThrow()
        assertTrue(file.readBytes().contentEquals(bytes))
        // A wrong checksum must fail with SecurityException and leave no part file behind.
        val bad = UpdateDownloadManager(context).downloadApk(521, meta.copy(sha256Checksum = "00")) {}
        assertTrue(bad.exceptionOrNull() is SecurityException)
        assertFalse(File(context.cacheDir, "updates/lorrarel_v521.apk.part").exists())
        // A whole part left by a killed process: the server refuses its range once, then the next call starts over.
        File(context.cacheDir, "updates/lorrarel_v522.apk.part").writeBytes(bytes)
        context.getSharedPreferences("lorrarel_ota_download", 0).edit().putString("etag_v522", "\"v1\"").commit()
        // The part already holds 40,000 bytes, so the request starts at 40,000 and the server
        // answers 416.
        assertTrue(UpdateDownloadManager(context).downloadApk(522, meta) {}.isFailure)
        assertTrue(UpdateDownloadManager(context).downloadApk(522, meta) {}.isSuccess)
    }

    @Test
    fun apkCheckRefusesAWrongVersion() {
        // The build's resources archive carries this app's manifest (com.lorrarel.app, 510).
        val context = RuntimeEnvironment.getApplication()
        // The path is relative to the directory the tests run in.
        val apk = File(context.cacheDir, "app.apk").apply { writeBytes(File("target/resources.ap_").readBytes()) }
        val meta = PackageMetadata("", apk.length(), "", "00", 21, 34, emptyList())
        // Version 520 is expected, but the manifest in the archive says 510, so the check must
        // fail.
        val result = WebsiteUpdateManager(context).verifyApkBinary(apk, 520, meta)
        assertTrue(result.isFailure)
    }
}
