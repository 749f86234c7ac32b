/*
 * Runs a TransactionBody against a database and routes the outcome to optional success or error
 * callbacks. A Builder collects the body, the database definition and the callbacks, and build()
 * copies them into a Transaction whose fields do not change afterwards. execute() and cancel()
 * pass the transaction to the database's transaction manager, and run() does the actual work.
 * run() executes the body, then delivers the result either on the current thread or through one
 * lazily created handler bound to the main looper, which ProcessModelTransaction also uses.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowLog;

/**
 * Description: Wraps a {@link TransactionBody} together with optional success and error
 * callbacks. {@link #execute()} hands it to the database's transaction manager.
 */
public final class Transaction {

    public interface SuccessCallback {
        void onSuccess(Transaction transaction);
    }

    public interface ErrorCallback {
        void onError(Transaction transaction, Throwable error);
    }

    /**
     * A convenience builder to make configuring transactions easier.
     */
    public static final class Builder {

        final TransactionBody body;
        final DatabaseDefinition config;
        ErrorCallback errorCallback;
        SuccessCallback successCallback;
        String name;
        boolean runOnQueue = true;
        private boolean runCallbacksOnCurrentThread;

        public Builder(TransactionBody body, DatabaseDefinition config) {
            this.body = body;
            this.config = config;
        }

        public Builder error(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder success(SuccessCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }

    private static Handler mainHandler;

    /**
     * Created on first use and then reused; because it is bound to the main looper, anything
     * posted through it runs on the main thread, whichever thread calls this.
     */
    static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    final DatabaseDefinition config;

    final ErrorCallback errorCallback;

    final SuccessCallback successCallback;

    final TransactionBody body;

    final boolean runOnQueue;

    final boolean runCallbacksOnCurrentThread;

    Transaction(Builder builder) {
        config = builder.config;
        errorCallback = builder.errorCallback;
        successCallback = builder.successCallback;
        body = builder.body;
        String name = builder.name;
        runOnQueue = builder.runOnQueue;
        runCallbacksOnCurrentThread = builder.runCallbacksOnCurrentThread;
    }

    /**
     * Queues this transaction on the database's transaction manager.
     */
    public void execute() {
        config.getTransactionManager().addTransaction(this);
    }

    /**
     * Cancels this {@link Transaction}
     */
    public void cancel() {
        config.getTransactionManager().cancelTransaction(this);
    }

    /**
     * Runs the body and invokes the matching callback.
     */
    public void run() {
        try {
            // runOnQueue defaults to true in the Builder, so the body normally goes through the
            // definition's executeTransaction; otherwise it receives the writable database
            // directly.
            if (runOnQueue) {
                config.executeTransaction(body);
            } else {
                body.execute(config.getWritableDatabase());
            }

            // The success callback is reached only if the body threw nothing; a throw skips it and
            // goes to the catch below.
            if (successCallback != null) {
                if (runCallbacksOnCurrentThread) {
                    successCallback.onSuccess(this);
                } else {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.onSuccess(Transaction.this);
                        }
                    });
                }
            }
        } catch (final Throwable e) {
            // Any Throwable is caught, errors included, and is logged before the error callback
            // sees it.
            FlowLog.logError(e);
            if (errorCallback != null) {
                if (runCallbacksOnCurrentThread) {
                    errorCallback.onError(this, e);
                } else {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            errorCallback.onError(Transaction.this, e);
                        }
                    });
                }
            } else {
                // Without an error callback the failure is not swallowed: it is rethrown wrapped,
                // so it leaves run() on whichever thread called it.
                throw new RuntimeException("An exception occurred while executing a transaction", e);
            }
        }
    }
}
