package cn.sylarel.xinangou.app.main;

public final class R {

    public static final class styleable {
        public static final int AdaptionImageView_ratio = 0;
        public static final int[] AdaptionImageView = {2130772027};

        public static final int AndroidTagView_container_background_color = 5;
        public static final int AndroidTagView_container_border_color = 4;
        public static final int AndroidTagView_container_border_radius = 3;
        public static final int AndroidTagView_container_border_width = 2;
        public static final int AndroidTagView_container_drag_sensitivity = 7;
        public static final int AndroidTagView_container_enable_drag = 6;
        public static final int AndroidTagView_container_gravity = 9;
        public static final int AndroidTagView_container_max_lines = 8;
        public static final int AndroidTagView_horizontal_interval = 1;
        public static final int AndroidTagView_tag_background_color = 18;
        public static final int AndroidTagView_tag_bd_distance = 15;
        public static final int AndroidTagView_tag_border_color = 17;
        public static final int AndroidTagView_tag_border_width = 10;
        public static final int AndroidTagView_tag_clickable = 20;
        public static final int AndroidTagView_tag_corner_radius = 11;
        public static final int AndroidTagView_tag_cross_area_padding = 30;
        public static final int AndroidTagView_tag_cross_color = 28;
        public static final int AndroidTagView_tag_cross_line_width = 29;
        public static final int AndroidTagView_tag_cross_width = 27;
        public static final int AndroidTagView_tag_enable_cross = 26;
        public static final int AndroidTagView_tag_horizontal_padding = 12;
        public static final int AndroidTagView_tag_max_length = 19;
        public static final int AndroidTagView_tag_ripple_alpha = 24;
        public static final int AndroidTagView_tag_ripple_color = 23;
        public static final int AndroidTagView_tag_ripple_duration = 25;
        public static final int AndroidTagView_tag_text_color = 16;
        public static final int AndroidTagView_tag_text_direction = 22;
        public static final int AndroidTagView_tag_text_size = 14;
        public static final int AndroidTagView_tag_theme = 21;
        public static final int AndroidTagView_tag_vertical_padding = 13;
        public static final int AndroidTagView_vertical_interval = 0;
        public static final int BezelImageView_borderDrawable = 1;
        public static final int BezelImageView_desaturateOnPress = 2;
        public static final int BezelImageView_maskDrawable = 0;
        public static final int ChooseImageLayout_cil_addRes = 2;
        public static final int ChooseImageLayout_cil_deleteRes = 1;
        public static final int ChooseImageLayout_cil_emptyLayout = 3;
        public static final int ChooseImageLayout_cil_enable_main_pic = 5;
        public static final int ChooseImageLayout_cil_enable_move = 4;
        public static final int ChooseImageLayout_cil_maxCount = 0;
        public static final int CountDownTimerButton_disableBackground = 1;
        public static final int CountDownTimerButton_normalBackground = 0;
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        public static final int FlowIconLayout_fil_itemmargin = 1;
        public static final int FlowIconLayout_fil_itemsize = 0;
        public static final int InkPageIndicator_animationDuration = 2;
        public static final int InkPageIndicator_currentPageIndicatorColor = 4;
        public static final int InkPageIndicator_dotDiameter = 0;
        public static final int InkPageIndicator_dotGap = 1;
        public static final int InkPageIndicator_pageIndicatorColor = 3;
        public static final int LoadingLayout_llButtonBackground = 0xc;
        public static final int LoadingLayout_llButtonTextColor = 0xa;
        public static final int LoadingLayout_llButtonTextSize = 0xb;
        public static final int LoadingLayout_llEmptyImage = 3;
        public static final int LoadingLayout_llEmptyResId = 0;
        public static final int LoadingLayout_llEmptyText = 4;
        public static final int LoadingLayout_llErrorImage = 5;
        public static final int LoadingLayout_llErrorResId = 2;
        public static final int LoadingLayout_llErrorText = 6;
        public static final int LoadingLayout_llLoadingResId = 1;
        public static final int LoadingLayout_llRetryText = 7;
        public static final int LoadingLayout_llTextColor = 8;
        public static final int LoadingLayout_llTextSize = 9;
        public static final int MarqueeViewStyle_itemAnimationTime = 8;
        public static final int MarqueeViewStyle_paddingBottom = 4;
        public static final int MarqueeViewStyle_paddingLeft = 2;
        public static final int MarqueeViewStyle_paddingTop = 3;
        public static final int MarqueeViewStyle_paddingTopBottom = 5;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 7;
        public static final int MarqueeViewStyle_startDelayTime = 6;
        public static final int MarqueeViewStyle_textColor = 1;
        public static final int MarqueeViewStyle_textSize = 0;
        public static final int MaterialToolBar_dividerColor = 6;
        public static final int MaterialToolBar_menu1 = 0;
        public static final int MaterialToolBar_menu2 = 1;
        public static final int MaterialToolBar_menu3 = 2;
        public static final int MaterialToolBar_menu4 = 3;
        public static final int MaterialToolBar_showDivider = 5;
        public static final int MaterialToolBar_titleText = 4;
        public static final int PasswordEditText_pet_disableIconAlpha = 4;
        public static final int PasswordEditText_pet_hoverShowsPw = 2;
        public static final int PasswordEditText_pet_iconHide = 1;
        public static final int PasswordEditText_pet_iconShow = 0;
        public static final int PasswordEditText_pet_nonMonospaceFont = 3;
        public static final int PullRefreshLayoutBase_refreshColor = 2;
        public static final int PullRefreshLayoutBase_refreshColors = 1;
        public static final int PullRefreshLayoutBase_refreshType = 0;
        public static final int ShapedImageView_round_radius = 1;
        public static final int ShapedImageView_shape_mode = 0;
        public static final int ShapedImageView_stroke_color = 3;
        public static final int ShapedImageView_stroke_width = 2;
        public static final int[] AndroidTagView = {
                2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041,
                2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049,
                2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057,
                2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064
        };
        public static final int[] BezelImageView = {
                2130772188, 2130772189, 2130772190
        };
        public static final int[] ChooseImageLayout = {
                2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200
        };
        public static final int[] CountDownTimerButton = {
                2130772233, 2130772234
        };
        public static final int[] CropImageView = {
                2130772235, 2130772236, 2130772237, 2130772238
        };
        public static final int[] FlowIconLayout = {
                2130772256, 2130772257
        };
        public static final int[] InkPageIndicator = {
                1996554240, 1996554241, 1996554242, 1996554243, 1996554244
        };
        public static final int[] LoadingLayout = {
                2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275,
                2130772276, 2130772277, 2130772278, 2130772279, 2130772280
        };
        public static final int[] MarqueeViewStyle = {
                2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293,
                2130772294
        };
        public static final int[] MaterialToolBar = {
                2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301
        };
        public static final int[] PasswordEditText = {
                2130772314, 2130772315, 2130772316, 2130772317, 2130772318
        };
        public static final int[] PullRefreshLayoutBase = {
                2130772331, 2130772332, 2130772333
        };
        public static final int[] ShapedImageView = {
                2130772355, 2130772356, 2130772357, 2130772358
        };
    }

    public static final class menu {
        public static final int menu_navigation = 1997144064;
        public static final int menu_p2p = 1997144065;
    }

    public static final class id {
        public static final int btn_caigou = 1997078535;
        public static final int btn_comfirm = 1997078609;
        public static final int btn_gongying = 1997078536;
        public static final int btn_product_detail = 1997078534;
        public static final int btn_purchasing = 1997078549;
        public static final int btn_save = 1997078532;
        public static final int btn_supplier = 1997078548;
        public static final int et_note = 1997078608;
        public static final int frame = 1997078538;
        public static final int getui_big_bigtext_defaultView = 1997078587;
        public static final int getui_big_bigview_defaultView = 1997078586;
        public static final int getui_big_defaultView = 1997078578;
        public static final int getui_big_default_Content = 1997078577;
        public static final int getui_big_imageView_headsup = 1997078575;
        public static final int getui_big_imageView_headsup2 = 1997078570;
        public static final int getui_big_notification = 1997078582;
        public static final int getui_big_notification_content = 1997078585;
        public static final int getui_big_notification_date = 1997078580;
        public static final int getui_big_notification_icon = 1997078579;
        public static final int getui_big_notification_icon2 = 1997078581;
        public static final int getui_big_notification_title = 1997078583;
        public static final int getui_big_notification_title_center = 1997078584;
        public static final int getui_big_text_headsup = 1997078576;
        public static final int getui_bigview_banner = 1997078567;
        public static final int getui_bigview_expanded = 1997078566;
        public static final int getui_headsup_banner = 1997078569;
        public static final int getui_icon_headsup = 1997078571;
        public static final int getui_message_headsup = 1997078574;
        public static final int getui_notification_L = 1997078596;
        public static final int getui_notification_L_context = 1997078601;
        public static final int getui_notification_L_icon = 1997078589;
        public static final int getui_notification_L_line1 = 1997078593;
        public static final int getui_notification_L_line2 = 1997078597;
        public static final int getui_notification_L_line3 = 1997078600;
        public static final int getui_notification_L_right_icon = 1997078602;
        public static final int getui_notification_L_time = 1997078599;
        public static final int getui_notification__style2_title = 1997078560;
        public static final int getui_notification_bg = 1997078552;
        public static final int getui_notification_date = 1997078554;
        public static final int getui_notification_download_L = 1997078590;
        public static final int getui_notification_download_content = 1997078564;
        public static final int getui_notification_download_content_L = 1997078594;
        public static final int getui_notification_download_info_L = 1997078595;
        public static final int getui_notification_download_progressBar_L = 1997078592;
        public static final int getui_notification_download_progressbar = 1997078565;
        public static final int getui_notification_download_title_L = 1997078591;
        public static final int getui_notification_headsup = 1997078568;
        public static final int getui_notification_icon = 1997078553;
        public static final int getui_notification_icon2 = 1997078555;
        public static final int getui_notification_l_layout = 1997078588;
        public static final int getui_notification_style1 = 1997078556;
        public static final int getui_notification_style1_content = 1997078558;
        public static final int getui_notification_style1_title = 1997078557;
        public static final int getui_notification_style2 = 1997078559;
        public static final int getui_notification_style3 = 1997078561;
        public static final int getui_notification_style3_content = 1997078562;
        public static final int getui_notification_style4 = 1997078563;
        public static final int getui_notification_title_L = 1997078598;
        public static final int getui_root_view = 1997078551;
        public static final int getui_time_headsup = 1997078573;
        public static final int getui_title_headsup = 1997078572;
        public static final int iv_back = 1997078542;
        public static final int iv_close = 1997078544;
        public static final int iv_enter = 1997078550;
        public static final int iv_state = 1997078603;
        public static final int iv_store_guide = 1997078623;
        public static final int menu_store = 1997078628;
        public static final int navigation = 1997078539;
        public static final int navigation_account = 1997078627;
        public static final int navigation_message = 1997078625;
        public static final int navigation_service = 1997078626;
        public static final int navigation_store = 1997078624;
        public static final int pager = 1997078533;
        public static final int progress_web = 1997078546;
        public static final int push_big_bigtext_defaultView = 1997078619;
        public static final int push_big_bigview_defaultView = 1997078620;
        public static final int push_big_defaultView = 1997078611;
        public static final int push_big_notification = 1997078614;
        public static final int push_big_notification_content = 1997078617;
        public static final int push_big_notification_date = 1997078615;
        public static final int push_big_notification_icon = 1997078612;
        public static final int push_big_notification_icon2 = 1997078613;
        public static final int push_big_notification_title = 1997078616;
        public static final int push_big_pic_default_Content = 1997078610;
        public static final int push_big_text_notification_area = 1997078618;
        public static final int push_pure_bigview_banner = 1997078622;
        public static final int push_pure_bigview_expanded = 1997078621;
        public static final int radioGroup = 1997078528;
        public static final int rdo_debug = 1997078529;
        public static final int rdo_release = 1997078531;
        public static final int rdo_test = 1997078530;
        public static final int rv_user_avatar = 1997078607;
        public static final int tv_finish = 1997078541;
        public static final int tv_hint = 1997078605;
        public static final int tv_loading_skip = 1997078537;
        public static final int tv_name = 1997078604;
        public static final int tv_send = 1997078606;
        public static final int v_line = 1997078543;
        public static final int view_divider = 1997078545;
        public static final int vs_store_guide = 1997078540;
        public static final int webLayout = 1997078547;
        public static final int civ_avatar = 1997078629;
        public static final int indicator = 1997078630;
        public static final int iv_daily = 1997078631;
        public static final int iv_loading = 1997078632;
        public static final int loading_layout = 1997078633;
        public static final int menu_sendproduct = 1997078634;
        public static final int toolbar = 1997078635;
        public static final int toolbar_title = 1997078636;
        public static final int tv_content = 1997078637;
        public static final int tv_image = 1997078638;
        public static final int tv_title = 1997078639;
    }

    public static final class color {
        public static final int color_BF352D = 1997012992;
        public static final int color_matterhorn_600 = 1997012993;
    }

    public static final class style {
        public static final int AppTheme_ImagePager = 1996947457;
        public static final int AppTheme_Main = 1996947456;
        public static final int Theme_Intro = 1996947458;
        public static final int Theme_Loading = 1996947459;
        public static final int Theme_Transparent = 1996947460;
        public static final int Toolbar_White_ImagePager = 1996947461;
        public static final int common_dialog = 1996947462;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 1996881920;
        public static final int activity_vertical_margin = 1996881921;
        public static final int nim_avatar_size = 1996881922;
    }

    public static final class string {
        public static final int add_tag = 1996816384;
        public static final int appid = 1996816385;
        public static final int appkey = 1996816386;
        public static final int appsecret = 1996816387;
        public static final int begin = 1996816388;
        public static final int bind_alias = 1996816389;
        public static final int bindcell = 1996816390;
        public static final int clear = 1996816391;
        public static final int down = 1996816392;
        public static final int duration = 1996816393;
        public static final int enablelog = 1996816394;
        public static final int end = 1996816395;
        public static final int exit = 1996816396;
        public static final int getclientid = 1996816397;
        public static final int hello = 1996816398;
        public static final int mastersecret = 1996816399;
        public static final int nim_camera = 1996816400;
        public static final int nim_gallery = 1996816401;
        public static final int nim_product = 1996816402;
        public static final int no_clientid = 1996816403;
        public static final int pmsg = 1996816404;
        public static final int psmsg = 1996816405;
        public static final int send_msg = 1996816406;
        public static final int set_heartbeat = 1996816407;
        public static final int share = 1996816408;
        public static final int silentime = 1996816409;
        public static final int start = 1996816410;
        public static final int stop = 1996816411;
        public static final int unbind_alias = 1996816412;
        public static final int up = 1996816413;
        public static final int version = 1996816414;
    }

    public static final class raw {
        public static final int fans = 1996750848;
        public static final int keep = 1996750849;
        public static final int msg = 1996750850;
        public static final int sound = 1996750851;
        public static final int visitor = 1996750852;
    }

    public static final class layout {
        public static final int activity_change_environment = 1996685312;
        public static final int activity_error = 1996685313;
        public static final int activity_error_message = 1996685314;
        public static final int activity_image_pager = 1996685315;
        public static final int activity_intro = 1996685316;
        public static final int activity_loading = 1996685317;
        public static final int activity_main = 1996685318;
        public static final int activity_select_contact_list = 1996685319;
        public static final int activity_web = 1996685320;
        public static final int dialog_daily = 1996685321;
        public static final int dialog_identity = 1996685322;
        public static final int fragment_account_type = 1996685323;
        public static final int fragment_intro = 1996685324;
        public static final int fragment_intro_5 = 1996685325;
        public static final int getui_notification = 1996685326;
        public static final int item_contact = 1996685327;
        public static final int item_contact_empty = 1996685328;
        public static final int item_contact_title = 1996685329;
        public static final int layout_nim_message_product = 1996685330;
        public static final int layout_nim_message_product_send = 1996685331;
        public static final int layout_nim_message_receive_product = 1996685332;
        public static final int popwin_select_contact_send_message = 1996685333;
        public static final int push_expandable_big_image_notification = 1996685334;
        public static final int push_expandable_big_text_notification = 1996685335;
        public static final int push_pure_pic_notification = 1996685336;
        public static final int view_store_guide = 1996685337;
    }

    public static final class drawable {
        public static final int background_home_tab = 1996619776;
        public static final int background_image_save = 1996619777;
        public static final int bg_account_change = 1996619778;
        public static final int bg_circle_skip = 1996619779;
        public static final int bg_message_unread = 1996619780;
        public static final int bg_message_unread2 = 1996619781;
        public static final int btn_lijikaiqi = 1996619782;
        public static final int btn_store_guide = 1996619783;
        public static final int btn_zanbudakai = 1996619784;
        public static final int btu_caigoushang = 1996619785;
        public static final int btu_gongyingshang = 1996619786;
        public static final int dialog_close = 1996619787;
        public static final int ic_error_404 = 1996619788;
        public static final int ic_nim_product = 1996619789;
        public static final int ic_opportunity_new = 1996619790;
        public static final int img_enter = 1996619791;
        public static final int img_intro_1 = 1996619792;
        public static final int img_intro_5 = 1996619793;
        public static final int img_purchasing = 1996619794;
        public static final int img_store_guide = 1996619795;
        public static final int img_supplier = 1996619796;
        public static final int link_gray = 1996619797;
        public static final int menu_user = 1996619798;
        public static final int navigation_account_checked = 1996619799;
        public static final int navigation_account_normal = 1996619800;
        public static final int navigation_message_checked = 1996619801;
        public static final int navigation_message_normal = 1996619802;
        public static final int navigation_service_checked = 1996619803;
        public static final int navigation_service_normal = 1996619804;
        public static final int navigation_store_checked = 1996619805;
        public static final int navigation_store_normal = 1996619806;
        public static final int nim_message_itembg_white = 1996619807;
        public static final int pic_change_gongyingshang = 1996619808;
        public static final int progress = 1996619809;
        public static final int push = 1996619810;
        public static final int select_gray = 1996619811;
        public static final int select_red = 1996619812;
        public static final int selector_btn_white_to_gray = 1996619813;
        public static final int selector_navigation_account = 1996619814;
        public static final int selector_navigation_message = 1996619815;
        public static final int selector_navigation_service = 1996619816;
        public static final int selector_navigation_store = 1996619817;
        public static final int selector_navigation_text = 1996619818;
        public static final int selector_red_gray = 1996619819;
        public static final int shape_bradius_orangeframe = 1996619820;
        public static final int shape_sradius_grayframe = 1996619821;
        public static final int shape_sradius_whitebg = 1996619822;
        public static final int shape_ssradius_orange = 1996619823;
        public static final int splash_img = 1996619824;
        public static final int status_bar_tint_tab2 = 1996619825;
        public static final int status_bar_tint_tab4 = 1996619826;
        public static final int ic_stat_notification_small = 1996619827;
    }

    public static final class mipmap {
        public static final int ic_launcher = 1997209600;
        public static final int ic_launcher_round = 1997209601;
    }

    public static final class attr {
        public static final int animationDuration = 1996554242;
        public static final int currentPageIndicatorColor = 1996554244;
        public static final int dotDiameter = 1996554240;
        public static final int dotGap = 1996554241;
        public static final int pageIndicatorColor = 1996554243;
    }
}
