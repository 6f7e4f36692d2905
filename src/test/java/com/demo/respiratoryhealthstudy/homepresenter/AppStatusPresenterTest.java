package com.demo.respiratoryhealthstudy.homepresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StubCloud.Calls;
import com.demo.respiratoryhealthstudy.homeview.AppStatusView;
import com.demo.respiratoryhealthstudy.homeview.NoticeView;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.study.announce.bridge.AnnounceBridge;
import com.study.announce.bridge.NoticeBeanResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app status (the study's kill switch) and the notice, read from the bridge of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusPresenterTest {

    @Before
    public void signIn() {
        StubCloud.signIn();
    }

    @After
    public void reset() {
        StubCloud.call("POST", "bridge/standin/state", "{\"status\":0,\"notice\":{\"status\":0,\"content\":\"\",\"url\":\"\"}}");
    }

    @Test
    public void theStatusSetOnTheServerReachesTheScreen() {
        StubCloud.call("POST", "bridge/standin/state", "{\"status\":0}");
        assertEquals(0, loadStatus().arg("showAppStatus"));

        StubCloud.call("POST", "bridge/standin/state", "{\"status\":1}");
        assertEquals(1, loadStatus().arg("showAppStatus"));
    }

    @Test
    public void anUnreachableServerIsAnErrorOnTheScreen() {
        // App.onCreate's set-up with hiresearch.url at a closed port (URLS reads it once per process)
        BridgeConfig config = new BridgeConfig(RuntimeEnvironment.getApplication());
        config.setBaseUrl("http://127.0.0.1:9/bridge/");
        AnnounceBridge.getInstance().init(config);

        Calls view = loadStatus();
        view.arg("showAppStatusError");
        assertFalse(view.made.containsKey("showAppStatus"));
    }

    @Test
    public void theNoticeSetOnTheServerReachesTheScreen() {
        StubCloud.call("POST", "bridge/standin/state",
                "{\"notice\":{\"status\":1,\"content\":\"Study paused\",\"url\":\"https://example.org/n\"}}");
        Calls view = new Calls();
        NoticePresenter presenter = new NoticePresenter();
        presenter.attachView(view.as(NoticeView.class));
        presenter.loadNotice();

        NoticeBeanResp notice = (NoticeBeanResp) view.arg("showNotice");
        assertEquals(1, notice.getStatus());
        assertEquals("Study paused", notice.getContent());
        assertEquals("https://example.org/n", notice.getUrl());
        assertTrue(notice.getSuccess());
    }

    private static Calls loadStatus() {
        Calls view = new Calls();
        AppStatusPresenter presenter = new AppStatusPresenter();
        presenter.attachView(view.as(AppStatusView.class));
        presenter.loadAppStatus();
        return view;
    }
}
