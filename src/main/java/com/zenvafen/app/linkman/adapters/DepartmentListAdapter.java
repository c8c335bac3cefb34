/*
 * Shows a list of DeptInfo as one text row per department name. A tap on a row is reported through
 * an optional callback that is set after construction.
 */
package com.zenvafen.app.linkman.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.R;
import com.zenvafen.app.data.DeptInfo;

import java.util.List;

/**
 * The user's departments by name; a tap hands the department to the DepartmentClickInterface.
 */
public class DepartmentListAdapter extends SuperSimpleAdapter2<DeptInfo> {

    public interface DepartmentClickInterface {
        void DepartmentClick(DeptInfo deptInfo);
    }

    /**
     * Null until it is set, and taps before then are ignored.
     */
    private DepartmentClickInterface departmentClickInterface;

    /**
     * The list passed here becomes the adapter's data, and each row uses item_textview.
     */
    public DepartmentListAdapter(Context context, List<DeptInfo> deptInfos) {
        super(context, R.layout.item_textview);
        setSrcData(deptInfos);
    }

    public void setDepartmentClickInterface(DepartmentClickInterface departmentClickInterface) {
        this.departmentClickInterface = departmentClickInterface;
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, final DeptInfo data, int position) {
        ((TextView) viewHolder.get(R.id.text)).setText(data.getDeptName());
        // A new listener is set at each binding, replacing any earlier one on the view and
        // capturing this row's DeptInfo, so a reused view reports the department it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departmentClickInterface != null) {
                    departmentClickInterface.DepartmentClick(data);
                }
            }
        });
    }
}
