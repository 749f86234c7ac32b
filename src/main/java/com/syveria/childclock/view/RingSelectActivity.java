/*
 * Lists six ring names, marks the one the caller passes as "current", and sends each tapped choice
 * to the connected device through BleManager. Taps move the single selected mark and call
 * sendMusic with the row position. onBackPressed returns the final index and name with result code
 * 101.
 */
package com.syveria.childclock.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syveria.childclock.R;
import com.syveria.childclock.adapter.ItemClickListener;
import com.syveria.childclock.adapter.RingAdapter;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.util.Logger;

import java.util.ArrayList;

public class RingSelectActivity extends ToolbarActivity {
    @BindView(R.id.rv_rings)
    RecyclerView rvRings;

    int selectedIndex = 0;
    RingAdapter adapter;
    ArrayList<RingAdapter.RingItem> items = new ArrayList<>();

    String[] ringNames = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ring_select;
    }

    @Override
    protected void initEvents() {
        // The ring_names array must hold at least six entries, since the loop reads indexes 0 to
        // 5.
        ringNames = context.getResources().getStringArray(R.array.ring_names);
        items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            RingAdapter.RingItem item = new RingAdapter.RingItem();
            item.name = ringNames[i];
            items.add(item);
        }

        // Must be 0 to 5, or items.get throws.
        selectedIndex = getIntent().getIntExtra("current", 0);
        items.get(selectedIndex).selected = true;
        items.set(selectedIndex, items.get(selectedIndex));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rvRings.setLayoutManager(llm);
        adapter = new RingAdapter(this, items);
        rvRings.setAdapter(adapter);

        adapter.setListener(new ItemClickListener<RingAdapter.RingItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position, RingAdapter.RingItem model) {
                selectedIndex = position;
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = position == i;
                }
                adapter.notifyDataSetChanged();

                // The position is sent as the ring index on each tap, so the device has the choice
                // before back is pressed; both outcomes are ignored, and the mark stays even if
                // sending fails.
                BleManager.getInstance().sendMusic(position, new ResultCallback() {

                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                });
            }
        });
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.music);
    }

    @Override
    public void onBackPressed() {
        // The name is the ring_names entry at the selected index, returned alongside that index.
        Logger.error("", "BACK:" + items.get(selectedIndex).name);
        Intent intent = new Intent();
        intent.putExtra("current", selectedIndex);
        intent.putExtra("name", items.get(selectedIndex).name);
        setResult(101, intent);
        super.onBackPressed();
    }
}
