/*
 * Reads Quran data from a local SQLite database through DatabaseHelper and turns the rows into
 * model objects or display text for surah and parah lists, single ayahs, mushaf pages, sharing and
 * search. Each public method opens its own helper through getDatabaseHelper, runs one query and
 * walks the cursor from moveToFirst. Once a cursor exists, it closes the cursor and the helper in
 * finally, so no connection is shared between calls. Reader settings in Settings decide which
 * columns are read, which fields stay empty and which Arabic text column is used. Exceptions
 * thrown while rows are read are printed and swallowed, so callers get whatever was built up to
 * that point.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.ParahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahIntro;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so any instance behaves the same and calls do not affect each other.
 */
public class AyahTextService {

    /**
     * Reads every row of the surah table with no ORDER BY, so the list follows the order the query
     * returns. An empty table gives an empty list, not null.
     */
    public List<SurahInfo> getSurahInfoList(Context context) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "surah";
        Cursor cursor = databaseHelper.query(table, null, null, null);
        List<SurahInfo> surahInfoList = new ArrayList<SurahInfo>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    SurahInfo surahInfo = new SurahInfo();
                    // With a null projection all table columns come back in table order, so these
                    // positions (1, 2, 4, 5, 7) depend on the surah table's layout, and columns 0,
                    // 3 and 6 are skipped.
                    surahInfo.setSurahNumber(cursor.getInt(1));
                    surahInfo.setAyahCount(cursor.getInt(2));
                    surahInfo.setNameArabic(cursor.getString(4));
                    surahInfo.setNameEnglish(cursor.getString(5));
                    surahInfo.setType(cursor.getString(7));
                    surahInfoList.add(surahInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return surahInfoList;
    }

    /**
     * surahNumber is a String joined straight into the WHERE text, so it must be a valid SQL
     * number literal. Returns every intro row for that surah, possibly several, or an empty list
     * when none match.
     */
    public List<SurahIntro> getIntroBySurahNumber(Context context, String surahNumber) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "surahintro";
        String whereClause = "surahnumber = " + surahNumber;

        Cursor cursor = databaseHelper.query(table, null, whereClause, null);
        List<SurahIntro> surahIntroList = new ArrayList<SurahIntro>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    SurahIntro surahIntro = new SurahIntro();
                    surahIntro.setHeading(cursor.getString(2));
                    surahIntro.setText(cursor.getString(3));
                    surahIntroList.add(surahIntro);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return surahIntroList;
    }

    /**
     * Sorted by parahnumber ascending, so list index i holds parah i + 1 when the table is
     * complete.
     */
    public List<ParahInfo> getParahInfoList(Context context) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "parah";
        String orderBy = "parahnumber ASC";

        // Positions 0 to 3 below follow the parah table's column order, because the projection is
        // null.
        Cursor cursor = databaseHelper.query(table, null, null, orderBy);
        List<ParahInfo> parahInfoList = new ArrayList<ParahInfo>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    ParahInfo parahInfo = new ParahInfo();
                    parahInfo.setParahNumber(cursor.getInt(0));
                    parahInfo.setParahName(cursor.getString(1));
                    parahInfo.setNameEnglish(cursor.getString(2));
                    parahInfo.setAyahCount(cursor.getInt(3));
                    parahInfoList.add(parahInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return parahInfoList;
    }

    /**
     * Returns null when no row matches, so callers must check the result.
     */
    public SurahInfo getSurahInfoBySurah(Context context, Integer surahNumber) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "surah";
        String whereClause = "surahnumber = " + surahNumber;
        Cursor cursor = databaseHelper.query(table, null, whereClause, null);
        SurahInfo surahInfo = null;

        try {
            if (cursor.moveToFirst()) {
                // If several rows matched, each pass replaces surahInfo, so the last row wins.
                do {
                    surahInfo = new SurahInfo();
                    surahInfo.setSurahNumber(cursor.getInt(1));
                    surahInfo.setAyahCount(cursor.getInt(2));
                    surahInfo.setNameArabic(cursor.getString(4));
                    surahInfo.setNameEnglish(cursor.getString(5));
                    surahInfo.setType(cursor.getString(7));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return surahInfo;
    }

    /**
     * Always returns an Ayah object; when no row matches, its fields are simply left unset. Unlike
     * getAyahListBySurah, translation and word-by-word text are read regardless of view mode, and
     * only tafseer depends on it.
     */
    public Ayah getAyah(Context context, Integer surahNumber, Integer ayahNumber) {
        // Values are read below by Settings.Column index, so each getIndex value must match that
        // column's position in this projection array.
        String[] projection = Settings.Column.getOptions(context);
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String whereClause = "surahnumber = " + surahNumber +
                " AND ayahnumber = " + ayahNumber;

        Cursor cursor = databaseHelper.query(table, projection, whereClause, null);
        boolean showTafseer = Settings.ViewMode.isViewModeWithTafseer(context);
        boolean hideInfo = !Settings.AyahShowHide.showRukuInfo(context);

        // Built before the cursor is checked, so the method returns a non-null object even when no
        // row matches.
        Ayah ayah = new Ayah();
        try {
            if (cursor.moveToFirst()) {
                ayah.setSurahNumber(surahNumber);
                ayah.setAyahNumber(ayahNumber);
                ayah.setAyahText(cursor.getString(Settings.Column.AYAH_TEXT.getIndex()));
                ayah.setAyahTextForShare(cursor.getString(Settings.Column.AYAH_TEXT_FOR_SHARE.getIndex()));
                ayah.setTranslation(cursor.getString(Settings.Column.TRANSLATION.getIndex()));
                // Outside tafseer view mode the tafseer is set to an empty string rather than
                // null.
                ayah.setTafseer(!showTafseer ? "" : cursor.getString(Settings.Column.TAFSEER.getIndex()));
                ayah.setWords(cursor.getString(Settings.Column.WORDS.getIndex()));

                String surahName = cursor.getString(Settings.Column.SURAH_NAME.getIndex());
                ayah.setSurahName(surahName);
                // Only a stored value of exactly 1 counts as a ruku end; 0, any other number or
                // NULL (read as 0) gives false.
                ayah.setRukuEnd(cursor.getInt(Settings.Column.RUKU.getIndex()) == 1);
                ayah.setSajdaAyat(cursor.getInt(Settings.Column.SAJDA.getIndex()) == 1);

                // Stays empty when ruku info is hidden, so a found ayah never has a null ayahInfo.
                String formattedRukuInfo = "";
                if (!hideInfo) {
                    Integer parahNumber = cursor.getInt(Settings.Column.PARAH_NUMBER.getIndex());

                    Integer parahNumberInRuku = cursor.getInt(Settings.Column.RUKU_PARAH_NUMBER.getIndex());
                    Integer ruku = cursor.getInt(Settings.Column.RUKU_SURAH_NUMBER.getIndex());

                    // AyahUtil builds the label from the surah and ayah numbers plus the parah
                    // number, the parah number stored for the ruku and the ruku number within the
                    // surah.
                    formattedRukuInfo = AyahUtil.getFormattedRukuInfo(surahNumber,
                            ayahNumber, surahName, parahNumber, parahNumberInRuku, ruku);
                }
                ayah.setAyahInfo(formattedRukuInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return ayah;
    }

    /**
     * Returns a surah's ayahs sorted by ayah number, with fields blanked according to view mode.
     * For any surah except 1 and 9 an extra entry is put at index 0, so, for example, 286 rows
     * give a list of 287 where real ayahs start at index 1.
     */
    public List<Ayah> getAyahListBySurah(Context context, Integer surahNumber) {
        String[] projection = Settings.Column.getOptions(context);
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String whereClause = "surahnumber = " + surahNumber;
        String orderBy = "ayahnumber ASC";
        Cursor cursor = databaseHelper.query(table, projection, whereClause, orderBy);

        List<Ayah> ayahList = new ArrayList<Ayah>();

        // Quran-only mode blanks both translation and tafseer. Tafseer is also blanked in any mode
        // without tafseer, so isViewModeQuran true gives hideTafseer true whatever the tafseer
        // setting.
        boolean isViewModeQuran = Settings.ViewMode.isViewModeQuran(context);
        boolean hideTranslation = isViewModeQuran;
        boolean hideTafseer = isViewModeQuran || !Settings.ViewMode.isViewModeWithTafseer(context);
        boolean hideInfo = !Settings.AyahShowHide.showRukuInfo(context);
        boolean hideWordByWord = !Settings.AyahShowHide.showWords(context);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Ayah ayah = new Ayah();
                    ayah.setSurahNumber(surahNumber);
                    // The ayah number comes from the row here, whereas getAyah copies its
                    // argument.
                    Integer ayahNumber = cursor.getInt(Settings.Column.AYAH_NUMBER.getIndex());
                    ayah.setAyahNumber(ayahNumber);
                    ayah.setAyahText(cursor.getString(Settings.Column.AYAH_TEXT.getIndex()));
                    ayah.setAyahTextForShare(cursor.getString(Settings.Column.AYAH_TEXT_FOR_SHARE.getIndex()));
                    ayah.setTranslation(hideTranslation ? "" : cursor.getString(Settings.Column.TRANSLATION.getIndex()));
                    ayah.setTafseer(hideTafseer ? "" : cursor.getString(Settings.Column.TAFSEER.getIndex()));
                    ayah.setWords(hideWordByWord ? "" : cursor.getString(Settings.Column.WORDS.getIndex()));

                    String surahName = cursor.getString(Settings.Column.SURAH_NAME.getIndex());
                    ayah.setSurahName(surahName);
                    ayah.setRukuEnd(cursor.getInt(Settings.Column.RUKU.getIndex()) == 1);
                    ayah.setSajdaAyat(cursor.getInt(Settings.Column.SAJDA.getIndex()) == 1);

                    String formattedRukuInfo = "";
                    if (!hideInfo) {
                        Integer parahNumber = cursor.getInt(Settings.Column.PARAH_NUMBER.getIndex());

                        Integer parahNumberInRuku = cursor.getInt(Settings.Column.RUKU_PARAH_NUMBER.getIndex());
                        Integer ruku = cursor.getInt(Settings.Column.RUKU_SURAH_NUMBER.getIndex());

                        formattedRukuInfo = AyahUtil.getFormattedRukuInfo(surahNumber,
                                ayahNumber, surahName, parahNumber, parahNumberInRuku, ruku);
                    }
                    ayah.setAyahInfo(formattedRukuInfo);
                    ayahList.add(ayah);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }

        // Runs after finally, so the extra first entry is added even when the query returned
        // nothing or failed; surah 5 with no rows would still give a list of one.
        addBismillahInStart(surahNumber, ayahList);
        return ayahList;
    }

    /**
     * Surahs 1 and 9 get no extra entry. For all others a new Ayah carrying only ayahText goes to
     * index 0, leaving its surah number, ayah number and other fields unset, which callers showing
     * the list must cope with.
     */
    private void addBismillahInStart(Integer surahNumber, List<Ayah> ayahList) {
        if (!surahNumber.equals(1) && !surahNumber.equals(9)) {
            Ayah bismillahAyah = new Ayah();
            bismillahAyah.setAyahText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650");
            ayahList.add(0, bismillahAyah);
        }
    }

    /**
     * Returns the tafseer of the first matching row, or an empty string when nothing matches or
     * reading fails.
     */
    public String getTafseer(Context context, Integer surahNumber, Integer ayahNumber) {
        String[] projection = {"tafseer"};
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String whereClause = "surahnumber = " + surahNumber +
                " AND ayahnumber = " + ayahNumber;

        Cursor cursor = databaseHelper.query(table, projection, whereClause, null);

        try {
            if (cursor.moveToFirst()) {
                // The string is read before finally closes the cursor, so the returned value is
                // already fetched when the close runs.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return "";
    }

    /**
     * Always uses the PDMS font column, not the user's selected font, so shared text looks the
     * same whatever the display setting. The range is inclusive at both ends: fromAyah 3 and
     * toAyah 5 read ayahs 3, 4 and 5. There is no ORDER BY, so the text follows query order.
     */
    public String getMultipleAyahTextForShare(Context context, Integer surahNumber, Integer fromAyah, Integer toAyah) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String[] projection = new String[]{"AyahNumber", Settings.ArabicFont.PDMS.getColumn(), "Ruku", "Sajda"};
        String whereClause = "surahnumber = " + surahNumber + " AND ayahnumber >= " + fromAyah + " AND ayahnumber <= " + toAyah;

        Cursor cursor = databaseHelper.query(table, projection, whereClause, null);
        StringBuilder fullText = new StringBuilder();
        // The same enum that picked the text column formats it, so formatForShare receives text in
        // the form it expects.
        Settings.ArabicFont arabicFont = Settings.ArabicFont.PDMS;

        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer ayahNumber = cursor.getInt(0);
                    String ayahText = cursor.getString(1);
                    boolean rukuEnd = cursor.getInt(2) == 1;
                    boolean sajdaAyat = cursor.getInt(3) == 1;
                    // Each formatted ayah is appended with no separator here, so any spacing
                    // between ayahs must come from formatForShare.
                    fullText.append(arabicFont.formatForShare(ayahNumber, ayahText, rukuEnd, sajdaAyat));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return fullText.toString().trim();
    }

    /**
     * Builds mushaf text for an inclusive ayah range in the user's selected font.
     * isSelectedFirstAyah must be non-null, because equals is called on it at the end.
     */
    public String getAyahMushafTextBetweenAyahNumbers(Context context, Integer surahNumber, Integer fromAyah, Integer toAyah, Integer isSelectedFirstAyah) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);
        Settings.ArabicFont arabicFont = Settings.ArabicFont.getSelectedArabicFontEnum(context);

        String table = "ayah";
        String[] projection = new String[]{"AyahNumber", arabicFont.getColumn(), "Ruku", "Sajda"};
        String whereClause = "surahnumber = " + surahNumber + " AND ayahnumber >= " + fromAyah + " AND ayahnumber <= " + toAyah;

        Cursor cursor = databaseHelper.query(table, projection, whereClause, null);
        StringBuilder fullText = new StringBuilder();

        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer ayahNumber = cursor.getInt(0);
                    String ayahText = cursor.getString(1);
                    boolean rukuEnd = cursor.getInt(2) == 1;
                    boolean sajdaAyat = cursor.getInt(3) == 1;
                    // An empty surah name, -1 as surah number and null as parah division go to
                    // formatForMushaf, because this view shows no surah or parah headings.
                    fullText.append(arabicFont.formatForMushaf(ayahNumber, ayahText, "", -1, rukuEnd, sajdaAyat, null));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        // The fixed opening line and a newline are added only when isSelectedFirstAyah is 1 and
        // either the surah is neither 1 nor 9 or the range does not start at ayah 1. Surah 9 from
        // ayah 1 gets no line; surah 9 from ayah 5 gets one; surah 2 from ayah 1 gets one.
        if (isSelectedFirstAyah.equals(1) && ((!surahNumber.equals(1) &&
                !surahNumber.equals(9)) || !fromAyah.equals(1))) {
            fullText.insert(0, "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650\n");
        }
        // trim drops the trailing whitespace left by the last formatted ayah.
        return fullText.toString().trim();
    }

    /**
     * Has no upper bound, so it returns the translation from fromAyah to the last ayah of the
     * surah, with each ayah followed by an HTML ayah-number marker.
     */
    public String getAyahTranslationForMushaf(Context context, Integer surahNumber, Integer fromAyah) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String[] projection = new String[]{"ayahnumber", "translation", "Ruku"};
        String whereClause = "surahnumber = " + surahNumber + " AND ayahnumber >= " + fromAyah;

        Cursor cursor = databaseHelper.query(table, projection, whereClause, null);
        StringBuilder fullText = new StringBuilder();

        try {
            if (cursor.moveToFirst()) {
                do {
                    int ayahNumber = cursor.getInt(0);
                    boolean rukuEnd = cursor.getInt(2) == 1;
                    // For ayahNumber 7 this gives "
                    // <small>(<b><small><small>7</small></small></b>)</small>   ", with three
                    // spaces on each side.
                    String template = "   <small>(<b><small><small>" + ayahNumber + "</small></small></b>)</small>   ";
                    fullText.append(cursor.getString(1));
                    fullText.append(rukuEnd ? (template + " \u060f\n") : (" " + template + " "));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        // && binds tighter than ||, so this reads (surah is not 1 and not 9) or fromAyah is not 1.
        // Surah 1 from ayah 1 gets no line, while surah 1 from ayah 3 does.
        if (!surahNumber.equals(1) && !surahNumber.equals(9) || !fromAyah.equals(1)) {
            fullText.insert(0, "\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u0627 \u0646\u0627\u0645 \u0644\u06d2 \u06a9\u0631 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2\n");
        }
        return fullText.toString().trim();
    }

    /**
     * Builds the HTML text of one parah in id order, opening each surah with a coloured heading
     * and, where it applies, the fixed Arabic line. At the same time it fills parahAyahInfoMap
     * with keys 0, 1, 2 and so on, one for each line and ayah in the order they are appended. A
     * parah opening at surah 3 ayah 93 gives key 0 for that line, mapped to (1, 1), then key 1 to
     * (3, 93).
     */
    public ParahMushafActivity.ParahTextDTO getAyahTextByParah(Context context, Integer parahNumber) {
        Map<Integer, ParahMushafActivity.ParahAyahInfo> parahAyahInfoMap = new HashMap<Integer, ParahMushafActivity.ParahAyahInfo>();
        DatabaseHelper databaseHelper = getDatabaseHelper(context);
        Settings.ArabicFont arabicFont = Settings.ArabicFont.getSelectedArabicFontEnum(context);

        String table = "ayah";
        String[] projection = new String[]{"surahnumber", "ayahnumber", arabicFont.getColumn(),
                "ruku", "sajda", "surahname", "parahdivision"};
        String whereClause = "parahNumber = " + parahNumber;
        String orderBy = "id ASC";

        Cursor cursor = databaseHelper.query(table, projection, whereClause, orderBy);
        StringBuilder fullText = new StringBuilder();
        // Dark theme gets a light heading colour and other themes a darker one; only the headings
        // use it.
        String colorCode = (Settings.Theme.isDarkTheme(context)) ? "#FFFFC0" : "#009688";

        try {
            if (cursor.moveToFirst()) {
                // headingCount is 0 only on the first row, which forces a heading there even if the
                // first surah number equals the starting value of surahNumberTemp.
                int headingCount = 0, surahNumberTemp = 0, key = 0;
                do {
                    String surahName = cursor.getString(5);
                    int surahNumber = cursor.getInt(0);
                    // Surah heading whenever a new surah begins in this parah
                    if (headingCount == 0 || surahNumber != surahNumberTemp) {
                        headingCount++;
                        String parahText = "<small>\ufd3f \u067e\u0627\u0631\u06c1 " + parahNumber + " \u0633\u0648\u0631\u06c3 " + surahName + " " + surahNumber + "\ufd3e</small>";
                        // Empty only for surah 9 and for surah 1 inside parah 1. A heading is
                        // emitted on each parah's first row, so a parah that opens partway through
                        // a surah also gets this line.
                        String bismillah = (surahNumber == 1 && parahNumber == 1) || surahNumber == 9 ?
                                "" : "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u06cc\u0652\u0645\u0650<br/>";
                        if (!bismillah.equals("")) {
                            // Each such line takes its own key mapped to (1, 1), which shifts the
                            // keys of all later ayahs by one, so the consumer's indexing must
                            // count these lines too.
                            parahAyahInfoMap.put(key++, new ParahMushafActivity.ParahAyahInfo(1, 1));
                        }
                        // Only the first heading starts without a line break, because fullText is
                        // still empty then; later headings start on a fresh line.
                        String newLine = "".equals(fullText.toString()) ? "" : "<br/>";
                        fullText.append("<font color=\"")
                                .append(colorCode).append("\">")
                                .append(newLine)
                                .append(parahText).append("</font><br/>").append(bismillah);
                    }
                    // Updated after the check so the next row is compared with this row's surah.
                    surahNumberTemp = surahNumber;
                    Integer ayahNumber = cursor.getInt(1);
                    String ayahText = cursor.getString(2);
                    boolean rukuEnd = cursor.getInt(3) == 1;
                    boolean sajdaAyat = cursor.getInt(4) == 1;
                    String parahDivision = cursor.getString(6);
                    fullText.append(arabicFont.formatForMushaf(ayahNumber, ayahText, surahName, surahNumber,
                            rukuEnd, sajdaAyat, parahDivision));
                    // One entry per ayah, keyed in the same order as the appended text.
                    parahAyahInfoMap.put(key++, new ParahMushafActivity.ParahAyahInfo(surahNumber, ayahNumber));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        // trim removes surrounding whitespace from the text only; the map keys are not affected.
        return new ParahMushafActivity.ParahTextDTO(fullText.toString().trim(), parahAyahInfoMap);
    }

    /**
     * Gives the parah's translation with a heading at each surah start, in the same pattern as
     * getAyahTextByParah, but it builds no key map. The heading leaves out the surah number. The
     * parah number is passed as a bound parameter, and with no ORDER BY the rows come in query
     * order.
     */
    public String getAyahTranslationByParah(Context context, Integer parahNumber) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);
        String query = "Select translation, surahnumber, ayahnumber, ruku, surahname " +
                "from ayah where parahnumber = ?";
        Cursor cursor = databaseHelper.rawQuery(query, new String[]{String.valueOf(parahNumber)});
        int headingCount = 0, surahNumberTemp = 0;
        StringBuilder translation = new StringBuilder();
        String colorCode = (Settings.Theme.isDarkTheme(context)) ? "#FFFFC0" : "#009688";

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column 1 is surahnumber. headingCount 0 forces a heading on the first row
                    // even when its surah differs from nothing yet seen.
                    if (headingCount == 0 || surahNumberTemp != cursor.getInt(1)) {
                        headingCount++;
                        String surahName = "\ufd3f \u067e\u0627\u0631\u06c1 " + parahNumber + " \u0633\u0648\u0631\u06c3 " + cursor.getString(4) + " \ufd3e";
                        // surahNumberTemp still holds the previous surah here
                        String bismillah = (surahNumberTemp == 0 && parahNumber == 1) || cursor.getInt(1) == 9 ? "" :
                                "\u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0631\u062d\u0645\u0627\u0646 \u0648 \u0631\u062d\u06cc\u0645 \u06c1\u06d2" + "<br/>";
                        // On the first row surahNumberTemp is still 0, so parah 1 opens with no
                        // line. Surah 9 gets no line either, also where a parah opens within it, as
                        // in getAyahTextByParah.
                        translation.append("<b><font color=\"").append(colorCode).append("\">")
                                .append(surahName).append("</font></b><br/>").append(bismillah);
                    }
                    // Set only after the heading check so the next row can detect a change of
                    // surah.
                    surahNumberTemp = cursor.getInt(1);
                    int ayahNumber = cursor.getInt(2);
                    boolean rukuEnd = cursor.getInt(3) == 1;
                    // Same marker as in getAyahTranslationForMushaf, with the same ruku-end and
                    // normal separators below.
                    String template = "   <small>(<b><small><small>" + ayahNumber + "</small></small></b>)</small>   ";
                    translation.append(cursor.getString(0))
                            .append(rukuEnd ? (template + " \u060f\n") : (" " + template + " "));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return translation.toString().trim();
    }

    /**
     * Joins the translations of an inclusive ayah range for sharing, using bound parameters
     * instead of building the WHERE text. Digits are stripped from each translation with
     * TextUtil.removeDigits before it is appended.
     */
    public String getMultipleAyahTranslationForShare(Context context, Integer surahNumber, Integer fromAyah, Integer toAyah) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);
        String query = "Select translation, ruku from ayah" +
                " WHERE surahnumber = ? AND ayahnumber >= ? AND ayahnumber <= ?";
        Cursor cursor = databaseHelper.rawQuery(query, new String[]{String.valueOf(surahNumber),
                String.valueOf(fromAyah), String.valueOf(toAyah)});
        StringBuilder translation = new StringBuilder();

        try {
            if (cursor.moveToFirst()) {
                do {
                    boolean rukuEnd = cursor.getInt(1) == 1;
                    translation.append(TextUtil.removeDigits(cursor.getString(0)));
                    translation.append(rukuEnd ? "\u06de \u060f " : " \u06de ");
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return translation.toString().trim();
    }

    /**
     * Builds the helper on the application context rather than the caller's context.
     * createDataBase runs before openDataBase, so the database exists before it is opened. An
     * IOException becomes an Error, which is not an Exception, so the catch blocks in the callers
     * do not catch it and it reaches the caller. It is also thrown before any of their try blocks
     * start.
     */
    private DatabaseHelper getDatabaseHelper(Context context) throws SQLException {
        DatabaseHelper databaseHelper = new DatabaseHelper(context.getApplicationContext());
        try {
            databaseHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        databaseHelper.openDataBase();
        return databaseHelper;
    }

    /**
     * Searches the ayah table in the column chosen by the search source, optionally limited to one
     * surah. An empty selection, such as an unknown match mode or a query of only separators,
     * closes the helper and returns an empty list without querying.
     */
    public List<AyahSearchDTO> getSearchResult(Context context, AyahQueryDTO ayahQuery) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);
        String searchSource = ayahQuery.getSearchSource();
        // searchSource must be non-null, because getSourceColumn lowercases it.
        String column = getSourceColumn(searchSource);
        String selection = getSelection(ayahQuery, column);
        if (selection.equals("")) {
            databaseHelper.close();
            return new ArrayList<AyahSearchDTO>();
        }
        // Only the source "quran", in any letter case, adds the fifth column. Any other unknown
        // source still searches ayahtextplain through getSourceColumn's default but returns no
        // text with araab.
        boolean isAyah = "quran".equalsIgnoreCase(searchSource);
        String[] projection = getSelectColumns(column, isAyah);
        String table = "ayah";
        // Rows are ordered only by surah number, so ayahs within a surah follow query order.
        String orderBy = " surahnumber ASC ";
        // The query runs inside try here, so the cursor may still be null in finally, hence the
        // null check there.
        Cursor cursor = null;
        List<AyahSearchDTO> results = new ArrayList<AyahSearchDTO>();

        try {
            cursor = databaseHelper.query(table, projection, selection, orderBy);
            if (cursor.moveToFirst()) {
                do {
                    AyahSearchDTO ayahSearchDTO = new AyahSearchDTO();
                    ayahSearchDTO.setSurahNumber(cursor.getInt(0));
                    ayahSearchDTO.setAyahNumber(cursor.getInt(1));
                    // Index 2 is the searched column, which getSelectColumns puts third.
                    ayahSearchDTO.setText(cursor.getString(2));
                    ayahSearchDTO.setSurahName(cursor.getString(3));
                    if (isAyah) {
                        ayahSearchDTO.setTextWithAraab(cursor.getString(4));
                    }
                    results.add(ayahSearchDTO);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            databaseHelper.close();
        }
        return results;
    }

    /**
     * The match is case-insensitive, and any value other than translation or tafseer falls back to
     * ayahtextplain.
     */
    private String getSourceColumn(String searchSource) {
        String column;
        switch (searchSource.toLowerCase()) {
            case "translation":
                column = "translation";
                break;
            case "tafseer":
                column = "tafseer";
                break;
            default:
                column = "ayahtextplain";
                break;
        }
        return column;
    }

    /**
     * Builds the WHERE text: terms split on "&" are joined with AND, terms split on "+" are joined
     * with OR, and any other query becomes one condition. "&" is checked first, so "a&b+c" gives
     * the terms "a" and "b+c". Any exception, such as a null query or match mode, is swallowed,
     * and the text built so far is returned, possibly empty.
     */
    private String getSelection(AyahQueryDTO ayahQuery, String column) {
        StringBuilder selection = new StringBuilder();
        String searchQuery = ayahQuery.getSearchQuery();
        String searchMatch = ayahQuery.getSearchMatch();

        try {
            // Escape quotes so the search text stays inside the SQL string literals
            searchQuery = searchQuery.replace("'", "''");
            // "light & dark" with partial match on translation gives "( translation LIKE
            // '%light%') AND ( translation LIKE '%dark%')".
            if (searchQuery.contains("&")) {
                String[] searchQueries = searchQuery.split("&");
                for (int i = 0; i < searchQueries.length; i++) {
                    String query = searchQueries[i].trim();
                    // An empty term, as in "a && b", adds no clause, and the joiner goes before
                    // every clause but the first.
                    if ("".equals(query)) {
                        continue;
                    }
                    if (selection.length() > 0) {
                        selection.append(" AND ");
                    }
                    // A match mode other than the two cases appends nothing, so with no clauses
                    // added the selection stays empty.
                    switch (searchMatch.toLowerCase()) {
                        case "partial match":
                            selection.append("( ").append(column).append(" LIKE '%").append(query).append("%')");
                            break;
                        case "exact match":
                            // The four alternatives match the term as a whole word at the start,
                            // at the end, in the middle between spaces, or as the entire value.
                            // Words next to punctuation are not matched.
                            selection.append("( ")
                                    .append(column).append(" LIKE '").append(query).append(" %' OR ")
                                    .append(column).append(" LIKE '% ").append(query).append("' OR ")
                                    .append(column).append(" LIKE '% ").append(query).append(" %' OR ")
                                    .append(column).append(" = '").append(query).append("') ");
                            break;
                    }
                }
            } else if (searchQuery.contains("+")) {
                // "+" is a regex metacharacter, so it is escaped for split.
                String[] searchQueries = searchQuery.split("\\+");
                for (int i = 0; i < searchQueries.length; i++) {
                    String query = searchQueries[i].trim();
                    if ("".equals(query)) {
                        continue;
                    }
                    if (selection.length() > 0) {
                        selection.append(" OR ");
                    }
                    switch (searchMatch.toLowerCase()) {
                        case "partial match":
                            selection.append("( ").append(column).append(" LIKE '%").append(query).append("%') ");
                            break;
                        case "exact match":
                            selection.append("( ")
                                    .append(column).append(" LIKE '").append(query).append(" %' OR ")
                                    .append(column).append(" LIKE '% ").append(query).append("' OR ")
                                    .append(column).append(" LIKE '% ").append(query).append(" %' OR ")
                                    .append(column).append(" = '").append(query).append("') ");
                            break;
                    }
                }
            } else {
                switch (searchMatch.toLowerCase()) {
                    case "partial match":
                        // Replaces the builder outright, because this single-term branch builds
                        // the whole condition in one step.
                        selection = new StringBuilder(column + " LIKE '%" + searchQuery + "%'");
                        break;
                    case "exact match":
                        selection = new StringBuilder(column + " LIKE '" + searchQuery + " %' OR " +
                                column + " LIKE '% " + searchQuery + "' OR " +
                                column + " LIKE '% " + searchQuery + " %' OR " +
                                column + " = '" + searchQuery + "'");
                        break;
                }
            }
            Integer surahNumber = ayahQuery.getSurahNumber();
            if (null != surahNumber) {
                // The parentheses keep the ORs of an exact match or a "+" query from binding with
                // the surah condition. Surah 2 with "mercy" gives "surahnumber = 2 AND ( ... )".
                selection = new StringBuilder("surahnumber = " + surahNumber + " AND " + "( " + selection + " )");
            }
        } catch (Exception ignored) {
        }
        return selection.toString();
    }

    /**
     * Maps the position of each ruku in the surah, starting at 1, to the ayah number that ends it,
     * in ayah order. Ruku ends at ayahs 7 and 20 give {1=7, 2=20}. A surah with no marked ayahs,
     * or a failed read, gives an empty map.
     */
    public Map<Integer, Integer> getRukuInformation(Context context, Integer surahNumber) {
        DatabaseHelper databaseHelper = getDatabaseHelper(context);

        String table = "ayah";
        String[] projection = new String[]{"ayahnumber"};
        String whereClause = "surahnumber = " + surahNumber + " AND ruku = 1";
        String orderBy = "ayahnumber";
        Cursor cursor = databaseHelper.query(table, projection, whereClause, orderBy);
        Map<Integer, Integer> rukuEndAyahs = new HashMap<Integer, Integer>();

        try {
            if (cursor.moveToFirst()) {
                int i = 1;
                do {
                    rukuEndAyahs.put(i, cursor.getInt(0));
                    i = i + 1;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            databaseHelper.close();
        }
        return rukuEndAyahs;
    }

    /**
     * getSearchResult reads these by position, so the order surahnumber, ayahnumber, searched
     * column, surahname, then ayahtextqalam for Quran searches must stay fixed.
     */
    private String[] getSelectColumns(String column, boolean isAyah) {
        if (isAyah) {
            return new String[]{"surahnumber", "ayahnumber", column,
                    "surahname", "ayahtextqalam"};
        }
        return new String[]{"surahnumber", "ayahnumber",
                column, "surahname"};
    }
}
