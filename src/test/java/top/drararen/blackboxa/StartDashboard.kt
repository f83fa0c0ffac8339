/*
 * Runs as a Robolectric test to print a text view of the main dashboard. It installs each clone
 * from the clones property on the device and into the engine as user 0, then starts MainActivity
 * and waits for loading to end. Next it lays the screen out at 1080 by 4000 px so the list builds
 * its tiles. Finally it prints the header, the counters and one line per tile.
 */
package top.drararen.blackboxa

import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.view.main.MainActivity

/**
 * Not a test: the README's start command. Puts the apps named by -Dclones=pkg:Label,... on the
 * phone and into the engine, starts App and MainActivity as Android does, and prints the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class StartDashboard {
    @Test
    fun start() {
        // -DotaUrl=http://localhost:PORT points the automatic update check at a server here.
        com.lorrarel.app.ota.net.UpdateRepository.DEFAULT_BASE_URL = System.getProperty("otaUrl", "")
        System.getProperty("clones", "com.example.chat:Chat,com.example.maps:Maps").split(',')
            .filter { it.contains(':') }
            .forEach { entry ->
                val (pkg, label) = entry.split(':', limit = 2)
                installPhoneApp(pkg, label)
                BlackBoxCore.get().installPackageAsUser(pkg, 0)
            }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { !activity.viewModel.uiState.value.isLoading }
        val b = activity.viewBinding
        b.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        b.root.layout(0, 0, 1080, 4000)
        println("== ${b.tvHeaderSubtitle.text}  ${b.tvHeaderVersionBadge.text}")
        println("clones ${b.tvStatClonesCount.text}, folders ${b.tvStatFolderCount.text}, hidden ${b.tvHiddenCountBadge.text}")
        if (b.stateView.visibility == View.VISIBLE) println(b.stateView.text)
        for (i in 0 until b.recyclerView.childCount) {
            val tile = b.recyclerView.getChildAt(i)
            // Clone tiles and folder tiles use different ids, so each lookup falls back to the
            // folder's id.
            val name = tile.findViewById<TextView>(R.id.name) ?: tile.findViewById(R.id.tvFolderName)
            val badge = tile.findViewById<TextView>(R.id.tvCloneBadge) ?: tile.findViewById(R.id.tvFolderBadge)
            val running = tile.findViewById<View>(R.id.viewRunningDot)?.visibility == View.VISIBLE
            println("- ${name.text} ${badge.text}${if (running) " (running)" else ""}")
        }
    }
}
