/*
 * Checks the data layer directly through one AyahTextService and the Robolectric application, with
 * no screen involved. It covers the surah and parah lists, single ayah reads under each Arabic
 * font, list rows with a leading bismillah row, the ruku map, search selection and highlighting,
 * and the parah translation and intro text. The search helper at the bottom turns a result list
 * into a sorted "surah:ayah" string, so a whole selection compares in one assert. One test inserts
 * its own rows through DatabaseHelper before reading. Another deletes the database file and
 * expects the next read to rebuild it.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Html;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahSearchDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DatabaseHelper;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.ParahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules under the readers and search: positional columns of the database rows, the
 * bismillah rows, the ruku map and the search selection that AyahTextService builds.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranDataTest {

    private static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650";
    /**
     * The Robolectric application is the Context for every service call and preference write in
     * this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One service instance serves all reads in a test, and each of its methods is handed the
     * context explicitly.
     */
    private final AyahTextService service = new AyahTextService();

    @Test
    public void positionalReadsTakeTheRightColumns() {
        // The sample database holds six surahs, and the second entry being surah 73 pins the order
        // the list comes in.
        List<SurahInfo> surahs = service.getSurahInfoList(context);
        assertEquals(6, surahs.size());
        SurahInfo muzzammil = surahs.get(1);
        // Comparing one list of five values shows every getter's result when any column is
        // misread, where separate asserts would stop at the first mismatch.
        assertEquals(Arrays.asList(73, 20, "\u0627\u0644\u0645\u0632\u0645\u0644", "Al-Muzzammil", "Meccan"), Arrays.asList(
                muzzammil.getSurahNumber(), muzzammil.getAyahCount(), muzzammil.getNameArabic(), muzzammil.getNameEnglish(), muzzammil.getType()));

        List<ParahInfo> parahs = service.getParahInfoList(context);
        // Each parah is flattened to "number name count" so the three rows compare in a single
        // assert.
        List<String> rows = new ArrayList<>();
        for (ParahInfo parah : parahs) {
            rows.add(parah.getParahNumber() + " " + parah.getNameEnglish() + " " + parah.getAyahCount());
        }
        assertEquals(Arrays.asList("1 Alif Lam Meem 7", "29 Tabarakallazi 20", "30 Amma 34"), rows);
        // getParahName is a separate column from getNameEnglish, so both are checked on the same
        // row.
        assertEquals("\u0639\u064e\u0645\u0651\u064e", parahs.get(2).getParahName());

        // Every font reads its own column at the AYAH_TEXT index of the projection.
        for (Settings.ArabicFont font : Settings.ArabicFont.values()) {
            // The font preference is written before each read so getAyahText is asked for that
            // font's text; it is not reset after the loop, so later reads in this test run under
            // the last enum value.
            PreferenceUtil.setArabicFont(context, font.toString());
            // 96:19 carries both a sajda mark and a ruku end, so one ayah exercises both trailing
            // marks on the translation.
            Ayah ayah = service.getAyah(context, 96, 19);
            assertTrue(font + "", ayah.getAyahText(context).startsWith("\u0643\u064e\u0644\u0651\u064e\u0627 \u0644\u064e\u0627"));
            assertTrue(ayah.isRukuEnd());
            // sajda, then ruku end marks
            assertTrue(ayah.getTranslation().startsWith("Sample translation of Al-'Alaq ayah nineteen (1)"));
            // Both marks sit at the very end of the translation, separated by two spaces.
            assertTrue(ayah.getTranslation().endsWith("\u06de  \u060f"));
            // The tafseer opens with the same "(1)" marker that ends the start of the translation,
            // which ties the note to its place in the text.
            assertTrue(ayah.getTafseer().startsWith("(1) Sample tafseer note on Al-'Alaq ayah nineteen."));
            // The expected string comes from AyahUtil.getFormattedRukuInfo with the values the row
            // should yield (surah 96, ayah 19, parah 30, ruku 1). The assert therefore checks
            // which columns were read, not the formatting.
            assertEquals(AyahUtil.getFormattedRukuInfo(96, 19, "\u0627\u0644\u0639\u0644\u0642", 30, 21, 1), ayah.getAyahInfo());
        }
        Ayah secondRuku = service.getAyah(context, 73, 20);
        // Same check for the last ayah of surah 73: parah 29 and ruku ordinal 2 instead of parah
        // 30 and ruku 1.
        assertEquals(AyahUtil.getFormattedRukuInfo(73, 20, "\u0627\u0644\u0645\u0632\u0645\u0644", 29, 14, 2), secondRuku.getAyahInfo());
        // An ayah without tafseer yields an empty string rather than null.
        assertEquals("", service.getAyah(context, 73, 2).getTafseer());
        // Word-by-word text puts " : " between a word and its meaning and " | " after each entry.
        assertTrue(service.getAyah(context, 112, 1).getWords().contains(" : sample meaning 1 | "));
    }

    @Test
    public void listRowsGetABismillahRowExceptInSurahOne() {
        List<Ayah> fatiha = service.getAyahListBySurah(context, 1);
        // Surah 1 gets no extra row: seven rows, and row 0 is already ayah 1.
        assertEquals(7, fatiha.size());
        assertEquals(Integer.valueOf(1), fatiha.get(0).getAyahNumber());

        List<Ayah> muzzammil = service.getAyahListBySurah(context, 73);
        // 20 ayat plus the bismillah row at index 0 give 21 rows.
        assertEquals(21, muzzammil.size());
        // row 0 is the bismillah card, not an ayah
        assertNull(muzzammil.get(0).getAyahNumber());
        assertNull(muzzammil.get(0).getSurahNumber());
        // After the bismillah row, the row index equals the ayah number, from 1 through 20.
        for (int i = 1; i <= 20; i++) {
            assertEquals(Integer.valueOf(i), muzzammil.get(i).getAyahNumber());
        }
        // Rows 19 and 20 end the two rukus, the same ayat the ruku map gives; row 18 is a check
        // that not every row is flagged.
        assertTrue(muzzammil.get(19).isRukuEnd() && muzzammil.get(20).isRukuEnd() && !muzzammil.get(18).isRukuEnd());

        // the continuous readers: a bismillah line before every surah but the first
        assertTrue(service.getAyahMushafTextBetweenAyahNumbers(context, 113, 1, 5, 1).startsWith(BISMILLAH));
        // Surah 1 starts with its own first ayah, whose fourth character differs from BISMILLAH's,
        // so startsWith(BISMILLAH) would fail here.
        assertTrue(service.getAyahMushafTextBetweenAyahNumbers(context, 1, 1, 7, 1).startsWith("\u0628\u0650\u0633\u06e1\u0645\u0650"));
    }

    @Test
    public void rukuMapKeysRukuOrdinalsToTheirLastAyah() {
        // Keys are ruku ordinals starting at 1 and values the last ayah of that ruku: 1 → 19 and 2
        // → 20 for surah 73.
        Map<Integer, Integer> muzzammil = service.getRukuInformation(context, 73);
        assertEquals(2, muzzammil.size());
        assertEquals(Integer.valueOf(19), muzzammil.get(1));
        assertEquals(Integer.valueOf(20), muzzammil.get(2));
        // Surah 1 has a single ruku, so its map has one entry.
        assertEquals(1, service.getRukuInformation(context, 1).size());
    }

    @Test
    public void searchSelectionFollowsSourceMatchAndTerms() {
        String rabbika = "\u0631\u0628\u0643";
        // Exact matching finds four ayat, and the mixed-case "Exact Match" shows the match name is
        // read without regard to case.
        assertEquals("73:8 73:20 96:1 96:8", search(rabbika, "quran", "Exact Match", null));
        // Partial matching adds 96:3, where the term matches only as part of a word.
        assertEquals("73:8 73:20 96:1 96:3 96:8", search(rabbika, "quran", "Partial Match", null));
        // "&" requires both terms in one ayah, so only 73:20 remains.
        assertEquals("73:20", search("muzzammil & twenty", "translation", "partial match", null));
        assertEquals("73:10 96:10", search("ten", "translation", "partial match", null));
        // "+" is an OR: ayat one and two of each of the six surahs give 12 results.
        assertEquals("1:1 1:2 73:1 73:2 96:1 96:2 112:1 112:2 113:1 113:2 114:1 114:2",
                search("one + two", "translation", "exact match", null));
        // OR terms stay inside the surah filter
        assertEquals("113:1 113:2", search("one + two", "translation", "exact match", 113));
        // With the tafseer source, "nineteen" and "twenty" hit the notes on 96:19 and 73:20.
        assertEquals("73:20 96:19", search("nineteen + twenty", "tafseer", "partial match", null));
        // a quote in the query is escaped, not an SQL error
        assertEquals(19, search("al-'alaq", "translation", "partial match", null).split(" ").length);
        // an empty term, as in "a && b" or "+ b", is left out
        assertEquals("73:20", search("muzzammil && twenty", "translation", "partial match", null));
        // A leading "+" leaves an empty first term, so this gives the same two results as "ten"
        // alone.
        assertEquals("73:10 96:10", search("+ ten", "translation", "partial match", null));
        assertEquals("", search("nothing like this", "translation", "partial match", null));
        // An unknown match name such as "fuzzy" selects no rows.
        assertEquals("", search("one", "translation", "fuzzy", null));

        // A two-word exact query limited to surah 96 yields its first result, whose fields are
        // checked below.
        AyahSearchDTO quran = service.getSearchResult(context, new AyahQueryDTO("\u0627\u0644\u0630\u064a \u062e\u0644\u0642", "quran", "exact match", 96)).get(0);
        // getText holds the plain letters of the matched ayah, while getTextWithAraab holds the
        // marked form.
        assertEquals("\u0627\u0642\u0631\u0623 \u0628\u0627\u0633\u0645 \u0631\u0628\u0643 \u0627\u0644\u0630\u064a \u062e\u0644\u0642", quran.getText());
        assertTrue(quran.getTextWithAraab().startsWith("\u0671\u0642\u06e1\u0631\u064e\u0623\u06e1"));
        assertEquals("\u0627\u0644\u0639\u0644\u0642", quran.getSurahName());
        // Tafseer results carry no marked Arabic text, so getTextWithAraab is null.
        assertNull(service.getSearchResult(context, new AyahQueryDTO("one", "tafseer", "partial match", null)).get(0).getTextWithAraab());
    }

    @Test
    public void searchHighlightMarksTheQueryAsTyped() {
        // regex characters in a query are matched as they are
        String partial = TextUtil.highlightSearchQuery(context, "pay $5 (approx) now", "(approx", TextUtil.SEARCH_MATCH_PARTIAL);
        // The visible text is unchanged, so no character was dropped or doubled by the inserted
        // markup.
        assertEquals("pay $5 (approx) now", plain(partial));
        // The span wraps "(approx" as typed, although as a regex the "(" would open an unclosed
        // group.
        assertTrue(partial.contains(">(approx</span>"));
        // "$" is a regex anchor, yet exact matching still wraps "$5" literally.
        assertTrue(TextUtil.highlightSearchQuery(context, "pay $5 now", "$5", TextUtil.SEARCH_MATCH_EXACT).contains(">$5</span>"));
        // a query of two words at the end is marked once
        assertEquals("alpha beta gamma", plain(TextUtil.highlightSearchQuery(context, "alpha beta gamma", "beta gamma", TextUtil.SEARCH_MATCH_EXACT)));
        // a query that stands in the inserted markup leaves the markup whole
        assertEquals("a red rose", plain(TextUtil.highlightSearchQuery(context, "a red rose", "red", TextUtil.SEARCH_MATCH_PARTIAL)));
        // an empty term marks nothing
        assertEquals(TextUtil.highlightSearchQueryWithAndOrCondition(context, "alpha beta", "alpha & beta", TextUtil.SEARCH_MATCH_PARTIAL),
                TextUtil.highlightSearchQueryWithAndOrCondition(context, "alpha beta", "alpha && beta", TextUtil.SEARCH_MATCH_PARTIAL));
    }

    @Test
    public void parahTranslationOpeningLinesAndIntroLineBreaks() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context);
        // createDataBase runs first so the ayah and surahintro tables exist for the inserts.
        helper.createDataBase();
        // Adds 9:93 as a row of parah 11, so that parah starts inside surah 9.
        helper.getWritableDatabase().execSQL("INSERT INTO ayah (surahnumber, ayahnumber, translation, surahname, ruku, parahnumber)"
                + " VALUES (9, 93, 'Sample translation of At-Tawbah ayah ninety-three', 'At-Tawbah', 0, 11)");
        helper.getWritableDatabase().execSQL("INSERT INTO surahintro (surahnumber, heading, text) VALUES (9, 'Sample', ?)",
                new Object[]{"Line one.\\r\\nLine two.\\nLine three."});
        // The helper is closed before the service reads the same database.
        helper.close();
        // surah 9 gets no opening line, also where its parah starts within it; every other surah start does
        String openingLine = "\u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2";
        assertFalse(service.getAyahTranslationByParah(context, 11).contains(openingLine));
        // split with limit -1 keeps a trailing empty piece, so 5 pieces mean exactly 4 opening
        // lines, one per surah starting in parah 30.
        assertEquals(5, service.getAyahTranslationByParah(context, 30).split(openingLine, -1).length);
        // a stored line break pair is taken out whole
        assertEquals("Line one.Line two.\nLine three.", service.getIntroBySurahNumber(context, "9").get(0).getText());
    }

    private static String plain(String html) {
        // Legacy-mode parsing plus trim gives the visible text of the highlighter's HTML, so
        // markup can be compared by what it shows.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    @Test
    public void databaseIsBuiltAgainAfterSplashDeletesIt() {
        // The first read creates the database file.
        assertEquals(6, service.getSurahInfoList(context).size());
        DatabaseHelper.deleteDatabase(context);
        // deleteDatabase removes the file itself, not just open connections.
        assertTrue(!context.getDatabasePath("quran.db").exists());
        // The next read finds no file and must rebuild it before it can report surah 1's seven
        // ayat.
        assertEquals(Integer.valueOf(7), service.getSurahInfoBySurah(context, 1).getAyahCount());
    }

    private String search(String query, String source, String match, Integer surah) {
        List<AyahSearchDTO> results = service.getSearchResult(context, new AyahQueryDTO(query, source, match, surah));
        // rows come ordered by surah only
        results.sort((a, b) -> a.getSurahNumber() * 1000 + a.getAyahNumber() - b.getSurahNumber() * 1000 - b.getAyahNumber());
        StringBuilder found = new StringBuilder();
        for (AyahSearchDTO dto : results) {
            // A space goes before every entry but the first, so no results give "".
            found.append(found.length() == 0 ? "" : " ").append(dto.getSurahNumber()).append(':').append(dto.getAyahNumber());
        }
        return found.toString();
    }
}
