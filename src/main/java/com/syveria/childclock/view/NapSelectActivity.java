/*
 * Offers a grid of eight fixed nap lengths from 0:10 to 3:00, marks one as selected and returns
 * the choice when the user goes back. The caller's "current" extra chooses the first marked item.
 * Taps move the single mark, and onBackPressed sets result code 101 with the chosen index and its
 * time text.
 */
package com.syveria.childclock.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.syveria.childclock.R;
import com.syveria.childclock.adapter.NapAdapter;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.model.ValueHolder;

import java.util.ArrayList;

@Deprecated
public class NapSelectActivity extends ToolbarActivity {
    @BindView(R.id.gv_nap)
    GridView gvNap;
    NapAdapter adapter;
    ArrayList<ValueHolder> items = new ArrayList<>();

    int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nap_select;
    }

    @Override
    protected void initEvents() {
        // Must be 0 to 7, the positions of the items added below; any other value makes items.get
        // throw.
        selectedIndex = getIntent().getIntExtra("current", 0);

        items = new ArrayList<>();
        items.add(new ValueHolder("0:10"));
        items.add(new ValueHolder("0:30"));
        items.add(new ValueHolder("0:45"));
        items.add(new ValueHolder("1:00"));
        items.add(new ValueHolder("1:30"));
        items.add(new ValueHolder("2:00"));
        items.add(new ValueHolder("2:30"));
        items.add(new ValueHolder("3:00"));

        items.get(selectedIndex).flag = true;
        items.set(selectedIndex, items.get(selectedIndex));

        adapter = new NapAdapter(this, items);
        gvNap.setAdapter(adapter);
        gvNap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.error("onItemClick", position + " " + id);
                selectedIndex = position;
                // Clears every flag but the tapped one, so exactly one item is marked; tapping
                // position 3 marks 1:00 only.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).flag = position == i;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }

    @Override
    protected CharSequence getLeftMenuText() {
        return "    ";
    }

    /**
     * The result is set before super so it reaches the caller when the screen finishes; every back
     * press returns 101, even with no change.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("current", selectedIndex);
        intent.putExtra("time", items.get(selectedIndex).value);
        setResult(101, intent);
        super.onBackPressed();
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.nap);
    }
}
