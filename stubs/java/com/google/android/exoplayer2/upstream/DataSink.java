// Stand-in for ExoPlayer 2's DataSink: only its Factory type is named (the cache write sink).
package com.google.android.exoplayer2.upstream;

public interface DataSink {
    interface Factory {
    }
}
