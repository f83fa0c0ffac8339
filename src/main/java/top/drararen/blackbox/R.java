package top.drararen.blackbox;

public final class R {

    public static final class drawable {
        public static int ic_launcher = 2131230935;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_icon = 2131296689;
        public static int pb_launcher_loading = 2131296856;
        public static int tv_app_name = 2131297119;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_launcher = 2131492894;

        private layout() {
        }
    }

    public static final class string {
        public static int app_icon = 2131820603;
        public static int black_box_service_name = 2131820643;
        public static int launcher_sandbox_subtitle = 2131820865;

        private string() {
        }
    }

    public static final class style {
        public static int BTheme = 2131886092;
        public static int LauncherTheme = 2131886374;

        private style() {
        }
    }

    public static final class xml {
        public static int filepath = 2132017152;

        private xml() {
        }
    }

    private R() {
    }
}
