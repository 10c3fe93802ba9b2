// Part of the NewPipe Extractor stand-in: the app-supplied fetcher the extractor loads pages with.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public abstract class Downloader {
    /** Returns the body of the page at url. */
    public abstract String download(String url) throws IOException, ReCaptchaException;
}
