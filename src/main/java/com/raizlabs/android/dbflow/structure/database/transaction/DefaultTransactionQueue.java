/*
 * Supplies the base transaction manager with a TransactionThread named for the queue, so queued
 * transactions run on that background thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;

/**
 * Runs a queue in a separate thread.
 */
public class DefaultTransactionQueue extends BaseTransactionManager {

    public DefaultTransactionQueue(DatabaseDefinition config) {
        super(new TransactionThread("DBFlow Transaction Queue"), config);
    }
}
