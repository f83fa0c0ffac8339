package top.drararen.blackbox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.os.LocaleList;

import java.util.Locale;

import top.drararen.blackbox.core.system.DaemonService;
import top.drararen.blackbox.proxy.ProxyVpnService;
import top.drararen.blackboxa.view.main.MainActivity;

/**
 * Each method wraps one platform call that needs a newer API level than the base constructors, so
 * callers must check Build.VERSION.SDK_INT before using them.
 */
public final class ApiLevelCompat {
    public static int getColor(MainActivity mainActivity, int colorRes) {
        return mainActivity.getColor(colorRes);
    }

    /**
     * This constructor takes a notification channel id and exists only from API 26.
     */
    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static Object getSystemService(DaemonService daemonService, Class serviceClass) {
        return daemonService.getSystemService(serviceClass);
    }

    public static Object getSystemService(ProxyVpnService proxyVpnService, Class serviceClass) {
        return proxyVpnService.getSystemService(serviceClass);
    }

    public static void noOp() {
    }

    /**
     * The value is assigned directly to the field, so the caller's string or array is stored as
     * is.
     */
    public static void setDeviceProtectedDataDir(ApplicationInfo applicationInfo, String dir) {
        applicationInfo.deviceProtectedDataDir = dir;
    }

    public static void setSplitNames(ApplicationInfo applicationInfo, String[] splitNames) {
        applicationInfo.splitNames = splitNames;
    }

    public static void setSigningInfo(PackageInfo packageInfo, SigningInfo signingInfo) {
        packageInfo.signingInfo = signingInfo;
    }

    /**
     * The three-argument startForeground exists only from API 29; id must not be zero, and
     * foregroundServiceType is a bitmask.
     */
    public static void startForeground(ProxyVpnService proxyVpnService, int id, Notification notification, int foregroundServiceType) {
        proxyVpnService.startForeground(id, notification, foregroundServiceType);
    }

    public static void emptyHook() {
    }

    public static void emptyStub() {
    }
}
