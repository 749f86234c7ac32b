// Stand-in for DBFlow's model loader, written for this project: turns query results into models.
package com.raizlabs.android.dbflow.sql.g;

import com.raizlabs.android.dbflow.structure.e;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface c<T> {

    /**
     * One model per remaining row of the cursor, filled by the adapter.
     */
    List<T> a(FlowCursor cursor, e<T> adapter);
}
