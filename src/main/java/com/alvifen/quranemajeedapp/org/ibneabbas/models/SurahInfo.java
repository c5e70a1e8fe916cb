/*
 * Mutable record of one surah's number, ayah count, Arabic and English names, and a type string.
 * The name getters replace every double quote with a single quote on each read, so a stored A "B"
 * reads back as A 'B' while the field keeps its quotes. They dereference the field directly, so
 * both names must be set before they are read.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class SurahInfo {
    private Integer surahNumber;
    private Integer ayahCount;
    private String nameArabic;
    private String nameEnglish;
    private String type;

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    public String getNameArabic() {
        return nameArabic.replace("\"", "'");
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish.replace("\"", "'");
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
