/*
 * Defines the home screen's UI actions as a sealed hierarchy, so a handler written as a `when`
 * over HomeUiEvent can be checked for exhaustiveness. Singleton objects are actions without data,
 * and data classes carry only what their action needs.
 */
package top.drararen.blackboxa.presentation.home

import top.drararen.blackboxa.domain.model.CloneInstance

// ============================================================
// 首页 UI 事件
// ============================================================

sealed class HomeUiEvent {

    // ---- 启动克隆 ----
    data class LaunchClone(val clone: CloneInstance) : HomeUiEvent()

    // ---- UI 事件 ----
    object ToggleTheme  : HomeUiEvent()
    object Refresh      : HomeUiEvent()
    object DismissError : HomeUiEvent()

    // ---- 搜索 ----
    data class SearchQueryChanged(val query: String) : HomeUiEvent()
    object ClearSearch : HomeUiEvent()

    // ---- 批量克隆 ----
    data class BatchClone(val source: String, val count: Int) : HomeUiEvent()

    // ---- RAM 清理触发 ----
    object TriggerRamClean : HomeUiEvent()

    // ---- 文件夹拖拽 ----
    data class StartDrag(val fromPosition: Int, val itemKey: String) : HomeUiEvent()
    /**
     * Like StartDrag, the item is identified by its list position, while the folder is identified
     * by id.
     */
    data class DropIntoFolder(val fromPosition: Int, val targetFolderId: String) : HomeUiEvent()
    data class UpdateHoverTarget(val folderPosition: Int, val folderId: String) : HomeUiEvent()
    object CancelDrag : HomeUiEvent()
    /**
     * Callers may pass only a name, and the color falls back to the default hex string.
     */
    data class CreateFolder(val name: String, val color: String = "#7468F5") : HomeUiEvent()
}
