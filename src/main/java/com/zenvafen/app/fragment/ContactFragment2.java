/*
 * Shows a paged contact list for one department, with a department picker, a local name filter and
 * three modes chosen by KEY_TYPE: tap to call, multi-select with a confirm button, or pick one
 * contact and return it. doInitView sets the starting department, reads the arguments and
 * preselected accounts, then calls loadData. Each page that arrives is added to nowPageData, and
 * the visible list is rebuilt from it through resetAdapterData using the current search text.
 * Choosing a department in the bottom dialog replaces deptId, empties the loaded rows and loads
 * again; the department tree is fetched once, extended by changeDataSource and cached in
 * mConstactsDeptList. Selections live in accountDatas, keyed by account, which both the click
 * handlers and the row checkboxes read.
 */
package com.zenvafen.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.BottomDialog;
import com.zenvafen.app.R;
import com.zenvafen.app.Selector;
import com.zenvafen.app.SendMsgActivity;
import com.zenvafen.app.netdata.GetConstactsDeptIDV2;
import com.zenvafen.app.netdata.ListContactsV2;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.db.Contact;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.utils.PhoneUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ContactFragment2 extends AbsRefreshListViewFragmentV3<ListContactsV2.ListContactsV2Response> {

    private static final String TAG = ContactFragment2.class.getSimpleName();
    public static final int TYPE_CALL = 1;//打电话
    public static final int TYPE_MULTI_CHECK = 2;//复选
    public static final int TYPE_SELECT = 3;//动态短信单选

    /**
     * Marks a depth in the picker's dataIndex that has no chosen entry yet.
     */
    private static final int INVALID = -1;
    /**
     * Caps how many levels the department picker can go down and sizes dataIndex to match.
     */
    private static final int MAXDEEP = 50;
    /**
     * Page size sent with every contact list request.
     */
    private static final int COUNT = 50;
    private ContactV2Adapter adapter;
    @Bind(R.id.deleteImg)
    ImageView deleteImg;
    @Bind(R.id.selectePartment)
    TextView selectePartment;
    @Bind(R.id.imageArrow)
    ImageView imageArrow;
    @Bind(R.id.listview)
    PullToRefreshListView mListview;
    @Bind(R.id.okBtn)
    Button okBtn;
    @Bind(R.id.searchBtn)
    Button searchBtn;
    @Bind(R.id.searchEdit)
    EditText searchEdit;

    /**
     * Used when the fragment has no arguments; with arguments but no KEY_TYPE, getInt gives 0,
     * which matches no mode, so there is no row click listener and okBtn stays hidden.
     */
    private int type = TYPE_CALL;
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_JUMP = "KEY_JUMP";
    /**
     * Result code set on the host activity when a choice is returned; callers must compare against
     * this value 100, not Activity.RESULT_OK.
     */
    public static final int RESULT_OK = 100;

    /**
     * Selected contacts for multi-check mode, keyed by account so a contact is stored once and a
     * second tap on it removes it.
     */
    private Map<String, ListContactsV2.ListContactsV2Response.DataBean> accountDatas;
    /**
     * Department tree after changeDataSource has added its "(全部)" entries; null until the first
     * successful fetch.
     */
    private GetConstactsDeptIDV2.GetConstactsDeptIDV2Response mConstactsDeptList;
    private String deptId = "";
    private int deptType = -1;
    /**
     * Every contact row loaded so far for the current department, across pages; the visible list
     * is rebuilt as a filtered copy of it.
     */
    private List<ListContactsV2.ListContactsV2Response.DataBean> nowPageData;
    /**
     * When true, okBtn opens SendMsgActivity with the selection instead of returning it to the
     * calling activity.
     */
    private boolean jumpSendMsgActivity;

    public static ContactFragment2 newCallInstance() {
        ContactFragment2 contact = new ContactFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_CALL);
        // Stores a null list under KEY_DATA; call mode never reads it.
        bundle.putStringArrayList("KEY_DATA",null);
        contact.setArguments(bundle);
        return contact;
    }
    public static ContactFragment2 newSelectInstance() {
        ContactFragment2 contact = new ContactFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_SELECT);
        contact.setArguments(bundle);
        return contact;
    }

    /**
     * Each string in accountList is expected as "account,name", for example "1001,Lee", and is
     * preloaded as selected in doInitView.
     */
    public static ContactFragment2 newMultiInstance(ArrayList accountList, Boolean jumpSendMsgActivity) {
        ContactFragment2 contact = new ContactFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_MULTI_CHECK);
        bundle.putStringArrayList("KEY_DATA", accountList);
        bundle.putBoolean(KEY_JUMP,jumpSendMsgActivity);
        contact.setArguments(bundle);
        return contact;
    }

    @Override
    protected PullToRefreshBase.Mode getMode() {
        // Only pulling up from the end of the list asks for more rows, which fits the page-by-page
        // append in the success callback.
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected void loadData() {
        Log.d(TAG,"come in loadData...");
        showDialog();
        // Requests the page at pageIndex, COUNT rows long, for the current deptId; the answer
        // comes back through the base class's callbackProxy.
        YZNetworkApiV3.INSTANCE.post(null,
                new ListContactsV2.ListContactsV2Request(new ListContactsV2.ListContactsV2Param(deptId, pageIndex, COUNT)),
                new TypeToken<ResponseV3<ListContactsV2.ListContactsV2Response>>(){}, callbackProxy,bindDestroyViewEvent());
    }

    @Override
    protected ICallbackListener<ListContactsV2.ListContactsV2Response> getICallbackListener() {
        return new ICallbackListener<ListContactsV2.ListContactsV2Response>() {

            @Override
            public void onSuccess(ListContactsV2.ListContactsV2Response bean) {
                // A null body or null data list counts as no page, and the else branch steps
                // pageIndex back by one, never below zero.
                if(bean != null && bean.getData() != null) {
                    nowPageData.addAll(bean.getData());
                    // The rows are also appended to the adapter, but resetAdapterData right after
                    // replaces the adapter contents with the filtered nowPageData, so the current
                    // search text also applies to new pages.
                    adapter.appendSrcData(bean.getData());
                    adapter.notifyDataSetChanged();
                    resetAdapterData(searchEdit.getText().toString());
                }else {
                    if(pageIndex > 0) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastFactory.showTextLongToast(mContext,throwable.getMessage());
                // Same step back as for an empty page.
                if(pageIndex > 0) {
                    pageIndex--;
                }
            }
        };
    }

    @Override
    protected void doInitView(View baseView) {
        // The list starts at the department that the screen was opened with (deptId and its
        // name as title), else at the logged-in user's own department.
        deptId = DataManager.getDBUserInfo().getDeptId();
        deptType = DataManager.getDBUserInfo().getUserType();
        selectePartment.setText(DataManager.getDBUserInfo().getDeptName());
        // Launch intent extras override the user's department only when deptId is non-empty; the
        // title extra is then shown as given.
        Intent intent = getActivity().getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("deptId"))) {
            deptId = intent.getStringExtra("deptId");
            selectePartment.setText(intent.getStringExtra("title"));
        }
        // These three must exist before loadData below and before the text watcher can fire, since
        // the success callback and resetAdapterData use them.
        adapter = new ContactV2Adapter(mContext);
        accountDatas = new HashMap<>();
        nowPageData = new ArrayList<>();
        //默认隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE);
            // A bundle without KEY_JUMP gives false, as with newSelectInstance and
            // newCallInstance.
            jumpSendMsgActivity = bundle.getBoolean(KEY_JUMP);
        }
        if (type == TYPE_MULTI_CHECK) {
            okBtn.setVisibility(View.VISIBLE);
        } else {
            okBtn.setVisibility(View.GONE);
        }
        if (type == TYPE_MULTI_CHECK) {
            // Entries that split into fewer than two parts are skipped, and parts after the second
            // are ignored: "1001,Lee" preselects account 1001 named Lee, while "1001" alone adds
            // nothing.
            List<String> accountList = bundle.getStringArrayList("KEY_DATA");
            for (String s1 : accountList) {
                String strs[] = s1.split(",");
                if (strs.length >= 2) {
                    String accountID = strs[0];
                    String name = strs[1];
                    ListContactsV2.ListContactsV2Response.DataBean bean = new ListContactsV2.ListContactsV2Response.DataBean();
                    bean.setAccount(accountID);
                    bean.setName(name);
                    accountDatas.put(accountID, bean);
                }
            }
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable restrictText) {
                // The clear icon shows only while there is text, and every edit refilters the
                // loaded rows at once.
                if(restrictText.length() == 0) {
                    deleteImg.setVisibility(View.GONE);
                }else {
                    deleteImg.setVisibility(View.VISIBLE);
                }
                resetAdapterData(searchEdit.getText().toString());

            }
        });
        // Runs last so the first request uses the final deptId, including any override from the
        // intent.
        loadData();
    }

    /**
     * Walks the department tree recursively. For each department with children, it puts a copy of
     * that department at the head of its children, named with "(全部)" appended and with no children
     * of its own. For A with children [B, C] the result is [A(全部), B, C], so picking the first
     * entry selects A itself, and provideData sends null for the copy's empty level. The recursion
     * stops at each copy because its child list is empty. It changes the tree in place, which is
     * why it runs only once, right before the tree is cached.
     */
    private void changeDataSource(List<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean> data) {
        if(data != null) {
            for(int i=0;i<data.size();i++) {
                GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean mDataBean = data.get(i);
                // getChildDepts is assumed non-null for every department.
                if(mDataBean.getChildDepts().size() > 0) {
                    GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean allDeptInfo = new GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean(mDataBean);
                    allDeptInfo.setDeptName(allDeptInfo.getDeptName()+"(全部)");
                    allDeptInfo.setChildDepts(new ArrayList<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean>());
                    mDataBean.getChildDepts().add(0,allDeptInfo);
                    changeDataSource(mDataBean.getChildDepts());
                }
            }
        }
    }

    private void getDeptIDList() {
        // A cached tree is reused, so the network call and changeDataSource run only until the
        // first success.
        if (mConstactsDeptList != null) {
            showSelectPartmentDialog();
        } else {
            showDialog();
            YZNetworkApiV3.INSTANCE.post(null,
                    new GetConstactsDeptIDV2.GetConstactsDeptIDV2Request(new GetConstactsDeptIDV2.GetConstactsDeptIDV2Param()),
                    new TypeToken<ResponseV3<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response>>(){},
                    new IDataCallbackListener<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response>() {

                        @Override
                        public void onSuccess(GetConstactsDeptIDV2.GetConstactsDeptIDV2Response bean) {
                            dismissDialog();
                            // Only err_code 2000 counts as success; any other code shows the
                            // server's err_msg and leaves the cache empty, so the next tap fetches
                            // again.
                            if (bean.getErr_code() == 2000) {
                                mConstactsDeptList = bean;
                                changeDataSource(mConstactsDeptList.getData());
                                showSelectPartmentDialog();
                            }else {
                                ToastFactory.showTextLongToast(mContext,bean.getErr_msg());
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Throwable throwable) {
                            dismissDialog();
                            ToastFactory.showTextLongToast(mContext,throwable.getMessage());
                        }
                    },bindDestroyViewEvent());
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.fragment_contact2;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener listener = null;
        switch (type) {
            case TYPE_CALL:
                listener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // List positions are one ahead of adapter positions, so position 1 is
                        // adapter item 0; this mode reads with getSrcItem while the others use
                        // getItem.
                        final ListContactsV2.ListContactsV2Response.DataBean contact = adapter.getSrcItem(position - 1);
                        if (TextUtils.isEmpty(contact.getOfficePhone()) && TextUtils.isEmpty(contact.getMobilePhone())) {
                            ToastFactory.showTextShortToast(mContext, "对不起，没有记录电话号码！");
                        } else {
                            // The mobile number is checked before the office number, and the label
                            // list and number list grow in the same order, so the dialog's which
                            // index picks the matching number. With only an office phone set, both
                            // lists hold one entry and which 0 dials the office phone.
                            final CharSequence[] listDataNum = new CharSequence[]{contact.getMobilePhone(), contact.getOfficePhone()};
                            List<CharSequence> temShowTel = new ArrayList<>();
                            final List<CharSequence> temTel = new ArrayList<>();
                            if (!TextUtils.isEmpty(listDataNum[0])) {
                                temShowTel.add("手机号：" + listDataNum[0]);
                                temTel.add(listDataNum[0]);
                            }
                            if (!TextUtils.isEmpty(listDataNum[1])) {
                                temShowTel.add("办公电话：" + listDataNum[1]);
                                temTel.add(listDataNum[1]);
                            }
                            // Copies the labels into an array because setItems takes a
                            // CharSequence array.
                            final CharSequence[] listData = new String[temShowTel.size()];
                            for (int i = 0; i < temShowTel.size(); i++) {
                                listData[i] = temShowTel.get(i);
                            }
                            // Kept in a field so the item click handler can dismiss the dialog
                            // after dialing.
                            dlgChooseBook = new AlertDialog.Builder(mContext)
                                    .setTitle("选择电话号码")
                                    .setItems(listData, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            PhoneUtil.callPhone(getActivity(), temTel.get(which).toString(), true);
                                            dlgChooseBook.dismiss();
                                        }
                                    }).create();
                            dlgChooseBook.show();
                        }
                    }
                };
                break;
            case TYPE_MULTI_CHECK:
                listener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        ListContactsV2.ListContactsV2Response.DataBean item = (ListContactsV2.ListContactsV2Response.DataBean) adapter.getItem(position - 1);
                        // Tapping toggles the contact: a selected account is removed and an
                        // unselected one is added, then notifyDataSetChanged redraws the
                        // checkboxes from accountDatas.
                        if (accountDatas.containsKey(item.getAccount())) {
                            accountDatas.remove(item.getAccount());
                        } else {
                            accountDatas.put(item.getAccount(), item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                };
                break;
            case TYPE_SELECT:
                listener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        ListContactsV2.ListContactsV2Response.DataBean item = (ListContactsV2.ListContactsV2Response.DataBean) adapter.getItem(position - 1);
                        // Single choice returns one Contact under KEY_DATA to the calling activity
                        // and closes it.
                        Contact contact = getContact(item);
                        ArrayList<Contact> contactList = new ArrayList<>();
                        contactList.add(contact);
                        Intent intent = new Intent(mContext, SendMsgActivity.class);
                        intent.putExtra("KEY_DATA", contactList);
                        ContactFragment2.this.getActivity().setResult(RESULT_OK, intent);
                        ContactFragment2.this.getActivity().finish();
                    }
                };
                break;
            default:
                // Unknown types get a null listener, so rows react to no tap.
                break;
        }
        return listener;
    }

    private AlertDialog dlgChooseBook = null;

    /**
     * Copies account, department name, both phones and name into a Contact, the form
     * SendMsgActivity receives under KEY_DATA.
     */
    public Contact getContact(ListContactsV2.ListContactsV2Response.DataBean item) {
        Contact contact = new Contact();
        contact.setAccount(item.getAccount());
        contact.setDeptName(item.getDeptName());
        contact.setMobilePhone(item.getMobilePhone());
        contact.setOfficePhone(item.getOfficePhone());
        contact.setName(item.getName());
        return contact;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @OnClick({R.id.okBtn,R.id.selectePartment,R.id.imageArrow,R.id.searchBtn,R.id.deleteImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.okBtn:
                // With the jump flag set, the selection opens SendMsgActivity and is then emptied
                // so the list shows no ticks; otherwise it is returned to the caller with
                // RESULT_OK and the activity closes. Contact order follows the HashMap iteration,
                // not the order of tapping.
                if(jumpSendMsgActivity) {
                    Intent intent = new Intent(mContext,SendMsgActivity.class);
                    ArrayList<Contact> contactList = new ArrayList<>();
                    for (Map.Entry<String, ListContactsV2.ListContactsV2Response.DataBean> entry : accountDatas.entrySet()) {
                        contactList.add(getContact(entry.getValue()));
                    }
                    intent.putExtra("KEY_DATA", contactList);
                    accountDatas.clear();
                    adapter.notifyDataSetChanged();
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, SendMsgActivity.class);
                    ArrayList<Contact> contactList = new ArrayList<>();
                    for (Map.Entry<String, ListContactsV2.ListContactsV2Response.DataBean> entry : accountDatas.entrySet()) {
                        contactList.add(getContact(entry.getValue()));
                    }
                    intent.putExtra("KEY_DATA", contactList);
                    getActivity().setResult(RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            case R.id.selectePartment:
            case R.id.imageArrow:
                // Users whose type is 2 get no department picker.
                if (DataManager.getDBUserInfo().getUserType() != 2) {
                    getDeptIDList();
                }
                break;
            case R.id.searchBtn:
                String searchName = searchEdit.getText().toString();
                resetAdapterData(searchName);
                break;
            case R.id.deleteImg:
                // Clearing the text already triggers the watcher, which hides this icon and
                // refilters; the explicit call refilters once more with the empty query.
                searchEdit.setText("");
                resetAdapterData("");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the adapter from nowPageData with only the rows whose name contains queryText,
     * case-sensitive. An empty query keeps every row with a name, and rows with a null name are
     * dropped for any query. For names ["Jane", "Anna", null], the query "an" keeps only "Jane".
     */
    private void resetAdapterData(String queryText) {
        List<ListContactsV2.ListContactsV2Response.DataBean> contactList = new ArrayList<>();
        for(int i=0;i<nowPageData.size();i++) {
            if(nowPageData.get(i).getName() != null) {
               if(nowPageData.get(i).getName().contains(queryText)) {
                    contactList.add(nowPageData.get(i));
               }
            }
        }
        adapter.clearData();
        adapter.setSrcData(contactList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a cascading picker over the cached tree, where dataIndex[d] holds the list index
     * chosen at depth d, or INVALID. Each time the selector asks for depth currentDeep, the
     * previous choice is stored first. The code then walks down from the root through the stored
     * indexes and lists the departments at the first level with no choice.
     */
    private void showSelectPartmentDialog() {
        Selector selector = new Selector(mContext, MAXDEEP);
        final int dataIndex[] = new int[MAXDEEP];
        for(int i=0;i<dataIndex.length;i++) {
            dataIndex[i] = INVALID;
        }
        selector.setDataProvider(new Selector.DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, Selector.DataProvider.DataReceiver receiver){
                // preId is the id of the entry picked one level up, which getId below sets to its
                // list index, not to a department id.
                if (currentDeep != 0) {
                    dataIndex[currentDeep - 1] = preId;
                }
                List<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean> tempData = null;
                if (mConstactsDeptList != null && mConstactsDeptList.getData().size() != 0) {
                    tempData = mConstactsDeptList.getData();
                }   else {
                    receiver.send(null);
                    return;
                }
                // Example: with dataIndex [0, 3, INVALID] and currentDeep 2, the walk goes from
                // the root to root[0]'s children, then to child 3's children, and sends that list.
                // An empty or null level sends null instead.
                for (int i = 0; i < (currentDeep+1); i++) {
                    if (dataIndex[i] == INVALID) {
                        if(tempData == null || tempData.size() == 0) {
                            receiver.send(null);
                            return;
                        }
                        ArrayList<Selector.ISelectAble<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean>> data = new ArrayList<>();
                        for (int j=0; j < tempData.size(); j++) {
                            final GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean temDataBean = tempData.get(j);
                            final int finalJ = j;
                            data.add(new Selector.ISelectAble<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean>() {

                                @Override
                                public String getName() {
                                    return temDataBean.getDeptName();
                                }

                                @Override
                                public int getId() {
                                    return finalJ;
                                }

                                @Override
                                public GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean getArg() {
                                    return temDataBean;
                                }
                            });
                        }
                        receiver.send(data);
                    } else {
                        tempData = tempData.get(dataIndex[i]).getChildDepts();
                        continue;
                    }
                }
            }
        });
        final BottomDialog dialog = new BottomDialog(mContext);
        dialog.init(mContext, selector);
        selector.setSelectedListener(new Selector.SelectedListener<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean>() {

            @Override
            public void onAddressSelected(ArrayList<Selector.ISelectAble<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean>> selectAbles) {
                // The last entry of the chosen path is the department to load; a "(全部)" copy
                // carries its parent's deptId.
                Selector.ISelectAble<GetConstactsDeptIDV2.GetConstactsDeptIDV2Response.DataBean> lastData = selectAbles.get(selectAbles.size()-1);
                deptId = lastData.getArg().getDeptId();
                deptType = lastData.getArg().getDeptType();
                selectePartment.setText(lastData.getName());
                dialog.dismiss();
                // Loaded rows and adapter contents are cleared before loading, so the new
                // department's rows do not mix with the old ones.
                nowPageData.clear();
                adapter.clearData();
                loadData();
            }
        });
        dialog.show();
    }

    private class ContactV2Adapter extends SuperSimpleAdapter2<ListContactsV2.ListContactsV2Response.DataBean> {

        /**
         * Background shapes for the initial badge, cycled by position: position 4 uses index 4 % 3
         * = 1, the second shape.
         */
        private int[] colors = new int[]{
                R.drawable.bg_msg_circle1,
                R.drawable.bg_msg_circle2,
                R.drawable.bg_msg_circle3,
        };
        public ContactV2Adapter(Context context) {
            super(context, R.layout.item_contact_v2);
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder,
                                                ListContactsV2.ListContactsV2Response.DataBean data, int position) {
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
            TextView logoTv = viewHolder.get(R.id.tv_logo);
            TextView nameTv = viewHolder.get(R.id.tv_name);
            final CheckBox checkbox = viewHolder.get(R.id.checkbox);
            // The checkbox is not clickable, so taps reach the row click listener that toggles
            // accountDatas; its tick is redrawn here from accountDatas.
            if (type == TYPE_MULTI_CHECK) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setClickable(false);
                if (accountDatas.containsKey(data.getAccount())) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }
            } else {
                checkbox.setVisibility(View.GONE);
            }
            logoTv.setBackgroundResource(colors[position % 3]);
            // The badge shows the last character of the name, so "Lee" gives "e"; rows set through
            // resetAdapterData always have a non-null name.
            if(data.getName().length() > 0) {
                logoTv.setText(data.getName().substring(data.getName().length()-1));
            }else {
                logoTv.setText("");
            }
            nameTv.setText(data.getName());
        }
    }
}
