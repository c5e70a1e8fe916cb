/*
 * Drives the app screen by screen under Robolectric. Each test starts from LaunchHelper.launchMain
 * and follows each started activity with LaunchHelper.startNext. Private helpers hide the view
 * plumbing. row scrolls a RecyclerView so its holder exists, and page finds the pager fragment
 * whose "ayah" argument has a given number. search fills the search form and waits until the
 * button is enabled again, while answer and range fill the latest dialog's fields. Shared text is
 * read from the chooser intent and copied text from the clipboard service, so share and copy are
 * checked without another app.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.pick;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahIntroActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahSearchActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Run from the app's start: the lists, both readers with go to ayah / ruku, the mushaf
 * screens, the surah intro, search, and share / copy, all reading the sample database.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Start of ayah 1 of surah 73, matched with startsWith so the trailing marks don't matter.
     */
    private static final String AL_MUZZAMMIL_1 = "\u064a\u064e\u0640\u0670\u0653\u0623\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0671\u0644\u06e1\u0645\u064f\u0632\u0651\u064e\u0645\u0651\u0650\u0644\u064f";
    /**
     * Start of ayah 1 of the surah at home row 3, used by the share and copy checks.
     */
    private static final String AL_IKHLAS_1 = "\u0642\u064f\u0644\u06e1 \u0647\u064f\u0648\u064e";

    @Test
    public void surahAndParahListsFillFromTheDatabase() {
        MainActivity main = LaunchHelper.launchMain();
        // Six surah rows, the same count the service returns in QuranDataTest.
        assertEquals(6, list(main).getAdapter().getItemCount());
        assertEquals("Al-Muzzammil", text(row(list(main), 1), R.id.name));
        // The surah row joins type and ayah count, here "Meccan" and 20.
        assertEquals("Meccan - Verses: 20", text(row(list(main), 1), R.id.chapters_count));

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // Lets the tab change's queued work run before the adapter is counted.
        idle();
        assertEquals(3, list(main).getAdapter().getItemCount());
        assertEquals("Amma", text(row(list(main), 2), R.id.name));
        // A parah row shows only the verse count, with no type before it.
        assertEquals("Verses: 34", text(row(list(main), 2), R.id.chapters_count));
    }

    @Test
    public void pagedReaderShowsTheAyahAndGoesToAyahAndRuku() {
        // Home row 1 is surah 73, opened in the default paged layout.
        AyahViewActivity reader = open(LaunchHelper.launchMain(), 1);
        ViewPager pager = reader.findViewById(R.id.pager);
        // Pages run in reverse order: item = 20 − ayah, so ayah 1 is item 19, ayah 5 is item 15
        // and ayah 20 is item 0.
        assertEquals(19, pager.getCurrentItem());
        View page = page(reader, 1);
        assertTrue(text(page, R.id.ayah_text).startsWith(AL_MUZZAMMIL_1));
        assertTrue(text(page, R.id.ayah_translation).startsWith("Sample translation of Al-Muzzammil ayah one"));
        assertTrue(text(page, R.id.ayah_tafseer).contains("Sample tafseer note on Al-Muzzammil ayah one"));
        assertTrue(text(page, R.id.ayah_words).contains("sample meaning 2"));
        assertTrue(text(page, R.id.ruku_info_text).contains("73:1"));
        // 73:2 has an empty tafseer, so its whole tafseer card is hidden.
        assertEquals(View.GONE, page(reader, 2).findViewById(R.id.tafseer_card_view).getVisibility());

        shadowOf(reader).clickMenuItem(R.id.action_goto_ayah);
        answer("5");
        // Going to ayah 5 lands on item 20 − 5 = 15.
        assertEquals(15, pager.getCurrentItem());
        shadowOf(reader).clickMenuItem(R.id.action_goto_ruku);
        answer("2");
        // Ruku 2 of surah 73 lands on item 0, the page of ayah 20.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(text(page(reader, 20), R.id.ruku_info_text).contains("73:20"));
    }

    @Test
    public void listReaderShowsBismillahRowAyatAndGoesToRuku() {
        MainActivity main = LaunchHelper.launchMain();
        // Setting the layout preference to LIST before the tap makes the row open AyahListActivity
        // instead of the paged reader.
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        AyahListActivity reader = open(main, 1);
        RecyclerView rows = reader.findViewById(R.id.ayah_recycler_view);
        // The bismillah row plus 20 ayat give 21 rows.
        assertEquals(21, rows.getAdapter().getItemCount());
        assertTrue(text(row(rows, 0), R.id.ayah_text).startsWith("\u0628\u0650\u0633\u0652\u0645\u0650"));
        View first = row(rows, 1);
        assertTrue(text(first, R.id.ayah_text).startsWith(AL_MUZZAMMIL_1));
        assertTrue(text(first, R.id.ayah_translation).startsWith("Sample translation of Al-Muzzammil ayah one"));
        assertTrue(text(first, R.id.ayah_tafseer).contains("Sample tafseer note"));
        assertTrue(text(first, R.id.ayah_words).contains("sample meaning 1"));

        rows.scrollToPosition(0);
        idle();
        // At the top of the list row 20 has no holder, so the non-null holder after the dialog
        // proves that go to ruku scrolled.
        assertNull(rows.findViewHolderForAdapterPosition(20));
        shadowOf(reader).clickMenuItem(R.id.action_goto_ruku);
        answer("2");
        assertNotNull(rows.findViewHolderForAdapterPosition(20));
        assertTrue(text(rows.findViewHolderForAdapterPosition(20).itemView, R.id.ruku_info_text).contains("73:20"));
    }

    @Test
    public void mushafScreensShowContinuousTextWithHeadings() {
        MainActivity main = LaunchHelper.launchMain();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        idle();
        // Home row 2 is surah 96.
        AyahMushafActivity surah = open(main, 2);
        String text = text(surah.getWindow().getDecorView(), R.id.text);
        assertTrue(text.startsWith("\u0628\u0650\u0633\u0652\u0645\u0650"));
        assertTrue(text.contains("\u0671\u0642\u06e1\u0631\u064e\u0623\u06e1"));
        // the sajda label of 96:19
        assertTrue(text.contains("\u0627\u0653\u06cc\u062a \u0633\u062c\u062f\u06c1"));

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        idle();
        // Row 2 of the parah tab is parah 30.
        ParahMushafActivity parah = open(main, 2);
        String parahText = text(parah.getWindow().getDecorView(), R.id.text);
        for (String heading : new String[]{"\u0627\u0644\u0639\u0644\u0642 96", "\u0627\u0644\u0625\u062e\u0644\u0627\u0635 112",
                "\u0627\u0644\u0641\u0644\u0642 113", "\u0627\u0644\u0646\u0627\u0633 114"}) {
            // Each heading joins the parah label, number 30, the surah label, the name and the
            // surah number; passing the heading as the message names the missing one on failure.
            assertTrue(heading, parahText.contains("\u067e\u0627\u0631\u06c1 30 \u0633\u0648\u0631\u06c3 " + heading));
        }
        assertTrue(parahText.contains(AL_IKHLAS_1));
        // each of the four surah starts in parah 30 gets its bismillah line
        assertEquals(5, parahText.split("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650", -1).length);
    }

    @Test
    public void surahIntroductionShowsItsPages() {
        AyahViewActivity reader = open(LaunchHelper.launchMain(), 1);
        shadowOf(reader).clickMenuItem(R.id.action_surah_introduction);
        AyahIntroActivity intro = LaunchHelper.startNext(reader);
        ViewPager pager = intro.findViewById(R.id.intro_pager);
        // Two intro pages: index 0 is the themes page and index 1 the introduction.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Sample introduction: Al-Muzzammil", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("Sample themes: Al-Muzzammil", pager.getAdapter().getPageTitle(0).toString());
        List<String> pages = new ArrayList<>();
        // Every fragment's intro text is collected because the pager's fragment order is not
        // relied on; pages.toString() shows them all if the check fails.
        for (Fragment page : intro.getSupportFragmentManager().getFragments()) {
            pages.add(text(page.getView(), R.id.intro));
        }
        assertTrue(pages.toString(), pages.contains("Sample introduction to surah 73, Al-Muzzammil: Meccan, 20 ayat, 2 ruku. Placeholder text for the intro screen."));
    }

    @Test
    public void searchFindsQuranTranslationAndTafseerAndOpensTheResult() {
        MainActivity main = LaunchHelper.launchMain();
        MenuUtil.gotoSearchActivity(main);
        AyahSearchActivity search = LaunchHelper.startNext(main);
        String rabbika = "\u0631\u0628\u0643";
        // The counts match the selections in QuranDataTest: 4 exact and 5 partial for the same
        // term.
        assertEquals("4 result(s)", search(search, rabbika, R.id.default_type_radio_button, R.id.radioExactMatch));
        assertEquals("5 result(s)", search(search, rabbika, R.id.default_type_radio_button, R.id.radioPartialMatch));
        assertEquals("1 result(s)", search(search, "Muzzammil & twenty", R.id.radioTranslation, R.id.radioPartialMatch));
        assertEquals("0 result(s)", search(search, "no such words", R.id.radioTranslation, R.id.radioExactMatch));
        // The last search leaves results for 73:20 and 96:19, with surah 73 first.
        assertEquals("2 result(s)", search(search, "nineteen + twenty", R.id.radioTafseer, R.id.radioPartialMatch));

        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        // Opening the first result, 73:20, starts the reader at item 0.
        row(results, 0).performClick();
        AyahViewActivity reader = LaunchHelper.startNext(search);
        assertEquals(0, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
        CharSequence tafseer = ((TextView) page(reader, 20).findViewById(R.id.ayah_tafseer)).getText();
        // The tafseer carries at least one BackgroundColorSpan, so the search term is highlighted
        // on the page that opens.
        assertTrue(((Spanned) tafseer).getSpans(0, tafseer.length(), BackgroundColorSpan.class).length > 0);

        // The search started from the reader is limited to surah 73.
        shadowOf(reader).clickMenuItem(R.id.search_surah);
        AyahSearchActivity inSurah = LaunchHelper.startNext(reader);
        // Only 73:1 and 73:2 match here, against 12 results for the same query without a surah.
        assertEquals("2 result(s)", search(inSurah, "one + two", R.id.radioTranslation, R.id.radioExactMatch));
    }

    @Test
    public void shareAndCopyOneAyahAndARange() {
        // Home row 3 opens the paged reader on the surah whose first ayah starts with AL_IKHLAS_1.
        AyahViewActivity reader = open(LaunchHelper.launchMain(), 3);
        // Tapping the ayah text opens a menu; the two picks choose an item and then its
        // sub-option.
        page(reader, 1).findViewById(R.id.ayah_text).performClick();
        pick("Share Ayah");
        pick("Share Ayah With Tafseer");
        String shared = sharedText(reader);
        assertTrue(shared.contains(AL_IKHLAS_1));
        assertTrue(shared.contains("Sample translation of Al-Ikhlas ayah one"));
        assertTrue(shared.contains("Sample tafseer note on Al-Ikhlas ayah one"));

        page(reader, 1).findViewById(R.id.ayah_text).performClick();
        pick("Copy Ayah");
        pick("Copy Ayah With Translation");
        assertTrue(clipboard(reader).contains(AL_IKHLAS_1));

        shadowOf(reader).clickMenuItem(R.id.action_share_multiple);
        range(2, 4);
        // The range 2 to 4 must leave out ayah 1, which the assertFalse below checks.
        pick("Share Arabic with translation");
        String range = sharedText(reader);
        assertTrue(range.contains("\u0648\u064e\u0644\u064e\u0645\u06e1 \u064a\u064e\u0643\u064f\u0646"));
        assertTrue(range.contains("Sample translation of Al-Ikhlas ayah four"));
        assertFalse(range.contains(AL_IKHLAS_1));

        shadowOf(reader).clickMenuItem(R.id.action_share_multiple);
        range(1, 4);
        // Range 1 to 4 copied as translation only includes both ends of the range.
        pick("Copy translation only");
        String copied = clipboard(reader);
        assertTrue(copied.contains("Sample translation of Al-Ikhlas ayah one") && copied.contains("ayah four"));
    }

    /** Taps row {@code position} of the home list on the selected tab and returns the screen it opens. */
    private static <T extends Activity> T open(MainActivity main, int position) {
        // Tapping the row starts the next activity, which startNext returns as the requested type.
        row(list(main), position).performClick();
        return LaunchHelper.startNext(main);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.main_recycler_view);
    }

    private static View row(RecyclerView recyclerView, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and laid out first.
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(AppCompatActivity reader, int ayahNumber) {
        for (Fragment page : reader.getSupportFragmentManager().getFragments()) {
            // The pager keeps several fragments. Each is matched by its "ayah" argument, and
            // fragments without a view are skipped.
            Ayah ayah = (Ayah) page.getArguments().getSerializable("ayah");
            // getAyahNumber returns an Integer, so == against the int unboxes it instead of
            // comparing references.
            if (page.getView() != null && ayah.getAyahNumber() == ayahNumber) {
                return page.getView();
            }
        }
        // Failing with the ayah number shows which page was never created.
        throw new AssertionError("no page for ayah " + ayahNumber);
    }

    private static String search(AyahSearchActivity screen, String query, int type, int match) {
        ((RadioButton) screen.findViewById(type)).setChecked(true);
        ((RadioButton) screen.findViewById(match)).setChecked(true);
        ((EditText) screen.findViewById(R.id.searchEditText)).setText(query);
        // Both radio buttons and the query are set before the click, so the search reads the whole
        // form at once.
        View button = screen.findViewById(R.id.searchButton);
        button.performClick();
        // A disabled button is treated as a search still running. The loop lets queued work run
        // and sleeps until the button is enabled again or 30 seconds pass, after which the count
        // is read as it stands.
        long end = System.currentTimeMillis() + 30_000;
        while (!button.isEnabled() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Returns the label text, such as "4 result(s)".
        return text(screen.getWindow().getDecorView(), R.id.result_count);
    }

    /** Types into the latest dialog's field and presses its positive button. */
    private static void answer(String value) {
        // Only the newest dialog is used, so this must run right after the menu click that opened
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        fields(dialog).get(0).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The first field found gets the start ayah and the second the end, following the order fields
     * returns.
     */
    private static void range(int from, int to) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        fields(dialog).get(0).setText(String.valueOf(from));
        fields(dialog).get(1).setText(String.valueOf(to));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Walks the dialog's view tree breadth first from the decor view, collecting EditTexts in tree
     * order and descending only into ViewGroups.
     */
    private static List<EditText> fields(Dialog dialog) {
        List<EditText> found = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof EditText) {
                found.add((EditText) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    private static String sharedText(Activity activity) {
        // Robolectric's getNextStartedActivity takes the chooser intent off the queue, so each
        // share reads its own intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared text sits in that
        // inner intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying is checked through the first item of the system clipboard's primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
