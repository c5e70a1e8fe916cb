package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import java.io.Serializable;

/**
 * One search as the user entered it; passed to the readers in intents so they can highlight it.
 * A null surah number searches the whole Quran.
 */
public class AyahQueryDTO implements Serializable {

    /**
     * Every field is final and of a serializable type, so the query can travel in an intent extra
     * unchanged.
     */
    private final String searchQuery;
    private final String searchSource;
    private final String searchMatch;
    private final Integer surahNumber;

    /**
     * Nothing is checked; any argument may be null and is stored as given.
     */
    public AyahQueryDTO(String searchQuery, String searchSource, String searchMatch, Integer surahNumber) {
        this.searchQuery = searchQuery;
        this.searchSource = searchSource;
        this.searchMatch = searchMatch;
        this.surahNumber = surahNumber;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public String getSearchMatch() {
        return searchMatch;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }
}
