package top.drararen.blackboxa.app

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Engine-facing flags, kept in the app's preferences. Each flag is written through its
 * invalid* setter and read through its getter.
 */
class BlackBoxLoader(context: Context) {
    private val prefs = context.getSharedPreferences("blackbox_loader", Context.MODE_PRIVATE)

    fun useVpnNetwork(): Boolean = prefs.getBoolean("use_vpn_network", false)
    fun invalidUseVpnNetwork(enabled: Boolean) = prefs.edit().putBoolean("use_vpn_network", enabled).apply()

    fun daemonEnable(): Boolean = prefs.getBoolean("daemon_enable", false)
    fun invalidDaemonEnable(enabled: Boolean) = prefs.edit().putBoolean("daemon_enable", enabled).apply()

    fun disableFlagSecure(): Boolean = prefs.getBoolean("disable_flag_secure", false)
    fun invalidDisableFlagSecure(enabled: Boolean) = prefs.edit().putBoolean("disable_flag_secure", enabled).apply()

    fun hideRoot(): Boolean = prefs.getBoolean("hide_root", false)
    fun invalidHideRoot(enabled: Boolean) = prefs.edit().putBoolean("hide_root", enabled).apply()

    /** 0 = dark, 1 = light, 2 = follow the system, as the theme picker numbers them. */
    fun themeMode(): Int = prefs.getInt("theme_mode", 0)
    fun invalidThemeMode(mode: Int) {
        prefs.edit().putInt("theme_mode", mode).apply()
        applyTheme()
    }

    fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode()) {
                0 -> AppCompatDelegate.MODE_NIGHT_YES
                1 -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
