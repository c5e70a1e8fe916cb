package com.alvifen.quranemajeedapp.org.ibneabbas.data;

/**
 * A saved mushaf position: the surah (or parah) number and the scroll offset.
 */
public class MushafBookmark {
    /**
     * Both values are fixed at construction; a new position needs a new object.
     */
    private final Integer surahNumber;
    private final Integer scrollY;

    public MushafBookmark(Integer surahNumber, Integer scrollY) {
        this.surahNumber = surahNumber;
        this.scrollY = scrollY;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getScrollY() {
        return scrollY;
    }
}
