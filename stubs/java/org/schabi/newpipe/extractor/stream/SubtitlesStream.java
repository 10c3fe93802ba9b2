// Part of the NewPipe Extractor stand-in: one subtitle track.
package org.schabi.newpipe.extractor.stream;

public class SubtitlesStream {
    private final String languageTag;
    private final String url;

    public SubtitlesStream(String languageTag, String url) {
        this.languageTag = languageTag;
        this.url = url;
    }

    /** For example "en". */
    public String getLanguageTag() {
        return languageTag;
    }

    public String getUrl() {
        return url;
    }
}
