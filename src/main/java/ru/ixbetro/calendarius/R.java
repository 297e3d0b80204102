package ru.ixbetro.calendarius;

public final class R {
    private R() {}

    public static final class array {
        public static int darkmode_names = 0x7f030000;
        public static int darkmode_values = 0x7f030001;
        public static int day_names = 0x7f030002;
        public static int full_day_names = 0x7f030003;
        public static int full_day_values = 0x7f030004;
        public static int full_day_values_default = 0x7f030005;
        public static int holidays_country_names = 0x7f030006;
        public static int holidays_country_values = 0x7f030007;
        public static int month_names = 0x7f030008;

        private array() {}
    }

    public static final class attr {
        public static int colorBg = 0x7f0400f8;
        public static int colorRegularDay = 0x7f04011f;
        public static int colorRegularDayPast = 0x7f040120;
        public static int colorStrip = 0x7f040126;
        public static int colorStripText = 0x7f040127;
        public static int colorTodayBg = 0x7f040137;
        public static int colorWeekend = 0x7f040138;
        public static int colorWeekendPast = 0x7f040139;

        private attr() {}
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int dark_gray = 0x7f060030;
        public static int dark_red = 0x7f060031;
        public static int gray = 0x7f060060;
        public static int ic_launcher_background = 0x7f060063;
        public static int light_gray = 0x7f060064;
        public static int light_red = 0x7f060065;
        public static int red = 0x7f0602e0;
        public static int white = 0x7f0602ef;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f080092;
        public static int ic_launcher_foreground = 0x7f080093;
        public static int settings = 0x7f0800e5;

        private drawable() {}
    }

    public static final class id {
        public static int fragment_root = 0x7f0900c6;
        public static int imagebutton_settings = 0x7f0900df;
        public static int main_root = 0x7f0900f7;
        public static int settings = 0x7f090192;
        public static int textview_year = 0x7f0901d9;
        public static int viewpager_month = 0x7f0901f6;
        public static int viewpager_year = 0x7f0901f7;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0c001c;
        public static int fragment_calendar = 0x7f0c002e;
        public static int fragment_month = 0x7f0c002f;
        public static int settings_activity = 0x7f0c007f;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f10001c;
        public static int button_settings = 0x7f100024;
        public static int color_theme_classic = 0x7f100030;
        public static int color_theme_climate = 0x7f100031;
        public static int color_theme_spectrum = 0x7f100032;
        public static int day_friday = 0x7f100034;
        public static int day_monday = 0x7f100035;
        public static int day_saturday = 0x7f100036;
        public static int day_sunday = 0x7f100037;
        public static int day_thursday = 0x7f100038;
        public static int day_tuesday = 0x7f100039;
        public static int day_wednesday = 0x7f10003a;
        public static int settings_appearance_header = 0x7f1000b2;
        public static int settings_darkmode = 0x7f1000b3;
        public static int settings_darkmode_off = 0x7f1000b4;
        public static int settings_darkmode_on = 0x7f1000b5;
        public static int settings_darkmode_system = 0x7f1000b6;
        public static int settings_holidays = 0x7f1000b7;
        public static int settings_holidays_belarus = 0x7f1000b8;
        public static int settings_holidays_none = 0x7f1000b9;
        public static int settings_holidays_russia = 0x7f1000ba;
        public static int settings_lighten_past = 0x7f1000bb;
        public static int settings_red_days_header = 0x7f1000bc;
        public static int settings_theme = 0x7f1000bd;
        public static int title_activity_settings = 0x7f1000c2;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_Calendarius = 0x7f110057;
        public static int Theme_Calendarius = 0x7f110239;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int root_preferences = 0x7f130002;

        private xml() {}
    }
}
