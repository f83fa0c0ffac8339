// Stand-in for the clone engine's logger (the engine can't be had): writes to android.util.Log.
package top.drararen.blackbox.utils;

import android.util.Log;

public final class Slog {
    private Slog() {}

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
