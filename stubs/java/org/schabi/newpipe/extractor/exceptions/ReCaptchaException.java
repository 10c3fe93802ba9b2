// Part of the NewPipe Extractor stand-in: the site asks for a captcha (too many requests).
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends ExtractionException {
    public ReCaptchaException(String message) {
        super(message);
    }
}
