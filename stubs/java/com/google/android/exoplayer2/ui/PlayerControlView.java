// Stand-in for ExoPlayer 2's PlayerControlView: only its VisibilityListener type is used.
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
