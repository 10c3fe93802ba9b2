// Stand-in for ExoPlayer 2's CacheDataSource: its flag and event listener type.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    public interface EventListener {
    }
}
