/*
 * Shows search hits as rows, each with a surah and ayah heading plus the hit text, styled by the
 * search source in the shared AyahQueryDTO. Translation and tafseer rows use the translation font
 * and hide the araab view. Quran rows show highlighted plain text above a separately formatted
 * text with araab. Fonts, sizes and the heading color are read once in the constructor and reused
 * on every bind. Tapping a row opens the matching ayah in the slider or list screen, chosen by the
 * layout setting, and passes the query along.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahSearchDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.util.List;

public class AyahSearchResultAdapter extends RecyclerView.Adapter<AyahSearchResultAdapter.ViewHolder> {

    private final Context context;
    private final List<AyahSearchDTO> results;
    private final AyahQueryDTO queryDTO;

    private final Typeface arabicFont;
    private final Typeface translationFont;
    private final int arabicFontSize;
    private final int translationFontSize;
    private final int numberColor;


    /**
     * Fonts, sizes and color are read from settings only here, so settings changed later reach
     * rows only when a new adapter is built.
     */
    public AyahSearchResultAdapter(Context context, List<AyahSearchDTO> results, AyahQueryDTO queryDTO) {
        this.context = context;
        this.results = results;
        this.queryDTO = queryDTO;
        arabicFont = Settings.ArabicFont.ALQALAM.getFont(context);
        translationFont = Settings.UrduFont.getSelectedFont(context);
        arabicFontSize = PreferenceUtil.getArabicTextFontSize(context);
        translationFontSize = PreferenceUtil.getUrduTextFontSize(context);
        numberColor = AyahUtil.getSearchItemListHeadingColor(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ayah_search_result_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AyahSearchDTO dto = results.get(position);
        String text = dto.getText();

        // Both %d slots need integer values; the heading puts the surah number before the colon
        // and the ayah number after it.
        String surahAyahNumber = String.format("%s  %s  %d : %s  %d",
                "سورۃ",
                dto.getSurahName(),
                dto.getSurahNumber(),
                "آیت نمبر",
                dto.getAyahNumber()
        );
        TextUtil.setTextWithFormattedNumbers(holder.surahAyahNumber, surahAyahNumber);
        holder.surahAyahNumber.setTypeface(translationFont);
        holder.surahAyahNumber.setTextColor(numberColor);
        holder.surahAyahNumber.setTextSize(translationFontSize);

        // Tags the text view with the reference in surah:ayah form, for example 2:255.
        holder.text.setTag(dto.getSurahNumber() + ":" + dto.getAyahNumber());

        // The source is lowercased first, so any letter case of the three names selects the same
        // branch.
        switch (queryDTO.getSearchSource().toLowerCase()) {
            case "translation":
                showTranslationSearchResults(holder, text);
                break;

            case "tafseer":
                showTafseerSearchResults(holder, text);
                break;

            case "quran":
                showQuranSearchResults(holder, text, dto.getTextWithAraab());
                break;
        }
    }

    private void showTranslationSearchResults(ViewHolder holder, String text) {
        String searchQuery = queryDTO.getSearchQuery();
        String searchMatch = queryDTO.getSearchMatch();

        // A query containing & or + is treated as a multi-term condition and highlighted term by
        // term; any other query is highlighted as one string.
        text = (searchQuery.contains("&") || searchQuery.contains("+"))
                ? TextUtil.highlightSearchQueryWithAndOrCondition(context, text, searchQuery, searchMatch)
                : TextUtil.highlightSearchQuery(context, text, searchQuery, searchMatch);
        TextUtil.setHtmlText(holder.text, text);

        holder.text.setTypeface(translationFont);
        holder.text.setTextSize(translationFontSize);
        holder.textWithAraab.setVisibility(View.GONE);
        holder.separator.setVisibility(View.GONE);
    }

    /**
     * Any exception while cutting or highlighting the excerpt is caught and leaves the row text
     * empty, while the fonts and hidden views below are still applied.
     */
    private void showTafseerSearchResults(ViewHolder holder, String text) {
        try {
            String searchQuery = queryDTO.getSearchQuery();
            String searchMatch = queryDTO.getSearchMatch();

            // show an excerpt of the tafseer around the first match
            if (searchQuery.contains("&")) {
                // Only the first term before & places the window, and it is padded with spaces so
                // it is found as a separate word.
                String firstExpression = " " + searchQuery.split("&")[0].trim() + " ";
                // Example: a match at index 350 keeps characters 250 to 449 of the original. A
                // match at index 40, or none at all (indexOf gives -1), starts the window at 0
                // because of Math.max.
                text = text.substring(Math.max(0, text.indexOf(firstExpression) - 100));
                text = text.substring(0, Math.min(text.length(), 200));
                text = TextUtil.highlightSearchQueryWithAndOrCondition(context, text, searchQuery, searchMatch);
                text = "..." + text + "...";
                TextUtil.setHtmlText(holder.text, text);
            } else if (searchQuery.contains("+")) {
                String applicableKeyword = "";
                String[] split = searchQuery.split("\\+");
                // Picks the first term, in query order, that occurs in the text; that term places
                // the window.
                for (String keyword : split) {
                    if (text.contains(keyword.trim())) {
                        applicableKeyword = keyword.trim();
                        break;
                    }
                }
                text = text.substring(Math.max(0, text.indexOf(applicableKeyword) - 100));
                text = text.substring(0, Math.min(text.length(), 200));
                text = TextUtil.highlightSearchQueryWithAndOrCondition(context, text, searchQuery, searchMatch);
                text = "..." + text + "...";
                TextUtil.setHtmlText(holder.text, text);
            } else {
                // Single-term queries locate the untrimmed query but highlight the trimmed one,
                // and here the dots are added before highlighting rather than after.
                text = text.substring(Math.max(0, text.indexOf(searchQuery) - 100));
                text = text.substring(0, Math.min(text.length(), 200));
                text = "..." + text + "...";
                text = TextUtil.highlightSearchQuery(context, text, searchQuery.trim(), searchMatch);
                TextUtil.setHtmlText(holder.text, text);
            }
        } catch (Exception e) {
            holder.text.setText("");
        }

        holder.text.setTypeface(translationFont);
        holder.text.setTextSize(translationFontSize);
        holder.textWithAraab.setVisibility(View.GONE);
        holder.separator.setVisibility(View.GONE);
    }

    /**
     * Highlighting applies only to the plain text; the araab text goes through ALQALAM's
     * formatAyah with no highlight.
     */
    private void showQuranSearchResults(ViewHolder holder, String text, String araabText) {
        String searchQuery = queryDTO.getSearchQuery();
        String searchMatch = queryDTO.getSearchMatch();

        text = (searchQuery.contains("&") || searchQuery.contains("+"))
                ? TextUtil.highlightSearchQueryWithAndOrCondition(context, text, searchQuery, searchMatch)
                : TextUtil.highlightSearchQuery(context, text, searchQuery, searchMatch);

        TextUtil.setHtmlText(holder.text, text);

        araabText = Settings.ArabicFont.ALQALAM.formatAyah(araabText, false, false);
        TextUtil.setHtmlText(holder.textWithAraab, araabText);

        holder.text.setTypeface(arabicFont);
        // Both views shrink from the preferred Arabic size: with a preference of 30, plain text is
        // 26 and araab text is 28.
        holder.text.setTextSize(arabicFontSize - 4);
        holder.text.setLineSpacing(TextUtil.ARABIC_LINE_SPACING, TextUtil.ARABIC_LINE_SPACING);

        holder.textWithAraab.setTypeface(arabicFont);
        holder.textWithAraab.setTextSize(arabicFontSize - 2);
        holder.textWithAraab.setLineSpacing(TextUtil.ARABIC_LINE_SPACING, TextUtil.ARABIC_LINE_SPACING);

        // Translation and tafseer rows hide this separator, so a recycled row needs it set visible
        // again here.
        holder.separator.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView textWithAraab;
        final TextView surahAyahNumber;
        final View separator;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            textWithAraab = view.findViewById(R.id.textWithAraab);
            surahAyahNumber = view.findViewById(R.id.surahAyahNumber);
            separator = view.findViewById(R.id.text_araab_separator);

            // The listener reads the position at tap time, not bind time, so it follows rows that
            // moved after binding.
            view.setOnClickListener(v -> {
                try {
                    Context context = v.getContext();
                    // A tap with no adapter position makes get throw. The empty catch below drops
                    // such a tap, along with any failure to start the activity.
                    AyahSearchDTO searchDTO = results.get(getAbsoluteAdapterPosition());

                    Class<?> clazz = Settings.Layout.isSliderLayout(context)
                            ? AyahViewActivity.class
                            : AyahListActivity.class;

                    Intent intent = new Intent(context, clazz);
                    // The numbers are sent as strings under these keys.
                    intent.putExtra("surahNumber", searchDTO.getSurahNumber().toString());
                    intent.putExtra("ayahNumber", searchDTO.getAyahNumber().toString());
                    intent.putExtra("queryDTO", queryDTO);
                    context.startActivity(intent);
                } catch (Exception ignore) {
                }
            });
        }
    }
}
