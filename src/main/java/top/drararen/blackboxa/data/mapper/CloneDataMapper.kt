package top.drararen.blackboxa.data.mapper

import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneFolder
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.FolderDomainModel

object CloneDataMapper {
    /**
     * folderId is not taken from AppInfo; it stays null unless the caller passes one.
     */
    fun toDomain(appInfo: AppInfo, folderId: String? = null): CloneInstance {
        return CloneInstance(
            packageName = appInfo.packageName,
            userId = appInfo.userId,
            displayName = appInfo.displayName,
            iconDrawable = appInfo.icon,
            cloneNumber = appInfo.cloneNumber,
            isRunning = appInfo.isRunning,
            isLocked = appInfo.isLocked,
            isHidden = appInfo.isHidden,
            colorTag = appInfo.colorTag,
            tagLabel = appInfo.tagLabel,
            customIconPath = appInfo.customIconPath,
            folderId = folderId
        )
    }

    /**
     * The colour is a fixed value and is not read from the folder. appCount is apps.size, so 3
     * apps give appCount 3 and three instances.
     */
    fun toDomainFolder(folder: CloneFolder, apps: List<AppInfo>): FolderDomainModel {
        return FolderDomainModel(
            id = folder.id,
            name = folder.name,
            color = "#7468F5",
            appCount = apps.size,
            containedInstances = apps.map { toDomain(it, folder.id) }
        )
    }
}
