/*
 * Holds fixed integer identifiers of string resources, which are passed to Context.getString. The
 * shown code reads only three of them: SERVER_URL, which SdkCore turns into the SCP API endpoint,
 * and the two notification channel entries used by Zenrezo.init. Each value must match an entry in
 * the app's resource table. A value that matches nothing makes getString throw
 * Resources.NotFoundException, and a value that matches a different entry silently returns the
 * wrong text. The class is final and has only static constants.
 */
package com.pelretia.common;

/**
 * String resource identifiers.
 *
 */
public final class ResourceIds {
    /**
     * Read once, in the SdkCore constructor, and given to ScpApiClient as its base endpoint. Later
     * user API clients do not use it; they take their endpoint from the stored remote SCP.
     */
    public static final int SERVER_URL = 2131755008;
    public static final int abc_action_bar_home_description = 2131755012;
    public static final int abc_action_bar_up_description = 2131755013;
    public static final int abc_action_menu_overflow_description = 2131755014;
    public static final int abc_action_mode_done = 2131755015;
    public static final int abc_activity_chooser_view_see_all = 2131755016;
    public static final int abc_activitychooserview_choose_application = 2131755017;
    public static final int abc_capital_off = 2131755018;
    public static final int abc_capital_on = 2131755019;
    public static final int abc_menu_alt_shortcut_label = 2131755020;
    public static final int abc_menu_ctrl_shortcut_label = 2131755021;
    public static final int abc_menu_delete_shortcut_label = 2131755022;
    public static final int abc_menu_enter_shortcut_label = 2131755023;
    public static final int abc_menu_function_shortcut_label = 2131755024;
    public static final int abc_menu_meta_shortcut_label = 2131755025;
    public static final int abc_menu_shift_shortcut_label = 2131755026;
    public static final int abc_menu_space_shortcut_label = 2131755027;
    public static final int abc_menu_sym_shortcut_label = 2131755028;
    public static final int abc_prepend_shortcut_label = 2131755029;
    public static final int abc_search_hint = 2131755030;
    public static final int abc_searchview_description_clear = 2131755031;
    public static final int abc_searchview_description_query = 2131755032;
    public static final int abc_searchview_description_search = 2131755033;
    public static final int abc_searchview_description_submit = 2131755034;
    public static final int abc_searchview_description_voice = 2131755035;
    public static final int abc_shareactionprovider_share_with = 2131755036;
    public static final int abc_shareactionprovider_share_with_application = 2131755037;
    public static final int abc_toolbar_collapse_description = 2131755038;
    public static final int androidx_startup = 2131755043;
    public static final int app_name = 2131755048;
    public static final int common_google_play_services_enable_button = 2131755124;
    public static final int common_google_play_services_enable_text = 2131755125;
    public static final int common_google_play_services_enable_title = 2131755126;
    public static final int common_google_play_services_install_button = 2131755127;
    public static final int common_google_play_services_install_text = 2131755128;
    public static final int common_google_play_services_install_title = 2131755129;
    public static final int common_google_play_services_notification_channel_name = 2131755130;
    public static final int common_google_play_services_notification_ticker = 2131755131;
    public static final int common_google_play_services_unknown_issue = 2131755132;
    public static final int common_google_play_services_unsupported_text = 2131755133;
    public static final int common_google_play_services_update_button = 2131755134;
    public static final int common_google_play_services_update_text = 2131755135;
    public static final int common_google_play_services_update_title = 2131755136;
    public static final int common_google_play_services_updating_text = 2131755137;
    public static final int common_google_play_services_wear_update_text = 2131755138;
    public static final int common_open_on_phone = 2131755139;
    public static final int common_signin_button_text = 2131755140;
    public static final int common_signin_button_text_long = 2131755141;
    /**
     * Read by Zenrezo.init for the notification channel's name and description.
     */
    public static final int notifications_channel_description = 2131755418;
    /**
     * Used as the visible name of the "sld_fg_service_channel" channel, which is only created on
     * Android O and later.
     */
    public static final int notifications_channel_name = 2131755419;
    public static final int notifications_text = 2131755420;
    public static final int search_menu_title = 2131755560;
    public static final int status_bar_notification_info_overflow = 2131755592;
}
