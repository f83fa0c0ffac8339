package top.drararen.blackboxa.presentation.home

import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.DragDropState
import top.drararen.blackboxa.domain.model.FolderDomainModel
import top.drararen.blackboxa.domain.model.OperationState

/**
 * HomeViewModel 的 UI 状态快照。
 */
data class HomeUiState(
    val clones: List<CloneInstance> = emptyList(),
    val folders: List<FolderDomainModel> = emptyList(),
    val filteredClones: List<CloneInstance> = emptyList(),
    val filteredFolders: List<FolderDomainModel> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val isDarkTheme: Boolean = true,
    val hiddenCount: Int = 0,
    val totalActiveClonesCount: Int = 0,
    val totalFoldersCount: Int = 0,
    val dragDropState: DragDropState = DragDropState.Idle,
    val operationState: OperationState = OperationState.Idle,
    val errorMessage: String? = null
) {
    /**
     * 是否正在搜索
     */
    val isSearching: Boolean get() = searchQuery.isNotBlank()

    /**
     * 是否无结果（加载完成 + 无克隆 + 无文件夹）
     */
    val hasNoResults: Boolean
        get() = !isLoading && filteredClones.isEmpty() && filteredFolders.isEmpty()
}
