// Stand-in for ExoPlayer 2's Timeline and Timeline.Window (only named by the app).
package com.google.android.exoplayer2;

public class Timeline {
    public static final class Window {
    }
}
