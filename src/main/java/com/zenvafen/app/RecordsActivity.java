/*
 * Shows one month of notes for the user id from DataManager in a swipeable list. The month lives
 * in calendar: the arrow buttons shift it by one month and every onResume reloads it. Each load
 * rewrites the yyyy-MM header, requests notes from the month's first to last day, and replaces the
 * adapter contents on success or failure. requestRecords uses the progressDialog and adapter that
 * init creates, so init has to run before any load. Swiping a row can delete its note on the
 * server and then in the adapter, and tapping a row or the add icon opens
 * RecordAddOrModifyActivity.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.adapter.RecordAdapter;
import com.zenvafen.app.netdata.PersonalNoteList;
import com.zenvafen.app.netdata.PersonalRemoveNote;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.SwipeMenuCreatorFactory;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.DateUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

public class RecordsActivity extends AppBackTitleActivity {
    /**
     * Format handed to DateUtil for the month bounds; requestRecords splits the result on '-', so
     * year and month must stay the first two dash-separated parts.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Month on screen; it starts at the current time and only clickleft and clickright move it,
     * where add(MONTH, ±1) carries across years, so December plus one becomes January of the next
     * year.
     */
    private Calendar calendar = Calendar.getInstance();
    private Dialog progressDialog;
    private RecordAdapter adapter;

    @Bind(R.id.recordListView)
    SwipeMenuListView recordListView;
    @Bind(R.id.yearMonth)
    TextView yearMonth;

    /**
     * Sends the tapped source item as RECORD together with KEY_BOOLEAN true; the add icon in init
     * sends the same flag but no RECORD.
     */
    @OnItemClick(R.id.recordListView)
    void itemClick(int position) {
        Intent intent = new Intent(this, RecordAddOrModifyActivity.class);
        intent.putExtra("RECORD", adapter.getSrcItem(position));
        intent.putExtra("KEY_BOOLEAN", true);
        startActivity(intent);
    }

    /**
     * The month is changed first and the reload follows, so the request always covers the newly
     * selected month.
     */
    @OnClick({R.id.left, R.id.right})
    void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                clickleft();
                break;
            case R.id.right:
                clickright();
                break;
            default:
                break;
        }

        requestRecords(DateUtil.getMonthFirstDay(DATE_FORMAT, calendar), DateUtil.getMonthLastDay(DATE_FORMAT, calendar));
    }


    @SuppressWarnings("ConstantConditions")
    private void requestRecords(String startDate, String endDate) {
        // No dialog is passed to post below, so this method shows progressDialog itself and each
        // callback dismisses it.
        progressDialog.show();

        String[] strs = startDate.split("-");
        // The header changes before the response arrives, so it names the requested month even
        // when the request fails.
        yearMonth.setText(strs[0] + "-" + strs[1]);
        // The end bound is the last day at 23:59, so notes from the final day of the month fall
        // inside the range.
        YZNetworkApiV3.INSTANCE.post(null,
                new PersonalNoteList.PersonalNoteListRequest(new PersonalNoteList.PersonalNoteListParam(
                        DataManager.getDBUserInfo().getUserId(), DateUtil.stringToLong(startDate, "yy-MM-dd"), DateUtil.stringToLong(endDate + " 23:59", "yyyy-MM-dd HH:mm")
                )),
                new TypeToken<ResponseV3<PersonalNoteList.PersonalNoteListResponse>>() {
                },
                new IDataCallbackListener<PersonalNoteList.PersonalNoteListResponse>() {
                    @Override
                    public void onSuccess(PersonalNoteList.PersonalNoteListResponse bean) {
                        progressDialog.dismiss();
                        // Clearing before setSrcData replaces the previous month's rows instead of
                        // appending to them.
                        adapter.clearData();
                        adapter.setSrcData(bean.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        progressDialog.dismiss();
                        // The list is emptied on failure too, so rows of the previous month never
                        // stay under the new header.
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        ToastFactory.showTextShortToast(RecordsActivity.this, throwable.getMessage());
                    }
                },
                new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        // Hands the request's Disposable to the base activity through
                        // addDisposable.
                        addDisposable(disposable);
                    }
                });
    }


    private void clickright() {
        calendar.add(Calendar.MONTH, 1);
    }

    private void clickleft() {
        calendar.add(Calendar.MONTH, -1);
    }

    private void initSwipeMenuListView() {
        recordListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only menu index 0 triggers any action; other indexes fall straight through to
                // return false.
                switch (index) {
                    case 0:


                        // The note is captured before the request, so onSuccess removes that same
                        // object even if row positions change meanwhile.
                        final PersonalNoteList.PersonalNoteListResponse.ListBean note = (PersonalNoteList.PersonalNoteListResponse.ListBean) adapter.getSrcItem(position);

                        progressDialog.show();
                        YZNetworkApiV3.INSTANCE.post(null,
                                new PersonalRemoveNote.PersonalRemoveNoteRequest(new PersonalRemoveNote.PersonalRemoveNoteParam(
                                        note.getNoteId()
                                )),
                                new TypeToken<ResponseV3<YZResponse>>() {
                                },
                                new IDataCallbackListener<YZResponse>() {
                                    @Override
                                    public void onSuccess(YZResponse bean) {
                                        progressDialog.dismiss();

                                        // Removes the note from the local list instead of
                                        // requesting the month again.
                                        adapter.removeSrcData(note);
                                        adapter.notifyDataSetChanged();

                                        ToastFactory.showTextShortToast(RecordsActivity.this, "删除成功");
                                    }

                                    @Override
                                    public void onFailure(@NotNull Throwable throwable) {
                                        progressDialog.dismiss();
                                        ToastFactory.showTextShortToast(RecordsActivity.this, throwable.getMessage());
                                    }
                                },
                                new ICallBackDisposable() {
                                    @Override
                                    public void callback(@NotNull Disposable disposable) {
                                        addDisposable(disposable);
                                    }
                                });
                        break;
                }
                return false;
            }
        });
        // Installs the row menu creator on the same list that the click listener above is attached
        // to.
        SwipeMenuCreatorFactory.setDeleteSwipeMenuCreator(recordListView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from RecordAddOrModifyActivity shows the current
        // server state of the month.
        requestRecords(DateUtil.getMonthFirstDay(DATE_FORMAT, calendar), DateUtil.getMonthLastDay(DATE_FORMAT, calendar));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_records;
    }

    @Override
    protected void init() {
        progressDialog = DialogFactory.createProgressDialog(this);
        adapter = new RecordAdapter(this);
        // The adapter starts empty and is filled by requestRecords.
        recordListView.setAdapter(adapter);
        actionTitleView.setRight(new IBackTitleView.RightBackTitleScript("", R.drawable.actionbar_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with KEY_BOOLEAN set and no RECORD extra.
                Intent intent = new Intent(RecordsActivity.this, RecordAddOrModifyActivity.class);
                intent.putExtra("KEY_BOOLEAN", true);
                startActivity(intent);
            }
        }));

        initSwipeMenuListView();
    }
}
