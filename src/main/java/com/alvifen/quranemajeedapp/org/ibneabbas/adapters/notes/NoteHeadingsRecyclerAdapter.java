/*
 * Shows one row per note, built from the note's surah and ayah numbers and its heading. Text uses
 * the user's selected Urdu font and size, both read once at construction. Each row's text view and
 * delete icon are tagged "surah:ayah", so handlers for opening and deleting a note find it by the
 * same key.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.notes;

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
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.util.List;

public class NoteHeadingsRecyclerAdapter extends RecyclerView.Adapter<NoteHeadingsRecyclerAdapter.ViewHolder> {
    private final List<Note> notesList;
    /**
     * When true, the surah part of each heading is left out and the ayah number and heading share
     * one line.
     */
    private final boolean hideSurahNumber;
    private final Typeface urduFont;
    private final int urduFontSize;

    public NoteHeadingsRecyclerAdapter(Context context, List<Note> notesList, boolean hideSurahNumber) {
        this.notesList = notesList;
        this.hideSurahNumber = hideSurahNumber;
        this.urduFont = Settings.UrduFont.getSelectedFont(context);
        this.urduFontSize = PreferenceUtil.getUrduTextFontSize(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.delete_note);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.note_heading_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Note note = this.notesList.get(position);
        // With hideSurahNumber set this is empty, so the heading starts with a space that trim
        // removes later.
        String surahString = hideSurahNumber ? "" : ("\u0633\u0648\u0631\u06C3" + " " +
                note.getSurahName() + " " + note.getSurahNumber());
        // The ayah part and the heading are joined by ": " on one line when the surah part is
        // hidden. When the surah part is shown they are joined by a newline, so such a row takes
        // two lines.
        String heading = surahString + " \u0622\u06CC\u062A \u0646\u0645\u0628\u0631 "
                + note.getAyahNumber() + (hideSurahNumber ? ": " : "\n") + note.getHeading();
        TextUtil.setTextWithFormattedNumbers(holder.name, heading.trim());
        holder.name.setTypeface(urduFont);
        holder.name.setTextSize(urduFontSize);
        holder.name.setTag(note.getSurahNumber() + ":" + note.getAyahNumber());
        holder.image.setTag(note.getSurahNumber() + ":" + note.getAyahNumber());
    }

    @Override
    public int getItemCount() {
        return this.notesList.size();
    }
}
