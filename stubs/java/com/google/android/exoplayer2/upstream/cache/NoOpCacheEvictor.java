// Stand-in for ExoPlayer 2's NoOpCacheEvictor: an evictor that never removes anything.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
