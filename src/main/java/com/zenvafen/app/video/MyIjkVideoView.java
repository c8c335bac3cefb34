/*
 * Wraps an ijk media player around a full-size SurfaceView that the view creates itself. The
 * surface callback attaches the current player's display when the surface appears and detaches it
 * when the surface goes. setVideoPath attaches the display at once if the surface is already
 * valid, so the player may be made before or after the surface exists. The playback methods
 * forward to the player, and while there is none they do nothing or return 0 or false. release
 * ends the player and clears the field, which leaves the view idle until the next setVideoPath.
 */
package com.zenvafen.app.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video surface with its ijk player: setVideoPath prepares the video, and the listener hears
 * the player's events (it may be set before or after the path).
 */
public class MyIjkVideoView extends FrameLayout {

    private final SurfaceView surfaceView;
    /**
     * Null before setVideoPath, after release, and after a failed setDataSource.
     */
    private IMediaPlayer mediaPlayer;
    private VideoPlayerListener listener;

    public MyIjkVideoView(Context context) {
        this(context, null);
    }

    public MyIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    // Covers a player that was made before the surface existed.
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // the player follows the surface by itself
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    // Keeps the player from drawing to a destroyed surface; surfaceCreated
                    // attaches it again when a new surface appears.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Drops any player playing before and prepares the video at path in a new one.
     */
    public void setVideoPath(String path) {
        // Releasing first keeps at most one player per view.
        release();
        mediaPlayer = new IjkMediaPlayer();
        // Hooked before prepareAsync, so the prepared event reaches a listener that is already
        // set.
        listenTo(mediaPlayer);
        if (surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            // Reported as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO, then the player is
            // released, so mediaPlayer is null again.
            if (listener != null) {
                listener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
            }
            release();
            return;
        }
        // Returns before the video is ready; the listener's onPrepared tells when it is.
        mediaPlayer.prepareAsync();
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
        // A listener set after setVideoPath is hooked into the existing player; one set earlier is
        // hooked by setVideoPath.
        if (mediaPlayer != null) {
            listenTo(mediaPlayer);
        }
    }

    private void listenTo(IMediaPlayer player) {
        // The one listener is registered for all seven events, so VideoPlayerListener has to
        // implement each of these listener types.
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnInfoListener(listener);
    }

    public long getDuration() {
        // 0 while there is no player.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void seekTo(long msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
