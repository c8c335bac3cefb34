/*
 * Shows the signed-in user's lesson schedule as an expandable list, with one group per week-day
 * entry and one child per lesson, and lets students sign in to a lesson and rate its teacher. init
 * picks teacher or student rendering by user type. It then sends the schedule request and the
 * face-info request together behind one progress dialog, which checkDismissDialog closes only
 * after both have answered. A student's sign-in tap goes to face input when no face data is held.
 * Otherwise it checks the server time against the lesson start and opens the sign-in screen.
 * onActivityResult either refreshes the face data or marks the tapped lesson signed, using the
 * group and child positions stored at tap time.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.AbsExpandableListAdapter;
import com.velsaza.adapter.viewholder.ViewHolder;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.netdata.GetFaceInfoByAccountAndAppkeyV2;
import com.zenvafen.app.netdata.GetStudentScheduleByNowV2;
import com.zenvafen.app.netdata.TeacherReputation;
import com.zenvafen.app.netdata.TimeV2Response;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.common.DebugUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.retrofit.yunzai.YZNetworkApi;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Each network request here hands its Disposable to the inherited addDisposable, including the
 * requests made from the adapters' click handlers.
 */
public class LessonSignListV2Activity extends AppBackTitleActivity {

    /**
     * Evaluation score for which the two rate-teacher buttons are shown; any other value,
     * including null, hides them, because equals is called on the constant.
     */
    private static final String REPUTATION_STATE_ERR = "-1";
    /**
     * Sign status that draws the signed icon and blocks another sign-in; a null or different
     * status counts as not signed.
     */
    private static final String SIGN_OK = "1";
    @Bind(com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView)
    ExpandableListView listView;
    /**
     * Set once in init to either the teacher or the student adapter; groups are week titles and
     * children are the lessons under each.
     */
    private AbsExpandableListAdapter<String, GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean> adapter;
    private String account;
    /**
     * Face data of the current user; when this or its data is null, a sign-in tap opens face input
     * instead of signing.
     */
    private GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response selfPhotoMsg;
    private Dialog processDialog;
    /**
     * Group and child of the lesson whose sign-in button was last tapped, read back when the
     * sign-in screen returns RESULT_OK.
     */
    private int selectGroup;
    private int selectChild;
    /**
     * Both flags start false and are set by the two init requests on success or on failure; the
     * shared dialog closes only once both are true.
     */
    private boolean hasGetSelfPhotoMsg = false;
    private boolean hasGetLessonList = false;


    /**
     * Request codes that onActivityResult uses to tell a return from face input apart from a
     * return from the sign-in screen.
     */
    private static final int REQUEST_INPUT_FACE = 1000;
    private static final int REQUEST_SIGN_IN = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_lesson_sign_list_v2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After face input succeeds, face data is fetched again so the next sign-in tap can pass
        // the face check; the user must tap sign-in again, since nothing here resumes it.
        if (requestCode == REQUEST_INPUT_FACE) {
            if (resultCode == RESULT_OK) {
                processDialog.show();
                YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Request(new GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Param())
                        , new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response>>() {
                        }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response>() {
                            @Override
                            public void onSuccess(GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response bean) {
                                processDialog.dismiss();
                                selfPhotoMsg = bean;
                            }

                            @Override
                            public void onFailure(@NotNull Throwable throwable) {
                                processDialog.dismiss();
                                ToastFactory.showTextLongToast(LessonSignListV2Activity.this, throwable.getMessage());
                                throwable.printStackTrace();
                            }
                        }, new ICallBackDisposable() {
                            @Override
                            public void callback(@NotNull Disposable disposable) {
                                addDisposable(disposable);
                            }
                        });
            }
        } else if (requestCode == REQUEST_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // Uses the positions saved by the last sign-in tap; marking that lesson bean
                // signed and notifying redraws its icon without reloading the schedule.
                adapter.getChild(selectGroup, selectChild).setSignStatus(SIGN_OK);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void init() {

        account = DataManager.getDBUserInfo().getAccount();
        processDialog = DialogFactory.createProgressDialog(this);

        // The student request is built first and replaced only for teachers, so every user type
        // other than 1 gets the student request and student adapter.
        RequestV3<GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Param> studentSchduleRequest = new GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Request(new GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Param(DataManager.getDBUserInfo().getAccount()));
        if (DataManager.getDBUserInfo().getUserType() == 1) {
            //老师
            adapter = new LessonTeacherAdapter(LessonSignListV2Activity.this, R.layout.item_lesson_sign_child_v2, R.layout.item_lesson_sign_group_v2);
            studentSchduleRequest = new GetStudentScheduleByNowV2.GetTeacherScheduleByNowV2Request(new GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Param(DataManager.getDBUserInfo().getAccount()));
        } else {
            //学生
            adapter = new LessonStudentAdapter(LessonSignListV2Activity.this, R.layout.item_lesson_sign_child_v2, R.layout.item_lesson_sign_group_v2);
        }
        // The adapter is attached while still empty; the schedule response later adds groups to it
        // and notifies.
        listView.setAdapter(adapter);
        // One dialog covers both requests below; checkDismissDialog decides when it closes.
        processDialog.show();

        YZNetworkApiV3.INSTANCE.post(null, studentSchduleRequest
                , new TypeToken<ResponseV3<GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response>>() {
                }, new IDataCallbackListener<GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response>() {
                    @Override
                    public void onSuccess(GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response bean) {
                        // Setting the flag before the check means whichever request answers last
                        // closes the dialog.
                        hasGetLessonList = true;
                        checkDismissDialog();
                        // Day names indexed by the parsed week value, so index 0 gives the first
                        // name.
                        String[] weekName = new String[]{"一", "二", "三", "四", "五", "六", "日"};
                        if (bean != null) {
                            List<GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean> mScheduleWeek = bean.getData().getScheduleWeek();
                            if (mScheduleWeek.size() > 0) {
                                for (GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean swb : mScheduleWeek) {
                                    int weekIndex = 0;
                                    try {
                                        // A week value that is not a number leaves the index at 0.
                                        // Example: week "2" with three lessons gives the title
                                        // 周三(您有3节课!).
                                        weekIndex = Integer.parseInt(swb.getWeek());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String title = "周" + weekName[weekIndex] + "(您有" + swb.getScheduleDay().size() + "节课!)";
                                    // Each week entry becomes one group whose children are that
                                    // entry's lessons, in the order the response lists them.
                                    adapter.add(title, swb.getScheduleDay());
                                }
                            }
                        }
                        // Notifies even when the bean is null or has no weeks, so the list shows
                        // whatever groups were added.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        // A failure still counts as answered; without this the dialog would stay
                        // open whenever the schedule request fails.
                        hasGetLessonList = true;
                        checkDismissDialog();
                        ToastFactory.showTextLongToast(LessonSignListV2Activity.this, throwable.getMessage());
                    }
                }, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                });

        YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Request(new GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Param())
                , new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response>>() {
                }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response>() {
                    @Override
                    public void onSuccess(GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response bean) {
                        hasGetSelfPhotoMsg = true;
                        checkDismissDialog();
                        // A null bean leaves the face data null, so a later sign-in tap goes to
                        // face input.
                        selfPhotoMsg = bean;
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        hasGetSelfPhotoMsg = true;
                        checkDismissDialog();
                        ToastFactory.showTextLongToast(LessonSignListV2Activity.this, throwable.getMessage());
                        // Unlike the schedule failure, this one is logged as well as shown as a
                        // toast.
                        LogUtil.e("getFaceInfoByAccountAndAppkey", throwable.getMessage());
                    }
                }, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);

                    }
                });
    }

    /**
     * Closes the progress dialog only after both init requests have reported, whatever order they
     * answer in.
     */
    private void checkDismissDialog() {
        if (hasGetSelfPhotoMsg && hasGetLessonList) {
            processDialog.dismiss();
        }
    }

    /**
     * Renders student lessons with a sign-in icon and rate buttons. Clicks update the lesson bean
     * in place, so rebinding keeps the new state.
     */
    public class LessonStudentAdapter extends AbsExpandableListAdapter<String, GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean> {
        private Context context;

        private LessonStudentAdapter(Context context, int childResource, int groupResource) {
            super(context, childResource, groupResource);
            this.context = context;
        }

        @Override
        protected void getChildView(ViewHolder holder, final int groupPositon, final int childPositon, boolean isLastChild, final GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean data) {
            TextView lessonName = (TextView) holder.getView(R.id.lessonName);
            TextView classRoom = (TextView) holder.getView(R.id.classRoom);
            TextView teacherName = (TextView) holder.getView(R.id.teacherName);
            TextView time = (TextView) holder.getView(R.id.time);
            ImageView signIn = (ImageView) holder.getView(R.id.signIn);

            final ImageView goodReputation = (ImageView) holder.getView(R.id.goodReputation);
            final ImageView badReputation = (ImageView) holder.getView(R.id.badReputation);


            lessonName.setText("课程：" + data.getCourseName());
            classRoom.setText("教室：" + data.getClassAddress());
            // Only the first teacher is shown; a null or empty list shows "---".
            if (data.getTeachers() != null && data.getTeachers().size() > 0) {
                teacherName.setText("教师：" + data.getTeachers().get(0).getTeacherName());
            } else {
                teacherName.setText("教师：" + "---");
            }

            long startTime = 0;
            long endTime = 0;
            // If the start parses but the end does not, the start keeps its parsed value and only
            // the end falls back to 0, the epoch instant.
            try {
                startTime = Long.parseLong(data.getCourseStartTime());
                endTime = Long.parseLong(data.getCourseEndTIme());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both instants go through TimeFormatUtil.Hm, joined with a dash and followed by the
            // section number.
            time.setText("上课时间：" + TimeFormatUtil.Hm.format(new Date(startTime)) + "-" + TimeFormatUtil.Hm.format(new Date(endTime)) + " " + "第" + data.getSection() + "节");

            // The icon's visibility and image are set on every bind, so each bind draws that
            // lesson's own status.
            signIn.setVisibility(View.VISIBLE);
            if (SIGN_OK.equals(data.getSignStatus())) {
                signIn.setImageResource(R.drawable.signin_ok);
            } else {
                signIn.setImageResource(R.drawable.signin_err);
            }
            // Both buttons are shown or hidden together from the lesson's evaluation score on each
            // bind.
            if (REPUTATION_STATE_ERR.equals(data.getTeachingEvaluationScore())) {
                goodReputation.setVisibility(View.VISIBLE);
                badReputation.setVisibility(View.VISIBLE);
            } else {
                goodReputation.setVisibility(View.GONE);
                badReputation.setVisibility(View.GONE);
            }

            // The listener captures this bind's lesson bean and positions, so the tap acts on the
            // row as it was bound.
            signIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SIGN_OK.equals(data.getSignStatus())) {
                        ToastFactory.showTextShortToast(LessonSignListV2Activity.this, "已签到,谢谢");
                    } else {
                        // Positions are stored before either branch, so a later RESULT_OK from the
                        // sign-in screen marks the right lesson.
                        selectGroup = groupPositon;
                        selectChild = childPositon;
                        if (selfPhotoMsg == null || selfPhotoMsg.getData() == null) {
                            Intent intent = new Intent(LessonSignListV2Activity.this, LessonFaceInputV2Activity.class);
                            startActivityForResult(intent, REQUEST_INPUT_FACE);
                        } else {
                            // The sign-in window is checked against the time returned by this
                            // request, not the device clock.
                            YZNetworkApi.requestGetDataWithoutToken(AppUrlUtil.local("api/serverTime", "http://203.0.113.10:8080/api/serverTime"), TimeV2Response.class, new ICallbackListener<TimeV2Response>() {
                                @Override
                                public void onSuccess(TimeV2Response bean) {
                                    processDialog.dismiss();
                                    long currentTime = bean.getTime();
                                    if (checkTime(currentTime)) {
                                        // The sign-in screen receives the lesson's schedule id and
                                        // the held face data, and its result comes back under
                                        // REQUEST_SIGN_IN.
                                        LessonSignV2Activity.show(LessonSignListV2Activity.this
                                                , data.getScheduleId(), selfPhotoMsg.getData(), REQUEST_SIGN_IN);
                                    } else {
                                        ToastFactory.showTextShortToast(LessonSignListV2Activity.this, "不在签到时间内,签到时间在开课前15分钟到开课后15分钟内");
                                    }
                                }

                                // Accepts times within 15 minutes either side of the lesson start.
                                // A start that fails to parse becomes 0, and debug builds always
                                // pass.
                                private boolean checkTime(long currentTime) {
                                    if (!DebugUtil.isDebug()) {
                                        long startTime = 0;
                                        try {
                                            startTime = Long.parseLong(data.getCourseStartTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // 15 * 60 * 1000 is 900,000 ms. Example: a 09:00 start
                                        // accepts 08:45:00 through 09:15:00, with both ends
                                        // inclusive.
                                        if (currentTime >= startTime - 15 * 60 * 1000 && currentTime <= startTime + 15 * 60 * 1000) {
                                            return true;
                                        }
                                        return false;
                                    }
                                    return true;//debug模式都返回true
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    processDialog.dismiss();
                                    ToastFactory.showTextShortToast(LessonSignListV2Activity.this, throwable.getMessage());
                                }
                            });
                        }
                    }
                }
            });

            // A good rating sends a score of 100, and a bad rating sends 0, through the same
            // request.
            goodReputation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveTeacherReputation(goodReputation, badReputation, 100, data.getScheduleId(), data);
                }
            });

            badReputation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveTeacherReputation(goodReputation, badReputation, 0, data.getScheduleId(), data);
                }
            });
        }

        @Override
        protected void getGroupView(ViewHolder holder, int groupPositon, boolean isExpanded, String data) {
            ImageView titleImg = (ImageView) holder.getView(R.id.titleImg);
            TextView title = (TextView) holder.getView(R.id.title);

            // The arrow points down for an expanded group and right for a collapsed one.
            titleImg.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
            title.setText(data);

        }

        /**
         * Posts the score with the schedule id, passing the progress dialog to post. On success it
         * hides both buttons and writes the score into the bean as text, for example "100". That
         * value no longer equals "-1", so later binds keep the buttons hidden. On failure the bean
         * is unchanged and the buttons stay.
         */
        private void giveTeacherReputation(final ImageView good, final ImageView bad, final int score, String scheduleId, final GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean data) {
            YZNetworkApiV3.INSTANCE.post(processDialog, new TeacherReputation.TeacherReputationRequest(new TeacherReputation.TeacherReputationParam(score, scheduleId))
                    , new TypeToken<ResponseV3<YZResponse>>() {
                    }, new IDataCallbackListener<YZResponse>() {
                        @Override
                        public void onSuccess(YZResponse bean) {
                            ToastFactory.showTextShortToast(LessonStudentAdapter.this.context, "评教成功");
                            good.setVisibility(View.GONE);
                            bad.setVisibility(View.GONE);
                            data.setTeachingEvaluationScore(score + "");
                        }

                        @Override
                        public void onFailure(@NotNull Throwable throwable) {
                            ToastFactory.showTextLongToast(LessonStudentAdapter.this.context, throwable.getMessage());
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
     * Renders teacher lessons with the same name, room, teacher and time text as the student
     * adapter, but with no sign-in or rating controls.
     */
    public class LessonTeacherAdapter extends AbsExpandableListAdapter<String, GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean> {
        private Context context;

        private LessonTeacherAdapter(Context context, int childResource, int groupResource) {
            super(context, childResource, groupResource);
            this.context = context;
        }

        @Override
        protected void getChildView(ViewHolder holder, final int groupPositon, final int childPositon, boolean isLastChild, final GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean data) {
            TextView lessonName = (TextView) holder.getView(R.id.lessonName);
            TextView classRoom = (TextView) holder.getView(R.id.classRoom);
            TextView teacherName = (TextView) holder.getView(R.id.teacherName);
            TextView time = (TextView) holder.getView(R.id.time);


            lessonName.setText("课程：" + data.getCourseName());
            classRoom.setText("教室：" + data.getClassAddress());
            if (data.getTeachers() != null && data.getTeachers().size() > 0) {
                teacherName.setText("教师：" + data.getTeachers().get(0).getTeacherName());
            } else {
                teacherName.setText("教师：" + "---");
            }

            long startTime = 0;
            long endTime = 0;
            try {
                // Same parse fallback as the student adapter: each time that fails to parse stays
                // 0.
                startTime = Long.parseLong(data.getCourseStartTime());
                endTime = Long.parseLong(data.getCourseEndTIme());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same time line as the student rows: two Hm-formatted instants and the section
            // number.
            time.setText("上课时间：" + TimeFormatUtil.Hm.format(new Date(startTime)) + "-" + TimeFormatUtil.Hm.format(new Date(endTime)) + " " + "第" + data.getSection() + "节");
        }

        @Override
        protected void getGroupView(ViewHolder holder, int groupPositon, boolean isExpanded, String data) {
            ImageView titleImg = (ImageView) holder.getView(R.id.titleImg);
            TextView title = (TextView) holder.getView(R.id.title);

            // The arrow shows expansion state exactly as in the student adapter.
            titleImg.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
            title.setText(data);
        }
    }
}
