/*
 * Checks the settings screen, the about screen and the theme of many screens, each test starting
 * from LaunchHelper.launchMain. The settings test pairs each spinner id with the PreferenceUtil
 * getter that should hold its value. It picks the last entry of every spinner, compares the stored
 * value, then checks the demo text views and a theme change that restarts the activity. The theme
 * test writes the theme preference before launching, opens screens through the home link grid and
 * menu items, and checks each screen's action bar, icon colour attribute and menu items. select
 * runs queued main-looper tasks so the selection listeners have fired before anything is read.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.audio.AudioActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.AboutActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.SettingsActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahIntroActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahSearchActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** The settings and about screens, and the screens in a light and a dark theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void everySettingsSpinnerSavesAndDemoTextsFollow() {
        MainActivity main = LaunchHelper.launchMain();
        // The settings screen is opened from the home menu, and startNext returns the started
        // activity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = LaunchHelper.startNext(main);

        // LinkedHashMap keeps the listed order, so the spinners are changed one after another in
        // that order and the demo checks below see the final state.
        Map<Integer, Function<Context, Object>> stored = new LinkedHashMap<>();
        stored.put(R.id.arabic_font_spinner, PreferenceUtil::getArabicFont);
        stored.put(R.id.urdu_font_spinner, PreferenceUtil::getUrduFont);
        stored.put(R.id.arabic_font_size_spinner, PreferenceUtil::getArabicTextFontSize);
        stored.put(R.id.urdu_font_size_spinner, PreferenceUtil::getUrduTextFontSize);
        stored.put(R.id.layout_spinner, PreferenceUtil::getLayout);
        stored.put(R.id.arabic_text_color_spinner, PreferenceUtil::getArabicTextColor);
        stored.put(R.id.urdu_text_color_spinner, PreferenceUtil::getUrduTextColor);
        stored.put(R.id.tafseer_text_color_spinner, PreferenceUtil::getTafseerTextColor);
        stored.put(R.id.ruku_info_spinner, PreferenceUtil::getShowRukuInfo);
        stored.put(R.id.words_color_spinner, PreferenceUtil::getWordsColor);
        stored.put(R.id.words_style_spinner, PreferenceUtil::getWordsStyle);
        stored.put(R.id.show_notes_spinner, PreferenceUtil::getShowNotes);
        stored.put(R.id.tajweed_options_spinner, PreferenceUtil::getShowTajweed);
        stored.put(R.id.reciter_options_spinner, PreferenceUtil::getSelectedReciter);
        stored.put(R.id.view_mode_spinner, PreferenceUtil::getViewMode);
        stored.put(R.id.show_words_spinner, PreferenceUtil::getShowWords);
        for (Map.Entry<Integer, Function<Context, Object>> e : stored.entrySet()) {
            Spinner spinner = settings.findViewById(e.getKey());
            // The last entry of each spinner is chosen, for example 60 for the size spinners.
            String last = select(spinner, spinner.getCount() - 1);
            // The getter's value as a string must equal the spinner's label, so each setting is
            // stored as its display text.
            assertEquals(last, e.getValue().apply(settings).toString());
        }

        // Sizes 60, colours Maroon, words Hide: the demo texts show them.
        TextView arabic = settings.findViewById(R.id.text_demo);
        TextView urdu = settings.findViewById(R.id.urdu_text_demo);
        // getTextSize returns pixels, so 60 sp is converted with the screen's display metrics; the
        // 0.01 delta absorbs float rounding.
        float sp60 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60, settings.getResources().getDisplayMetrics());
        assertEquals(sp60, arabic.getTextSize(), 0.01);
        assertEquals(sp60, urdu.getTextSize(), 0.01);
        assertEquals(sp60, ((TextView) settings.findViewById(R.id.words_demo)).getTextSize(), 0.01);
        int maroon = ContextCompat.getColor(settings, R.color.maroonTextColor);
        assertEquals(maroon, arabic.getCurrentTextColor());
        assertEquals(maroon, urdu.getCurrentTextColor());
        // The last show_words entry hides the word options block.
        assertEquals(View.GONE, settings.findViewById(R.id.words_options_layout).getVisibility());
        // Choosing entry 0 shows it again, and the demo then holds a word-meaning pair with ":".
        assertEquals("Show", select(settings.findViewById(R.id.show_words_spinner), 0));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.words_options_layout).getVisibility());
        assertTrue(((TextView) settings.findViewById(R.id.words_demo)).getText().toString().contains(":"));

        // A theme change restarts the screen, which then opens in that theme and stays.
        assertEquals("Dark", select(settings.findViewById(R.id.theme_spinner), 1));
        assertEquals("Dark", PreferenceUtil.getTheme(settings));
        // Changing the theme finishes this activity so it can be restarted.
        assertTrue(settings.isFinishing());
        // startNext picks up the new instance the theme change launched.
        SettingsActivity restarted = LaunchHelper.startNext(settings);
        // colorPrimary in the restarted screen resolves to the dark theme's colour.
        assertEquals(ContextCompat.getColor(restarted, R.color.colorPrimaryDarkTheme), themeColor(restarted, R.attr.colorPrimary));
        // Pending tasks run so any selection callback fired during the restart has happened. The
        // spinner still shows Dark and the screen is not finishing, so the restart did not trigger
        // another one.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("Dark", ((Spinner) restarted.findViewById(R.id.theme_spinner)).getSelectedItem());
        assertFalse(restarted.isFinishing());
    }

    @Test
    public void aboutScreenShowsEachIntroductionWithItsTitle() {
        MainActivity main = LaunchHelper.launchMain();
        // Each pair is a menu item id and the title string its about page should show.
        int[][] pages = {{R.id.action_app_introduction, R.string.app_introduction},
                {R.id.action_author_introduction, R.string.main_menu_author_introduction},
                {R.id.action_tafseer_introduction, R.string.main_menu_tafseer_introduction}};
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            shadowOf(main).clickMenuItem(pages[i][0]);
            AboutActivity about = LaunchHelper.startNext(main);
            // The action bar title tells the three pages apart.
            assertEquals(main.getString(pages[i][1]), about.getSupportActionBar().getTitle().toString());
            texts[i] = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        }
        // Texts are read from about_text for each page, and the first and third are checked by
        // their content.
        assertTrue(texts[0].contains("\u0637\u0627\u0644\u0628\u0650 \u062f\u0639\u0627"));
        assertTrue(texts[2].startsWith("\u062a\u0641\u0633\u06cc\u0631 \u0627\u0628\u0646 \u0639\u0628\u0627\u0633"));
    }

    @Test
    public void firstCommitScreensOpenInDefaultAndDarkTheme() {
        // Robolectric's ShadowMediaPlayer needs media info for a data source. This provider gives
        // every source a 1000 ms length and no preparation delay, so the audio screen can load any
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String theme : new String[]{"Default", "Dark"}) {
            // The theme is written before launch, so the home screen and every screen opened from
            // it start in that theme.
            PreferenceUtil.setTheme(RuntimeEnvironment.getApplication(), theme);
            boolean dark = theme.equals("Dark");
            MainActivity main = LaunchHelper.launchMain();

            // Grid position 0 opens the paged reader; later positions 4, 8 and 11 open other
            // screens.
            AyahViewActivity pages = openLink(main, 0);
            assertTheme(pages, dark);
            ViewPager pager = pages.findViewById(R.id.pager);
            // The pager must hold at least one page for the screen to be usable.
            assertTrue(pager.getAdapter().getCount() > 0);
            assertMenuHas(pages, R.id.action_goto_ayah, R.id.action_goto_ruku, R.id.action_surah_introduction,
                    R.id.action_select_view_mode, R.id.action_go_to_next_surah, R.id.action_read_continuous,
                    R.id.action_translation_mode, R.id.action_share_multiple, R.id.search_surah, R.id.notes_manager,
                    R.id.action_change_layout, R.id.action_change_ruku_parah_info, R.id.action_change_tajweed,
                    R.id.action_change_words, R.id.action_change_theme, R.id.action_play_recitation,
                    R.id.action_download_recitation, R.id.action_delete_recitation, R.id.action_settings,
                    R.id.action_jump, R.id.action_app_introduction, R.id.action_author_introduction,
                    R.id.action_tafseer_introduction, R.id.action_tajweed_rules, R.id.action_islamone,
                    R.id.action_visit_website, R.id.action_rate_app);

            shadowOf(pages).clickMenuItem(R.id.action_surah_introduction);
            assertTheme(LaunchHelper.<AyahIntroActivity>startNext(pages), dark);
            shadowOf(pages).clickMenuItem(R.id.action_play_recitation);
            // Play recitation from the reader opens the audio screen.
            AudioActivity audio = LaunchHelper.startNext(pages);
            assertTheme(audio, dark);
            assertMenuHas(audio, R.id.action_download_recitation, R.id.action_delete_recitation);
            shadowOf(pages).clickMenuItem(R.id.action_read_continuous);
            AyahMushafActivity mushaf = LaunchHelper.startNext(pages);
            assertTheme(mushaf, dark);
            assertMenuHas(mushaf, R.id.action_settings, R.id.action_next_surah, R.id.action_previous_surah,
                    R.id.action_mushaf_switch, R.id.action_jump, R.id.action_play_recitation, R.id.action_tajweed_rules,
                    R.id.action_download_recitation, R.id.action_delete_recitation);
            shadowOf(pages).clickMenuItem(R.id.action_change_layout);
            AyahListActivity list = LaunchHelper.startNext(pages);
            assertTheme(list, dark);
            // The layout goes back to paged after the list check, so openLink(main, 0) in the next
            // pass again returns an AyahViewActivity.
            PreferenceUtil.setLayout(list, "Horizontal Pages");

            ParahMushafActivity parah = openLink(main, 4);
            assertTheme(parah, dark);
            assertMenuHas(parah, R.id.action_settings, R.id.action_next_surah, R.id.action_previous_surah,
                    R.id.action_mushaf_switch, R.id.action_jump, R.id.action_tajweed_rules, R.id.action_play_recitation);
            AyahBookmarksActivity bookmarks = openLink(main, 8);
            assertTheme(bookmarks, dark);
            assertMenuHas(bookmarks, R.id.action_delete_all);
            assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.info_text).getVisibility());
            assertTheme(openLink(main, 11), dark);
            shadowOf(main).clickMenuItem(R.id.action_app_introduction);
            AboutActivity about = LaunchHelper.startNext(main);
            assertTheme(about, dark);
            float luminance = Color.luminance(((TextView) about.findViewById(R.id.about_text)).getCurrentTextColor());
            // A dark theme needs light about text (luminance above 0.6) and the default theme dark
            // text (below 0.2); the message gives theme and value.
            assertTrue(theme + " text " + luminance, dark ? luminance > 0.6 : luminance < 0.2);
        }
    }

    private static String select(Spinner spinner, int position) {
        // setSelection notifies its listener through the main looper, so the queued tasks are run
        // before returning.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // Returns the entry's label, which the callers compare with stored preferences.
        return spinner.getItemAtPosition(position).toString();
    }

    private static <T extends Activity> T openLink(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.links_grid_view);
        // Clicks an item without a view, passing the position as both position and id.
        grid.performItemClick(null, position, position);
        return LaunchHelper.startNext(main);
    }

    private static int themeColor(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // resolveAttribute with resolveRefs true follows references to a colour resource; the
        // assert fails if the theme lacks the attribute.
        assertTrue(activity.getTheme().resolveAttribute(attr, value, true));
        return ContextCompat.getColor(activity, value.resourceId);
    }

    /** The screen opened in the chosen theme, with its toolbar as the bar. */
    private static void assertTheme(AppCompatActivity activity, boolean dark) {
        assertNotNull(activity.getSupportActionBar());
        // The icon_color attribute must resolve to wordByWordArabicDark in the dark theme and to
        // colorPrimary otherwise.
        int expected = dark ? R.color.wordByWordArabicDark : R.color.colorPrimary;
        assertEquals(activity.getClass().getSimpleName(), ContextCompat.getColor(activity, expected), themeColor(activity, R.attr.icon_color));
    }

    private static void assertMenuHas(Activity activity, int... ids) {
        // A fresh PopupMenu supplies an empty Menu, so onCreateOptionsMenu can be called directly
        // without showing any menu.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int id : ids) {
            // The message names the activity and the resource entry of the missing item.
            assertNotNull(activity.getClass().getSimpleName() + " " + activity.getResources().getResourceEntryName(id), menu.findItem(id));
        }
    }
}
