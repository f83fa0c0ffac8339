// Stand-in for the clone engine (the engine that runs other APKs in a sandbox can't be had). It
// keeps the engine's bookkeeping for real: the installed clones (package and user) in its
// preferences, each clone's data folder (BEnvironment), the users, and the set of running clones.
// Launching a clone marks it running; nothing is executed.
package top.drararen.blackbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import top.drararen.blackbox.core.env.BEnvironment;
import top.drararen.blackbox.utils.FileUtils;

public class BlackBoxCore {
    private static final BlackBoxCore INSTANCE = new BlackBoxCore();
    private static Context sContext;
    private static final Set<String> sRunning = ConcurrentHashMap.newKeySet();

    public static class BUserInfo {
        public final int id;

        BUserInfo(int id) {
            this.id = id;
        }
    }

    public static BlackBoxCore get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return sContext;
    }

    public static BlackBoxCore getPackageManager() {
        return INSTANCE;
    }

    public void doAttachBaseContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static String key(String packageName, int userId) {
        return packageName + ":" + userId;
    }

    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("blackbox_core", Context.MODE_PRIVATE);
    }

    private Set<String> installed() {
        return new HashSet<>(prefs().getStringSet("installed", new HashSet<>()));
    }

    public static boolean isRunningApplication(String packageName, int userId) {
        return sRunning.contains(key(packageName, userId));
    }

    public synchronized List<BUserInfo> getUsers() {
        Set<Integer> ids = new TreeSet<>();
        for (String id : prefs().getStringSet("users", new HashSet<>())) ids.add(Integer.parseInt(id));
        List<BUserInfo> users = new ArrayList<>();
        for (int id : ids) users.add(new BUserInfo(id));
        return users;
    }

    public synchronized boolean isInstalled(String packageName, int userId) {
        return installed().contains(key(packageName, userId));
    }

    /** Every clone under the user, as the phone's ApplicationInfo of its package. */
    public synchronized List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (String k : installed()) {
            int cut = k.lastIndexOf(':');
            if (Integer.parseInt(k.substring(cut + 1)) != userId) continue;
            apps.add(applicationInfo(k.substring(0, cut)));
        }
        return apps;
    }

    /** Every clone of every user. */
    public synchronized List<ApplicationInfo> getInstalledApplications(int flags) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (BUserInfo user : getUsers()) apps.addAll(getInstalledApplications(flags, user.id));
        return apps;
    }

    private ApplicationInfo applicationInfo(String packageName) {
        String apk = prefs().getString("apk:" + packageName, null);
        ApplicationInfo info = null;
        try {
            info = sContext.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info == null) {
            info = new ApplicationInfo();
            info.packageName = packageName;
        }
        if (apk != null) {
            info.sourceDir = apk;
            info.publicSourceDir = apk;
        }
        return info;
    }

    /**
     * Installs a package that is installed on the phone, or an APK file by its path, for the
     * user, creating the user when it is new. Returns false for an unknown package or archive.
     */
    public synchronized boolean installPackageAsUser(String source, int userId) {
        String packageName = source;
        String apk = null;
        File file = new File(source);
        if (file.isFile()) {
            PackageInfo info = sContext.getPackageManager().getPackageArchiveInfo(source, 0);
            if (info == null) return false;
            packageName = info.packageName;
            // The engine keeps its own copy of the APK, as an installer does.
            File kept = new File(sContext.getFilesDir(), "blackbox/app/" + packageName + "/base.apk");
            FileUtils.copyFile(file, kept);
            apk = kept.getPath();
        } else {
            try {
                sContext.getPackageManager().getApplicationInfo(source, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        Set<String> installed = installed();
        installed.add(key(packageName, userId));
        Set<String> users = new HashSet<>(prefs().getStringSet("users", new HashSet<>()));
        users.add(String.valueOf(userId));
        SharedPreferences.Editor editor = prefs().edit().putStringSet("installed", installed).putStringSet("users", users);
        if (apk != null) editor.putString("apk:" + packageName, apk);
        editor.commit();
        FileUtils.mkdirs(BEnvironment.getDataDir(packageName, userId));
        return true;
    }

    /** Removes the clone and its data. Returns false when it is not installed. */
    public synchronized boolean uninstallPackageAsUser(String packageName, int userId) {
        Set<String> installed = installed();
        if (!installed.remove(key(packageName, userId))) return false;
        prefs().edit().putStringSet("installed", installed).commit();
        sRunning.remove(key(packageName, userId));
        FileUtils.deleteDir(BEnvironment.getDataDir(packageName, userId));
        FileUtils.deleteDir(BEnvironment.getExternalDataDir(packageName, userId));
        return true;
    }

    /** Starts the clone: it counts as running until it is stopped. */
    public boolean launchApk(String packageName, int userId) {
        if (!isInstalled(packageName, userId)) return false;
        sRunning.add(key(packageName, userId));
        return true;
    }

    public void stopPackage(String packageName, int userId) {
        sRunning.remove(key(packageName, userId));
    }

    /** Stops the clone and empties its data folders, keeping it installed. */
    public void clearPackage(String packageName, int userId) {
        stopPackage(packageName, userId);
        File data = BEnvironment.getDataDir(packageName, userId);
        FileUtils.deleteDir(data);
        FileUtils.deleteDir(BEnvironment.getExternalDataDir(packageName, userId));
        FileUtils.mkdirs(data);
    }

    public boolean isGmsEnabled() {
        return prefs().getBoolean("gms_enabled", true);
    }

    public void setGmsEnabled(boolean enabled) {
        prefs().edit().putBoolean("gms_enabled", enabled).apply();
    }
}
