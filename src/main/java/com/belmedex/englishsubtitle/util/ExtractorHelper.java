package com.belmedex.englishsubtitle.util;

import io.reactivex.Single;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public class ExtractorHelper {

    /**
     * Extracts the video page at url when subscribed; only YouTube (service 0) exists and
     * nothing is cached, so serviceId and forceLoad change nothing.
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> StreamInfo.getInfo(url));
    }
}
