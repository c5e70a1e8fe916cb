/*
 * Renders one ayah as a page: the Arabic text, an optional start card, translation or tafseer, the
 * user's note, ruku info and a word-by-word breakdown. newInstance packs the query DTO, the ayah
 * and the view settings into the arguments as Serializable values. onCreateView unpacks them and
 * runs the setup steps in a fixed order. initializeObjects must come first because every later
 * step reads ayah, settings or note. setTextViewStyles must come before the content setters
 * because it assigns the view fields they write to. The note is looked up by surah and ayah number
 * through NotesTextService.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

public class AyahFragment extends Fragment {

    /**
     * Each fragment makes its own service instance to look up the note for its ayah.
     */
    private final NotesTextService notesTextService = new NotesTextService();
    private AyahQueryDTO queryDTO;
    private Ayah ayah;
    private Note note;
    private TextView translationTextView;
    private TextView tafseerTextView;
    private TextView ayahTextView;
    private TextView ayahWordsTextView;
    /**
     * Source of colours, fonts and show/hide flags. setNotes, setRukuInfo, setWordByWord,
     * setTextLineSpacing and setTextViewStyles dereference it directly, so the arguments must
     * contain "settings".
     */
    private AyahViewActivity.AyahViewSettingsBuilder settings;
    private Context context;
    private AyahUtil.WordSettings wordSettings;
    private TextView notesTextView;
    private CardView startCardView;
    private CardView wordsCardView;
    private CardView tafseerCardView;
    private CardView translationCardView;
    private CardView notesCardView;
    private TextView rukuInfoTextView;
    private View separatorView;
    /**
     * Derived once in initializeObjects; all three stay false when settings is missing.
     */
    private boolean showTafseer;
    private boolean showTranslation;
    private boolean showQuranOnly;

    /**
     * The settings object is taken from the same DTO as the query, so every page built from one
     * DTO shares one view configuration.
     */
    public static AyahFragment newInstance(Ayah ayah, DataAdapterDTO dataAdapterDTO) {
        AyahFragment fragment = new AyahFragment();
        Bundle args = new Bundle();
        args.putSerializable("queryDTO", dataAdapterDTO.getQueryDTO());
        args.putSerializable("ayah", ayah);
        args.putSerializable("settings", dataAdapterDTO.getAyahViewSettings());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ayah_slide, root, false);
        // Must be set before WordSettings is built and before any step that loads fonts or notes.
        context = getActivity();
        wordSettings = new AyahUtil.WordSettings(context);
        initializeObjects();
        setTextViewStyles(rootView);
        setStartCard();
        setAyahText();
        setTranslationAndTafseer();
        setNotes();
        setRukuInfo();
        setWordByWord();
        setTextLineSpacing();

        return rootView;
    }

    private void initializeObjects() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.queryDTO = (AyahQueryDTO) bundle.getSerializable("queryDTO");
            this.ayah = (Ayah) bundle.getSerializable("ayah");
            this.settings = (AyahViewActivity.AyahViewSettingsBuilder) bundle.getSerializable("settings");
            if (null != ayah) {
                // The note is fetched only when an ayah was supplied; otherwise note stays null
                // and the note and marked-word paths fall back.
                note = notesTextService.getCompleteNote(context, ayah.getSurahNumber(), ayah.getAyahNumber());
            }
        }
        showTafseer = (settings != null) && settings.isViewModeWithTafseer();
        showTranslation = (settings != null) && settings.isViewModeWithTranslation();
        showQuranOnly = (settings != null) && settings.isViewModeWithQuran();
    }

    private void setTranslationAndTafseer() {
        // Quran-only mode hides the four content cards. setWordByWord runs later, though, and sets
        // the words card visible again when word display is on.
        if (showQuranOnly) {
            wordsCardView.setVisibility(View.GONE);
            translationCardView.setVisibility(View.GONE);
            tafseerCardView.setVisibility(View.GONE);
            notesCardView.setVisibility(View.GONE);
            return;
        }

        // Tafseer mode shows the full translation (getTranslation) and leaves the translation
        // card's visibility as the layout set it. The tafseer card is shown only when there is
        // tafseer text.
        if (showTafseer) {
            TextUtil.setTranslation(context, queryDTO, ayah.getTranslation(), translationTextView);
            String tafseer = ayah.getTafseer();
            if (TextUtil.isEmpty(tafseer)) {
                tafseerCardView.setVisibility(View.GONE);
            } else {
                tafseerCardView.setVisibility(View.VISIBLE);
                TextUtil.setTafseer(context, queryDTO, tafseer, tafseerTextView);
            }
        } else if (showTranslation) {
            tafseerCardView.setVisibility(View.GONE);
            translationCardView.setVisibility(View.VISIBLE);
            // Translation-only mode uses the simpler getSimpleTranslation text.
            TextUtil.setTranslation(context, queryDTO, ayah.getSimpleTranslation(), translationTextView);
        } else {
            tafseerCardView.setVisibility(View.GONE);
            translationCardView.setVisibility(View.GONE);
        }
    }

    private void setNotes() {
        // Shown only when a note exists, its text is non-empty and notes are not hidden. The text
        // shown comes from getNoteForDisplay, not the raw note.
        if (null != note && !TextUtil.isEmpty(note.getNote()) && !settings.isHideNotes()) {
            TextUtil.setTranslation(context, queryDTO, note.getNoteForDisplay(), notesTextView);
        } else {
            notesCardView.setVisibility(View.GONE);
        }
    }

    private void setAyahText() {
        TextUtil.setArabicText(context, ayahTextView, ayah.getAyahText(context));
    }

    private void setTextLineSpacing() {
        if (wordSettings.isApplyLineSpacing()) {
            translationTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
            tafseerTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
            notesTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
        }
        // The Muhammadi font gets a fixed 1.3 and the Qalam font gets the shared Arabic constant.
        // Any other font keeps the layout's spacing.
        if (settings.isMuhammadiFontSelected()) {
            ayahTextView.setLineSpacing(1.3f, 1.3f);
        } else if (settings.isQalamFontSelected()) {
            ayahTextView.setLineSpacing(TextUtil.ARABIC_LINE_SPACING, TextUtil.ARABIC_LINE_SPACING);
        }
    }

    private void setStartCard() {
        // The start card stays visible only on ayah 1 of surahs other than 1 and 9. For example,
        // 2:1 keeps it, while 9:1 and 2:5 hide it.
        boolean surahWithoutStartCard = (ayah.getSurahNumber() == 1) || (ayah.getSurahNumber() == 9);
        if (!surahWithoutStartCard && ayah.getAyahNumber() == 1) {
            return;
        }
        startCardView.setVisibility(View.GONE);
    }

    private void setWordByWord() {
        if (!settings.isShowWords()) {
            wordsCardView.setVisibility(View.GONE);
            ayahWordsTextView.setVisibility(View.GONE);
            return;
        }
        wordsCardView.setVisibility(View.VISIBLE);
        wordSettings.setVariables(ayahWordsTextView, getAyahWords());
        AyahUtil.showWordByWordTranslation(wordSettings);
    }

    /**
     * Words the user marked in a note take precedence over the ayah's stored word list.
     */
    private String getAyahWords() {
        if (null != note && !TextUtil.isEmpty(note.getMarkedWords())) {
            return note.getMarkedWords();
        }

        return ayah.getWords();
    }

    private void setRukuInfo() {
        if (settings.isHideRukuInfo()) {
            rukuInfoTextView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            return;
        }

        rukuInfoTextView.setText(ayah.getAyahInfo());
        rukuInfoTextView.setTypeface(Settings.ArabicFont.ALQALAM.getFont(context));
        // Ruku text is 9 units smaller than the Urdu size, e.g. 24 becomes 15. setRukuInfoStyle
        // then receives the full size and the ruku-end flag.
        rukuInfoTextView.setTextSize(wordSettings.getUrduFontSize() - 9);
        AyahUtil.setRukuInfoStyle(context, rukuInfoTextView, wordSettings.getUrduFontSize(), ayah.isRukuEnd());
    }

    /**
     * Assigns every view field that later steps use and applies fonts, sizes and colours read once
     * from wordSettings and settings.
     */
    private void setTextViewStyles(View rootView) {
        final int ARABIC_FONT_SIZE = wordSettings.getArabicFontSize();
        final int URDU_FONT_SIZE = wordSettings.getUrduFontSize();
        final Typeface URDU_FONT = wordSettings.getUrduFont();
        final Typeface ARABIC_FONT = Settings.ArabicFont.getSelectedFont(context);
        final int ARABIC_FONT_COLOR = settings.getArabicTextColor();
        final int TRANSLATION_FONT_COLOR = settings.getTranslationTextColor();
        final int TAFSEER_FONT_COLOR = settings.getTafseerTextColor();

        ayahTextView = rootView.findViewById(R.id.ayah_text);
        ayahTextView.setTypeface(ARABIC_FONT);
        ayahTextView.setTextSize(ARABIC_FONT_SIZE);
        ayahTextView.setTextColor(ARABIC_FONT_COLOR);
        ayahWordsTextView = rootView.findViewById(R.id.ayah_words);
        startCardView = rootView.findViewById(R.id.start_card);
        tafseerCardView = rootView.findViewById(R.id.tafseer_card_view);
        translationCardView = rootView.findViewById(R.id.translation_card_view);
        notesCardView = rootView.findViewById(R.id.notes_card_view);
        wordsCardView = rootView.findViewById(R.id.words_card_view);
        rukuInfoTextView = rootView.findViewById(R.id.ruku_info_text);
        separatorView = rootView.findViewById(R.id.ruku_info_text_separator);
        TextView startTextView = rootView.findViewById(R.id.start_text);
        startTextView.setTypeface(ARABIC_FONT);
        startTextView.setTextSize(ARABIC_FONT_SIZE);
        startTextView.setTextColor(ARABIC_FONT_COLOR);
        translationTextView = rootView.findViewById(R.id.ayah_translation);
        translationTextView.setTextColor(TRANSLATION_FONT_COLOR);
        translationTextView.setTypeface(URDU_FONT);
        translationTextView.setTextSize(URDU_FONT_SIZE);
        notesTextView = rootView.findViewById(R.id.ayah_notes);
        notesTextView.setTextColor(TRANSLATION_FONT_COLOR);
        notesTextView.setTypeface(URDU_FONT);
        notesTextView.setTextSize(URDU_FONT_SIZE);
        tafseerTextView = rootView.findViewById(R.id.ayah_tafseer);
        tafseerTextView.setTextColor(TAFSEER_FONT_COLOR);
        tafseerTextView.setTypeface(URDU_FONT);
        tafseerTextView.setTextSize(URDU_FONT_SIZE);
    }
}
