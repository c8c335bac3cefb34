// Stand-in for tv.danmaku.ijk.media.example.activities.VideoActivity of ijkplayer's example app
// (not published): a screen titled with the video's title that plays the path in the stand-in
// IjkMediaPlayer and closes when the video completes or can't be read.
package tv.danmaku.ijk.media.example.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoActivity extends Activity {

    private IjkMediaPlayer player;

    public static void intentTo(Context context, String videoPath, String videoTitle) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("videoTitle"));
        SurfaceView surface = new SurfaceView(this);
        surface.setBackgroundColor(Color.BLACK);
        setContentView(surface);
        player = new IjkMediaPlayer();
        player.setDisplay(surface.getHolder());
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                finish();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                finish();
                return true;
            }
        });
        player.setDataSource(getIntent().getStringExtra("videoPath"));
        player.prepareAsync();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
