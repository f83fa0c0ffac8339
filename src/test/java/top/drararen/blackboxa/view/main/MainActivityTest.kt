/*
 * Checks MainActivity's first screen: tiles and the clone counter built from the engine's entries,
 * the empty state, a tap launching a clone, and search filtering. Each test resets state, then
 * starts the activity through startMain with the package and label pairs it needs. Names are read
 * with shownNames and sorted where order is not under test.
 */
package top.drararen.blackboxa.view.main

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.R
import top.drararen.blackboxa.shownNames
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun reset() = top.drararen.blackboxa.resetAppState()


    @Test
    fun startShowsTheEngineClonesAndCounters() {
        val activity = startMain("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        // Two entries give two tiles, a counter of 2 and a hidden state view.
        assertEquals(listOf("Chat", "Maps"), shownNames(activity).sorted())
        assertEquals("2", activity.viewBinding.tvStatClonesCount.text.toString())
        assertEquals(View.GONE, activity.viewBinding.stateView.visibility)
    }

    @Test
    fun emptyEngineShowsTheEmptyState() {
        // With no entries, the state view is visible and shows the empty text.
        val activity = startMain()
        assertEquals(View.VISIBLE, activity.viewBinding.stateView.visibility)
        assertEquals(activity.getString(R.string.empty_empty), activity.viewBinding.stateView.text.toString())
    }

    @Test
    fun tapLaunchesTheClone() {
        val activity = startMain("com.example.chat" to "Chat")
        shownNames(activity)
        // The first tile's card is clicked, and the test passes once the engine reports the user 0
        // clone running.
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.cardApp).performClick()
        waitUntil { BlackBoxCore.isRunningApplication("com.example.chat", 0) }
    }

    @Test
    fun searchKeepsOnlyMatchesAndClearRestores() {
        val activity = startMain("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        // map matches only Maps, so the adapter drops to one item; the clear button restores both.
        activity.viewBinding.etDashboardSearch.setText("map")
        waitUntil { activity.dashboardAdapter.itemCount == 1 }
        assertEquals(listOf("Maps"), shownNames(activity))
        activity.viewBinding.btnClearSearch.performClick()
        waitUntil { activity.dashboardAdapter.itemCount == 2 }
    }
}
