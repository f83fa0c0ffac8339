package top.drararen.blackboxa.domain.model

/**
 * 文件夹领域模型 - 用于组织和分组克隆实例
 */
data class FolderDomainModel(
    val id: String,                           // 文件夹唯一标识
    val name: String,                         // 文件夹名称
    val color: String,                        // 文件夹颜色
    val appCount: Int,                        // 包含的应用数量
    val containedInstances: List<CloneInstance> = emptyList()  // 包含的克隆实例列表
)
