/*
 * Queues runnables on one shared single-thread daemon executor. It wraps each plain runnable as a
 * SequencedTask and stamps every task with the next sequence number.
 */
package com.dorvalor.plugin.ad.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the loader's tasks one after another on its own daemon thread, numbering each in order.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A daemon thread does not keep the process alive on its own.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-loader");
        thread.setDaemon(true);
        return thread;
    });
    private int counter = 0;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that numbering and submission happen together: tasks get 1, 2, 3 in the
     * order they are queued and run in that same order.
     */
    public synchronized void execute(final Runnable runnable) {
        SequencedTask task;
        if (runnable instanceof SequencedTask) {
            task = (SequencedTask) runnable;
        } else {
            task = new SequencedTask() {
                @Override
                public void execute() {
                    runnable.run();
                }
            };
        }
        task.setSequence(++counter);
        executor.execute(task);
    }
}
