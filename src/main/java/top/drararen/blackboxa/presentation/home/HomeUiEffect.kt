/*
 * Defines the effects the home screen sends to its view layer as a sealed class, so a `when` over
 * `HomeUiEffect` must handle every subclass listed here.
 */
package top.drararen.blackboxa.presentation.home

/**
 * 首页 View 层事件通道。
 *
 * 用于触发：
 * - 全息幽灵吸纳动画
 * - Toast 提示
 * - 触感反馈
 * - 安全认证对话框
 * - 导航到设置子页面
 */
sealed class HomeUiEffect {
    /**
     * Carries both the start position and the target folder's position and id.
     */
    data class TriggerGhostSwallow(
        val fromPos: Int,
        val targetFolderPos: Int,
        val targetFolderId: String
    ) : HomeUiEffect()

    data class ShowToast(val message: String) : HomeUiEffect()

    data class PlayHaptic(val feedbackConstant: Int) : HomeUiEffect()

    data class RequestBiometricAuth(val packageName: String, val userId: Int) : HomeUiEffect()

    /** 导航到设置子页面 */
    data class NavigateToSettings(val destination: String = "") : HomeUiEffect()
}
