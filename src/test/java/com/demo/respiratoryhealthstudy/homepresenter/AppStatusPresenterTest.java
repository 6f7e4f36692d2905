package com.demo.respiratoryhealthstudy.homepresenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StubCloud.Calls;
import com.demo.respiratoryhealthstudy.homeview.AppStatusView;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.study.announce.bridge.AnnounceBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app status (the study's kill switch) when the bridge of the stub server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusPresenterTest {

    @Before
    public void signIn() {
        StubCloud.signIn();
    }

    @Test
    public void anUnreachableServerIsAnErrorOnTheScreen() {
        // App.onCreate's set-up with hiresearch.url at a closed port (URLS reads it once per process)
        BridgeConfig config = new BridgeConfig(RuntimeEnvironment.getApplication());
        config.setBaseUrl("http://127.0.0.1:9/bridge/");
        AnnounceBridge.getInstance().init(config);

        Calls view = loadStatus();
        view.arg("showAppStatusError");
        assertSame(Thread.currentThread(), view.on.get("showAppStatusError")); // the main thread
        assertFalse(view.made.containsKey("showAppStatus"));
    }

    private static Calls loadStatus() {
        Calls view = new Calls();
        AppStatusPresenter presenter = new AppStatusPresenter();
        presenter.attachView(view.as(AppStatusView.class));
        presenter.loadAppStatus();
        return view;
    }
}
