// Stand-in for ExoPlayer 2's PlayerView: renders nothing; a tap shows or hides its controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * A flag stands for the controller: nothing is drawn, and it never hides itself after a timeout as
 * ExoPlayer's controller does.
 */
public class PlayerView extends FrameLayout {
    private Player player;
    private PlayerControlView.VisibilityListener visibilityListener;
    private boolean controllerVisible;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        controllerVisible = !controllerVisible;
        if (visibilityListener != null) visibilityListener.onVisibilityChange(controllerVisible ? VISIBLE : GONE);
        return true;
    }
}
