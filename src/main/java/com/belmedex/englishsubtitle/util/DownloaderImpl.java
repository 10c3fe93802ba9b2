/*
 * Sends plain GET requests for the NewPipe extractor with a fixed user agent and the extractor's
 * preferred language. It turns error statuses into exceptions and returns the body decoded as
 * UTF-8. Instances come only from init.
 */
package com.belmedex.englishsubtitle.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

/**
 * Fetches pages for the NewPipe extractor over HTTP, as a browser would.
 */
public class DownloaderImpl extends Downloader {

    /**
     * The browser-like string that init uses when it is given null.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:68.0) Gecko/20100101 Firefox/68.0";

    private final String userAgent;

    private DownloaderImpl(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * A null user agent means the browser-like default.
     */
    public static DownloaderImpl init(String userAgent) {
        return new DownloaderImpl(userAgent == null ? USER_AGENT : userAgent);
    }

    /**
     * HTTP 429 means the site wants a captcha; any other error status is an IOException.
     */
    @Override
    public String download(String url) throws IOException, ReCaptchaException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        // Asks the server for pages in the localization NewPipe is set to.
        connection.setRequestProperty("Accept-Language", NewPipe.getPreferredLocalization().getLocalizationCode());
        // getResponseCode sends the request; the status is checked before reading because
        // getInputStream throws on an error status.
        int code = connection.getResponseCode();
        if (code == 429) {
            throw new ReCaptchaException("reCaptcha challenge requested: " + url);
        }
        // Codes below 400 fall through and their body is read.
        if (code >= 400) {
            throw new IOException("HTTP " + code + ": " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding the whole body once at the end keeps a multibyte character intact even when
            // it is split across two chunks.
            return out.toString("UTF-8");
        }
    }
}
