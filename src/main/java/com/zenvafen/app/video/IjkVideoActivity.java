/*
 * Plays one video from a URL passed in the intent's message bundle, through an ijkplayer-based
 * MyIjkVideoView with its own overlay controls. initView reads the bundle and shows a closing
 * dialog when the URL is empty; otherwise it loads the native player and sets the path. It then
 * installs a player listener and a touch handler: vertical drags change volume or window
 * brightness, horizontal drags seek, and a short tap toggles the controls. initData starts two
 * Timers that post messages to handler on the main thread, to hide the controls (what 0) or
 * refresh time and progress (what 200). The buttons only request an orientation;
 * onConfigurationChanged applies the layout and sets landscape, and onDestroy cancels both timers
 * and releases the player.
 */
package com.zenvafen.app.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvafen.app.BaseActivity;
import com.zenvafen.app.R;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放
 */
public class IjkVideoActivity extends BaseActivity {

    /**
     * Fields annotated with Bind are filled by the ViewBinder from the inflated layout and set
     * back to null by its unbind, so they hold views only while the activity is bound.
     */
    @Bind(R.id.video_text_layout)
    RelativeLayout video_text_layout;
    @Bind(R.id.video_text)
    TextView video_text;
    @Bind(R.id.video_headLayout)
    RelativeLayout video_headLayout;
    @Bind(R.id.video_tvTitle)
    TextView video_tvTitle;
    @Bind(R.id.video_layout_2)
    RelativeLayout video_layout_2;
    @Bind(R.id.video_top_layout)
    RelativeLayout video_top_layout;
    @Bind(R.id.video_top_back)
    ImageView video_top_back;
    @Bind(R.id.video_top_title)
    TextView video_top_title;
    @Bind(R.id.video_bottom_layout)
    RelativeLayout video_bottom_layout;
    @Bind(R.id.times)
    TextView times;
    @Bind(R.id.video_pro)
    ProgressBar video_pro;
    @Bind(R.id.video_fill)
    ImageView video_fill;
    @Bind(R.id.play_or_stop)
    ImageView play_or_stop;
    @Bind(R.id.video_luminance)
    RelativeLayout video_luminance;
    @Bind(R.id.video_luminance_pro)
    ProgressBar video_luminance_pro;
    @Bind(R.id.video_volume)
    RelativeLayout video_volume;
    @Bind(R.id.video_volume_pro)
    ProgressBar video_volume_pro;
    @Bind(R.id.video_seek_layout)
    RelativeLayout video_seek_layout;
    @Bind(R.id.video_seek_layout_text)
    TextView video_seek_layout_text;
    @Bind(R.id.video_lock)
    ImageView video_lock;
    @Bind(R.id.my_video_view)
    MyIjkVideoView videoView;

    /**
     * Log tag shared by every Log.i call in this class, including those in the player listener and
     * the touch handler.
     */
    private String TAG = "ijk监听器";
    private String title;
    private String account;
    private String id = "";
    /**
     * Whole seconds to skip once playback is prepared. onPrepared seeks only when the value is
     * nonzero and skipSeconds * 1000 is below the duration: 90 on a ten-minute video seeks to
     * 90000 ms, while 700 on the same video is ignored.
     */
    private long skipSeconds = 0;
    /**
     * When false, a rightward drag still shows the seek overlay but never seeks; leftward drags
     * seek regardless of this flag.
     */
    private boolean canForward = false;//判断是否允许手势快进机器拖动到最后
    /**
     * Playback position in whole seconds, captured on ACTION_DOWN. Every horizontal move computes
     * its target from this value rather than from the live position, so successive moves don't
     * compound.
     */
    private int nowtime = 0;
    private boolean isready = false;
    /**
     * Timer behind the 500 ms progress tick; cancelled and cleared in onDestroy.
     */
    private Timer uptime;
    /**
     * Timer behind the periodic hide-controls message; cancelled and cleared in onDestroy.
     */
    private Timer timer;
    private boolean updatingProgress = false;

    private AudioManager audioManager;
    /**
     * Largest STREAM_MUSIC index, read once in initView; setVolume clamps to it.
     */
    private int MaxVolume;
    /**
     * Screen size in pixels, read once in initView in whatever orientation the activity had at
     * that moment. The landscape gesture branch uses screen_height / 2 as its horizontal midpoint,
     * which is half the landscape width only when these values were read in portrait.
     */
    private int screen_width;
    private int screen_height;
    /**
     * Volume index and brightness percent sampled on ACTION_DOWN. Each move sets an absolute level
     * equal to this start value plus the drag offset.
     */
    private int mVolume;
    private int mLuminance;
    private boolean landscape = false;//屏幕旋转状态
    /**
     * Touch-down coordinates; all drag distances and the tap test are measured from them.
     */
    private float downx;
    private float downy;
    /**
     * Set by the lock button; while it is true, a tap toggles only the lock icon. Leaving
     * landscape through completion, the top back button or the Back key resets it to false.
     */
    private boolean lockScreen = false;
    private String url;

    @Override
    public int intiLayout() {
        return R.layout.activity_ijkvideolayout;
    }

    /**
     * Both back views finish the activity. The ViewBinder wires these two ids to this method
     * through debounced listeners.
     */
    @OnClick({R.id.video_back, R.id.video_ivBack})
    void click(View view) {
        switch (view.getId()) {
            case R.id.video_back:
                finish();
                break;
            case R.id.video_ivBack:
                finish();
                break;
        }
    }

    /**
     * bundle数据包括:
     * 视频地址ulr
     * 视频名称title
     * Id
     * 账号
     * skipTime跳过的秒数
     */
    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void initView() {

        // Extras come from a Bundle stored under the message key. When a key is absent, getString
        // returns null, skipTime becomes 0 and canForward becomes false. With no bundle at all,
        // every field keeps its initial value and url stays null.
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("message");
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
            // The description text is read from the content key into account.
            account = bundle.getString("content");
            url = bundle.getString("url");
            skipSeconds = bundle.getLong("skipTime", 0);
            canForward = bundle.getBoolean("canForward", false);
        }
        // Null titles become empty text, so both title views are always set.
        if (title != null) {
            video_tvTitle.setText(title);
            video_top_title.setText(title);
        } else {
            video_tvTitle.setText("");
            video_top_title.setText("");
        }

        if (account != null) video_text.setText(account);
        else video_text.setText("");

        // A null or empty URL shows a dialog instead of preparing the player; none of the audio,
        // screen-size or native setup below runs in this case.
        if (url == null || "".equals(url)) {//url为空时提示并关闭
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setIcon(R.mipmap.logo);
            builder.setMessage("URL为空");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // The dialog is not cancelable, so it can only be left through its button, which
            // finishes the activity.
            builder.setCancelable(false).create();
            builder.show();
        } else {
            //获取系统的音频服务，用来调节媒体播放的音量
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            //获取当前音频的最大音量 记录下来
            MaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //获取屏幕的宽高
            screen_width = getResources().getDisplayMetrics().widthPixels;
            screen_height = getResources().getDisplayMetrics().heightPixels;
            // The native ijkplayer libraries are loaded before the path is handed to the view.
            // native_profileBegin here is paired with native_profileEnd in onDestroy.
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            } catch (Exception e) {
                finish();
            }
            // Setting the path starts preparation; playback itself begins in the listener's
            // onPrepared.
            videoView.setVideoPath(url);
        }
        url = getIntent().getStringExtra("url");

        /**
         * 视频一些监听器
         */
        videoView.setListener(new VideoPlayerListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                Log.i(TAG, "onVideoSizeChanged: i=" + i + "  i1=" + i1 + "  i2=" + i2 + "  i3=" + i3);
            }

            // When playback ends in landscape, portrait is requested and the lock is cleared so
            // the controls can be toggled again.
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (landscape) {//全屏切换
                    IjkVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    video_lock.setImageResource(R.mipmap.alivc_screen_unlock);
                    lockScreen = false;
                }
            }

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.i(TAG, "onPrepared: " + iMediaPlayer.getDuration());
                // Shows the start time against the total length, e.g. a 125000 ms video reads
                // 00:00/02:05.
                times.setText("00:00" + "/" + timeParse(iMediaPlayer.getDuration()));
                iMediaPlayer.start();
                if (skipSeconds != 0 && skipSeconds * 1000 < videoView.getDuration()) videoView.seekTo(skipSeconds * 1000);
                // isready gates the play/pause button and the tap-to-toggle controls. updatingProgress
                // lets the 500 ms timer start posting progress updates.
                isready = true;
                updatingProgress = true;
            }

            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                Log.i(TAG, "onInfo: i=" + i + "  i1=" + i1);
                return false;
            }

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Log.i(TAG, "onError: i=" + i + "  i1=" + i1);
                // Returns false: the error is logged but not handled here.
                return false;
            }

            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                Log.i(TAG, "onSeekComplete: ");
            }

            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            }
        });

        //视频界面触摸事件
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        mLuminance = getWindowBrightness();
                        // The cast applies to the position before the division, so the value is
                        // truncated to whole seconds, e.g. 65432 ms gives 65.
                        nowtime = (int) videoView.getCurrentPosition() / 1000;
                        Log.i(TAG, "onTouch: " + nowtime);
                        downx = x;
                        downy = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //判断y轴的距离比x轴大
                        if ((Math.abs(y - downy)) > 50 && (Math.abs(y - downy) > (Math.abs(x - downx)))) {
                            if (landscape) {//全屏状态
                                // The right half of the screen controls volume and the left half
                                // controls brightness.
                                if (x > (screen_height / 2)) {//右半边,声音
                                    video_volume.setVisibility(View.VISIBLE);
                                    // The offset is negated because screen y grows downward, so an
                                    // upward drag gives a positive change.
                                    setVolume(-(y - downy), mVolume);
                                } else {//左半边亮度
                                    video_luminance.setVisibility(View.VISIBLE);
                                    setLuminance(-(y - downy), mLuminance);
                                }
                            } else {
                                if (x > (screen_width / 2)) {//右半边,声音
                                    video_volume.setVisibility(View.VISIBLE);
                                    setVolume(-(y - downy), mVolume);
                                } else {//左半边亮度
                                    video_luminance.setVisibility(View.VISIBLE);
                                    setLuminance(-(y - downy), mLuminance);
                                }
                            }
                        } else if ((Math.abs(x - downx)) > 50) {

                            video_seek_layout.setVisibility(View.VISIBLE);
                            if (((x - downx) > 50)) {
                                Log.i(TAG, "onTouch: 手指移动前进");
                                // Each pixel of horizontal drag moves 200 ms from the touch-down
                                // position. With nowtime 65 and a 100 px drag, the target is 65000
                                // + 20000 = 85000 ms, shown as 01:25.
                                long seektimes = (long) nowtime * 1000 + ((int) (x - downx) * 200);
                                if (canForward) {
                                    if (seektimes < videoView.getDuration()) {
                                        videoView.seekTo(seektimes);
                                        video_seek_layout_text.setText(timeParse(seektimes));
                                    } else {//跳到最后一秒
                                        // A target at or past the end seeks to one second before
                                        // the duration instead.
                                        videoView.seekTo((long) videoView.getDuration() - 1000);
                                        times.setText(timeParse(videoView.getDuration() - 1) + "/" + timeParse(videoView.getDuration()));
                                    }
                                }

                            } else if (((x - downx) < -50)) {
                                Log.i(TAG, "onTouch: 手指移动后退");

                                long seektimes = (long) nowtime * 1000 + ((int) (x - downx) * 200);

                                // Leftward targets use the same formula with a negative offset.
                                // With nowtime 10 and a -80 px drag, the target is -6000, which
                                // falls back to seeking to 0.
                                if (0 < seektimes) {
                                    videoView.seekTo(seektimes);
                                    video_seek_layout_text.setText(timeParse(seektimes));
                                } else {//跳到开头
                                    videoView.seekTo(0);
                                    times.setText("00:00");
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        float up_y = y - downy;
                        float up_x = x - downx;
                        // Movement under 30 px on both axes counts as a tap; a larger movement
                        // only hides the gesture overlays below.
                        if (up_x < 30 && up_x > -30 && up_y < 30 && up_y > -30) {
                            if (lockScreen) {//锁屏状态
                                // While locked, a tap only toggles the lock icon, so the other
                                // controls can't be reached.
                                if (video_lock.getVisibility() == View.VISIBLE) video_lock.setVisibility(View.GONE);
                                else video_lock.setVisibility(View.VISIBLE);
                            } else {//非锁屏状态
                                // The four controls are hidden only when all four are visible. Any
                                // mixed state is treated as hidden, and all four are shown.
                                if (video_top_layout.getVisibility() == View.VISIBLE && video_bottom_layout.getVisibility() == View.VISIBLE && video_lock.getVisibility() == View.VISIBLE && play_or_stop.getVisibility() == View.VISIBLE) {
                                    video_lock.setVisibility(View.GONE);
                                    play_or_stop.setVisibility(View.GONE);
                                    video_top_layout.setVisibility(View.GONE);
                                    video_bottom_layout.setVisibility(View.GONE);
                                } else {
                                    play_or_stop.setVisibility(View.VISIBLE);
                                    video_lock.setVisibility(View.VISIBLE);
                                    video_top_layout.setVisibility(View.VISIBLE);
                                    video_bottom_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Gesture overlays shown during MOVE are cleared on every UP, whether or
                        // not it was a tap.
                        if (video_luminance.getVisibility() == View.VISIBLE) {
                            video_luminance.setVisibility(View.GONE);
                        }
                        if (video_volume.getVisibility() == View.VISIBLE) {
                            video_volume.setVisibility(View.GONE);
                        }
                        if (video_seek_layout.getVisibility() == View.VISIBLE) {
                            video_seek_layout.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning true consumes the whole gesture, so the later MOVE and UP events keep
                // arriving here.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        //3秒后开始定时隐藏控件
        timer = new Timer();
        // The first run comes after 3000 ms, then one every 5000 ms. Each run posts what 0, which
        // hides the controls no matter when they were last shown. TimerTask runs on the timer's
        // own thread, so views are changed only inside handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }, 3000, 5000);

        //定时更新进度条
        uptime = new Timer();
        // The 500 ms tick only posts while updatingProgress is set. This keeps the time and progress bar
        // from updating before onPrepared or after a pause.
        uptime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (updatingProgress) {
                    Message message = new Message();
                    message.what = 200;
                    handler.sendMessage(message);
                }
            }
        }, 500, 500);

        //单击视频界面
        video_layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing before onPrepared. This toggle covers three controls and leaves
                // the lock icon as it is.
                if (isready) {
                    if (video_top_layout.getVisibility() == View.VISIBLE && video_bottom_layout.getVisibility() == View.VISIBLE && play_or_stop.getVisibility() == View.VISIBLE) {
                        video_top_layout.setVisibility(View.GONE);
                        play_or_stop.setVisibility(View.GONE);
                        video_bottom_layout.setVisibility(View.GONE);
                    } else {
                        video_top_layout.setVisibility(View.VISIBLE);
                        play_or_stop.setVisibility(View.VISIBLE);
                        video_bottom_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //全屏切换
        video_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the orientation is requested here. landscape and the layout change when the new
                // configuration arrives in onConfigurationChanged.
                if (!landscape) {//点击---进入横屏
                    IjkVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {//点击---进入竖屏
                    IjkVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        //播放界面的开关
        play_or_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until onPrepared. Pausing shows the play icon and keeps the button
                // visible; resuming switches to the pause icon and hides the button.
                if (isready) {
                    if (videoView.isPlaying()) {
                        play_or_stop.setImageResource(R.mipmap.alivc_playstate_play);
                        play_or_stop.setVisibility(View.VISIBLE);
                        videoView.pause();
                        // Pausing stops progress updates. Resuming sets updatingProgress again
                        // below.
                        updatingProgress = false;
                    } else {
                        play_or_stop.setImageResource(R.mipmap.alivc_playstate_pause);
                        videoView.start();
                        updatingProgress = true;
                        play_or_stop.setVisibility(View.GONE);
                    }
                }
            }
        });

        //锁屏事件
        video_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking hides the three controls only when all three are showing, and unlocking
                // shows them only when all three are hidden. In any mixed state only the icon and
                // the flag change.
                if (!lockScreen) {//解锁状态变成锁屏状态
                    video_lock.setImageResource(R.mipmap.alivc_screen_lock);

                    if (video_bottom_layout.getVisibility() == View.VISIBLE && video_top_layout.getVisibility() == View.VISIBLE && play_or_stop.getVisibility() == View.VISIBLE) {
                        video_bottom_layout.setVisibility(View.GONE);
                        play_or_stop.setVisibility(View.GONE);
                        video_top_layout.setVisibility(View.GONE);
                    }
                    lockScreen = true;
                } else {//锁屏状态解锁
                    video_lock.setImageResource(R.mipmap.alivc_screen_unlock);

                    if (video_bottom_layout.getVisibility() == View.GONE && video_top_layout.getVisibility() == View.GONE && play_or_stop.getVisibility() == View.GONE) {
                        video_bottom_layout.setVisibility(View.VISIBLE);
                        play_or_stop.setVisibility(View.VISIBLE);
                        video_top_layout.setVisibility(View.VISIBLE);
                    }
                    lockScreen = false;
                }
            }
        });

        video_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back views wired to click, this one doesn't finish the activity: it
                // requests portrait and clears the lock.
                IjkVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                video_lock.setImageResource(R.mipmap.alivc_screen_unlock);
                lockScreen = false;
            }
        });
    }

    //隐藏控件、更新播放进度
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // what 0 hides the top and bottom bars, the lock icon and the play button.
            if (msg.what == 0) {
                video_top_layout.setVisibility(View.GONE);
                video_bottom_layout.setVisibility(View.GONE);
                video_lock.setVisibility(View.GONE);
                play_or_stop.setVisibility(View.GONE);
            }
            if (msg.what == 200 && videoView != null) {
                times.setText(timeParse(videoView.getCurrentPosition()) + "/" + timeParse(videoView.getDuration()));
                // Progress is a percentage of the duration: for 200000 ms, step is 2000, and a
                // position of 50000 gives 25. Durations under 100 ms give a step of 0 and leave
                // the bar unchanged.
                long step = videoView.getDuration() / 100l;
                if (step > 0) video_pro.setProgress((int) (videoView.getCurrentPosition() / step));
            }
            if (msg.what == 300 && videoView != null) {
                videoView.isPlaying();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only requests portrait and clears the lock. It returns false without
        // calling super.onKeyDown, so this press skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && landscape) {//全屏状态
            IjkVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            video_lock.setImageResource(R.mipmap.alivc_screen_unlock);
            lockScreen = false;
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 横竖屏切换回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // landscape is set only here, from the actual orientation. The gesture split, onCompletion and
        // the Back key all read it.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // In landscape, the container fills the screen and the portrait header and text areas
            // are hidden. The in-video back button, title and lock are shown, and the window goes
            // fullscreen.
            video_headLayout.setVisibility(View.GONE);
            video_lock.setVisibility(View.VISIBLE);
            video_top_back.setVisibility(View.VISIBLE);
            video_top_title.setVisibility(View.VISIBLE);
            video_text_layout.setVisibility(View.GONE);
            video_headLayout.setVisibility(View.GONE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            landscape = true;
        } else {
            //竖屏
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(240, this));
            // Portrait restores a 240 dp tall container (720 px at densityDpi 480), the header,
            // the text area and the window decorations. The lock, top back button and title are
            // hidden.
            video_headLayout.setVisibility(View.VISIBLE);
            video_lock.setVisibility(View.GONE);
            video_text_layout.setVisibility(View.VISIBLE);
            video_top_back.setVisibility(View.GONE);
            video_top_title.setVisibility(View.GONE);
            video_headLayout.setVisibility(View.VISIBLE);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            landscape = false;
        }
    }

    /**
     * 设置高宽
     */
    private void setVideoViewScale(int width, int height) {
        // Sets the container's layout params to the given pixel size or MATCH_PARENT;
        // setLayoutParams makes the container lay out again.
        ViewGroup.LayoutParams lp = video_layout_2.getLayoutParams();
        lp.width = width;
        lp.height = height;
        video_layout_2.setLayoutParams(lp);
        lp = video_layout_2.getLayoutParams();
        lp.width = width;
        lp.height = height;
        video_layout_2.setLayoutParams(lp);
    }

    //获取当前窗口的亮度
    private int getWindowBrightness() {
        // Reads the window's own brightness override, not the system setting. A negative value,
        // such as the default no-override of -1, is raised to 0.1, so a drag without a prior
        // override starts from 10; results range from 10 to 100.
        float flo = this.getWindow().getAttributes().screenBrightness;
        if (flo > 1.0)
            flo = 1;
        else if (flo < 0.1)
            flo = 0.1f;
        return (int) (flo * 100);
    }

    //更新窗口亮度
    private void setWindowBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置当前window亮度值，值有效范围 0.0f -1.0f，如果为负值，恢复默认亮度
        float flo = brightness / 100f;
        lp.screenBrightness = flo;
        window.setAttributes(lp);
    }

    //更新亮度进度条
    private void setLuminance(float fl, int luminance) {
        // Every 10 px of vertical drag changes brightness by one percent, clamped to 0..100.
        // Starting at 40, an upward drag of 200 px gives 60.
        int i = luminance + (int) (fl / 10);
        i = i <= 100 ? i : 100;
        i = i >= 0 ? i : 0;
        Log.i(TAG, "setLuminance: " + i);
        video_luminance_pro.setProgress(i);
        setWindowBrightness(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if playing; resuming is left to the play button.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                Log.i(TAG, "onPause: ");
            }
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops new posts to handler before the player is stopped and
        // released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (uptime != null) {
            uptime.cancel();
            uptime = null;
        }
        if (videoView != null) {
            // stop and release end playback, and native_profileEnd closes the profiling begun in
            // initView.
            videoView.stop();
            videoView.release();
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * Switches the system-wide brightness mode from automatic to manual and leaves it alone when
     * it is already manual. Writing system settings needs the permission to modify them. A missing
     * setting only prints its stack trace.
     */
    public void setScrennManualMode() {
        ContentResolver resolver = getContentResolver();
        try {
            int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setVolume(float fl, int volume) {
        // Every 50 px of vertical drag changes the volume by one step, clamped to 0..MaxVolume:
        // from 5, a 120 px upward drag gives 7. Flag 0 changes the level without showing the
        // system volume UI.
        int i = volume + (int) (fl / 50);
        if (i > MaxVolume) {
            i = MaxVolume;
        } else if (i < 0) {
            i = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        video_volume_pro.setProgress(i);
    }

    public static int dp2px(float dp, Context context) {
        // Scales dp by densityDpi / 160 and rounds to the nearest pixel, so 240 dp at 480 dpi is
        // 720 px.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        float px = dp * (dpi / 160.0f);
        return (int) (px + 0.5f);
    }

    /**
     * Formats milliseconds as minutes:seconds, padding both parts to two digits. Minutes are not
     * folded into hours, so 65432 gives 01:05 and 3725000 gives 62:05.
     */
    public static String timeParse(long duration) {
        String time;
        long minute = duration / 60000;
        long seconds = (duration % 60000) / 1000;
        if (minute < 10) {
            time = "0";
        } else {
            time = "";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }
}
