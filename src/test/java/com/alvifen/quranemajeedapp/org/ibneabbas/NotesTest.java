/*
 * Writes, views, edits and deletes notes through NotesActivity and the notes lists, marks
 * difficult words from the ayah list reader, and checks NotesTextService directly, including
 * across the app's start. The store field reads back what the screens saved, so the checks look at
 * stored data as well as the UI. writeNote goes through MenuUtil and the notes screen and requires
 * the saved toast. pageTexts collects one view's text from each pager fragment whose view shows
 * it. Notes are keyed by surah and ayah: saving again for the same pair replaces the note, and
 * marked words are kept beside it.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.open;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.pickEndingWith;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.row;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NoteHeadingsViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notes written, seen, edited and deleted through the app's screens, difficult words,
 * and the notes store.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Every call takes a context, so this field reads the data that the app's screens wrote.
     */
    private final NotesTextService store = new NotesTextService();

    @Test
    public void notesOnTwoAyatShowInBothReadersAndBothLists() {
        MainActivity main = LaunchHelper.launchMain();
        // Two notes in surah 112, on ayat 1 and 3; ayah 2 has none.
        writeNote(main, 112, 1, "Oneness", "First sample note");
        writeNote(main, 112, 3, "Birth", "Second sample note");

        AyahListActivity list = open(AyahListActivity.class, reader(112));
        // Row 0 is the bismillah card, so row n is ayah n.
        assertEquals("Oneness: First sample note", text(row(list, R.id.ayah_recycler_view, 1), R.id.ayah_notes));
        assertEquals("Birth: Second sample note", text(row(list, R.id.ayah_recycler_view, 3), R.id.ayah_notes));
        // An ayah without a note hides its notes view as GONE, not just empty.
        assertEquals(View.GONE, row(list, R.id.ayah_recycler_view, 2).findViewById(R.id.ayah_notes).getVisibility());
        // Only pages whose notes view is visible are read, so this finds the note on whichever
        // page carries it.
        assertTrue(pageTexts(open(AyahViewActivity.class, reader(112)), R.id.ayah_notes).contains("Oneness: First sample note"));

        MenuUtil.gotoNotesActivity(main);
        NotesViewActivity all = LaunchHelper.startNext(main);
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.recycler_view_notes)).getAdapter().getItemCount());
        String first = text(row(all, R.id.recycler_view_notes, 0), R.id.name);
        // In the list of all notes, a row's name shows the surah number and ends with the heading.
        assertTrue(first, first.contains("112") && first.endsWith("Oneness"));

        NoteHeadingsViewActivity surah = open(NoteHeadingsViewActivity.class, surahNotes(112));
        assertEquals(2, ((RecyclerView) surah.findViewById(R.id.recycler_view_notes)).getAdapter().getItemCount());
        // The per-surah list leaves out the surah number, and row 1 holds the ayah 3 note,
        // "Birth".
        String second = text(row(surah, R.id.recycler_view_notes, 1), R.id.name);
        assertFalse(second, second.contains("112"));
        assertTrue(second, second.endsWith("Birth"));
        // Surah 113 has no notes, so its list shows the info text instead.
        assertEquals(View.VISIBLE, open(NoteHeadingsViewActivity.class, surahNotes(113)).findViewById(R.id.info_text).getVisibility());
    }

    @Test
    public void editingANoteFromTheListKeepsOneNoteWithTheNewText() {
        MainActivity main = LaunchHelper.launchMain();
        writeNote(main, 113, 2, "Evil", "Old text");
        MenuUtil.gotoNotesActivity(main);
        NotesViewActivity all = LaunchHelper.startNext(main);
        // Clicking a row's name opens NotesActivity filled with that note's heading and text.
        row(all, R.id.recycler_view_notes, 0).findViewById(R.id.name).performClick();
        NotesActivity edit = LaunchHelper.startNext(all);
        assertEquals("Evil", ((EditText) edit.findViewById(R.id.note_heading)).getText().toString());
        assertEquals("Old text", ((EditText) edit.findViewById(R.id.note_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.note_text)).setText("New text");
        edit.findViewById(R.id.save_note_button).performClick();

        // Saving finishes the editor and leaves one note, so an edit replaces the note rather than
        // adding a second.
        assertTrue(edit.isFinishing());
        assertEquals("New text", store.getCompleteNote(main, 113, 2).getNote());
        assertEquals(1, store.getNoteList(main).size());
    }

    @Test
    public void deletingFromTheListAsksFirstThenRemovesOnlyThatNote() {
        MainActivity main = LaunchHelper.launchMain();
        writeNote(main, 114, 1, "People", "Keep me");
        writeNote(main, 114, 4, "Whisperer", "Delete me");
        NoteHeadingsViewActivity surah = open(NoteHeadingsViewActivity.class, surahNotes(114));
        row(surah, R.id.recycler_view_notes, 1).findViewById(R.id.delete_note).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering no keeps both notes.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, store.getNoteListBySurah(main, 114).size());

        // The row is looked up again, and a yes removes only the ayah 4 note; the open list drops
        // to one row.
        row(surah, R.id.recycler_view_notes, 1).findViewById(R.id.delete_note).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(store.getCompleteNote(main, 114, 4));
        assertEquals(1, ((RecyclerView) surah.findViewById(R.id.recycler_view_notes)).getAdapter().getItemCount());
        assertEquals("Keep me", store.getCompleteNote(main, 114, 1).getNote());
    }

    @Test
    public void anEmptyNoteIsRefusedWithAMessage() {
        MainActivity main = LaunchHelper.launchMain();
        MenuUtil.goToNotesActivity(main, 1, 1);
        NotesActivity notes = LaunchHelper.startNext(main);
        // An ayah with no note yet gets no delete button.
        assertEquals(View.GONE, notes.findViewById(R.id.delete_note_button).getVisibility());
        ((EditText) notes.findViewById(R.id.note_heading)).setText("Heading only");
        ((EditText) notes.findViewById(R.id.note_text)).setText("   ");
        // Text of only spaces counts as empty: the toast shows, the screen stays open and nothing
        // is stored.
        notes.findViewById(R.id.save_note_button).performClick();

        assertEquals("Please write a note first!", ShadowToast.getTextOfLatestToast());
        assertFalse(notes.isFinishing());
        assertNull(store.getCompleteNote(main, 1, 1));
    }

    @Test
    public void markedDifficultWordsReplaceTheAyahWordsInTheReaders() {
        LaunchHelper.launchMain();
        AyahListActivity list = open(AyahListActivity.class, reader(112));
        // Clicking the ayah row opens its options. Items are matched by their ending, so any
        // leading text in the labels is ignored.
        row(list, R.id.ayah_recycler_view, 1).performClick();
        pickEndingWith((AlertDialog) ShadowDialog.getLatestDialog(), "Mark Difficult Words");
        AlertDialog words = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both picks go to the same word dialog before its positive button saves them.
        pickEndingWith(words, "sample meaning 1");
        pickEndingWith(words, "sample meaning 4");
        words.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // New readers are opened so they load the saved words: the list shows meanings 1 and 4 but
        // not 2, and the pages show 4 but not 3.
        String listWords = text(row(open(AyahListActivity.class, reader(112)), R.id.ayah_recycler_view, 1), R.id.ayah_words);
        assertTrue(listWords, listWords.contains("sample meaning 1") && listWords.contains("sample meaning 4"));
        assertFalse(listWords, listWords.contains("sample meaning 2"));
        String pages = pageTexts(open(AyahViewActivity.class, reader(112)), R.id.ayah_words).toString();
        assertTrue(pages, pages.contains("sample meaning 4") && !pages.contains("sample meaning 3"));
    }

    @Test
    public void storeSavesUpdatesAndDeletesPerAyahKeepingMarkedWords() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Marked words are saved for 73:20 before any note exists there.
        store.saveMarkedWords(context, 73, 20, "w : m");
        store.saveNote(context, new Note(73, 20, "text", "category", "heading", "name"));
        // A second save for 73:20 replaces the first, giving "heading 2: text 2", and keeps the
        // marked words; a null category is accepted.
        store.saveNote(context, new Note(73, 20, "text 2", null, "heading 2", "name"));
        store.saveNote(context, new Note(73, 1, "other", null, "h", "name"));
        store.saveNote(context, new Note(96, 1, "elsewhere", null, "h", "name"));

        Note note = store.getCompleteNote(context, 73, 20);
        assertEquals("heading 2: text 2", note.getNoteForDisplay());
        assertEquals("w : m", note.getMarkedWords());
        // The per-surah map is keyed by ayah number: 73 gives ayat 20 and 1, and a surah with
        // nothing gives an empty map, not null.
        Map<Integer, Note> bySurah = store.getCompleteNotesBySurah(context, 73);
        assertEquals(2, bySurah.size());
        assertEquals("other", bySurah.get(1).getNote());
        assertNull(bySurah.get(null));
        assertTrue(store.getCompleteNotesBySurah(context, 1).isEmpty());
        // Three notes: two in surah 73 and one in 96, with the replaced 73:20 note counted once.
        assertEquals(3, store.getNoteList(context).size());

        // Deleting 73:1 removes it entirely. 73:20 keeps its record with the marked words and a
        // null note, and the per-surah note list no longer counts it.
        store.deleteNote(context, 73, 20);
        store.deleteNote(context, 73, 1);
        assertNull(store.getCompleteNote(context, 73, 1));
        assertEquals("w : m", store.getCompleteNote(context, 73, 20).getMarkedWords());
        assertNull(store.getCompleteNote(context, 73, 20).getNote());
        assertTrue(store.getNoteListBySurah(context, 73).isEmpty());
        // Saving marked words where a note already exists leaves that note as it was.
        store.saveMarkedWords(context, 96, 1, "x : y");
        assertEquals("elsewhere", store.getCompleteNote(context, 96, 1).getNote());
    }

    @Test
    public void notesSurviveTheQuranDatabaseRebuildAtStart() {
        // The note is written on the application before launchMain runs Splash's database task,
        // and it must still be there afterwards.
        store.saveNote(RuntimeEnvironment.getApplication(), new Note(1, 2, "kept", null, "h", "name"));
        MainActivity main = LaunchHelper.launchMain();
        assertEquals("kept", store.getCompleteNote(main, 1, 2).getNote());
    }

    /**
     * Requiring the saved toast makes a failed save fail here rather than in a later check.
     */
    private static void writeNote(Activity from, int surah, int ayah, String heading, String text) {
        MenuUtil.goToNotesActivity(from, surah, ayah);
        NotesActivity notes = LaunchHelper.startNext(from);
        ((EditText) notes.findViewById(R.id.note_heading)).setText(heading);
        ((EditText) notes.findViewById(R.id.note_text)).setText(text);
        notes.findViewById(R.id.save_note_button).performClick();
        assertEquals("Note saved!", ShadowToast.getTextOfLatestToast());
    }

    private static Intent reader(int surah) {
        // Surah and ayah go as string extras, with ayah 1.
        return new Intent(RuntimeEnvironment.getApplication(), AyahListActivity.class)
                .putExtra("surahNumber", String.valueOf(surah)).putExtra("ayahNumber", "1");
    }

    private static Intent surahNotes(int surah) {
        return new Intent().putExtra("surahNumber", String.valueOf(surah));
    }

    /**
     * Fragments that have no view yet are skipped. Every page view must contain the id, or
     * findViewById returns null.
     */
    private static List<String> pageTexts(AppCompatActivity reader, int id) {
        List<String> texts = new ArrayList<>();
        for (Fragment page : reader.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(id).getVisibility() == View.VISIBLE) {
                texts.add(text(page.getView(), id));
            }
        }
        return texts;
    }
}
