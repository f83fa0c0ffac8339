package top.drararen.blackboxa.domain.model

/**
 * 操作状态领域模型 - 跟踪操作进度和状态
 */
sealed class OperationState {
    /** 操作空闲状态 */
    object Idle : OperationState()
    
    /** 操作执行中 */
    data class Executing(
        val operationName: String,          // 操作名称
        val targetPackage: String,          // 目标包名
        val progress: Int = 0,              // 当前进度
        val total: Int = 1,                 // 总计数
        val message: String = ""            // 状态消息
    ) : OperationState()
    
    /** 操作失败 */
    data class Failure(
        val operationName: String,          // 操作名称
        val errorMessage: String,           // 错误消息
        val cause: Throwable? = null        // 异常原因
    ) : OperationState()
    
    /** 操作成功完成 */
    data class Success(
        val operationName: String,          // 操作名称
        val message: String                 // 成功消息
    ) : OperationState()
    
    /** 验证中 */
    data class Validating(
        val operationName: String,          // 操作名称
        val targetPackage: String          // 目标包名
    ) : OperationState()
    
    /** 操作已取消 */
    object Cancelled : OperationState()
}
