// Stand-in for DBFlow's BaseTransactionManager, written for this project: hands transactions to
// a queue that runs them.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.raizlabs.android.dbflow.structure.database.transaction.TransactionQueue;

public abstract class BaseTransactionManager {

    private final TransactionQueue queue;

    /**
     * database is the one the queue serves; each Transaction carries it too, so only the queue is
     * kept.
     */
    public BaseTransactionManager(TransactionQueue queue, DatabaseDefinition database) {
        this.queue = queue;
    }

    public void addTransaction(Transaction transaction) {
        queue.ensureStarted();
        queue.add(transaction);
    }

    public void cancelTransaction(Transaction transaction) {
        queue.remove(transaction);
    }
}
