// Stand-in for the clone engine's device-profile service (the engine can't be had): each clone
// gets its own device identity, kept in the engine's preferences and made anew by randomize().
package top.drararen.blackbox.fake.frameworks;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;

import top.drararen.blackbox.BlackBoxCore;

public class BDeviceInfoManager {
    private static final BDeviceInfoManager INSTANCE = new BDeviceInfoManager();
    private static final String[][] DEVICES = {
            {"samsung", "SM-S918B", "dm3q"}, {"Xiaomi", "2211133G", "fuxi"},
            {"google", "Pixel 8", "shiba"}, {"OnePlus", "CPH2449", "salami"},
            {"OPPO", "CPH2525", "OP5961"}, {"vivo", "V2231", "PD2231"}};
    private final SecureRandom random = new SecureRandom();

    public static BDeviceInfoManager get() {
        return INSTANCE;
    }

    public static class DeviceInfo {
        public String brand, model, manufacturer, product, device, buildId, displayId;
        public String androidId, imei, macAddress, serial;
    }

    private SharedPreferences prefs() {
        return BlackBoxCore.getContext().getSharedPreferences("blackbox_device_info", 0);
    }

    /** The clone's profile; one is made the first time a clone is asked for. */
    public synchronized DeviceInfo getDeviceInfo(int userId, String packageName) {
        String stored = prefs().getString(packageName + ":" + userId, null);
        if (stored == null) return randomize(userId, packageName);
        try {
            JSONObject o = new JSONObject(stored);
            DeviceInfo info = new DeviceInfo();
            info.brand = o.getString("brand");
            info.model = o.getString("model");
            info.manufacturer = o.getString("manufacturer");
            info.product = o.getString("product");
            info.device = o.getString("device");
            info.buildId = o.getString("buildId");
            info.displayId = o.getString("displayId");
            info.androidId = o.getString("androidId");
            info.imei = o.getString("imei");
            info.macAddress = o.getString("macAddress");
            info.serial = o.getString("serial");
            return info;
        } catch (JSONException e) {
            return randomize(userId, packageName);
        }
    }

    /** Gives the clone a new random profile and keeps it. */
    public synchronized DeviceInfo randomize(int userId, String packageName) {
        String[] d = DEVICES[random.nextInt(DEVICES.length)];
        DeviceInfo info = new DeviceInfo();
        info.brand = d[0];
        info.manufacturer = d[0];
        info.model = d[1];
        info.device = d[2];
        info.product = d[2];
        info.buildId = "UP1A." + (230000 + random.nextInt(9999)) + "." + String.format(Locale.US, "%03d", random.nextInt(1000));
        info.displayId = info.buildId;
        info.androidId = hex(8);
        StringBuilder imei = new StringBuilder("35");
        while (imei.length() < 15) imei.append(random.nextInt(10));
        info.imei = imei.toString();
        String mac = hex(6);
        info.macAddress = mac.replaceAll("(..)(?!$)", "$1:");
        info.serial = hex(6).toUpperCase(Locale.US);
        JSONObject o = new JSONObject();
        try {
            o.put("brand", info.brand).put("model", info.model).put("manufacturer", info.manufacturer)
                    .put("product", info.product).put("device", info.device).put("buildId", info.buildId)
                    .put("displayId", info.displayId).put("androidId", info.androidId).put("imei", info.imei)
                    .put("macAddress", info.macAddress).put("serial", info.serial);
        } catch (JSONException ignored) {
        }
        prefs().edit().putString(packageName + ":" + userId, o.toString()).apply();
        return info;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format(Locale.US, "%02x", random.nextInt(256)));
        return sb.toString();
    }
}
