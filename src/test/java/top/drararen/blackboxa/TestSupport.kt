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
        top.drararen.blackbox.BlackBoxCore::class.java
    )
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
