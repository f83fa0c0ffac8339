package top.drararen.blackboxa.presentation.designsystem

/**
 * 统一设计语言令牌（Design Tokens）
 *
 * 用法：
 *   import top.drararen.blackboxa.presentation.designsystem.DesignTokens
 *   ...
 *   val surfaceColor = Color(android.graphics.Color.parseColor(DesignTokens.ColorsDark.SURFACE))
 */
object DesignTokens {

    // ── 间距（4dp 基线网格）─────────────────────────────────────────────────
    object Spacing {
        /** 4dp：微调、icon padding */
        const val XS_DP = 4
        /** 8dp：紧凑间距、badge padding */
        const val S_DP = 8
        /** 12dp：标准内间距、卡片 padding */
        const val M_DP = 12
        /** 16dp：区块间距、列表 item 间距 */
        const val L_DP = 16
        /** 24dp：大元素间间距 */
        const val XL_DP = 24
        /** 32dp：页面 padding */
        const val XXL_DP = 32
    }

    // ── 形状（Radius）────────────────────────────────────────────────────────
    object Shapes {
        /** 5dp：居民应用图标 squircle、小 badge */
        const val BADGE_RADIUS_DP = 5f
        /** 14dp：标准卡片 */
        const val CARD_RADIUS_DP = 14f
        /** 12dp：对话框按钮、标准按钮 */
        const val BUTTON_RADIUS_DP = 12f
        /** 19dp：药丸按钮、FAB 容器 */
        const val PILL_RADIUS_DP = 19f
        /** 24dp：底部抽屉 / Bottom-Sheet 顶角 */
        const val SHEET_RADIUS_DP = 24f
    }

    // ── 色彩令牌（十六进制，供 View 系统 API 使用）────────────────────────────
    object ColorsDark {
        // 背景层
        /** 基础背景：主屏幕底色 */
        const val BACKGROUND = "#0B0D14"
        /** 次级背景：App 抽屉容器 */
        const val SURFACE = "#151924"
        /** 卡片背景：应用图标卡片、底部导航背景 */
        const val SURFACE_ELEVATED = "#1C2130"

        // 品牌主色
        const val PRIMARY_VIOLET = "#7468F5"
        /** 次级品牌色：焦点态、选中指示点 */
        const val SECONDARY_VIOLET = "#9388FF"

        // 文字层次
        const val PRIMARY_TEXT = "#F5F6FA"
        /**
         * These strings are parsed only when used, so a malformed value passes the build and makes
         * Color.parseColor throw IllegalArgumentException at runtime.
         */
        const val SECONDARY_TEXT = "#A0A8BB"
        const val TERTIARY_TEXT = "#6A738A"

        // 语义强调色
        /** Emerald Teal：成功状态、推荐 App 底色 */
        const val EMERALD_ACCENT = "#10B981"
        /** Amber Gold：警告状态、实验性 badge */
        const val AMBER_ACCENT = "#F59E0B"
        /** Coral Red：危险状态、锁定 badge */
        const val CORAL_DANGER = "#F43F5E"

        // 描边
        /** Ghost Border：输入框 focus 专用 */
        const val BORDER_STROKE = "#292F40"
    }

    /**
     * Every name here matches one in ColorsDark, so code can choose either object by theme; a
     * token added to only one leaves the other theme without it. Values are #RRGGBB, which
     * Color.parseColor reads as fully opaque.
     */
    object ColorsLight {
        // 背景层
        /** 背景：冰白色系，薰衣草标记 */
        const val BACKGROUND             = "#F8F9FD"
        /** 卡片表面：纯白 */
        const val SURFACE                = "#FFFFFF"
        /** 抬高表面：App 抽屉容器、底部导航背景（浅薰衣草） */
        const val SURFACE_ELEVATED       = "#F0F2FA"

        // 品牌主色（浅色模式下加深色调保证对比度）
        const val PRIMARY_VIOLET         = "#6357E8"
        /**
         * Lighter than PRIMARY_VIOLET, the same order as in ColorsDark, so focus and selected
         * marks stay distinct from the main brand color.
         */
        const val SECONDARY_VIOLET       = "#7B6FF0"

        // 文字层次（印度蓝系）
        /** 主要文字：深藏蓝 */
        const val PRIMARY_TEXT           = "#121526"
        /** 次要文字：印度蓝 */
        const val SECONDARY_TEXT         = "#5F6782"
        /** 辅助禁用 */
        const val TERTIARY_TEXT          = "#8F96AE"

        // 语义强调色（浅色模式略加深保证可读性）
        const val EMERALD_ACCENT         = "#059669"
        /**
         * Each accent is darker than its ColorsDark counterpart; keep that direction when tuning,
         * since these sit on a near-white background.
         */
        const val AMBER_ACCENT           = "#D97706"
        const val CORAL_DANGER           = "#E11D48"

        // 描边
        /** 分割线 / Ghost Border：浅薰衣草 */
        const val BORDER_STROKE          = "#E3E6F0"
    }

    // ── 层深体系 ───────────────────────────────────────────────────────────
    object Elevation {
        /** Level 0：主屏幕占位壁纸 */
        const val FLAT_DP = 0f
        /** Level 1：静态应用图标卡片 */
        const val CARD_DEFAULT_DP = 0f
        /** Level 2：悬停 / 触摸按压状态 */
        const val CARD_HOVER_DP = 12f
        /** Level 3：拖拽浮起 / Bottom-Sheet */
        const val DRAGGING_DP = 24f
        /** Level 4：幽灵吸纳动画（Ghost Swallow） */
        const val GHOST_OVERLAY_DP = 32f
    }

    // ── 动效时长 ─────────────────────────────────────────────────────────────
    object Motion {
        /** 120ms：微交互（图标主题重组） */
        const val DURATION_FAST_MS = 120L
        /** 220ms：过渡（抽屉打开/关闭、背景染色） */
        const val DURATION_STANDARD_MS = 220L
        /** 220ms：过冲弹性动画（图标飞入） */
        const val DURATION_OVERSHOOT_MS = 220L
        /** 260ms：沉浸式吸纳动画（幽灵坍缩） */
        const val DURATION_SWALLOW_MS = 260L

        /** 拖拽悬浮时 3D 倾斜最大角度（度） */
        const val TILT_MAX_DEGREES = 8f
        /** 1.12× 幽灵提升缩放 */
        const val SCALE_DRAG_LIFT = 1.12f
        /** 1.24× 文件夹展开缩放 */
        const val SCALE_FOLDER_EXPAND = 1.24f
        /** 幽灵实体坍缩至 1% */
        const val SCALE_SWALLOW_IMPLODE = 0.01f
    }
}
