// Part of the NewPipe Extractor stand-in: one playable video format.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    private final String url;
    private final String resolution;

    public VideoStream(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    /** For example "720p". */
    public String getResolution() {
        return resolution;
    }
}
