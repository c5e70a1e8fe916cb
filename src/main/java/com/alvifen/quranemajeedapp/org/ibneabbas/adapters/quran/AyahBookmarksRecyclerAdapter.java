/*
 * Lists ayah bookmarks, each row showing the bookmark's own formatted text in the ALQALAM Arabic
 * font. The font size is 8 units below the saved Arabic size, which is read once in the
 * constructor. Both the label and the delete icon carry a "surah:ayah" tag, so open and delete
 * handlers share one key.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.AyahBookmark;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.util.List;

public class AyahBookmarksRecyclerAdapter extends RecyclerView.Adapter<AyahBookmarksRecyclerAdapter.ViewHolder> {
    /**
     * Not final so filterList can swap in another list.
     */
    private List<AyahBookmark> bookmarks;
    private final Typeface arabicFont;
    private final int arabicFontSize;

    public AyahBookmarksRecyclerAdapter(Context context, List<AyahBookmark> bookmarks) {
        this.bookmarks = bookmarks;
        this.arabicFont = Settings.ArabicFont.ALQALAM.getFont(context);
        this.arabicFontSize = PreferenceUtil.getArabicTextFontSize(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bookmark_name);
            image = itemView.findViewById(R.id.delete_bookmark);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.bookmark_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AyahBookmark bookmark = this.bookmarks.get(position);
        Integer ayahNumber = bookmark.getAyahNumber();
        Integer surahNumber = bookmark.getSurahNumber();
        holder.name.setText(bookmark.getFormattedText());
        holder.name.setTypeface(arabicFont);
        // A saved size of 26 gives 18.
        holder.name.setTextSize(arabicFontSize - 8);
        holder.image.setTag(surahNumber + ":" + ayahNumber);
        holder.name.setTag(surahNumber + ":" + ayahNumber);
    }

    @Override
    public int getItemCount() {
        return this.bookmarks.size();
    }

    /**
     * Replaces the displayed list with the one passed in and redraws every row; getItemCount reads
     * the new size straight after. The list is kept by reference, so later changes to it appear
     * only after another notify call.
     */
    public void filterList(List<AyahBookmark> bookmarks){
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }
}
