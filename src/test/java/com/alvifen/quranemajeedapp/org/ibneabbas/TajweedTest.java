/*
 * Exercises tajweed colouring from the home screen through each reading screen. It reads every
 * ForegroundColorSpan back as a "text=colour" string and compares it with each Rule's colour.
 * Surahs are opened by filtering the home list, laying it out and clicking its first row; the
 * screen that opens depends on the layout preference. Other tests check the rules screen's layout
 * and its menu entry on each reader, the theme and keep-screen-on flags, and TajweedUtil's
 * patterns on raw strings. They also check AyahUtil's word-by-word rendering in combined and
 * one-pair-a-line styles.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.RulesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TajweedUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TajweedUtil.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tajweed colouring in the readers and the mushaf, the rules screen, themes, and the word-by-word rendering. */
@RunWith(RobolectricTestRunner.class)
public class TajweedTest {

    /**
     * Expected span text for qalqala once colouring is switched on in the paged reader.
     */
    private static final String DAL_WITH_SUKUN = "\u062f\u06e1"; // the end of يَلِدۡ and يُولَدۡ in 112:3

    @Test
    public void tajweedShowColoursTheArabicInBothReadersAndTheMushaf() {
        MainActivity main = LaunchHelper.launchMain();
        AyahViewActivity paged = openSurah(main, "112");
        ViewPager pager = paged.findViewById(R.id.pager);
        pager.setCurrentItem(1); // ayah 3 of 4, pages run backwards
        idle();
        // An empty list shows the page starts with no colour spans, so tajweed colouring is off
        // until the menu toggle below.
        assertEquals("[]", colouredParts(pageAyahText(paged)).toString());
        // The page text is fetched again after the toggle and idle, so the assertion sees the
        // re-rendered page rather than the old spans.
        shadowOf(paged).clickMenuItem(R.id.action_change_tajweed);
        idle();
        assertTrue(colouredParts(pageAyahText(paged)).contains(DAL_WITH_SUKUN + "=" + Rule.QALQALA.getColor()));

        // With the layout preference set to LIST, the next surah opens in AyahListActivity instead
        // of the paged reader, so openSurah's result is assigned to that type here.
        PreferenceUtil.setLayout(main, Settings.Layout.LIST.toString());
        AyahListActivity list = openSurah(main, "114");
        TextView row = row(list, R.id.ayah_recycler_view, 4).findViewById(R.id.ayah_text); // ٱلۡخَنَّاسِ
        // The row is coloured without another toggle, so the setting turned on in the paged reader
        // carries over. Only the colour suffix is checked, and the message prints all spans found
        // if it fails.
        assertTrue(colouredParts(row).toString(), colouredParts(row).toString().contains("=" + Rule.GHUNNA.getColor()));

        shadowOf(list).clickMenuItem(R.id.action_read_continuous);
        AyahMushafActivity mushaf = LaunchHelper.startNext(list);
        assertTrue(colouredParts((TextView) mushaf.findViewById(R.id.text)).toString().contains("=" + Rule.GHUNNA.getColor()));
    }

    @Test
    public void rulesScreenOpensFromEveryMenuAndListsEachRuleInItsColour() {
        MainActivity main = LaunchHelper.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_tajweed_rules);
        RulesActivity rules = LaunchHelper.startNext(main);
        LinearLayout layout = rules.findViewById(R.id.rules_layout);
        for (Rule rule : Rule.values()) {
            // The rules layout holds three children per rule in enum order: the name, a coloured
            // example, then the explanation. For example, ordinal 2 uses children 6, 7 and 8.
            int index = 3 * rule.ordinal();
            TextView name = (TextView) layout.getChildAt(index);
            assertEquals(rule.toString(), name.getText().toString());
            assertEquals(rule.getColor(), name.getCurrentTextColor());
            assertTrue(colouredParts((TextView) layout.getChildAt(index + 1)).toString().contains("=" + rule.getColor()));
            assertEquals(rule.getExplanation(), ((TextView) layout.getChildAt(index + 2)).getText().toString());
        }
        // The Up item finishes the rules screen rather than starting another one.
        shadowOf(rules).clickMenuItem(android.R.id.home);
        assertTrue(rules.isFinishing());

        // With the default layout, the surah opens in the paged reader. The continuous mushaf and
        // the parah mushaf are reached from it and from the home screen, and each must start
        // RulesActivity from its menu.
        AyahViewActivity reader = openSurah(main, "1");
        assertOpensRules(reader);
        shadowOf(reader).clickMenuItem(R.id.action_read_continuous);
        assertOpensRules(LaunchHelper.startNext(reader));
        MenuUtil.goToLastReadParahAuto(main);
        ParahMushafActivity parah = LaunchHelper.startNext(main);
        assertOpensRules(parah);
    }

    @Test
    public void screensOpenInTheChosenThemeAndReadersKeepTheScreenOn() {
        // The theme is stored before launch, so every screen created afterwards reads it.
        PreferenceUtil.setTheme(RuntimeEnvironment.getApplication(), Settings.Theme.DARK.toString());
        MainActivity main = LaunchHelper.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_tajweed_rules);
        RulesActivity rules = LaunchHelper.startNext(main);
        TypedValue primary = new TypedValue();
        rules.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // With resolveRefs true, primary.data holds the final colour int, so it compares directly
        // with the dark theme's colour resource.
        assertEquals(ContextCompat.getColor(rules, R.color.colorPrimaryDarkTheme), primary.data);
        // The keep-screen-on bit is masked out of the window flags: it is zero on the rules screen
        // and must be set on the reader below.
        assertEquals(0, rules.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AyahViewActivity reader = openSurah(main, "1");
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /**
     * Each check passes a raw Arabic string to TajweedUtil and compares the whole span list as one
     * string. An extra span fails as well as a missing one, and the spans must come back in the
     * written order.
     */
    @Test
    public void tajweedPatternsColourGhunnaQalqalaAndMaddOnly() {
        // noon with shadda before or after its vowel, meem with shadda; a plain noon is not ghunna
        assertEquals("[\u0646\u064e\u0651=" + Rule.GHUNNA.getColor() + ", \u0645\u0651\u064e=" + Rule.GHUNNA.getColor() + "]",
                colouredParts("\u0625\u0650\u0646\u064e\u0651 \u062b\u064f\u0645\u0651\u064e \u0645\u0650\u0646\u064e").toString());
        // qaf with sukun and dal with the Quranic sukun; qaf with a vowel and seen with sukun are not qalqala
        assertEquals("[\u0642\u0652=" + Rule.QALQALA.getColor() + ", \u062f\u06e1=" + Rule.QALQALA.getColor() + "]",
                colouredParts("\u064a\u064e\u0642\u0652\u0637\u064e\u0639\u064f \u0642\u064e\u062f\u06e1 \u0633\u06e1").toString());
        // alef with madda, alef under the madd sign; a plain alef is not madd
        assertEquals("[\u0622=" + Rule.MADD.getColor() + ", \u0627\u0653=" + Rule.MADD.getColor() + "]",
                colouredParts("\u0622\u0645\u064e\u0646\u064f\u0648\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u064a\u0646\u064e \u0642\u064e\u0627\u0644\u064e").toString());
    }

    @Test
    public void wordsRenderInTheirColoursCombinedOrOnePairALine() {
        // A bare Activity gives a themed context for the TextView and settings without opening any
        // app screen.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair has stray spaces and there is an empty pair between two bars. The expected
        // text trims each pair, drops the empty one and joins the rest with three spaces either
        // side of the bar. The last pair has no translation and comes through as Arabic only.
        String words = " \u0642\u064f\u0644\u06e1 : say |  | \u0647\u064f\u0648\u064e : he   |\u0623\u064e\u062d\u064e\u062f\u064c ";
        TextView combined = render(context, words);
        assertEquals("\u0642\u064f\u0644\u06e1 : say   |   \u0647\u064f\u0648\u064e : he   |   \u0623\u064e\u062d\u064e\u062f\u064c",
                combined.getText().toString());
        // render starts the view as GONE, so VISIBLE shows the rendering made it visible.
        assertEquals(View.VISIBLE, combined.getVisibility());
        int arabic = Settings.TextColor.getAyahWordArabicColor(context);
        int urdu = Settings.TextColor.getAyahWordUrduColor(context);
        // Only the Arabic words and translations get spans; the colons, spaces and bars stay
        // uncoloured.
        assertEquals("[\u0642\u064f\u0644\u06e1=" + arabic + ", say=" + urdu + ", \u0647\u064f\u0648\u064e=" + arabic + ", he=" + urdu
                + ", \u0623\u064e\u062d\u064e\u062f\u064c=" + arabic + "]", colouredParts(combined).toString());

        // render builds a new WordSettings on each call, so the changed style applies. Each pair
        // then sits on its own line, with no bars.
        PreferenceUtil.setWordsStyle(context, Settings.WordsStyle.EACH_WORD_IN_NEW_LINE.toString());
        assertEquals("\u0642\u064f\u0644\u06e1 : say\n\u0647\u064f\u0648\u064e : he\n\u0623\u064e\u062d\u064e\u062f\u064c",
                render(context, words).getText().toString());
    }

    /**
     * setVariables hands the view and the raw words to the settings before
     * showWordByWordTranslation renders into that view.
     */
    private static TextView render(Activity context, String words) {
        TextView textView = new TextView(context);
        textView.setVisibility(View.GONE);
        AyahUtil.WordSettings settings = new AyahUtil.WordSettings(context);
        settings.setVariables(textView, words);
        AyahUtil.showWordByWordTranslation(settings);
        return textView;
    }

    /**
     * Robolectric records the intent instead of starting the screen, so the started class name is
     * read back with getNextStartedActivity.
     */
    private static void assertOpensRules(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_tajweed_rules);
        assertEquals(RulesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Colours a raw string with the application context, outside any screen.
     */
    private static List<String> colouredParts(String arabic) {
        return spanParts(TajweedUtil.getTajweed(arabic, RuntimeEnvironment.getApplication()));
    }

    private static List<String> colouredParts(TextView textView) {
        return spanParts(textView.getText());
    }

    /**
     * Text that is not Spanned, such as a plain String, gives an empty list, which is how
     * uncoloured text reads as []. Each ForegroundColorSpan becomes its covered text joined to its
     * colour int, and other span types are ignored.
     */
    private static List<String> spanParts(CharSequence text) {
        List<String> parts = new ArrayList<>();
        if (!(text instanceof Spanned)) {
            return parts;
        }
        Spanned spanned = (Spanned) text;
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            parts.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)) + "=" + span.getForegroundColor());
        }
        return parts;
    }

    private static TextView pageAyahText(AyahViewActivity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        // instantiateItem on the current position is used to get the fragment shown on that page.
        // Its view must exist, so callers idle before calling this.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.ayah_text);
    }

    /**
     * T is the type the caller assigns to, so the caller must name the screen that the current
     * layout setting opens.
     */
    private static <T extends Activity> T openSurah(MainActivity main, String surah) {
        ((EditText) main.findViewById(R.id.filter_text)).setText(surah);
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        // The list is measured and laid out by hand so that position 0 has a view holder; without
        // a layout, findViewHolderForAdapterPosition would return null.
        layout(list);
        // After filtering, the first row is taken to be the surah typed into the filter.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return LaunchHelper.startNext(main);
    }

    private static void layout(RecyclerView recyclerView) {
        idle();
        // An exact 1000 by 4000 pixel size gives the list room to bind its first rows regardless
        // of the test screen size.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
    }
}
