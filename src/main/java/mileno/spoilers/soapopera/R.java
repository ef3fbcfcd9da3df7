package mileno.spoilers.soapopera;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034878;
        public static int purple_200_night = 2131034879;
        public static int purple_500 = 2131034880;
        public static int purple_500_night = 2131034881;
        public static int purple_700 = 2131034882;
        public static int purple_700_night = 2131034883;
        public static int teal_200 = 2131034896;
        public static int teal_700 = 2131034897;
        public static int white = 2131034900;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int appbar_padding = 2131099731;
        public static int appbar_padding_top = 2131099732;
        public static int fab_margin = 2131099798;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int chevron_left = 2131165315;
        public static int ic_back_home = 2131165377;
        public static int ic_launcher_background = 2131165381;
        public static int ic_launcher_foreground = 2131165382;
        public static int ic_off = 2131165390;
        public static int ic_on = 2131165391;
        public static int ic_zoom_exit_dark = 2131165393;
        public static int ic_zoom_exit_light = 2131165394;
        public static int ic_zoom_in_dark = 2131165395;
        public static int ic_zoom_in_light = 2131165396;
        public static int ic_zoom_out_dark = 2131165397;
        public static int ic_zoom_out_light = 2131165398;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_exit = 2131230782;
        public static int action_light_mode = 2131230784;
        public static int action_policy = 2131230790;
        public static int action_rate = 2131230791;
        public static int action_settings = 2131230792;
        public static int action_share = 2131230793;
        public static int adView = 2131230797;
        public static int backButton = 2131230818;
        public static int btn_show_conver = 2131230835;
        public static int constraintLayout = 2131230865;
        public static int fab_menu = 2131230927;
        public static int flLoading = 2131230939;
        public static int layout_chua_text = 2131231012;
        public static int loading = 2131231022;
        public static int menu_bb = 2131231052;
        public static int menu_dool = 2131231053;
        public static int menu_gh = 2131231054;
        public static int menu_yr = 2131231055;
        public static int setting_zoom = 2131231185;
        public static int tabs = 2131231231;
        public static int text = 2131231245;
        public static int title = 2131231262;
        public static int toast_layout_root = 2131231265;
        public static int toolbar = 2131231267;
        public static int view_pager = 2131231286;
        public static int webView = 2131231294;
        public static int zoom_exit = 2131231306;
        public static int zoom_in = 2131231307;
        public static int zoom_out = 2131231308;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_detail = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_privacy_policy = 2131427358;
        public static int fragment_main = 2131427378;
        public static int toast = 2131427467;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_privacy_policy = 2131558402;
        public static int menu_scrolling = 2131558403;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_exit = 2131755035;
        public static int action_light_mode = 2131755036;
        public static int action_policy = 2131755037;
        public static int action_rate = 2131755038;
        public static int action_settings = 2131755039;
        public static int action_share = 2131755040;
        public static int admod_app_id = 2131755041;
        public static int admod_banner = 2131755042;
        public static int admod_interstitial = 2131755043;
        public static int app_name = 2131755045;
        public static int face_banner = 2131755082;
        public static int face_interstitial = 2131755083;
        public static int menu_cast = 2131755239;
        public static int menu_comings = 2131755240;
        public static int menu_news = 2131755241;
        public static int menu_recaps = 2131755242;
        public static int menu_spoiler_day = 2131755243;
        public static int menu_spoiler_week = 2131755244;
        public static int tab_text_1 = 2131755341;
        public static int tab_text_2 = 2131755342;
        public static int tab_text_3 = 2131755343;
        public static int tab_text_4 = 2131755344;
        public static int title_activity_privacy_policy = 2131755345;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_DaysofOurLivesSpoilers = 2131820631;
        public static int Theme_DaysofOurLivesSpoilers = 2131821086;
        public static int Theme_MilenoNight = 2131821171;
        public static int Theme_Mileno_AppBarOverlay = 2131821168;
        public static int Theme_Mileno_NoActionBar = 2131821169;
        public static int Theme_Mileno_PopupOverlay = 2131821170;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951620;

        private xml() {
        }
    }

    private R() {
    }
}
