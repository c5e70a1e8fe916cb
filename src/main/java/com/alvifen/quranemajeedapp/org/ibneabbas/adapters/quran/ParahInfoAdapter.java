/*
 * Lists parahs as rows showing number, English name, ayah count and Arabic name, reusing the surah
 * row layout. filterList can swap the shown list, and tapping a row opens ParahMushafActivity for
 * that parah's number. Typefaces are loaded once in the constructor and shared by every bind.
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
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.ParahInfo;

import java.util.List;

public class ParahInfoAdapter extends RecyclerView.Adapter<ParahInfoAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because filterList replaces it; the click handler and all adapter methods read
     * whichever list is current.
     */
    private List<ParahInfo> parahInfoList;

    private final Typeface englishFont;
    private final Typeface numberFont;
    private final Typeface arabicFont;
    private final Typeface chaptersCountFont;

    public ParahInfoAdapter(Context context, List<ParahInfo> parahInfoList) {
        this.context = context;
        this.parahInfoList = parahInfoList;

        this.englishFont = Settings.EnglishFont.OPENSANS.getFont(context);
        this.numberFont = Settings.EnglishFont.getDefaultFont().getFont(context);
        this.arabicFont = Settings.ArabicFont.ALQALAM.getFont(context);
        // Verse counts share the default English font used for the number.
        this.chaptersCountFont = numberFont;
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
                Intent intent = new Intent(context, ParahMushafActivity.class);
                // The parah number is sent as a string under parahNumber. The list is read at tap
                // time, so a row tapped after filtering maps to the filtered list.
                intent.putExtra("parahNumber", parahInfoList.get(getAbsoluteAdapterPosition()).getParahNumber().toString());
                v.getContext().startActivity(intent);
            });
        }
    }

    /**
     * Swaps in the given list without copying it and rebinds every row, since notifyDataSetChanged
     * reports no finer change. An empty list shows no rows.
     */
    public void filterList(List<ParahInfo> parahInfoList) {
        this.parahInfoList = parahInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ParahInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_info_row, parent, false);
        return new ParahInfoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParahInfoAdapter.ViewHolder holder, int position) {
        ParahInfo info = parahInfoList.get(position);

        holder.number.setText(info.getParahNumber().toString());
        holder.number.setTypeface(numberFont);

        holder.name.setText(info.getNameEnglish());
        // Example: a parah with 148 ayahs shows "Verses: 148".
        holder.chaptersCount.setText("Verses: " + info.getAyahCount());
        holder.nameArabic.setText(info.getParahName());

        holder.name.setTypeface(englishFont);
        holder.chaptersCount.setTypeface(chaptersCountFont);
        holder.nameArabic.setTypeface(arabicFont);
        // Fixed at 24 scaled pixels, the default unit of setTextSize, regardless of any font-size
        // preference.
        holder.nameArabic.setTextSize(24);
    }

    @Override
    public int getItemCount() {
        return parahInfoList.size();
    }
}
