/*
 * Lets the user add a personal note, edit an existing one, or view it read-only, depending on the
 * intent extras that init reads. init sets the title bar and wires one shared date-time picker to
 * the start and end fields. commit validates the form and posts either an update or a save request
 * through YZNetworkApiV3, and both requests report to the same callback. That callback closes the
 * progress dialog and shows the server message. For a newly added note whose type is "2", it then
 * offers to copy the note into the calendar before finishing.
 */
package com.zenvafen.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.netdata.PersonalNoteList;
import com.zenvafen.app.netdata.PersonalSaveNote;
import com.zenvafen.app.netdata.PersonalUpdateNote;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.DateUtil;
import com.zenvafen.lib.utils.RemindUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class RecordAddOrModifyActivity extends AppBackTitleActivity {
    private Dialog dialog;
    private TimePickerView pvTime;
    /**
     * Set by whichever time field was tapped last, so the single shared picker knows whether its
     * result belongs to the start or the end field.
     */
    private boolean isClickStartTime;
    /**
     * These three strings are snapshots taken in commit, so the success callback can build a
     * calendar event from exactly the values that were submitted.
     */
    private String contentString;
    private String endTimeString;
    private String startTimeString;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.startTime)
    EditText startTime;
    @Bind(R.id.endTime)
    EditText endTime;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.normal)
    RadioButton normal;
    @Bind(R.id.plan)
    RadioButton plan;

    /**
     * The note passed in as the RECORD extra. Non-null means an existing note is shown or updated;
     * null means a new note is created.
     */
    private PersonalNoteList.PersonalNoteListResponse.ListBean data;

    /**
     * Shared by the save and update requests. The dialog it dismisses is created in init and shown
     * by commit.
     */
    private IDataCallbackListener<YZResponse> callback = new IDataCallbackListener<YZResponse>() {

        @Override
        public void onSuccess(YZResponse bean) {
            dialog.dismiss();
            ToastFactory.showTextShortToast(RecordAddOrModifyActivity.this, bean.getErr_msg());
            // The calendar offer appears only when creating a note (data is null) and the type is
            // not "1". Every other success simply closes the screen.
            if (data == null && getPersonalNoteType().equals("2")) {
                new AlertDialog.Builder(RecordAddOrModifyActivity.this)
                        .setTitle("提示")//设置对话框标题
                        .setMessage("是否添加到日历提醒")//设置显示的内容
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // Both times are parsed back from the submitted text with the same
                        // minute-precision pattern commit used. The note content is passed twice,
                        // after the current user's account and real name.
                        Boolean remindResult = RemindUtil.addCalendarEvent(RecordAddOrModifyActivity.this,
                                DataManager.getDBUserInfo().getAccount(),
                                DataManager.getDBUserInfo().getRealName(),
                                contentString, contentString,
                                DateUtil.stringToLong(startTimeString, "yyyy-MM-dd HH:mm"),
                                DateUtil.stringToLong(endTimeString, "yyyy-MM-dd HH:mm"));
                        if (remindResult) {
                            ToastFactory.showTextShortToast(RecordAddOrModifyActivity.this, "添加日历提醒成功");
                        } else {
                            ToastFactory.showTextShortToast(RecordAddOrModifyActivity.this, "添加日历提醒失败");
                        }
                        // The screen closes whichever way the add turns out.
                        finish();
                    }
                }).create().show();
            } else {
                finish();
            }


        }

        @Override
        public void onFailure(Throwable throwable) {
            // On failure the screen stays open, so the user can run commit again with the same
            // input.
            dialog.dismiss();
            ToastFactory.showTextShortToast(RecordAddOrModifyActivity.this, throwable.getMessage());
        }
    };

    /**
     * Reads and checks the form, then sends exactly one request; nothing is sent while any value
     * is empty.
     */
    private void commit() {
        UserInfo user = DataManager.getDBUserInfo();
        user.getAccount();
        // When a time field is hidden (see init), its value becomes the current time formatted
        // with TimeFormatUtil.yMdHm instead of the field's text.
        String startTimeString = startTime.getVisibility() == View.VISIBLE ? startTime.getText().toString() : TimeFormatUtil.yMdHm.format(new Date());
        this.startTimeString = startTimeString;
        String endTimeString = endTime.getVisibility() == View.VISIBLE ? endTime.getText().toString() : TimeFormatUtil.yMdHm.format(new Date());
        this.endTimeString = endTimeString;
        String contentString = content.getText().toString();
        this.contentString = contentString;
        // Checks run in the order start, end, content, so only the first empty value is reported.
        if ("".equals(startTimeString)) {
            ToastFactory.showTextShortToast(this, "开始时间不能为空");
        } else if ("".equals(endTimeString)) {
            ToastFactory.showTextShortToast(this, "结束时间不能为空");
        } else if ("".equals(contentString)) {
            ToastFactory.showTextShortToast(this, "内容不能为空");
        } else {
            // Shown before posting; only the shared callback dismisses it.
            dialog.show();

            if (data != null) {
                // An update keeps the note's own title, id and type, so the radio group plays no
                // part in it; init also disables its buttons for existing notes.
                YZNetworkApiV3.INSTANCE.post(null,
                        new PersonalUpdateNote.PersonalUpdateNoteRequest(new PersonalUpdateNote.PersonalUpdateNoteParam(
                                data.getTitle(),
                                DateUtil.stringToLong(startTimeString, "yyyy-MM-dd HH:mm"),
                                DateUtil.stringToLong(endTimeString, "yyyy-MM-dd HH:mm"),
                                contentString,
                                data.getNoteId(),
                                data.getNoteType()
                        )),
                        new TypeToken<ResponseV3<YZResponse>>() {
                        },
                        callback,
                        new ICallBackDisposable() {
                            @Override
                            public void callback(@NotNull Disposable disposable) {
                                // Hands the request's Disposable to the activity through
                                // addDisposable.
                                addDisposable(disposable);
                            }
                        });

            } else {
                // A new note gets the fixed title "个人记事", the current user's id, and its type from
                // the radio group.
                YZNetworkApiV3.INSTANCE.post(null,
                        new PersonalSaveNote.PersonalSaveNoteRequest(new PersonalSaveNote.PersonalSaveNoteParam(
                                "个人记事",
                                DateUtil.stringToLong(startTimeString, "yyyy-MM-dd HH:mm"),
                                DateUtil.stringToLong(endTimeString, "yyyy-MM-dd HH:mm"),
                                contentString,
                                user.getUserId(),
                                getPersonalNoteType()
                        )),
                        new TypeToken<ResponseV3<YZResponse>>() {
                        },
                        callback,
                        new ICallBackDisposable() {
                            @Override
                            public void callback(@NotNull Disposable disposable) {
                                addDisposable(disposable);
                            }
                        });

            }
        }
    }

    /**
     * Uses the same pattern that commit passes to DateUtil.stringToLong. A new formatter is made
     * on each call because SimpleDateFormat is not thread-safe to share.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record_add;
    }

    @Override
    protected void init() {
        // Created first, because commit and the callback both use the dialog without a null check.
        dialog = DialogFactory.createProgressDialog(this);
        // For this school type both time fields are hidden, which makes commit use the current
        // time for both start and end.
        if (MainApplication.getSchoolType() == SCHOOL_TYPE.shijiazhuangyizhong) {
            startTime.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        }
        // "KEY_DATE" only prefills the start field with that date at minute precision. A "RECORD"
        // extra overwrites that text below.
        Date date = (Date) getIntent().getSerializableExtra("KEY_DATE");
        data = (PersonalNoteList.PersonalNoteListResponse.ListBean) getIntent().getSerializableExtra("RECORD");
        // KEY_BOOLEAN matters only when RECORD is present. True allows editing and saving; false
        // shows the note read-only with no save button.
        boolean modify = getIntent().getBooleanExtra("KEY_BOOLEAN", false);
        if (date != null) {
            startTime.setText(getTime(date));
        }
        if (data != null) {

            if (modify) {
                actionTitleView.setTitle("修改记事");
                actionTitleView.setRight(new IBackTitleView.RightBackTitleScript("", R.drawable.bar_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit();
                    }
                }));
            } else {
                startTime.setEnabled(false);
                endTime.setEnabled(false);
                content.setEnabled(false);
                actionTitleView.setTitle("查看记事");
            }
            // For an existing note the type is shown but cannot be changed. Type "1" checks
            // normal; any other value checks plan.
            normal.setEnabled(false);
            plan.setEnabled(false);
            radioGroup.check("1".equals(data.getNoteType()) ? R.id.normal : R.id.plan);
            // Stored start and end are numeric strings turned into epoch milliseconds. A
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            startTime.setText(TimeFormatUtil.yMdHm.format(Long.valueOf(data.getStart())));
            endTime.setText(TimeFormatUtil.yMdHm.format(Long.valueOf(data.getEnd())));
            content.setText(data.getContent());

            // Places the cursor after the loaded text.
            content.setSelection(content.getText().length());
        } else {
            // For a new note both radio buttons stay enabled, so the user can pick the type, and
            // the save button calls commit.
            actionTitleView.setTitle("添加记事");
            actionTitleView.setRight(new IBackTitleView.RightBackTitleScript("", R.drawable.bar_save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit();
                }
            }));
        }

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Limits the picker to the current year and the two years before it: a current year Y
        // gives the range Y-2 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR));
        // The picker's initial value is the moment init ran.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Sends the picked time to the start or end field according to isClickStartTime,
                // which the field click listeners below set just before showing the picker.
                if (isClickStartTime) {
                    startTime.setText(getTime(date));
                } else {
                    endTime.setText(getTime(date));
                }
            }
        });

        // In read-only mode these fields are disabled, and a disabled view does not deliver
        // clicks, so the picker cannot be opened.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickStartTime = true;
                pvTime.show();
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickStartTime = false;
                pvTime.show();
            }
        });
    }

    /**
     * 获取记事类型
     * 选中 normal 时为 1，否则为 2
     */
    public String getPersonalNoteType() {
        // Returns -1 when nothing is checked, which also maps to "2".
        int id = radioGroup.getCheckedRadioButtonId();
        return id == R.id.normal ? "1" : "2";
    }
}
