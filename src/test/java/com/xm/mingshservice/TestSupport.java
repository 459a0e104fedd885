package com.xm.mingshservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.raldavel.baselibs.retrofit.HttpManager;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/** Shared by the tests: the replacement backend, and waiting for work that ends on the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the replacement backend on a free loopback port and points HttpManager at it. */
    public static BackendServer startBackend() {
        BackendServer server = BackendServer.start(0);
        System.setProperty(HttpManager.BASE_URL_PROPERTY, server.url());
        return server;
    }

    /** Class rule: the replacement backend, started before a test class and stopped after it. */
    public static final class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() {
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }
}
