/*
 * Edits the note attached to one ayah, chosen by the surahNumber and ayahNumber extras, each of
 * which is 1 when missing. onCreate reads the extras and loads the ayah first, because the toolbar
 * title and the form are both built from it. The form shows the ayah text above heading and note
 * fields, which are prefilled from NotesTextService. Saving or deleting writes through the same
 * service and then closes the screen.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

/**
 * Creates, edits and deletes the note of one ayah (extras surahNumber and ayahNumber).
 */
public class NotesActivity extends AppCompatActivity {

    private final Context context = this;
    private final NotesTextService notesTextService = new NotesTextService();
    private Integer surahNumber;
    private Integer ayahNumber;
    /**
     * Loaded in initParams. The toolbar title, the shown ayah text and the surah name stored with
     * a saved note all come from it.
     */
    private Ayah ayah;
    private EditText headingEditText;
    private EditText noteEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AyahUtil.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_notes);
        initParams();
        loadToolbar();
        loadNote();
    }

    private void initParams() {
        Intent intent = getIntent();
        surahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "surahNumber", "1"));
        ayahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "ayahNumber", "1"));
        ayah = new AyahTextService().getAyah(context, surahNumber, ayahNumber);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // For surah 2, ayah 255, the title reads "Note: " followed by the surah name and
            // "2:255".
            actionBar.setTitle("Note: " + ayah.getSurahName() + " " + surahNumber + ":" + ayahNumber);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void loadNote() {
        TextView ayahTextView = findViewById(R.id.ayah_text);
        ayahTextView.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        TextUtil.setArabicText(context, ayahTextView, ayah.getAyahText(context));
        headingEditText = findViewById(R.id.note_heading);
        noteEditText = findViewById(R.id.note_text);
        Typeface urduFont = Settings.UrduFont.getSelectedFont(context);
        headingEditText.setTypeface(urduFont);
        noteEditText.setTypeface(urduFont);

        Note note = notesTextService.getCompleteNote(context, surahNumber, ayahNumber);
        // A stored note with empty text counts as no note: the fields stay blank and the delete
        // button is hidden, even if a heading was saved.
        boolean hasNote = null != note && !TextUtil.isEmpty(note.getNote());
        if (hasNote) {
            headingEditText.setText(note.getHeading());
            noteEditText.setText(note.getNote());
        }
        findViewById(R.id.delete_note_button).setVisibility(hasNote ? View.VISIBLE : View.GONE);
    }

    /**
     * Save button handler. An empty note is refused.
     */
    public void saveNote(View view) {
        // Only the note text must be non-empty after trimming. The heading may be blank and is
        // saved trimmed.
        String text = noteEditText.getText().toString().trim();
        if (TextUtil.isEmpty(text)) {
            Toast.makeText(context, "Please write a note first!", Toast.LENGTH_SHORT).show();
            return;
        }
        String heading = headingEditText.getText().toString().trim();
        notesTextService.saveNote(context, new Note(surahNumber, ayahNumber, text, null, heading, ayah.getSurahName()));
        Toast.makeText(context, "Note saved!", Toast.LENGTH_SHORT).show();
        // Closing returns to the caller; NotesViewActivity reloads its list in onResume, so the
        // saved note shows there.
        finish();
    }

    /**
     * Delete button handler, asks first.
     */
    public void deleteNote(View view) {
        AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
        builder.setTitle("Delete Note");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("YES", (dialog, which) -> {
            // The note is deleted only after YES. NO just closes the dialog and leaves the screen
            // open.
            notesTextService.deleteNote(context, surahNumber, ayahNumber);
            Toast.makeText(context, "Note deleted!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            finish();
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
