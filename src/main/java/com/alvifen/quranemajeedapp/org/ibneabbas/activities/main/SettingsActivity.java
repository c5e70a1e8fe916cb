/*
 * Lets the user choose font, size, color, layout, theme, reciter and show/hide preferences through
 * a screen of spinners, with live previews of the Arabic, Urdu and word-by-word text. onCreate
 * reads each current value through PreferenceUtil and preselects it in its spinner, using option
 * lists from Settings. Every spinner shares this activity as its listener, so onItemSelected
 * dispatches on the spinner's view id, writes the chosen string back through PreferenceUtil, and
 * refreshes the matching preview. A change of theme restarts the activity, because the theme is
 * only applied in onCreate.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Show Settings Activity
 * Handler application settings
 *
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Holds the activity itself, and is passed to every PreferenceUtil, Settings and AyahUtil
     * call.
     */
    private final Context context = this;
    private TextView textDemoArabic;
    private TextView textDemoUrdu;
    private TextView wordByWordDemo;
    private RelativeLayout wordsOptionsLayout;
    /**
     * Row layout for the closed spinner, shared by every adapter created below.
     */
    private final int spinnerItemResource = R.layout.spinner_item_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so that the inflated views pick it up.
        AyahUtil.setupTheme(context, this.getWindow(), false);
        setContentView(R.layout.activity_settings);
        // Runs after setContentView because it looks up the toolbar view in the inflated layout.
        loadToolbar();

        textDemoArabic = (TextView) findViewById(R.id.text_demo);
        textDemoUrdu = (TextView) findViewById(R.id.urdu_text_demo);
        wordByWordDemo = (TextView) findViewById(R.id.words_demo);
        wordsOptionsLayout = (RelativeLayout) findViewById(R.id.words_options_layout);

        textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        textDemoUrdu.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        // The word-by-word preview uses the Urdu size, so the Urdu size spinner updates both
        // previews.
        wordByWordDemo.setTextSize(PreferenceUtil.getUrduTextFontSize(context));

        showWordByWordDemo();
        // The font-size spinners take a numeric size that becomes a list position; the other
        // spinners take a stored string that is matched against their option list.
        initializeFontSizeSpinner(R.id.arabic_font_size_spinner, PreferenceUtil.getArabicTextFontSize(context));
        initializeFontSizeSpinner(R.id.urdu_font_size_spinner, PreferenceUtil.getUrduTextFontSize(context));
        initializeSpinner(R.id.arabic_font_spinner, Settings.ArabicFont.getOptions(), PreferenceUtil.getArabicFont(context));
        initializeSpinner(R.id.layout_spinner, Settings.Layout.getOptions(), PreferenceUtil.getLayout(context));
        initializeSpinner(R.id.theme_spinner, Settings.Theme.getOptions(), PreferenceUtil.getTheme(context));
        initializeSpinner(R.id.urdu_font_spinner, Settings.UrduFont.getOptions(), PreferenceUtil.getUrduFont(context));
        initializeSpinner(R.id.arabic_text_color_spinner, Settings.TextColor.getOptions(), PreferenceUtil.getArabicTextColor(context));
        initializeSpinner(R.id.urdu_text_color_spinner, Settings.TextColor.getOptions(), PreferenceUtil.getUrduTextColor(context));
        initializeSpinner(R.id.tafseer_text_color_spinner, Settings.TextColor.getOptions(), PreferenceUtil.getTafseerTextColor(context));
        initializeSpinner(R.id.show_words_spinner, Settings.AyahShowHide.getOptions(), PreferenceUtil.getShowWords(context));
        initializeSpinner(R.id.ruku_info_spinner, Settings.AyahShowHide.getOptions(), PreferenceUtil.getShowRukuInfo(context));
        initializeSpinner(R.id.words_color_spinner, Settings.WordsColor.getOptions(), PreferenceUtil.getWordsColor(context));
        initializeSpinner(R.id.words_style_spinner, Settings.WordsStyle.getOptions(), PreferenceUtil.getWordsStyle(context));
        initializeSpinner(R.id.show_notes_spinner, Settings.AyahShowHide.getOptions(), PreferenceUtil.getShowNotes(context));
        initializeSpinner(R.id.tajweed_options_spinner, Settings.AyahShowHide.getOptions(), PreferenceUtil.getShowTajweed(context));
        initializeSpinner(R.id.reciter_options_spinner, Settings.Reciter.getOptions(), PreferenceUtil.getSelectedReciter(context));
        initializeSpinner(R.id.view_mode_spinner, Settings.ViewMode.getOptions(), PreferenceUtil.getViewMode(context));
    }

    /** Fetch and show word by word translation */
    private void showWordByWordDemo() {
        // Returns without rendering when words are hidden, so the preview keeps whatever text it
        // already had.
        if (!Settings.AyahShowHide.showWords(context)) return;

        AyahUtil.WordSettings wordSettings = new AyahUtil.WordSettings(context);
        // A new WordSettings is built from the context on each call, after any preference write,
        // and a fixed sample string is rendered into the preview.
        wordSettings.setVariables(wordByWordDemo, "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f : \u062a\u0645\u0627\u0645 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba   |  \u0644\u0650\u0644\u0651\u0670\u06c1\u0650 : \u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0644\u06cc\u06d2   |  \u0631\u064e\u0628\u0650\u0651 : \u0631\u0628   |  \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e : \u062a\u0645\u0627\u0645 \u062c\u06c1\u0627\u0646");
        AyahUtil.showWordByWordTranslation(wordSettings);
    }

    /** Setup toolbar */
    private void loadToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Settings");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen, returning to whichever activity opened
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Initialize font size spinner */
    private void initializeFontSizeSpinner(int spinnerResource, int currentFontSize) {
        List<String> fontSizes = new ArrayList<>();
        // Builds 49 entries from 12 through 60 inclusive, so an entry's position equals its size
        // minus 12.
        for (int i = 12; i <= 60; i++) {
            fontSizes.add("" + i);
        }
        // A stored size of 20 selects position 8; the stored size is expected to lie between 12
        // and 60.
        initializeFontSizeSpinner(spinnerResource, fontSizes, currentFontSize - 12);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the superclass; no settings state is rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    /** Initialize a spinner */
    private void initializeSpinner(int spinnerResource, List<String> options, String selected) {
        Spinner spinner = (Spinner) findViewById(spinnerResource);
        // All spinners share this one listener, and onItemSelected tells them apart by view id.
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(this, spinnerItemResource, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Selects by value, so selected must appear in options for indexOf to find its position.
        spinner.setSelection(options.indexOf(selected));
    }

    /** Setup font size spinner */
    private void initializeFontSizeSpinner(int spinnerResource, List<String> options, int selected) {
        Spinner spinner = (Spinner) findViewById(spinnerResource);
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(this, spinnerItemResource, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Unlike initializeSpinner, this takes the position directly, as worked out by the caller.
        spinner.setSelection(selected);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The value is the option's display string; the font-size branches parse it back to an
        // int.
        String value = parent.getItemAtPosition(pos).toString();
        int spinnerResource = parent.getId();

        // Android also calls this for the selection made during setup, so opening the screen
        // rewrites each stored value once with its current value.
        if (R.id.arabic_font_spinner == spinnerResource) {
            PreferenceUtil.setArabicFont(context, value);
            textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        } else if (R.id.urdu_font_spinner == spinnerResource) {
            PreferenceUtil.setUrduFont(context, value);
            textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
        } else if (R.id.arabic_font_size_spinner == spinnerResource) {
            PreferenceUtil.setArabicTextFontSize(context, Integer.parseInt(value));
            textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        } else if (R.id.urdu_font_size_spinner == spinnerResource) {
            PreferenceUtil.setUrduTextFontSize(context, Integer.parseInt(value));
            textDemoUrdu.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
            wordByWordDemo.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        } else if (R.id.layout_spinner == spinnerResource) {
            PreferenceUtil.setLayout(context, value);
        } else if (R.id.theme_spinner == spinnerResource) {
            // Comparing before and after the write means only a real change restarts; the callback
            // from initial setup writes the same theme back and so causes no restart loop.
            String prevSelection = PreferenceUtil.getTheme(context);
            PreferenceUtil.setTheme(context, value);
            if (!PreferenceUtil.getTheme(context).equals(prevSelection)) {
                // Relaunching with the same intent runs onCreate again, which applies the new
                // theme before inflating.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (R.id.arabic_text_color_spinner == spinnerResource) {
            PreferenceUtil.setArabicTextColor(context, value);
            textDemoArabic.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
            // Redraws the word-by-word preview after the Arabic color change.
            showWordByWordDemo();
        } else if (R.id.urdu_text_color_spinner == spinnerResource) {
            PreferenceUtil.setUrduTextColor(context, value);
            textDemoUrdu.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
            showWordByWordDemo();
        } else if (R.id.show_words_spinner == spinnerResource) {
            PreferenceUtil.setShowWords(context, value);
            // Hides the group of word options while words are turned off, and shows it again with
            // a refreshed preview when they are turned on.
            if (!Settings.AyahShowHide.showWords(context)) {
                wordsOptionsLayout.setVisibility(View.GONE);
            } else {
                wordsOptionsLayout.setVisibility(View.VISIBLE);
                showWordByWordDemo();
            }
        } else if (R.id.ruku_info_spinner == spinnerResource) {
            PreferenceUtil.setShowRukuInfo(context, value);
        } else if (R.id.words_color_spinner == spinnerResource) {
            PreferenceUtil.setWordsColor(context, value);
            showWordByWordDemo();
        } else if (R.id.words_style_spinner == spinnerResource) {
            PreferenceUtil.setWordsStyle(context, value);
            showWordByWordDemo();
        } else if (R.id.show_notes_spinner == spinnerResource) {
            PreferenceUtil.setShowNotes(context, value);
        } else if (R.id.tajweed_options_spinner == spinnerResource) {
            PreferenceUtil.setShowTajweed(context, value);
        } else if (R.id.reciter_options_spinner == spinnerResource) {
            PreferenceUtil.setReciter(context, value);
        } else if (R.id.view_mode_spinner == spinnerResource) {
            PreferenceUtil.setViewMode(context, value);
        } else if (R.id.tafseer_text_color_spinner == spinnerResource) {
            PreferenceUtil.setTafseerTextColor(context, value);
        }
    }

    /**
     * An empty choice leaves the stored preference unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
