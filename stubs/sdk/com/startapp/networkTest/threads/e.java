/* Stand-in for the ad SDK (stubs/): the SDK's thread pools. */
package com.startapp.networkTest.threads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class e {
    private static final e INSTANCE = new e();
    private final Executor executor = Executors.newCachedThreadPool();

    public static e a() {
        return INSTANCE;
    }

    public Executor b() {
        return executor;
    }
}
