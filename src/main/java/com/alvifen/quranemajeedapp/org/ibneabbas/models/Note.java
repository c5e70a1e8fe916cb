/*
 * Mutable record of one note attached to a surah and ayah. The two numbers are fixed at
 * construction, while the text, category, heading, surah name and marked words can change. Three
 * constructors fill different subsets: all fields, all but the marked words, or only the marked
 * words, leaving the rest null.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class Note {
    private final Integer surahNumber;
    private final Integer ayahNumber;
    private String note;
    private String category;
    private String heading;
    private String surahName;
    private String markedWords;

    public Note(Integer surahNumber, Integer ayahNumber, String note, String category, String heading, String surahName, String markedWords) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
        this.note = note;
        this.heading = heading;
        this.category = category;
        this.surahName = surahName;
        this.markedWords = markedWords;
    }

    public Note(Integer surahNumber, Integer ayahNumber, String note, String category, String heading, String surahName) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
        this.note = note;
        this.heading = heading;
        this.category = category;
        this.surahName = surahName;
    }

    /**
     * The note and heading stay null here, and getNoteForDisplay renders each null as the text
     * null.
     */
    public Note(Integer surahNumber, Integer ayahNumber, String markedWords) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
        this.markedWords = markedWords;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String noteText) {
        this.note = noteText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String noteCategory) {
        this.category = noteCategory;
    }

    public String getNoteForDisplay() {
        // Joins heading and note with a colon and a space, e.g. heading "Intro" and note "Read"
        // give "Intro: Read"; no null substitution is done.
        return this.heading + ": " + this.note;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String noteHeading) {
        this.heading = noteHeading;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getMarkedWords() {
        // Uses the same normalization as Ayah.getWords: both ends trimmed, runs of spaces
        // collapsed to one, and null read as "".
        return markedWords == null ? "" : this.markedWords.trim().replaceAll(" +", " ");
    }

    public void setMarkedWords(String markedWords) {
        this.markedWords = markedWords;
    }
}
