// Stand-in for ExoPlayer 2's SingleSampleMediaSource: one sample (a subtitle file) of a format at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Only keeps its arguments, whereas ExoPlayer's source loads the sample at the URI when prepared.
 */
public final class SingleSampleMediaSource implements MediaSource {
    public final Uri uri;
    public final Format format;
    public final long durationUs;
    public final DataSource.Factory dataSourceFactory;

    private SingleSampleMediaSource(Uri uri, Format format, long durationUs, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.format = format;
        this.durationUs = durationUs;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, format, durationUs, dataSourceFactory);
        }
    }
}
