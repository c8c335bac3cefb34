/*
 * Shows LinkManInfo rows with the real name and department name in item_linkman. A tapped row's
 * position and contact are reported through an optional callback.
 */
package com.zenvafen.app.linkman.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.R;
import com.zenvafen.app.data.LinkManInfo;

import java.util.List;

/**
 * Contacts by name and department; a tap hands the row's place and contact to the
 * LinkManClickInterface.
 */
public class LinkManListAdapter extends SuperSimpleAdapter2<LinkManInfo> {

    public interface LinkManClickInterface {
        void LinkManClick(int position, LinkManInfo linkManInfo);
    }

    /**
     * Null until setLinkManClickInterface is called, and taps before then do nothing.
     */
    private LinkManClickInterface linkManClickInterface;

    public LinkManListAdapter(Context context, List<LinkManInfo> linkManInfos) {
        super(context, R.layout.item_linkman);
        setSrcData(linkManInfos);
    }

    public void setLinkManClickInterface(LinkManClickInterface linkManClickInterface) {
        this.linkManClickInterface = linkManClickInterface;
    }

    /**
     * Name and department go into the same two ids that the phone-contacts screen fills with name
     * and number.
     */
    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, final LinkManInfo data, final int position) {
        ((TextView) viewHolder.get(R.id.linkManName)).setText(data.getRealName());
        ((TextView) viewHolder.get(R.id.linkManDept)).setText(data.getDeptName());
        // The listener is replaced at each binding and captures both position and data, so the
        // callback gets the row this view showed at its latest binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkManClickInterface != null) {
                    linkManClickInterface.LinkManClick(position, data);
                }
            }
        });
    }
}
