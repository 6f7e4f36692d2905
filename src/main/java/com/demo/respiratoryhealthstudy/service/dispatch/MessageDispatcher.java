package com.demo.respiratoryhealthstudy.service.dispatch;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.obrora.extra.dialog.DialogCreator;
import com.study.respiratory.R;

/**
 * The consent documents the user signed and the state that follows from them. The default
 * document pages are settings (system properties consent.agreement.url and
 * consent.privacy.url), used until the research cloud names the current ones.
 */
public final class MessageDispatcher {
    public static final String DEFAULT_CONTRACT_URL =
            System.getProperty("consent.agreement.url", "https://research.example.org/consent/agreement.html");
    public static final String DEFAULT_PRIVACY_URL =
            System.getProperty("consent.privacy.url", "https://research.example.org/consent/privacy.html");
    public static final String USER_AGREEMENT_URL = DEFAULT_CONTRACT_URL;
    public static final String PRIVACY_STATEMENT_URL = DEFAULT_PRIVACY_URL;
    private static final String KEY_CONTRACT_VERSION = "key_contract_version";
    private static final String KEY_PRIVACY_VERSION = "key_privacy_version";

    private MessageDispatcher() {
    }

    public static void saveContractVersions(int contractVersion, int privacyVersion) {
        SPUtil.putData(KEY_CONTRACT_VERSION, contractVersion);
        SPUtil.putData(KEY_PRIVACY_VERSION, privacyVersion);
    }

    public static int getContractVersion() {
        return SPUtil.getData(KEY_CONTRACT_VERSION, 0);
    }

    public static int getPrivacyVersion() {
        return SPUtil.getData(KEY_PRIVACY_VERSION, 0);
    }

    /**
     * The user is in: the research session is open.
     */
    public static void notifyLoggedIn() {
        ApplicationUtils.setIsLogin(true);
    }

    /**
     * Given the current consent versions (-1 for a type the cloud did not name), asks the user to
     * agree when either is newer than the signed one: agreeing records the new versions, refusing
     * closes the app.
     */
    public static void dispatchConsents(Activity activity, int contractVersion, String contractUrl,
                                        int privacyVersion, String privacyUrl) {
        int signedContract = getContractVersion();
        int signedPrivacy = getPrivacyVersion();
        boolean contractChanged = contractVersion > signedContract;
        if (!contractChanged && privacyVersion <= signedPrivacy) {
            return;
        }
        String document = activity.getString(contractChanged ? R.string.statement_1 : R.string.statement_4);
        DialogCreator.createConfirmDialog(activity, activity.getString(R.string.consent_update_title),
                activity.getString(R.string.consent_update_content, document),
                v -> saveContractVersions(Math.max(contractVersion, signedContract), Math.max(privacyVersion, signedPrivacy)),
                v -> ActivityStackManager.getInstance().exitApp())
                .show(activity.getFragmentManager(), "ConsentUpdateDialog");
    }
}
