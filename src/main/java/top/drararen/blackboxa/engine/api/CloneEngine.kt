package top.drararen.blackboxa.engine.api

import android.graphics.drawable.Drawable
import top.drararen.blackboxa.bean.AppInfo

/**
 * CloneEngine 核心接口
 *
 * 对底层虚拟引擎的安装、查询、启动与进程控制操作的统一抽象。
 */
interface CloneEngine {
    
    /** 
     * 引擎初始化与挂载状态检查 
     */
    fun isEngineReady(): Boolean

    /**
     * 获取引擎当前支持的能力标识
     */
    fun getCapabilities(): CloneEngineCapabilities

    // === 应用管理 ===

    /** 通过外部 Apk 或选择的 App 安装至虚拟引擎 */
    fun installPackage(source: String, userId: Int): Result<Unit>

    /** 从虚拟引擎卸载 App */
    fun uninstallPackage(packageName: String, userId: Int): Result<Unit>

    // === 查询接口 ===

    /** 获取当前挂载引擎中所有的分身 App */
    fun getAllInstalledClones(): List<AppInfo>

    /** 获取特定用户下的分身列表 */
    fun getInstalledClones(userId: Int): List<AppInfo>

    /**
     * Checks one package under one user, the same pair that launchClone, stopCloneProcess and
     * clearCloneData take. The answer is a plain Boolean, not a Result like install and launch, so
     * a failed lookup cannot carry an error.
     */
    fun isInstalled(packageName: String, userId: Int): Boolean

    /** 获取 APP 的展示名称 */
    fun getApplicationLabel(packageName: String): String

    /** 获取 APP 的 Icon */
    fun getApplicationIcon(packageName: String): Drawable?

    // === 启动与生命周期控制 ===

    /** 启动分身应用 */
    fun launchClone(packageName: String, userId: Int): Result<Unit>

    /** 停止某用户下某个包的分身进程 */
    fun stopCloneProcess(packageName: String, userId: Int): Boolean

    /** 批量停止虚拟机中运行应用 */
    fun stopAllProcesses(): Int

    /** 清空某个分身的全量存储 */
    fun clearCloneData(packageName: String, userId: Int): Result<Unit>
}
