package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notes and marked (difficult) words of the ayat, one row per ayah in the user database.
 */
public class NotesTextService {

    private static final String TABLE = "notes";
    /**
     * This order is the column order getNotes reads by index 0 to 6; change both together.
     */
    private static final String[] COLUMNS = {"surahnumber", "ayahnumber", "note", "category", "heading", "surahname", "markedwords"};
    private static final String WHERE_AYAH = "surahnumber = ? AND ayahnumber = ?";
    /**
     * Excludes both NULL and empty notes, so a row holding only marked words is never listed.
     */
    private static final String WHERE_HAS_NOTE = "note IS NOT NULL AND note != ''";

    /**
     * Null when the ayah has neither a note nor marked words.
     */
    public Note getCompleteNote(Context context, Integer surahNumber, Integer ayahNumber) {
        List<Note> notes = getNotes(context, WHERE_AYAH, args(surahNumber, ayahNumber));
        // The primary key allows at most one row per ayah, so the first row is the only one.
        return notes.isEmpty() ? null : notes.get(0);
    }

    /**
     * Keyed by ayah number; empty when the surah has no notes.
     */
    public Map<Integer, Note> getCompleteNotesBySurah(Context context, Integer surahNumber) {
        Map<Integer, Note> notesMap = new HashMap<Integer, Note>();
        for (Note note : getNotes(context, "surahnumber = ?", args(surahNumber))) {
            notesMap.put(note.getAyahNumber(), note);
        }
        return notesMap;
    }

    /**
     * Notes with text, in Quran order; marked words alone are not listed.
     */
    public List<Note> getNoteList(Context context) {
        return getNotes(context, WHERE_HAS_NOTE, null);
    }

    public List<Note> getNoteListBySurah(Context context, Integer surahNumber) {
        return getNotes(context, "surahnumber = ? AND " + WHERE_HAS_NOTE, args(surahNumber));
    }

    /**
     * Creates or updates the note of the ayah; its marked words stay.
     */
    public void saveNote(Context context, Note note) {
        ContentValues values = new ContentValues();
        values.put("note", note.getNote());
        values.put("category", note.getCategory());
        values.put("heading", note.getHeading());
        values.put("surahname", note.getSurahName());
        // Marked words are not among the values, so an update leaves them as they are and an
        // insert leaves them NULL.
        save(context, note.getSurahNumber(), note.getAyahNumber(), values);
    }

    /**
     * Creates or updates the marked words of the ayah; its note text stays.
     */
    public void saveMarkedWords(Context context, Integer surahNumber, Integer ayahNumber, String markedWords) {
        ContentValues values = new ContentValues();
        values.put("markedwords", markedWords);
        save(context, surahNumber, ayahNumber, values);
    }

    /**
     * Removes the note text; the row goes too unless it still holds marked words.
     */
    public void deleteNote(Context context, Integer surahNumber, Integer ayahNumber) {
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.putNull("note");
            values.putNull("category");
            values.putNull("heading");
            db.update(TABLE, values, WHERE_AYAH, args(surahNumber, ayahNumber));
            // Runs after the update, so a row with marked words survives with its note fields
            // NULL; surahname is left as it was.
            db.delete(TABLE, WHERE_AYAH + " AND (markedwords IS NULL OR markedwords = '')", args(surahNumber, ayahNumber));
        } finally {
            helper.close();
        }
    }

    private void save(Context context, Integer surahNumber, Integer ayahNumber, ContentValues values) {
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Update first, insert only when no row matched. This keeps one row per ayah, and
            // columns not in values keep their old contents.
            if (0 == db.update(TABLE, values, WHERE_AYAH, args(surahNumber, ayahNumber))) {
                // The key columns are added only for the insert; the update finds the row through
                // WHERE_AYAH.
                values.put("surahnumber", surahNumber);
                values.put("ayahnumber", ayahNumber);
                db.insert(TABLE, null, values);
            }
        } finally {
            helper.close();
        }
    }

    private List<Note> getNotes(Context context, String where, String[] whereArgs) {
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        List<Note> notes = new ArrayList<Note>();
        // Each call opens and closes its own helper. Rows come in surah order, then ayah order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, where, whereArgs,
                null, null, "surahnumber, ayahnumber");
        try {
            while (cursor.moveToNext()) {
                // The constructor takes category before heading.
                notes.add(new Note(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
            helper.close();
        }
        return notes;
    }

    private static String[] args(Integer... numbers) {
        String[] args = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            // Numbers bind as text, which the INTEGER columns compare as numbers. A null becomes
            // the text "null" and matches no row.
            args[i] = String.valueOf(numbers[i]);
        }
        return args;
    }
}
