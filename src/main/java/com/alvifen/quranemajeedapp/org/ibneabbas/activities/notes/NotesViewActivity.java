/*
 * Lists notes in a RecyclerView and also serves as a base screen. getTitleText, getNotes and
 * isHideSurahNumber are the points a subclass overrides to change the title, which notes are
 * shown, and whether rows show the surah number. onCreate builds the toolbar once, while loadNotes
 * runs on every onResume and after each delete, asking getNotes again each time and building a new
 * adapter. Row views carry a "surah:ayah" tag that openNote and deleteNote parse.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.notes.NoteHeadingsRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;

import java.util.List;

/**
 * Lists every note. Rows call openNote and deleteNote with their own view, tagged "surah:ayah".
 */
public class NotesViewActivity extends AppCompatActivity {

    protected final Context context = this;
    protected final NotesTextService notesTextService = new NotesTextService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AyahUtil.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_notes_view);
        // loadToolbar calls getTitleText, so a subclass must set whatever its title needs before
        // calling super.onCreate.
        loadToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here so notes edited or deleted in NotesActivity show on return.
        loadNotes();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getTitleText());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    protected String getTitleText() {
        return "All Notes";
    }

    protected List<Note> getNotes() {
        return notesTextService.getNoteList(context);
    }

    protected boolean isHideSurahNumber() {
        return false;
    }

    private void loadNotes() {
        List<Note> list = getNotes();
        TextView infoText = findViewById(R.id.info_text);
        infoText.setTypeface(Settings.EnglishFont.getDefaultFont().getFont(context));
        // The hint is shown only when getNotes returns an empty list.
        infoText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NoteHeadingsRecyclerAdapter(context, list, isHideSurahNumber()));
    }

    public void openNote(View view) {
        // A tag "2:255" opens the note editor for surah 2, ayah 255. Both parts must be integers,
        // or parseInt throws.
        String[] split = view.getTag().toString().split(":");
        MenuUtil.goToNotesActivity(context, Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    public void deleteNote(View view) {
        // The tag is parsed before the dialog opens, and the YES handler reuses these parts.
        String[] split = view.getTag().toString().split(":");
        AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
        builder.setTitle("Delete Note");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("YES", (dialog, which) -> {
            notesTextService.deleteNote(context, Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            dialog.dismiss();
            // The reload goes through getNotes, so a subclass's narrowed list is refreshed too.
            loadNotes();
        });
        builder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home == menuItem.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
