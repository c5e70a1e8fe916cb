/*
 * Builds the rows of one surah's ayah list from a DataAdapterDTO, which supplies the ayahs, notes
 * keyed by ayah number, the query and the display settings. onBindViewHolder first resets text
 * colours, then either fills a start card for row 0 or runs the setters in a fixed order. Those
 * setters toggle the visibility of the number, separators, notes, translation, tafseer, ruku info
 * and word-by-word views. They share the ayah, ayahNumber and note fields set at the top of each
 * bind. A row click recomputes ayahNumber from the row position before handing the DTO to
 * AyahUtil.showOptions.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.util.List;
import java.util.Map;

public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.ViewHolder> {
    private final Context context;
    private final DataAdapterDTO dataDTO;
    private final List<Ayah> ayahList;
    /**
     * Surahs 1 and 9 get no start card, which shifts the row-to-ayah mapping by one; see
     * initAyahNumber.
     */
    private final Integer surahNumber;
    private final AyahQueryDTO queryDTO;
    private final AyahListActivity.AyahListSettingsBuilder settings;
    private final AyahUtil.WordSettings wordSettings;
    private final int ayahNumberColor;
    private final int orangeTextColor;
    /**
     * Notes keyed by ayah number; a missing key yields null, which setNotes and getAyahWords treat
     * as no note.
     */
    private final Map<Integer, Note> notesMap;
    private final Typeface montserratFont;
    private final Typeface urduFont;
    private final int urduFontSize;
    private final boolean darkTheme;
    /**
     * Per-bind state, set at the start of onBindViewHolder and read by the set* helpers during
     * that call. The click listener also overwrites ayahNumber, so it holds whichever row was
     * bound or tapped last.
     */
    private Ayah ayah;
    private Integer ayahNumber;
    private Note note;

    public AyahListAdapter(DataAdapterDTO dataDTO) {
        this.dataDTO = dataDTO;
        this.context = dataDTO.getContext();
        this.ayahList = dataDTO.getAyahList();
        this.surahNumber = dataDTO.getSurahNumber();
        this.queryDTO = dataDTO.getQueryDTO();
        this.wordSettings = dataDTO.getWordSettings();
        this.settings = dataDTO.getAyahListSettings();
        this.notesMap = dataDTO.getNotesMap();
        // Theme is read once here; getRukuEndInfoColor uses it for every row.
        this.darkTheme = Settings.Theme.isDarkTheme(context);
        this.orangeTextColor = ContextCompat.getColor(context, R.color.orangeTextColor);
        this.ayahNumberColor = ContextCompat.getColor(context, R.color.separator);
        this.montserratFont = settings.getMontserratFont();
        this.urduFont = wordSettings.getUrduFont();
        this.urduFontSize = wordSettings.getUrduFontSize();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView ayahTextView;
        final TextView translationTextView;
        final TextView wordsTextView;
        final TextView tafseerTextView;
        final TextView notesTextView;
        final View tafseerSeparatorView;
        final View notesSeparatorView;
        final View wordsSeparatorView;
        final View leftSeparatorView;
        final View rightSeparatorView;
        final TextView ayahNumberTextView;
        final TextView rukuInfoTextView;
        final View rukuInfoTextSeparatorView;

        ViewHolder(View itemView) {
            super(itemView);
            ayahTextView = itemView.findViewById(R.id.ayah_text);
            translationTextView = itemView.findViewById(R.id.ayah_translation);
            wordsTextView = itemView.findViewById(R.id.ayah_words);
            tafseerTextView = itemView.findViewById(R.id.ayah_tafseer);
            notesTextView = itemView.findViewById(R.id.ayah_notes);
            tafseerSeparatorView = itemView.findViewById(R.id.tafseer_separator);
            notesSeparatorView = itemView.findViewById(R.id.notes_separator);
            wordsSeparatorView = itemView.findViewById(R.id.translation_separator);
            leftSeparatorView = itemView.findViewById(R.id.left_separator);
            rightSeparatorView = itemView.findViewById(R.id.right_separator);
            ayahNumberTextView = itemView.findViewById(R.id.ayah_number);
            rukuInfoTextView = itemView.findViewById(R.id.ruku_info_text);
            rukuInfoTextSeparatorView = itemView.findViewById(R.id.ruku_info_text_separator);

            itemView.setOnClickListener(v -> {
                initAyahNumber(this);

                // Row 0 is the start card except in surahs 1 and 9, so a tap on it shows no
                // options. Every other row, and row 0 of those two surahs, passes its ayah number
                // to the options.
                if(getAbsoluteAdapterPosition() != 0 || surahNumber.equals(9) || surahNumber.equals(1)) {
                    // Written into the shared DTO before showOptions, which receives the DTO
                    // rather than the number.
                    dataDTO.setAyahNumber(ayahNumber);
                    AyahUtil.showOptions(dataDTO);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ayah_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.ayah = this.ayahList.get(position);
        this.ayahNumber = this.ayah.getAyahNumber();
        this.note = this.notesMap.get(ayahNumber);

        // Runs before the start card check, so every recycled row, the start card included, drops
        // the colours of its previous binding.
        setDefaultTextviewColors(holder);

        if(showStartCard(holder, position))
            return;

        // Order matters: setTextViewStyles shows the number and side separators,
        // setTranslationAndTafseer may hide them, and setWordByWord shows them again when words
        // are on.
        setTextViewStyles(holder);
        setNotes(holder);
        setAyahText(holder);
        setAyahNumber(holder);
        setTranslationAndTafseer(holder);
        setRukuInfo(holder);
        setWordByWord(holder);
    }

    private boolean showStartCard(ViewHolder holder, int position) {
        // Only row 0 outside surahs 1 and 9 becomes the start card; returning true skips the
        // normal setters.
        if(position == 0 && surahNumber != 1 && surahNumber != 9) {
            setStartCard(holder);
            return true;
        }

        return false;
    }

    // Row 0 is the start card, except in surahs 1 and 9 which have none.
    private void initAyahNumber(ViewHolder holder) {
        // Position 3 gives ayah 4 in surah 1 or 9, and ayah 3 in any other surah.
        if (surahNumber.equals(9) || surahNumber.equals(1))
            ayahNumber = holder.getAbsoluteAdapterPosition() + 1;
        else
            ayahNumber = holder.getAbsoluteAdapterPosition();
    }

    private void setNotes(ViewHolder holder) {
        // Shown only when a note exists for this ayah, its text is non-empty and notes are not
        // hidden. Every other case hides both views, clearing what a recycled row carried.
        if(this.note != null && !TextUtil.isEmpty(this.note.getNote()) && !settings.isHideNotes()) {
            TextUtil.setTranslation(context, queryDTO, this.note.getNoteForDisplay(), holder.notesTextView);
            holder.notesTextView.setVisibility(View.VISIBLE);
            holder.notesSeparatorView.setVisibility(View.VISIBLE);
        } else {
            holder.notesTextView.setVisibility(View.GONE);
            holder.notesSeparatorView.setVisibility(View.GONE);
        }
    }

    private void setTranslationAndTafseer(ViewHolder holder) {
        // The view modes are checked in this order, so if several flags are set the first match
        // wins; the final else hides translation and tafseer.
        if (settings.isViewModeWithQuran()) {
            hideTranslationAndTafseer(holder);

            // In Quran-only mode the number and its separators show only when ruku info is hidden.
            // Otherwise the number is hidden, though setWordByWord may show it again.
            if(settings.isHideRukuInfo()) {
                holder.ayahNumberTextView.setVisibility(View.VISIBLE);
                holder.leftSeparatorView.setVisibility(View.VISIBLE);
                holder.rightSeparatorView.setVisibility(View.VISIBLE);
            } else
                holder.ayahNumberTextView.setVisibility(View.GONE);

        } else if (settings.isViewModeWithTafseer()) {
            // Tafseer mode shows the full translation from getTranslation, while translation mode
            // uses getSimpleTranslation.
            TextUtil.setTranslation(context, queryDTO, ayah.getTranslation(), holder.translationTextView);
            holder.translationTextView.setVisibility(View.VISIBLE);

            String tafseer = ayah.getTafseer();
            // An empty tafseer string hides the tafseer view and its separator instead of leaving
            // a blank block.
            if(!tafseer.equals("")) {
                TextUtil.setTafseer(context, queryDTO, tafseer, holder.tafseerTextView);
                holder.tafseerTextView.setVisibility(View.VISIBLE);
                holder.tafseerSeparatorView.setVisibility(View.VISIBLE);

            } else {
                holder.tafseerTextView.setVisibility(View.GONE);
                holder.tafseerSeparatorView.setVisibility(View.GONE);
            }
        } else if (settings.isViewModeWithTranslation()) {
            TextUtil.setTranslation(context, queryDTO, ayah.getSimpleTranslation(), holder.translationTextView);
            holder.translationTextView.setVisibility(View.VISIBLE);
            holder.tafseerTextView.setVisibility(View.GONE);
            holder.tafseerSeparatorView.setVisibility(View.GONE);

        } else
            hideTranslationAndTafseer(holder);
    }

    private void setWordByWord(ViewHolder holder) {
        if (!settings.isShowWords()) {
            holder.wordsTextView.setVisibility(View.GONE);
            holder.wordsSeparatorView.setVisibility(View.GONE);
        } else {
            // Word data goes into the shared wordSettings object, which showWordByWordTranslation
            // then renders into this row's words view.
            wordSettings.setVariables(holder.wordsTextView, getAyahWords());
            AyahUtil.showWordByWordTranslation(wordSettings);

            holder.ayahNumberTextView.setVisibility(View.VISIBLE);
            holder.leftSeparatorView.setVisibility(View.VISIBLE);
            holder.rightSeparatorView.setVisibility(View.VISIBLE);
            holder.wordsSeparatorView.setVisibility(View.VISIBLE);

            // The words separator stays only in translation or tafseer mode; in every other mode
            // it is hidden again.
            if (!settings.isViewModeWithTranslation() && !settings.isViewModeWithTafseer())
                holder.wordsSeparatorView.setVisibility(View.GONE);
        }
    }

    private String getAyahWords() {
        // Words marked in the ayah's note, when present and non-empty, replace the ayah's own word
        // list.
        return this.note != null && !TextUtil.isEmpty(this.note.getMarkedWords())  ?
                    this.note.getMarkedWords() : this.ayah.getWords();
    }

    /**
     * Also hides the side separators of the ayah number, but not the number itself or the notes
     * and words views.
     */
    private void hideTranslationAndTafseer(ViewHolder holder) {
        holder.translationTextView.setVisibility(View.GONE);
        holder.tafseerTextView.setVisibility(View.GONE);
        holder.tafseerSeparatorView.setVisibility(View.GONE);
        holder.leftSeparatorView.setVisibility(View.GONE);
        holder.rightSeparatorView.setVisibility(View.GONE);
    }

    private void setTextViewStyles(ViewHolder holder) {
        holder.translationTextView.setTypeface(urduFont);
        holder.notesTextView.setTypeface(urduFont);
        holder.tafseerTextView.setTypeface(urduFont);
        holder.translationTextView.setTextSize(urduFontSize);
        holder.notesTextView.setTextSize(urduFontSize);
        holder.tafseerTextView.setTextSize(urduFontSize);

        holder.ayahNumberTextView.setVisibility(View.VISIBLE);
        holder.leftSeparatorView.setVisibility(View.VISIBLE);
        holder.rightSeparatorView.setVisibility(View.VISIBLE);

        // URDU_LINE_SPACING is passed as both the extra spacing and the multiplier of each Urdu
        // text view.
        if(wordSettings.isApplyLineSpacing()) {
            holder.translationTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
            holder.notesTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
            holder.tafseerTextView.setLineSpacing(TextUtil.URDU_LINE_SPACING, TextUtil.URDU_LINE_SPACING);
        }

        // Arabic line spacing depends on the selected font: 1.3 for the Muhammadi font and 1.09
        // for Qalam, each used as both extra spacing and multiplier.
        if(settings.isMuhammadiFontSelected())
            holder.ayahTextView.setLineSpacing(1.3f, 1.3f);
        else if(settings.isQalamFontSelected())
            holder.ayahTextView.setLineSpacing(1.09f, 1.09f);
    }

    @SuppressLint("SetTextI18n")
    private void setAyahNumber(ViewHolder holder) {
        TextView ayahNumberTextView = holder.ayahNumberTextView;
        boolean rukuEnd = ayah.isRukuEnd();

        // At a ruku end a fixed suffix is appended and the number takes the ruku-end colour; ayah
        // 7 at a ruku end shows 7 followed by the suffix.
        ayahNumberTextView.setText(ayahNumber.toString() + (rukuEnd? " \u0639": ""));
        ayahNumberTextView.setTypeface(montserratFont);
        ayahNumberTextView.setTextColor(rukuEnd? getRukuEndInfoColor(): ayahNumberColor);
    }

    private int getRukuEndInfoColor() {
        // In dark theme the ruku-end colour equals the normal number colour, so only the light
        // theme marks ruku ends in orangeTextColor.
        return darkTheme ? ayahNumberColor: orangeTextColor;
    }

    private void setAyahText(ViewHolder holder) {
        holder.ayahTextView.setTypeface(settings.getArabicFont());
        holder.ayahTextView.setTextSize(wordSettings.getArabicFontSize());
        TextUtil.setArabicText(context, holder.ayahTextView, this.ayah.getAyahText(context));
    }

    private void setRukuInfo(ViewHolder holder) {
        if(settings.isHideRukuInfo()) {
            holder.rukuInfoTextView.setVisibility(View.GONE);
            holder.rukuInfoTextSeparatorView.setVisibility(View.GONE);
        } else {
            holder.rukuInfoTextView.setText(ayah.getAyahInfo());
            holder.rukuInfoTextView.setTypeface(wordSettings.getArabicFont());
            // Ruku info uses the Urdu size minus 9, so 20 gives 11, with the Arabic font from
            // wordSettings.
            holder.rukuInfoTextView.setTextSize(this.urduFontSize - 9);
            holder.rukuInfoTextView.setVisibility(View.VISIBLE);
            holder.rukuInfoTextSeparatorView.setVisibility(View.VISIBLE);
        }
    }

    private void setStartCard(ViewHolder holder) {
        // Fixed text shown in row 0 in place of an ayah.
        String startCardText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064E\u062D\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064E\u062D\u0650\u064A\u0652\u0645\u0650";

        holder.ayahTextView.setText(startCardText);
        holder.ayahTextView.setTypeface(settings.getArabicFont());
        holder.ayahTextView.setTextSize(wordSettings.getArabicFontSize());
        // Hides every other part of the row so a recycled ayah row shows none of its previous
        // content; the side separators are hidden through hideTranslationAndTafseer.
        holder.ayahNumberTextView.setVisibility(View.GONE);
        hideTranslationAndTafseer(holder);
        holder.notesTextView.setVisibility(View.GONE);
        holder.notesSeparatorView.setVisibility(View.GONE);
        holder.wordsTextView.setVisibility(View.GONE);
        holder.wordsSeparatorView.setVisibility(View.GONE);
        holder.rukuInfoTextView.setVisibility(View.GONE);
        holder.rukuInfoTextSeparatorView.setVisibility(View.GONE);
    }

    private void setDefaultTextviewColors(ViewHolder holder) {
        // Colours come from the settings builder on every bind, so each recycled row starts with
        // the current colours.
        holder.ayahTextView.setTextColor(settings.getArabicTextColor());
        holder.translationTextView.setTextColor(settings.getTranslationTextColor());
        holder.tafseerTextView.setTextColor(settings.getTafseerTextColor());
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, start card included, so in surahs with a start card the
        // rows show one fewer ayah than the list holds entries.
        return this.ayahList.size();
    }
}
