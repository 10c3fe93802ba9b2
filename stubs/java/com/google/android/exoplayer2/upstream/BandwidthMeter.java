// Stand-in for ExoPlayer 2's BandwidthMeter: what adaptive track selection would read.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
