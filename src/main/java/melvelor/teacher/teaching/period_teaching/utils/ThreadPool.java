/*
 * Lazily created singleton around one executor with 2 core threads, at most 4, and idle extra
 * threads ending after 30 seconds. Because the LinkedBlockingQueue is unbounded, tasks wait in the
 * queue rather than starting threads beyond the two core ones.
 */
package melvelor.teacher.teaching.period_teaching.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background pool of the period-teaching screens (voice playback off the main thread).
 */
public class ThreadPool {

    private static ThreadPool instance;
    private final ThreadPoolExecutor threadPoolExecutor =
            new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static synchronized ThreadPool getInstance() {
        if (instance == null) instance = new ThreadPool();
        return instance;
    }

    public ExecutorService getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
