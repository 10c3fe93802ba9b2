// Part of the NewPipe Extractor stand-in: what one extraction of a video page found.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;

public class StreamInfo {
    private final String name;
    private final List<VideoStream> videoStreams;
    private final List<VideoStream> videoOnlyStreams;
    private final List<SubtitlesStream> subtitles;

    private StreamInfo(YoutubeStreamExtractor e) {
        name = e.getName();
        videoStreams = e.getVideoStreams();
        videoOnlyStreams = e.getVideoOnlyStreams();
        subtitles = e.getSubtitles();
    }

    /** Fetches the watch page at url through NewPipe's downloader and reads it. */
    public static StreamInfo getInfo(String url) throws IOException, ExtractionException {
        YoutubeStreamExtractor e = new YoutubeStreamExtractor(url);
        e.fetchPage();
        return new StreamInfo(e);
    }

    public String getName() {
        return name;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<SubtitlesStream> getSubtitles() {
        return subtitles;
    }
}
