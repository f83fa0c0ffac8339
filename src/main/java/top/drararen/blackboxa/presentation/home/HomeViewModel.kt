/*
 * Drives the home screen of a clone manager. UI actions enter through onEvent, which sends each to
 * a handler that either edits the single HomeUiState flow directly or launches a coroutine that
 * calls a use case and then writes the result back. One-off signals such as toasts and biometric
 * prompts go through a separate effect flow instead of the state. Most writes that change stored
 * data end by calling loadData, which re-reads clones and folders and reapplies the current search
 * query. Drag and drop moves dragDropState through Dragging, HoveringTarget, Completed and back to
 * Idle.
 */
package top.drararen.blackboxa.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import top.drararen.blackboxa.biz.manager.CloneProcessManager
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.DragDropState
import top.drararen.blackboxa.domain.model.OperationState
import top.drararen.blackboxa.domain.usecase.BatchCloneUseCase
import top.drararen.blackboxa.domain.usecase.CreateCloneUseCase
import top.drararen.blackboxa.domain.usecase.DeleteCloneUseCase
import top.drararen.blackboxa.domain.usecase.GetClonesUseCase
import top.drararen.blackboxa.domain.usecase.LaunchCloneUseCase
import top.drararen.blackboxa.domain.usecase.ManageFolderUseCase
import top.drararen.blackboxa.domain.usecase.SearchClonesUseCase

/**
 * HomeViewModel: ViewModel for the home screen following the Model-View-Intent (MVI) pattern.
 * 
 * Design Decisions:
 * 1. Loading, launching and folder operations run on Dispatchers.IO and searching runs on
 *    Dispatchers.Default, so the main thread is not blocked.
 * 2. Search queries are debounced and evaluated asynchronously to avoid work on every keystroke.
 */
class HomeViewModel(
    private val getClonesUseCase: GetClonesUseCase,
    private val launchCloneUseCase: LaunchCloneUseCase,
    private val createCloneUseCase: CreateCloneUseCase,
    private val batchCloneUseCase: BatchCloneUseCase,
    private val deleteCloneUseCase: DeleteCloneUseCase,
    private val searchClonesUseCase: SearchClonesUseCase,
    private val manageFolderUseCase: ManageFolderUseCase
) : ViewModel() {

    /**
     * Starts with isLoading set, because init begins a load at once and the screen should show
     * loading before the first result arrives.
     */
    private val _uiState = MutableStateFlow(HomeUiState(isLoading = true))
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * This is a default MutableSharedFlow with no replay and no buffer. An effect emitted while
     * nothing collects is lost, so toasts and auth requests only reach a screen that is collecting
     * at that moment.
     */
    private val _uiEffect = MutableSharedFlow<HomeUiEffect>()
    val uiEffect: SharedFlow<HomeUiEffect> = _uiEffect.asSharedFlow()

    // Debounce Job for asynchronous search query updates
    private var searchDebounceJob: Job? = null

    /**
     * Fills the state as soon as the ViewModel is created, so the screen gets data without sending
     * a Refresh event first.
     */
    init {
        loadData()
    }

    /**
     * Event Dispatcher handler. Acts as the single entry point for all UI actions.
     */
    fun onEvent(event: HomeUiEvent) {
        // Each event subtype maps to one handler. DismissError only clears errorMessage and leaves
        // the lists untouched.
        when (event) {
            is HomeUiEvent.Refresh -> loadData()
            is HomeUiEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is HomeUiEvent.ClearSearch -> handleClearSearch()
            is HomeUiEvent.ToggleTheme -> handleToggleTheme()
            is HomeUiEvent.LaunchClone -> handleLaunchClone(event.clone)
            is HomeUiEvent.StartDrag -> handleStartDrag(event.fromPosition, event.itemKey)
            is HomeUiEvent.UpdateHoverTarget -> handleHoverTarget(event.folderPosition, event.folderId)
            is HomeUiEvent.DropIntoFolder -> handleDropIntoFolder(event.fromPosition, event.targetFolderId)
            is HomeUiEvent.CancelDrag -> handleCancelDrag()
            is HomeUiEvent.TriggerRamClean -> handleRamClean()
            is HomeUiEvent.BatchClone -> handleBatchClone(event.source, event.count)
            is HomeUiEvent.CreateFolder -> handleCreateFolder(event.name, event.color)
            is HomeUiEvent.DismissError -> _uiState.update { it.copy(errorMessage = null) }
        }
    }

    /**
     * Loads clones, the hidden count and folders, then applies the current search query.
     */
    fun loadData() {
        // Launches and returns at once, so callers that call loadData and then keep going do not
        // wait for the reload. Each call starts its own coroutine, so overlapping reloads can
        // finish in any order.
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val allClones = getClonesUseCase(includeHidden = false)
                // The second query includes hidden clones. Only entries with isHidden are counted
                // from it, so hiddenCount does not depend on how that list also contains visible
                // clones.
                val allHidden = getClonesUseCase(includeHidden = true)
                val folders = manageFolderUseCase.getFolders()

                // Filter result using current query
                val currentQuery = _uiState.value.searchQuery
                // Reapplies whatever query is stored at this point. After a reload, the filtered
                // lists keep matching the search box without a new SearchQueryChanged event.
                val resolvedResult = searchClonesUseCase(
                    query = currentQuery,
                    clones = allClones,
                    folders = folders
                )

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        clones = allClones,
                        folders = folders,
                        filteredClones = resolvedResult.clones,
                        filteredFolders = resolvedResult.folders,
                        errorMessage = null,
                        totalActiveClonesCount = allClones.size,
                        totalFoldersCount = folders.size,
                        hiddenCount = allHidden.count { clone -> clone.isHidden }
                    )
                }
            } catch (e: Exception) {
                // On failure only isLoading and errorMessage change, so the lists from the last
                // successful load stay on screen.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message ?: "Failed to load dashboard instances"
                    )
                }
            }
        }
    }

    /**
     * Handles debounced text entry. Runs on a separate Default Dispatcher.
     */
    private fun handleSearchQueryChanged(query: String) {
        // Stores the query at once so the text field shows each keystroke, while the filtered
        // lists update only after the debounce.
        _uiState.update { it.copy(searchQuery = query) }
        
        // Cancel previous background matching job
        searchDebounceJob?.cancel()
        
        // Each keystroke cancels the pending job and starts a new one. Typing "a" and then "ab"
        // within 150 ms filters only for "ab". Clones and folders are read after the delay, so a
        // reload that finished during the wait is searched.
        searchDebounceJob = viewModelScope.launch(Dispatchers.Default) {
            delay(150L) // Debounce rapid interactions (150ms)
            val filtered = searchClonesUseCase(
                query = query,
                clones = _uiState.value.clones,
                folders = _uiState.value.folders
            )
            _uiState.update {
                it.copy(
                    filteredClones = filtered.clones,
                    filteredFolders = filtered.folders
                )
            }
        }
    }

    private fun handleClearSearch() {
        // Restores the full lists directly instead of running the search use case with an empty
        // query. A search still waiting out its debounce is cancelled, so it can't filter them later.
        searchDebounceJob?.cancel()
        _uiState.update {
            it.copy(
                searchQuery = "",
                filteredClones = it.clones,
                filteredFolders = it.folders
            )
        }
    }

    /**
     * This only flips the flag held in UI state; nothing here saves it.
     */
    private fun handleToggleTheme() {
        _uiState.update { it.copy(isDarkTheme = !it.isDarkTheme) }
    }

    private fun handleLaunchClone(clone: CloneInstance) {
        // A locked clone is not started here. The screen is asked to run biometric auth for this
        // package and user, and launching after auth is left to whoever handles that effect.
        if (clone.isLocked) {
            viewModelScope.launch {
                _uiEffect.emit(HomeUiEffect.RequestBiometricAuth(clone.packageName, clone.userId))
            }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result = launchCloneUseCase(clone)
            // A successful launch produces no effect. Only a failure shows a toast, falling back
            // to a fixed message when the exception has no message.
            if (result.isFailure) {
                val error = result.exceptionOrNull()
                _uiEffect.emit(HomeUiEffect.ShowToast(error?.message ?: "Failed to launch clone"))
            }
        }
    }

    private fun handleStartDrag(fromPos: Int, itemKey: String) {
        _uiState.update {
            it.copy(
                dragDropState = DragDropState.Dragging(
                    fromPosition = fromPos,
                    itemKey = itemKey
                )
            )
        }
    }

    private fun handleHoverTarget(folderPos: Int, folderId: String) {
        val current = _uiState.value.dragDropState
        // Hover updates are ignored unless a drag is active. From Idle or Completed the function
        // returns without changing state.
        val fromPos = when(current) {
            is DragDropState.Dragging -> current.fromPosition
            is DragDropState.HoveringTarget -> current.fromPosition
            else -> return
        }
        val itemKey = when(current) {
            is DragDropState.Dragging -> current.itemKey
            is DragDropState.HoveringTarget -> current.itemKey
            else -> ""
        }
        
        // A folderPos of -1 means the pointer has left every folder. The state drops back to plain
        // Dragging while keeping the original position and key.
        if (folderPos == -1) {
            _uiState.update {
                it.copy(
                    dragDropState = DragDropState.Dragging(
                        fromPosition = fromPos,
                        itemKey = itemKey
                    )
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    dragDropState = DragDropState.HoveringTarget(
                        fromPosition = fromPos,
                        itemKey = itemKey,
                        targetFolderPosition = folderPos,
                        targetFolderId = folderId
                    )
                )
            }
        }
    }

    /**
     * This moves straight to Completed whatever the current state is. If no drag was active,
     * itemKey becomes an empty string.
     */
    private fun handleDropIntoFolder(fromPos: Int, targetFolderId: String) {
        val current = _uiState.value.dragDropState
        val itemKey = when(current) {
            is DragDropState.Dragging -> current.itemKey
            is DragDropState.HoveringTarget -> current.itemKey
            else -> ""
        }

        _uiState.update {
            it.copy(
                dragDropState = DragDropState.Completed(
                    itemKey = itemKey,
                    targetFolderId = targetFolderId
                )
            )
        }

        // Perform storage state mutations off the main thread
        viewModelScope.launch(Dispatchers.IO) {
            // Map position to package/user identifiers
            val clone = _uiState.value.filteredClones.getOrNull(fromPos)
            // fromPos indexes the displayed `filteredClones` list, not the full `clones`. An
            // out-of-range position adds nothing but still reloads and resets the drag.
            if (clone != null) {
                // The folder is filed by package name and user id, so the same package under two
                // users is treated as two separate entries.
                manageFolderUseCase.addAppToFolder(targetFolderId, clone.packageName, clone.userId)
            }
            // Reload and reset drop state to Idle
            loadData()
            // Runs right after loadData has been launched, not after the reload finishes. The drag
            // resets to Idle while the new lists may still be loading.
            _uiState.update { it.copy(dragDropState = DragDropState.Idle) }
        }
    }

    private fun handleCancelDrag() {
        _uiState.update { it.copy(dragDropState = DragDropState.Idle) }
    }

    private fun handleRamClean() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The returned count is the number shown in the success toast. Any exception ends
                // up in the failure toast, and in that case no reload happens.
                val count = CloneProcessManager.stopAllProcesses()
                _uiEffect.emit(HomeUiEffect.ShowToast("Optimasi RAM Selesai ($count proses dinonaktifkan)"))
                loadData() // Refresh overview
            } catch (e: Exception) {
                _uiEffect.emit(HomeUiEffect.ShowToast("Gagal melakukan optimasi RAM"))
            }
        }
    }

    private fun handleBatchClone(source: String, count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Validating is replaced by Executing straight away in the same coroutine, so
            // collectors may never see it.
            _uiState.update { it.copy(operationState = OperationState.Validating(operationName = "BatchClone", targetPackage = source)) }
            
            // Show initial execution state
            _uiState.update { it.copy(operationState = OperationState.Executing(
                operationName = "BatchClone",
                targetPackage = source,
                progress = 0,
                total = count,
                message = "Mempersiapkan penggandaan..."
            ))}

            // The progress callback rewrites Executing with the current and total counts on each
            // report. For example, current 2 of total 5 gives progress 2 and total 5.
            val result = batchCloneUseCase(
                source = source,
                count = count,
                onProgress = { current, total ->
                    _uiState.update { it.copy(operationState = OperationState.Executing(
                        operationName = "BatchClone",
                        targetPackage = source,
                        progress = current,
                        total = total,
                        message = "Menggandakan $current dari $total..."
                    ))}
                }
            )

            if (result.isSuccess) {
                // Uses the count reported by the use case. It falls back to the requested count
                // only when the success value is null.
                val successCount = result.getOrNull() ?: count
                // operationState is left at Success or Failure afterwards. Nothing in this class
                // resets it to an idle value.
                _uiState.update { it.copy(operationState = OperationState.Success(operationName = "BatchClone", message = "Berhasil membuat $successCount klon baru!")) }
                loadData() // Refresh list
            } else {
                val errorMsg = result.exceptionOrNull()?.message ?: "Gagal menggandakan aplikasi"
                _uiState.update { it.copy(operationState = OperationState.Failure(operationName = "BatchClone", errorMessage = errorMsg)) }
            }
        }
    }

    /**
     * The delete result is not checked, and the lists are reloaded either way. This is public and
     * called directly, not routed through onEvent.
     */
    fun uninstall(packageName: String, userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteCloneUseCase(packageName, userId)
            loadData()
        }
    }

    private fun handleCreateFolder(name: String, color: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = manageFolderUseCase.createFolder(name, color)
            // Only a successful create triggers a reload. A failure shows a fixed toast and drops
            // the error's message.
            if (result.isSuccess) {
                _uiEffect.emit(HomeUiEffect.ShowToast("Folder '$name' berhasil dibuat"))
                loadData()
            } else {
                _uiEffect.emit(HomeUiEffect.ShowToast("Gagal membuat folder"))
            }
        }
    }
}
