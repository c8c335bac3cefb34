// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer of ijkplayer (not served by Maven
// Central; the real one is native code). It decodes and draws nothing: prepareAsync reads the
// source's length and picture size where the platform's MediaMetadataRetriever can tell them (an
// unreadable source is reported to the error listener), then tells the listener it is prepared;
// start runs a clock from the current position and tells the listener it completed when the clock
// reaches the length (at once for a source of unknown length). Listeners are told on the main
// thread.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.HashMap;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };
    private SurfaceHolder display;
    private String path;
    private long duration;
    /**
     * Position when the clock last started or stopped.
     */
    private long position;
    private long startedAt;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;

    /**
     * The real player loads its native libraries here; this one has none to load.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * The real player starts native profiling here; this one has no native code to profile.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        final String source = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int width = 0;
                int height = 0;
                long length = 0;
                boolean readable = true;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (source.contains("://")) {
                        retriever.setDataSource(source, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(source);
                    }
                    length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    readable = false;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing left to free
                    }
                }
                final boolean ok = readable;
                final long total = length;
                final int w = width;
                final int h = height;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        prepared(ok, total, w, h);
                    }
                });
            }
        }).start();
    }

    private void prepared(boolean readable, long length, int width, int height) {
        if (!readable) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        duration = length;
        position = 0;
        if (onVideoSizeChangedListener != null && width > 0 && height > 0) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    @Override
    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(completion, Math.max(0, duration - position));
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        pause();
        display = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + SystemClock.elapsedRealtime() - startedAt);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * This player has no rendering events to tell, so the listener is never called.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
