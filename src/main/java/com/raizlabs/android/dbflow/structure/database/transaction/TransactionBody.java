package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Description: Handles DB logic to execute.
 */
public interface TransactionBody {

    /**
     * Receives the database to work on and runs on the thread that runs the transaction.
     */
    void execute(DatabaseWrapper databaseWrapper);
}
