/*
 * Narrows the NotesViewActivity list to one surah, taken from the surahNumber extra (1 when
 * missing), and tells the rows to hide the surah number.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes;

import android.os.Bundle;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;

import java.util.List;

/**
 * The notes of one surah (extra surahNumber), on the list screen of all notes.
 */
public class NoteHeadingsViewActivity extends NotesViewActivity {

    private Integer surahNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, which builds the toolbar through getTitleText and so
        // reads this field.
        surahNumber = Integer.parseInt(AyahUtil.getInputParam(getIntent(), "surahNumber", "1"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitleText() {
        SurahInfo surahInfo = new AyahTextService().getSurahInfoBySurah(context, surahNumber);
        // If no surah info is found, the name is left out, for example "Notes: 2".
        return "Notes: " + (null == surahInfo ? "" : surahInfo.getNameEnglish() + " ") + surahNumber;
    }

    @Override
    protected List<Note> getNotes() {
        return notesTextService.getNoteListBySurah(context, surahNumber);
    }

    @Override
    protected boolean isHideSurahNumber() {
        return true;
    }
}
