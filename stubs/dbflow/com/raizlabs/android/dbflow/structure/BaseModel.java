// Stand-in for DBFlow's BaseModel, written for this project: a model that saves and updates itself
// through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /** Updates the row if it exists, inserts it otherwise. */
    public boolean save() {
        return adapter().save(this);
    }

    /** Updates the row with this model's id; false if there is none. */
    public boolean update() {
        return adapter().update(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
