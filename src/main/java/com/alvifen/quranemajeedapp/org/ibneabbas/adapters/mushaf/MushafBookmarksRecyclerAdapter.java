/*
 * RecyclerView adapter that inflates bookmark_row for each entry and fills its label and tags in
 * onBindViewHolder. The label font is always the ALQALAM Arabic font, and its size comes from the
 * saved Arabic font preference. Both are read once in the constructor, so a preference change
 * shows only in a newly built adapter. The bookmark list is held by reference, and getItemCount
 * reads its current size.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.mushaf;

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
import com.alvifen.quranemajeedapp.org.ibneabbas.data.MushafBookmark;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.util.List;

/**
 * Lists mushaf bookmarks; the row label and the tags on both views come from the bookmark's surah
 * number and scroll offset.
 */
public class MushafBookmarksRecyclerAdapter extends RecyclerView.Adapter<MushafBookmarksRecyclerAdapter.ViewHolder> {
    private final List<MushafBookmark> bookmarks;
    private final Typeface font;
    private final int arabicFontSize;
    /**
     * Chooses which of two fixed phrases comes before the bookmark's surah number in the row
     * label.
     */
    private final boolean parahMushaf;

    public MushafBookmarksRecyclerAdapter(Context context, List<MushafBookmark> bookmarks, boolean parahMushaf) {
        this.bookmarks = bookmarks;
        this.font = Settings.ArabicFont.ALQALAM.getFont(context);
        this.arabicFontSize = PreferenceUtil.getArabicTextFontSize(context);
        this.parahMushaf = parahMushaf;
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
        MushafBookmark bookmark = this.bookmarks.get(position);
        // The label is a fixed phrase, then the 1-based row number, then one of two fixed phrases
        // picked by parahMushaf, then getSurahNumber. So the second row always shows 2 as its row
        // number, whatever values the bookmark stores.
        String bookmarkName = "\u0628\u06A9" + "  \u0645\u0627\u0631\u06A9  \u0646\u0645\u0628\u0631  " + (position + 1) +
                (parahMushaf ? "     \u067E\u0627\u0631\u06C1  \u0646\u0645\u0628\u0631  " : "     \u0633\u0648\u0631\u06C3  \u0646\u0645\u0628\u0631  ") +
                (bookmark.getSurahNumber());
        holder.name.setText(bookmarkName);
        holder.name.setTypeface(font);
        // Drawn 8 units smaller than the Arabic preference: a stored size of 30 gives 22.
        holder.name.setTextSize(arabicFontSize - 8);
        // Both views carry the same "surah:scroll" tag, so click handlers for opening and deleting
        // read the same key.
        holder.image.setTag(bookmark.getSurahNumber() + ":" + bookmark.getScrollY());
        holder.name.setTag(bookmark.getSurahNumber() + ":" + bookmark.getScrollY());
    }

    @Override
    public int getItemCount() {
        return this.bookmarks.size();
    }
}
