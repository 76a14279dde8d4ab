/*
 * A table of named int constants. In declaration order the values only rise, with gaps between
 * some neighbours: for example, 2131886108 is followed by 2131886122. Almost all of them are
 * compile-time constants. The exceptions are cannot_delete_some_files, delete_items_blank and
 * deleted_successfully, which are blank finals set in the static block at the end.
 */
package g.model;

public final class StringIds {
    /**
     * The abc_ run holds 27 constants with consecutive values, from 2131886081 to 2131886107.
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

    public static final int action_settings = 2131886108;

    /**
     * The gap before this value (2131886108 to 2131886122) is the widest near the start of the
     * table.
     */
    public static final int all_status = 2131886122;

    public static final int app_name = 2131886128;

    public static final int appbar_scrolling_view_behavior = 2131886129;

    public static final int are_you_sure = 2131886130;

    public static final int bottom_sheet_behavior = 2131886137;

    public static final int bottomsheet_action_expand_halfway = 2131886138;

    public static final int business_wa = 2131886139;

    public static final int cancle = 2131886141;

    /**
     * A blank final, so it is not a compile-time constant. Other classes read it at run time
     * instead of inlining it, and it cannot be used as a switch case label. Its value, 2131886142,
     * is set in the static block and falls between cancle (2131886141) and the next field
     * (2131886143).
     */
    public static final int cannot_delete_some_files;

    public static final int character_counter_content_description = 2131886143;

    public static final int character_counter_overflowed_content_description = 2131886144;

    public static final int character_counter_pattern = 2131886145;

    public static final int chip_text = 2131886146;

    public static final int choose_whatsapp = 2131886147;

    public static final int cleaner_for_whatsapp = 2131886150;

    public static final int clear_all = 2131886152;

    public static final int clear_text_end_icon_content_description = 2131886153;

    public static final int common_google_play_services_unknown_issue = 2131886163;

    public static final int confirm_delete = 2131886173;

    public static final int confirm_delete_desc = 2131886174;

    public static final int correct_way = 2131886177;

    public static final int date = 2131886180;

    /**
     * Another blank final. The static block gives it 2131886182, which sits between date
     * (2131886180) and do_not_click_on_any_folder_from_list (2131886185).
     */
    public static final int delete_items_blank;

    /**
     * Another blank final. The static block gives it 2131886183, one above delete_items_blank.
     */
    public static final int deleted_successfully;

    public static final int do_not_click_on_any_folder_from_list = 2131886185;

    public static final int documents_files = 2131886186;

    public static final int downloaded_status = 2131886188;

    public static final int due_to_new_google_policy_you_must_follow_below_steps = 2131886189;

    public static final int error_icon_content_description = 2131886193;

    public static final int exposed_dropdown_menu_content_description = 2131886205;

    public static final int fab_transformation_scrim_behavior = 2131886206;

    public static final int fab_transformation_sheet_behavior = 2131886207;

    public static final int files = 2131886209;

    public static final int folder_statuses = 2131886210;

    public static final int follow_steps = 2131886211;

    public static final int give_permission = 2131886214;

    public static final int hello_world = 2131886222;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886223;

    public static final int icon_content_description = 2131886224;

    public static final int if_you_click_on_any_folder_you_will_not_able_to_download_share_whatsapp_status = 2131886225;

    public static final int image_status = 2131886226;

    public static final int initial_permission_info_1 = 2131886228;

    public static final int initial_permission_info_2 = 2131886229;

    public static final int initial_permission_note = 2131886230;

    public static final int initial_permission_step_1 = 2131886231;

    public static final int initial_permission_step_2 = 2131886232;

    public static final int initial_permission_step_3 = 2131886233;

    public static final int install_business_whats_app = 2131886234;

    public static final int install_whats_app = 2131886235;

    public static final int it_may_take_long_time_depending_on_wa_data = 2131886237;

    public static final int item_view_role_description = 2131886238;

    /**
     * The material_ run holds 20 constants with consecutive values, from 2131886247 to 2131886266.
     */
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

    public static final int msg_no_downloaded_status = 2131886272;

    public static final int msg_no_status_found = 2131886273;

    /**
     * The mtrl_ run holds 35 constants with consecutive values, from 2131886274 to 2131886308.
     */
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

    public static final int name = 2131886309;

    public static final int no = 2131886310;

    public static final int no_files_found = 2131886311;

    /**
     * The offline_ run holds seven constants with consecutive values, from 2131886313 to
     * 2131886319.
     */
    public static final int offline_notification_text = 2131886313;

    public static final int offline_notification_title = 2131886314;

    public static final int offline_opt_in_confirm = 2131886315;

    public static final int offline_opt_in_confirmation = 2131886316;

    public static final int offline_opt_in_decline = 2131886317;

    public static final int offline_opt_in_message = 2131886318;

    public static final int offline_opt_in_title = 2131886319;

    public static final int other_files = 2131886320;

    public static final int password_toggle_content_description = 2131886322;

    public static final int path_password_eye = 2131886323;

    public static final int path_password_eye_mask_strike_through = 2131886324;

    public static final int path_password_eye_mask_visible = 2131886325;

    public static final int path_password_strike_through = 2131886326;

    public static final int permission_message = 2131886327;

    public static final int permission_required = 2131886328;

    public static final int please_wait = 2131886329;

    public static final int please_wait_n_clearing_your_whats_app_data = 2131886330;

    public static final int please_wait_until_scan_complete = 2131886331;

    public static final int retry = 2131886338;

    /**
     * s1 through s7 take the consecutive values 2131886339 to 2131886345.
     */
    public static final int s1 = 2131886339;

    public static final int s2 = 2131886340;

    public static final int s3 = 2131886341;

    public static final int s4 = 2131886342;

    public static final int s5 = 2131886343;

    public static final int s6 = 2131886344;

    public static final int s7 = 2131886345;

    public static final int saved_status = 2131886346;

    public static final int scanning_files = 2131886347;

    public static final int search_menu_title = 2131886348;

    public static final int select_all = 2131886349;

    public static final int size = 2131886353;

    public static final int sort_by = 2131886354;

    public static final int status_bar_notification_info_overflow = 2131886356;

    public static final int status_download_successfully = 2131886357;

    public static final int storage_alert_1 = 2131886359;

    public static final int storage_alert_2 = 2131886360;

    public static final int storage_alert_info_1 = 2131886361;

    public static final int storage_alert_info_2 = 2131886362;

    public static final int storage_alert_info_3 = 2131886363;

    public static final int total_size = 2131886386;

    public static final int video_status = 2131886389;

    public static final int wa_medial_files = 2131886392;

    public static final int wa_not_installed = 2131886393;

    public static final int whats_app = 2131886396;

    public static final int whats_app_business = 2131886397;

    public static final int whats_app_not_installed_in_phone_desc = 2131886398;

    public static final int whats_app_status_saver = 2131886399;

    public static final int wrong_way = 2131886401;

    /**
     * yes has the largest value in the table.
     */
    public static final int yes = 2131886402;

    static {
        // Each blank final above must be assigned exactly once here, or the class fails to
        // compile. Code that reads them during class initialization, before this block runs, would
        // see 0.
        cannot_delete_some_files = 2131886142;
        delete_items_blank = 2131886182;
        deleted_successfully = 2131886183;
    }
}
