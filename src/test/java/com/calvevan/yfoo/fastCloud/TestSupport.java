package com.calvevan.yfoo.fastCloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvevan.yfoo.fastCloud.http.HeaderInterceptor;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.Interceptor;

/**
 * Points the app at one API replacement server on 127.0.0.1 and waits for answers on the main
 * looper.
 */
public final class TestSupport {

    /**
     * Starts the server once; each test gets the process-wide state of a fresh app start (the
     * preferences of this test's application, no re-login dialog, no subscribers of earlier tests).
     */
    public static synchronized String server() {
        if (System.getProperty("fastCloud.api") == null)
            System.setProperty("fastCloud.api", ApiServer.start(0).url());
        AppPref.instance = null;
        for (Interceptor interceptor : HttpClient.client.interceptors())
            if (interceptor instanceof HeaderInterceptor) ((HeaderInterceptor) interceptor).alertDialog = null;
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return System.getProperty("fastCloud.api");
    }

    /**
     * Registers a new account on the server and stores its session as a login would.
     */
    public static UserInfo signIn() {
        Map<String, String> account = new HashMap<>();
        account.put("user", "u" + System.nanoTime());
        account.put("pass", "secret");
        UserInfo info = HttpClient.getApi().register(account).blockingFirst().getData();
        AppPref.getInstance().setToken(info.getToken());
        AppPref.getInstance().setUserInfo(info);
        return info;
    }

    /**
     * Runs the main looper, its clock going on (delayed posts, layout), until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
