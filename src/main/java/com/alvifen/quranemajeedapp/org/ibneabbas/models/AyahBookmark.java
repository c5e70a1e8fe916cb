/*
 * Immutable value pairing a surah number and an ayah number with text the caller has already
 * formatted; all three are fixed in the constructor, nulls are stored as given, and nothing is
 * changed on read.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class AyahBookmark {
    private final Integer surahNumber;
    private final Integer ayahNumber;
    private final String formattedText;

    public AyahBookmark(Integer surahNumber, Integer ayahNumber, String formattedText) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
        this.formattedText = formattedText;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public String getFormattedText() {
        return formattedText;
    }
}
