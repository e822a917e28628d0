/*
 * Runs tasks at once on a shared pool of 2 to 4 threads: 8 processors give min(7,4)=4, and 2 give
 * max(2,1)=2.
 */
package com.valvonex.library.statistics.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskExecutor {
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(
            Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
