package com.zenvafen.app.contract;

import com.google.gson.reflect.TypeToken;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.iview.ICommonView;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.netdata.MessageDetail;
import com.zenvafen.lib.data.MsgItem;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Message detail: the screen shows what the presenter loads with MessageProvider.messageDetail.
 */
public interface IMsgDetailContract {

    interface IMsgDetailView extends ICommonView {

        void setData(MessageDetail.MessageDetailResponse.DataBean dataBean);

    }

    interface IMsgDetailPresenter {

        /**
         * Loads the detail of the message with msgItem's id and hands it to the view.
         */
        void loadData(MsgItem msgItem);

    }

    class MsgDetailPresenterImpl implements IMsgDetailPresenter {

        private IMsgDetailView view;

        public MsgDetailPresenterImpl(IMsgDetailView view) {
            this.view = view;
        }

        @Override
        public void loadData(MsgItem msgItem) {
            // post is given null as its dialog, so the view's dialog is shown here and both
            // callbacks dismiss it.
            view.showProcessDialog();
            YZNetworkApiV3.INSTANCE.post(null,
                    new MessageDetail.MessageDetailRequest(new MessageDetail.MessageDetailParam(msgItem.getId())),
                    new TypeToken<ResponseV3<MessageDetail.MessageDetailResponse>>() {
                    },
                    new IDataCallbackListener<MessageDetail.MessageDetailResponse>() {
                        @Override
                        public void onSuccess(MessageDetail.MessageDetailResponse bean) {
                            view.dismissProcessDialog();
                            // No data (NO_DATA) keeps what the screen took from the MsgItem.
                            if (bean.getData() != null) {
                                view.setData(bean.getData());
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Throwable throwable) {
                            view.dismissProcessDialog();
                            view.showToast(throwable.getMessage());
                        }
                    },
                    new ICallBackDisposable() {
                        @Override
                        public void callback(@NotNull Disposable disposable) {
                            // The view offers no place to keep it; the single request ends on
                            // its own.
                        }
                    });
        }
    }
}
