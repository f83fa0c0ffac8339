/*
 * A sealed set of engine failures, so a when over CloneEngineException can cover every case
 * without an else branch; five subclasses build their message from the fields they keep, and the
 * initialization, install, launch and uninstall failures can carry an underlying cause.
 */
package top.drararen.blackboxa.engine.api

/**
 * 引擎的标准化异常
 */
sealed class CloneEngineException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class InitializationFailed(message: String, cause: Throwable? = null) : CloneEngineException(message, cause)
    /**
     * Takes no cause, so this failure always has a null cause.
     */
    class InstanceNotFound(val packageName: String, val userId: Int) : CloneEngineException("Clone instance not found: $packageName (User $userId)")
    class InstallationFailed(val source: String, cause: Throwable? = null) : CloneEngineException("Failed to install package from $source", cause)
    class LaunchFailed(val packageName: String, val userId: Int, cause: Throwable? = null) : CloneEngineException("Failed to launch $packageName (User $userId)", cause)
    class UninstallationFailed(val packageName: String, val userId: Int, cause: Throwable? = null) : CloneEngineException("Failed to uninstall $packageName (User $userId)", cause)
    class CapabilityUnsupported(val capabilityName: String) : CloneEngineException("Engine capability unsupported: $capabilityName")
}
