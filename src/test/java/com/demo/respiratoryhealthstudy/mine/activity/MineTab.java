package com.demo.respiratoryhealthstudy.mine.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.wearengine.HiWear;
import com.study.respiratory.R;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A returning study user, logged in to Parse as the app keeps it, on the Mine tab; and what the tests read. */
final class MineTab {
    static final String PHONE = "13800138000";

    private MineTab() {
    }

    static PhoneHost open(StudyUser user, String phone) {
        MessageDispatcher.saveContractVersions(99, 99);
        assertTrue(StubCloud.loginParse().made.containsKey("onLoginSuccess"));
        PhoneHost host = user.returning(phone);
        host.click(host.view(R.id.content_rb_mine));
        return host;
    }

    /** The stand-in's paired watch, already taken into the study by this user. */
    static void knownWatch(StudyUser user) {
        UserInfoManager.getInstance().setHealthCode(user.healthCode);
        WatchHelper.getInstance().saveWatch(WatchFactory.getInstance().createWatch(
                HiWear.getDeviceClient(RuntimeEnvironment.getApplication()).getBondedDevices().getResult().get(0)));
    }

    /** The visible text view showing exactly this text. */
    static View text(PhoneHost host, String text) {
        return host.visibleViews().stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not on screen: " + text + " in " + host.visibleTexts()));
    }

    /** Hands the result of callee, which has finished, to caller that started it for a result (as Android does). */
    static void returnResult(PhoneHost host, Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        host.settle();
    }

    /** Taps the add-picture button of the screen in front and picks a picture in the gallery. */
    static void pickPicture(PhoneHost host) throws IOException {
        host.click(host.view(R.id.iv_add_image));
        File file = File.createTempFile("gallery", ".jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Intent gallery = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null);
        shadowOf(host.front()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.settle();
    }

    /** A Parse query's where parameter: this field has this value. */
    static String where(String field, String value) {
        return URLEncoder.encode("{\"" + field + "\":\"" + value + "\"}", StandardCharsets.UTF_8);
    }

    /** The newest row of a Parse class that belongs to this health code (read with the master key). */
    static JsonObject row(String className, String healthCode) {
        JsonArray rows = StubCloud.call("GET", "parse/classes/" + className + "?order=-updatedAt&where="
                + where("healthCode", healthCode), null).getAsJsonArray("results");
        assertTrue(className + " has no row", rows.size() > 0);
        return rows.get(0).getAsJsonObject();
    }

    /** What the research cloud stand-in keeps of this kind for the health code, a text per upload. */
    static List<String> uploaded(String healthCode, String kind) throws IOException {
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "hiresearch-uploads/" + healthCode + "/" + kind).listFiles();
        List<String> texts = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            texts.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return texts;
    }

    /** The code the research bridge answers a request with this session with ("401": not signed in). */
    static String bridgeStatus(String sessionToken) throws IOException {
        Request request = new Request.Builder().url(StubCloud.SERVER + "bridge/authservice/v1/app/status")
                .header("Bridge-Session", sessionToken).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsString();
        }
    }
}
