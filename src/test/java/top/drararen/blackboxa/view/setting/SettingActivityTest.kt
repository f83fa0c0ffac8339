/*
 * Checks the settings screen under Robolectric. Each test opens a new SettingActivity, taps cards,
 * switches or dialog choices, and checks the stored value in AppManager.blackBoxLoader,
 * LocaleManager or BlackBoxCore. Opening the screen a second time through open() shows that a
 * choice was kept and not only displayed. Some checks reach past the screen: the night mode set
 * through AppCompatDelegate, the main screen's text after a language change, the service started
 * for the daemon, and the intent sent for restore.
 */
package top.drararen.blackboxa.view.setting

import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.core.system.DaemonService
import top.drararen.blackboxa.R
import top.drararen.blackboxa.app.AppManager
import top.drararen.blackboxa.dialogView
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.util.LocaleManager
import top.drararen.blackboxa.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * The tests assume a starting state with no clones and the daemon, flag-secure and root-hide
     * options off, since one tap on each must turn it on.
     */
    @Before
    fun reset() = resetAppState()

    /**
     * Each call builds a separate, resumed instance that reads the stored settings, so a second
     * call shows what was saved.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun backButtonCloseAndVersionShown() {
        val screen = open()
        // The exact version text is expected on screen; any change to the shown version breaks
        // this check.
        assertEquals("5.1.0", screen.viewBinding.tvSettingAppVersion.text.toString())
        screen.viewBinding.btnSettingBack.performClick()
        // isFinishing is true once finish() has been called, which is how closing is seen without
        // a real back stack.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun themeChoiceIsSavedAppliedAndShownAgain() {
        val screen = open()
        screen.viewBinding.cardThemeSetting.performClick()
        dialogView(R.id.cardThemeLight).performClick()
        assertEquals(1, AppManager.blackBoxLoader.themeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        screen.viewBinding.cardThemeSetting.performClick()
        dialogView(R.id.cardThemeSystem).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // A new screen showing the system label proves that the second choice replaced the first
        // in storage.
        assertEquals(screen.getString(R.string.setting_theme_system), open().viewBinding.tvSettingThemePill.text.toString())
    }

    @Test
    fun languageChoiceChangesTheMainScreenStrings() {
        val screen = open()
        screen.viewBinding.cardLanguageSetting.performClick()
        dialogView(R.id.cardLangIn).performClick()
        assertEquals("in", LocaleManager.getLanguage(screen))
        // The toast is already in Indonesian, so it is expected to be built from the newly chosen
        // language.
        assertEquals("Bahasa diubah ke Bahasa Indonesia", ShadowToast.getTextOfLatestToast())
        assertEquals("IN", open().viewBinding.tvSettingLangPill.text.toString())
        val main = startMain()
        // With no clones and no folders after the reset, the localised subtitle reads zero for
        // both.
        assertEquals("0 klon · 0 folder", main.viewBinding.tvHeaderSubtitle.text.toString())
    }

    @Test
    fun switchesAreKeptAndTheDaemonStarts() {
        val screen = open()
        // Tapping the card, not the switch, must turn the daemon on and start DaemonService;
        // nextStartedService only reads the recorded intent, so the service itself does not run.
        screen.viewBinding.cardDaemon.performClick()
        assertEquals(DaemonService::class.java.name, shadowOf(screen).nextStartedService.component?.className)
        // Flag-secure is toggled on its switch while the other two are toggled through their
        // cards, so both ways of toggling are covered by the check after.
        screen.viewBinding.switchFlagSecure.performClick()
        screen.viewBinding.cardRootHide.performClick()
        val loader = AppManager.blackBoxLoader
        assertEquals(listOf(true, true, true), listOf(loader.daemonEnable(), loader.disableFlagSecure(), loader.hideRoot()))
        val again = open().viewBinding
        assertTrue(again.switchDaemon.isChecked && again.switchFlagSecure.isChecked && again.switchRootHide.isChecked)
        // Turning the switch off must clear the stored flag; whether the service then stops is not
        // checked.
        again.switchDaemon.performClick()
        assertFalse(loader.daemonEnable())
    }

    @Test
    fun infoButtonOpensTheFeatureGuide() {
        val screen = open()
        screen.viewBinding.btnInfoRoot.performClick()
        assertEquals(screen.getString(R.string.guide_root_func), (dialogView(R.id.tvGuideFunction) as TextView).text.toString())
    }

    @Test
    fun gmsCardSwitchesTheEngineState() {
        val screen = open()
        // The starting value is read first, so the test holds whether GMS begins on or off.
        val before = BlackBoxCore.get().isGmsEnabled
        screen.viewBinding.cardGmsManager.performClick()
        assertEquals(!before, BlackBoxCore.get().isGmsEnabled)
        // Traced: when GMS was on before the tap, it is now off and the summary must show
        // disable_gms_hint; when it was off, it must show enable_gms_hint.
        val hint = if (before) R.string.disable_gms_hint else R.string.enable_gms_hint
        assertEquals(screen.getString(hint), screen.viewBinding.tvGmsSummary.text.toString())
    }

    @Test
    fun backupAndRestoreCardsOpenTheirFlows() {
        val screen = open()
        screen.viewBinding.cardBackupAll.performClick()
        // With no clones installed, backup must stop at a toast instead of starting its flow.
        assertEquals(screen.getString(R.string.toast_no_clones_to_backup), ShadowToast.getTextOfLatestToast())
        screen.viewBinding.cardRestoreBackup.performClick()
        // Polls until the picker's start is recorded, so the test does not rely on it happening at
        // once; peek leaves the intent in place for the read on the next line.
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, shadowOf(screen).nextStartedActivityForResult.intent.action)
    }
}
