/*
 * Consents come from a local JSON file, quit and upload go to StandInCloud; quitting without an
 * unexpired session fails with 401.
 */
package com.huawei.hiresearch.bridge.provider;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;

import java.util.List;

import io.reactivex.Observable;

/** Stand-in for the HiResearch SDK's study project calls (not served): consents from stubs/data/consents.json. */
public class StudyProjectProvider {
    public Observable<InformedConsentResp> getInformedConsents() {
        return Observable.fromCallable(() -> new InformedConsentResp().ok(
                StandInCloud.<List<InformedConsent>>data("consents.json", new TypeToken<List<InformedConsent>>() {
                }.getType())));
    }

    public Observable<DataUploadResultResp> uploadHwAccountInfo(HWSignIn signIn) {
        return StandInCloud.upload("HwAccountInfo", signIn, false);
    }

    /** Takes the signed-in user out of the study and ends the session. */
    public Observable<HttpMessageResponse<Void>> quitStudyProject() {
        return Observable.fromCallable(() -> StandInCloud.quit()
                ? new HttpMessageResponse<Void>().ok(null)
                : new HttpMessageResponse<Void>().fail(401, StandInCloud.NO_SESSION, "not signed in"));
    }
}
