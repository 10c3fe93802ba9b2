// Stand-in for ExoPlayer 2's HttpDataSource: only its Factory type is used.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
