/*
 * Callback interface with one method, reSumePlay, which implementers supply for callers to invoke.
 */
package com.belmedex.englishsubtitle.dict;

public interface DimissDialogTranslate {
    void reSumePlay();
}
