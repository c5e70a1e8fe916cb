/*
 * Mutable bean for one search result row, filled field by field through setters with no checks, so
 * any field not set reads as null.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.data;

/**
 * One search result row. textWithAraab is set only for Quran searches, where text is the plain
 * Arabic that was matched.
 */
public class AyahSearchDTO {

    /**
     * Boxed numbers stay null until their setter runs, and unboxing an unset one throws.
     */
    private Integer surahNumber;
    private Integer ayahNumber;
    private String text;
    private String surahName;
    private String textWithAraab;

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getTextWithAraab() {
        return textWithAraab;
    }

    public void setTextWithAraab(String textWithAraab) {
        this.textWithAraab = textWithAraab;
    }
}
