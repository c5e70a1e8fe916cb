/*
 * Lists surahs as rows of number, English name, type with ayah count, and Arabic name, and
 * filterList can swap the shown list. A tap opens the surah from its first ayah. In mushaf mode it
 * goes through AyahMushafActivity at ruku 1 with the QURAN_SURAH type. Otherwise it opens the
 * slider or list screen chosen by the layout setting. Typefaces are read once in the constructor
 * and reused on each bind.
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
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;

import java.util.List;

public class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.ViewHolder> {

    /**
     * Fixed per adapter, so one instance always opens the same kind of screen.
     */
    private final boolean mushafMode;
    private final Context context;
    /**
     * Replaced by filterList; taps and binds use the current list, so positions refer to the
     * filtered rows.
     */
    private List<SurahInfo> surahInfoList;

    private final Typeface englishFont;
    private final Typeface numberFont;
    private final Typeface arabicFont;
    private final Typeface chaptersCountFont;

    public SurahInfoAdapter(Context context, List<SurahInfo> surahInfoList, boolean mushafMode) {
        this.context = context;
        this.surahInfoList = surahInfoList;

        this.englishFont = Settings.EnglishFont.OPENSANS.getFont(context);
        this.numberFont = Settings.EnglishFont.getDefaultFont().getFont(context);
        this.arabicFont = Settings.ArabicFont.ALQALAM.getFont(context);
        this.chaptersCountFont = numberFont;

        this.mushafMode = mushafMode;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final TextView number;
        final TextView name;
        final TextView chaptersCount;
        final TextView nameArabic;

        ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            name = view.findViewById(R.id.name);
            chaptersCount = view.findViewById(R.id.chapters_count);
            nameArabic = view.findViewById(R.id.name_arabic);

            view.setOnClickListener(v -> {
                // A tap right after filterList, before the next layout pass, has no position.
                if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Mushaf mode passes all values as strings, including the enum's toString for the
                // type.
                if (mushafMode) {
                    Intent intent = new Intent(context, AyahMushafActivity.class);
                    intent.putExtra("surahNumber", surahInfoList.get(getAbsoluteAdapterPosition()).getSurahNumber().toString());
                    intent.putExtra("rukuNumber", "1");
                    intent.putExtra("ayahNumber", "1");
                    intent.putExtra("type", Settings.Mushaf.QURAN_SURAH.toString());
                    v.getContext().startActivity(intent);
                } else {
                    // The layout setting is read at tap time, so a change takes effect on the next
                    // tap without rebuilding the adapter.
                    boolean sliderLayout = Settings.Layout.isSliderLayout(context);
                    Class<?> clazz = sliderLayout ? AyahViewActivity.class : AyahListActivity.class;

                    // Unlike the mushaf branch, this intent is built from the view's context
                    // rather than the adapter's.
                    Intent intent = new Intent(v.getContext(), clazz);
                    intent.putExtra("surahNumber", surahInfoList.get(getAbsoluteAdapterPosition()).getSurahNumber().toString());
                    intent.putExtra("ayahNumber", "1");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Uses the given list as is, without a copy, and rebinds all rows; later changes to that list
     * show only after another notify.
     */
    public void filterList(List<SurahInfo> surahInfoList) {
        this.surahInfoList = surahInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_info_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SurahInfo info = surahInfoList.get(position);
        holder.number.setText(info.getSurahNumber().toString());
        holder.number.setTypeface(numberFont);

        holder.name.setText(info.getNameEnglish());
        // Example: 7 ayahs give text ending in " - Verses: 7", preceded by the value of getType.
        holder.chaptersCount.setText(info.getType() + " - Verses: " + info.getAyahCount());
        holder.nameArabic.setText(info.getNameArabic());

        holder.name.setTypeface(englishFont);
        holder.chaptersCount.setTypeface(chaptersCountFont);
        // Unlike the parah rows, no text size is set here, so the Arabic name keeps the size from
        // the row layout.
        holder.nameArabic.setTypeface(arabicFont);
    }

    @Override
    public int getItemCount() {
        return surahInfoList.size();
    }
}
