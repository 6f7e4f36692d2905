/*
 * Maps string names to fixed int identifiers that other code passes instead of literal text when
 * asking the platform's resource system for a localized string. All members are static constants,
 * so callers read them directly and never create an instance.
 */
package com.obrora.extra;

public final class R$string {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it; changing a value here does not reach callers until they are recompiled too.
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
     * Values ascend in declaration order and are all distinct, so no two names resolve to the same
     * string; keep any new entry unique.
     */
    public static final int mine_modify_pick_name_legal = 2131886484;
    public static final int search_menu_title = 2131886706;
    public static final int status_bar_notification_info_overflow = 2131886741;
    /**
     * The entries from ww_agree to ww_dialog_update_now use consecutive values, 2131886863 through
     * 2131886873, one per name.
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
     * Being private, this constructor cannot be called from other classes, so the class acts only
     * as a holder of constants.
     */
    private R$string() {
    }
}
