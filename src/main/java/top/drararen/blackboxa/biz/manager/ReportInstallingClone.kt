/*
 * Reports step 20 of 100 with a message naming the clone.
 */
package top.drararen.blackboxa.biz.manager

internal suspend fun reportInstallingClone(
    onProgress: ((Int, Int, String) -> Unit)?, dispName: String
) {
    onProgress?.invoke(20, 100, "Memasang klon $dispName...")
}
