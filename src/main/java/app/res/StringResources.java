/*
 * Collects named int constants for string resources in one final class with no methods. Most are
 * assigned where they are declared, and five are blank finals assigned in the static initializer
 * at the end. Names are sorted alphabetically, and values rise strictly in declaration order,
 * including the five assigned later, so no two entries share a value.
 */
package app.res;

/**
 * Declares no constructor, so Java supplies a public no-argument one; only the static fields
 * matter.
 */
public final class StringResources {
    /**
     * The abc_ entries run one apart, from 2131886081 to 2131886107, with no gaps.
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
     * Blank final: with no initializer it is not a compile-time constant. Readers therefore load
     * it from this class at run time, and it cannot be a switch case label. Java requires the
     * static block to assign it exactly once.
     */
    public static final int add_to_whatsapp;
    public static final int alreay_added_pack_in_wa;
    /**
     * Has a constant initializer, so the compiler copies this value into every class that reads
     * it. A change here reaches those classes only after they are recompiled.
     */
    public static final int appbar_scrolling_view_behavior = 2131886129;
    /**
     * bottom_sheet_behavior and bottomsheet_action_expand_halfway are distinct names, one apart in
     * value; the underscore sorts before the letter s, which fixes their order.
     */
    public static final int bottom_sheet_behavior = 2131886137;
    public static final int bottomsheet_action_expand_halfway = 2131886138;
    /**
     * The three character_counter_ entries are consecutive, 2131886143 to 2131886145.
     */
    public static final int character_counter_content_description = 2131886143;
    public static final int character_counter_overflowed_content_description = 2131886144;
    public static final int character_counter_pattern = 2131886145;
    public static final int chip_text = 2131886146;
    public static final int clear_text_end_icon_content_description = 2131886153;
    public static final int common_google_play_services_unknown_issue = 2131886163;
    /**
     * Another blank final. Its value, set in the static block, falls between the inline values
     * around it.
     */
    public static final int download_now;
    /**
     * Assigned 2131886190 in the static block, three below the inline
     * error_icon_content_description.
     */
    public static final int error_adding_sticker_pack;
    public static final int error_icon_content_description = 2131886193;
    public static final int exposed_dropdown_menu_content_description = 2131886205;
    public static final int fab_transformation_scrim_behavior = 2131886206;
    public static final int fab_transformation_sheet_behavior = 2131886207;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886223;
    public static final int icon_content_description = 2131886224;
    public static final int item_view_role_description = 2131886238;
    /**
     * Blank final whose static-block value lies between item_view_role_description and the first
     * material_ entry, keeping the ascending order.
     */
    public static final int loading;
    /**
     * The material_ entries are consecutive, 2131886247 to 2131886266.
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
    /**
     * The 35 mtrl_ entries are consecutive, 2131886274 to 2131886308, with no gaps.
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
    /**
     * The seven offline_ entries are consecutive, 2131886313 to 2131886319.
     */
    public static final int offline_notification_text = 2131886313;
    public static final int offline_notification_title = 2131886314;
    public static final int offline_opt_in_confirm = 2131886315;
    public static final int offline_opt_in_confirmation = 2131886316;
    public static final int offline_opt_in_decline = 2131886317;
    public static final int offline_opt_in_message = 2131886318;
    public static final int offline_opt_in_title = 2131886319;
    /**
     * The password and path_ entries form one consecutive run, 2131886322 to 2131886326.
     */
    public static final int password_toggle_content_description = 2131886322;
    public static final int path_password_eye = 2131886323;
    public static final int path_password_eye_mask_strike_through = 2131886324;
    public static final int path_password_eye_mask_visible = 2131886325;
    public static final int path_password_strike_through = 2131886326;
    /**
     * s1 to s7 take seven consecutive values, 2131886339 to 2131886345.
     */
    public static final int s1 = 2131886339;
    public static final int s2 = 2131886340;
    public static final int s3 = 2131886341;
    public static final int s4 = 2131886342;
    public static final int s5 = 2131886343;
    public static final int s6 = 2131886344;
    public static final int s7 = 2131886345;
    public static final int search_menu_title = 2131886348;
    public static final int status_bar_notification_info_overflow = 2131886356;
    public static final int sticker_category = 2131886358;
    public static final int whatsapp_stickers = 2131886400;

    static {
        // Runs once, when the class is initialized, so all five values are set before any code
        // outside the class can read them.
        add_to_whatsapp = 2131886110;
        alreay_added_pack_in_wa = 2131886123;
        download_now = 2131886187;
        error_adding_sticker_pack = 2131886190;
        loading = 2131886244;
    }
}
