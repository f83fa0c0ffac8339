/*
 * Declares the suspending clone operations that the use cases delegate to. Each clone is addressed
 * by package name and user id, and observeClones offers a Flow of the clone list.
 */
package top.drararen.blackboxa.domain.repository

import top.drararen.blackboxa.domain.model.CloneInstance
import kotlinx.coroutines.flow.Flow

/**
 * Clean Architecture: Repository Interface
 * Defines the contract for clone operations
 */
interface ICloneRepository {
    suspend fun getClones(userId: Int): List<CloneInstance>
    suspend fun getAllClones(): List<CloneInstance>
    suspend fun createClone(source: String, userId: Int): Result<Unit>
    suspend fun deleteClone(packageName: String, userId: Int): Result<Unit>
    suspend fun launchClone(packageName: String, userId: Int): Result<Unit>
    /**
     * Reports its outcome as a Boolean rather than a Result, so callers get no exception detail on
     * failure.
     */
    suspend fun stopClone(packageName: String, userId: Int): Boolean
    suspend fun stopAllClones(): Int
    suspend fun clearCloneData(packageName: String, userId: Int): Result<Unit>
    suspend fun batchClone(source: String, count: Int, onProgress: (Int, Int) -> Unit): Result<Int>
    fun observeClones(): Flow<List<CloneInstance>>
}
