// Stand-in for a DBFlow model loader, written for this project: a new model per row, filled
// by the adapter's a(cursor, model).
package com.raizlabs.android.dbflow.sql.g;

import com.raizlabs.android.dbflow.structure.e;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class a_2<T> implements c<T> {

    @Override
    public List<T> a(FlowCursor cursor, e<T> adapter) {
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            T model = adapter.j();
            adapter.a(cursor, model);
            models.add(model);
        }
        return models;
    }
}
