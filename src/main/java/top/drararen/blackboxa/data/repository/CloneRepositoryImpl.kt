/*
 * Wraps the clone engine's calls on the IO dispatcher, maps engine records to CloneInstance
 * through CloneDataMapper, and keeps a StateFlow cache of every installed clone. Only getAllClones
 * writes that cache; createClone, deleteClone and batchClone call it after changes, while the
 * other operations leave it as it was.
 */
package top.drararen.blackboxa.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.data.mapper.CloneDataMapper
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.repository.ICloneRepository
import top.drararen.blackboxa.engine.api.CloneEngine

/**
 * 克隆仓库实现
 * 桥接 BlackBox API 和领域模型
 */
class CloneRepositoryImpl(
    private val engine: CloneEngine
) : ICloneRepository {
    
    /**
     * Stays empty until getAllClones first runs, so observers see an empty list before then.
     */
    private val _clonesFlow = MutableStateFlow<List<CloneInstance>>(emptyList())
    
    override fun observeClones(): Flow<List<CloneInstance>> = _clonesFlow.asStateFlow()
    
    /**
     * Maps the engine's clones for one user but does not update the cached flow.
     */
    override suspend fun getClones(userId: Int): List<CloneInstance> = withContext(Dispatchers.IO) {
        engine.getInstalledClones(userId).map { CloneDataMapper.toDomain(it) }
    }
    
    override suspend fun getAllClones(): List<CloneInstance> = withContext(Dispatchers.IO) {
        val clones = engine.getAllInstalledClones().map { CloneDataMapper.toDomain(it) }
        _clonesFlow.value = clones
        clones
    }
    
    override suspend fun launchClone(packageName: String, userId: Int) = withContext(Dispatchers.IO) {
        engine.launchClone(packageName, userId)
    }
    
    override suspend fun createClone(source: String, userId: Int) = withContext(Dispatchers.IO) {
        val result = engine.installPackage(source, userId)
        if (result.isSuccess) {
            getAllClones() // 刷新列表
        }
        result
    }
    
    override suspend fun batchClone(
        source: String, 
        count: Int, 
        onProgress: (current: Int, total: Int) -> Unit
    ) = withContext(Dispatchers.IO) {
        try {
            var successCount = 0
            // Read once before the loop, so ids used during this batch are skipped only through
            // the isInstalled check.
            val existingUserIds = BlackBoxCore.get().getUsers()!!.map { it.id }.toSet()
            
            repeat(count) { i ->
                // Find next available userId
                var targetId = 0
                // Picks the lowest id from 0 upward that is neither an existing user nor already
                // holding the package; with users {0, 1} and the package at 2, the first install
                // goes to 3 and the next to 4.
                while (existingUserIds.contains(targetId) || engine.isInstalled(source, targetId)) {
                    targetId++
                }
                
                val result = engine.installPackage(source, targetId)
                // A failed install is not counted but does not stop the loop.
                if (result.isSuccess) successCount++
                
                // 通知进度（在主线程）
                withContext(Dispatchers.Main) {
                    // Reported once per attempt, whether or not that install succeeded.
                    onProgress(i + 1, count)
                }
            }
            
            getAllClones() // 统一刷新
            Result.success(successCount)
        } catch (e: Exception) {
            // Refreshes the cache so that clones installed before the exception still appear.
            getAllClones()
            Result.failure(e)
        }
    }
    
    override suspend fun deleteClone(packageName: String, userId: Int) = withContext(Dispatchers.IO) {
        val result = engine.uninstallPackage(packageName, userId)
        if (result.isSuccess) {
            getAllClones() // 刷新列表
        }
        result
    }
    
    override suspend fun clearCloneData(packageName: String, userId: Int) = withContext(Dispatchers.IO) {
        engine.clearCloneData(packageName, userId)
    }
    
    override suspend fun stopClone(packageName: String, userId: Int) = withContext(Dispatchers.IO) {
        engine.stopCloneProcess(packageName, userId)
    }
    
    /**
     * Returns the count reported by the engine.
     */
    override suspend fun stopAllClones(): Int = withContext(Dispatchers.IO) {
        engine.stopAllProcesses()
    }
}
