package com.torvatia.fontresizer;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2130968578;
        public static final int btpress = 2130968577;
        public static final int cnt = 2130968580;
        public static final int red = 2130968576;
        public static final int subtitle = 2130968579;
        public static final int transparent = 2130968581;
    }

    public static final class drawable {
        public static final int add = 2130837504;
        public static final int bg = 2130837505;
        public static final int bind = 2130837506;
        public static final int bind_normal = 2130837507;
        public static final int bind_pressed = 2130837508;
        public static final int btn = 2130837509;
        public static final int btn_press = 2130837510;
        public static final int btnnormal = 2130837511;
        public static final int etsms = 2130837512;
        public static final int ic_launcher = 2130837513;
        public static final int iconbg = 2130837514;
        public static final int minus = 2130837515;
        public static final int rent_checkbox_off = 2130837516;
        public static final int rent_checkbox_on = 2130837517;
        public static final int rent_dialog_bg = 2130837518;
        public static final int rent_dialog_btn = 2130837519;
        public static final int rent_dialog_btn_bg_p = 2130837520;
        public static final int rent_selector_checkbox = 2130837521;
        public static final int sdxz = 2130837522;
        public static final int splash = 2130837523;
        public static final int tingshu = 2130837524;
        public static final int title = 2130837525;
        public static final int trans = 2130837526;
    }

    public static final class id {
        public static final int add = 2131165204;
        public static final int adlayout = 2131165189;
        public static final int apply = 2131165206;
        public static final int bindBtn = 2131165185;
        public static final int bindCheck = 2131165186;
        public static final int bindlayout = 2131165184;
        public static final int bingMsg = 2131165187;
        public static final int checkBox = 2131165216;
        public static final int dialog_btn_ok = 2131165217;
        public static final int dialog_content = 2131165215;
        public static final int dialog_exit_layout = 2131165213;
        public static final int dialog_title = 2131165214;
        public static final int download_notification_lo = 2131165208;
        public static final int download_notification_progress_text = 2131165210;
        public static final int fileName = 2131165211;
        public static final int icon1 = 2131165194;
        public static final int icon2 = 2131165197;
        public static final int icon3 = 2131165200;
        public static final int icons = 2131165192;
        public static final int icons1 = 2131165193;
        public static final int icons2 = 2131165196;
        public static final int icons3 = 2131165199;
        public static final int imageView = 2131165209;
        public static final int label1 = 2131165195;
        public static final int label2 = 2131165198;
        public static final int label3 = 2131165201;
        public static final int main = 2131165188;
        public static final int main2 = 2131165191;
        public static final int minus = 2131165203;
        public static final int progress = 2131165212;
        public static final int reset = 2131165207;
        public static final int seekbar = 2131165202;
        public static final int show = 2131165205;
        public static final int title = 2131165190;
        public static final int ud_desc = 2131165218;
        public static final int ud_link = 2131165219;
        public static final int ud_noauto = 2131165220;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int download_notification_layout = 2130903041;
        public static final int rent_dialog_bind = 2130903042;
        public static final int update_detected = 2130903043;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int app_short_name = 2131034113;
        public static final int preview_chn = 2131034114;
    }

    public static final class style {
        public static final int MyTheme = 2131099648;
        public static final int MyTheme2 = 2131099649;
        public static final int dialog = 2131099650;
    }
}
