// Stand-in for ExoPlayer 2's PlaybackParameters (only named by a listener callback).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
