/*
 * Mutable record of one parah's number, name, ayah count and English name. The two name getters
 * return the stored text trimmed of surrounding whitespace. They call trim on the field directly,
 * so both names must be set before they are read.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class ParahInfo {
    private Integer parahNumber;
    private String parahName;
    private Integer ayahCount;
    private String nameEnglish;

    public Integer getParahNumber() {
        return parahNumber;
    }

    public void setParahNumber(Integer parahNumber) {
        this.parahNumber = parahNumber;
    }

    public String getParahName() {
        return parahName.trim();
    }

    public void setParahName(String parahName) {
        this.parahName = parahName;
    }

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    public String getNameEnglish() {
        return nameEnglish.trim();
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }
}
