package top.drararen.blackboxa.engine.blackboxadapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.fake.frameworks.BDeviceInfoManager
import top.drararen.blackbox.utils.CloneAssetHelper
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.engine.api.CloneEngine
import top.drararen.blackboxa.engine.api.CloneEngineCapabilities
import top.drararen.blackboxa.engine.api.CloneEngineException

/**
 * CloneEngine over the BlackBox engine. Labels and icons come from the phone's PackageManager,
 * the user's customizations from CloneCustomizationManager.
 */
class BlackBoxCloneEngineAdapter private constructor(private val context: Context) : CloneEngine {

    companion object {
        @Volatile
        private var instance: BlackBoxCloneEngineAdapter? = null

        fun getInstance(context: Context): BlackBoxCloneEngineAdapter =
            instance ?: synchronized(this) {
                instance ?: BlackBoxCloneEngineAdapter(context.applicationContext).also { instance = it }
            }
    }

    private val core get() = BlackBoxCore.get()

    override fun isEngineReady(): Boolean = BlackBoxCore.getContext() != null

    override fun getCapabilities(): CloneEngineCapabilities = CloneEngineCapabilities()

    override fun installPackage(source: String, userId: Int): Result<Unit> =
        if (core.installPackageAsUser(source, userId)) Result.success(Unit)
        else Result.failure(CloneEngineException.InstallationFailed(source))

    override fun uninstallPackage(packageName: String, userId: Int): Result<Unit> {
        if (!core.uninstallPackageAsUser(packageName, userId)) {
            return Result.failure(CloneEngineException.UninstallationFailed(packageName, userId))
        }
        CloneCustomizationManager.cleanApp(packageName, userId)
        return Result.success(Unit)
    }

    override fun getAllInstalledClones(): List<AppInfo> =
        core.getUsers().flatMap { getInstalledClones(it.id) }

    override fun getInstalledClones(userId: Int): List<AppInfo> =
        core.getInstalledApplications(0, userId).map { info ->
            val pkg = info.packageName
            val device = BDeviceInfoManager.get().getDeviceInfo(userId, pkg)
            val customIcon = CloneCustomizationManager.getCustomIconPath(pkg, userId)
            AppInfo(
                name = getApplicationLabel(pkg),
                icon = customIcon?.let { BitmapDrawable(context.resources, BitmapFactory.decodeFile(it)) }
                    ?: getApplicationIcon(pkg),
                packageName = pkg,
                sourceDir = info.sourceDir ?: "",
                isXpModule = false,
                userId = userId,
                cloneNumber = userId + 1,
                deviceModel = device.model,
                deviceBrand = device.brand,
                customName = CloneCustomizationManager.getCustomName(pkg, userId),
                customIconPath = customIcon,
                isHidden = CloneCustomizationManager.isHidden(pkg, userId),
                folderId = CloneCustomizationManager.getFolderForApp(pkg, userId)?.id,
                colorTag = CloneCustomizationManager.getColorTag(pkg, userId),
                tagLabel = CloneCustomizationManager.getTagLabel(pkg, userId),
                isLocked = CloneCustomizationManager.isAppLocked(pkg, userId),
                isRunning = BlackBoxCore.isRunningApplication(pkg, userId)
            )
        }

    override fun isInstalled(packageName: String, userId: Int): Boolean = core.isInstalled(packageName, userId)

    override fun getApplicationLabel(packageName: String): String = try {
        val pm = context.packageManager
        pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }

    override fun getApplicationIcon(packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** Mirrors the donor user's game assets into the clone first, then starts it. */
    override fun launchClone(packageName: String, userId: Int): Result<Unit> {
        if (core.isInstalled(packageName, userId)) CloneAssetHelper.syncGameAssets(packageName, userId)
        return if (core.launchApk(packageName, userId)) Result.success(Unit)
        else Result.failure(CloneEngineException.LaunchFailed(packageName, userId))
    }

    override fun stopCloneProcess(packageName: String, userId: Int): Boolean {
        if (!BlackBoxCore.isRunningApplication(packageName, userId)) return false
        core.stopPackage(packageName, userId)
        return true
    }

    override fun stopAllProcesses(): Int =
        getAllInstalledClones().count { stopCloneProcess(it.packageName, it.userId) }

    override fun clearCloneData(packageName: String, userId: Int): Result<Unit> {
        if (!core.isInstalled(packageName, userId)) {
            return Result.failure(CloneEngineException.InstanceNotFound(packageName, userId))
        }
        core.clearPackage(packageName, userId)
        return Result.success(Unit)
    }
}
