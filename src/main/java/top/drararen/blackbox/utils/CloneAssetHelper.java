/*
 * Mirrors a cloned app's game data into a clone user's storage, so that user does not start
 * without assets. syncGameAssets drives every stage. It first makes the cache jars writable, then
 * finds a donor external files directory on another user ID or on the real external storage. From
 * there it copies the non-account UserData entries, links or copies the donor Data directory, and
 * copies non-account internal files from user 0. For one package only, it then downloads missing
 * bundles from a list of CDN bases. hasValidAssets is the test used between these stages, and a
 * shared set of package_user keys lets later calls return early once a user's assets are valid.
 */
package top.drararen.blackbox.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import top.drararen.blackbox.core.env.BEnvironment;

/**
 * Ensures that game data assets are mirrored to clone users.
 *
 * Sources:
 *  1. DONOR – another user (or the real external storage path) with valid assets;
 *     its Data/ directory is symlinked, or copied if symlinking fails.
 *  2. INTERNAL – non-account files from user 0's internal files directory.
 *  3. HOT-UPDATE BOOTSTRAP – for Royal Domino, missing assets are downloaded
 *     from the CDN, trying several base URLs.
 */
public class CloneAssetHelper {

    public static final String TAG = "CloneAssetHelper";

    // ── Royal Domino CDN configuration ──────────────────────────────────────
    private static final String PKG_ROYAL_DOMINO = "com.huoys.royaldomino";
    /**
     * Base URLs are tried in array order by downloadWithFallback, and each file name is appended
     * directly, so every entry must end with a slash.
     */
    private static final String[] ROYAL_DOMINO_CDN_BASES = {
        "https://cdn.oxsedgefusion.com/Indonesia_PLATFORM/android/hotres/Hall/6/373/",
        "https://cdn.royalfaid.com/Indonesia_PLATFORM/android/hotres/Hall/6/373/",
        "https://idn-cdn.royalstid.com/Indonesia_PLATFORM/android/hotres/Hall/6/373/"
    };
    /**
     * Holds keys of the form package_userId for users whose assets were valid after a sync. It is
     * backed by a ConcurrentHashMap so that concurrent syncs can add to it and read it. A key only
     * skips work while hasValidAssets still holds, so removing the Data directory brings on a
     * fresh sync.
     */
    private static final java.util.Set<String> sSyncedClones = Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Convenience variant that does not listen to progress updates.
     */
    public static void syncGameAssets(String packageName, int userId) {
        // Passing null means no progress messages are sent, because every listener call below is
        // null-checked.
        syncGameAssets(packageName, userId, null);
    }

    /**
     * Ensure the clone user has game assets. 
     * Must be called on a background thread if downloading is expected.
     */
    public static void syncGameAssets(String packageName, int userId, StatusListener listener) {
        // Negative user IDs and null packages are rejected silently, and nothing runs for them,
        // not even the jar repair.
        if (userId < 0 || packageName == null) return;

        // This runs before the cache check, so jar write access is restored on every call, even
        // when the assets are already synced.
        repairReadOnlyCacheJars(packageName, userId);

        // For example, package p and user 3 give the key p_3.
        String cacheKey = packageName + "_" + userId;

        File targetExternal = BEnvironment.getExternalDataFilesDir(packageName, userId);
        if (targetExternal == null) return;

        FileUtils.mkdirs(targetExternal);

        // Both conditions are needed: the set remembers a past success, and hasValidAssets
        // confirms that the files are still there.
        if (sSyncedClones.contains(cacheKey) && hasValidAssets(packageName, targetExternal)) {
            return;
        }

        try {
            // ── Step 1: Try resolving a donor path from any installed clone ──
            File donorExternal = findDonorExternalFilesDir(packageName, userId);

            // With no donor, the UserData and Data steps are skipped, but the internal copy and
            // the CDN step still run.
            if (donorExternal == null || !donorExternal.exists()) {
                // No clone donor data found – will attempt hot-update bootstrap below.
            } else {
                File donorUserData = new File(donorExternal, "UserData");
                File targetUserData = new File(targetExternal, "UserData");

                // ── Step 2: Copy non-account UserData entries ──
                if (donorUserData.exists()) {
                    FileUtils.mkdirs(targetUserData);
                    File[] children = donorUserData.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            String name = child.getName();
                            // Names matched by isAccountSpecificFile are left out, so those
                            // entries are not carried over from the donor.
                            if (isAccountSpecificFile(name)) continue;
                            
                            File dest = new File(targetUserData, name);
                            // Directories go through copyDir whether or not the destination
                            // exists. A plain file is copied only when no file of that name is
                            // there yet, and a failed file copy is ignored so the loop moves on.
                            if (child.isDirectory()) {
                                FileUtils.copyDir(child, dest);
                            } else if (!dest.exists()) {
                                try { FileUtils.copyFile(child, dest); } catch (Exception ignored) {}
                            }
                        }
                    }
                }

                // ── Step 3: Copy/Symlink donor data ──────────────────────────
                File donorDataDir = new File(donorExternal, "Data");
                File targetDataDir = new File(targetExternal, "Data");
                // Validity is checked again, so a target that already has valid assets keeps its
                // own Data directory.
                if (donorDataDir.exists() && !hasValidAssets(packageName, targetExternal)) {
                    boolean symlinked = false;
                    try {
                        if (targetDataDir.exists()) {
                            // Any existing Data directory is removed first, because symlink fails
                            // when the link path already exists.
                            FileUtils.deleteDir(targetDataDir);
                        }
                        // Errors thrown here, including from the delete above, are caught as
                        // Throwable and lead to the copy fallback.
                        android.system.Os.symlink(donorDataDir.getAbsolutePath(), targetDataDir.getAbsolutePath());
                        symlinked = true;
                        Slog.d(TAG, "Symlinked Data/ directory for user " + userId
                                + " from " + donorDataDir.getAbsolutePath());
                    } catch (Throwable t) {
                        Slog.d(TAG, "Symlink not permitted, copying: " + t.getMessage());
                    }

                    if (!symlinked) {
                        // Reached when linking or the earlier delete threw; the donor's Data tree
                        // is then duplicated instead of linked.
                        FileUtils.copyDir(donorDataDir, targetDataDir);
                    }
                }
            }

            // ── Step 4: Copy internal files from user 0 ──
            if (userId > 0) {
                File donorInternal = BEnvironment.getDataFilesDir(packageName, 0);
                File targetInternal = BEnvironment.getDataFilesDir(packageName, userId);
                if (donorInternal != null && donorInternal.exists() && targetInternal != null) {
                    FileUtils.mkdirs(targetInternal);
                    File[] internalFiles = donorInternal.listFiles();
                    if (internalFiles != null) {
                        for (File f : internalFiles) {
                            String n = f.getName();
                            if (isAccountSpecificFile(n)) continue;
                            
                            File target = new File(targetInternal, n);
                            if (!target.exists()) {
                                if (f.isDirectory()) {
                                    FileUtils.copyDir(f, target);
                                } else {
                                    try {
                                        FileUtils.copyFile(f, target);
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    }
                }
            }

            // ── Step 5: CDN bootstrap if still no valid assets ────────────
            if (PKG_ROYAL_DOMINO.equals(packageName) && !hasValidAssets(packageName, targetExternal)) {
                File targetDataDir = new File(targetExternal, "Data");
                ensureRoyalDominoHotUpdate(targetDataDir, listener);
            }

            // The key is recorded only on success, so a failed or partial download leads to
            // another attempt on the next call.
            if (hasValidAssets(packageName, targetExternal)) {
                sSyncedClones.add(cacheKey);
            }
            Slog.d(TAG, "Completed asset sync for " + packageName + " user " + userId);

        } catch (Throwable t) {
            // Any failure, including from BEnvironment or FileUtils, ends the sync with a warning
            // instead of reaching the caller.
            Slog.w(TAG, "Error syncing game assets for user " + userId + ": " + t.getMessage());
        }
    }

    /**
     * Makes each .jar file directly inside the user's cache directory writable by its owner.
     * Subdirectories are not scanned, and all errors are swallowed, so this never stops the sync.
     */
    private static void repairReadOnlyCacheJars(String packageName, int userId) {
        try {
            File cacheDir = BEnvironment.getDataCacheDir(packageName, userId);
            if (cacheDir == null || !cacheDir.exists()) return;

            File[] files = cacheDir.listFiles();
            if (files == null) return;
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".jar")) {
                    continue;
                }
                if (!file.canWrite()) {
                    file.setWritable(true, true);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * For the special package, Data is valid only when the asset list and three named bundles
     * exist. For any other package it needs at least five entries of any kind, so a Data directory
     * holding four files counts as invalid.
     */
    private static boolean hasValidAssets(String packageName, File externalPath) {
        if (externalPath == null) return false;
        File dataDir = new File(externalPath, "Data");
        if (!dataDir.exists()) return false;
        if (PKG_ROYAL_DOMINO.equals(packageName)) {
            return new File(dataDir, "AssetsList.ini").exists() &&
                   new File(dataDir, "client_model_lua.u3d").exists() &&
                   new File(dataDir, "prefab.u3d").exists() &&
                   new File(dataDir, "scene.u3d").exists();
        }
        String[] children = dataDir.list();
        return children != null && children.length >= 5;
    }

    /**
     * Checks user IDs 0 through 10 in order and returns the first one with valid assets, so the
     * lowest-numbered valid user wins. The real Android/data path is tried only if none qualifies,
     * and null means nothing was found.
     */
    private static File findDonorExternalFilesDir(String packageName, int excludeUserId) {
        // Scan user IDs 0 to 10, skipping the target user, for a valid data source.
        for (int uid = 0; uid <= 10; uid++) {
            if (uid == excludeUserId) continue;
            File dir = BEnvironment.getExternalDataFilesDir(packageName, uid);
            if (hasValidAssets(packageName, dir)) {
                return dir;
            }
        }

        try {
            // getExternalStorageDirectory is deprecated, and its path may be unreadable under
            // scoped storage, hence the canRead test and the catch.
            File realPath = new File(android.os.Environment.getExternalStorageDirectory(),
                    "Android/data/" + packageName + "/files");
            if (realPath.canRead() && hasValidAssets(packageName, realPath)) {
                return realPath;
            }
        } catch (Throwable ignored) {}
        return null;
    }

    /** Returns true if the given file resolves to a location inside the given directory. */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so that a sibling such as Data2 does not match a directory
            // named Data. Canonical paths resolve .. segments and symlinks before the comparison.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Safely parse a string to a long with a default fallback of 0L. */
    private static long parseLongSafe(String str) {
        // Null, blank or non-numeric input yields 0, which the caller treats as an unknown size.
        try { return Long.parseLong(str.trim()); } catch (Exception e) { return 0L; }
    }

    /**
     * Bootstrap Royal Domino hot-update assets with 3x fallback and 6-threaded parallel downloads.
     */
    private static void ensureRoyalDominoHotUpdate(File dataDir, StatusListener listener) {
        try {
            FileUtils.mkdirs(dataDir);
            File localList = new File(dataDir, "AssetsList.ini");
            
            // A list shorter than 100 bytes is treated as incomplete and fetched again. If it
            // cannot be fetched, no bundle work is attempted.
            if (!localList.exists() || localList.length() < 100) {
                if (listener != null) listener.onStatus("Menyiapkan konfigurasi game terbaru...");
                if (!downloadWithFallback("AssetsList.ini", localList)) {
                    Slog.w(TAG, "Failed to download AssetsList.ini from Royal Domino CDN");
                    return;
                }
            }

            List<String> missingBundles = new ArrayList<>();
            // The reader is closed even when reading the list fails.
            try (java.io.BufferedReader br = new java.io.BufferedReader(new java.io.FileReader(localList))) {
                String line;
                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    // Only lines ending in ,base are bootstrapped, and their first field must name
                    // a .u3d file. For example, scene.u3d,x,1234,base gives the name scene.u3d and
                    // an expected size of 1234.
                    if (line.endsWith(",base")) {
                        String[] parts = line.split(",");
                        if (parts.length > 0 && parts[0].endsWith(".u3d")) {
                            File target = new File(dataDir, parts[0]);
                            // Rejects names such as ../x.u3d, whose canonical path falls outside
                            // dataDir.
                            if (!isInsideDir(dataDir, target)) {
                                Slog.w(TAG, "Skipping asset outside Data directory: " + parts[0]);
                                continue;
                            }
                            long expectedSize = parts.length > 2 ? parseLongSafe(parts[2]) : 0L;
                            // A file is fetched again when it is missing or when a positive
                            // expected size differs from its length. With a size of 0, an existing
                            // file is accepted at any length.
                            if (!target.exists() || (expectedSize > 0 && target.length() != expectedSize)) {
                                missingBundles.add(parts[0]);
                            }
                        }
                    }
                }
            }

            if (!missingBundles.isEmpty()) {
                final int totalCount = missingBundles.size();
                final AtomicInteger downloadedCount = new AtomicInteger(0);
                Slog.d(TAG, "Bootstrapping " + totalCount + " Royal Domino base bundles from CDN...");
                if (listener != null) listener.onStatus("Memperbarui aset game (0/" + totalCount + ")...");

                // Six worker threads download in parallel. Each writes to its own .tmp file, so an
                // unfinished download never replaces the existing bundle.
                ExecutorService executor = Executors.newFixedThreadPool(6);
                List<Future<?>> futures = new ArrayList<>();
                for (String assetName : missingBundles) {
                    futures.add(executor.submit(() -> {
                        File target = new File(dataDir, assetName);
                        File temp = new File(dataDir, assetName + ".tmp");
                        // The target is replaced only after downloadWithFallback succeeds. On
                        // failure the old file stays, yet the counter still advances so the
                        // progress count reaches the total.
                        if (downloadWithFallback(assetName, temp)) {
                            if (target.exists()) target.delete();
                            temp.renameTo(target);
                        }
                        // An AtomicInteger is used because tasks finish on different threads. The
                        // listener is therefore called from worker threads, not from the caller's
                        // thread.
                        int current = downloadedCount.incrementAndGet();
                        if (listener != null) listener.onStatus("Memperbarui aset game (" + current + "/" + totalCount + ")...");
                    }));
                }
                // Waiting on every future keeps this method blocking until all downloads end, and
                // exceptions from the tasks are ignored.
                for (Future<?> f : futures) {
                    try { f.get(); } catch (Exception ignored) {}
                }
                // All futures have completed by this point, so this mainly releases the pool
                // threads.
                executor.shutdownNow();
            }
        } catch (Throwable t) {
            Slog.w(TAG, "Failed to bootstrap Royal Domino hot-update assets: " + t.getMessage());
        }
    }

    /**
     * Tries each base in turn and returns true at the first one that answers 200 and yields a
     * non-empty file. Non-200 responses and exceptions move on to the next base, and false means
     * every base failed. A partial outFile left by one attempt is overwritten by the next.
     */
    private static boolean downloadWithFallback(String fileName, File outFile) {
        for (String baseUrl : ROYAL_DOMINO_CDN_BASES) {
            java.net.HttpURLConnection conn = null;
            try {
                java.net.URL url = new java.net.URL(baseUrl + fileName);
                conn = (java.net.HttpURLConnection) url.openConnection();
                // An 8 second connect timeout and a 20 second per-read timeout limit how long one
                // unresponsive base can stall before the next is tried.
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(20000);
                conn.setRequestProperty("User-Agent", "UnityPlayer/2020.3.42f1c1 (UnityWebRequest/1.0, libcurl/7.80.0-DEV)");
                if (conn.getResponseCode() == 200) {
                    try (java.io.InputStream is = conn.getInputStream();
                         java.io.FileOutputStream fos = new java.io.FileOutputStream(outFile)) {
                        byte[] buf = new byte[16384];
                        int len;
                        while ((len = is.read(buf)) != -1) fos.write(buf, 0, len);
                        fos.flush();
                    }
                    if (outFile.exists() && outFile.length() > 0) return true;
                }
            } catch (Throwable ignored) {
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        return false;
    }

    /**
     * Uses a case-insensitive substring match, so names such as AuthCache.dat, user_token.json or
     * LoginBackground.png all count as account-specific. Null returns false.
     */
    private static boolean isAccountSpecificFile(String name) {
        if (name == null) return false;
        String filename = name.toLowerCase();
        return filename.contains("commondata") || 
               filename.contains("matchhistory") || 
               filename.contains("account") || 
               filename.contains("token") || 
               filename.contains("anonymousid") ||
               filename.contains("auth") ||
               filename.contains("login") ||
               filename.contains("session");
    }

    /**
     * Receives readable progress text. During downloads it may be called from several worker
     * threads at the same time.
     */
    public interface StatusListener {
        void onStatus(String message);
    }
}
