/*
 * A multi-select dialog over the contacts of the user's department. onCreate builds the list and
 * buttons, then fetchPage loads pages of PAGE_SIZE one after another; each reply is moved onto the
 * UI thread and appended to linkMans and to the adapter's labels in the same order. A row tap
 * enforces the optional limit and relabels OK through showCount, and OK maps checked positions
 * back to linkMans. The limit should be set before the dialog is first shown.
 */
package com.zenvafen.app.linkman.selectlinkman;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.netdata.ListContactsV2;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.FetchDataParamV3;
import com.zenvafen.app.network.data.OaDataV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick contacts of his department, as the V3 contacts service lists them
 * (listContactsV2, page by page). At most the set count can be picked (no limit when it is not
 * set). OK hands the picked contacts to the finished listener; the dismiss listener hears when the
 * dialog closes, after OK as after cancel.
 */
public class SelectLinkManDialog extends Dialog {

    public interface SelectFinishedInterface {
        void selectFinished(List<ListContactsV2.ListContactsV2Response.DataBean> linkMans);
    }

    public interface SelectDismissInterface {
        void selectDismiss();
    }

    /**
     * A reply holding exactly this many contacts makes fetchPage ask for the next page, while
     * fewer ends loading.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Kept so that network replies can be posted onto the UI thread with runOnUiThread.
     */
    private final Activity activity;
    /**
     * Index i here is row i of the adapter, because both are appended together; OK relies on this
     * to turn checked positions into contacts.
     */
    private final List<ListContactsV2.ListContactsV2Response.DataBean> linkMans = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView tvEmpty;
    private Button btnOk;
    /**
     * Zero or less means no limit, and any positive value caps how many rows can stay checked.
     */
    private int linkmanCount = 0;
    private SelectFinishedInterface selectFinishedInterface;
    private SelectDismissInterface selectDismissInterface;

    public SelectLinkManDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * onCreate labels OK with this limit, so a change made after the dialog is shown appears on
     * the button only after the next tap.
     */
    public void setLinkmanCount(int linkmanCount) {
        this.linkmanCount = linkmanCount;
    }

    public void setSelectFinishedInterface(SelectFinishedInterface selectFinishedInterface) {
        this.selectFinishedInterface = selectFinishedInterface;
    }

    public void setSelectDismissInterface(SelectDismissInterface selectDismissInterface) {
        this.selectDismissInterface = selectDismissInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_linkman_title);
        setContentView(R.layout.dialog_select_linkman);
        listView = (ListView) findViewById(R.id.lvSelectLinkMan);
        tvEmpty = (TextView) findViewById(R.id.tvSelectLinkManEmpty);
        btnOk = (Button) findViewById(R.id.btnSelectLinkManOk);
        // Starts empty, and rows are added as pages arrive.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs, the list has already toggled the tapped row, so being
                // over the limit means this tap checked one too many and it is unchecked again.
                // For example, with a limit of 3 and 3 rows checked, a fourth tap gives 4 > 3, so
                // the row is unchecked and the toast names 3.
                if (linkmanCount > 0 && listView.getCheckedItemCount() > linkmanCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(getContext(), getContext().getString(R.string.select_linkman_max, linkmanCount), Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });
        findViewById(R.id.btnSelectLinkManCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, so the dismiss listener fires but the finished listener
                // does not.
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListContactsV2.ListContactsV2Response.DataBean> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Positions never checked read false, and the result follows list order, not tap
                // order; an empty list is still delivered when nothing is checked.
                for (int i = 0; i < linkMans.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(linkMans.get(i));
                    }
                }
                if (selectFinishedInterface != null) {
                    selectFinishedInterface.selectFinished(picked);
                }
                // Because the callback runs before dismiss, the finished listener is called before
                // the dismiss listener.
                dismiss();
            }
        });
        // Fires on OK and on cancel alike, and on any other dismissal.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectDismissInterface != null) {
                    selectDismissInterface.selectDismiss();
                }
            }
        });
        // Shows the starting count of zero before any data arrives.
        showCount();
        fetchPage(0);
    }

    private void showCount() {
        int count = listView.getCheckedItemCount();
        // With a limit of 5 and 2 rows checked, the label is built from select_linkman_ok_max with
        // 2 and 5; without a limit, only the count is passed.
        btnOk.setText(linkmanCount > 0
                ? getContext().getString(R.string.select_linkman_ok_max, count, linkmanCount)
                : getContext().getString(R.string.select_linkman_ok, count));
    }

    private void fetchPage(final int pageIndex) {
        // Read again for every page from the app's stored user info, so each request asks for this
        // department's contacts.
        final String deptId = AppApplication.getInstance().getAppConfig().getUserInfo().getDeptId();
        NetWorkManager2.share().fetchApiV3(new FetchDataParamV3() {
            @Override
            public String interName() {
                return "com.zenvafen.pitcher.portal.api.PortalContactsService";
            }

            @Override
            public String methodName() {
                return "listContactsV2";
            }

            @Override
            public Object params() {
                return new ListContactsV2.ListContactsV2Param(deptId, pageIndex, PAGE_SIZE);
            }
        }, new FetchDataCallBack() {
            @Override
            public void success(String json) {
                // Parsed on the callback's thread, and only the view updates are moved to the UI
                // thread.
                final OaDataV3<List<ListContactsV2.ListContactsV2Response.DataBean>> page = NetWorkManager2.formJson(json,
                        new TypeToken<OaDataV3<List<ListContactsV2.ListContactsV2Response.DataBean>>>() {
                        });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any err_code other than 2000, or a missing list, ends loading; rows from
                        // earlier pages stay, and the empty text shows only if none were loaded.
                        if (page.getErr_code() != 2000 || page.getData() == null) {
                            showEmpty();
                            return;
                        }
                        for (ListContactsV2.ListContactsV2Response.DataBean linkMan : page.getData()) {
                            linkMans.add(linkMan);
                            adapter.add(linkMan.getName() + "  " + linkMan.getDeptName());
                        }
                        // The next page is requested only after this one is added, so pages append
                        // in order. With 120 contacts, pages 0 and 1 return 50 each, page 2
                        // returns 20 and loading stops. With exactly 100, a third request is
                        // needed to find the end.
                        if (page.getData().size() == PAGE_SIZE) {
                            fetchPage(pageIndex + 1);
                        } else {
                            showEmpty();
                        }
                    }
                });
            }

            @Override
            public void fail(final String errMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure stops paging at this page, and contacts already loaded remain
                        // selectable.
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                        showEmpty();
                    }
                });
            }
        });
    }

    private void showEmpty() {
        // Set only once loading ends, and visible just when no contact was added.
        tvEmpty.setVisibility(linkMans.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
