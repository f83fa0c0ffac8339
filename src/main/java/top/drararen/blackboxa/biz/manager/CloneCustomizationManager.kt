/*
 * Keeps per-clone customizations (custom name, icon, hidden flag, colour tag and label, lock
 * flag), folder groupings and dashboard order in one private SharedPreferences file, with
 * in-memory concurrent caches in front of it. Each clone is identified by the string key that
 * makeKey builds from its package name and user id. Most reads and writes first call
 * ensureInitialized, which fills every cache from preferences once. Setters change the cache, then
 * rewrite that category's whole JSON text or string set with apply(). exportAllMetadata turns the
 * caches into one JSON object, and importMetadata merges such an object back in.
 */
package top.drararen.blackboxa.biz.manager

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import top.drararen.blackboxa.app.App
import top.drararen.blackboxa.bean.AppInfo

/**
 * A Kotlin object, so there is one shared set of caches per process, reached directly through
 * CloneCustomizationManager.
 */
object CloneCustomizationManager {
    /**
     * Every key below lives in this one file. Names, icons, colour tags and labels are JSON
     * objects keyed by clone key, folders and order are JSON arrays, hidden and locked are string
     * sets, and the vault flag is a boolean.
     */
    private const val PREFS_NAME = "clone_customizations"
    private const val KEY_CUSTOM_NAMES = "custom_names"
    private const val KEY_HIDDEN_APPS = "hidden_apps"
    private const val KEY_CUSTOM_ICONS = "custom_icons"
    private const val KEY_FOLDERS = "clone_folders"
    private const val KEY_DASHBOARD_ORDER = "dashboard_order"
    private const val KEY_COLOR_TAGS = "color_tags"
    private const val KEY_TAG_LABELS = "tag_labels"
    private const val KEY_LOCKED_APPS = "locked_apps"
    private const val KEY_VAULT_LOCKED = "vault_locked"

    /**
     * Volatile so the unlocked first check in ensureInitialized sees a true written by another
     * thread. It is set only after every cache has loaded without an exception.
     */
    @Volatile
    private var isInitialized = false

    /**
     * The caches are what the setters serialize from. Concurrent collections let one thread read
     * while another writes.
     */
    private val cachedNames = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val cachedHidden = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val cachedIcons = java.util.concurrent.ConcurrentHashMap<String, String>()
    /**
     * Holds the CloneFolder objects exactly as passed to saveFolders. Callers get copies from
     * getFolders instead of these instances.
     */
    private val cachedFolders = java.util.concurrent.CopyOnWriteArrayList<CloneFolder>()
    private val cachedColorTags = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val cachedTagLabels = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val cachedLockedApps = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val cachedOrder = java.util.concurrent.CopyOnWriteArrayList<String>()

    /**
     * Defaults to the application context from App, so callers without a Context still reach the
     * same file. MODE_PRIVATE limits access to this app.
     */
    private fun getPrefs(context: Context = App.context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Double-checked lazy load. The fast path skips the lock once loading is done, and the second
     * check inside the lock stops two threads that raced past the first check from loading twice.
     */
    private fun ensureInitialized() {
        if (isInitialized) return
        synchronized(this) {
            if (isInitialized) return
            try {
                val prefs = getPrefs()
                // A missing key falls back to empty JSON text, so a first run yields empty caches
                // rather than a parse error.
                val namesJson = JSONObject(prefs.getString(KEY_CUSTOM_NAMES, "{}") ?: "{}")
                namesJson.keys().forEach { key -> cachedNames[key] = namesJson.getString(key) }
                cachedHidden.addAll(prefs.getStringSet(KEY_HIDDEN_APPS, emptySet()) ?: emptySet())
                val iconsJson = JSONObject(prefs.getString(KEY_CUSTOM_ICONS, "{}") ?: "{}")
                iconsJson.keys().forEach { key -> cachedIcons[key] = iconsJson.getString(key) }
                val foldersJson = JSONArray(prefs.getString(KEY_FOLDERS, "[]") ?: "[]")
                val tempFolders = mutableListOf<CloneFolder>()
                // Each stored folder must have id, name and appKeys. A folder missing any of them
                // throws, and the whole load ends in the catch.
                for (i in 0 until foldersJson.length()) {
                    val f = foldersJson.getJSONObject(i)
                    val keys = f.getJSONArray("appKeys")
                    val keyList = mutableListOf<String>()
                    for (j in 0 until keys.length()) keyList.add(keys.getString(j))
                    tempFolders.add(CloneFolder(f.getString("id"), f.getString("name"), keyList))
                }
                // Folders and order are built in temporary lists and then swapped in, so the
                // shared list is cleared only after its JSON has parsed fully.
                cachedFolders.clear()
                cachedFolders.addAll(tempFolders)
                val colorsJson = JSONObject(prefs.getString(KEY_COLOR_TAGS, "{}") ?: "{}")
                colorsJson.keys().forEach { key -> cachedColorTags[key] = colorsJson.getString(key) }
                val labelsJson = JSONObject(prefs.getString(KEY_TAG_LABELS, "{}") ?: "{}")
                labelsJson.keys().forEach { key -> cachedTagLabels[key] = labelsJson.getString(key) }
                cachedLockedApps.addAll(prefs.getStringSet(KEY_LOCKED_APPS, emptySet()) ?: emptySet())
                val orderJson = JSONArray(prefs.getString(KEY_DASHBOARD_ORDER, "[]") ?: "[]")
                val tempOrder = mutableListOf<String>()
                for (i in 0 until orderJson.length()) tempOrder.add(orderJson.getString(i))
                cachedOrder.clear()
                cachedOrder.addAll(tempOrder)
                // Set last, so a failure in any earlier step leaves the flag false and the next
                // call tries the load again.
                isInitialized = true
            } catch (e: Exception) {
                // The error is only printed, and callers carry on with whatever the caches hold.
                e.printStackTrace()
            }
        }
    }

    fun getDashboardOrder(): List<String> {
        ensureInitialized()
        // Returns a copy, so callers can reorder it without touching the cache.
        return ArrayList(cachedOrder)
    }

    /**
     * Replaces both the cache and the stored array with the list in the given order. It does not
     * call ensureInitialized.
     */
    fun saveDashboardOrder(orderKeys: List<String>) {
        cachedOrder.clear()
        cachedOrder.addAll(orderKeys)
        try {
            val jsonArray = JSONArray()
            orderKeys.forEach { key -> jsonArray.put(key) }
            getPrefs().edit().putString(KEY_DASHBOARD_ORDER, jsonArray.toString()).apply()
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun makeKey(packageName: String, userId: Int): String {
        // This is the identity every map, set and folder uses. For example, package "pkg.a" with
        // user 10 gives "pkg.a:10", so clones of one package under different users stay distinct.
        return "$packageName:$userId"
    }

    // --- Nombres personalizados ---

    fun getCustomName(packageName: String, userId: Int): String? {
        ensureInitialized()
        return cachedNames[makeKey(packageName, userId)]
    }

    fun setCustomName(packageName: String, userId: Int, name: String) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        // A blank name removes the entry, so passing an empty or whitespace string resets the
        // clone to no custom name. Any other name is stored trimmed.
        if (name.isBlank()) {
            cachedNames.remove(key)
        } else {
            cachedNames[key] = name.trim()
        }
        try {
            val jsonObj = JSONObject()
            // The whole names map is rewritten as one JSON object, since preferences hold it as a
            // single string.
            cachedNames.forEach { (k, v) -> jsonObj.put(k, v) }
            getPrefs().edit().putString(KEY_CUSTOM_NAMES, jsonObj.toString()).apply()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Compares the candidate against the displayName of every AppInfo passed in, ignoring case and
     * surrounding spaces. The clone being renamed is skipped, so keeping its own name is not a
     * clash, and a blank candidate never counts as taken.
     */
    fun isNameTaken(candidateName: String, currentPackageName: String, currentUserId: Int, allApps: List<AppInfo>): Boolean {
        val cleanName = candidateName.trim()
        if (cleanName.isEmpty()) return false
        val currentKey = makeKey(currentPackageName, currentUserId)
        return allApps.any { app ->
            val appKey = makeKey(app.packageName, app.userId)
            appKey != currentKey && app.displayName.trim().equals(cleanName, ignoreCase = true)
        }
    }

    // --- Iconos personalizados ---

    fun getCustomIconPath(packageName: String, userId: Int): String? {
        ensureInitialized()
        val path = cachedIcons[makeKey(packageName, userId)] ?: return null
        // If the recorded file is gone, this returns null, but the stale entry stays in the cache.
        return if (File(path).exists()) path else null
    }

    /**
     * Opens the URI twice: first to read only the bounds, then to decode at a reduced sample size.
     * It then scales the result to fit 512 px, writes a PNG under filesDir/custom_icons and
     * records the path. It returns that path, or null when the image can't be decoded or any step
     * throws.
     */
    fun saveCustomIcon(context: Context, packageName: String, userId: Int, uri: Uri): String? {
        try {
            ensureInitialized()
            // Limitar memoria decodificando Bounds primero
            val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, boundsOptions)
            }
            var sampleSize = 1
            val targetSize = 512
            // The sample size doubles while both half-dimensions, divided by it, still reach 512.
            // For a 3000x2000 image the halves are 1500x1000: with 1 both pass, so it becomes 2;
            // then 750 passes but 500 fails, so it stays 2 and the decode comes out near
            // 1500x1000.
            if (boundsOptions.outHeight > targetSize || boundsOptions.outWidth > targetSize) {
                val halfHeight = boundsOptions.outHeight / 2
                val halfWidth = boundsOptions.outWidth / 2
                while (halfHeight / sampleSize >= targetSize && halfWidth / sampleSize >= targetSize) {
                    sampleSize *= 2
                }
            }
            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // If the stream can't be opened or decoding yields null, the method returns null
            // before touching disk or cache.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, options)
            } ?: return null

            // Sampling only divides by powers of two, so the bitmap can still exceed 512. The
            // smaller ratio keeps the aspect ratio: continuing the example, min(512/1500,
            // 512/1000) ≈ 0.341 gives 512x341.
            val resized = if (bitmap.width > targetSize || bitmap.height > targetSize) {
                val ratio = minOf(targetSize.toFloat() / bitmap.width, targetSize.toFloat() / bitmap.height)
                val newWidth = (bitmap.width * ratio).toInt().coerceAtLeast(1)
                val newHeight = (bitmap.height * ratio).toInt().coerceAtLeast(1)
                val scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                // createScaledBitmap can return the same object, so the source is recycled only
                // when a new bitmap was made.
                if (scaled != bitmap) bitmap.recycle()
                scaled
            } else {
                bitmap
            }

            val dir = File(context.filesDir, "custom_icons")
            if (!dir.exists()) dir.mkdirs()
            // There is one file per clone, so saving again for the same clone overwrites it and
            // the recorded path stays the same.
            val file = File(dir, "icon_${packageName}_${userId}.png")
            file.outputStream().use { out ->
                resized.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.flush()
            }
            val key = makeKey(packageName, userId)
            cachedIcons[key] = file.absolutePath
            val jsonObj = JSONObject()
            cachedIcons.forEach { (k, v) -> jsonObj.put(k, v) }
            // Uses the context passed in rather than the App default, and rewrites the whole icons
            // map.
            getPrefs(context).edit().putString(KEY_CUSTOM_ICONS, jsonObj.toString()).apply()
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /** Restores an icon passed as Base64 PNG text through the same scaling and storage. */
    fun saveCustomIcon(context: Context, packageName: String, userId: Int, base64Png: String): String? {
        // The decoded bytes go to a temporary file in cacheDir so the URI overload can read them.
        // The finally block deletes that file whether or not saving succeeded.
        val temp = File(context.cacheDir, "icon_restore_${packageName}_$userId.png")
        return try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below, so the
            // method returns null.
            temp.writeBytes(android.util.Base64.decode(base64Png, android.util.Base64.DEFAULT))
            saveCustomIcon(context, packageName, userId, Uri.fromFile(temp))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            temp.delete()
        }
    }

    /** Applies the restored name, colour tag, lock and hidden state of one clone. */
    fun saveCustomization(
        context: Context, packageName: String, userId: Int, customName: String, colorTag: String,
        tagLabel: String, isLocked: Boolean, isHidden: Boolean
    ) {
        // Each setter persists its own category separately. A blank name or colour clears the
        // existing value instead of keeping it.
        setCustomName(packageName, userId, customName)
        setColorTag(packageName, userId, colorTag, tagLabel)
        setAppLocked(packageName, userId, isLocked)
        setHidden(packageName, userId, isHidden)
    }

    /**
     * Removes the cache entry and deletes the file, then rewrites the icons JSON even when the
     * clone had no icon.
     */
    fun removeCustomIcon(packageName: String, userId: Int) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        val path = cachedIcons.remove(key)
        if (path != null) { try { File(path).delete() } catch (_: Exception) {} }
        val jsonObj = JSONObject()
        cachedIcons.forEach { (k, v) -> jsonObj.put(k, v) }
        getPrefs().edit().putString(KEY_CUSTOM_ICONS, jsonObj.toString()).apply()
    }

    // --- Estado Oculto ---

    fun isHidden(packageName: String, userId: Int): Boolean {
        ensureInitialized()
        return cachedHidden.contains(makeKey(packageName, userId))
    }

    fun setHidden(packageName: String, userId: Int, hidden: Boolean) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        if (hidden) cachedHidden.add(key) else cachedHidden.remove(key)
        // Stores a snapshot copy, so later changes to the cache don't reach the set handed to the
        // editor.
        getPrefs().edit().putStringSet(KEY_HIDDEN_APPS, java.util.HashSet(cachedHidden)).apply()
    }

    // --- Carpetas / Grupos ---

    fun getFolders(): MutableList<CloneFolder> {
        // Each folder and its appKeys list is copied, so callers can edit the result freely.
        // Changes take effect only when passed back through saveFolders.
        ensureInitialized()
        val result = mutableListOf<CloneFolder>()
        cachedFolders.forEach { f ->
            result.add(CloneFolder(f.id, f.name, ArrayList(f.appKeys)))
        }
        return result
    }

    /**
     * Writes the same JSON shape that ensureInitialized and importMetadata parse, and keeps the
     * passed folder objects in the cache.
     */
    fun saveFolders(folders: List<CloneFolder>) {
        cachedFolders.clear()
        cachedFolders.addAll(folders)
        try {
            val jsonArray = JSONArray()
            folders.forEach { f ->
                val fo = JSONObject()
                fo.put("id", f.id)
                fo.put("name", f.name)
                val keys = JSONArray()
                f.appKeys.forEach { k -> keys.put(k) }
                fo.put("appKeys", keys)
                jsonArray.put(fo)
            }
            getPrefs().edit().putString(KEY_FOLDERS, jsonArray.toString()).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These helpers keep each app key in at most one folder, so the initial keys are first removed
     * from every existing folder. A null second key, or one equal to the first, is skipped;
     * passing the same key twice makes a one-member folder.
     */
    fun createFolder(name: String, appKey1: String? = null, appKey2: String? = null): CloneFolder {
        val list = getFolders()
        val initialKeys = mutableListOf<String>()
        if (appKey1 != null) initialKeys.add(appKey1)
        if (appKey2 != null && appKey2 != appKey1) initialKeys.add(appKey2)

        // remover estas apps de sus carpetas previas
        list.forEach { f -> f.appKeys.removeAll(initialKeys) }

        // No id is passed, so the folder gets CloneFolder's default id.
        val newFolder = CloneFolder(name = name.trim(), appKeys = initialKeys)
        list.add(newFolder)
        saveFolders(list)
        return newFolder
    }

    fun renameFolder(folderId: String, newName: String) {
        val list = getFolders()
        // An unknown id returns without saving anything.
        val folder = list.find { it.id == folderId } ?: return
        folder.name = newName.trim()
        saveFolders(list)
    }

    fun deleteFolder(folderId: String) {
        val list = getFolders()
        list.removeAll { it.id == folderId }
        saveFolders(list)
    }

    /**
     * Moves the key instead of copying it. It is removed from every folder, the target included,
     * and then appended, so it ends up last in the target. An unknown folder id changes nothing.
     */
    fun addAppToFolder(folderId: String, packageName: String, userId: Int) {
        val list = getFolders()
        val folder = list.find { it.id == folderId } ?: return
        val key = makeKey(packageName, userId)
        // borrar de cualquier otra carpeta donde esté
        list.forEach { f -> f.appKeys.remove(key) }
        if (!folder.appKeys.contains(key)) {
            folder.appKeys.add(key)
        }
        saveFolders(list)
    }

    fun removeAppFromFolder(folderId: String, packageName: String, userId: Int) {
        val list = getFolders()
        // An unknown folder id returns without saving. A key that isn't in the folder still causes
        // the unchanged list to be saved.
        val folder = list.find { it.id == folderId } ?: return
        val key = makeKey(packageName, userId)
        folder.appKeys.remove(key)
        saveFolders(list)
    }

    fun getFolderForApp(packageName: String, userId: Int): CloneFolder? {
        val key = makeKey(packageName, userId)
        // Goes through getFolders, so every call copies all folders. The first folder holding the
        // key wins.
        return getFolders().firstOrNull { key in it.appKeys }
    }

    // --- Etiquetas de color ---

    fun getColorTag(packageName: String, userId: Int): String? {
        ensureInitialized()
        return cachedColorTags[makeKey(packageName, userId)]
    }

    fun getTagLabel(packageName: String, userId: Int): String? {
        ensureInitialized()
        return cachedTagLabels[makeKey(packageName, userId)]
    }

    fun setColorTag(packageName: String, userId: Int, colorHex: String?, label: String?) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        // Colour and label are handled independently, so a blank colour clears the colour while a
        // non-blank label is still stored. The colour is kept as given, but the label is trimmed.
        if (colorHex.isNullOrBlank()) cachedColorTags.remove(key) else cachedColorTags[key] = colorHex
        if (label.isNullOrBlank()) cachedTagLabels.remove(key) else cachedTagLabels[key] = label.trim()
        try {
            val colorsJson = JSONObject()
            cachedColorTags.forEach { (k, v) -> colorsJson.put(k, v) }
            val labelsJson = JSONObject()
            cachedTagLabels.forEach { (k, v) -> labelsJson.put(k, v) }
            // Both maps are written through one editor, so they are applied together.
            getPrefs().edit()
                .putString(KEY_COLOR_TAGS, colorsJson.toString())
                .putString(KEY_TAG_LABELS, labelsJson.toString())
                .apply()
        } catch (e: Exception) { e.printStackTrace() }
    }

    // --- Bloqueo de apps ---

    fun isAppLocked(packageName: String, userId: Int): Boolean {
        ensureInitialized()
        return cachedLockedApps.contains(makeKey(packageName, userId))
    }

    fun setAppLocked(packageName: String, userId: Int, locked: Boolean) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        if (locked) cachedLockedApps.add(key) else cachedLockedApps.remove(key)
        try {
            // Adds or removes the key, then stores the cached set.
            getPrefs().edit().putStringSet(KEY_LOCKED_APPS, cachedLockedApps).apply()
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun isVaultLocked(): Boolean {
        ensureInitialized()
        // Read straight from preferences, not cached. It reports true until false has been stored
        // through setVaultLocked.
        return getPrefs().getBoolean(KEY_VAULT_LOCKED, true)
    }

    fun setVaultLocked(locked: Boolean) {
        ensureInitialized()
        getPrefs().edit().putBoolean(KEY_VAULT_LOCKED, locked).apply()
    }

    /**
     * Forgets every customization of one clone: caches, icon file and folder membership. Dashboard
     * order and the vault flag are left unchanged.
     */
    fun cleanApp(packageName: String, userId: Int) {
        ensureInitialized()
        val key = makeKey(packageName, userId)
        cachedNames.remove(key)
        cachedHidden.remove(key)
        val iconPath = cachedIcons.remove(key)
        if (iconPath != null) {
            try { File(iconPath).delete() } catch (_: Exception) {}
        }
        cachedColorTags.remove(key)
        cachedTagLabels.remove(key)
        cachedLockedApps.remove(key)
        val folders = getFolders()
        var needsSaveFolders = false
        // Folders are saved only if the key was actually found in one.
        folders.forEach { f -> if (f.appKeys.remove(key)) needsSaveFolders = true }
        if (needsSaveFolders) {
            saveFolders(folders)
        }
        // All per-clone categories are written through one editor and applied together.
        try {
            val prefs = getPrefs()
            val editor = prefs.edit()
            val namesJson = JSONObject()
            cachedNames.forEach { (k, v) -> namesJson.put(k, v) }
            editor.putString(KEY_CUSTOM_NAMES, namesJson.toString())
            editor.putStringSet(KEY_HIDDEN_APPS, java.util.HashSet(cachedHidden))
            val iconsJson = JSONObject()
            cachedIcons.forEach { (k, v) -> iconsJson.put(k, v) }
            editor.putString(KEY_CUSTOM_ICONS, iconsJson.toString())
            val colorsJson = JSONObject()
            cachedColorTags.forEach { (k, v) -> colorsJson.put(k, v) }
            editor.putString(KEY_COLOR_TAGS, colorsJson.toString())
            val labelsJson = JSONObject()
            cachedTagLabels.forEach { (k, v) -> labelsJson.put(k, v) }
            editor.putString(KEY_TAG_LABELS, labelsJson.toString())
            editor.putStringSet(KEY_LOCKED_APPS, java.util.HashSet(cachedLockedApps))
            editor.apply()
        } catch (e: Exception) { e.printStackTrace() }
    }

    // --- Exportación / Importación ---

    fun exportAllMetadata(): JSONObject {
        // Builds the snapshot from the caches, not from preferences. Icon paths and the vault flag
        // are not included. Names, colours and labels are objects, hidden, locked and order are
        // arrays, and folders are objects with id, name and appKeys.
        ensureInitialized()
        val wrapper = JSONObject()
        val names = JSONObject()
        cachedNames.forEach { (k, v) -> names.put(k, v) }
        wrapper.put("names", names)
        val hidden = JSONArray()
        cachedHidden.forEach { k -> hidden.put(k) }
        wrapper.put("hidden", hidden)
        val colors = JSONObject()
        cachedColorTags.forEach { (k, v) -> colors.put(k, v) }
        wrapper.put("colors", colors)
        val labels = JSONObject()
        cachedTagLabels.forEach { (k, v) -> labels.put(k, v) }
        wrapper.put("labels", labels)
        val locked = JSONArray()
        cachedLockedApps.forEach { k -> locked.put(k) }
        wrapper.put("locked", locked)
        val folders = JSONArray()
        cachedFolders.forEach { f ->
            val fo = JSONObject()
            fo.put("id", f.id)
            fo.put("name", f.name)
            val keys = JSONArray()
            f.appKeys.forEach { k -> keys.put(k) }
            fo.put("appKeys", keys)
            folders.put(fo)
        }
        wrapper.put("folders", folders)
        val order = JSONArray()
        cachedOrder.forEach { k -> order.put(k) }
        wrapper.put("order", order)
        return wrapper
    }

    /**
     * Names, colours, labels, hidden and locked are merged into the current caches, so entries
     * missing from the import survive. Folders and order replace the current ones outright. Each
     * section is optional.
     */
    fun importMetadata(metaJson: JSONObject) {
        ensureInitialized()
        try {
            val prefs = getPrefs()
            val editor = prefs.edit()
            if (metaJson.has("names")) {
                val namesJson = metaJson.getJSONObject("names")
                namesJson.keys().forEach { k -> cachedNames[k] = namesJson.getString(k) }
                val obj = JSONObject()
                cachedNames.forEach { (k, v) -> obj.put(k, v) }
                editor.putString(KEY_CUSTOM_NAMES, obj.toString())
            }
            if (metaJson.has("hidden")) {
                val hidden = metaJson.getJSONArray("hidden")
                // Merging a set only adds entries, so an import never unhides or unlocks a clone
                // that is hidden or locked now.
                for (i in 0 until hidden.length()) cachedHidden.add(hidden.getString(i))
                editor.putStringSet(KEY_HIDDEN_APPS, java.util.HashSet(cachedHidden))
            }
            if (metaJson.has("colors")) {
                val colorsJson = metaJson.getJSONObject("colors")
                colorsJson.keys().forEach { k -> cachedColorTags[k] = colorsJson.getString(k) }
                val obj = JSONObject()
                cachedColorTags.forEach { (k, v) -> obj.put(k, v) }
                editor.putString(KEY_COLOR_TAGS, obj.toString())
            }
            if (metaJson.has("labels")) {
                val labelsJson = metaJson.getJSONObject("labels")
                labelsJson.keys().forEach { k -> cachedTagLabels[k] = labelsJson.getString(k) }
                val obj = JSONObject()
                cachedTagLabels.forEach { (k, v) -> obj.put(k, v) }
                editor.putString(KEY_TAG_LABELS, obj.toString())
            }
            if (metaJson.has("locked")) {
                val locked = metaJson.getJSONArray("locked")
                for (i in 0 until locked.length()) cachedLockedApps.add(locked.getString(i))
                editor.putStringSet(KEY_LOCKED_APPS, java.util.HashSet(cachedLockedApps))
            }
            if (metaJson.has("folders")) {
                val incomingFoldersJson = metaJson.getJSONArray("folders")
                val incomingFolders = mutableListOf<CloneFolder>()
                for (i in 0 until incomingFoldersJson.length()) {
                    val f = incomingFoldersJson.getJSONObject(i)
                    val keys = f.getJSONArray("appKeys")
                    val keyList = mutableListOf<String>()
                    for (j in 0 until keys.length()) keyList.add(keys.getString(j))
                    incomingFolders.add(CloneFolder(f.getString("id"), f.getString("name"), keyList))
                }
                // Goes through saveFolders, which writes immediately with its own editor rather
                // than this one.
                saveFolders(incomingFolders)
            }
            if (metaJson.has("order")) {
                val incomingOrderJson = metaJson.getJSONArray("order")
                val incomingOrder = mutableListOf<String>()
                for (i in 0 until incomingOrderJson.length()) incomingOrder.add(incomingOrderJson.getString(i))
                saveDashboardOrder(incomingOrder)
            }
            // The merged names, hidden, colours, labels and locked values are persisted only here.
            // Folders and order were already written by their own save calls above.
            editor.apply()
        } catch (e: Exception) { e.printStackTrace() }
    }
}
