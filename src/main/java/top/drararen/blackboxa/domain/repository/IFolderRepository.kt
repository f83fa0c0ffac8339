/*
 * Declares suspending folder operations keyed by string folder id, including adding and removing
 * apps by package name and user id, plus a Flow for observing folders.
 */
package top.drararen.blackboxa.domain.repository

import top.drararen.blackboxa.domain.model.FolderDomainModel
import kotlinx.coroutines.flow.Flow

/**
 * Clean Architecture: Repository Interface
 * Defines contract for folder operations
 */
interface IFolderRepository {
    suspend fun getFolders(): List<FolderDomainModel>
    /**
     * Callers that omit colorHex get this default hex color.
     */
    suspend fun createFolder(name: String, colorHex: String = "#7468F5"): Result<FolderDomainModel>
    suspend fun deleteFolder(folderId: String): Result<Unit>
    suspend fun renameFolder(folderId: String, newName: String): Result<Unit>
    suspend fun addAppToFolder(folderId: String, packageName: String, userId: Int): Result<Unit>
    suspend fun removeAppFromFolder(folderId: String, packageName: String, userId: Int): Result<Unit>
    fun observeFolders(): Flow<List<FolderDomainModel>>
}
