/*
 * Exercises the home screen of the launched app: filtering its lists on each tab, opening entries
 * and grid links, each toolbar menu item, the go-to-ayah dialog's range checks, and the intro
 * dialog shown once. Each test starts from launchMain, drives the views directly, and reads what
 * MainActivity started through its Robolectric shadow. The helpers idle the main looper before
 * reading an adapter or clicking a row, so that queued updates from filtering or clicks are
 * applied first. startNext consumes the next started intent, so each click that starts a screen is
 * paired with one startNext or getNextStartedActivity.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.link;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.tab;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.AboutActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.SettingsActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.RulesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.SurahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahSearchActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen, from the app's start: its lists, filter, links, main menu and intro.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachListOpensItsEntriesAndTheFilterNarrowsAndClears() {
        MainActivity main = LaunchHelper.launchMain();
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        EditText filter = main.findViewById(R.id.filter_text);

        // On the first tab "muzz" leaves one entry, and that entry opens the reader at surah 73
        // ayah 1.
        filter.setText("muzz");
        assertEquals(1, count(list));
        AyahViewActivity reader = open(main, list, 0);
        assertEquals("73", reader.getIntent().getStringExtra("surahNumber"));
        assertEquals("1", reader.getIntent().getStringExtra("ayahNumber"));
        // The filter also matches by number: "113" leaves one entry.
        filter.setText("113");
        assertEquals(1, count(list));
        filter.setText("");
        // With the filter cleared, the first tab shows six entries.
        assertEquals(6, count(list));

        // On tab 1 an entry opens AyahMushafActivity, and "ikhlas" leads to surah 112.
        tab(main, 1);
        filter.setText("ikhlas");
        AyahMushafActivity mushaf = open(main, list, 0);
        assertEquals("112", mushaf.getIntent().getStringExtra("surahNumber"));

        tab(main, 2);
        // The filter text stays and is applied to the newly shown list: no parah is named so.
        assertEquals(0, count(list));
        filter.setText("");
        // Unfiltered, the parah tab has three entries, and "amma" opens parah 30.
        assertEquals(3, count(list));
        filter.setText("amma");
        ParahMushafActivity parah = open(main, list, 0);
        assertEquals("30", parah.getIntent().getStringExtra("parahNumber"));
    }

    @Test
    public void eachLinkOpensItsScreenAndLastReadLandsOnTheReadAyah() {
        MainActivity main = LaunchHelper.launchMain();
        ((EditText) main.findViewById(R.id.filter_text)).setText("muzz");
        AyahViewActivity reader = open(main, main.findViewById(R.id.main_recycler_view), 0);
        ViewPager pager = reader.findViewById(R.id.pager);
        // 20 - 5 = 15, the pager index that the first link is later expected to restore as the
        // last-read position.
        pager.setCurrentItem(20 - 5);
        idle();

        tab(main, 3);
        // The expected screens for links 0 to 12, in grid order; links 13 and 14 start outside
        // intents and are checked separately below.
        Class<?>[] screens = {AyahViewActivity.class, AyahViewActivity.class, AyahMushafActivity.class,
                AyahMushafActivity.class, ParahMushafActivity.class, ParahMushafActivity.class,
                ParahMushafActivity.class, AyahMushafActivity.class, AyahBookmarksActivity.class,
                SurahMushafBookmarksActivity.class, ParahMushafBookmarksActivity.class,
                AyahSearchActivity.class, NotesViewActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = link(main, i);
            assertEquals(screens[i], screen.getClass());
            // Only link 0 is checked for position: it must reopen surah 73 at page 15, the page
            // set on the reader above.
            if (0 == i) {
                assertEquals("73", screen.getIntent().getStringExtra("surahNumber"));
                assertEquals(15, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
            }
        }
        // Links 13 and 14 are read as raw intents, because they start a chooser and a market URI,
        // not activities of this app. The share text must end with the app's package id.
        Intent share = clickLink(main, 13);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("id=" + main.getPackageName()));
        assertEquals("market://details?id=" + main.getPackageName(), clickLink(main, 14).getDataString());

        // a cell handed back for another position shows that position's link
        GridView grid = main.findViewById(R.id.links_grid_view);
        // Passes the view of position 0 back as convertView for position 1, so the adapter must
        // rebind the text and not keep the old label.
        View cell = grid.getAdapter().getView(0, null, grid);
        String second = text(grid.getAdapter().getView(1, null, grid), R.id.gridview_link_text);
        assertEquals(second, text(grid.getAdapter().getView(1, cell, grid), R.id.gridview_link_text));
    }

    @Test
    public void eachMenuItemDoesItsJob() {
        MainActivity main = LaunchHelper.launchMain();
        // menu clicks the item and builds the activity it started.
        assertEquals(SettingsActivity.class, menu(main, R.id.action_settings).getClass());
        String[] types = {"appIntro", "authorIntro", "tafseerIntro"};
        int[] intros = {R.id.action_app_introduction, R.id.action_author_introduction, R.id.action_tafseer_introduction};
        // The three intro items all open AboutActivity, told apart only by the type extra at the
        // same index.
        for (int i = 0; i < 3; i++) {
            Activity about = menu(main, intros[i]);
            assertEquals(AboutActivity.class, about.getClass());
            assertEquals(types[i], about.getIntent().getStringExtra("type"));
        }
        assertEquals(RulesActivity.class, menu(main, R.id.action_tajweed_rules).getClass());

        click(main, R.id.action_islamone);
        // This item shows a dialog with the same message opening that the intro dialog checks.
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645"));
        click(main, R.id.action_visit_website);
        // Visit website starts an http URL; rate app starts the same market URI as link 14.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http"));
        click(main, R.id.action_rate_app);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void goToAyahOpensAValidAyahAndRefusesOutOfRangeAndEmptyEntries() {
        MainActivity main = LaunchHelper.launchMain();
        // Each row holds surah, ayah and the text the toast must contain. 73 allows 1 to 20 and 96
        // allows 1 to 19. An empty surah gets the 1 to 114 message, and an empty ayah gets that
        // surah's own range.
        String[][] refused = {{"73", "21", "between 1 and 20"}, {"115", "1", "between 1 and 114"},
                {"", "1", "between 1 and 114"}, {"96", "", "between 1 and 19"}};
        for (String[] entry : refused) {
            Dialog dialog = goToAyah(main, entry[0], entry[1]);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(entry[2]));
            // A refused entry leaves a new dialog showing in place of the old one and starts no
            // screen, so the user can try again.
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // 73:20 is the last allowed ayah of that surah and opens the reader, whose pager is
        // expected at index 0.
        goToAyah(main, "73", "20");
        AyahViewActivity reader = LaunchHelper.startNext(main);
        assertEquals("73", reader.getIntent().getStringExtra("surahNumber"));
        assertEquals(0, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void introShowsOnFirstStartOnly() {
        MainActivity main = LaunchHelper.launchMain();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertTrue(message(intro).startsWith("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645"));
        intro.dismiss();
        // The count of shown dialogs after dismissing; the same count after a relaunch means the
        // second start showed nothing new.
        int shown = ShadowDialog.getShownDialogs().size();

        // The second launch runs in the same test, so whatever the first start stored decides
        // whether the intro shows.
        main.finish();
        LaunchHelper.launchMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static int count(RecyclerView list) {
        idle();
        return list.getAdapter().getItemCount();
    }

    private static <T extends Activity> T open(MainActivity main, RecyclerView list, int position) {
        idle();
        // No manual layout here: the row must already be bound by the activity's own layout, or
        // the view holder is null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return LaunchHelper.startNext(main);
    }

    /**
     * Same click as LaunchHelper.link, but returns the raw intent without building an activity
     * from it.
     */
    private static Intent clickLink(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.links_grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Clicks the item of the toolbar's menu, so the item must be in the inflated main menu. */
    private static void click(MainActivity main, int id) {
        Toolbar toolbar = main.findViewById(R.id.tool_bar);
        // Calls onOptionsItemSelected directly and requires true, meaning the activity handled the
        // item.
        assertTrue(main.onOptionsItemSelected(toolbar.getMenu().findItem(id)));
        idle();
    }

    private static <T extends Activity> T menu(MainActivity main, int id) {
        click(main, id);
        return LaunchHelper.startNext(main);
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the AlertDialog's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Fields are taken in depth-first order: the first EditText is the surah and the second is the
     * ayah. The dialog is returned so that callers can check whether it was replaced.
     */
    private static Dialog goToAyah(MainActivity main, String surah, String ayah) {
        click(main, R.id.action_jump);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(surah);
        fields.get(1).setText(ayah);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Adds EditTexts in depth-first child order; that order decides which field goes at each index
     * in goToAyah.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
