package com.huawei.hiresearch;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.common.utli.number.HEXUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the research cloud behind the HiResearch SDK (not served): the one in-process place
 * that holds the session, keeps uploads as JSON files under the app's files dir
 * (hiresearch-uploads/healthCode/kind/) and reads the cloud's content from the folder named by the
 * system property stubs.data (default stubs/data). Each session issued or ended is also told to the stub
 * server's bridge (system property hiresearch.url), which checks the app's sessions against them.
 */
public final class StandInCloud {
    /** Code of a missing, expired or unmatched session. */
    public static final String NO_SESSION = "401";
    private static final long SESSION_MILLIS = TimeUnit.HOURS.toMillis(24);
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    private static final Map<String, String> JOIN_TIMES = new HashMap<>();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private static File uploadDir;
    private static UserSessionInfo session;

    private StandInCloud() {
    }

    public static synchronized void init(Context context) {
        uploadDir = new File(context.getFilesDir(), "hiresearch-uploads");
    }

    /** The health code is the first 32 hex digits of the SHA-256 of the openId. */
    public static synchronized UserSessionInfo signIn(String openId) {
        String healthCode;
        try {
            healthCode = HEXUtils.byteToHex(MessageDigest.getInstance("SHA-256")
                    .digest(openId.getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String joinTime = JOIN_TIMES.computeIfAbsent(healthCode, code -> DateUtil.getCurrentDate());
        session = newSession(healthCode, UUID.randomUUID().toString(), joinTime);
        tellServer(session, true);
        return session;
    }

    /** Issues a new session token for the same account, keeping its reauth token. */
    public static synchronized UserSessionInfo refresh(String reauthToken, String healthCode) {
        if (session == null || !session.getReauthToken().equals(reauthToken)
                || !session.getHealthCode().equals(healthCode)) {
            throw new BridgeServiceException(NO_SESSION, "reauth token or health code does not match the session");
        }
        tellServer(session, false);
        session = newSession(healthCode, reauthToken, session.getJoinTime());
        tellServer(session, true);
        return session;
    }

    private static UserSessionInfo newSession(String healthCode, String reauthToken, String joinTime) {
        return new UserSessionInfo(healthCode, UUID.randomUUID().toString(), reauthToken,
                System.currentTimeMillis() + SESSION_MILLIS, joinTime);
    }

    /**
     * Registers (issued) or ends the session at the stub server, on the calling thread; when the server
     * cannot be reached, the session lives in-process only.
     */
    private static void tellServer(UserSessionInfo info, boolean issued) {
        String base = System.getProperty("hiresearch.url", "http://127.0.0.1:1337/bridge/");
        String url = (base.endsWith("/") ? base : base + "/") + "standin/session";
        Request request = issued
                ? new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), GSON.toJson(info))).build()
                : new Request.Builder().url(url + "/" + info.getSessionToken()).delete().build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.w("StandInCloud", "stub server refused the session: HTTP " + response.code());
            }
        } catch (IOException e) {
            Log.w("StandInCloud", "stub server not reached, the session stays in-process: " + e.getMessage());
        }
    }

    public static synchronized UserSessionInfo getSession() {
        return session;
    }

    public static synchronized void signOut() {
        if (session != null) {
            tellServer(session, false);
        }
        session = null;
    }

    /** Ends the study for the signed-in account: its join time is forgotten and the session ends. */
    public static synchronized boolean quit() {
        String healthCode = liveHealthCode();
        if (healthCode == null) {
            return false;
        }
        JOIN_TIMES.remove(healthCode);
        tellServer(session, false);
        session = null;
        return true;
    }

    /** The health code of an unexpired session, else null. */
    public static synchronized String liveHealthCode() {
        return session != null && session.getExpireAt() > System.currentTimeMillis() ? session.getHealthCode() : null;
    }

    /**
     * Keeps record as one JSON file of the signed-in account; the response's data is that file's
     * path. With attachments, every String field of record naming an existing file is copied beside it.
     */
    public static Observable<DataUploadResultResp> upload(String kind, Object record, boolean attachments) {
        return Observable.fromCallable(() -> {
            String healthCode = liveHealthCode();
            if (healthCode == null) {
                return new DataUploadResultResp().fail(401, NO_SESSION, "not signed in");
            }
            File kept = keep(new File(uploadDir, healthCode + File.separator + kind), record);
            if (attachments) {
                copyAttachments(record, kept);
            }
            return new DataUploadResultResp().ok(kept.getPath());
        });
    }

    private static File keep(File dir, Object record) throws IOException {
        if (uploadDir == null) {
            throw new IllegalStateException("the SDK was not initialised with a Context");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet() + ".json");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(record, writer);
        }
        return file;
    }

    /** What the account kept of kind, parsed, oldest first; empty when it kept none. */
    public static List<JsonElement> kept(String healthCode, String kind) throws IOException {
        File[] files = new File(uploadDir, healthCode + File.separator + kind).listFiles((dir, name) -> name.endsWith(".json"));
        List<JsonElement> kept = new ArrayList<>();
        if (files != null) {
            // Kept as <millis>-<sequence>.json: in time order, then in the order kept.
            Arrays.sort(files, Comparator.<File>comparingLong(file -> Long.parseLong(file.getName().split("[-.]")[0]))
                    .thenComparingInt(file -> Integer.parseInt(file.getName().split("[-.]")[1])));
            for (File file : files) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    kept.add(JsonParser.parseReader(reader));
                }
            }
        }
        return kept;
    }

    private static void copyAttachments(Object record, File kept) throws IOException, IllegalAccessException {
        String prefix = kept.getName().replace(".json", "-");
        for (Class<?> type = record.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(record);
                File source = value == null ? null : new File((String) value);
                if (source != null && source.isFile()) {
                    Files.copy(source.toPath(), new File(kept.getParentFile(), prefix + source.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Reads the JSON file name of the stubs.data folder as type. */
    public static <T> T data(String name, Type type) throws IOException {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), name);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
