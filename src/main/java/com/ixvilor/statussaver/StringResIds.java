/*
 * Maps names to fixed int identifiers so other code can refer to each one by a named constant
 * instead of a bare number. Most fields are compile-time constants set where they are declared.
 * Ten are blank finals whose values are set in the static block at the end. The two kinds behave
 * differently: javac copies the inline values into every class that reads them, while the blank
 * finals are read from this class at run time, which first runs its static initializer. Nothing
 * here reads or changes any value after initialization.
 */
package com.ixvilor.statussaver;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the default public
 * one exists, but every member is static and an instance carries nothing.
 */
public final class StringResIds {
    /**
     * Values rise in declaration order, which follows the names alphabetically, and they leave
     * gaps. For example, abc_toolbar_collapse_description is 2131886107 while the next value,
     * all_status, is 2131886122, a step of 15. Code must therefore refer to each identifier by its
     * own name and never derive one by adding an offset to another.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * Blank final: it has no initializer here, so the static block must assign it exactly once or
     * the class will not compile. Because it is not a constant expression, it cannot serve as a
     * switch case label or an annotation value, where the inline fields can.
     */
    public static final int all_status;
    /**
     * The inline constants around the blank finals are folded into callers at compile time.
     * Changing a number here takes effect in another class only after that class is recompiled.
     */
    public static final int appbar_scrolling_view_behavior = 2131886129;
    public static final int are_you_sure = 2131886130;
    public static final int bottom_sheet_behavior = 2131886137;
    public static final int bottomsheet_action_expand_halfway = 2131886138;
    public static final int business_wa = 2131886139;
    public static final int cancle = 2131886141;
    public static final int character_counter_content_description = 2131886143;
    public static final int character_counter_overflowed_content_description = 2131886144;
    public static final int character_counter_pattern = 2131886145;
    public static final int chip_text = 2131886146;
    public static final int choose_whatsapp = 2131886147;
    public static final int clear_text_end_icon_content_description = 2131886153;
    public static final int common_google_play_services_unknown_issue = 2131886163;
    public static final int confirm_delete = 2131886173;
    public static final int confirm_delete_desc = 2131886174;
    public static final int correct_way = 2131886177;
    public static final int downloaded_status = 2131886188;
    public static final int error_icon_content_description = 2131886193;
    public static final int exposed_dropdown_menu_content_description = 2131886205;
    public static final int fab_transformation_scrim_behavior = 2131886206;
    public static final int fab_transformation_sheet_behavior = 2131886207;
    /**
     * Like all_status, this is assigned in the static block. Its value 2131886210 sits between
     * fab_transformation_sheet_behavior at 2131886207 and follow_steps at 2131886211, so the
     * rising order holds.
     */
    public static final int folder_statuses;
    public static final int follow_steps = 2131886211;
    public static final int give_permission = 2131886214;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886223;
    public static final int icon_content_description = 2131886224;
    public static final int image_status;
    /**
     * initial_permission_info_1 through initial_permission_step_3 take six consecutive values,
     * 2131886228 through 2131886233. Code should still name each one rather than count on that run
     * staying unbroken.
     */
    public static final int initial_permission_info_1 = 2131886228;
    public static final int initial_permission_info_2 = 2131886229;
    public static final int initial_permission_note = 2131886230;
    public static final int initial_permission_step_1 = 2131886231;
    public static final int initial_permission_step_2 = 2131886232;
    public static final int initial_permission_step_3 = 2131886233;
    public static final int item_view_role_description = 2131886238;
    public static final int material_clock_display_divider = 2131886247;
    public static final int material_clock_toggle_content_description = 2131886248;
    public static final int material_hour_selection = 2131886249;
    public static final int material_hour_suffix = 2131886250;
    public static final int material_minute_selection = 2131886251;
    public static final int material_minute_suffix = 2131886252;
    public static final int material_motion_easing_accelerated = 2131886253;
    public static final int material_motion_easing_decelerated = 2131886254;
    public static final int material_motion_easing_emphasized = 2131886255;
    public static final int material_motion_easing_linear = 2131886256;
    public static final int material_motion_easing_standard = 2131886257;
    public static final int material_slider_range_end = 2131886258;
    public static final int material_slider_range_start = 2131886259;
    public static final int material_timepicker_am = 2131886260;
    public static final int material_timepicker_clock_mode_description = 2131886261;
    public static final int material_timepicker_hour = 2131886262;
    public static final int material_timepicker_minute = 2131886263;
    public static final int material_timepicker_pm = 2131886264;
    public static final int material_timepicker_select_time = 2131886265;
    public static final int material_timepicker_text_input_mode_description = 2131886266;
    /**
     * The two msg_ blank finals get 2131886272 and 2131886273 in the static block. These fill the
     * slots just before mtrl_badge_numberless_content_description at 2131886274.
     */
    public static final int msg_no_downloaded_status;
    public static final int msg_no_status_found;
    public static final int mtrl_badge_numberless_content_description = 2131886274;
    public static final int mtrl_chip_close_icon_content_description = 2131886275;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886276;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886277;
    public static final int mtrl_picker_a11y_next_month = 2131886278;
    public static final int mtrl_picker_a11y_prev_month = 2131886279;
    public static final int mtrl_picker_announce_current_selection = 2131886280;
    public static final int mtrl_picker_cancel = 2131886281;
    public static final int mtrl_picker_confirm = 2131886282;
    public static final int mtrl_picker_date_header_selected = 2131886283;
    public static final int mtrl_picker_date_header_title = 2131886284;
    public static final int mtrl_picker_date_header_unselected = 2131886285;
    public static final int mtrl_picker_day_of_week_column_header = 2131886286;
    public static final int mtrl_picker_invalid_format = 2131886287;
    public static final int mtrl_picker_invalid_format_example = 2131886288;
    public static final int mtrl_picker_invalid_format_use = 2131886289;
    public static final int mtrl_picker_invalid_range = 2131886290;
    public static final int mtrl_picker_navigate_to_year_description = 2131886291;
    public static final int mtrl_picker_out_of_range = 2131886292;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886293;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886294;
    public static final int mtrl_picker_range_header_selected = 2131886295;
    public static final int mtrl_picker_range_header_title = 2131886296;
    public static final int mtrl_picker_range_header_unselected = 2131886297;
    public static final int mtrl_picker_save = 2131886298;
    public static final int mtrl_picker_text_input_date_hint = 2131886299;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886300;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886301;
    public static final int mtrl_picker_text_input_day_abbr = 2131886302;
    public static final int mtrl_picker_text_input_month_abbr = 2131886303;
    public static final int mtrl_picker_text_input_year_abbr = 2131886304;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886305;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886306;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886307;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886308;
    public static final int no = 2131886310;
    public static final int offline_notification_text = 2131886313;
    public static final int offline_notification_title = 2131886314;
    public static final int offline_opt_in_confirm = 2131886315;
    public static final int offline_opt_in_confirmation = 2131886316;
    public static final int offline_opt_in_decline = 2131886317;
    public static final int offline_opt_in_message = 2131886318;
    public static final int offline_opt_in_title = 2131886319;
    public static final int password_toggle_content_description = 2131886322;
    public static final int path_password_eye = 2131886323;
    public static final int path_password_eye_mask_strike_through = 2131886324;
    public static final int path_password_eye_mask_visible = 2131886325;
    public static final int path_password_strike_through = 2131886326;
    public static final int permission_message = 2131886327;
    public static final int permission_required = 2131886328;
    /**
     * Assigned 2131886329 in the static block, one above permission_required at 2131886328.
     */
    public static final int please_wait;
    public static final int retry = 2131886338;
    public static final int s1 = 2131886339;
    public static final int s2 = 2131886340;
    public static final int s3 = 2131886341;
    public static final int s4 = 2131886342;
    public static final int s5 = 2131886343;
    public static final int s6 = 2131886344;
    public static final int s7 = 2131886345;
    public static final int saved_status;
    public static final int search_menu_title = 2131886348;
    public static final int status_bar_notification_info_overflow = 2131886356;
    public static final int status_download_successfully;
    public static final int storage_alert_1 = 2131886359;
    public static final int storage_alert_2 = 2131886360;
    public static final int video_status;
    public static final int wa_not_installed;
    public static final int whats_app = 2131886396;
    public static final int whats_app_business = 2131886397;
    public static final int whats_app_status_saver = 2131886399;
    public static final int wrong_way = 2131886401;

    public static final int yes = 2131886402;

    static {
        // The static block runs once, when the class is first initialized and before any of these
        // fields can be read, and it assigns each blank final declared above in one statement. A
        // new blank final needs its own assignment added here, and assigning one twice is a
        // compile error.
        all_status = 2131886122;
        folder_statuses = 2131886210;
        image_status = 2131886226;
        msg_no_downloaded_status = 2131886272;
        msg_no_status_found = 2131886273;
        please_wait = 2131886329;
        saved_status = 2131886346;
        status_download_successfully = 2131886357;
        video_status = 2131886389;
        // After this last assignment every field holds its final value, and no later code can
        // change any of them since each is final.
        wa_not_installed = 2131886393;
    }

}
