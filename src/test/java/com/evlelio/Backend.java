package com.evlelio;

import android.content.Intent;
import android.os.Looper;

import com.evlelio.concert.activity.login.LoginActivity;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.stubserver.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in, points the app at it, and waits for the app's answers on the main looper. */
public final class Backend {

    private Backend() {
    }

    /**
     * ButterKnife takes no click while its static switch is off; a test that ended right after a
     * click (before the looper turned it on again) leaves it off for the tests after it.
     */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public static BackendServer start() throws Exception {
        enableClicks();
        // A chat-token request of an earlier test may still fail and retry into this one: no retries
        // until the next login sets the count back.
        XApplication.setCount(3);
        BackendServer server = new BackendServer();
        server.start();
        System.setProperty("evlelio.api.host", server.getBaseUrl());
        System.setProperty("evlelio.web.host", server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; network answers come from other threads meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Forgets the login the app keeps, for the tests that follow in this process. */
    public static void logOut() {
        AppSharedPreference.setStringValue("login", "");
        AppSharedPreference.setStringValue("rongtoken", null);
        XApplication.setLoginVo(null, false);
    }

    /** Logs in through the app's own password login screen, as a user would; the app keeps the login. */
    public static void logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LOGIN_ACCOUNT", mobile)).setup().get();
        ((CustomEditView) login.findViewById(R.id.login_pwd_cev)).setText(password);
        login.findViewById(R.id.login_commit_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
