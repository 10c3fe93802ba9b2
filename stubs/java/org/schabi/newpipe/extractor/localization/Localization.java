// Part of the NewPipe Extractor stand-in: the language and country requests are made for.
package org.schabi.newpipe.extractor.localization;

public class Localization {
    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    /** For example "en-US". */
    public String getLocalizationCode() {
        return languageCode + "-" + countryCode;
    }
}
