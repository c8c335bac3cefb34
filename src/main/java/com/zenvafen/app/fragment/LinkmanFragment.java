/*
 * Runs a contacts home screen with a header, four entry rows, the user's own departments and a
 * list of frequent contacts. initData sends two independent requests for the current user; each
 * success with code 2000 replaces its list, then rebuilds that list's adapter on the UI thread. A
 * failure shows the server's message as a toast. Taps on entry rows, departments and contacts
 * start other screens through Intents, and the phone-contacts row first checks the READ_CONTACTS
 * permission. A pull to refresh waits two seconds, then calls initData again.
 */
package com.zenvafen.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.ContactActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseFragment;
import com.zenvafen.app.data.DeptInfo;
import com.zenvafen.app.data.LinkManInfo;
import com.zenvafen.app.linkman.LinkManDetailsActivity;
import com.zenvafen.app.linkman.MyGroupActivity;
import com.zenvafen.app.linkman.PhoneLinkManActivity;
import com.zenvafen.app.linkman.adapters.DepartmentListAdapter;
import com.zenvafen.app.linkman.adapters.LinkManListAdapter;
import com.zenvafen.app.linkman.selectlinkman.SelectLinkManDialog;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.business2.oa.FrequentParam;
import com.zenvafen.app.network.business2.oa.MyDeptParam;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.OaDataV3;
import com.zenvafen.app.utils.ViewUtils;
import com.zenvafen.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment itself is the permission callback, the refresh listener and the click handler for
 * both adapters.
 */
public class LinkmanFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener, LinkManListAdapter.LinkManClickInterface, DepartmentListAdapter.DepartmentClickInterface {

    @Bind(R.id.headLayout)
    LinearLayout headLayout;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.phoneLinkManLayout)
    LinearLayout phoneLinkManLayout;
    @Bind(R.id.myGroupLayout)
    LinearLayout myGroupLayout;

    @Bind(R.id.schoolLayout)
    RelativeLayout schoolLayout;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;

    @Bind(R.id.swipe_fresh)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.lvDepartment)
    NoScrollListView lvDepartment;
    @Bind(R.id.lvLinkMan)
    NoScrollListView lvLinkMan;

    @Bind(R.id.btnTest)
    Button btnTest;

    /**
     * The adapters are replaced, not updated, whenever their list is reloaded.
     */
    private DepartmentListAdapter departmentListAdapter;
    private LinkManListAdapter linkManListAdapter;
    /**
     * Both lists are swapped for new ArrayLists on a successful load and read by the show methods
     * on the UI thread.
     */
    private List<DeptInfo> deptInfos = new ArrayList<>();
    private List<LinkManInfo> linkManInfos = new ArrayList<>();

    @Bind(R.id.tvLinkManName)
    TextView tvLinkManName;
    @Bind(R.id.tvLinkManNameTitle)
    TextView tvLinkManNameTitle;

    @OnClick({R.id.phoneLinkManLayout, R.id.myGroupLayout, R.id.schoolLayout, R.id.searchLayout})
    void click(View v) {
        switch (v.getId()) {
            case R.id.phoneLinkManLayout:
                //首先判断是否具有权限（由于Android M增加的敏感权限保护）
                String[] permsCamera = {Manifest.permission.READ_CONTACTS};
                // requireNonNull throws if the fragment is no longer attached.
                boolean result = EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()), permsCamera);
                if (result) {
                    //已经获取READ_CONTACTS权限
                    startActivity(PhoneLinkManActivity.class);
                } else {
                    //没有获取READ_CONTACTS权限，使用EasyPermissions获取
                    EasyPermissions.requestPermissions(LinkmanFragment.this, "为了您有更好的体验，请App允许使用读取联系人权限！", 0, permsCamera);
                }
                break;

            case R.id.myGroupLayout:
                startActivity(MyGroupActivity.class);
                break;

            case R.id.schoolLayout:
                // Opens the contacts by department with an empty deptId and type and the app's
                // short name as the title; DepartmentClick passes a chosen department's values
                // instead. ContactActivity, that screen, starts at a given deptId, named by the
                // title, or else at the user's own department, with its own picker and search.
                Intent intent = new Intent(getActivity(), ContactActivity.class);
                intent.putExtra("title", Settings.getInstance().appShotName());
                intent.putExtra("deptId", "");
                intent.putExtra("type", "");
                startActivity(intent);
                break;
            case R.id.searchLayout:
                // Search opens ContactActivity with no extras.
                startActivity(ContactActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linkman;
    }

    @Override
    protected void initView() {

        ViewGroup.LayoutParams params = headLayout.getLayoutParams();
        // Same header height as HomeFragment: status bar height plus 49 dp in pixels.
        params.height = ViewUtils.getStatusBarHeight(Objects.requireNonNull(getContext())) + ViewUtils.dp2px(49.0F, getContext());
        headLayout.setLayoutParams(params);

        tvLinkManName.setText(Settings.getInstance().appShotName());
        tvLinkManNameTitle.setText(Settings.getInstance().appShotName());

        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.checkColor));
        refreshLayout.setColorSchemeResources(R.color.checkColor);

        // An empty title hides the whole header, not just the text.
        if (!TextUtils.isEmpty(titleRes)) {
            tvTitle.setText(titleRes);
        } else {
            headLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // This runs again on every refresh, since onRefresh calls initData.
        mStatusBarView.setVisibility(View.GONE);

        // The two requests run independently, and neither waits for the other.
        getMyDept();
        getFrequent();
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(this);
        // btnTest opens the contact-selection dialog.
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLinkManDialog selectLinkManDialog = new SelectLinkManDialog(Objects.requireNonNull(getActivity()));
                selectLinkManDialog.show();
            }
        });
    }

    private void showMyDepartmentList() {
        // Reads deptInfos at the time it runs, so it shows the list set just before it was posted.
        departmentListAdapter = new DepartmentListAdapter(getActivity(), deptInfos);
        departmentListAdapter.setDepartmentClickInterface(this);
        lvDepartment.setAdapter(departmentListAdapter);
    }

    // 获取我所在的单位
    private void getMyDept() {

        MyDeptParam smsParam = new MyDeptParam();
        // The request is for the logged-in user's userId.
        smsParam.setUserId(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId());
        NetWorkManager2.share().fetchApiV3(smsParam, new FetchDataCallBack() {
            @Override
            public void fail(final String errMsg) {

                // Failure shows the server's message, unless the fragment is detached by then.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void success(String json) {
                OaDataV3<List<DeptInfo>> oaDataV3 = NetWorkManager2.formJson(json, new TypeToken<OaDataV3<List<DeptInfo>>>() {
                });
                // Any other err_code leaves the previous list on screen and shows no message.
                if (oaDataV3.getErr_code() == 2000) {
                    // The list is replaced before the UI post, and the post is skipped if the
                    // fragment has detached.
                    deptInfos = new ArrayList<>();
                    deptInfos.addAll(oaDataV3.getData());
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMyDepartmentList();
                        }
                    });

                }
            }
        });
    }

    private void showFrequentList() {
        linkManListAdapter = new LinkManListAdapter(getActivity(), linkManInfos);
        linkManListAdapter.setLinkManClickInterface(this);
        lvLinkMan.setAdapter(linkManListAdapter);
    }

    // 常用联系人
    private void getFrequent() {

        FrequentParam frequentParam = new FrequentParam();
        // Same user id and response handling as getMyDept, for the frequent-contacts list.
        frequentParam.setUserId(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId());
        NetWorkManager2.share().fetchApiV3(frequentParam, new FetchDataCallBack() {

            @Override
            public void fail(final String errMsg) {

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void success(String json) {
                OaDataV3<List<LinkManInfo>> oaLinkManData = NetWorkManager2.formJson(json, new TypeToken<OaDataV3<List<LinkManInfo>>>() {
                });

                // Only 2000 replaces linkManInfos; other codes change nothing on screen.
                if (oaLinkManData.getErr_code() == 2000) {
                    linkManInfos = new ArrayList<>();
                    linkManInfos.addAll(oaLinkManData.getData());
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFrequentList();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void LinkManClick(int position, LinkManInfo linkManInfo) {
        Intent intent = new Intent(getActivity(), LinkManDetailsActivity.class);

        // Only the contact's userId is passed, as targetUserId.
        intent.putExtra("targetUserId", linkManInfo.getUserId());
        startActivity(intent);
    }

    @Override
    public void DepartmentClick(DeptInfo deptInfo) {
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        // A department passes its own name, id and type, where the school row passes the app name
        // and empty values.
        intent.putExtra("title", deptInfo.getDeptName());
        intent.putExtra("deptId", deptInfo.getDeptId());
        intent.putExtra("type", deptInfo.getType());
        startActivity(intent);
    }

    /**
     * Overloads Fragment.startActivity(Intent) to open a screen with no extras.
     */
    private void startActivity(Class activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // After 2000 ms initData only starts both requests, so the spinner stops before their
        // results arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                initData();

                // The check avoids resetting a spinner that is already stopped.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Opens the phone-contacts screen once the permission is granted, for any request code.
        startActivity(PhoneLinkManActivity.class);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial shows a hint dialog built from string resources, and no screen opens.
        AppApplication.getInstance().showHintDialog(getResources().getString(R.string.text_hint), getResources().getString(R.string.hint_read_contacts), getActivity());
    }
}
