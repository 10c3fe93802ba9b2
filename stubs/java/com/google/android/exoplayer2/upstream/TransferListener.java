// Stand-in for ExoPlayer 2's TransferListener: what data sources would report transfers to.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
