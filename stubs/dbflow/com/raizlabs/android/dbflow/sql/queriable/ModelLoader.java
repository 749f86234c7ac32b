// Stand-in for DBFlow's ModelLoader, written for this project: turns query results into models.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface ModelLoader<T> {

    /**
     * One model per remaining row of the cursor, filled by the adapter.
     */
    List<T> load(FlowCursor cursor, ModelAdapter<T> adapter);
}
