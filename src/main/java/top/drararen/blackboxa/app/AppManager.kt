package top.drararen.blackboxa.app

/**
 * Hands out the app's loader, which keeps the flags the engine reads in the app's preferences.
 */
object AppManager {
    val blackBoxLoader: BlackBoxLoader get() = BlackBoxLoader(App.context)
}
