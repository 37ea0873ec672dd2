/*
 * Runs at most one delayed task at a time on a single background thread: each new schedule first
 * cancels any pending one.
 */
package com.ixvobex.smartphone_key.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture pendingTask;

    public void scheduleTask(final Runnable task, long duration, TimeUnit unit) {
        // Replacing rather than queueing means only the most recent request fires.
        cancelTask();
        pendingTask = executor.schedule(task, duration, unit);
    }

    public void cancelTask() {
        if (pendingTask != null) {
            // true interrupts the task if it is already running, not just a pending one.
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

}
