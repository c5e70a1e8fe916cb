/*
 * Shows ayah, translation and tafseer text in TextViews as HTML and marks search hits in it.
 * setTranslation and setTafseer pass text through highlightSearchWords, which acts only for
 * translation or tafseer searches. They then call setHtmlText, which turns newlines into <br/>,
 * parses the HTML for the running API level, trims trailing whitespace and justifies on Android Q
 * and later. Highlighting rewrites the string with regexes, inserting markup before parsing: a
 * styled span on Android N and later, and a theme-dependent font colour earlier. Smaller helpers
 * format numbers and strip digits.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    public static final String AUTHOR_INTRO = "authorIntro";
    public static final String APP_INTRO = "appIntro";
    public static final String TAFSEER_INTRO = "tafseerIntro";
    public static final String CHECKMARK = "\u2713  ";

    public static final String SEARCH_SOURCE_QURAN = "quran";
    public static final String SEARCH_SOURCE_TRANSLATION = "translation";
    public static final String SEARCH_SOURCE_TAFSEER = "tafseer";
    public static final String SEARCH_MATCH_EXACT = "exact match";
    public static final String SEARCH_MATCH_PARTIAL = "partial match";
    /**
     * These values are compared without case against AyahQueryDTO fields. "+" is a regex
     * quantifier, so splitting on it needs the escape used below.
     */
    public static final String SEARCH_TYPE_AND = "&";
    public static final String SEARCH_TYPE_OR = "+";
    public static final float URDU_LINE_SPACING = 1.15f;
    public static final float ARABIC_LINE_SPACING = 1.1f;
    /**
     * Read once when the class loads and used by the highlight helpers; setHtmlText and
     * setTextJustification check SDK_INT directly instead.
     */
    private static final boolean ANDROID_N_OR_LATER = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    /**
     * Left and right padding in pixels, set on justified views in place of any existing horizontal
     * padding.
     */
    public static final int PADDING_OFFSET = 38;
    /** Lookahead that fails inside a tag, where a '>' comes before any '<'. */
    private static final String OUTSIDE_TAG = "(?![^<>]*>)";

    /**
     * Highlighting runs on the raw string, before newlines become <br/>, so the inserted tags are
     * parsed together with the rest.
     */
    public static void setTranslation(Context context, AyahQueryDTO dto, String translation, TextView textView) {
        translation = highlightSearchWords(context, dto, translation);
        TextUtil.setHtmlText(textView, translation);
    }

    /**
     * Tafseer points are marked before search hits because the highlight markup contains digits in
     * its "#FFFF00" colour. If highlighting ran first, highlightTafseerPoints would wrap those
     * digits in <small> inside the attribute.
     */
    public static void setTafseer(Context context, AyahQueryDTO dto, String tafseer, TextView textView) {
        tafseer = highlightTafseerPoints(tafseer);
        tafseer = highlightSearchWords(context, dto, tafseer);
        TextUtil.setHtmlText(textView, tafseer);
    }

    /**
     * Returns text unchanged unless the search source is translation or tafseer. A query
     * containing & or + takes the AND/OR path, and any other query is treated as one term.
     */
    private static String highlightSearchWords(Context context, AyahQueryDTO dto, String text) {
        if ((dto != null && dto.getSearchSource() != null) &&
                (SEARCH_SOURCE_TRANSLATION.equalsIgnoreCase(dto.getSearchSource()) ||
                        SEARCH_SOURCE_TAFSEER.equalsIgnoreCase(dto.getSearchSource()))) {
            String query = dto.getSearchQuery();
            if ((query.contains(SEARCH_TYPE_AND)) || (query.contains(SEARCH_TYPE_OR))) {
                text = highlightSearchQueryWithAndOrCondition(context, text, query, dto.getSearchMatch());
            } else {
                //search for a word
                text = highlightSearchQuery(context, text, query, dto.getSearchMatch());
            }
        }
        return text;
    }

    /**
     * Null shows as empty. Both real newlines and the two characters backslash-n become <br/>,
     * since Html.fromHtml treats plain newlines as spaces.
     */
    public static void setHtmlText(TextView textView, String text) {
        if (text == null) {
            text = "";
        } else {
            text = text.replace("\n", "<br/>").replace("\\n", "<br/>");
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            textView.setText(trimTrailingWhitespace(Html.fromHtml(text,
                    Html.FROM_HTML_MODE_COMPACT)));
        } else {
            // Trailing <br/> tags become newlines in the parsed text; trimming them keeps blank
            // lines from showing below it.
            textView.setText(trimTrailingWhitespace(Html.fromHtml(text)));
        }
        setTextJustification(textView);
    }

    /**
     * Does nothing below Android Q. On Q and later it sets inter-word justification and
     * PADDING_OFFSET on both sides, keeping the top and bottom padding.
     */
    private static void setTextJustification(TextView textView) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            textView.setPadding(PADDING_OFFSET, textView.getPaddingTop(), PADDING_OFFSET, textView.getPaddingBottom());
        }
    }

    /**
     * With tajweed on, TajweedUtil.getTajweed receives plain text. <br/> becomes a newline first
     * so line breaks survive, then all other tags are removed. That path justifies the view itself
     * because it skips setHtmlText.
     */
    public static void setArabicText(Context context, TextView textView, String ayahText) {
        //set ayah -- (1) with tajweed or (2) without tajweed
        if (Settings.AyahShowHide.showTajweed(context)) {
            ayahText = ayahText.replace("<br/>", "\n").replaceAll("<.*?>", "");
            textView.setText(TajweedUtil.getTajweed(ayahText, context));
            setTextJustification(textView);
        } else {
            //setSpanned text
            TextUtil.setHtmlText(textView, ayahText);
        }
    }

    /**
     * Null, empty and whitespace-only strings all count as empty.
     */
    public static boolean isEmpty(String text) {
        if (text == null || "".equals(text.trim()))
            return true;
        return false;
    }

    /**
     * When & is present, the query is split on & and each non-blank, trimmed term is highlighted;
     * + is considered only when there is no &. A null query or match mode leaves text unchanged.
     */
    public static String highlightSearchQueryWithAndOrCondition(Context context, String text, String query, String searchMatch) {
        if (query != null && searchMatch != null) {
            if ((query.contains(SEARCH_TYPE_AND))) {
                String[] queries = query.split(SEARCH_TYPE_AND);
                for (String q : queries)
                    if (isEmpty(q)) {
                        continue; // a blank term, as in "a && b", would match at every position
                    } else if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                        text = highlightExactWord(context, text, q.trim());
                    } else { //partial match
                        text = highlightWordPartially(context, text, q.trim());
                    }
            } else if (query.contains(SEARCH_TYPE_OR)) {
                // The plus sign is escaped because split takes a regex.
                String[] queries = query.split("\\" + SEARCH_TYPE_OR);
                for (String q : queries) {
                    // Under OR, a term is highlighted only when text contains it exactly as typed,
                    // case included, though the highlight itself ignores case.
                    if (!isEmpty(q) && text.contains(q.trim())) {
                        if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                            text = highlightExactWord(context, text, q.trim());
                        } else { //partial match
                            text = highlightWordPartially(context, text, q.trim());
                        }
                    }
                }
            }
        }
        return text;
    }

    /**
     * Single-term version; the query is used as given, untrimmed.
     */
    public static String highlightSearchQuery(Context context, String text, String query, String searchMatch) {
        if (query != null && searchMatch != null) {
            if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                text = highlightExactWord(context, text, query);
            } else { //partial match
                text = highlightWordPartially(context, text, query);
            }
        }
        return text;
    }

    /**
     * Matches whole words in three steps: at the start, between spaces, and at the end. Case is
     * ignored, and the query is matched and inserted literally.
     */
    private static String highlightExactWord(Context context, String text, String query) {
        //text starts with the search query
        if (text.startsWith(query + " ")) {
            // replaceFirst is enough here because the startsWith check puts a match at index 0.
            // The inserted markup leaves no space before the word, so the middle step below does
            // not mark it again.
            if (ANDROID_N_OR_LATER) {
                text = text.replaceFirst("(?i)" + Pattern.quote(query) + " ", "<b><span style=\"background-color:#FFFF00; color:red;\">"
                        + Matcher.quoteReplacement(query.trim()) + "</span></b>" + " ");
            } else {
                // Before Android N the colour follows the theme: yellow on dark, red on light.
                final String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
                text = text.replaceFirst("(?i)" + Pattern.quote(query) + " ", "<b><font color='" + color + "'>"
                        + Matcher.quoteReplacement(query.trim()) + "</font></b>" + " ");
            }
        }
        // Marks each occurrence of the query with a space on both sides. For example, "x cat y"
        // with query "cat" becomes "x <b>…cat…</b> y".
        text = formatExactHighlight(context, text, " " + query + " ");
        //text ends with the search query
        if (text.endsWith(" " + query)) {
            // Replaces the query at the end with the query as typed, so the original case of
            // those words is not kept.
            text = formatExactHighlightFromEnd(context, text, query);
        }
        return text;
    }

    /**
     * Wraps every case-insensitive occurrence, but the OUTSIDE_TAG lookahead keeps matches out of
     * tag text. With query "pan", the "span" inside "<span style=…>" is not touched, while "pan"
     * in the word "span" of the visible text is. The second pass keeps the matched case through
     * $0, unlike the first pass.
     */
    private static String highlightWordPartially(Context context, String text, String query) {
        if (ANDROID_N_OR_LATER) {
            // The first pass bolds the query where it stands alone between spaces. The second pass
            // wraps every match outside a tag, including those inside words and inside the spans
            // just added.
            return text.replaceAll(" (?i)" + Pattern.quote(query) + " ", " <b><span style=\"background-color:#FFFF00; color:red;\">"
                    + Matcher.quoteReplacement(query) + "</span></b> ").
                    replaceAll("(?i)" + Pattern.quote(query) + OUTSIDE_TAG, "<span style=\"background-color:#FFFF00; color:red;\">" +
                            "$0" + "</span>");
        } else {
            // The font colour follows the theme, as in highlightExactWord.
            final String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            return text.replaceAll(" (?i)" + Pattern.quote(query) + " ", " <b><font color='" + color + "'>"
                    + Matcher.quoteReplacement(query) + "</font></b> ").
                    replaceAll("(?i)" + Pattern.quote(query) + OUTSIDE_TAG, "<font color='" + color + "'>" +
                            "$0" + "</font>");
        }
    }

    /**
     * The query passed in already carries a space on each side. Those spaces are matched and put
     * back around the markup, while the visible word is the trimmed query.
     */
    private static String formatExactHighlight(Context context, String text, String query) {
        if (ANDROID_N_OR_LATER) {
            return text.replaceAll("(?i)" + Pattern.quote(query), " <b><span style=\"background-color:#FFFF00; color:red;\">"
                    + Matcher.quoteReplacement(query.trim()) + "</span></b>" + " ");
        } else {
            final String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            return text.replaceAll("(?i)" + Pattern.quote(query), " <b><font color='" + color + "'>" + Matcher.quoteReplacement(query.trim())
                    + "</font></b>" + " ");
        }
    }

    /**
     * Matches a space plus the query anchored at the end of text, and leaves one trailing space
     * after the markup.
     */
    private static String formatExactHighlightFromEnd(Context context, String text, String query) {
        if (ANDROID_N_OR_LATER) {
            return text.replaceAll("(?i) " + Pattern.quote(query) + "$", " <b><span style=\"background-color:#FFFF00; color:red;\">"
                    + Matcher.quoteReplacement(query) + "</span></b>" + " ");
        } else {
            final String color = Settings.Theme.isDarkTheme(context) ? "#FFFF00" : "red";
            return text.replaceAll("(?i) " + Pattern.quote(query) + "$", " <b><font color='" + color + "'>" + Matcher.quoteReplacement(query)
                    + "</font></b>" + " ");
        }
    }

    /**
     * Walks back past trailing whitespace. i stops at the last non-whitespace index, or at -1 when
     * everything is whitespace, which gives an empty result; null also gives "".
     */
    private static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null)
            return "";
        int i = source.length();
        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        return source.subSequence(0, i + 1);
    }

    /**
     * Wraps every run of digits, so "12" becomes "<small>12</small>".
     */
    private static String highlightTafseerPoints(String text) {
        return text.replaceAll("\\d+", "<small>" + "$0" + "</small>");
    }

    //shows the numbers small and bold in Urdu translation
    public static void setTextWithFormattedNumbers(TextView tv, String text) {
        // &nbsp; keeps each number attached to the word after it when lines wrap.
        text = text.replaceAll("\\d+", "<small><b>" + "$0&nbsp;" + "</b></small>");
        // After the replace, "a 12 b" reads "a <small><b>12&nbsp;</b></small> b".
        TextUtil.setHtmlText(tv, text);
    }

    /**
     * Removes every digit, then any empty bracket pair with zero, one or two spaces inside. "(12)"
     * becomes "", and "( 3 )" becomes "(  )" and then "". Null or blank input gives an empty
     * string.
     */
    public static String removeDigits(String text) {
        if (TextUtil.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("\\d", "").replace("()", "").
                replace("( )", "").replace("(  )", "");
    }

}
