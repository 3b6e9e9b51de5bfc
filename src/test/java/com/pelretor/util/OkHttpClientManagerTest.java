/*
 * Runs OkHttpClientManager.postAsyn against a Backend started for each test, and uses Recorder to
 * capture what each callback received and whether it ran on the main looper. setUp starts the
 * backend and publishes its url() in the lwb.server system property before any request is made;
 * tearDown stops it and clears the property, so no test inherits the override. One test expects a
 * parsed login result, and the other expects a connection failure after the backend is stopped
 * first.
 */
package com.pelretor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.server.Backend;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Results and errors reach the callbacks parsed and on the main thread; lwb.server picks the backend. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {
    private Backend mBackend;

    /** What a callback saw, and whether it ran on the main thread. */
    private static class Recorder extends OkHttpClientManager.ResultCallback<HttpResult> {
        HttpResult response;
        Exception error;
        /**
         * Starts true and is ANDed in every callback, so a single call off the main looper leaves
         * it false for the rest of the test.
         */
        boolean onMain = true;
        boolean after;

        @Override
        public void onError(Request request, Exception e) {
            error = e;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(HttpResult r) {
            response = r;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onAfter() {
            after = true;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Polls for about ten seconds at most (1000 rounds of 10 ms), idling the Robolectric main
         * looper each round so that callbacks posted to it actually run, and fails if onAfter
         * never fires.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 1000 && !after; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", after);
        }
    }

    @Before
    public void setUp() throws Exception {
        mBackend = Backend.start(0);
        System.setProperty("lwb.server", mBackend.url());
    }

    @After
    public void tearDown() {
        mBackend.stop();
        System.clearProperty("lwb.server");
    }

    @Test
    public void loginReachesTheStandInAndIsParsedOnTheMainThread() throws Exception {
        Recorder cb = new Recorder();
        // The host is a placeholder: only the lwb.server rewrite lets this reach the stand-in.
        OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/user/login?userName=13800000006", "{\"password\":\"123456\"}", cb);
        cb.await();
        assertNull(cb.error);
        // The test treats a code of 1 as success, and expects the user's mobile to match the
        // userName query parameter sent in the URL.
        assertEquals(1, cb.response.getCode());
        assertEquals("13800000006", cb.response.getUser().getMobile());
        assertTrue(cb.onMain);
    }

    @Test
    public void aRefusedConnectionGoesToOnErrorOnTheMainThread() throws Exception {
        // Stopping before the request leaves lwb.server pointing at a closed backend, so the
        // connection fails and only onError and onAfter should run.
        mBackend.stop();
        Recorder cb = new Recorder();
        OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/user/login", "{}", cb);
        cb.await();
        assertNotNull(cb.error);
        assertNull(cb.response);
        assertTrue(cb.onMain);
    }
}
