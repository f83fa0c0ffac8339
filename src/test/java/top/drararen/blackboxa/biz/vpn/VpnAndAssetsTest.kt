/*
 * Drives MainActivity under Robolectric to check three things: the region picker that starts and
 * stops the proxy VPN, copying a donor user's external files when a second clone of one package
 * launches, and the outside-touch and back handling of a BaseDialogFragment subclass. Each test
 * starts from resetAppState and an activity opened with com.example.game labelled Game. The VPN
 * tests set a non-null prepare result, so picking a region first asks for consent. The test then
 * answers RESULT_OK or RESULT_CANCELED, and that answer decides whether a service start follows.
 */
package top.drararen.blackboxa.biz.vpn

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.roger.catloadinglibrary.BaseDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.core.env.BEnvironment
import top.drararen.blackbox.fake.frameworks.BLocationManager
import top.drararen.blackbox.proxy.ProxyVpnService
import top.drararen.blackboxa.app.AppManager
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.view.main.MainActivity
import top.drararen.blackboxa.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VpnAndAssetsTest {
    /**
     * Set anew before each test by start. choose and the VPN and clone tests read it, so it cannot
     * be used before start has run.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The reset runs before the activity is built, so the activity starts from what
        // resetAppState leaves rather than from what an earlier test stored.
        resetAppState()
        activity = startMain("com.example.game" to "Game")
    }

    /**
     * Opens the location dialog from the header button and clicks the row at regionIndex, using
     * that index as both position and id. It then presses the given button and drains the main
     * looper so the result of the click has run before the caller asserts. The dialog is taken as
     * the latest one shown, so no other dialog may open between the header click and the cast.
     */
    private fun choose(regionIndex: Int, button: Int) {
        activity.viewBinding.btnHeaderLocation.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, regionIndex, regionIndex.toLong())
        dialog.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun regionChosenWithConsentStartsTheVpnThereAndOffStopsIt() {
        // A non-null prepare result makes the shadow report that VPN consent is still needed, so
        // the activity must ask for it before any service starts.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        // Row 1 is compared below against VpnManager.REGIONS[1], so the dialog rows must follow
        // the order of that array.
        choose(1, AlertDialog.BUTTON_POSITIVE)
        val ask = shadowOf(activity).nextStartedActivityForResult
        // Only after this RESULT_OK does the activity go on to start the proxy service.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val started = shadowOf(activity).nextStartedService
        val singapore = VpnManager.REGIONS[1]
        // The service intent must carry the region's display text and its DNS servers as extras.
        // Both sides are turned into lists because arrays have no content equality.
        assertEquals(singapore.displayText, started.getStringExtra(ProxyVpnService.EXTRA_REGION_NAME))
        assertEquals(singapore.dnsServers.toList(), started.getStringArrayExtra(ProxyVpnService.EXTRA_DNS_SERVERS)!!.toList())
        // Choosing a region also moves the engine's global location to that region's latitude, and
        // the zero delta demands an exact copy.
        assertEquals(singapore.latitude, BLocationManager.get().globalLocation.latitude, 0.0)
        // Both the stored VPN flag and the loader's useVpnNetwork setting must be on.
        assertTrue(VpnManager.isVpnEnabled(activity) && AppManager.blackBoxLoader.useVpnNetwork())
        assertEquals(singapore, VpnManager.getSelectedRegion(activity))

        // Pressing the negative button in the same dialog turns the VPN off: the next started
        // service carries ACTION_STOP and the stored flag goes false.
        choose(1, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(ProxyVpnService.ACTION_STOP, shadowOf(activity).nextStartedService.action)
        assertFalse(VpnManager.isVpnEnabled(activity))
    }

    @Test
    fun refusedConsentStartsNothing() {
        ShadowVpnService.setPrepareResult(Intent("consent"))
        choose(2, AlertDialog.BUTTON_POSITIVE)
        val ask = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        // nextStartedService is null when nothing was started, so a cancelled consent must leave
        // no service start and the flag off.
        assertEquals(null, shadowOf(activity).nextStartedService)
        assertFalse(VpnManager.isVpnEnabled(activity))
    }

    @Test
    fun launchingACloneCopiesTheDonorUsersFiles() {
        val pkg = "com.example.game"
        // User 0's external files directory for the package is the donor whose contents the user 1
        // clone should receive.
        val donor = BEnvironment.getExternalDataFilesDir(pkg, 0)
        File(donor, "UserData/settings.cfg").apply { parentFile!!.mkdirs(); writeText("hd") }
        (1..5).forEach { File(donor, "Data/asset$it.u3d").apply { parentFile!!.mkdirs(); writeText("a") } }
        // Installing the package for user 1 makes a second clone. loadAllApps and the wait for two
        // entries make sure the adapter holds it before it is looked up by userId.
        BlackBoxCore.get().installPackageAsUser(pkg, 1)
        activity.loadAllApps()
        waitUntil { activity.dashboardAdapter.clones.size == 2 }
        // The launch goes through the view model's LaunchClone event rather than a tile click. The
        // file is read only once the clone reports running, so the copy must be complete by then.
        activity.viewModel.onEvent(top.drararen.blackboxa.presentation.home.HomeUiEvent.LaunchClone(activity.dashboardAdapter.clones.first { it.userId == 1 }))
        waitUntil { BlackBoxCore.isRunningApplication(pkg, 1) }
        assertEquals("hd", File(BEnvironment.getExternalDataFilesDir(pkg, 1), "UserData/settings.cfg").readText())
    }

    /**
     * A minimal concrete BaseDialogFragment whose view is a bare TextView, so only the base
     * class's touch and key handling is exercised.
     */
    class Sheet : BaseDialogFragment() {
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: android.os.Bundle?) = android.widget.TextView(inflater.context)
    }

    @Test
    fun dialogBaseClosesOnOutsideTouchAndBackWhileCancelable() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each call builds a fresh fragment and sets cancelability before show. It then runs the
        // pending transactions so the dialog exists when show returns.
        fun show(cancelable: Boolean) = Sheet().also {
            it.isCancelable = cancelable
            it.show(host.supportFragmentManager, "sheet")
            host.supportFragmentManager.executePendingTransactions()
        }
        // A single ACTION_DOWN at the origin serves as the outside touch for every onTouch call.
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        val fixed = show(false)
        // While not cancelable, onTouch returns false and the dialog stays showing.
        assertFalse(fixed.onTouch(null, touch))
        assertTrue(fixed.dialog!!.isShowing)
        fixed.dismiss()
        val open = show(true)
        // While cancelable, onTouch returns true and the dismissal finishes once the looper runs.
        // The dialog may then be null or merely hidden, so both are accepted.
        assertTrue(open.onTouch(null, touch))
        ShadowLooper.idleMainLooper()
        assertTrue(open.dialog == null || !open.dialog!!.isShowing)
        val back = show(true)
        // A back key-down sent straight to a cancelable dialog closes it the same way.
        back.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertTrue(back.dialog == null || !back.dialog!!.isShowing)
    }
}
