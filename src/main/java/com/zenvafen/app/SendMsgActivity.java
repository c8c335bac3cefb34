/*
 * Composes and sends a message to a set of contacts, with receiverMap as the shared state. The map
 * is filled from the contact chooser's result, from intent extras at start-up, or with a single
 * reply target, and every fill redraws the flow layout of removable name chips. The title bar's
 * send button checks the receivers and text fields, then shows a progress dialog and posts the
 * sender, the receiver accounts, the user name, title, content and send time. Success clears the
 * stored draft and closes the screen; failure shows the error and keeps the screen open.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.netdata.SendMessage;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.db.Contact;
import com.zenvafen.lib.data.MsgDraft;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.StringUtil;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.view.common.FlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SendMsgActivity extends AppBackTitleActivity {
    @Bind(R.id.addlinkman)
    TextView textView;
    @Bind(R.id.flowLayout)
    FlowLayout flowLayout;
    @Bind(R.id.ed_title)
    EditText ed_title;
    @Bind(R.id.ed_content)
    EditText ed_content;

    private LayoutInflater layoutInflater;
    private Dialog dialog;
    private String senderId;

    /**
     * Keys are receiver accounts and values their display names. As a HashMap, a repeated account
     * keeps only the last name, and the iteration order, which sets both the chip order and the id
     * order, is not the insertion order.
     */
    private Map<String,String> receiverMap = new HashMap<>();
    /**
     * One instance is shared by every chip added to the flow layout; init gives it 4-pixel left
     * and right margins.
     */
    private ViewGroup.MarginLayoutParams marginLayoutParams = new  ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Opens the contact chooser, passing the current receivers under KEY_DATA as "account,name"
     * strings, e.g. account a1 named Li becomes "a1,Li". The chosen contacts come back through
     * onActivityResult under REQUEST_CODE.
     */
    @OnClick(R.id.addlinkman)
    void addReceiverClick(){
        Intent intent = ChooseContactActivity.getIntent(this,true);
        ArrayList<String> idList = new ArrayList<>();
        for(Map.Entry<String,String> entry:receiverMap.entrySet()){
            idList.add(entry.getKey()+","+entry.getValue());
        }
        intent.putStringArrayListExtra("KEY_DATA",idList);
        startActivityForResult(intent,REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is accepted; any other code, including a cancel, leaves the
        // receivers unchanged. With code 100 the result intent must carry extras.
        if(requestCode == REQUEST_CODE && resultCode == 100){
            Bundle bundle = data.getExtras();
            ArrayList<Contact> contactList = (ArrayList<Contact>)bundle.getSerializable("KEY_DATA");
            updateReceivers(contactList);
        }
    }
    /**
     * Replaces the receivers with the given contacts rather than merging, then redraws the chips.
     * A null list changes nothing, while an empty list clears every receiver.
     */
    private void updateReceivers(ArrayList<Contact> contactList){
        if(contactList != null){
            receiverMap.clear();
            for (Contact contact : contactList) {
                receiverMap.put(contact.getAccount(),contact.getName());
            }
            addContactToFlowLayout(receiverMap);
        }
    }
    public static final String SPLITER = ",";
    /**
     * Runs from the title bar's send button. It posts only when the map is non-empty and
     * checkEditTextEmpty returns true; otherwise a toast explains what is missing.
     */
    public void sendImgClick(){
        if(receiverMap.size() == 0){
            ToastFactory.showTextShortToast(this,"发送账号为空");
            return;
        }
        if (checkEditTextEmpty()) {
            dialog.show();
            // Receiver accounts are sent joined by commas, e.g. a1 and b2 give "a1,b2" in map
            // order, and the send time is in epoch milliseconds. The final callback passes the
            // request's Disposable to addDisposable.
            YZNetworkApiV3.INSTANCE.post(null,
                    new SendMessage.SendMessageRequest(new SendMessage.SendMessageParam(
                            senderId, getToIds(), DataManager.getDBUserInfo().getUserName(),
                            ed_title.getText().toString(), ed_content.getText().toString(),
                            getTime())),
                    new TypeToken<ResponseV3<YZResponse>>() {
                    },
                    new IDataCallbackListener<YZResponse>() {
                        @Override
                        public void onSuccess(YZResponse bean) {
                            dialog.dismiss();
                            // A successful send overwrites the stored draft with one whose fields
                            // are all empty, before the screen closes.
                            DataManager.saveDBMsgDraft(new MsgDraft("", "", "", ""));
                            finish();
                        }

                        @Override
                        public void onFailure(@NotNull Throwable e) {
                            // On failure the dialog is dismissed but the screen stays open with
                            // its input intact, so the send can be retried.
                            dialog.dismiss();
                            ToastFactory.showTextLongToast(SendMsgActivity.this, e.getMessage());
                        }
                    }, new ICallBackDisposable() {
                        @Override
                        public void callback(@NotNull Disposable disposable) {
                            addDisposable(disposable);
                        }
                    });

        }
    }

    /**
     * Returns true only when at least one chip exists and both title and content are non-empty;
     * otherwise it toasts the first problem found and focuses the failing field. A child count of
     * 1 or less means no receivers, because addContactToFlowLayout always puts one blank TextView
     * first.
     */
    private boolean checkEditTextEmpty(){
        boolean isNotEmpty = false;
        if ((flowLayout.getChildCount() <= 1)) {
            ToastFactory.showTextShortToast(this,"请选择收件人!");
        } else if (TextUtils.isEmpty(ed_title.getText().toString())) {
            ed_title.requestFocus();
            ToastFactory.showTextShortToast(this,"请填写标题!");
        } else if (TextUtils.isEmpty(ed_content.getText().toString())) {
            ed_content.requestFocus();
            ToastFactory.showTextShortToast(this,"请填写内容!");
        } else {
            isNotEmpty = true;
        }
        return isNotEmpty;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_send_msg;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void init() {
        layoutInflater = LayoutInflater.from(this);
        marginLayoutParams.setMargins(4,0,4,0);

        dialog = DialogFactory.createRequestDialog(this, "正在发送...",true);
        actionTitleView.setRight(new IBackTitleView.RightBackTitleScript("发送", -1,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImgClick();
            }
        }));

        // key_type chooses the prefill: 2 forwards a message by copying its title and content, and
        // 1 replies by prefixing the title and making the sender the receiver. When the extra is
        // absent, -1 prefills nothing.
        int type = getIntent().getIntExtra("key_type",-1);

        // Read once here and reused by every later send.
        senderId = DataManager.getDBUserInfo().getAccount();
        if(getIntent().getExtras() != null) {
            ArrayList<Contact> contactList = (ArrayList<Contact>)getIntent().getExtras().getSerializable("KEY_DATA");
            String title =getIntent().getStringExtra("key_title") ;
            // A non-empty contact list under KEY_DATA takes precedence, so forward or reply
            // prefill happens only when no contacts were passed.
            if(contactList != null && contactList.size() > 0){
                updateReceivers(contactList);
            }else if (type == 2) {
                String content = getIntent().getStringExtra("key_content");
                ed_title.setText("转发:\"" + title + "\"");
                ed_content.setText(content);
                actionTitleView.setTitle("转发："+title);
            } else if (type == 1) {
                String sender =   getIntent().getStringExtra("key_sender");
                String senderAccount = getIntent().getStringExtra("key_senderaccount");
                //--------------只保存回复的对象----------------------
                ed_title.setText("回复:\"" + title + "\"");
                // In reply mode the original sender becomes the receiver, keyed by account like
                // every other entry.
                receiverMap.put(senderAccount,sender);
                addContactToFlowLayout(receiverMap);
                actionTitleView.setTitle("回复："+sender);
            }
        }
    }

    private long getTime(){
        return System.currentTimeMillis();
    }

    private String getToNames(){
        List<String> nameList = new ArrayList<>();
        for(Map.Entry<String,String> entry:receiverMap.entrySet()){
            nameList.add(entry.getValue());
        }
        return StringUtil.join(nameList,SPLITER);
    }
    /**
     * Joins the receiver accounts with SPLITER, e.g. {a1=Li, b2=Wu} gives "a1,b2" or "b2,a1",
     * depending on HashMap order.
     */
    private String getToIds(){
        List<String> idList = new ArrayList<>();
        for(Map.Entry<String,String> entry:receiverMap.entrySet()){
            idList.add(entry.getKey());
        }
        return StringUtil.join(idList,SPLITER);
    }

    private Map<String,String> getNameAndAccountList(String toNames,String toIds){
        List<String> nameList = StringUtil.getList(toNames,SPLITER);
        List<String> idList = StringUtil.getList(toIds,SPLITER);

        Map<String,String> receiverMap = new HashMap<>();
        int size = nameList.size();
        for(int i=0;i<size ;i++){
            receiverMap.put(idList.get(i),nameList.get(i));
        }
        return receiverMap;
    }

    //----------------------显示数据到浮动布局-----------------------
    private void addContactToFlowLayout(final Map<String,String> receiverMap) {
        // Rebuilds every chip from scratch. The blank TextView added first is the placeholder that
        // checkEditTextEmpty counts past, and each map entry then gets an inflated chip showing
        // its name.
        flowLayout.removeAllViews();
        flowLayout.addView(new TextView(this));
        for (final Map.Entry<String,String> entry : receiverMap.entrySet()) {
            final View view = layoutInflater.inflate(R.layout.item_checked_contact, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(entry.getValue());

            getIntent().getIntExtra("key_type",-1);
            View img = view.findViewById(R.id.deleteImg);
            // The delete icon carries the account as its tag, so the handler removes the right
            // entry. The handler removes from the map passed in, which is receiverMap at both call
            // sites, and then reflows the remaining chips.
            img.setTag(entry.getKey());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flowLayout.removeView(view);
                    receiverMap.remove(v.getTag().toString());
                    flowLayout.relayoutToAlign();
                }
            });
            flowLayout.addView(view, marginLayoutParams);
        }

    }
}
