/*
 * Callback that CustomSpanWordUtils calls with the word the user tapped.
 */
package com.belmedex.englishsubtitle.dict;

public interface TranslateWordListenner {
    void translateWord(final String word);
}
