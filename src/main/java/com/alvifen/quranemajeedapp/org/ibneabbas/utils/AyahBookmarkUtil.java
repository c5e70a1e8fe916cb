/*
 * Reads and writes ayah bookmarks held in one preference string through PreferenceUtil. Each
 * change parses that string into a modifiable list of keys with getBookmarkKeys, edits the list,
 * and joins it back with commas. getBookmarkList turns each key into an AyahBookmark whose label
 * is built from the surah's Arabic name, looked up in the Quran database, plus the surah and ayah
 * numbers.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.AyahBookmark;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ayah bookmarks are stored as one comma separated string of "surah:ayah" keys, in the order
 * saved, such as "2:255,18:10".
 */
public class AyahBookmarkUtil {

    public static List<AyahBookmark> getBookmarkList(Context context) {
        List<AyahBookmark> list = new ArrayList<>();
        AyahTextService textService = new AyahTextService();
        for (String key : getBookmarkKeys(context)) {
            String[] split = key.split(":");
            // A key without a colon, or with a part that is not a number, makes this parsing throw
            // and stops the whole list from being built.
            Integer surahNumber = Integer.parseInt(split[0]);
            Integer ayahNumber = Integer.parseInt(split[1]);
            SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);
            // A surah missing from the database gives an empty name in the label instead of a
            // failure.
            String surahName = null == surahInfo ? "" : surahInfo.getNameArabic();
            String formattedText = "\u0633\u0648\u0631\u06C3 " + surahName + " " + surahNumber
                    + " \u0622\u06CC\u062A \u0646\u0645\u0628\u0631 " + ayahNumber;
            list.add(new AyahBookmark(surahNumber, ayahNumber, formattedText));
        }
        return list;
    }

    /**
     * An ayah that is already bookmarked keeps its place in the list.
     */
    public static void saveBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        List<String> keys = getBookmarkKeys(context);
        String key = surahNumber + ":" + ayahNumber;
        // When the key already exists nothing is written, but the toast below still shows.
        if (!keys.contains(key)) {
            keys.add(key);
            PreferenceUtil.setAyahBookmarks(context, TextUtils.join(",", keys));
        }
        Toast.makeText(context, "Bookmark Saved", Toast.LENGTH_SHORT).show();
    }

    public static void deleteBookmark(Context context, String surahColonAyah) {
        List<String> keys = getBookmarkKeys(context);
        // Removes the first equal key. An unknown key leaves the list unchanged, yet it is still
        // written back.
        keys.remove(surahColonAyah);
        PreferenceUtil.setAyahBookmarks(context, TextUtils.join(",", keys));
    }

    public static void deleteAllBookmark(Context context) {
        // The empty string is read back by getBookmarkKeys as an empty list.
        PreferenceUtil.setAyahBookmarks(context, "");
    }

    public static boolean isAyahBookmarksEmpty(Context context) {
        return getBookmarkKeys(context).isEmpty();
    }

    private static List<String> getBookmarkKeys(Context context) {
        String bookmarks = PreferenceUtil.getAyahBookmarks(context);
        // An empty string would split into one empty key, so it is mapped to an empty list.
        // Copying into an ArrayList makes the list modifiable, because the list from Arrays.asList
        // has a fixed size and add or remove on it would throw.
        return bookmarks.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(bookmarks.split(",")));
    }
}
