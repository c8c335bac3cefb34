/*
 * Shows the contact directory in one of three modes, chosen by the KEY_TYPE argument: calling a
 * contact, checking several, or picking one. At init it reads cached contacts from the local
 * database. If any exist, it filters and sorts them locally; otherwise it fetches the list over
 * the network, turns each entry into a Contact with pinyin and an initial letter, replaces the
 * database contents and fills the adapter. Search converts the typed text to tone-less pinyin and
 * keeps contacts whose pinyin contains it. In multi-check mode, checked accounts survive each
 * refilter because keepCheckedAccounts runs before the data is swapped and showCheckItems runs
 * after.
 */
package com.zenvafen.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velsaza.adapter.MultiSelectSuperSimpleAdapter;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.R;
import com.zenvafen.app.SendMsgActivity;
import com.zenvafen.app.netdata.ListContacts;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.db.Contact;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.PhoneUtil;
import com.zenvafen.lib.utils.StringUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactFragment extends AbsRefreshListViewFragmentV3<ListContacts.ListContactsResponse> {
    /**
     * Passed with 1 to ListContactsParam in loadData, the only request this fragment makes, so no
     * further batch is ever fetched.
     */
    private static final int COUNT=100000;
    public static final String KEY_TYPE="KEY_TYPE";
    public static final String KEY_JUMP="KEY_JUMP";
    /**
     * Result code for setResult in the select and multi-check paths. Callers must compare against
     * this value, not Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK=100;
    public static final int TYPE_CALL=1;
    public static final int TYPE_MULTI_CHECK=2;
    public static final int TYPE_SELECT=3;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.deleteImg)
    ImageView deleteImg;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.okBtn)
    View okBtn;

    private ContactAdapter adapter;
    /**
     * Stays TYPE_CALL only when there are no arguments; a bundle without KEY_TYPE yields 0, which
     * matches no mode, and no item click listener is created.
     */
    private int type=TYPE_CALL;
    private static PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * In-memory copy of the database rows. Every local search filters this list, and it is
     * reloaded after each successful network save.
     */
    private List<Contact> dbList=new ArrayList<>();
    private boolean jumpSendMsgActivity;

    public static ContactFragment newCallInstance(){
        ContactFragment contactFragment=new ContactFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,TYPE_CALL);
        bundle.putStringArrayList("KEY_DATA",null);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    public static ContactFragment newSelectInstance(){
        ContactFragment contactFragment=new ContactFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,TYPE_SELECT);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    /**
     * Each entry of accountList is read up to its first comma in doInitView, so "u42,Alice" checks
     * account "u42". doInitView iterates the list without a null check, so it must be non-null,
     * and unboxing jumpSendMsgActivity needs a non-null Boolean.
     */
    public static ContactFragment newMultiInstance(ArrayList accountList, Boolean jumpSendMsgActivity){
        ContactFragment contactFragment=new ContactFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,TYPE_MULTI_CHECK);
        bundle.putStringArrayList("KEY_DATA", accountList);
        bundle.putBoolean(KEY_JUMP, jumpSendMsgActivity);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @OnClick({R.id.searchBtn,R.id.deleteImg})
    void click(View view){
        switch (view.getId()){
            case R.id.searchBtn:
                loadLocalData();
                InputMethodManager inputMethodManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
                break;
            case R.id.deleteImg:
                searchEdit.setText("");
                loadLocalData();
            default:break;
        }
    }

    @Override
    protected void doInitView(View root) {
        // If queryAll throws, dbList keeps its empty initial list and init falls through to the
        // network load.
        DaoController<Contact> control= DaoControllerCache.getDaoController(Contact.class);
        try {
            dbList=control.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Bundle bundle=getArguments();
        if (bundle!=null){
            type=bundle.getInt(KEY_TYPE);
            jumpSendMsgActivity = bundle.getBoolean(KEY_JUMP);
        }

        if (type==TYPE_MULTI_CHECK){
            okBtn.setVisibility(View.VISIBLE);
        }else {
            okBtn.setVisibility(View.GONE);
        }

        adapter = new ContactAdapter(getActivity());
        // bundle is non-null on this path, because TYPE_MULTI_CHECK can only come from the
        // arguments. Only the part of each account entry before its first comma is kept; an entry
        // with no comma is used whole.
        if (type==TYPE_MULTI_CHECK){
            adapter.setMultiCheck(true);
            // 接收传入的账号列表，并选中所在行
            List<String> tempAccountList=bundle.getStringArrayList("KEY_DATA");
            List<String> accountList=new ArrayList<>();
            for (String account : tempAccountList) {
                String accountID=account.split(",")[0];
                accountList.add(accountID);
            }
            adapter.setAccountListCheck(accountList);
        }

        // 搜索栏状态处理
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==0){
                    deleteImg.setVisibility(View.GONE);
                }else {
                    deleteImg.setVisibility(View.VISIBLE);
                }
            }
        });
        // A non-empty cache is rendered without any network call; an empty one triggers loadData.
        if (dbList.size()>0) {
            loadLocalData();
        }else {
            loadData();
        }
    }

    @OnClick(R.id.okBtn)
    void okBtnClick(){
        if (jumpSendMsgActivity){
            Intent intent = new Intent(mContext, SendMsgActivity.class);
            ArrayList<Contact> contactList = new ArrayList<>(adapter.getCheckDataList());
            intent.putExtra("KEY_DATA", contactList);
            adapter.clearCheckedListData();        //清除全部的选择项
            adapter.notifyDataSetChanged();           //通知adapter改变选择状态
            startActivity(intent);
        }else {
            Intent intent=new Intent();
            List<Contact> checkDataList = adapter.getCheckDataList();
            ArrayList<Contact> contactList=new ArrayList<Contact>(checkDataList);
            intent.putExtra("KEY_DATA",contactList);
            getActivity().setResult(RESULT_OK,intent);
            getActivity().finish();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    /**
     * Each mode maps a clicked position to adapter index position - 1, so list row 1 selects
     * adapter item 0.
     */
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener listener=null;
        switch (type){
            case TYPE_CALL:
                listener=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 弹框提示选择电话
                        final Contact contact = adapter.getSrcItem(position - 1);
                        // With both numbers present, a chooser lists the mobile number first, and
                        // the tapped index picks from listDataNum. With only one number, it is
                        // dialled at once; with neither, a toast is shown.
                        if (contact.getOfficePhone() != null && contact.getMobilePhone() != null) {
                            final String listDataNum[] = {contact.getMobilePhone(), contact.getOfficePhone()};
                            String[] listData = {"手机号：" + listDataNum[0], "办公电话：" + listDataNum[1]};
                            dlgChooseBook = new AlertDialog.Builder(mContext).setTitle("选择电话号码")
                                    .setItems(listData, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            PhoneUtil.callPhone(getActivity(), listDataNum[which].toString(), true);
                                            dlgChooseBook.dismiss();
                                        }
                                    }).create();
                            dlgChooseBook.show();
                        } else if (contact.getOfficePhone() != null) {
                            PhoneUtil.callPhone(getActivity(), contact.getOfficePhone().toString(), true);
                        } else if (contact.getMobilePhone() != null) {
                            PhoneUtil.callPhone(getActivity(), contact.getMobilePhone().toString(), true);
                        } else {
                            ToastFactory.showTextShortToast(mContext, "对不起，没有记录电话号码！");
                        }
                    }
                };
                break;
            case TYPE_MULTI_CHECK:
                listener=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Toggles the check of the clicked row, then refreshes so its checkbox
                        // redraws.
                        if (adapter.isChecked(position - 1)) {
                            adapter.removeCheck(position - 1);
                        } else {
                            adapter.addCheck(position - 1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                };
                break;
            case TYPE_SELECT:
                listener=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Returns the single clicked Contact under KEY_DATA and closes the
                        // activity.
                        Contact contact = adapter.getSrcItem(position - 1);
                        Intent intent=new Intent();
                        intent.putExtra("KEY_DATA",contact);
                        getActivity().setResult(RESULT_OK,intent);
                        getActivity().finish();
                    }
                };
                break;
        }
        // null when type matches none of the three modes.
        return listener;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_contact;
    }

    private void loadLocalData() {
        // Does nothing while the cache is empty, so searching before any data has loaded leaves
        // the list unchanged.
        if (dbList.size()>0) {
            String queryText = searchEdit.getText().toString();
            if (StringUtil.isNullOrEmpty(queryText)) {
                resetAdapterData("");
            } else {
                try {
                    // The query is converted with no separator and no tones so that it lines up
                    // with the pinyin stored by onSuccess. If conversion fails, the query becomes
                    // empty and the full list is shown.
                    queryText = PinyinHelper.convertToPinyinString(queryText, "", PinyinFormat.WITHOUT_TONE);
                } catch (PinyinException e) {
                    e.printStackTrace();
                    ToastFactory.showTextShortToast(mContext, "字符串转换错误");
                    queryText = "";
                }
                resetAdapterData(queryText);
            }
        }
    }

    @Override
    protected void loadData() {
        searchEdit.setText("");
        showDialog();
        YZNetworkApiV3.INSTANCE.post(null,
                new ListContacts.ListContactsRequest(new ListContacts.ListContactsParam(1, COUNT)),
                new TypeToken<ResponseV3<ListContacts.ListContactsResponse>>() {
                }, callbackProxy, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * An empty query copies every cached contact; otherwise only contacts whose stored pinyin
     * contains the query are kept. Order matters: keepCheckedAccounts captures the checked
     * accounts before clearData discards the position-based checks, and showCheckItems re-applies
     * them to the new positions. For example, a contact checked at index 5 that lands at index 2
     * after filtering is checked again at 2 through its account.
     */
    private void resetAdapterData(String queryText) {
        List<Contact> contactList=new ArrayList<>();
        if (StringUtil.isNullOrEmpty(queryText)){
            for (Contact contact : dbList) {
                contactList.add(contact);
            }
        }else {
            for (Contact contact : dbList) {
                if (contact.getPinyin().contains(queryText)){
                    contactList.add(contact);
                }
            }
        }
        Collections.sort(contactList, pinyinComparator);
        adapter.keepCheckedAccounts();
        adapter.clearData();
        adapter.setSrcData(contactList);
        adapter.showCheckItems();
        adapter.notifyDataSetChanged();
    }

    // 刷新数据
    @Override
    protected String getFrontPageTip() {
        return "刷新数据";
    }

    @Override
    protected ICallbackListener<ListContacts.ListContactsResponse> getICallbackListener() {
        return new ICallbackListener<ListContacts.ListContactsResponse>() {
            @Override
            public void onSuccess(ListContacts.ListContactsResponse bean) {
                List<Contact> contactList=new ArrayList<>();
                if (bean.getList()!=null) {
                    for (ListContacts.ListContactsResponse.ListBean contacts : bean.getList()) {
                        Contact contact = new Contact();
                        contact.setName(contacts.getName());
                        contact.setMobilePhone(contacts.getMobile());
                        contact.setOfficePhone(contacts.getOfficePhone());
                        contact.setAccount(contacts.getAccount());
                        String showText=contact.getShowText();
                        String pinyin = "#";
                        try {
                            pinyin = PinyinHelper.convertToPinyinString(showText, "", PinyinFormat.WITHOUT_TONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("showText", showText);
                        }
                        contact.setPinyin(pinyin);

                        // 得到首字母的大写字符串
                        String firstUppercase = "";
                        if (!StringUtil.isNullOrEmpty(pinyin)) {
                            firstUppercase = pinyin.substring(0, 1).toUpperCase();
                        }
                        if (firstUppercase.matches("[A-Z]")) {
                            contact.setFirstUppercase(firstUppercase);
                        } else {
                            contact.setFirstUppercase("#");
                        }
                        contactList.add(contact);
                    }
                    Collections.sort(contactList, pinyinComparator);
                    // Saving before filling the adapter also refreshes dbList, so later searches
                    // run over the new data.
                    saveToDB(contactList);
                    adapter.keepCheckedAccounts();
                    adapter.setSrcData(contactList);
                }
                adapter.showCheckItems();
                adapter.notifyDataSetChanged();
            }

            // Deletes every row and then inserts the new list. If any step throws, the error is
            // only printed; dbList is reassigned only after both succeed, so it keeps its previous
            // contents.
            private void saveToDB(List<Contact> datas) {
                DaoController<Contact> control= DaoControllerCache.getDaoController(Contact.class);
                try {
                    control.deleteAll();
                    control.addAll(datas);
                    dbList=control.queryAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastFactory.showTextLongToast(mContext, throwable.getMessage());
            }
        };
    }

    /**
     * Orders contacts by initial letter, with '@' before everything and '#' after the letters;
     * contacts with the same initial are ordered by full pinyin. For example, 'A' vs '#' returns
     * -1, and '#' vs 'B' returns 1.
     */
    private static class PinyinComparator implements Comparator<Contact> {
        @Override
        public int compare(Contact o1, Contact o2) {
            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            if (o1.getFirstUppercase() == o2.getFirstUppercase()) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            } else if (o1.getFirstUppercase() == '@' || o2.getFirstUppercase() == '#') {
                return -1;
            } else if (o1.getFirstUppercase() == '#' || o2.getFirstUppercase() == '@') {
                return 1;
            } else {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        }
    }

    /**
     * 联系人名单adapter
     */
    private static class ContactAdapter extends MultiSelectSuperSimpleAdapter<Contact> implements SectionIndexer {

        /**
         * Circle backgrounds cycle by row position, so row 4 gets index 1, the second drawable.
         */
        private int[] colors = new int[]{R.drawable.bg_msg_circle1, R.drawable.bg_msg_circle2, R.drawable.bg_msg_circle3};

        private boolean isMultiCheck;
        /**
         * Accounts that should be checked: seeded from the arguments, then rebuilt by
         * keepCheckedAccounts on every data swap.
         */
        private List<String> accountList;

        // 构造方法
        public ContactAdapter(Context context) {
            // Starts with no data; the ids listed are the ones the ViewHolder resolves for each
            // row.
            super(context, R.layout.item_contact, null, new int[]{
                    R.id.tv_section,
                    R.id.tv_logo,
                    R.id.tv_name,
                    R.id.checkbox,
            });
        }

        public void setMultiCheck(boolean multiCheck) {
            isMultiCheck = multiCheck;
        }

        public void setAccountListCheck(List<String> accountList){
            this.accountList=accountList;
        }

        /**
         * Merges the accounts to keep checked, then drops the position-based checks, which would
         * be wrong after the data changes. For example, with accountList [a, b], shown rows [b, c]
         * and only c checked: removing the shown accounts leaves [a], and adding the checked ones
         * gives [a, c]. So b, shown but unchecked, is dropped, while a, not shown, is kept.
         */
        private void keepCheckedAccounts(){
            if (!isMultiCheck) {
                return;
            }
            List<String> accounts = new ArrayList<>();
            if (accountList != null) {
                accounts.addAll(accountList);
            }
            if (mSrcData != null) {
                List<String> shown = new ArrayList<>();
                for (Contact contact : mSrcData) {
                    shown.add(contact.getAccount());
                }
                accounts.removeAll(shown);
            }
            for (Contact contact : getCheckDataList()) {
                accounts.add(contact.getAccount());
            }
            accountList = accounts;
            clearCheckedListData();
        }

        public boolean isMultiCheck() {
            return isMultiCheck;
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, SuperSimpleAdapter<Contact>.ViewHolder viewHolder, Contact data, final int position) {
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
            TextView sectionTv = (TextView) viewHolder.get(R.id.tv_section);
            TextView logoTv = (TextView) viewHolder.get(R.id.tv_logo);
            TextView nameTv = (TextView) viewHolder.get(R.id.tv_name);

            final CheckBox checkbox = (CheckBox) viewHolder.get(R.id.checkbox);
            if (isMultiCheck) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
            }

            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        addCheck(new Integer(position));
                    } else {
                        removeCheck(new Integer(position));
                    }
                }
            });

            // 设置背景，根据位置计算颜色索引
            logoTv.setBackgroundResource(colors[position % 3]);
            // The logo shows the last character of the display text, so "Alice" shows "e"; empty
            // text gives an empty logo.
            if (data.getShowText().length()>0){
                logoTv.setText(data.getShowText().substring(data.getShowText().length() - 1));
            }else {
                logoTv.setText("");
            }

            nameTv.setText(data.getShowText());

            // 根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为该列表需要作为分类栏，设置为可见
            if (position == getPositionForSection(section)) {
                sectionTv.setVisibility(View.VISIBLE);
                sectionTv.setText(String.valueOf(data.getFirstUppercase()));
            } else {
                sectionTv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                int firstUppercaseChar = getSectionForPosition(i);
                if (firstUppercaseChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return getSrcItem(position).getFirstUppercase();
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * Checks every row whose account is in accountList. It must run after the new data is set,
         * and it reads mSrcData only when accountList is non-empty.
         */
        public void showCheckItems(){
            if (accountList!=null && accountList.size()>0){
                for (int i = 0, size = mSrcData.size(); i < size; i++) {
                    if (accountList.contains(mSrcData.get(i).getAccount())){
                        addCheck(i);
                    }
                }
            }
        }
    }
    /**
     * Held in a field so the chooser's item listener can dismiss the same dialog it belongs to.
     */
    private AlertDialog dlgChooseBook=null;
}
