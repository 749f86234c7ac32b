/*
 * Serves as a transaction queue backed by one worker thread. add() and remove() edit a blocking
 * queue under its lock, and add() skips duplicates. ensureStarted() starts the thread once, and
 * run() then takes transactions one at a time and runs each on this thread, blocking while the
 * queue is empty.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Looper;
import android.os.Process;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background thread that runs queued transactions one at a time.
 */
public class TransactionThread extends Thread implements TransactionQueue {
    private final LinkedBlockingQueue<Transaction> queue;
    private boolean quit;

    public TransactionThread(String name) {
        super(name);
        quit = false;
        queue = new LinkedBlockingQueue<>();
    }

    @Override
    public void ensureStarted() {
        // Locked so two callers cannot both pass the isAlive check and call start(); starting a
        // thread that has already finished throws IllegalThreadStateException, which is logged and
        // not rethrown.
        synchronized (this) {
            if (!isAlive()) {
                try {
                    start();
                } catch (IllegalThreadStateException e) {
                    FlowLog.log(FlowLog.Level.E, e);
                }
            }
        }
    }

    @Override
    public void remove(Transaction transaction) {
        synchronized (queue) {
            if (queue.contains(transaction)) {
                queue.remove(transaction);
            }
        }
    }

    @Override
    public void add(Transaction transaction) {
        synchronized (queue) {
            // The contains check and the add share the queue lock, so a transaction that is
            // already waiting is not queued twice.
            if (!queue.contains(transaction)) {
                queue.add(transaction);
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            Transaction transaction;

            try {
                transaction = this.queue.take();
            } catch (InterruptedException e) {
                synchronized (this) {
                    if (quit) {
                        synchronized (queue) {
                            // no more transactions
                            queue.clear();
                        }
                        return;
                    }
                    continue;
                }
            }

            if (!quit) {
                transaction.run();
            }

        }
    }
}
