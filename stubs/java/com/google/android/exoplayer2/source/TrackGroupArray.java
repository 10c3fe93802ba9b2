// Stand-in for ExoPlayer 2's TrackGroupArray (only named by a listener callback).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
