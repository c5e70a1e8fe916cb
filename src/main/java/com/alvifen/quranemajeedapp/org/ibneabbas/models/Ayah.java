/*
 * Holds one ayah's texts and flags as set by the caller and derives display strings when they are
 * read. The getters add ruku-end and sajda markers and turn null fields into empty strings,
 * leaving the stored values unchanged. Arabic text is formatted through whichever Arabic font
 * Settings reports as selected, while the share text always goes through the PDMS formatter. It
 * implements Serializable, so instances can be written with Java serialization.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

import android.content.Context;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.io.Serializable;

public class Ayah implements Serializable {
    private Integer ayahNumber;
    private Integer surahNumber;
    private String surahName;
    private String ayahText;
    private String ayahTextForShare;
    private String translation;
    private String tafseer;
    private String words;
    private String ayahInfo;
    /**
     * Both flags are boxed, and getTranslation, getSimpleTranslation and isRukuEnd unbox them, so
     * they must be set before those calls.
     */
    private Boolean rukuEnd;
    private Boolean sajdaAyat;

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public String getAyahText(Context context) {
        return Settings.ArabicFont.getSelectedArabicFontEnum(context).formatAyah(this.ayahText, this.rukuEnd, this.sajdaAyat);
    }

    public void setAyahText(String ayahText) {
        this.ayahText = ayahText;
    }

    public String getAyahTextForShare() {
        return Settings.ArabicFont.PDMS.formatForShare(this.ayahNumber, this.ayahTextForShare, this.rukuEnd, this.sajdaAyat);
    }

    public void setAyahTextForShare(String ayahTextForShare) {
        this.ayahTextForShare = ayahTextForShare;
    }

    public String getTranslation() {
        // Text that TextUtil.isEmpty rejects gives "" with no markers. Otherwise U+06DE follows
        // four spaces for a sajda ayah, then U+060F follows two spaces at a ruku end, so an ayah
        // with both flags reads text, sajda mark, ruku mark.
        return TextUtil.isEmpty(translation) ? "" : translation + (sajdaAyat ? "    \u06de" : "") + (rukuEnd ? "  \u060f" : "");
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getSimpleTranslation() {
        // Unlike getTranslation, only a null translation gives "". Digits are stripped through
        // TextUtil.removeDigits, and only the ruku-end mark is ever appended, never the sajda
        // mark.
        return translation == null ? "" : TextUtil.removeDigits(translation) + (rukuEnd ? "  \u060f" : "");
    }

    public String getTafseer() {
        return tafseer == null ? "" : tafseer;
    }

    public void setTafseer(String tafseer) {
        this.tafseer = tafseer;
    }

    public String getWords() {
        // Trims both ends and collapses each run of spaces to one, e.g. "  a   b " becomes "a b";
        // tabs and newlines are kept.
        return words == null ? "" : this.words.trim().replaceAll(" +", " ");
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getAyahInfo() {
        return ayahInfo == null ? "" : ayahInfo;
    }

    public void setAyahInfo(String ayahInfo) {
        this.ayahInfo = ayahInfo;
    }

    public String getSurahName() {
        return surahName == null ? "" : surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public void setRukuEnd(Boolean rukuEnd) {
        this.rukuEnd = rukuEnd;
    }

    public boolean isRukuEnd() {
        return rukuEnd;
    }

    public void setSajdaAyat(Boolean sajdaAyat) {
        this.sajdaAyat = sajdaAyat;
    }
}
