// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: a bandwidth meter fed as a transfer listener.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
