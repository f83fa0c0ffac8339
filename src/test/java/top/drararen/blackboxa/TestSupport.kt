package top.drararen.blackboxa

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Puts an app on the phone's stand-in PackageManager, as if the user had installed it. */
fun installPhoneApp(packageName: String, label: String) {
    val app = RuntimeEnvironment.getApplication()
    val info = PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
            sourceDir = "/data/app/$packageName/base.apk"
        }
    }
    shadowOf(app.packageManager).installPackage(info)
}

/** Runs the main looper until [condition] holds, while the IO work of the screen finishes. */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached in $timeoutMs ms")
}

/**
 * Robolectric gives each test a new application but keeps the classes, so the app's singletons
 * are emptied before each test: caches cleared, "loaded" flags and instances dropped.
 */
fun resetAppState() {
    val holders = listOf(
        top.drararen.blackboxa.biz.manager.CloneCustomizationManager::class.java,
        top.drararen.blackboxa.biz.manager.NotepadManager::class.java,
        top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter::class.java,
        top.drararen.blackbox.BlackBoxCore::class.java,
        androidx.core.content.FileProvider::class.java,
        com.lorrarel.app.ota.coordinator.UpdateCoordinator::class.java
    )
    // Tests reach no update server unless they start their own.
    com.lorrarel.app.ota.net.UpdateRepository.DEFAULT_BASE_URL = ""
    for (holder in holders) for (field in holder.declaredFields) {
        if (!java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
        field.isAccessible = true
        when (val value = field.get(null)) {
            is MutableCollection<*> -> value.clear()
            is MutableMap<*, *> -> value.clear()
            is Boolean -> if (field.name == "isInitialized") field.setBoolean(null, false)
            else -> if (field.name == "instance") field.set(null, null)
        }
    }
}

/** Lays the view out on a phone-sized screen, so lists create their rows. */
fun layOut(view: android.view.View) {
    view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 6000)
}

/** The names on the dashboard's clone tiles, as the screen shows them. */
fun shownNames(activity: top.drararen.blackboxa.view.main.MainActivity): List<String> {
    val list = activity.viewBinding.recyclerView
    layOut(list)
    return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.name)?.text?.toString() }
}

/** Clones the given phone apps (package to label) for user 0, then starts App and MainActivity. */
fun startMain(vararg apps: Pair<String, String>): top.drararen.blackboxa.view.main.MainActivity {
    apps.forEach { (pkg, label) ->
        installPhoneApp(pkg, label)
        org.junit.Assert.assertTrue(top.drararen.blackbox.BlackBoxCore.get().installPackageAsUser(pkg, 0))
    }
    val activity = org.robolectric.Robolectric.buildActivity(top.drararen.blackboxa.view.main.MainActivity::class.java).setup().get()
    waitUntil { !activity.viewModel.uiState.value.isLoading && activity.dashboardAdapter.clones.size == apps.size }
    return activity
}

/** The dialog shown last, and a view of it by id. */
fun dialogView(id: Int): android.view.View =
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id)

/** Types [text] into the input dialog shown last and saves it. */
fun saveInput(text: String) {
    (dialogView(R.id.etInputField) as android.widget.EditText).setText(text)
    dialogView(R.id.btnSaveInput).performClick()
}
