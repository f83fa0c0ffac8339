/*
 * Validates folder names before create and rename reach the folder repository. A name is trimmed,
 * and an empty result returns a failure Result without calling the repository. Listing, deletion
 * and adding or removing apps pass straight through.
 */
package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.model.FolderDomainModel
import top.drararen.blackboxa.domain.repository.IFolderRepository

class ManageFolderUseCase(
    private val folderRepository: IFolderRepository
) {
    suspend fun getFolders(): List<FolderDomainModel> {
        return folderRepository.getFolders()
    }

    /**
     * A name of "   " trims to empty and fails here; " Work " is stored as "Work". A caller that
     * gives no color gets the default hex string.
     */
    suspend fun createFolder(name: String, color: String = "#7468F5"): Result<FolderDomainModel> {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            return Result.failure(IllegalArgumentException("Folder name cannot be empty"))
        }
        return folderRepository.createFolder(trimmed, color)
    }

    suspend fun renameFolder(folderId: String, newName: String): Result<Unit> {
        val trimmed = newName.trim()
        if (trimmed.isEmpty()) {
            return Result.failure(IllegalArgumentException("Folder name cannot be empty"))
        }
        return folderRepository.renameFolder(folderId, trimmed)
    }

    suspend fun deleteFolder(folderId: String): Result<Unit> {
        return folderRepository.deleteFolder(folderId)
    }

    suspend fun addAppToFolder(folderId: String, packageName: String, userId: Int): Result<Unit> {
        return folderRepository.addAppToFolder(folderId, packageName, userId)
    }

    suspend fun removeAppFromFolder(folderId: String, packageName: String, userId: Int): Result<Unit> {
        return folderRepository.removeAppFromFolder(folderId, packageName, userId)
    }
}
