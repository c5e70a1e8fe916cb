/*
 * Keeps a history of ayah search terms in one preference string and feeds it to an
 * AutoCompleteTextView dropdown. Saving strips braces and "#" from a term, wraps it in braces,
 * skips it when an equal entry exists ignoring case, and appends it with a "#" separator; reading
 * splits on "#" and removes the braces.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionUtil {

    public static void setSuggestionFieldAdapter(Context context, AutoCompleteTextView searchAyahField, String[] suggestions) {
        int itemLayout;
        // Dark themes get the app's own dropdown row layout; others use the platform's one-line
        // item.
        if (Settings.Theme.isDarkTheme(context)) {
            itemLayout = R.layout.suggestion_dropdown_dark_background;
        } else {
            itemLayout = android.R.layout.simple_dropdown_item_1line; // simple list dropdown
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, itemLayout, suggestions);
        searchAyahField.setAdapter(adapter);
    }

    public static String[] getAyahSearchSuggestionArray(Context context) {
        return getArray(PreferenceUtil.getAyahSearchSuggestion(context));
    }

    public static void saveAyahSearchSuggestion(Context context, String searchString) {
        String suggestionsString = PreferenceUtil.getAyahSearchSuggestion(context);
        // Example: "al{fa}tiha#" becomes "{alfatiha}", and saving it into an empty store gives
        // "{alfatiha}#".
        String query = "{" + filterSearchTerm(searchString) + "}";

        if (checkExistingSuggestion(query, suggestionsString)) {
            return;
        } else {
            suggestionsString = suggestionsString + query + "#";
            PreferenceUtil.setAyahSearchSuggestion(context, suggestionsString);
        }
    }

    private static String filterSearchTerm(String searchTerm) {
        return searchTerm.replace("{", "").replace("}", "").replace("#", "");
    }

    // Search in existing value
    private static boolean checkExistingSuggestion(String query, String suggestionString) {
        String[] strings = suggestionString.split("#");
        for (String string : strings) {
            // Entries keep their braces, so "yasin" becomes "{yasin}", matches a stored "{Yasin}"
            // and is not saved again.
            if (string.equalsIgnoreCase(query)) {
                return true;
            }
        }
        return false;
    }

    private static String[] getArray(String suggestionsString) {
        try {
            // An empty store splits into one empty element, so the result is {""} rather than an
            // empty array.
            String[] split = suggestionsString.split("#");
            List<String> strings = new ArrayList<>();

            for (String entry : split) {
                strings.add(entry.replace("{", "").replace("}", ""));
            }

            return strings.toArray(new String[strings.size()]);
        } catch (Exception e) {
            return null;
        }

    }
}
