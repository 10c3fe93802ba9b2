// Part of the NewPipe Extractor stand-in: reads a watch page's ytInitialPlayerResponse.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Unlike NewPipe's extractor, each format's url field is taken as given, so ciphered formats are
 * not deciphered, and only the player response embedded in the page is read.
 */
public class YoutubeStreamExtractor {
    private static final String MARK = "var ytInitialPlayerResponse = ";
    private final String url;
    private JSONObject player;

    public YoutubeStreamExtractor(String url) {
        this.url = url;
    }

    /** Downloads the page and checks that the video is playable. */
    public void fetchPage() throws IOException, ExtractionException {
        String page = NewPipe.getDownloader().download(url);
        int i = page.indexOf(MARK);
        if (i < 0) throw new ExtractionException("No player response in " + url);
        try {
            player = (JSONObject) new JSONTokener(page.substring(i + MARK.length())).nextValue();
        } catch (JSONException | ClassCastException e) {
            throw new ExtractionException("Bad player response in " + url, e);
        }
        JSONObject status = player.optJSONObject("playabilityStatus");
        if (status == null || !"OK".equals(status.optString("status")))
            throw new ContentNotAvailableException(status == null ? "No playability status" : status.optString("reason", status.optString("status")));
    }

    public String getName() {
        return player.optJSONObject("videoDetails").optString("title");
    }

    public List<VideoStream> getVideoStreams() {
        return streams("formats");
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return streams("adaptiveFormats");
    }

    public List<SubtitlesStream> getSubtitles() {
        JSONArray a = array("captions", "playerCaptionsTracklistRenderer", "captionTracks");
        List<SubtitlesStream> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.optJSONObject(i);
            list.add(new SubtitlesStream(t.optString("languageCode"), t.optString("baseUrl")));
        }
        return list;
    }

    /** Video formats of streamingData's key; audio-only adaptive formats are left out. */
    private List<VideoStream> streams(String key) {
        JSONArray a = array("streamingData", key);
        List<VideoStream> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject f = a.optJSONObject(i);
            if (f.optString("mimeType").startsWith("video/"))
                list.add(new VideoStream(f.optString("url"), f.optString("qualityLabel")));
        }
        return list;
    }

    /** The array at path in the player response, empty when any part is missing. */
    private JSONArray array(String... path) {
        JSONObject o = player;
        for (int i = 0; o != null && i < path.length - 1; i++) o = o.optJSONObject(path[i]);
        JSONArray a = o == null ? null : o.optJSONArray(path[path.length - 1]);
        return a == null ? new JSONArray() : a;
    }
}
