/*
 * Stores and reads the app's user settings and reading positions as key-value pairs in one private
 * SharedPreferences file named "properties", through static getter and setter pairs that each
 * reopen that file on every call. Every setter writes through an editor and apply(), and every
 * getter passes its own default, so a key never written reads back as that default, mostly an enum
 * constant's toString() from Settings. Reading positions are kept in two ways: as two int keys
 * joined into a "surah:ayah" string on read, or as one "number:scroll" string that the array
 * getters split on ":". Beyond plain reads and writes, three change...Preference methods flip a
 * show/hide setting by asking Settings.AyahShowHide for the current state and writing the opposite
 * text.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;

/**
 * Holds no state of its own: every value lives in the shared "properties" file, so any two methods
 * that use the same key string read and write the same setting, whatever their names.
 */
public class PreferenceUtil {

    /**
     * Stores whatever text it is given with no check; getTheme returns it unchanged and only falls
     * back to the text of Settings.Theme.DEFAULT when the key has never been written.
     */
    public static void setTheme(Context context, String theme) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("appTheme", theme);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value; every setter here commits the same
        // way.
        editor.apply();
    }

    public static String getTheme(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("appTheme", Settings.Theme.DEFAULT.toString());
    }

    /**
     * Takes no value: it always stores the fixed number 13 under "version", so getVersion returns
     * 0 before the first call and 13 after it.
     */
    public static void setVersion(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("version", 13);
        editor.apply();
    }

    public static Integer getVersion(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getInt("version", 0);
    }

    public static String getShowNotes(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Defaults differ per key: notes, words and ruku info fall back to SHOW, while tajweed
        // falls back to HIDE.
        return sharedPrefs.getString("showNotes", Settings.AyahShowHide.SHOW.toString());
    }

    public static void setShowNotes(Context context, String showNotes) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("showNotes", showNotes);
        editor.apply();
    }

    public static String getShowWords(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("showWords", Settings.AyahShowHide.SHOW.toString());
    }

    public static void setShowWords(Context context, String showWords) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("showWords", showWords);
        editor.apply();
    }

    public static String getShowTajweed(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("showTajweed", Settings.AyahShowHide.HIDE.toString());
    }

    public static void setShowTajweed(Context context, String showTajweed) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("showTajweed", showTajweed);
        editor.apply();
    }

    /**
     * Package-private, like the ayah bookmark and search-suggestion accessors, so only classes in
     * this utils package, such as SearchSuggestionUtil, can call it.
     */
    static Boolean isHelpTextShown(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("helpText", false);
    }

    /**
     * One-way flag: it only ever writes true and nothing in this class writes false back, so
     * isHelpTextShown stays true once this has run.
     */
    static void setHelpTextShown(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("helpText", true);
        editor.apply();
    }

    public static String getWordsColor(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("wordsColor", Settings.WordsColor.RED_AND_BLUE.toString());
    }

    public static void setWordsColor(Context context, String wordsColor) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("wordsColor", wordsColor);
        editor.apply();
    }

    public static String getWordsStyle(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("wordsStyle", Settings.WordsStyle.COMBINED.toString());
    }

    public static void setWordsStyle(Context context, String wordsStyle) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("wordsStyle", wordsStyle);
        editor.apply();
    }

    public static String getShowRukuInfo(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("rukuInfo", Settings.AyahShowHide.SHOW.toString());
    }

    public static void setShowRukuInfo(Context context, String showRukuInfo) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("rukuInfo", showRukuInfo);
        editor.apply();
    }

    /**
     * Key strings are not uniform ("arabicTextColorName" and "urduTextColorName" against
     * "tafseerTextColor"); a getter that used a key differing from its setter's would silently
     * return the default, so a new accessor must copy its pair's exact key.
     */
    public static void setArabicTextColor(Context context, String textColor) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("arabicTextColorName", textColor);
        editor.apply();
    }

    public static String getArabicTextColor(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("arabicTextColorName", Settings.TextColor.DEFAULT.toString());
    }

    public static void setUrduTextColor(Context context, String textColor) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("urduTextColorName", textColor);
        editor.apply();
    }

    public static String getUrduTextColor(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("urduTextColorName", Settings.TextColor.DEFAULT.toString());
    }

    public static String getTafseerTextColor(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("tafseerTextColor", Settings.TextColor.DEFAULT.toString());
    }

    public static void setTafseerTextColor(Context context, String textColor) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("tafseerTextColor", textColor);
        editor.apply();
    }

    public static String getLayout(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("appLayout", Settings.Layout.SLIDER.toString());
    }

    public static void setLayout(Context context, String layout) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("appLayout", layout);
        editor.apply();
    }

    /**
     * Both ints go through one editor and one apply(), so surah and ayah are committed together; a
     * null surah or ayah throws NullPointerException when unboxed for putInt, before apply() is
     * reached.
     */
    public static void setLastReadAuto(Context context, Integer surah, Integer ayah) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("lastReadSurah", surah);
        editor.putInt("lastReadAyah", ayah);
        editor.apply();
    }

    public static String getLastReadAuto(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Joins the two ints with ":"; with nothing saved it gives "1:1", and after
        // setLastReadAuto(context, 2, 255) it gives "2:255".
        return sharedPrefs.getInt("lastReadSurah", 1) + ":" + sharedPrefs.getInt("lastReadAyah", 1);
    }

    /**
     * Uses its own pair of keys, so setLastReadAuto never changes the manually saved position and
     * the reverse holds too.
     */
    public static void setLastReadManual(Context context, Integer surah, Integer ayah) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("lastReadSurahManual", surah);
        editor.putInt("lastReadAyahManual", ayah);
        editor.apply();
    }

    public static String getLastReadManual(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Same "surah:ayah" form and "1:1" default as getLastReadAuto, read from the manual keys.
        return sharedPrefs.getInt("lastReadSurahManual", 1) + ":" + sharedPrefs.getInt("lastReadAyahManual", 1);
    }

    /**
     * Like every Integer parameter passed to putInt here, a null size throws on unboxing.
     */
    public static void setArabicTextFontSize(Context context, Integer textSize) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("arabicTextFontSize", textSize);
        editor.apply();
    }

    public static void setUrduTextFontSize(Context context, Integer textSize) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("urduTextFontSize", textSize);
        editor.apply();
    }

    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Returns 27 when no Arabic size has been stored; the Urdu getter below falls back to 22.
        return sharedPrefs.getInt("arabicTextFontSize", 27);
    }

    public static Integer getUrduTextFontSize(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getInt("urduTextFontSize", 22);
    }

    public static String getArabicFont(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // The default comes from Settings.ArabicFont.getDefaultFont() and, being a method
        // argument, is evaluated on every call even when a font name is already stored.
        return sharedPrefs.getString("arabicTextFontName", Settings.ArabicFont.getDefaultFont().toString());
    }

    public static void setArabicFont(Context context, String fontName) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("arabicTextFontName", fontName);
        editor.apply();
    }

    public static String getUrduFont(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("urduTextFontName", Settings.UrduFont.getDefaultFont().toString());
    }

    public static void setUrduFont(Context context, String fontName) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("urduTextFontName", fontName);
        editor.apply();
    }

    static String getAyahBookmarks(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // An empty string means no ayah bookmarks have been saved; this class stores and returns
        // the text as is, so its format is set entirely by the callers.
        return sharedPrefs.getString("bookmarks", "");
    }

    static void setAyahBookmarks(Context context, String ayahBookmarks) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("bookmarks", ayahBookmarks);
        editor.apply();
    }

    public static String getParahMushafBookmarks(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Parah and surah mushaf bookmarks each use their own key, separate from the "bookmarks"
        // key above, so writing one list leaves the others untouched.
        return sharedPrefs.getString("parahMushafBookmarks", "");
    }

    public static void setParahMushafBookmarks(Context context, String bookmarks) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("parahMushafBookmarks", bookmarks);
        editor.apply();
    }

    public static String getSurahMushafBookmarks(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getString("surahMushafBookmarks", "");
    }

    public static void setSurahMushafBookmarks(Context context, String bookmarks) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("surahMushafBookmarks", bookmarks);
        editor.apply();
    }

    public static String getSelectedReciter(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Pairs with setReciter through the shared "reciter" key, despite the different method
        // names.
        return sharedPrefs.getString("reciter",
                Settings.Reciter.getDefaultReciter().toString());
    }

    public static void setReciter(Context context, String reciter) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("reciter", reciter);
        editor.apply();
    }

    /**
     * Unlike setLastReadAuto, which uses two int keys, this stores the position as a single
     * "surah:scroll" string, such as "18:1040".
     */
    public static void setLastReadMushafPositionAuto(Context context, Integer surahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // A null surahNumber or scrollY is written as the text "null", which
        // getLastReadMushafPositionAuto then returns as an array element.
        editor.putString("lastReadMushafPositionAuto", surahNumber + ":" + scrollY);
        editor.apply();
    }

    /**
     * Splitting the stored "18:1040" gives {"18", "1040"} and the "1:1" default gives {"1", "1"};
     * elements stay strings, so callers parse them to numbers themselves.
     */
    public static String[] getLastReadMushafPositionAuto(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getString("lastReadMushafPositionAuto", "1:1").split(":");
    }

    /**
     * Same "surah:scroll" format as the automatic position, under a separate key, so the two
     * positions never overwrite each other.
     */
    public static void setLastReadMushafPositionManual(Context context, Integer surahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastReadMushafPositionManual", surahNumber + ":" + scrollY);
        editor.apply();
    }

    public static String[] getLastReadMushafPositionManual(Context context) {
        // Calls the String getter below so the raw "surah:scroll" text and its split form always
        // read the same key.
        return getManualMushafLastReadPosition(context).split(":");
    }

    /**
     * Returns the joined text, such as "18:1040", for callers that want it unsplit.
     */
    public static String getManualMushafLastReadPosition(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getString("lastReadMushafPositionManual", "1:1");
    }

    /**
     * Same "number:scroll" format as the mushaf positions, with a parah number in the first place
     * instead of a surah.
     */
    public static void setLastReadParahPositionAuto(Context context, Integer parahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastReadParahPositionAuto", parahNumber + ":" + scrollY);
        editor.apply();
    }

    public static String[] getLastReadParahPositionAuto(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Splits like getLastReadMushafPositionAuto, so "3:720" becomes {"3", "720"}.
        return sharedPrefs.getString("lastReadParahPositionAuto", "1:1").split(":");
    }

    public static void setLastReadParahPositionManual(Context context, Integer parahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastReadParahPositionManual", parahNumber + ":" + scrollY);
        editor.apply();
    }

    /**
     * Delegates to the String getter below, as the mushaf manual getter does, so the joined and
     * split forms share one key.
     */
    public static String[] getLastReadParahPositionManual(Context context) {
        return getManualLastReadParahPosition(context).split(":");
    }

    public static String getManualLastReadParahPosition(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getString("lastReadParahPositionManual", "1:1");
    }

    /**
     * The setter takes an Integer while getRepeatCount returns a primitive int that defaults to 0
     * when nothing was stored.
     */
    public static void setRepeatCount(Context context, Integer repeatCount) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("repeatCount", repeatCount);
        editor.apply();
    }

    public static int getRepeatCount(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getInt("repeatCount", 0);
    }

    public static boolean isPlayTranslation(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to true, unlike the help-text and intro flags, which default to false.
        return sharedPrefs.getBoolean("playTranslation", true);
    }

    public static void setPlayTranslation(Context context, boolean playTranslation) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("playTranslation", playTranslation);
        editor.apply();
    }

    /**
     * Asks Settings.AyahShowHide.showRukuInfo for the current state and stores the opposite, as
     * HIDE or SHOW text, through setShowRukuInfo; the read and the write are separate steps.
     */
    public static void changeRukuInfoPreference(Context context) {
        if (Settings.AyahShowHide.showRukuInfo(context)) {
            PreferenceUtil.setShowRukuInfo(context, Settings.AyahShowHide.HIDE.toString());
        } else {
            PreferenceUtil.setShowRukuInfo(context, Settings.AyahShowHide.SHOW.toString());
        }
    }

    public static void changeTajweedPreference(Context context) {
        // Same toggle pattern for tajweed, writing through setShowTajweed.
        if (Settings.AyahShowHide.showTajweed(context)) {
            PreferenceUtil.setShowTajweed(context, Settings.AyahShowHide.HIDE.toString());
        } else {
            PreferenceUtil.setShowTajweed(context, Settings.AyahShowHide.SHOW.toString());
        }
    }

    public static void changeWordsPreference(Context context) {
        // Same toggle pattern for word-by-word display, writing through setShowWords.
        if (Settings.AyahShowHide.showWords(context)) {
            PreferenceUtil.setShowWords(context, Settings.AyahShowHide.HIDE.toString());
        } else {
            PreferenceUtil.setShowWords(context, Settings.AyahShowHide.SHOW.toString());
        }
    }

    /**
     * Another one-way flag: false until setIslamOneIntroShown runs, true from then on.
     */
    public static Boolean isIslamOneIntroShown(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("showIslamOneIntro", false);
    }

    /**
     * Only ever writes true; no method in this class clears the flag.
     */
    public static void setIslamOneIntroShown(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("showIslamOneIntro", true);
        editor.apply();
    }

    public static String getViewMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Falls back to the text of Settings.ViewMode.QURAN_AND_TAFSEER when no view mode has been
        // stored.
        return sharedPrefs.getString("recitationViewMode", Settings.ViewMode.QURAN_AND_TAFSEER.toString());
    }

    public static void setViewMode(Context context, String viewMode) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("recitationViewMode", viewMode);
        editor.apply();
    }

    static String getAyahSearchSuggestion(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Returns the whole suggestion history as one string, "" when empty; SearchSuggestionUtil
        // reads and writes it in its "{term}#" entry format.
        return sharedPrefs.getString("ayahSearchSuggestions", "");
    }

    static void setAyahSearchSuggestion(Context context, String suggestions) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("ayahSearchSuggestions", suggestions);
        editor.apply();
    }

    /**
     * Kept under "lastReadParahTranslationPosition" as "parah:scroll" text and split on ":" like
     * the other position getters, with "1:1" as default.
     */
    public static String[] getLastReadParahTranslationMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getString("lastReadParahTranslationPosition", "1:1").split(":");
    }

    public static void setLastReadParahTranslationMode(Context context, Integer parahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastReadParahTranslationPosition", parahNumber + ":" + scrollY);
        editor.apply();
    }

    /**
     * Its key is "lastReadTranslationPosition", without "Surah" in it; the setter below writes the
     * same key, so the pair stays consistent.
     */
    public static String[] getLastReadSurahTranslationMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPrefs.getString("lastReadTranslationPosition", "1:1").split(":");
    }

    public static void setLastReadSurahTranslationMode(Context context, Integer surahNumber, Integer scrollY) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastReadTranslationPosition", surahNumber + ":" + scrollY);
        editor.apply();
    }

}
