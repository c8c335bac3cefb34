/*
 * Lists the current account's received and sent messages in two segmented tabs, each backed by a
 * paged fragment that is swapped into R.id.main_fragment. Each fragment posts a list request built
 * from the account in DataManager.getDBUserInfo(), its pageIndex and a page size, with
 * callbackProxy as the callback. getICallbackListener supplies a listener that sorts a page newest
 * first, rewrites the local DAO table with it and appends MsgItem rows to the adapter. Paging
 * state lives in pageIndex: changeNextPageArea advances it, changeFrontPageArea resets it to 1 and
 * clears the adapter, and doInitView resets it before the base setup runs.
 */
package com.zenvafen.app;

import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.fragment.AbsMsgListFragment;
import com.zenvafen.app.netdata.ListReceiverMessage.ListReceiverMessageParam;
import com.zenvafen.app.netdata.ListReceiverMessage.ListReceiverMessageRequest;
import com.zenvafen.app.netdata.ListReceiverMessage.ListReceiverMessageResponse;
import com.zenvafen.app.netdata.ListSendMessage.ListSendMessageParam;
import com.zenvafen.app.netdata.ListSendMessage.ListSendMessageRequest;
import com.zenvafen.app.netdata.ListSendMessage.ListSendMessageResponse;
import com.zenvafen.app.netdata.MesssgeChangeToReadStatus.MessageChangeToReadStatusParam;
import com.zenvafen.app.netdata.MesssgeChangeToReadStatus.MesssgeChangeToReadStatusRequest;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.YZUtils;
import com.zenvafen.db.DBReceiveMessage;
import com.zenvafen.db.DBSendMessage;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.data.MsgItem;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.SegmentedGroupActivity;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageActivity extends SegmentedGroupActivity {
    /**
     * Kept as a field, so every click on the left segment passes this same instance to
     * replaceFragment, whereas the right segment builds a new SendedFragment on each click.
     */
    ReceivedFragment receivedFragment=new ReceivedFragment();
    @Override
    protected String getActivityTitle() {
        return "消息列表";
    }

    @Override
    public void onBackPressed() {
        // Back always calls YZUtils.goToMainActivity and never super.onBackPressed(), so the
        // default back handling is not run from here.
        YZUtils.goToMainActivity(this);
    }

    @Override
    protected IBackTitleView.RightBackTitleScript getRightBackTitleScript() {
        // No right-hand action is returned when the school type is yunzai; for every other type
        // the bar gets an add icon with empty text that opens SendMsgActivity.
        return MainApplication.getSchoolType() == SCHOOL_TYPE.yunzai ? null : new IBackTitleView.RightBackTitleScript("", R.drawable.actionbar_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageActivity.this, SendMsgActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The left label goes with clickLeftSegmentedButton (received messages) and the right label
     * with clickRightSegmentedButton (sent messages).
     */
    @Override
    protected String getLeftText() {
        return "已接收";
    }

    @Override
    protected String getRightText() {
        return "已发送";
    }

    @Override
    protected void clickLeftSegmentedButton() {
        replaceFragment(receivedFragment, R.id.main_fragment, false);
    }

    @Override
    protected void clickRightSegmentedButton() {
        replaceFragment(new SendedFragment(), R.id.main_fragment, false);
    }


    /**
     * Received-messages page; the network list is nested, so each ListBean wraps a MessageBean
     * plus per-receiver fields such as status, receiverId and isRead.
     */
    public static class ReceivedFragment extends AbsMsgListFragment<ListReceiverMessageResponse> {
        private DaoController<DBReceiveMessage> control = DaoControllerCache.getDaoController(DBReceiveMessage.class);
        /**
         * Sorts newest first by the nested message's createDate: the arguments are swapped in
         * Long.compare, so an item created at 200 goes before one created at 100.
         */
        private Comparator<ListReceiverMessageResponse.ListBean> comparator = new Comparator<ListReceiverMessageResponse.ListBean>() {

            public int compare(ListReceiverMessageResponse.ListBean lhs, ListReceiverMessageResponse.ListBean rhs) {
                return Long.compare(rhs.getMessage().getCreateDate(), lhs.getMessage().getCreateDate());
            }
        };

        /**
         * Read once when the fragment object is built and reused for every request, unlike
         * SendedFragment, which calls getSize() each time it loads.
         */
        public int pageSize = super.getSize();

        @Override
        protected void doInitView(View view) {
            // Set before the base initialisation so that a rebuilt view starts again from page 1
            // rather than from the page reached before.
            pageIndex = 1;
            super.doInitView(view);
        }

        @Override
        protected void doClickMsgItem(final MsgItem msgItem) {
            // Marks the clicked message read on the server using the receiverId taken from the
            // list bean; both outcomes are only logged, so the item shown in the list keeps the
            // read flag it was loaded with.
            YZNetworkApiV3.INSTANCE.post(null, new MesssgeChangeToReadStatusRequest(new MessageChangeToReadStatusParam(msgItem.getReceiverId())),new TypeToken<ResponseV3<YZResponse>>(){}, new IDataCallbackListener<YZResponse>() {
                @Override
                public void onSuccess(YZResponse bean) {
                    LogUtil.d("更改已读状态成功",bean.getErr_msg());
                }

                @Override
                public void onFailure(@NotNull Throwable throwable) {
                    LogUtil.e("更改已读状态失败",throwable.getMessage());
                }
            },bindDestroyViewEvent());
        }

        @Override
        protected void deleteFormDB(int id) {
            try {
                // An SQLException is only printed.
                control.delete(control.queryByField("id", id));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void changeNextPageArea() {
            // Advances without clearing the adapter, so after page 1 a call here makes the next
            // loadData request page 2, and the success handler appends those rows below the
            // existing ones.
            pageIndex++;
        }

        @Override
        protected void changeFrontPageArea() {
            // Returning to the front resets to page 1 and empties the adapter, so the following
            // load replaces the list instead of appending to it.
            pageIndex = 1;
            adapter.clearData();
        }

        @Override
        protected void loadData() {
            showDialog();

            // The request carries the logged-in account, the current pageIndex and pageSize; the
            // Gson TypeToken describes a ResponseV3 wrapper around ListReceiverMessageResponse as
            // the expected body.
            YZNetworkApiV3.INSTANCE.post(null, new ListReceiverMessageRequest(new ListReceiverMessageParam(DataManager.getDBUserInfo().getAccount(), pageIndex, pageSize)),new TypeToken<ResponseV3<ListReceiverMessageResponse>>(){},    callbackProxy,bindDestroyViewEvent());
        }

        /**
         * Rebuilds the list from the local table: if the query throws or finds no rows the adapter
         * is left as it was; otherwise it is cleared and refilled.
         */
        private void loadDataByDB(String account) {
            List<DBReceiveMessage> dbReceiveMessageList = null;
            try {
                dbReceiveMessageList = control.queryAllOrderBy("createDate", false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dbReceiveMessageList == null || dbReceiveMessageList.size() == 0) {
                return;
            }
            adapter.clearData();
            for (int i = 0; i < dbReceiveMessageList.size(); i++) {
                // Rows stored for any other account are skipped.
                if (dbReceiveMessageList.get(i).getBelongTo().equals(account)) {
                    // Cached rows use the nine-argument MsgItem, so receiverId and isRead are not
                    // passed, and createDate is turned into a raw number string instead of the yMd
                    // format the network path uses.
                    adapter.addSrcData(new MsgItem(
                            dbReceiveMessageList.get(i).getId(),
                            dbReceiveMessageList.get(i).getContent(),
                            dbReceiveMessageList.get(i).getSender(),
                            dbReceiveMessageList.get(i).getSenderAccount(),
                            dbReceiveMessageList.get(i).getReceiver(),
                            dbReceiveMessageList.get(i).getSender() + "(发送人)",
                            dbReceiveMessageList.get(i).getTitle(),
                            dbReceiveMessageList.get(i).getCreateDate() + "",
                            dbReceiveMessageList.get(i).getStatus())
                    );
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected ICallbackListener<ListReceiverMessageResponse> getICallbackListener() {
            return new ICallbackListener<ListReceiverMessageResponse>() {
                @Override
                public void onSuccess(ListReceiverMessageResponse bean) {
                    // A null body or an empty list ends here without touching the table or the
                    // adapter, so an empty page leaves what is already shown.
                    if (bean == null) {
                        return;
                    }
                    List<ListReceiverMessageResponse.ListBean> messageList = bean.getList();
                    if (messageList == null || messageList.size() <= 0) {
                        return;
                    }
                    // Sorted in place, so both the stored rows and the appended items follow
                    // newest-first order within this page.
                    Collections.sort(messageList, comparator);
                    try {
                        // The whole table is emptied before this page is stored, so it holds only
                        // rows from the most recent non-empty page: after pages 1 and 2 load, the
                        // adapter shows both while the table holds page 2 alone.
                        control.deleteAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    for (ListReceiverMessageResponse.ListBean listBean :messageList) {
                        final ListReceiverMessageResponse.ListBean.MessageBean receiveMessage =  listBean.getMessage();
                        DBReceiveMessage dbReceiveMessage = new DBReceiveMessage();
                        // Field values are copied from the network message into the entity, then
                        // belongTo is set to getAccount(), the value loadDataByDB filters on.
                        Utils.copyProperties(receiveMessage, dbReceiveMessage);
                        dbReceiveMessage.setBelongTo(getAccount());
                        try {
                            control.add(dbReceiveMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status, receiverId and isRead come from the outer list bean, not the
                        // message; receiverId is what doClickMsgItem later sends, and createDate,
                        // in epoch milliseconds, is shown in the yMd format.
                        adapter.addSrcData(new MsgItem(
                                receiveMessage.getId(),
                                receiveMessage.getContent(),
                                receiveMessage.getSender(),
                                receiveMessage.getSenderAccount(),
                                receiveMessage.getReceiver(),
                                receiveMessage.getSender() + "(发送人)",
                                receiveMessage.getTitle(),
                                TimeFormatUtil.yMd.format(new Date(receiveMessage.getCreateDate())),
                                listBean.getStatus(),
                                listBean.getReceiverId(),
                                listBean.getIsRead())
                        );
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure( Throwable throwable) {
                    // Failures only show a short toast with the exception message; the list and
                    // table stay as they were.
                    ToastFactory.showTextShortToast(mContext, throwable.getMessage());
                }
            };
        }
    }

    /**
     * Sent-messages page; unlike the received side, each ListBean here is itself the message, with
     * createDate, receiver and isSent read directly from it.
     */
    public static class SendedFragment extends AbsMsgListFragment<ListSendMessageResponse> {
        private DaoController<DBSendMessage> control = DaoControllerCache.getDaoController(DBSendMessage.class);
        private Comparator<ListSendMessageResponse.ListBean> comparator = new Comparator<ListSendMessageResponse.ListBean>() {

            public int compare(ListSendMessageResponse.ListBean lhs, ListSendMessageResponse.ListBean rhs) {
                // Newest first by the bean's own createDate, with the arguments swapped in
                // Long.compare to give descending order.
                return Long.compare(rhs.getCreateDate(), lhs.getCreateDate());
            }
        };

        @Override
        protected void doInitView(View view) {
            pageIndex = 1;
            super.doInitView(view);
        }

        @Override
        protected void loadData()
        {
            showDialog();
            // The page size comes from getSize() at call time, and the returned Disposable is
            // handed to addDisposable instead of going through bindDestroyViewEvent as the
            // received side does.
            YZNetworkApiV3.INSTANCE.post(null, new ListSendMessageRequest(new ListSendMessageParam(DataManager.getDBUserInfo().getAccount(), pageIndex, getSize())),new TypeToken<ResponseV3<ListSendMessageResponse>>(){},    callbackProxy,new ICallBackDisposable(){
                                          @Override
                                          public void callback(@NotNull Disposable disposable) {
                                              addDisposable(disposable);
                                          }
                                      }
            );
        }

        /**
         * 从数据库加载属于该账号的已发送消息
         *
         * @param account 消息所属账号
         */
        private void loadDataByDB(String account) {
            // Same flow as the received-side cache loader: a failed or empty query leaves the
            // adapter untouched; otherwise it is cleared and refilled with rows whose belongTo
            // equals account.
            List<DBSendMessage> dbSendMessageList = null;
            try {
                dbSendMessageList = control.queryAllOrderBy("createDate", false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dbSendMessageList == null || dbSendMessageList.size() == 0)
                return;
            adapter.clearData();
            for (DBSendMessage dbSendMessage : dbSendMessageList) {
                if (dbSendMessage.getBelongTo().equals(account)) {
                    // Cached sent rows show empty content, use the sender for both sender fields
                    // and pass createDate as stored, without reformatting.
                    adapter.addSrcData(new MsgItem(
                            dbSendMessage.getId(),
                            "",
                            dbSendMessage.getSender(),
                            dbSendMessage.getSender(),
                            dbSendMessage.getReceiver(),
                            dbSendMessage.getReceiver() + "(接收人)",
                            dbSendMessage.getTitle(),
                            dbSendMessage.getCreateDate(),
                            dbSendMessage.getStatus())
                    );
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected ICallbackListener<ListSendMessageResponse> getICallbackListener() {
            return new ICallbackListener<ListSendMessageResponse>() {
                @Override
                public void onSuccess(ListSendMessageResponse bean) {
                    // Null bodies and empty lists are ignored, leaving the table and the adapter
                    // unchanged.
                    if (bean != null) {
                        List<ListSendMessageResponse.ListBean> messageList = bean.getList();
                        if (messageList != null && messageList.size() > 0) {
                            Collections.sort(messageList, comparator);
                            //更新数据库
                            try {
                                // Clears the entire sent table before storing this page, so it
                                // keeps only the latest non-empty page.
                                control.deleteAll();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            for (ListSendMessageResponse.ListBean sendMessage : messageList) {
                                DBSendMessage dbSendMessage = new DBSendMessage();
                                Utils.copyProperties(sendMessage, dbSendMessage);
                                // Tagged with the current account so that loadDataByDB shows only
                                // this account's rows.
                                dbSendMessage.setBelongTo(getAccount());
                                try {
                                    control.add(dbSendMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Content stays empty and the status comes from isSent.
                                adapter.addSrcData(new MsgItem(
                                        sendMessage.getId(),
                                        "",
                                        sendMessage.getSender(),
                                        sendMessage.getSenderAccount(),
                                        sendMessage.getReceiver(),
                                        sendMessage.getReceiver() + "(接收人)",
                                        sendMessage.getTitle(),
                                        TimeFormatUtil.yMd.format(new Date(sendMessage.getCreateDate())),
                                        sendMessage.getIsSent())
                                );
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure( Throwable throwable) {
                    ToastFactory.showTextShortToast(mContext, throwable.getMessage());
                }
            };
        }

        @Override
        protected void deleteFormDB(int id) {
            try {
                // Looks up the local row by its id field and deletes it; an SQLException is
                // printed and the row stays.
                control.delete(control.queryByField("id", id));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


}
