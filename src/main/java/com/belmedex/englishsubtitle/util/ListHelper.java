package com.belmedex.englishsubtitle.util;

import android.content.Context;

import com.belmedex.englishsubtitle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

public class ListHelper {

    /**
     * Both lists (either may be null) in one list sorted by resolution, highest first unless
     * ascendingOrder; streams of equal resolution keep their order, muxed ones first.
     */
    public static List<VideoStream> getSortedStreamVideosList(Context context, List<VideoStream> videoStreams, List<VideoStream> videoOnlyStreams, boolean ascendingOrder) {
        List<VideoStream> list = new ArrayList<>();
        if (videoStreams != null) list.addAll(videoStreams);
        if (videoOnlyStreams != null) list.addAll(videoOnlyStreams);
        Collections.sort(list, (a, b) -> ascendingOrder
                ? resolution(a.getResolution()) - resolution(b.getResolution())
                : resolution(b.getResolution()) - resolution(a.getResolution()));
        return list;
    }

    /**
     * Index of the first stream in the default resolution, else of the highest one below it,
     * else 0.
     */
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        int target = resolution(context.getString(R.string.default_resolution_value));
        int index = 0, best = -1;
        for (int i = 0; i < videoStreams.size(); i++) {
            int r = resolution(videoStreams.get(i).getResolution());
            if (r <= target && r > best) {
                best = r;
                index = i;
            }
        }
        return index;
    }

    /** The number before "p", e.g. 720 for "720p60". */
    private static int resolution(String label) {
        return Integer.parseInt(label.substring(0, label.indexOf('p')));
    }
}
