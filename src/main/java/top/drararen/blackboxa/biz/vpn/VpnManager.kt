/*
 * Keeps the VPN on/off flag and the chosen region in private shared preferences, and drives
 * ProxyVpnService from them. getSelectedRegion reads the stored id and falls back to the first
 * entry of REGIONS. setSelectedRegion stores a new id and, if the service reports it is running,
 * calls startVpn again with that region. startVpn sets a global location from the region's
 * coordinates when both are non-zero, starts the service with the region's label and DNS servers,
 * switches the loader to the VPN network, and then records the flag as enabled. stopVpn undoes the
 * last three of those steps.
 */
package top.drararen.blackboxa.biz.vpn

import android.content.Context
import android.content.SharedPreferences

import top.drararen.blackbox.entity.location.BLocation
import top.drararen.blackbox.fake.frameworks.BLocationManager
import top.drararen.blackbox.proxy.ProxyVpnService
import top.drararen.blackboxa.app.AppManager

/**
 * Centralized VPN state manager with persistent preferences.
 */
object VpnManager {
    private const val PREFS_NAME     = "VpnPreferences"
    private const val KEY_VPN_ENABLED = "vpn_enabled"
    private const val KEY_REGION_ID   = "vpn_region_id"

    /**
     * Order matters here because index 0 is the fallback for an unknown stored id. GLOBAL has 0.0
     * coordinates, so startVpn leaves the location unchanged for it.
     */
    val REGIONS = listOf(
        VpnRegion("ID", "🇮🇩", "Indonesia", "Jakarta",           arrayOf("1.1.1.1", "8.8.8.8", "1.0.0.1"), -6.2088, 106.8456),
        VpnRegion("SG", "🇸🇬", "Singapore", "Singapore",         arrayOf("1.1.1.1", "8.8.8.8"),            1.3521,  103.8198),
        VpnRegion("MY", "🇲🇾", "Malaysia",  "Kuala Lumpur",      arrayOf("1.1.1.1", "8.8.8.8"),            3.1390,  101.6869),
        VpnRegion("GLOBAL", "🌐", "Global",   "Cloudflare / Google",  arrayOf("1.1.1.1", "8.8.8.8"),            0.0,     0.0),
    )

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isVpnEnabled(context: Context): Boolean =
        getPrefs(context).getBoolean(KEY_VPN_ENABLED, false)

    fun setVpnEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_VPN_ENABLED, enabled).apply()
    }

    fun getSelectedRegion(context: Context): VpnRegion {
        // The default "ID" matches the first entry. Any stored id not found in REGIONS also
        // resolves to REGIONS[0].
        val id = getPrefs(context).getString(KEY_REGION_ID, "ID")
        return REGIONS.find { it.id == id } ?: REGIONS[0]
    }

    fun setSelectedRegion(context: Context, region: VpnRegion) {
        getPrefs(context).edit().putString(KEY_REGION_ID, region.id).apply()
        // If VPN is currently running, restart with new region
        if (isVpnActuallyRunning()) {
            startVpn(context, region)
        }
    }

    fun isVpnActuallyRunning(): Boolean = ProxyVpnService.isRunning()

    fun startVpn(context: Context, region: VpnRegion = getSelectedRegion(context)) {
        try {
            // Set GPS location to match VPN region
            if (region.latitude != 0.0 && region.longitude != 0.0) {
                // An exception while setting the location is swallowed here, so the service still
                // starts without it.
                try {
                    val bloc = BLocation(
                        region.latitude, region.longitude
                    )
                    BLocationManager.get()
                        .setGlobalLocation(bloc)
                } catch (_: Exception) { }
            }
            ProxyVpnService.startVpn(context, region.displayText, region.dnsServers)
            AppManager.blackBoxLoader.invalidUseVpnNetwork(true)
            // The flag is written only after the service call and the loader update return without
            // throwing. If either throws, the outer catch leaves the stored flag as it was.
            setVpnEnabled(context, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopVpn(context: Context) {
        try {
            ProxyVpnService.stopVpn(context)
            AppManager.blackBoxLoader.invalidUseVpnNetwork(false)
            setVpnEnabled(context, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
