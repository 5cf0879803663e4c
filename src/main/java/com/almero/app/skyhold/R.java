package com.almero.app.skyhold;

public final class R {

    public static final class array {
        public static final int HoldEffectType = 2131034130;
        public static final int HoldThemeType = 2131034129;
        public static final int background_entries = 2131034114;
        public static final int background_simple_entries = 2131034116;
        public static final int background_simple_values = 2131034117;
        public static final int background_values = 2131034115;
        public static final int background_weather_entries = 2131034128;
        public static final int effect_entries = 2131034118;
        public static final int effect_values = 2131034119;
        public static final int fingerscan_dlg_messages_after_chooselock_info = 2131034127;
        public static final int fingerscan_dlg_messages_before_chooselock_info = 2131034125;
        public static final int fingerscan_dlg_titles_after_chooselock_info = 2131034126;
        public static final int fingerscan_dlg_titles_before_chooselock_info = 2131034124;
        public static final int hold_summary_entries = 2131034121;
        public static final int hold_title_entries = 2131034120;
        public static final int lock_after_timeout_entries = 2131034112;
        public static final int lock_after_timeout_values = 2131034113;
        public static final int lock_screen_tip_bottom_entries = 2131034123;
        public static final int lock_screen_tip_top_entries = 2131034122;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int summary_color = 2131296256;
    }

    public static final class dimen {
        public static final int btn_fingerprint_height = 2131099649;
        public static final int btn_fingerprint_width = 2131099648;
    }

    public static final class drawable {
        public static final int actionbar_icon_reset_b = 2130837504;
        public static final int actionbar_icon_reset_w = 2130837505;
        public static final int actionbar_icon_save_w = 2130837506;
        public static final int bottom_btn_bg = 2130837507;
        public static final int btn_background_help = 2130837508;
        public static final int btn_background_left = 2130837509;
        public static final int btn_background_right = 2130837510;
        public static final int btn_default_disabled_focused_holo_light_left = 2130837511;
        public static final int btn_default_disabled_focused_holo_light_right = 2130837512;
        public static final int btn_default_disabled_holo_light_left = 2130837513;
        public static final int btn_default_disabled_holo_light_right = 2130837514;
        public static final int btn_default_focused_holo_light_left = 2130837515;
        public static final int btn_default_focused_holo_light_right = 2130837516;
        public static final int btn_default_normal_holo_light_left = 2130837517;
        public static final int btn_default_normal_holo_light_right = 2130837518;
        public static final int btn_default_pressed_holo_light_left = 2130837519;
        public static final int btn_default_pressed_holo_light_right = 2130837520;
        public static final int btn_divider_default_normal_holo_light = 2130837521;
        public static final int btn_secret_fingerprint = 2130837522;
        public static final int btn_secret_no = 2130837523;
        public static final int btn_secret_no_forcus = 2130837524;
        public static final int btn_secret_no_nor = 2130837525;
        public static final int btn_secret_no_press = 2130837526;
        public static final int btn_secret_yes = 2130837527;
        public static final int btn_secret_yes_forcus = 2130837528;
        public static final int btn_secret_yes_nor = 2130837529;
        public static final int btn_secret_yes_press = 2130837530;
        public static final int choose_locktype_bg_selector = 2130837531;
        public static final int dial_image_normal_border = 2130837532;
        public static final int dial_image_selected_border = 2130837533;
        public static final int hold_lock_bg = 2130837534;
        public static final int hold_setting_nor = 2130837535;
        public static final int hold_setting_touch = 2130837536;
        public static final int ic_launcher = 2130837537;
        public static final int ic_launcher_settings = 2130837538;
        public static final int icon_lighting_02_nor = 2130837539;
        public static final int icon_lighting_set_touch = 2130837540;
        public static final int icon_setting_hold = 2130837541;
        public static final int picture_frame = 2130837542;
        public static final int popup_icon_accessory = 2130837543;
        public static final int popup_icon_home = 2130837544;
        public static final int popup_icon_home_lock = 2130837545;
        public static final int popup_icon_lock = 2130837546;
        public static final int pt_list_focused_holo = 2130837547;
        public static final int pt_list_focused_holo_dark = 2130837548;
        public static final int pt_list_pressed_holo_dark = 2130837549;
        public static final int pt_list_pressed_holo_light = 2130837550;
        public static final int pt_list_selected_holo_dark = 2130837551;
        public static final int pt_list_selected_holo_light = 2130837552;
        public static final int shortapp_background = 2130837553;
        public static final int text_color = 2130837554;
        public static final int tips_locator_nor = 2130837555;
        public static final int tips_locator_sel = 2130837556;
        public static final int tips_lockscreen_01_e = 2130837557;
        public static final int tips_lockscreen_01_k = 2130837558;
        public static final int tips_lockscreen_02_e = 2130837559;
        public static final int tips_lockscreen_02_k = 2130837560;
        public static final int tips_lockscreen_03_e = 2130837561;
        public static final int tips_lockscreen_03_k = 2130837562;
        public static final int transparent_background = 2130837570;
        public static final int tutorial_btn = 2130837563;
        public static final int tutorial_btn_focused_dark = 2130837564;
        public static final int tutorial_btn_normal = 2130837565;
        public static final int tutorial_btn_normal_dark = 2130837566;
        public static final int tutorial_btn_selected = 2130837567;
        public static final int tutorial_btn_selected_dark = 2130837568;
        public static final int visualnone = 2130837569;
    }

    public static final class id {
        public static final int back_button = 2131361801;
        public static final int button_bar = 2131361800;
        public static final int help_widget_locator_button = 2131361793;
        public static final int help_widget_pager = 2131361798;
        public static final int item_icon = 2131361803;
        public static final int item_title = 2131361804;
        public static final int line = 2131361792;
        public static final int next_button = 2131361802;
        public static final int tips = 2131361799;
        public static final int tips_first_locator = 2131361794;
        public static final int tips_second_locator = 2131361795;
        public static final int tips_third_locator = 2131361796;
        public static final int tutorial_finish = 2131361797;
    }

    public static final class layout {
        public static final int custom_switch_preference = 2130903040;
        public static final int help_widget_activity = 2130903041;
        public static final int help_widget_fragment_screen_slide_page = 2130903042;
        public static final int list_done_cancel = 2130903043;
        public static final int visual_app_preference = 2130903044;
        public static final int visual_desc_preference = 2130903045;
        public static final int visualappfragment_l = 2130903046;
        public static final int visualappitems = 2130903047;
        public static final int visualgbpathfragment_l = 2130903048;
        public static final int visualwidget = 2130903049;
        public static final int wallpaper_dialog_item = 2130903050;
        public static final int weak_biometric_fallback_header = 2130903051;
    }

    public static final class string {
        public static final int Button_ApplyDefault_str = 2131165248;
        public static final int Cancel = 2131165242;
        public static final int Default_Image = 2131165260;
        public static final int Default_Image_Info = 2131165261;
        public static final int Done = 2131165241;
        public static final int ExternalMemory = 2131165265;
        public static final int ExternalMemory_Info1 = 2131165266;
        public static final int ExternalMemory_Info2 = 2131165267;
        public static final int InitInfo = 2131165268;
        public static final int InternalMemory = 2131165262;
        public static final int InternalMemory_Info1 = 2131165263;
        public static final int InternalMemory_Info2 = 2131165264;
        public static final int LockScreenLock = 2131165271;
        public static final int LockScreenLock_Info = 2131165272;
        public static final int No = 2131165252;
        public static final int Reset = 2131165270;
        public static final int SaveInfo = 2131165269;
        public static final int SlideNameIndex_Key = 2131165239;
        public static final int SlideTypePicker_Key = 2131165240;
        public static final int TextView_Help_str = 2131165249;
        public static final int TextView_Question = 2131165250;
        public static final int TextView_Question_Setdefault = 2131165253;
        public static final int VisualActivity_name = 2131165322;
        public static final int VisualFolderSelecto_name = 2131165259;
        public static final int VisualTextView_Help_str = 2131165258;
        public static final int Yes = 2131165251;
        public static final int app_name = 2131165184;
        public static final int auto_lock_category = 2131165273;
        public static final int backup_lock_settings_picker_title = 2131165229;
        public static final int biometric_weak_improve_matching_title = 2131165185;
        public static final int biometric_weak_liveliness_summary = 2131165197;
        public static final int biometric_weak_liveliness_title = 2131165196;
        public static final int bluetooth_error_title = 2131165319;
        public static final int btn_back = 2131165290;
        public static final int btn_next = 2131165289;
        public static final int btn_ok = 2131165291;
        public static final int camera_shortcut = 2131165318;
        public static final int chooser_wallpaper = 2131165304;
        public static final int confirm_fingerscan_sublock = 2131165317;
        public static final int dialog_home_title = 2131165297;
        public static final int dialog_lock_home_title = 2131165299;
        public static final int dialog_lock_title = 2131165298;
        public static final int display_android_hold = 2131165243;
        public static final int display_basic_hold = 2131165245;
        public static final int display_gesture_hold = 2131165247;
        public static final int display_visual_hold = 2131165246;
        public static final int display_weather_hold = 2131165244;
        public static final int effect_bubble_title = 2131165219;
        public static final int effect_set_or_change_item_3D = 2131165223;
        public static final int effect_set_or_change_item_Cube = 2131165221;
        public static final int effect_set_or_change_item_Light = 2131165222;
        public static final int effect_set_or_change_sub = 2131165220;
        public static final int effect_set_or_change_title = 2131165218;
        public static final int error_title = 2131165195;
        public static final int fingerscan_dlg_btn_positive_before_chooselock_use_fingerscan = 2131165316;
        public static final int fingerscan_dlg_cancel = 2131165314;
        public static final int fingerscan_dlg_messages_before_chooselock_use_fingerscan = 2131165315;
        public static final int fingerscan_dlg_ok = 2131165313;
        public static final int gallary_not_ready = 2131165256;
        public static final int help_popup_title = 2131165285;
        public static final int help_set_or_change_summary = 2131165228;
        public static final int help_set_or_change_title = 2131165227;
        public static final int help_url_choose_lockscreen = 2131165232;
        public static final int hold_saving_image = 2131165257;
        public static final int home_title = 2131165293;
        public static final int install_all_warning = 2131165201;
        public static final int lens_effect_onoff_summary = 2131165284;
        public static final int lens_effect_onoff_title = 2131165283;
        public static final int lock_after_timeout = 2131165186;
        public static final int lock_after_timeout_summary = 2131165187;
        public static final int lock_home_title = 2131165295;
        public static final int lock_screen_chooser_android_summary = 2131165288;
        public static final int lock_screen_chooser_gesture_summary = 2131165287;
        public static final int lock_screen_chooser_title = 2131165286;
        public static final int lock_settings_more = 2131165213;
        public static final int lock_settings_more_android = 2131165306;
        public static final int lock_settings_more_face_unlock = 2131165310;
        public static final int lock_settings_more_finger_print = 2131165311;
        public static final int lock_settings_more_gesture = 2131165305;
        public static final int lock_settings_more_password = 2131165309;
        public static final int lock_settings_more_pattern = 2131165307;
        public static final int lock_settings_more_pin = 2131165308;
        public static final int lock_settings_more_simple = 2131165312;
        public static final int lock_settings_title = 2131165209;
        public static final int lock_title = 2131165294;
        public static final int lockpattern_settings_enable_power_button_instantly_locks = 2131165212;
        public static final int lockpattern_settings_enable_tactile_feedback_title = 2131165211;
        public static final int lockpattern_settings_enable_visible_pattern_title = 2131165210;
        public static final int owner_info_settings_summary = 2131165189;
        public static final int owner_info_settings_title = 2131165188;
        public static final int pattern_size_summary = 2131165278;
        public static final int pattern_size_title = 2131165277;
        public static final int pin_size_summary = 2131165280;
        public static final int pin_size_title = 2131165279;
        public static final int screen_lock_sound = 2131165276;
        public static final int sdcard_not_ready = 2131165255;
        public static final int security_settings_title = 2131165190;
        public static final int setting_home_backgroud = 2131165254;
        public static final int short_set_or_change_desc = 2131165217;
        public static final int short_set_or_change_title = 2131165216;
        public static final int slide_set_background = 2131165224;
        public static final int slide_set_background_item = 2131165225;
        public static final int slide_set_background_item_visual = 2131165226;
        public static final int slide_set_or_change_item = 2131165215;
        public static final int slide_set_or_change_title = 2131165214;
        public static final int smart_flip_title = 2131165296;
        public static final int sound_category = 2131165275;
        public static final int sound_feedback_category = 2131165274;
        public static final int unlock_backup_info_summary = 2131165231;
        public static final int unlock_set_unlock_biometric_weak_title = 2131165234;
        public static final int unlock_set_unlock_disabled_summary = 2131165230;
        public static final int unlock_set_unlock_gesture_summary = 2131165321;
        public static final int unlock_set_unlock_gesture_title = 2131165320;
        public static final int unlock_set_unlock_launch_picker_title = 2131165202;
        public static final int unlock_set_unlock_mode_biometric_weak = 2131165204;
        public static final int unlock_set_unlock_mode_fingerprint = 2131165205;
        public static final int unlock_set_unlock_mode_none = 2131165203;
        public static final int unlock_set_unlock_mode_off = 2131165191;
        public static final int unlock_set_unlock_mode_password = 2131165194;
        public static final int unlock_set_unlock_mode_pattern = 2131165192;
        public static final int unlock_set_unlock_mode_pin = 2131165193;
        public static final int unlock_set_unlock_none_title = 2131165233;
        public static final int unlock_set_unlock_off_title = 2131165238;
        public static final int unlock_set_unlock_password_title = 2131165237;
        public static final int unlock_set_unlock_pattern_title = 2131165235;
        public static final int unlock_set_unlock_pin_title = 2131165236;
        public static final int unlock_set_unlock_safety_message = 2131165208;
        public static final int unlock_set_unlock_safety_summary = 2131165207;
        public static final int unlock_set_unlock_safety_title = 2131165206;
        public static final int unlock_use_finger_device_summary = 2131165199;
        public static final int unlock_use_finger_summary = 2131165200;
        public static final int unlock_use_finger_title = 2131165198;
        public static final int wallpaper_setting_title = 2131165292;
        public static final int warning_dialog_message_live_wallpaper = 2131165303;
        public static final int warning_dialog_message_simplemode = 2131165302;
        public static final int warning_dialog_message_visual_lock = 2131165300;
        public static final int warning_dialog_message_visual_lock_home = 2131165301;
        public static final int widget_use_summary = 2131165282;
        public static final int widget_use_title = 2131165281;
    }

    public static final class style {
        public static final int Theme_Transparent = 2131230720;
        public static final int WidgetHelpTheme = 2131230722;
        public static final int summary_style = 2131230721;
    }

    public static final class xml {
        public static final int security_settings = 2130968576;
        public static final int security_settings_biometric_weak = 2130968577;
        public static final int security_settings_chooser = 2130968578;
        public static final int security_settings_chooser_basic = 2130968579;
        public static final int security_settings_chooser_gesture = 2130968580;
        public static final int security_settings_chooser_simple = 2130968581;
        public static final int security_settings_fingerprint = 2130968582;
        public static final int security_settings_lockscreen = 2130968583;
        public static final int security_settings_password = 2130968584;
        public static final int security_settings_pattern = 2130968585;
        public static final int security_settings_picker = 2130968586;
        public static final int security_settings_pin = 2130968587;
        public static final int security_settings_safety = 2130968588;
    }
}
