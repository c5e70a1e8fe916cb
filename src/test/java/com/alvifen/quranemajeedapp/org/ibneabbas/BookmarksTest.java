/*
 * Robolectric tests for ayah bookmarks saved from the options dialog and for surah and parah
 * mushaf bookmarks saved from the mushaf screens. The tests open the list screens, follow a
 * bookmark back to its position, and delete one or all bookmarks. They also check the
 * comma-separated strings the bookmarks are stored as. Helpers confirm the latest dialog, count a
 * list through its adapter and find a row's name or delete button.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.link;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.pick;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.row;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.SurahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahBookmarkUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Ayah bookmarks from the options dialog, surah and parah mushaf bookmarks
 * from the mushaf screens, their list screens, and the stored formats.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Two scroll offsets saved in this order. Stored lists keep save order, so the 40 entry comes
     * before the 90 entry for both surah and parah.
     */
    private static final int[] SCROLL = {40, 90};

    @Test
    public void ayahBookmarksAreSavedListedOpenedAndDeleted() {
        MainActivity main = LaunchHelper.launchMain();
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        // Row 3 of the home list opens surah 112, as the opened bookmark's extras confirm below.
        row(main, R.id.main_recycler_view, 3).performClick();
        AyahListActivity reader = LaunchHelper.startNext(main);
        // Row 0 is the bismillah card, so row n is ayah n of surah 112.
        for (int ayah : new int[]{3, 1}) {
            row(reader, R.id.ayah_recycler_view, ayah).performClick();
            pick("Save as Bookmark");
            assertEquals("Bookmark Saved", ShadowToast.getTextOfLatestToast());
        }

        // The screen behind link 8 is cast to the ayah bookmark list.
        AyahBookmarksActivity bookmarks = link(main, 8);
        // info_text stays hidden while any bookmark exists and becomes visible once the list is
        // empty.
        assertEquals(View.GONE, bookmarks.findViewById(R.id.info_text).getVisibility());
        assertEquals(2, count(bookmarks));
        // Row 0 is ayah 3, the first one saved. Clicking row 1 therefore reopens the list reader
        // at 112:1.
        assertEquals("\u0633\u0648\u0631\u06C3 \u0627\u0644\u0625\u062E\u0644\u0627\u0635 112 \u0622\u06CC\u062A \u0646\u0645\u0628\u0631 3",
                name(bookmarks, 0).getText().toString());
        name(bookmarks, 1).performClick();
        AyahListActivity opened = LaunchHelper.startNext(bookmarks);
        assertEquals("112", opened.getIntent().getStringExtra("surahNumber"));
        assertEquals("1", opened.getIntent().getStringExtra("ayahNumber"));

        // Deleting row 0 removes the ayah 3 bookmark, so the only name left ends in 1.
        deleteRow(bookmarks, 0);
        assertEquals(1, count(bookmarks));
        assertTrue(name(bookmarks, 0).getText().toString().endsWith(" 1"));

        // Delete all asks for confirmation first. After it, the screen and the stored preferences
        // are both empty.
        shadowOf(bookmarks).clickMenuItem(R.id.action_delete_all);
        confirm();
        assertEquals("All bookmarks deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(bookmarks));
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.info_text).getVisibility());
        assertTrue(AyahBookmarkUtil.isAyahBookmarksEmpty(main));
    }

    @Test
    // Real text measuring makes the mushaf text taller than the screen, so it can scroll.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void surahAndParahMushafBookmarksOpenAtTheirPositionAndDelete() {
        MainActivity main = LaunchHelper.launchMain();
        tab(main, 1);
        ((RecyclerView) main.findViewById(R.id.main_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        saveTwoPositions(LaunchHelper.startNext(main));
        tab(main, 2);
        ((RecyclerView) main.findViewById(R.id.main_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        saveTwoPositions(LaunchHelper.startNext(main));

        SurahMushafBookmarksActivity surahBookmarks = link(main, 9);
        assertEquals(2, count(surahBookmarks));
        // Row 1 is the second save for surah 73, so opening it must restore scroll 90.
        assertTrue(name(surahBookmarks, 1).getText().toString().endsWith("\u0633\u0648\u0631\u06C3  \u0646\u0645\u0628\u0631  73"));
        name(surahBookmarks, 1).performClick();
        AyahMushafActivity surah = LaunchHelper.startNext(surahBookmarks);
        assertEquals("73", surah.getIntent().getStringExtra("surahNumber"));
        assertEquals(SCROLL[1], ((ScrollView) surah.findViewById(R.id.content_scroll)).getScrollY());
        // The go-to dialog opens another surah at its top instead of at the bookmarked offset.
        goToFromThere(surah, "96");

        ParahMushafBookmarksActivity parahBookmarks = link(main, 10);
        assertEquals(2, count(parahBookmarks));
        assertTrue(name(parahBookmarks, 0).getText().toString().endsWith("\u067E\u0627\u0631\u06C1  \u0646\u0645\u0628\u0631  29"));
        name(parahBookmarks, 0).performClick();
        ParahMushafActivity parah = LaunchHelper.startNext(parahBookmarks);
        assertEquals("Parah No. 29", parah.getSupportActionBar().getSubtitle());
        assertEquals(SCROLL[0], ((ScrollView) parah.findViewById(R.id.content_scroll)).getScrollY());
        goToFromThere(parah, "30");

        deleteRow(surahBookmarks, 0);
        assertEquals(1, count(surahBookmarks));
        // Deleting row 0 drops 73:40 and leaves 73:90 as the whole stored string.
        assertEquals("73:" + SCROLL[1], PreferenceUtil.getSurahMushafBookmarks(main));
        deleteRow(parahBookmarks, 1);
        // Deleting row 1 drops 29:90, which leaves 29:40.
        assertEquals("29:" + SCROLL[0], PreferenceUtil.getParahMushafBookmarks(main));
    }

    @Test
    public void storedFormatsKeepSaveOrderDropDuplicatesAndDeleteOneKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Ayah bookmarks are stored as comma-separated surah:ayah pairs in save order. A repeated
        // pair adds nothing, and deleteBookmark removes the pair given as its key string.
        AyahBookmarkUtil.saveBookmark(context, 2, 255);
        AyahBookmarkUtil.saveBookmark(context, 18, 10);
        AyahBookmarkUtil.saveBookmark(context, 2, 255);
        assertEquals("2:255,18:10", context.getSharedPreferences("properties", Context.MODE_PRIVATE).getString("bookmarks", null));
        AyahBookmarkUtil.deleteBookmark(context, "2:255");
        assertEquals("18:10", context.getSharedPreferences("properties", Context.MODE_PRIVATE).getString("bookmarks", null));
        AyahBookmarkUtil.deleteBookmark(context, "18:10");
        assertTrue(AyahBookmarkUtil.isAyahBookmarksEmpty(context));

        SurahMushafBookmarksActivity.createBookmark(context, 73, 120);
        // The same surah with a different offset counts as a new bookmark. Only an exact repeat,
        // such as 73:120 again, is dropped.
        SurahMushafBookmarksActivity.createBookmark(context, 73, 0);
        SurahMushafBookmarksActivity.createBookmark(context, 73, 120);
        assertEquals("73:120,73:0", PreferenceUtil.getSurahMushafBookmarks(context));
        ParahMushafBookmarksActivity.createBookmark(context, 30, 5);
        ParahMushafBookmarksActivity.createBookmark(context, 30, 5);
        assertEquals("30:5", PreferenceUtil.getParahMushafBookmarks(context));
        assertEquals("Bookmark Saved", ShadowToast.getTextOfLatestToast());
    }

    /** Saves the mushaf screen's position twice, through its own options dialog. */
    private static void saveTwoPositions(Activity mushaf) {
        ScrollView scrollView = mushaf.findViewById(R.id.content_scroll);
        for (int y : SCROLL) {
            // scrollTo is checked at once because the scroll only holds when the text is taller
            // than the view.
            scrollView.scrollTo(0, y);
            assertEquals(y, scrollView.getScrollY());
            // Tapping the mushaf text opens its own options dialog, whose save entry stores the
            // current offset.
            mushaf.findViewById(R.id.text).performClick();
            pick("Save Current Position as Bookmark");
            assertEquals("Bookmark Saved", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Goes to another surah or parah through the mushaf's go-to dialog: it opens at its top. */
    private static void goToFromThere(Activity mushaf, String number) {
        shadowOf(mushaf).clickMenuItem(R.id.action_jump);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sets the number on every EditText that the dialog offers as focusable.
        for (View view : dialog.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN)) {
            if (view instanceof EditText) {
                ((EditText) view).setText(number);
            }
        }
        confirm();
        assertEquals(0, ((ScrollView) mushaf.findViewById(R.id.content_scroll)).getScrollY());
    }

    private static void deleteRow(Activity bookmarks, int position) {
        View row = row(bookmarks, R.id.recycler_view_bookmark, position);
        row.findViewById(R.id.delete_bookmark).performClick();
        confirm();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static TextView name(Activity bookmarks, int position) {
        return row(bookmarks, R.id.recycler_view_bookmark, position).findViewById(R.id.bookmark_name);
    }

    private static int count(Activity bookmarks) {
        // Counts through the adapter, so rows that are not on screen still count.
        return ((RecyclerView) bookmarks.findViewById(R.id.recycler_view_bookmark)).getAdapter().getItemCount();
    }
}
