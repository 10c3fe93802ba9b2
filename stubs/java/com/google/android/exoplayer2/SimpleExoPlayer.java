// Stand-in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; its position runs on the system clock while playing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer, which reports failures and moves to STATE_ENDED when the media ends, this stub
 * never ends or fails: prepare goes straight to ready on the next turn of the main looper, the
 * clock in getCurrentPosition runs on past any duration, and getPlaybackError always returns null.
 */
public class SimpleExoPlayer implements Player {
    public final DefaultTrackSelector trackSelector;
    /** The source last given to prepare. */
    public MediaSource mediaSource;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = STATE_IDLE, window;
    private long position, since;

    SimpleExoPlayer(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        mark();
        if (resetPosition) {
            window = 0;
            position = 0;
        }
        state = STATE_BUFFERING;
        handler.post(() -> {
            if (state != STATE_BUFFERING) return;
            mark();
            state = STATE_READY;
            for (EventListener l : listeners) {
                l.onLoadingChanged(false);
                l.onPlayerStateChanged(playWhenReady, STATE_READY);
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady == this.playWhenReady) return;
        mark();
        this.playWhenReady = playWhenReady;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    public void seekTo(long positionMs) {
        seekTo(window, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        mark();
        window = windowIndex;
        position = positionMs;
        handler.post(() -> {
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                l.onSeekProcessed();
            }
        });
    }

    public void release() {
        mark();
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Fixes the position reached so far as the new starting point of the clock. */
    private void mark() {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return position + (state == STATE_READY && playWhenReady ? SystemClock.uptimeMillis() - since : 0);
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public int getCurrentWindowIndex() {
        return window;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public ExoPlaybackException getPlaybackError() {
        return null;
    }
}
