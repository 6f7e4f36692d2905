/*
 * Maps string names to int identifiers, one public static final constant each, with no state, no
 * methods and no call order to respect. Because every initializer is a constant expression, the
 * Java compiler copies each value into any class that reads it, so a changed value only reaches
 * callers that are recompiled.
 */
package com.misanix.common;

/**
 * Declared final with a private constructor, so it can neither be subclassed nor instantiated from
 * outside and serves only as a namespace for the constants below.
 */
public final class R$string {

    /**
     * Values rise in the same order as the names but skip numbers, e.g. 2131886081 is followed by
     * 2131886084, so no code should derive one identifier from another by adding an offset.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    public static final int abc_menu_alt_shortcut_label = 2131886091;
    public static final int abc_menu_ctrl_shortcut_label = 2131886092;
    public static final int abc_menu_delete_shortcut_label = 2131886093;
    public static final int abc_menu_enter_shortcut_label = 2131886094;
    public static final int abc_menu_function_shortcut_label = 2131886095;
    public static final int abc_menu_meta_shortcut_label = 2131886096;
    public static final int abc_menu_shift_shortcut_label = 2131886097;
    public static final int abc_menu_space_shortcut_label = 2131886098;
    public static final int abc_menu_sym_shortcut_label = 2131886099;
    public static final int abc_prepend_shortcut_label = 2131886100;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Names are sorted alphabetically across all prefixes, and the value gaps here grow large,
     * e.g. 2131886109 jumps to 2131886254.
     */
    public static final int device_not_done = 2131886254;
    public static final int huawei_health_is_not_install = 2131886352;
    public static final int i_have_know = 2131886357;
    public static final int joda_time_android_date_time = 2131886369;
    public static final int joda_time_android_preposition_for_date = 2131886370;
    public static final int joda_time_android_preposition_for_time = 2131886371;
    public static final int joda_time_android_relative_time = 2131886372;
    /**
     * The four kit_scope_error entries carry consecutive values 2131886377 through 2131886380, yet
     * each is a separate constant and should be referenced by name rather than by index.
     */
    public static final int kit_scope_error = 2131886377;
    public static final int kit_scope_error_2 = 2131886378;
    public static final int kit_scope_error_3 = 2131886379;
    public static final int kit_scope_error_4 = 2131886380;
    public static final int low_version_health = 2131886434;
    public static final int memory_not_enough = 2131886472;
    public static final int mine_modify_pick_name_legal = 2131886484;
    public static final int net_exception = 2131886567;
    public static final int next_loading = 2131886572;
    public static final int no_net = 2131886582;
    public static final int no_network = 2131886583;
    public static final int not_install_huawei_health = 2131886591;
    public static final int note = 2131886593;
    public static final int search_menu_title = 2131886706;
    public static final int status_bar_notification_info_overflow = 2131886741;
    /**
     * The ww_ entries form an unbroken run from 2131886863 to 2131886873, eleven values for eleven
     * names.
     */
    public static final int ww_agree = 2131886863;
    public static final int ww_cancel = 2131886864;
    public static final int ww_confirm = 2131886865;
    public static final int ww_dialog_input_length_exceed = 2131886866;
    public static final int ww_dialog_install_now = 2131886867;
    public static final int ww_dialog_retry = 2131886868;
    public static final int ww_dialog_title_date_picker = 2131886869;
    public static final int ww_dialog_title_new_version = 2131886870;
    public static final int ww_dialog_title_select_avatar = 2131886871;
    public static final int ww_dialog_update_finished = 2131886872;
    public static final int ww_dialog_update_now = 2131886873;

    /**
     * Empty private constructor blocks instantiation, since every member is static.
     */
    private R$string() {
    }
}
