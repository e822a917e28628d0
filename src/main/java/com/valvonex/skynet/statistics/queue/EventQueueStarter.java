/*
 * Owns the single upload thread, which calls EventQueue.flush() over and over, each time after
 * waiting the config's report interval.
 */
package com.valvonex.skynet.statistics.queue;

import com.valvonex.skynet.statistics.Statistics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the queue's upload on one background thread, every report interval of the current config.
 */
public class EventQueueStarter {
    private static ScheduledExecutorService executor;

    /**
     * Takes up the events left in the database; starts the uploads once.
     */
    public static synchronized void start() {
        // Runs before the once-only check, so every call re-reads the database, even after the
        // thread exists.
        EventQueue.load();
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "statistics-upload");
                // As a daemon, this thread never keeps the process alive on its own.
                thread.setDaemon(true);
                return thread;
            }
        });
        schedule();
    }

    private static void schedule() {
        // Each task runs once and then schedules the next, so the interval is read fresh every
        // time and counted from the end of the previous flush. With 30000 ms and a 2 s flush,
        // flushes start 32 s apart.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    EventQueue.flush();
                } finally {
                    // Because this is in finally, an exception from flush still keeps the cycle
                    // going.
                    schedule();
                }
            }
        }, Statistics.getStatisticsConfig().getReportInterval(), TimeUnit.MILLISECONDS);
    }
}
