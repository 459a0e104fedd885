/*
 * Entry point: starts the replacement backend, runs ActivityLauncher through JUnit, prints any
 * failures with their traces, stops the server and exits with status 0 on success or 1 on failure.
 */
package com.xm.mingshservice;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs the replacement server and one activity under Robolectric, outside surefire. */
public final class RunActivityMain {
    public static void main(String[] args) {
        // An optional first argument names the activity class; it overrides the property
        // ActivityLauncher reads.
        if (args.length > 0) System.setProperty("activity", args[0]);
        BackendServer server = TestSupport.startBackend();
        Result result = JUnitCore.runClasses(ActivityLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        server.stop();
        System.out.println(result.wasSuccessful() ? "activity ran OK" : "activity FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
