/*
 * Sends progress 0 of 100 with a fixed message, if a listener exists.
 */
package top.drararen.blackboxa.biz.manager

internal fun prepareRestoreProgress(onProgress: ((Int, Int, String) -> Unit)?) {
    onProgress?.invoke(0, 100, "Mempersiapkan berkas cadangan...")
}
