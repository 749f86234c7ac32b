/*
 * Applies one ModelProcessor to each model of a list inside a single transaction body, and can
 * report progress per model. A Builder gathers the processor, the models and the listener, and
 * build() hands them to the transaction. Its execute() walks the list in order, calling the
 * processor and then the listener for each item. Listener calls either run inline or are posted
 * through the main-thread handler that Transaction shares.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: Allows you to easily process a list of models.
 */
public class ProcessModelTransaction<TModel> implements TransactionBody {

    public interface ModelProcessor<TModel> {
        void process(TModel model, DatabaseWrapper databaseWrapper);
    }

    public interface OnProcessListener<TModel> {
        void onProcess(long current, long total, TModel modifiedModel);
    }

    public static final class Builder<TModel> {
        private final ModelProcessor<TModel> processor;
        List<TModel> models = new ArrayList<>();
        OnProcessListener<TModel> listener;
        private boolean runCallbacksOnCurrentThread;

        public Builder(ModelProcessor<TModel> processor) {
            this.processor = processor;
        }

        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        /**
         * A null collection is ignored, so callers may pass an absent list without checking it
         * first.
         */
        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        /**
         * The transaction keeps the builder's own list, not a copy, so models added to the builder
         * after build() are also processed.
         */
        public ProcessModelTransaction<TModel> build() {
            return new ProcessModelTransaction<>(this);
        }

    }

    final OnProcessListener<TModel> listener;
    final List<TModel> models;
    final ModelProcessor<TModel> processor;
    final boolean runCallbacksOnCurrentThread;

    ProcessModelTransaction(Builder<TModel> builder) {
        listener = builder.listener;
        models = builder.models;
        processor = builder.processor;
        runCallbacksOnCurrentThread = builder.runCallbacksOnCurrentThread;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        if (models != null) {
            int total = models.size();
            // The size is read once before the loop and the index is zero-based, so for three
            // models the listener sees (0, 3), (1, 3) and (2, 3).
            for (int i = 0; i < total; i++) {
                final TModel model = models.get(i);
                processor.process(model, databaseWrapper);
                if (listener != null) {
                    final int index = i;
                    final int size = total;
                    if (runCallbacksOnCurrentThread) {
                        listener.onProcess(index, size, model);
                    } else {
                        // Posted callbacks run later on the main thread, possibly after execute()
                        // has returned, which is why index, size and model are captured as final
                        // copies.
                        Transaction.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProcess(index, size, model);
                            }
                        });
                    }
                }
            }
        }
    }
}
