package com.alvifen.quranemajeedapp.org.ibneabbas.data;

/**
 * A saved mushaf position: the surah (or parah) number and the scroll offset, which the
 * bookmark screens keep in the ruku number field.
 */
public class MushafBookmark {
    private final Integer surahNumber;
    private final Integer rukuNumber;

    public MushafBookmark(Integer surahNumber, Integer rukuNumber) {
        this.surahNumber = surahNumber;
        this.rukuNumber = rukuNumber;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getRukuNumber() {
        return rukuNumber;
    }
}
