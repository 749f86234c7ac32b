// Stand-in for DBFlow's ListModelLoader, written for this project: a new model per row, filled
// by the adapter's loadFromCursor(cursor, model).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<T> implements ModelLoader<T> {

    @Override
    public List<T> load(FlowCursor cursor, ModelAdapter<T> adapter) {
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            models.add(model);
        }
        return models;
    }
}
