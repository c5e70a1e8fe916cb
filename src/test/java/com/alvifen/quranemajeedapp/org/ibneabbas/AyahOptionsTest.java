/*
 * Robolectric tests that open the list and paged ayah readers from the home screen, tap an ayah to
 * raise its options dialog and pick entries by how their labels end. Each test then checks what
 * the pick left behind: preferences, database rows, the clipboard, started intents, later dialogs
 * and window flags. The private helpers open a surah through the home screen's filter, tap a row
 * or the current page, and read the most recently shown dialog, its item labels or its text. The
 * tap helpers call idle so that a dialog a click queues is shown before the next line reads the
 * latest dialog.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.pickEndingWith;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.UserDatabaseHelper;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahBookmarkUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The ayah options dialog of both readers, each option's job, the help text and the ruku-info line. */
@RunWith(RobolectricTestRunner.class)
public class AyahOptionsTest {

    @Test
    public void listReaderTapOffersTheAyahsOptionsAndStoresLastReadBookmarkCollectionAndNote() {
        MainActivity main = LaunchHelper.launchMain();
        // Setting the layout before openSurah makes the surah open in the list reader, which the
        // assignment below expects.
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        AyahListActivity list = openSurah(main, "112");

        // Row 0 of surah 112 is the bismillah card, so row 3 is ayah 3.
        tapRow(list, 3);
        AlertDialog options = latest();
        // The dialog must list exactly what getOptions builds for 112:3 with both flags false, in
        // the same order.
        assertArrayEquals(Settings.AyahOption.getOptions(list, false, false, 112, 3), items(options));
        pickEndingWith(options, "Set Manual Last Read");
        // The manual last-read jump starts a reader from main, and its extras must carry the 112:3
        // stored by the pick above.
        MenuUtil.goToLastReadAyahManual(main);
        AyahListActivity lastRead = LaunchHelper.startNext(main);
        assertEquals("112", lastRead.getIntent().getStringExtra("surahNumber"));
        assertEquals("3", lastRead.getIntent().getStringExtra("ayahNumber"));

        tapRow(list, 3);
        pickEndingWith(latest(), "Save as Bookmark");
        assertEquals(1, AyahBookmarkUtil.getBookmarkList(main).size());
        assertEquals(Integer.valueOf(3), AyahBookmarkUtil.getBookmarkList(main).get(0).getAyahNumber());

        tapRow(list, 3);
        pickEndingWith(latest(), "Add to Collection");
        AlertDialog name = latest();
        ((EditText) ((ViewFinder) name::findViewById).find(EditText.class)).setText("Daily");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save runs from the button click, and idle lets it finish before the table is read.
        idle();
        UserDatabaseHelper userDatabase = new UserDatabaseHelper(main);
        // Reads the collection table directly and expects the row Daily, 1, 112, 3. The helper is
        // closed in finally even when an assertion fails.
        try (Cursor items = userDatabase.getReadableDatabase().rawQuery(
                "SELECT collectionname, type, surahnumber, ayahnumber FROM collectionitem", null)) {
            assertTrue(items.moveToFirst());
            assertEquals("Daily 1 112 3", items.getString(0) + " " + items.getInt(1) + " " + items.getInt(2) + " " + items.getInt(3));
        } finally {
            userDatabase.close();
        }

        tapRow(list, 3);
        pickEndingWith(latest(), "Create Note");
        // The note editor starts from the reader rather than from main, so the next started
        // activity is taken from list.
        NotesActivity notes = LaunchHelper.startNext(list);
        assertEquals("3", notes.getIntent().getStringExtra("ayahNumber"));
        // Once a note with text exists for 112:3, the next options dialog offers Edit Note.
        new NotesTextService().saveNote(main, new Note(112, 3, "text", null, "heading", "name"));
        tapRow(list, 3);
        assertTrue(Arrays.asList(items(latest())).contains("Edit Note"));
    }

    @Test
    public void copyInTheListReaderTakesTheTappedAyahWithAndWithoutTheBismillahRow() {
        MainActivity main = LaunchHelper.launchMain();
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        // Surah 1 has no bismillah row, so row 2 is ayah 3; in surah 112 row 3 is ayah 3.
        assertEquals("Sample translation of Al-Fatihah ayah three", copiedTranslation(openSurah(main, "1"), 2));
        assertEquals("Sample translation of Al-Ikhlas ayah three", copiedTranslation(openSurah(main, "112"), 3));
    }

    @Test
    public void pagedReaderOptionsShareShowWordsAndTafseerOpenMushafAndWebsiteMarkWordsAndToggleFullScreen() {
        MainActivity main = LaunchHelper.launchMain();
        // These settings give a paged reader whose options include the Word by Word and Show
        // Tafseer entries picked below.
        PreferenceUtil.setViewMode(main, Settings.ViewMode.QURAN_AND_TRANSLATION.toString());
        PreferenceUtil.setShowWords(main, Settings.AyahShowHide.HIDE.toString());
        AyahViewActivity reader = openSurah(main, "112");

        tapPage(reader);
        // The paged reader opens on ayah 1, so the expected options are built for 112:1.
        assertArrayEquals(Settings.AyahOption.getOptions(reader, false, false, 112, 1), items(latest()));
        pickEndingWith(latest(), "Share Ayah");
        // Share opens a second dialog. Its with-translation entry starts a chooser, and the shared
        // text sits in the EXTRA_INTENT that the chooser wraps.
        pickEndingWith(latest(), "Share Ayah With Translation");
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Sample translation of Al-Ikhlas ayah one"));

        tapPage(reader);
        pickEndingWith(latest(), "Word by Word");
        String words = dialogText(latest());
        assertTrue(words, words.contains("sample meaning 1") && words.contains("sample meaning 4"));
        tapPage(reader);
        pickEndingWith(latest(), "Show Tafseer");
        assertTrue(dialogText(latest()).contains("Sample tafseer note on Al-Ikhlas ayah one"));

        tapPage(reader);
        pickEndingWith(latest(), "Mushaf Mode");
        Intent mushaf = shadowOf(reader).getNextStartedActivity();
        assertEquals(AyahMushafActivity.class.getName(), mushaf.getComponent().getClassName());
        assertEquals("112", mushaf.getStringExtra("surahNumber"));
        tapPage(reader);
        pickEndingWith(latest(), "Open Ayah in Website");
        Intent website = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertTrue(website.getDataString(), website.getDataString().endsWith("/112/1"));

        tapPage(reader);
        pickEndingWith(latest(), "Mark Difficult Words");
        // Picking the meaning toggles its check in the word dialog, and the positive button stores
        // the checked pairs.
        pickEndingWith(latest(), "sample meaning 2");
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reopened, the marked pair comes checked, so saving again keeps it.
        tapPage(reader);
        pickEndingWith(latest(), "Mark Difficult Words");
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String marked = new NotesTextService().getCompleteNote(main, 112, 1).getMarkedWords();
        // The stored string must end with the meaning after a colon and must leave out meaning 1,
        // which was never checked.
        assertTrue(marked, marked.endsWith(": sample meaning 2") && !marked.contains("sample meaning 1"));

        tapPage(reader);
        pickEndingWith(latest(), "Toggle Full Screen");
        // The first toggle hides the toolbar and sets FLAG_FULLSCREEN on the window. The second
        // toggle shows the toolbar again.
        assertEquals(View.GONE, reader.findViewById(R.id.tool_bar).getVisibility());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tapPage(reader);
        pickEndingWith(latest(), "Toggle Full Screen");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tool_bar).getVisibility());
    }

    @Test
    public void optionListFollowsNotesWordsAndViewModeSettings() {
        MainActivity main = LaunchHelper.launchMain();
        // optionsOf shows the dialog through AyahUtil with main as context, so no reader has to be
        // opened.
        List<String> defaults = optionsOf(main, 113, 1);
        assertTrue(defaults.contains("Create Note"));
        assertFalse(defaults.contains("Word by Word") || defaults.contains("Show Tafseer"));

        // A note holding only marked words has no text yet, so it is still created, not edited.
        new NotesTextService().saveMarkedWords(main, 113, 1, "a : b");
        assertTrue(optionsOf(main, 113, 1).contains("Create Note"));
        new NotesTextService().saveNote(main, new Note(113, 1, "text", null, "heading", "name"));
        assertTrue(optionsOf(main, 113, 1).contains("Edit Note"));

        PreferenceUtil.setShowNotes(main, Settings.AyahShowHide.HIDE.toString());
        PreferenceUtil.setShowWords(main, Settings.AyahShowHide.HIDE.toString());
        PreferenceUtil.setViewMode(main, Settings.ViewMode.QURAN.toString());
        List<String> changed = optionsOf(main, 113, 1);
        // Hidden notes remove both note entries. Together with hidden words and the Quran-only
        // view mode, the word and tafseer entries appear.
        assertFalse(changed.contains("Edit Note") || changed.contains("Create Note"));
        assertTrue(changed.contains("Word by Word") && changed.contains("Show Tafseer"));
    }

    @Test
    public void helpTextShowsOnceAcrossReaders() {
        MainActivity main = LaunchHelper.launchMain();
        // Surah 113 opens in the default layout and 114 in the list layout, so both readers start
        // once.
        openSurah(main, "113");
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        openSurah(main, "114");
        int helpDialogs = 0;
        // Counts every AlertDialog shown so far that holds the help text. Only one may exist,
        // which shows the second reader did not repeat it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialogText((AlertDialog) dialog).contains("Tap an ayah")) {
                helpDialogs++;
            }
        }
        assertEquals(1, helpDialogs);
    }

    @Test
    public void rukuInfoLineNamesSurahAyahParahAndBothRukus() {
        // The expected line joins its parts with two spaces, a bar and two spaces. The fifth
        // argument, 14, comes last and the sixth, 2, comes before it, so these two appear in
        // reverse order from the call.
        String line = AyahUtil.getFormattedRukuInfo(73, 20, "\u0627\u0644\u0645\u0632\u0645\u0644", 29, 14, 2);
        assertEquals("\u0633\u0648\u0631\u06c3 \u0627\u0644\u0645\u0632\u0645\u0644 73:20  |  \u067e\u0627\u0631\u06c1 29"
                + "  |  \u0633\u0648\u0631\u06c3 \u06a9\u0627 \u0631\u06a9\u0648\u0639 2  |  \u067e\u0627\u0631\u06c1 \u06a9\u0627 \u0631\u06a9\u0648\u0639 14", line);

        MainActivity main = LaunchHelper.launchMain();
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        // Row 6 of surah 114 in the list is ayah 6, since row 0 is the bismillah card. Its ruku
        // line must hold 114:6 and parah 30.
        TextView rukuInfo = row(openSurah(main, "114"), R.id.ayah_recycler_view, 6).findViewById(R.id.ruku_info_text);
        assertTrue(rukuInfo.getText().toString(), rukuInfo.getText().toString().contains(" 114:6  |  \u067e\u0627\u0631\u06c1 30  |"));
    }

    private static List<String> optionsOf(Activity context, int surah, int ayah) {
        // Only context, surah and ayah are set on the builder, which is enough to build the
        // options dialog here.
        AyahUtil.showOptions(new DataAdapterDTO.Builder().context(context).surahNumber(surah).ayahNumber(ayah).build());
        idle();
        return Arrays.asList(items(latest()));
    }

    private static String copiedTranslation(AyahListActivity list, int row) {
        tapRow(list, row);
        pickEndingWith(latest(), "Copy Ayah");
        pickEndingWith(latest(), "Copy Ayah With Translation");
        String copied = ((ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Keeps only the text after the last newline, which is the translation line. With no
        // newline, lastIndexOf gives -1 and the whole text is returned.
        return copied.substring(copied.lastIndexOf('\n') + 1);
    }

    /** Taps the surah in the home screen's surah list, filtered to it, and returns the reader it opens. */
    private static <T extends Activity> T openSurah(MainActivity main, String surah) {
        ((EditText) main.findViewById(R.id.filter_text)).setText(surah);
        // The filter leaves the wanted surah as the only match, so it sits at row 0.
        row(main, R.id.main_recycler_view, 0).performClick();
        return LaunchHelper.startNext(main);
    }

    private static void tapRow(AyahListActivity list, int position) {
        row(list, R.id.ayah_recycler_view, position).performClick();
        idle();
    }

    private static void tapPage(AyahViewActivity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        // The adapter is asked for the fragment at the current item so that the tap reaches the
        // page on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        page.getView().findViewById(R.id.ayah_text).performClick();
        idle();
    }

    private static AlertDialog latest() {
        // Fails with ClassCastException if the latest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String[] items(AlertDialog dialog) {
        ListView listView = dialog.getListView();
        // Labels are read from the adapter in its order, so a hidden or reordered entry changes
        // the array compared above.
        String[] items = new String[listView.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = listView.getAdapter().getItem(i).toString();
        }
        return items;
    }

    private static String dialogText(AlertDialog dialog) {
        // Message dialogs keep their text in android.R.id.message. Custom-view dialogs fall back
        // to their first TextView, and an empty string is returned when neither exists.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && message.getText().length() > 0) {
            return message.getText().toString();
        }
        TextView view = ((ViewFinder) dialog::findViewById).find(TextView.class);
        return view == null ? "" : view.getText().toString();
    }

    /** Finds the first view of a type under a dialog's custom panel. */
    private interface ViewFinder {
        /**
         * Has the shape of findViewById, so a method reference such as dialog::findViewById can
         * stand for it.
         */
        View findViewById(int id);

        default <V extends View> V find(Class<V> type) {
            // The search starts at the dialog's custom panel, R.id.custom.
            return first(findViewById(R.id.custom), type);
        }

        @SuppressWarnings("unchecked")
        static <V extends View> V first(View view, Class<V> type) {
            if (type.isInstance(view)) {
                return (V) view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    V found = first(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
