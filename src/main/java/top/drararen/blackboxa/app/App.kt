package top.drararen.blackboxa.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import top.drararen.blackbox.BlackBoxCore

/**
 * The Application: keeps the app context for the managers and hands it to the clone engine.
 */
class App : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        context = base
        BlackBoxCore.get().doAttachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        AppManager.blackBoxLoader.applyTheme()
    }
}
