/*
 * Builds the tajweed rules screen in code. For each TajweedUtil.Rule value, in declaration order,
 * it appends three TextViews to rules_layout: the rule name in the rule's colour, the rule's
 * example passed through TajweedUtil.getTajweed in the selected Arabic font, and the explanation.
 * Fonts, colours and the Urdu size come from the user's settings and are read once before the
 * loop.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TajweedUtil;

/**
 * Lists the tajweed rules that TajweedUtil colours: each rule's name in its colour, an example
 * coloured as the readers colour it, and a short explanation.
 */
public class RulesActivity extends AppCompatActivity {

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AyahUtil.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_rules);
        loadToolbar();
        loadRules();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tajweed Rules");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void loadRules() {
        LinearLayout rulesLayout = findViewById(R.id.rules_layout);
        Typeface arabicFont = Settings.ArabicFont.getSelectedFont(context);
        int textColor = Settings.TextColor.getSelectedUrduTextColor(context);
        // Sizes derive from the Urdu text size. With a size of 20, explanations use 16 and rule
        // names use 18.
        int textSize = PreferenceUtil.getUrduTextFontSize(context) - 4;

        // A new Rule value gets its own block here with no other change, as long as it supplies a
        // colour, an example and an explanation.
        for (TajweedUtil.Rule rule : TajweedUtil.Rule.values()) {
            TextView nameView = new TextView(context);
            nameView.setText(rule.toString());
            nameView.setTextColor(rule.getColor());
            nameView.setTextSize(textSize + 2);
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            rulesLayout.addView(nameView);

            TextView exampleView = new TextView(context);
            exampleView.setText(TajweedUtil.getTajweed(rule.getExample(), context));
            exampleView.setTypeface(arabicFont);
            // The example keeps the full Arabic size and colour the reader has chosen, unlike the
            // name and explanation.
            exampleView.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
            exampleView.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
            exampleView.setGravity(Gravity.CENTER);
            rulesLayout.addView(exampleView);

            TextView explanationView = new TextView(context);
            explanationView.setText(rule.getExplanation());
            explanationView.setTextColor(textColor);
            explanationView.setTextSize(textSize);
            // 48 pixels of bottom padding separate one rule's block from the next.
            explanationView.setPadding(0, 0, 0, 48);
            rulesLayout.addView(explanationView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
