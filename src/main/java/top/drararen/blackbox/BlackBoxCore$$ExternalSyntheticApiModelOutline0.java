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
public final class BlackBoxCore$$ExternalSyntheticApiModelOutline0 {
    public static int getColor(MainActivity mainActivity, int i) {
        return mainActivity.getColor(i);
    }

    /**
     * This constructor takes a notification channel id and exists only from API 26.
     */
    public static Notification.Builder newNotificationBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static NotificationChannel newNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static LocaleList newLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static Object getSystemService(DaemonService daemonService, Class cls) {
        return daemonService.getSystemService(cls);
    }

    public static Object getSystemService(ProxyVpnService proxyVpnService, Class cls) {
        return proxyVpnService.getSystemService(cls);
    }

    public static void noOp() {
    }

    /**
     * The value is assigned directly to the field, so the caller's string or array is stored as
     * is.
     */
    public static void setDeviceProtectedDataDir(ApplicationInfo applicationInfo, String str) {
        applicationInfo.deviceProtectedDataDir = str;
    }

    public static void setSplitNames(ApplicationInfo applicationInfo, String[] strArr) {
        applicationInfo.splitNames = strArr;
    }

    public static void setSigningInfo(PackageInfo packageInfo, SigningInfo signingInfo) {
        packageInfo.signingInfo = signingInfo;
    }

    /**
     * The three-argument startForeground exists only from API 29; i must not be zero, and i2 is
     * the foreground service type bitmask.
     */
    public static void startForeground(ProxyVpnService proxyVpnService, int i, Notification notification, int i2) {
        proxyVpnService.startForeground(i, notification, i2);
    }

    public static void emptyHook() {
    }

    public static void emptyStub() {
    }
}
