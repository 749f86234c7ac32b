package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * The implementation decides the order and the thread; see TransactionThread.
 */
public interface TransactionQueue {

    /**
     * Starts the queue if it is not running yet.
     */
    void ensureStarted();

    /**
     * Cancels a transaction
     */
    void remove(Transaction transaction);

    /**
     * Adds a transaction to the queue
     */
    void add(Transaction transaction);
}
