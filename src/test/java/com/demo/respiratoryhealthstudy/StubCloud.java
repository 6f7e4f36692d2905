package com.demo.respiratoryhealthstudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.presenter.contract.LoginView;
import com.demo.respiratoryhealthstudy.presenter.impl.LoginPresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.support.account.result.AuthAccount;
import com.misanix.common.login.LoginListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tests' side of the stub server (127.0.0.1:1337): signs a new account in as the sign-in screen
 * does, and reads what reached the server (Parse with the master key, the bridge's state).
 */
public final class StubCloud {
    public static final String SERVER = "http://127.0.0.1:1337/";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StubCloud() {
    }

    /** A research sign-in of a new account through LoginPresenter; the screen then keeps its health code. */
    public static UserSessionInfo signIn() {
        Calls view = new Calls();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view.as(LoginView.class));
        presenter.loginWithAccount(new AuthAccount(UUID.randomUUID().toString(), "union", "Tester", "", "at", "code"));
        UserSessionInfo session = ((AuthInfo) view.arg("onAuthSuccess")).getHiResearchUserSessionInfo();
        UserInfoManager.getInstance().setHealthCode(session.getHealthCode());
        return session;
    }

    /** The Parse login the sign-in screen starts; returns the listener's calls once one outcome came. */
    public static Calls loginParse() {
        Calls calls = new Calls();
        LoginListener listener = calls.as(LoginListener.class);
        SessionManager.getInstance().addCallback(listener).start();
        waitFor(() -> !calls.made.isEmpty());
        SessionManager.getInstance().removeCallback(listener);
        return calls;
    }

    /** Signs a new account in and logs it in to Parse. */
    public static UserSessionInfo signInToParse() {
        UserSessionInfo session = signIn();
        assertTrue(loginParse().made.containsKey("onLoginSuccess"));
        return session;
    }

    /** GET (body null), POST or DELETE (body "") on the server, with the Parse master key; the JSON reply. */
    public static JsonObject call(String method, String path, String body) {
        Request request = new Request.Builder().url(SERVER + path)
                .header("X-Parse-Application-Id", "respiratory").header("X-Parse-Master-Key", "respiratory-master")
                .method(method, body == null ? null : RequestBody.create(MediaType.get("application/json"), body))
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub server not reached: bash stubs/server/run.sh start", e);
        }
    }

    /** The Parse SDK's server address (a static of ParseRESTCommand), for a test that points the app elsewhere. */
    public static Field parseServer() throws ReflectiveOperationException {
        Field server = Class.forName("com.parse.ParseRESTCommand").getDeclaredField("server");
        server.setAccessible(true);
        return server;
    }

    /** How many rows of the Parse table the account has on the server. */
    public static int parseRows(String healthCode, String table) {
        return call("GET", "parse/classes/" + table + "?where={\"healthCode\":\"" + healthCode + "\"}", null)
                .getAsJsonArray("results").size();
    }

    /** Runs the main looper and waits for the app's own threads until done holds (PhoneHost.PATIENCE of real time at most). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + PhoneHost.PATIENCE.toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records the calls made on a view or listener it stands in for: method name -> first argument, and the thread. */
    public static final class Calls implements InvocationHandler {
        public final Map<String, Object> made = new ConcurrentHashMap<>();
        public final Map<String, Thread> on = new ConcurrentHashMap<>();

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        public Object arg(String method) {
            waitFor(() -> made.containsKey(method));
            return made.get(method);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "Calls" + made.keySet();
                default:
                    on.put(method.getName(), Thread.currentThread());
                    made.put(method.getName(), args == null || args[0] == null ? "" : args[0]);
                    return null;
            }
        }
    }
}
