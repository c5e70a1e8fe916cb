/*
 * Shared helpers for the Quran readers: theming of windows, tab strips and search fields, the ayah
 * options dialog and the actions behind its choices, and word-by-word rendering. Word lists travel
 * as one string of "arabic : meaning" pairs joined by "|". getWordPairs parses that string and
 * formatWordPair rebuilds a single pair. The difficult-words dialog saves the chosen pairs in the
 * same form, so the readers can render either string. showOptions takes a DataAdapterDTO, resolves
 * the ayah from the DTO's list or from the database, loads the note once, and hands each choice to
 * the private dialogs here or to other utilities.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.CollectionItem;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;

import java.util.ArrayList;
import java.util.List;

public class AyahUtil {

    /**
     * Separates word pairs. Splitting uses it escaped, because "|" is regex alternation and an
     * unescaped split would cut between every character.
     */
    private static final String WORDS_SEPARATOR = "|";
    /**
     * Separates a word from its meaning. Only the first one in a pair counts, so a meaning may
     * itself contain further colons.
     */
    private static final String WORD_MEANING_SEPARATOR = ":";

    public static void setupTheme(Context context, Window window, boolean readingScreen) {
        // On Android the theme applies only to views inflated after this call, so it has to run
        // before the screen's content view is set.
        context.setTheme(Settings.Theme.getSelectedTheme(context));
        // Reading screens keep the display on while they are shown.
        if (readingScreen && Settings.EnableDisable.screenOnEnabled(context)) {
            // The flag is only ever added here and never cleared, so it stays for the life of the
            // window.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The dialog takes the screen's theme, set by setupTheme: light or dark, with its accent colour.
     */
    public static AlertDialog.Builder getAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Extras come as Strings from most screens and as Integers from some, so the value is read
     * whatever its type and given back as text.
     */
    public static String getInputParam(Intent intent, String name, String defaultValue) {
        Bundle extras = intent.getExtras();
        // getExtras is null when the intent carries no extras at all, and a missing key also falls
        // back to the default.
        if (extras == null || extras.get(name) == null) {
            return defaultValue;
        }
        // Works for any extra type: for example, an Integer extra 12 is returned as "12", the same
        // as a String extra "12".
        return extras.get(name).toString();
    }

    /**
     * Example: "سورۃ الفاتحہ 1:7 | پارہ 1 | سورۃ کا رکوع 1 | پارہ کا رکوع 1".
     */
    public static String getFormattedRukuInfo(Integer surahNumber, Integer ayahNumber, String surahName,
                                              Integer parahNumber, Integer parahRukuNumber, Integer surahRukuNumber) {
        // A null surah name drops both the name and its space. The numbers are joined by string
        // concatenation, so a null number prints as "null".
        return "\u0633\u0648\u0631\u06c3 " + (surahName == null ? "" : surahName.trim() + " ") + surahNumber + ":" + ayahNumber
                + "  |  \u067e\u0627\u0631\u06c1 " + parahNumber
                + "  |  \u0633\u0648\u0631\u06c3 \u06a9\u0627 \u0631\u06a9\u0648\u0639 " + surahRukuNumber
                + "  |  \u067e\u0627\u0631\u06c1 \u06a9\u0627 \u0631\u06a9\u0648\u0639 " + parahRukuNumber;
    }

    public static void setRukuInfoStyle(Context context, TextView textView, int urduFontSize, boolean rukuEnd) {
        int separatorColor = ContextCompat.getColor(context, R.color.separator);
        // A ruku end is marked in orange and bold, except in dark themes where it keeps the
        // separator colour, as the ayah numbers of the list reader do.
        int color = rukuEnd && !Settings.Theme.isDarkTheme(context) ? ContextCompat.getColor(context, R.color.orangeTextColor) : separatorColor;
        textView.setTextColor(color);
        // Size in sp is the Urdu size minus 9; for example, an Urdu size of 22 gives 13.
        textView.setTextSize(urduFontSize - 9);
        // Keeps the current typeface's family and sets only the style.
        textView.setTypeface(textView.getTypeface(), rukuEnd ? Typeface.BOLD : Typeface.NORMAL);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.VISIBLE);
    }

    public static void setPagerTabStripStyle(Context context, PagerTabStrip pagerTabStrip, boolean fullScreen) {
        // Tab titles take the selected Arabic font.
        setPagerTabStripStyle(context, pagerTabStrip, Settings.ArabicFont.getSelectedFont(context), fullScreen);
    }

    /**
     * With the toolbar shown the strip takes the theme colour as background. In full screen it
     * goes transparent and its titles take the theme colour instead.
     */
    public static void setPagerTabStripStyle(Context context, PagerTabStrip pagerTabStrip, Typeface typeface, boolean fullScreen) {
        boolean darkTheme = Settings.Theme.isDarkTheme(context);
        int themeColor = Settings.Theme.getSelectedThemeColor(context);
        int white = ContextCompat.getColor(context, R.color.white);
        // Normal mode gives a theme-colour strip with white text. Full screen with a light theme
        // gives theme-colour text on a transparent strip. Full screen with a dark theme keeps
        // white text.
        int textColor = fullScreen && !darkTheme ? themeColor : white;

        pagerTabStrip.setBackgroundColor(fullScreen ? Color.TRANSPARENT : themeColor);
        pagerTabStrip.setTextColor(textColor);
        pagerTabStrip.setTabIndicatorColor(textColor);
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The tab titles are the strip's TextView children, so the font is set on each of them.
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            View child = pagerTabStrip.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public static void showHelpText(Context context) {
        // The help dialog appears only once, until the preference is cleared.
        if (PreferenceUtil.isHelpTextShown(context)) {
            return;
        }
        getAlertDialog(context)
                .setTitle("Help")
                .setMessage("Tap an ayah to see its options: last read, bookmark, collection, notes, "
                        + "difficult words, share, copy, word by word, tafseer and mushaf mode.\n\n"
                        + "The menu at the top holds go to ayah or ruku, view mode, tajweed, word by word, "
                        + "themes and recitation.")
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .show();
        // Recorded right after show() returns, not on Ok, so dismissing the dialog any other way
        // also counts as shown.
        PreferenceUtil.setHelpTextShown(context);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Quran" is only the clip's label; the pasted content is the text alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("Quran", text));
    }

    /**
     * Past searches drop down as suggestions once the field is tapped or a letter is typed.
     */
    public static void initSearchTextField(Context context, AutoCompleteTextView searchField) {
        boolean darkTheme = Settings.Theme.isDarkTheme(context);
        searchField.setTextColor(ContextCompat.getColor(context, darkTheme ? R.color.white : R.color.colorPrimaryNight));
        searchField.setHintTextColor(Color.GRAY);
        // Suggestions filter from the first typed character.
        searchField.setThreshold(1);
        // An adapter already on the field is kept, so repeated calls do not reload suggestions. A
        // null suggestion array leaves the field with no adapter.
        if (searchField.getAdapter() == null) {
            String[] suggestions = SearchSuggestionUtil.getAyahSearchSuggestionArray(context);
            if (suggestions != null) {
                SearchSuggestionUtil.setSuggestionFieldAdapter(context, searchField, suggestions);
            }
        }
        // A tap opens the list even when the field is empty, which the typing threshold alone
        // would not do.
        searchField.setOnClickListener(view -> searchField.showDropDown());
    }

    public static int getSearchItemListHeadingColor(Context context) {
        if (Settings.Theme.isDarkTheme(context)) {
            return ContextCompat.getColor(context, R.color.white);
        }
        return Settings.Theme.getSelectedThemeColor(context);
    }

    /**
     * Splits "arabic : meaning | arabic : meaning" into its pairs, each trimmed, empty ones left
     * out.
     */
    static List<String[]> getWordPairs(String words) {
        List<String[]> pairs = new ArrayList<String[]>();
        // An empty or null string yields an empty list, which callers treat as "no words".
        if (TextUtil.isEmpty(words)) {
            return pairs;
        }
        for (String pair : words.split("\\" + WORDS_SEPARATOR)) {
            if (TextUtil.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf(WORD_MEANING_SEPARATOR);
            // For example, "a : x : y" gives ["a", "x : y"], and "b" with no colon gives ["b",
            // ""].
            String arabic = index < 0 ? pair.trim() : pair.substring(0, index).trim();
            String meaning = index < 0 ? "" : pair.substring(index + 1).trim();
            pairs.add(new String[]{arabic, meaning});
        }
        return pairs;
    }

    /**
     * Shows the words of the settings' text view: each Arabic word in the words' Arabic colour and
     * font, its meaning in the words' Urdu colour, all pairs on one flowing line or one pair a line
     * as the words style says.
     */
    public static void showWordByWordTranslation(WordSettings wordSettings) {
        Context context = wordSettings.context;
        TextView textView = wordSettings.textView;
        boolean combined = Settings.WordsStyle.isWordsStyleCombined(context);
        int arabicColor = Settings.TextColor.getAyahWordArabicColor(context);
        int urduColor = Settings.TextColor.getAyahWordUrduColor(context);
        // Combined style puts "   |   " between pairs; otherwise each pair goes on its own line.
        String pairSeparator = combined ? "   " + WORDS_SEPARATOR + "   " : "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String[] pair : getWordPairs(wordSettings.words)) {
            // The separator goes before every pair except the first, so there is none at the start
            // or the end.
            if (builder.length() > 0) {
                builder.append(pairSeparator);
            }
            int start = builder.length();
            builder.append(pair[0]);
            // All three spans cover exactly the Arabic word. EXCLUSIVE_EXCLUSIVE stops text
            // appended later from picking up the colour, the font or the 1.2x size.
            builder.setSpan(new ForegroundColorSpan(arabicColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new FontSpan(wordSettings.getArabicFont()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.2f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A pair with no meaning shows the Arabic word alone, without " : ".
            if (!pair[1].isEmpty()) {
                builder.append(" " + WORD_MEANING_SEPARATOR + " ");
                start = builder.length();
                builder.append(pair[1]);
                builder.setSpan(new ForegroundColorSpan(urduColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The Urdu font is the base typeface of the whole view; FontSpan overrides it only on the
        // Arabic words.
        textView.setTypeface(wordSettings.getUrduFont());
        textView.setTextSize(wordSettings.getUrduFontSize());
        if (wordSettings.isApplyLineSpacing()) {
            // The same constant is passed as both the extra spacing and the multiplier.
            textView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
        }
        // Centred when the pairs flow on one line, right-aligned when there is one pair per line.
        textView.setGravity(combined ? Gravity.CENTER : Gravity.RIGHT);
        textView.setText(builder);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * The options of the tapped ayah. The list reader sets the ayah number on the DTO and passes
     * its ayah list, where row 0 is the bismillah card except in surahs 1 and 9; the paged reader
     * passes no list, so the ayah is read from the database.
     */
    public static void showOptions(final DataAdapterDTO dto) {
        final Context context = dto.getContext();
        final Integer surahNumber = dto.getSurahNumber();
        final Integer ayahNumber = dto.getAyahNumber();
        // Resolved before the dialog opens, even when the choice turns out not to need it.
        final Ayah ayah = getSelectedAyah(dto);
        // Loaded once for the dialog. The marked-words and word dialogs reuse it, so changes made
        // afterwards show only when the options are opened again.
        final Note note = new NotesTextService().getCompleteNote(context, surahNumber, ayahNumber);
        // A row that holds only marked words, with no note text, counts as having no note.
        boolean hasNotes = note != null && !TextUtil.isEmpty(note.getNote());
        final String[] options = Settings.AyahOption.getOptions(context, hasNotes, false, surahNumber, ayahNumber);

        AlertDialog.Builder dialog = getAlertDialog(context);
        dialog.setTitle("Select Option");
        dialog.setItems(options, (dialogInterface, which) -> {
            // The tapped label is mapped back to its option through the same options array that
            // was shown.
            switch (Settings.AyahOption.getSelectedOption(options[which])) {
                case MARK_LAST_READ:
                    PreferenceUtil.setLastReadManual(context, surahNumber, ayahNumber);
                    Toast.makeText(context, "Manual Last Read Updated", Toast.LENGTH_SHORT).show();
                    break;
                case ADD_TO_COLLECTION:
                    CollectionItem collectionItem = new CollectionItem();
                    collectionItem.setSurahNumber(surahNumber);
                    collectionItem.setAyahNumber(ayahNumber);
                    collectionItem.setType(CollectionUtil.CollectionItemType.AYAH.getTypeNumber());
                    CollectionUtil.handleAddToCollection(context, collectionItem);
                    break;
                case SAVE_BOOKMARK:
                    AyahBookmarkUtil.saveBookmark(context, surahNumber, ayahNumber);
                    break;
                case CREATE_NOTES:
                case EDIT_NOTES:
                    MenuUtil.goToNotesActivity(context, surahNumber, ayahNumber);
                    break;
                case MARK_DIFFICULT_WORDS:
                    showMarkDifficultWordsDialog(context, surahNumber, ayahNumber, note);
                    break;
                case SHARE_AYAH:
                    ShareUtil.showShareAyahOptions(context, ayah);
                    break;
                case COPY_AYAH:
                    ShareUtil.showCopyOptions(context, ayah);
                    break;
                case SHOW_WORDS:
                    showWordsDialog(context, surahNumber, ayahNumber, note);
                    break;
                case SHOW_TAFSEER:
                    showTafseerDialog(context, surahNumber, ayahNumber);
                    break;
                case OPEN_MUSHAF_MODE:
                    Intent intent = new Intent(context, AyahMushafActivity.class);
                    // Numbers are sent as Strings, a form that getInputParam reads back as text.
                    intent.putExtra("surahNumber", surahNumber.toString());
                    intent.putExtra("ayahNumber", ayahNumber.toString());
                    intent.putExtra("type", Settings.Mushaf.QURAN_SURAH.toString());
                    context.startActivity(intent);
                    break;
                case OPEN_WEBSITE:
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(MenuUtil.WEBSITE_URL + "/quran/" + surahNumber + "/" + ayahNumber)));
                    break;
                case TOGGLE_FULLSCREEN:
                    // Needs the DTO's toolbar and window to be set.
                    toggleFullScreen(dto);
                    break;
            }
        });
        dialog.show();
    }

    private static Ayah getSelectedAyah(DataAdapterDTO dto) {
        Integer surahNumber = dto.getSurahNumber();
        Integer ayahNumber = dto.getAyahNumber();
        if (dto.getAyahList() != null) {
            // For example, surah 2 ayah 5 is row 5 because row 0 is the bismillah, while surah 9
            // ayah 5 is row 4.
            boolean noBismillahRow = surahNumber.equals(1) || surahNumber.equals(9);
            return dto.getAyahList().get(noBismillahRow ? ayahNumber - 1 : ayahNumber);
        }
        // The paged reader passes no list, so the ayah comes from the Quran database.
        return new AyahTextService().getAyah(dto.getContext(), surahNumber, ayahNumber);
    }

    /**
     * The readers show a note's marked words in place of the ayah's words, so this shows the same.
     */
    private static void showWordsDialog(Context context, Integer surahNumber, Integer ayahNumber, Note note) {
        // Non-empty marked words take the place of the ayah's full word list, matching what the
        // readers show.
        String words = note != null && !TextUtil.isEmpty(note.getMarkedWords()) ? note.getMarkedWords()
                : new AyahTextService().getAyah(context, surahNumber, ayahNumber).getWords();
        if (TextUtil.isEmpty(words)) {
            Toast.makeText(context, "No word by word translation for this ayah", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView textView = new TextView(context);
        // No bottom padding is applied, only left, top and right.
        textView.setPadding(TextUtil.PADDING_OFFSET, TextUtil.PADDING_OFFSET, TextUtil.PADDING_OFFSET, 0);
        // Fonts and sizes are read here; setVariables must run before rendering because the text
        // view and words start as null.
        WordSettings wordSettings = new WordSettings(context);
        wordSettings.setVariables(textView, words);
        showWordByWordTranslation(wordSettings);
        showViewDialog(context, "Word by Word", textView);
    }

    private static void showTafseerDialog(Context context, Integer surahNumber, Integer ayahNumber) {
        String tafseer = new AyahTextService().getTafseer(context, surahNumber, ayahNumber);
        if (TextUtil.isEmpty(tafseer)) {
            Toast.makeText(context, "No tafseer for this ayah", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView textView = new TextView(context);
        textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        // Font, size and colour follow the same settings the readers use for Urdu text and
        // tafseer.
        textView.setTextColor(Settings.TextColor.getSelectedTafseerTextColor(context));
        textView.setPadding(TextUtil.PADDING_OFFSET, TextUtil.PADDING_OFFSET, TextUtil.PADDING_OFFSET, 0);
        TextUtil.setTafseer(context, null, tafseer, textView);
        showViewDialog(context, "Tafseer", textView);
    }

    private static void showViewDialog(Context context, String title, TextView textView) {
        // The ScrollView lets long text scroll inside the dialog instead of being cut off.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        getAlertDialog(context).setTitle(title).setView(scrollView)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Offers the word pairs of the ayah, those already marked checked. The checked pairs are saved
     * as the note's marked words, which the readers then show in place of all the words; saving
     * none clears them.
     */
    private static void showMarkDifficultWordsDialog(Context context, Integer surahNumber, Integer ayahNumber, Note note) {
        String words = new AyahTextService().getAyah(context, surahNumber, ayahNumber).getWords();
        // Offers the ayah's own word list, not the marked words, so pairs marked earlier can be
        // unchecked.
        List<String[]> pairs = getWordPairs(words);
        if (pairs.isEmpty()) {
            Toast.makeText(context, "No words to mark in this ayah", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> marked = new ArrayList<String>();
        // A null note becomes "", which yields no marked pairs.
        for (String[] pair : getWordPairs(note == null ? "" : note.getMarkedWords())) {
            marked.add(formatWordPair(pair));
        }
        final String[] items = new String[pairs.size()];
        final boolean[] checked = new boolean[pairs.size()];
        for (int i = 0; i < pairs.size(); i++) {
            items[i] = formatWordPair(pairs.get(i));
            // Stored and offered pairs are compared after both pass through getWordPairs and
            // formatWordPair, so spacing differences do not matter; for example, stored "a:x"
            // matches offered "a : x".
            checked[i] = marked.contains(items[i]);
        }
        getAlertDialog(context)
                .setTitle("Mark Difficult Words")
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Save", (dialog, which) -> {
                    StringBuilder markedWords = new StringBuilder();
                    for (int i = 0; i < items.length; i++) {
                        if (checked[i]) {
                            // Pairs are joined with " | " and no leading separator; for example,
                            // the checked pairs "a : x" and "b" give "a : x | b".
                            markedWords.append(markedWords.length() > 0 ? " " + WORDS_SEPARATOR + " " : "").append(items[i]);
                        }
                    }
                    // Replaces all of the ayah's marked words, while its note text stays.
                    new NotesTextService().saveMarkedWords(context, surahNumber, ayahNumber, markedWords.toString());
                    Toast.makeText(context, "Difficult words saved", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    private static String formatWordPair(String[] pair) {
        // Reverses getWordPairs for one pair: ["a", "x"] gives "a : x", and ["b", ""] gives "b".
        return pair[1].isEmpty() ? pair[0] : pair[0] + " " + WORD_MEANING_SEPARATOR + " " + pair[1];
    }

    /**
     * Flips the reader between full screen and normal, as its own toolbar tap does: the toolbar,
     * the window flag and, in the paged reader, the tab strip.
     */
    private static void toggleFullScreen(DataAdapterDTO dto) {
        Toolbar toolbar = dto.getToolbar();
        Window window = dto.getWindow();
        // A visible toolbar means the reader is now entering full screen: the toolbar is hidden
        // and the flag is set. A hidden toolbar means the reverse.
        boolean fullScreen = toolbar.getVisibility() == View.VISIBLE;
        toolbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        WindowManager.LayoutParams params = window.getAttributes();
        if (fullScreen) {
            // Only the full-screen bit is set or cleared; all other window flags keep their
            // values.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The changed attributes take effect only once they are passed back through setAttributes.
        window.setAttributes(params);
        // Only the paged reader has a tab strip; it is restyled to match the new full-screen
        // state.
        if (dto.getPagerTabStrip() != null) {
            setPagerTabStripStyle(dto.getContext(), dto.getPagerTabStrip(), fullScreen);
        }
    }

    /**
     * Draws a span in its own font, so the Arabic words and their Urdu meanings can share one
     * text view.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Drawing uses the span's font.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        /**
         * Measuring uses the same font as drawing, so line widths and wrapping fit the glyphs that
         * are drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }

    /**
     * The word-by-word fonts and sizes of the current settings, read once, and the text view and
     * words that showWordByWordTranslation renders next.
     */
    public static class WordSettings {
        private final Context context;
        private final Typeface urduFont;
        private final Typeface arabicFont;
        private final int urduFontSize;
        private final int arabicFontSize;
        private final boolean applyLineSpacing;
        /**
         * The text view and words change per render through setVariables and are null until it is
         * called.
         */
        private TextView textView;
        private String words;

        /**
         * Settings are read once here, so later settings changes reach only WordSettings objects
         * created after them.
         */
        public WordSettings(Context context) {
            this.context = context;
            this.urduFont = Settings.UrduFont.getSelectedFont(context);
            this.arabicFont = Settings.ArabicFont.getSelectedFont(context);
            this.urduFontSize = PreferenceUtil.getUrduTextFontSize(context);
            this.arabicFontSize = PreferenceUtil.getArabicTextFontSize(context);
            this.applyLineSpacing = Settings.UrduFont.applyLineSpacing(context);
        }

        public Typeface getUrduFont() {
            return urduFont;
        }

        public int getUrduFontSize() {
            return urduFontSize;
        }

        public Typeface getArabicFont() {
            return arabicFont;
        }

        public int getArabicFontSize() {
            return arabicFontSize;
        }

        public boolean isApplyLineSpacing() {
            return applyLineSpacing;
        }

        /**
         * Must be called before showWordByWordTranslation, which reads both values.
         */
        public void setVariables(TextView textView, String words) {
            this.textView = textView;
            this.words = words;
        }
    }
}
