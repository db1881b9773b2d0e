/*
 * Wraps a ThreadPoolExecutor that every ApiTask subclass uses to run its blocking calls off the
 * caller's thread.
 */
package com.pelretia.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolScheduler implements TaskScheduler {
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final int KEEP_ALIVE_TIME = 120;

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * Static, so all instances share one unbounded queue; with an unbounded queue the executor
     * never grows past its three core threads.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();

    public ThreadPoolExecutor executor;

    public ThreadPoolScheduler() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT, WORK_QUEUE);
    }
}
