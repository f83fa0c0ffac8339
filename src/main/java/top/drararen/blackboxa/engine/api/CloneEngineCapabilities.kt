package top.drararen.blackboxa.engine.api

/**
 * 引擎能力说明
 */
data class CloneEngineCapabilities(
    val supports64Bit: Boolean = true,
    val supports32Bit: Boolean = true,
    val supportsMultiUser: Boolean = true,
    
    // 虚拟定位能力支持
    val supportsVirtualLocation: Boolean = true,
    // GMS 补全能力支持
    val supportsGmsVirtualization: Boolean = true,
    // Root隐藏能力
    val supportsRootHiding: Boolean = true,
    
    val maxClonesPerPackage: Int = 50, // 每个包的分身上限
    val engineVersionName: String = "BlackBox Core 2.0-V5"
)
