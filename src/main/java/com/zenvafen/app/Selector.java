package com.zenvafen.app;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cascading picker: a row of level tabs (the names picked so far and "请选择") above a list of
 * the current level's items. Picking an item asks the DataProvider for the next level; a null or
 * empty next level, or reaching maxDeep, ends the selection and hands the picked items, one per
 * level, to the SelectedListener. Levels are only walked forward.
 */
public class Selector {

    /**
     * An item of one level. getId is handed back to the provider as preId for the next level.
     */
    public interface ISelectAble<T> {
        String getName();

        int getId();

        T getArg();
    }

    public interface DataProvider {
        /**
         * Sends the items of level currentDeep (0 first) through receiver; preId is the id of the
         * item picked on the level above, or -1 for level 0.
         */
        void provideData(int currentDeep, int preId, DataReceiver receiver);

        interface DataReceiver {
            void send(List<? extends ISelectAble> data);
        }
    }

    public interface SelectedListener<T> {
        void onAddressSelected(ArrayList<ISelectAble<T>> selectAbles);
    }

    private final Context context;
    private final int maxDeep;
    private final LinearLayout view;
    private final LinearLayout tabLayout;
    private final ArrayAdapter<String> itemAdapter;

    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private final List<ISelectAble> currentItems = new ArrayList<>();
    private final ArrayList<ISelectAble> selected = new ArrayList<>();
    private boolean waiting;

    public Selector(Context context, int maxDeep) {
        this.context = context;
        this.maxDeep = maxDeep;

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabLayout);
        view.addView(tabScroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        itemAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                pick(currentItems.get(position));
            }
        });
        view.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateTabs();
    }

    public View getView() {
        return view;
    }

    /**
     * Asks the provider for level 0 at once.
     */
    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        request(-1);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void pick(ISelectAble item) {
        if (waiting) {
            return;
        }
        waiting = true;
        selected.add(item);
        updateTabs();
        if (selected.size() >= maxDeep) {
            finish();
        } else {
            request(item.getId());
        }
    }

    private void request(int preId) {
        if (dataProvider == null) {
            return;
        }
        dataProvider.provideData(selected.size(), preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<? extends ISelectAble> data) {
                if (data == null || data.isEmpty()) {
                    finish();
                } else {
                    showItems(data);
                }
            }
        });
    }

    private void showItems(List<? extends ISelectAble> data) {
        waiting = false;
        currentItems.clear();
        currentItems.addAll(data);
        itemAdapter.clear();
        for (ISelectAble item : data) {
            itemAdapter.add(item.getName());
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * With nothing picked (an empty level 0) there is no selection to hand over.
     */
    @SuppressWarnings("unchecked")
    private void finish() {
        if (selectedListener != null && !selected.isEmpty()) {
            selectedListener.onAddressSelected(new ArrayList<>(selected));
        }
    }

    private void updateTabs() {
        tabLayout.removeAllViews();
        for (ISelectAble item : selected) {
            tabLayout.addView(createTab(item.getName(), Color.DKGRAY));
        }
        if (selected.size() < maxDeep) {
            tabLayout.addView(createTab("请选择", Color.RED));
        }
    }

    private TextView createTab(String text, int color) {
        TextView tab = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(color);
        tab.setText(text);
        return tab;
    }
}
