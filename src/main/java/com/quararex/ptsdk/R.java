package com.quararex.ptsdk;

public final class R {
    public static final class array {
        public static final int third_login_companyId_list = 2131492864;
    }

    public static final class color {
        public static final int black = 2131230781;
        public static final int dark_grey = 2131230787;
        public static final int light_blue = 2131230788;
        public static final int light_grey = 2131230785;
        public static final int mid_grey = 2131230786;
        public static final int text_hint = 2131230782;
        public static final int text_number = 2131230784;
        public static final int text_six = 2131230783;
        public static final int transparency_00_black = 2131230780;
        public static final int transparency_30_black = 2131230779;
        public static final int transparency_50_black = 2131230778;
        public static final int transparency_70_black = 2131230777;
        public static final int white = 2131230773;
    }

    public static final class dimen {
        public static final int ptsdk_margin_27 = 2131034145;
    }

    public static final class drawable {
        public static final int ptsdk_btn_color_selector = 2130838003;
        public static final int ptsdk_btn_solid = 2130838004;
        public static final int ptsdk_cancel = 2130838005;
        public static final int ptsdk_gameplus = 2130838006;
        public static final int ptsdk_hint_color_selector = 2130838007;
        public static final int ptsdk_icon_back = 2130838008;
        public static final int ptsdk_icon_bj_brighter = 2130838009;
        public static final int ptsdk_icon_bj_darker = 2130838010;
        public static final int ptsdk_icon_check = 2130838011;
        public static final int ptsdk_icon_checked = 2130838012;
        public static final int ptsdk_icon_delete = 2130838013;
        public static final int ptsdk_icon_ghome = 2130838014;
        public static final int ptsdk_icon_horizontal_line = 2130838015;
        public static final int ptsdk_icon_i = 2130838016;
        public static final int ptsdk_icon_input_box = 2130838017;
        public static final int ptsdk_icon_jump_button = 2130838018;
        public static final int ptsdk_icon_lock = 2130838019;
        public static final int ptsdk_icon_login_button = 2130838020;
        public static final int ptsdk_icon_logo = 2130838021;
        public static final int ptsdk_icon_logo_grey = 2130838022;
        public static final int ptsdk_icon_no_checked = 2130838023;
        public static final int ptsdk_icon_refresh = 2130838024;
        public static final int ptsdk_icon_vertical_line = 2130838025;
        public static final int ptsdk_lay_solid_editframe = 2130838026;
        public static final int ptsdk_lay_solid_notify = 2130838027;
        public static final int ptsdk_lay_solid_upframe = 2130838028;
        public static final int ptsdk_left = 2130838029;
        public static final int ptsdk_qq = 2130838030;
        public static final int ptsdk_weibo = 2130838031;
        public static final int ptsdk_weixin = 2130838032;
    }

    public static final class id {
        public static final int accountEditText = 2131100338;
        public static final int button_clear_account = 2131100339;
        public static final int button_clear_code = 2131100351;
        public static final int button_clear_mail = 2131100354;
        public static final int button_clear_name = 2131100348;
        public static final int button_clear_password = 2131100342;
        public static final int button_clear_secret = 2131100318;
        public static final int button_clear_vcode = 2131100335;
        public static final int codeEditText = 2131100350;
        public static final int forget = 2131100322;
        public static final int fourEditText = 2131100331;
        public static final int fourTextView = 2131100330;
        public static final int fragment_back = 2131100314;
        public static final int fragment_close = 2131100316;
        public static final int imageFresh = 2131100332;
        public static final int imageVcode = 2131100333;
        public static final int imageView1 = 2131100337;
        public static final int imageView2 = 2131100319;
        public static final int imageView3 = 2131100340;
        public static final int loadingBar = 2131100336;
        public static final int mailEditText = 2131100353;
        public static final int nameEditText = 2131100347;
        public static final int oneEditText = 2131100325;
        public static final int oneTextView = 2131100324;
        public static final int passwordEditText = 2131100341;
        public static final int promptTextView = 2131100311;
        public static final int promptTextView1 = 2131100312;
        public static final int register = 2131100321;
        public static final int secretEditText = 2131100317;
        public static final int submitTextView = 2131100313;
        public static final int textView1 = 2131100315;
        public static final int textView2 = 2131100346;
        public static final int textView3 = 2131100349;
        public static final int textView4 = 2131100352;
        public static final int textView5 = 2131100323;
        public static final int textView6 = 2131100320;
        public static final int third_login = 2131100343;
        public static final int third_login_layout = 2131100344;
        public static final int third_login_layout_sec = 2131100345;
        public static final int threeEditText = 2131100329;
        public static final int threeTextView = 2131100328;
        public static final int twoEditText = 2131100327;
        public static final int twoTextView = 2131100326;
        public static final int vcodeEditText = 2131100334;
    }

    public static final class layout {
        public static final int ptsdk_activity_weixinnotify = 2130903189;
        public static final int ptsdk_fragment_check_challenge_key = 2130903190;
        public static final int ptsdk_fragment_check_secret = 2130903191;
        public static final int ptsdk_fragment_check_security_card = 2130903192;
        public static final int ptsdk_fragment_check_verification_code = 2130903193;
        public static final int ptsdk_fragment_loading = 2130903194;
        public static final int ptsdk_fragment_static_login = 2130903195;
        public static final int ptsdk_fragment_third_login = 2130903196;
        public static final int ptsdk_fragment_user_data_fill = 2130903197;
    }

    public static final class string {
        public static final int account_hint = 2131165226;
        public static final int challenge_key_notify = 2131165240;
        public static final int hint_challenge_key = 2131165250;
        public static final int hint_secret = 2131165248;
        public static final int hint_security_card = 2131165249;
        public static final int login_check = 2131165237;
        public static final int passport = 2131165225;
        public static final int password_hint = 2131165227;
        public static final int prompt_message = 2131165243;
        public static final int sdk_name = 2131165224;
        public static final int secret_code = 2131165247;
        public static final int secret_number = 2131165242;
        public static final int secret_number_notify = 2131165239;
        public static final int security_card_number = 2131165241;
        public static final int security_prompt_notify = 2131165238;
        public static final int text_Ghome_login = 2131165231;
        public static final int text_di = 2131165244;
        public static final int text_forget_password = 2131165230;
        public static final int text_login = 2131165228;
        public static final int text_register = 2131165229;
        public static final int text_sure = 2131165236;
        public static final int text_third_login = 2131165251;
        public static final int text_vcode = 2131165246;
        public static final int text_wei = 2131165245;
        public static final int user_ID_code = 2131165234;
        public static final int user_data_fill = 2131165232;
        public static final int user_mail_account = 2131165235;
        public static final int user_real_name = 2131165233;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427423;
        public static final int AppTheme = 2131427424;
        public static final int PTSDKDialogTheme = 2131427425;
        public static final int PTSDKDialogTransparentTheme = 2131427426;
    }
}
