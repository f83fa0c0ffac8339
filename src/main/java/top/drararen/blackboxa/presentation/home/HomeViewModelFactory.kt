/*
 * Builds a HomeViewModel by taking the engine from
 * BlackBoxCloneEngineAdapter.getInstance(context), wrapping it in a clone repository and a folder
 * repository, and passing both into seven use cases that the view model receives. Each create call
 * makes new repositories and use cases. Any class that HomeViewModel cannot be assigned to is
 * rejected.
 */
package top.drararen.blackboxa.presentation.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import top.drararen.blackboxa.data.repository.CloneRepositoryImpl
import top.drararen.blackboxa.data.repository.FolderRepositoryImpl
import top.drararen.blackboxa.domain.usecase.BatchCloneUseCase
import top.drararen.blackboxa.domain.usecase.CreateCloneUseCase
import top.drararen.blackboxa.domain.usecase.DeleteCloneUseCase
import top.drararen.blackboxa.domain.usecase.GetClonesUseCase
import top.drararen.blackboxa.domain.usecase.LaunchCloneUseCase
import top.drararen.blackboxa.domain.usecase.ManageFolderUseCase
import top.drararen.blackboxa.domain.usecase.SearchClonesUseCase
import top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter

/**
 * HomeViewModel 工厂类。
 *
 * 使用工厂模式注入所有 UseCase 依赖。
 *
 * Repository 初始化顺序：
 * 1. 获取 BlackBoxCloneEngineAdapter 单例
 * 2. 创建 CloneRepositoryImpl(engine)
 * 3. 创建 FolderRepositoryImpl(engine)
 * 4. 创建 各 UseCase 实例
 * 5. 创建 HomeViewModel
 */
class HomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The unchecked cast to T holds because the isAssignableFrom check below lets only
     * HomeViewModel or one of its supertypes through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for HomeViewModel and for any supertype, such as ViewModel itself, so a
        // request for ViewModel also gets a HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            // 1. 获取克隆引擎单例
            val engine = BlackBoxCloneEngineAdapter.getInstance(context)

            // 2. 创建 CloneRepository
            val cloneRepo = CloneRepositoryImpl(engine)
            // 3. 创建 Folder Repository
            val folderRepo = FolderRepositoryImpl(engine)

            // Five use cases share this one cloneRepo. Search takes no repository, and folder
            // management uses folderRepo.
            val getClonesUseCase = GetClonesUseCase(cloneRepo)
            val launchCloneUseCase = LaunchCloneUseCase(cloneRepo)
            val createCloneUseCase = CreateCloneUseCase(cloneRepo)
            val batchCloneUseCase = BatchCloneUseCase(cloneRepo)
            val deleteCloneUseCase = DeleteCloneUseCase(cloneRepo)
            val searchClonesUseCase = SearchClonesUseCase()
            val manageFolderUseCase = ManageFolderUseCase(folderRepo)

            return HomeViewModel(
                getClonesUseCase = getClonesUseCase,
                launchCloneUseCase = launchCloneUseCase,
                createCloneUseCase = createCloneUseCase,
                batchCloneUseCase = batchCloneUseCase,
                deleteCloneUseCase = deleteCloneUseCase,
                searchClonesUseCase = searchClonesUseCase,
                manageFolderUseCase = manageFolderUseCase
            ) as T
        }
        // An unrelated class fails here with its name in the message, rather than being given an
        // instance of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
