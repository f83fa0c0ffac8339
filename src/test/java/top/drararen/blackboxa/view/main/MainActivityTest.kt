package top.drararen.blackboxa.view.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.R
import top.drararen.blackboxa.installPhoneApp
import top.drararen.blackboxa.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun reset() = top.drararen.blackboxa.resetAppState()


    private fun shownNames(activity: MainActivity): List<String> {
        val list = activity.viewBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
    }

    private fun startWith(vararg apps: Pair<String, String>): MainActivity {
        apps.forEach { (pkg, label) ->
            installPhoneApp(pkg, label)
            assertTrue(BlackBoxCore.get().installPackageAsUser(pkg, 0))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { !activity.viewModel.uiState.value.isLoading && activity.dashboardAdapter.itemCount == apps.size }
        return activity
    }

    @Test
    fun startShowsTheEngineClonesAndCounters() {
        val activity = startWith("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        assertEquals(listOf("Chat", "Maps"), shownNames(activity).sorted())
        assertEquals("2", activity.viewBinding.tvStatClonesCount.text.toString())
        assertEquals(View.GONE, activity.viewBinding.stateView.visibility)
    }

    @Test
    fun emptyEngineShowsTheEmptyState() {
        val activity = startWith()
        assertEquals(View.VISIBLE, activity.viewBinding.stateView.visibility)
        assertEquals(activity.getString(R.string.empty_empty), activity.viewBinding.stateView.text.toString())
    }

    @Test
    fun tapLaunchesTheClone() {
        val activity = startWith("com.example.chat" to "Chat")
        shownNames(activity)
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.cardApp).performClick()
        waitUntil { BlackBoxCore.isRunningApplication("com.example.chat", 0) }
    }

    @Test
    fun searchKeepsOnlyMatchesAndClearRestores() {
        val activity = startWith("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        activity.viewBinding.etDashboardSearch.setText("map")
        waitUntil { activity.dashboardAdapter.itemCount == 1 }
        assertEquals(listOf("Maps"), shownNames(activity))
        activity.viewBinding.btnClearSearch.performClick()
        waitUntil { activity.dashboardAdapter.itemCount == 2 }
    }
}
