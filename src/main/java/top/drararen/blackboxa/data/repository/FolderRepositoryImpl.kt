package top.drararen.blackboxa.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.data.mapper.CloneDataMapper
import top.drararen.blackboxa.domain.model.FolderDomainModel
import top.drararen.blackboxa.domain.repository.IFolderRepository
import top.drararen.blackboxa.engine.api.CloneEngine

/**
 * Repository implementation for managing folders and app organization.
 */
class FolderRepositoryImpl(private val engine: CloneEngine) : IFolderRepository {
    /**
     * Holds the last list built by getFolders; it stays empty until getFolders has run once.
     */
    private val _foldersFlow = MutableStateFlow<List<FolderDomainModel>>(emptyList())

    /**
     * Observers get a read-only view that changes only when getFolders runs, whether called
     * directly or after a successful mutation below.
     */
    override fun observeFolders(): Flow<List<FolderDomainModel>> = _foldersFlow.asStateFlow()

    /**
     * Joins stored folders with installed clones on the IO dispatcher, then publishes and returns
     * the same list.
     */
    override suspend fun getFolders(): List<FolderDomainModel> = withContext(Dispatchers.IO) {
        val domainFolders = CloneCustomizationManager.getFolders()
        val allInstalled = engine.getAllInstalledClones()
        
        // A folder keys each app as "packageName:userId", so package "com.example" under user 10
        // matches the key "com.example:10". Keys with no installed clone are dropped from the
        // matched list.
        val result = domainFolders.map { folder ->
            val matchedApps = allInstalled.filter { app ->
                folder.appKeys.contains("${app.packageName}:${app.userId}")
            }
            CloneDataMapper.toDomainFolder(folder, matchedApps)
        }
        _foldersFlow.value = result
        result
    }

    /**
     * The name goes to the manager, but colorHex is used only in the returned model, where a blank
     * value becomes "#7468F5".
     */
    override suspend fun createFolder(name: String, colorHex: String): Result<FolderDomainModel> = withContext(Dispatchers.IO) {
        try {
            val folder = CloneCustomizationManager.createFolder(name)
            // Built right after creation, so appCount is 0 and containedInstances is empty.
            val domainFolder = FolderDomainModel(
                id = folder.id,
                name = folder.name,
                color = colorHex.ifBlank { "#7468F5" },
                appCount = 0,
                containedInstances = emptyList()
            )
            // Refreshes the flow so observers see the new folder; an exception here also turns
            // into a failure result.
            getFolders()
            Result.success(domainFolder)
        } catch (e: Exception) {
            // Any exception from the manager or the refresh is returned as a failure instead of
            // being thrown.
            Result.failure(e)
        }
    }

    /**
     * Like the other mutations, it changes the folder through the manager and then calls
     * getFolders to republish.
     */
    override suspend fun renameFolder(folderId: String, newName: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            CloneCustomizationManager.renameFolder(folderId, newName)
            getFolders()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteFolder(folderId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            CloneCustomizationManager.deleteFolder(folderId)
            getFolders()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The app is identified by packageName and userId, the same pair getFolders matches on.
     */
    override suspend fun addAppToFolder(folderId: String, packageName: String, userId: Int): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            CloneCustomizationManager.addAppToFolder(folderId, packageName, userId)
            getFolders()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun removeAppFromFolder(folderId: String, packageName: String, userId: Int): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            CloneCustomizationManager.removeAppFromFolder(folderId, packageName, userId)
            getFolders()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
