// Stand-in for the clone engine's storage layout (the engine can't be had). Each clone keeps its
// data in <filesDir>/blackbox/data/<pkg>/user/<userId> and its external storage in
// <filesDir>/blackbox/external/<userId>/Android/data/<pkg>.
package top.drararen.blackbox.core.env;

import java.io.File;

import top.drararen.blackbox.BlackBoxCore;

public final class BEnvironment {
    private BEnvironment() {}

    private static File root() {
        return new File(BlackBoxCore.getContext().getFilesDir(), "blackbox");
    }

    public static File getDataDir(String packageName, int userId) {
        return new File(root(), "data/" + packageName + "/user/" + userId);
    }

    public static File getDataFilesDir(String packageName, int userId) {
        return new File(getDataDir(packageName, userId), "files");
    }

    public static File getDataCacheDir(String packageName, int userId) {
        return new File(getDataDir(packageName, userId), "cache");
    }

    public static File getExternalDataDir(String packageName, int userId) {
        return new File(root(), "external/" + userId + "/Android/data/" + packageName);
    }

    public static File getExternalDataFilesDir(String packageName, int userId) {
        return new File(getExternalDataDir(packageName, userId), "files");
    }

    public static File getExternalDataCacheDir(String packageName, int userId) {
        return new File(getExternalDataDir(packageName, userId), "cache");
    }
}
