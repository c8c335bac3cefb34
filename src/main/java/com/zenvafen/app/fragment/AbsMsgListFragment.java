/*
 * Base for paged message lists built on the pull-to-refresh list of AbsRefreshListViewFragmentV3.
 * It binds MsgItem rows through MessageAdapter, reloads whenever the fragment is shown, and opens
 * MsgDetailActivity on a tap. For one school type it also adds a swipe delete menu, which removes
 * the message from storage through the subclass's deleteFormDB and then from the adapter.
 * Subclasses supply loadData, the callback listener and deleteFormDB, and can use getSize as a
 * page size of 10.
 */
package com.zenvafen.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.app.MainApplication;
import com.zenvafen.app.MsgDetailActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.utils.SwipeMenuCreatorFactory;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.data.MsgItem;
import com.zenvafen.lib.data.manager.DataManager;

public abstract class AbsMsgListFragment<T> extends AbsRefreshListViewFragmentV3<T> {
    protected MessageAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.refresh_swipe_menu_listview;
    }


    @Override
    protected void doInitView(View root) {
        // Created here because the parent's initView calls getAdapter right after doInitView
        // returns; creating it later would attach a null adapter.
        adapter = new MessageAdapter(getActivity());
        // The logged-in account is read once, when the view is built.
        account = DataManager.getDBUserInfo().getAccount();
        PullToRefreshListView pullToRefreshListView = getPullToRefreshListView();
        SwipeMenuListView swipeMenuListView = (SwipeMenuListView) pullToRefreshListView.getRefreshableView();
        // Only this school type gets swipe-to-delete; others keep the same layout without a menu.
        if (MainApplication.getSchoolType() == SCHOOL_TYPE.huazhongjigong) {
            initSwipeListView(swipeMenuListView);
        }
    }

    private void initSwipeListView(SwipeMenuListView swipeMenuListView) {

        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Passes the item's id, not its row position, then drops the row from the
                // adapter's source list and redraws; returning false lets the list close the open
                // menu.
                deleteFormDB(adapter.getSrcItem(position).getId());
                adapter.removeSrcData(position);
                adapter.notifyDataSetChanged();
                return false;
            }

        });

        SwipeMenuCreatorFactory.setDeleteSwipeMenuCreator(swipeMenuListView, mContext);
    }


    /**
     * Removes the cached row of the message with this id.
     */
    protected abstract void deleteFormDB(int position);

    private String account;

    public String getAccount() {
        return account;
    }

    protected int getSize() {
        return SIZE;
    }

    private static final int SIZE = 10;

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the header row the pull-to-refresh list places at position 0,
                // so the first message arrives as position 1.
                MsgItem msgItem = adapter.getSrcItem(position - 1);
                doClickMsgItem(msgItem);
                // Empties the adapter before the detail screen opens; the list is filled again
                // when onShow calls loadData.
                adapter.clearData();
                // The item is marked read only after doClickMsgItem has seen it, so the hook still
                // gets its earlier read state.
                msgItem.setIsRead(1);
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                intent.putExtra("key_item", msgItem);
                startActivity(intent);
            }
        };
    }

    protected void doClickMsgItem(MsgItem msgItem) {
    }

    @Override
    protected SuperSimpleAdapter<MsgItem> getAdapter() {
        return adapter;
    }

    @Override
    protected void onShow() {
        super.onShow();
        loadData();
    }

    public static class MessageAdapter extends SuperSimpleAdapter<MsgItem> {
        /**
         * Row backgrounds cycle by position modulo 3: rows 0, 3 and 6 use the first, row 4 the
         * second.
         */
        private int[] colors = {R.drawable.bg_msg_circle1, R.drawable.bg_msg_circle2, R.drawable.bg_msg_circle3};

        public MessageAdapter(Context context) {
            super(context, R.layout.item_msg, null, new int[]{R.id.logo_tv, R.id.logo_layout, R.id.tv_receiver, R.id.tv_title, R.id.tv_time, R.id.tv_status});
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, MsgItem data, int position) {
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
            ((TextView) viewHolder.get(R.id.logo_tv)).setText(data.getSender().substring(0, 1));
            viewHolder.get(R.id.logo_layout).setBackgroundResource(colors[position%3]);
            // Messages the current user sent show the receiver's name, others the sender's; the
            // logo shows the sender's first character either way.
            if (data.getSenderAccount().equals(DataManager.getDBUserInfo().getAccount()))
                ((TextView) viewHolder.get(R.id.tv_receiver)).setText(data.getReceiver());
            else
                ((TextView) viewHolder.get(R.id.tv_receiver)).setText(data.getSender());
            ((TextView) viewHolder.get(R.id.tv_title)).setText(data.getTitle());
            ((TextView) viewHolder.get(R.id.tv_time)).setText(data.getCreateDate());
            ((TextView) viewHolder.get(R.id.tv_status)).setText(data.getStatus());
        }
    }


}
