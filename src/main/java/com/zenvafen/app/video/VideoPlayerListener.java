package com.zenvafen.app.video;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Everything a screen hears from the player of {@link MyIjkVideoView}, in one listener.
 */
public abstract class VideoPlayerListener implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnVideoSizeChangedListener {
}
