/*
 * Binds a list of NeedToDoInfo groups to rows. Each row shows a rounded icon and a title, plus a
 * nested list built by MessageChildListAdapter when the group has data. Tapping a header or a
 * child row opens JsBridgeWebActivity, but only when the matching type is "web". The url comes
 * from the group's navigation template, filled through ReplaceUtil with the logged-in user's
 * account, password and userId, plus businessId for a child row.
 */
package com.zenvafen.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.JsBridgeWebActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.data.NeedToDoInfo;
import com.zenvafen.app.utils.GlideRoundTransform;
import com.zenvafen.app.utils.ReplaceUtil;
import com.zenvafen.app.utils.Utility;
import com.zenvafen.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageHeaderListAdapter extends BaseAdapter {
    private Context context;
    private List<NeedToDoInfo> needToDoInfos;

    public MessageHeaderListAdapter(Context c, List<NeedToDoInfo> needToDoInfos) {
        this.context = c;
        this.needToDoInfos = needToDoInfos;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView and getItem are not reached for it.
        return needToDoInfos != null ? needToDoInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return needToDoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A row is inflated and its ViewHolder stored in the tag only the first
        // time; later binds reuse the cached holder, so every view state must be set again below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message_header, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Icon loads skip the disk cache and show the blue to-do icon while loading or on error.
        // The image is center-cropped, then rounded by GlideRoundTransform.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.ic_need_to_do_blue)
                .error(R.mipmap.ic_need_to_do_blue)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform());

        Glide.with(context).load(needToDoInfos.get(position).getImgUrl()).apply(options).into(holder.ivGroupImg);

        holder.tvGroupTitle.setText(needToDoInfos.get(position).getName());
        // The listener reads needToDoInfos at click time through the captured position, so it sees
        // the list as it is at that moment.
        holder.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (needToDoInfos.get(position).getHeadType().equals("web")) {
                    List<ReplaceUtil.replaceInfo> data = new ArrayList<ReplaceUtil.replaceInfo>();
                    data.add(new ReplaceUtil.replaceInfo("{account}", AppApplication.getInstance().getAppConfig().getUserInfo().getAccount()));
                    data.add(new ReplaceUtil.replaceInfo("{password}", AppApplication.getInstance().getAppConfig().getUserInfo().getPassword()));
                    data.add(new ReplaceUtil.replaceInfo("{userId}", AppApplication.getInstance().getAppConfig().getUserInfo().getUserId()));
                    String url = ReplaceUtil.replaceUrl(needToDoInfos.get(position).getHeadNavigation(), data);
                    startActivity(url);
                }
            }
        });
        // A group with data gets a new MessageChildListAdapter on every bind. An empty or null
        // data list hides both the divider view v1 and the nested list, which a recycled row may
        // still be showing.
        if (needToDoInfos.get(position).getData() != null && needToDoInfos.get(position).getData().size() > 0) {
            holder.v1.setVisibility(View.VISIBLE);
            holder.lvChild.setVisibility(View.VISIBLE);
            MessageChildListAdapter messageChildListAdapter = new MessageChildListAdapter(context, needToDoInfos.get(position).getStyleType(), needToDoInfos.get(position).getData());
            holder.lvChild.setFocusable(false);
            holder.lvChild.setAdapter(messageChildListAdapter);
            holder.lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Child clicks use itemType and itemNavigation rather than the header fields.
                    // Element i of the group's data must be a Map, whose "businessId" fills the
                    // {businessId} placeholder.
                    if (needToDoInfos.get(position).getItemType().equals("web")) {
                        List<ReplaceUtil.replaceInfo> data = new ArrayList<ReplaceUtil.replaceInfo>();
                        data.add(new ReplaceUtil.replaceInfo("{account}", AppApplication.getInstance().getAppConfig().getUserInfo().getAccount()));
                        data.add(new ReplaceUtil.replaceInfo("{password}", AppApplication.getInstance().getAppConfig().getUserInfo().getPassword()));
                        data.add(new ReplaceUtil.replaceInfo("{userId}", AppApplication.getInstance().getAppConfig().getUserInfo().getUserId()));
                        data.add(new ReplaceUtil.replaceInfo("{businessId}", (String) ((Map) needToDoInfos.get(position).getData().get(i)).get("businessId")));
                        String url = ReplaceUtil.replaceUrl(needToDoInfos.get(position).getItemNavigation(), data);
                        startActivity(url);
                    }
                }
            });
            // Runs after the adapter is set, so the nested list's height can be taken from its
            // children.
            Utility.setListViewHeightBasedOnChildren(holder.lvChild);
        } else {
            holder.v1.setVisibility(View.GONE);
            holder.lvChild.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            headLayout = (LinearLayout) view.findViewById(R.id.headLayout);
            ivGroupImg = (ImageView) view.findViewById(R.id.ivGroupImg);
            tvGroupTitle = (TextView) view.findViewById(R.id.tvGroupTitle);
            v1 = view.findViewById(R.id.v1);
            lvChild = (NoScrollListView) view.findViewById(R.id.lvChild);
        }

        LinearLayout headLayout;
        ImageView ivGroupImg;
        TextView tvGroupTitle;
        View v1;
        NoScrollListView lvChild;
    }

    /**
     * Every navigation from this adapter goes through here. It wraps the url in a "bundle" extra
     * under the key "url", the same layout ReceivePushMessageActivity uses for
     * JsBridgeWebActivity.
     */
    private void startActivity(String url) {
        Intent intent = new Intent(context, JsBridgeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
