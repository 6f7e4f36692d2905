package com.demo.respiratoryhealthstudy.utils;

/**
 * The user's progress through the app that outlives a run: guide seen, consent signed, Parse
 * login, permission guide seen.
 */
public final class StateHelper {
    private static final String KEY_GUIDE_SHOWN = "key_guide_shown";
    private static final String KEY_SIGNED_CONTRACT = "key_signed_contract";
    private static final String KEY_PARSE_LOGIN = "key_has_login_parse";
    private static final String KEY_SCOPE_GUIDE = "key_scope_guide";

    private StateHelper() {
    }

    /**
     * True until the user guide has been shown.
     */
    public static boolean isFirstStart() {
        return !SPUtil.getData(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShownState() {
        SPUtil.putData(KEY_GUIDE_SHOWN, true);
    }

    public static boolean isSignedContract() {
        return SPUtil.getData(KEY_SIGNED_CONTRACT, false);
    }

    public static void setSignedContractState(boolean signed) {
        SPUtil.putData(KEY_SIGNED_CONTRACT, signed);
    }

    public static void setParseLoginState(boolean loggedIn) {
        SPUtil.putData(KEY_PARSE_LOGIN, loggedIn);
    }

    public static boolean hasScopeGuide() {
        return SPUtil.getData(KEY_SCOPE_GUIDE, false);
    }

    public static void setHasScopeGuideState() {
        SPUtil.putData(KEY_SCOPE_GUIDE, true);
    }
}
