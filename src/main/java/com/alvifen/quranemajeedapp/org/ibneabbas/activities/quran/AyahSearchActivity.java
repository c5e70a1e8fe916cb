/*
 * Runs an ayah search screen: the user types a query, picks a source (quran, tafseer or
 * translation) and a match mode with two radio groups, and results appear in a RecyclerView with a
 * count. A click builds an AyahQueryDTO from the text and the checked radio labels. A
 * SearchAsyncTask then calls AyahTextService.getSearchResult off the main thread and passes the
 * list to processSearchResults. That method swaps the panels: options and tips show when there are
 * no results, the list and a search-options link show when there are some. onCreate must run
 * initializeObjects before loadToolbar, because the title depends on surahNumber. It must also
 * assign radioSearchType before handleSearchTypeChange uses it.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.AyahSearchResultAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahSearchDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.SearchSuggestionUtil;

import java.util.ArrayList;
import java.util.List;

public class AyahSearchActivity extends AppCompatActivity {
    /**
     * Holds the activity itself so the lambdas and the inner task can pass a Context without
     * qualifying this.
     */
    private final Context context = this;

    /**
     * Shared by loadToolbar, for the surah lookup, and by the background task, for the search
     * itself.
     */
    private final AyahTextService textService = new AyahTextService();
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on each search or clear rather than mutated. It starts empty, which
     * is what makes initializeSearch hide the list and the count.
     */
    private List<AyahSearchDTO> results = new ArrayList<>();
    private AutoCompleteTextView editTextSearch;
    private String theme;
    private RelativeLayout spinningLayout;
    private Button searchButton;
    private String searchSource;
    private TextView resultCount;
    private RadioGroup radioSearchType;
    private RelativeLayout searchOptionsLayout;
    private TextView searchOptionsTextView;
    /**
     * Rebuilt on every search click and handed to the result adapter together with the results.
     */
    private AyahQueryDTO queryDTO;
    /**
     * Null when the launching intent has no surahNumber extra; null gives the "Search Quran"
     * title, and the value is passed into every query.
     */
    private Integer surahNumber;
    private TextView tipsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeObjects();
        AyahUtil.setupTheme(this, getWindow(), false);

        setContentView(R.layout.activity_ayah_search);
        Intent intent = getIntent();
        // The source extra only chooses which type radio button starts checked; searches read the
        // checked button's label instead.
        searchSource = intent.hasExtra("source") ? intent.getStringExtra("source") : "quran";

        loadToolbar();
        initializeSearch();

        addSearchButtonListener();

        initializeComponentsAndSetDefaultVisibility();

        handleSearchTypeChange();
    }

    private void initializeObjects() {
        this.theme = PreferenceUtil.getTheme(this);
        Intent intent = getIntent();
        if (intent.hasExtra("surahNumber")) {
            // If the extra's text is not an integer, parseInt throws NumberFormatException, and
            // nothing here catches it.
            this.surahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "surahNumber", "1"));
        }
    }

    private void handleSearchTypeChange() {
        // The listener maps the checked button's label, ignoring case, to a source. Any label
        // other than tafseer or translation falls back to "quran".
        this.radioSearchType.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = findViewById(checkedId);
            searchSource = "quran";
            if ("tafseer".equalsIgnoreCase(radioButton.getText().toString())) {
                searchSource = "tafseer";
            } else if ("translation".equalsIgnoreCase(radioButton.getText().toString())) {
                searchSource = "translation";
            }
        });

        // setChecked fires the listener registered above, so searchSource is recomputed from the
        // label of the button chosen here.
        if ("translation".equalsIgnoreCase(searchSource)) {
            ((RadioButton) findViewById(R.id.radioTranslation)).setChecked(true);
        } else if ("tafseer".equalsIgnoreCase(searchSource)) {
            ((RadioButton) findViewById(R.id.radioTafseer)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.default_type_radio_button)).setChecked(true);
        }
    }

    /**
     * Must run before handleSearchTypeChange, which dereferences radioSearchType.
     */
    private void initializeComponentsAndSetDefaultVisibility() {
        searchOptionsLayout = findViewById(R.id.search_options_layout);
        searchOptionsTextView = findViewById(R.id.search_options);
        spinningLayout = findViewById(R.id.loadingPanel);
        spinningLayout.setVisibility(View.GONE);
        tipsTextView = findViewById(R.id.tips);

        // Initial state: options and tips visible, and the link that reopens options hidden until
        // results exist.
        searchOptionsLayout.setVisibility(View.VISIBLE);
        searchOptionsTextView.setVisibility(View.GONE);
        tipsTextView.setVisibility(View.VISIBLE);

        radioSearchType = findViewById(R.id.radioSearchType);
    }

    private void addSearchButtonListener() {
        searchButton = findViewById(R.id.searchButton);
        // Every exception in the handler, including a missing checked radio button, is swallowed,
        // so the click then does nothing and shows no message.
        searchButton.setOnClickListener(v -> {
            try {
                // The query is lowercased and trimmed before use, so the DTO, the adapter and any
                // saved suggestion all get the lowercased form.
                String searchQuery = editTextSearch.getText().toString().toLowerCase().trim();

                if (searchQuery.trim().equals("")) {
                    return;
                }

                // Any query containing these substrings, even inside a longer word, returns here
                // without searching.
                if (searchQuery.contains("drop") || searchQuery.contains("alter") || searchQuery.contains("delete")) {
                    return;
                }

                final String searchType = getSelectedSearchType();

                // Searching tafseer or translation also changes the stored view mode. A quran
                // search leaves the view mode unchanged.
                if ("tafseer".equalsIgnoreCase(searchType)) {
                    PreferenceUtil.setViewMode(context, Settings.ViewMode.QURAN_AND_TAFSEER.toString());
                } else if ("translation".equalsIgnoreCase(searchType)) {
                    PreferenceUtil.setViewMode(context, Settings.ViewMode.QURAN_AND_TRANSLATION.toString());
                }

                this.queryDTO = new AyahQueryDTO(searchQuery, searchType, getSelectedSearchMatch(), this.surahNumber);

                // A fresh task is needed per click because an AsyncTask instance can execute only
                // once. onPreExecute disables the button so searches cannot overlap.
                SearchAsyncTask searchAsyncTask = new SearchAsyncTask();
                searchAsyncTask.execute(this.queryDTO);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * For example, 12 results give the green text "12 result(s)". The options panel and tips are
     * hidden, and the options link is shown so the user can reopen them.
     */
    private void modifyComponentsForValidResults() {
        resultCount.setText(results.size() + " result(s)");
        resultCount.setTextColor(ContextCompat.getColor(context, R.color.greenTextColor));
        resultCount.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        searchOptionsLayout.setVisibility(View.GONE);
        tipsTextView.setVisibility(View.GONE);
        searchOptionsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the options and tips visible so the user can adjust and search again; the count turns
     * red.
     */
    private void modifyComponentsForNoResults() {
        resultCount.setText("0 result(s)");
        resultCount.setVisibility(View.VISIBLE);
        resultCount.setTextColor(ContextCompat.getColor(context, R.color.redTextColor));

        recyclerView.setVisibility(View.GONE);

        searchOptionsLayout.setVisibility(View.VISIBLE);
        tipsTextView.setVisibility(View.VISIBLE);
        searchOptionsTextView.setVisibility(View.GONE);
    }

    /**
     * Creates a new layout manager and adapter on each call, binding whatever list results
     * currently references. After clearSearchResults that list is empty, and queryDTO is still
     * null if no search has run.
     */
    private void loadSearchResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        AyahSearchResultAdapter searchResultAdapter = new AyahSearchResultAdapter(this, results, queryDTO);
        recyclerView.setAdapter(searchResultAdapter);
    }

    /**
     * Takes a View because that is the signature Android requires for layout onClick handlers; it
     * restores the options state without touching the results.
     */
    public void showSearchOptions(View v) {
        searchOptionsLayout.setVisibility(View.VISIBLE);
        searchOptionsTextView.setVisibility(View.GONE);
        tipsTextView.setVisibility(View.VISIBLE);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            if (this.surahNumber != null) {
                // If the lookup returns null the title falls back to "Search in Surah"; otherwise
                // surah 2 gives "Search in Surah: 2 - " followed by its English name.
                SurahInfo surahInfo = this.textService.getSurahInfoBySurah(context, this.surahNumber);
                String surahInfoString = surahInfo == null ? "Surah" : ("Surah: " + surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
                actionBar.setTitle("Search in " + surahInfoString);
            } else {
                actionBar.setTitle("Search Quran");
            }

            // Enables the up arrow, which onOptionsItemSelected handles by finishing the activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private String getSelectedSearchType() {
        // If no button is checked, the id is -1, findViewById returns null and getText throws; the
        // click handler's catch then absorbs the exception.
        int selectedSearchTypeId = radioSearchType.getCheckedRadioButtonId();
        RadioButton searchTypeRadioButton = findViewById(selectedSearchTypeId);
        return searchTypeRadioButton.getText().toString();
    }

    private String getSelectedSearchMatch() {
        // Looked up on each call because the match group is not kept in a field; the returned
        // label is passed unchanged into the query.
        RadioGroup radioSearchMatch = findViewById(R.id.radioSearchMatch);
        int selectedSearchMatchId = radioSearchMatch.getCheckedRadioButtonId();
        RadioButton searchMatchRadioButton = findViewById(selectedSearchMatchId);
        return searchMatchRadioButton.getText().toString();
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.searchEditText);
        // Suggestions are bound before AyahUtil configures the field.
        updateAndBindSuggestionsToSearchField();
        AyahUtil.initSearchTextField(context, editTextSearch);
    }

    private void updateAndBindSuggestionsToSearchField() {
        String[] ayahSearchSuggestionArray = SearchSuggestionUtil.getAyahSearchSuggestionArray(context);
        // With a null array the field keeps whatever adapter it already had.
        if (ayahSearchSuggestionArray != null) {
            SearchSuggestionUtil.setSuggestionFieldAdapter(context, editTextSearch, ayahSearchSuggestionArray);
        }
    }

    /**
     * Shows a fixed help message in a dialog. Its View parameter fits a layout onClick binding.
     */
    public void showSearchTips(View view) {
        AlertDialog dialog = AyahUtil.getAlertDialog(this).create();
        dialog.setMessage(
                "\u0642\u0631\u0627\u0653\u0646 \u06a9\u06d2 \u0639\u0631\u0628\u06cc \u0645\u062a\u0646 \u0645\u06cc\u06ba \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0644\u0641\u0627\u0638 \u0628\u063a\u06cc\u0631 \u0627\u0639\u0631\u0627\u0628 \u06a9\u06d2 \u0679\u0627\u0626\u067e \u06a9\u0631\u06cc\u06ba\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u0627\u064e\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0644\u062d\u0645\u062f \u0679\u0627\u0626\u067e \u06a9\u0631\u06cc\u06ba\n\n" +

                        "\u0642\u0631\u0622\u0646 \u06a9\u06d2 \u0645\u062a\u0646 \u0645\u06cc\u06ba \u0633\u0631\u0686 \u06a9\u06d2 \u0628\u06c1\u062a\u0631\u06cc\u0646 \u0646\u062a\u0627\u0626\u062c \u06a9\u06d2 \u0644\u0626\u06d2 \u0639\u0631\u0628\u06cc \u06a9\u06cc \u0628\u0648\u0631\u0688 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631\u06cc\u06ba \u06a9\u06cc\u0648\u0646\u06a9\u06c1 \u0627\u0633 \u06a9\u06d2 \u0627\u0644\u0641\u0627\u0638 \u0639\u0631\u0628\u06cc \u0645\u062a\u0646 \u0633\u06d2 \u0679\u06be\u06cc\u06a9 \u0645\u06cc\u0686 \u06a9\u0631\u062a\u06d2 \u06c1\u06cc\u06ba\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u0627\u0631\u062f\u0648 \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9\u06cc '\u06cc' \u0627\u0648\u0631 \u0639\u0631\u0628\u06cc \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9\u06cc '\u06cc' \u0645\u06cc\u06ba \u0641\u0631\u0642 \u06c1\u06d2 \u0627\u0648\u0631 \u0642\u0631\u0622\u0646 \u06a9\u0627 \u0645\u062a\u0646 \u0639\u0631\u0628\u06cc \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9\u06d2 \u0645\u0637\u0627\u0628\u0642 \u06c1\u06d2\u06d4\n" +
                        "\u0639\u0631\u0628\u06cc \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9\u06d2 \u0644\u0626\u06d2 \u06a9\u0648\u0626\u06cc \u0627\u0644\u06af \u0627\u06cc\u067e \u0627\u0646\u0633\u0679\u0627\u0644 \u06a9\u0631\u0646\u06d2 \u06a9\u06cc \u0636\u0631\u0648\u0631\u062a \u0646\u06c1\u06cc\u06ba\u06d4 \u0627\u06cc\u0646\u0688\u0631\u0627\u0626\u0688 \u06a9\u06d2 \u0688\u06cc\u0641\u0627\u0644\u0679 \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9\u06cc \u0633\u06cc\u0679\u0646\u06af \u0645\u06cc\u06ba \u062c\u0627 \u06a9\u0631 \u0635\u0631\u0641 \u0639\u0631\u0628\u06cc \u0632\u0628\u0627\u0646 \u06a9\u0627 \u0627\u0636\u0627\u0641\u06c1 \u06a9\u0631 \u0644\u06cc\u06ba\u06d4\n\n" +

                        "Exact Match\n" +
                        "\u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u0627\u0644\u0641\u0627\u0638 \u06cc\u0627 \u062c\u0645\u0644\u06c1 \u0645\u06a9\u0645\u0644 \u0637\u0648\u0631 \u067e\u0631 \u0633\u0631\u0686 \u06a9\u0631\u06cc\u06ba\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u2019\u0631\u062d\u0645\u0627\u0646 \u0648 \u0631\u062d\u06cc\u0645\u2018 \u2019\u0635\u0631\u0627\u0637\u2018 \u2019\u0646\u0645\u0627\u0632\u2018 \u0648\u063a\u06cc\u0631\u06c1\n" +
                        "\u0627\u0633 \u0627\u0653\u067e\u0634\u0646 \u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u0644\u0641\u0638 \u06a9\u0627 \u06a9\u0686\u06be \u062d\u0635\u06c1 \u0679\u0627\u0626\u067e \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u067e\u0648\u0631\u0627 \u0644\u0641\u0638 \u0633\u0631\u0686 \u0646\u06c1\u06cc\u06ba \u06c1\u0648 \u06af\u0627\u06d4 \u0645\u062b\u0644\u0627\u064b \u2019\u0631\u062d\u0645\u2018 \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u2019\u0631\u062d\u0645\u0627\u0646\u2018 \u0633\u0631\u0686 \u0644\u0633\u0679 \u0645\u06cc\u06ba \u0646\u06c1\u06cc\u06ba \u0627\u0653\u0626\u06d2 \u06af\u0627\u06d4\n\n" +

                        "Partial Match\n" +
                        "\u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u0644\u0641\u0638 \u06a9\u0627 \u06a9\u0686\u06be \u062d\u0635\u06c1 \u0679\u0627\u0626\u067e \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u067e\u0648\u0631\u0627 \u0644\u0641\u0638 \u0633\u0631\u0686 \u06a9\u06cc\u0627 \u062c\u0627 \u0633\u06a9\u062a\u0627 \u06c1\u06d2\u06d4\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u2019\u0631\u062d\u0645\u2018 \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u2019\u0631\u062d\u0645\u0627\u0646\u2018 \u0633\u0631\u0686 \u06c1\u0648 \u062c\u0627\u0626\u06d2 \u06af\u0627\u06d4 \u0644\u06cc\u06a9\u0646 \u0627\u0633 \u0633\u06d2 \u0633\u0631\u0686 \u0644\u0633\u0679 \u0645\u06cc\u06ba \u063a\u06cc\u0631 \u0645\u0637\u0644\u0648\u0628\u06c1 \u0646\u062a\u0627\u0626\u062c \u0645\u06cc\u06ba \u0628\u06be\u06cc \u0627\u0636\u0627\u0641\u06c1 \u06c1\u0648 \u062c\u0627\u0626\u06d2 \u06af\u0627\u06d4\n\n" +

                        "Exact Match \u0627\u0648\u0631 Partial Match\n" +
                        "\u0642\u0631\u0627\u0653\u0646\u060c \u062a\u0631\u062c\u0645\u06c1 \u0627\u0648\u0631 \u062a\u0641\u0633\u06cc\u0631 \u062a\u06cc\u0646\u0648\u06ba \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4\n\n" +

                        "\u062f\u0648 \u06cc\u0627 \u062f\u0648 \u0633\u06d2 \u0632\u06cc\u0627\u062f\u06c1 \u0627\u0644\u0641\u0627\u0638 \u06a9\u0648 \u0627\u06cc\u06a9 \u06c1\u06cc \u0627\u0653\u06cc\u062a \u0645\u06cc\u06ba \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0644\u0641\u0627\u0638 \u06a9\u06d2 \u062f\u0631\u0645\u06cc\u0627\u0646 \u0627\u06cc\u0646\u0688 & \u06a9\u0627 \u0627\u0636\u0627\u0641\u06c1 \u06a9\u0631\u06cc\u06ba:\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u2019\u0646\u0645\u0627\u0632 & \u0635\u0628\u0631\u2018 \u0633\u06d2 \u0648\u06c1 \u062a\u0645\u0627\u0645 \u0627\u0653\u06cc\u0627\u062a \u0633\u0631\u0686 \u06c1\u0648 \u062c\u0627\u0626\u06cc\u06ba \u06af\u06cc \u062c\u0646 \u0645\u06cc\u06ba \u06cc\u06c1 \u062f\u0648 \u0627\u0644\u0641\u0627\u0638 \u067e\u0627\u0626\u06d2 \u062c\u0627\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4\n" +
                        "\u0627\u0633 \u06a9\u06d2 \u0644\u0626\u06d2 \u0636\u0631\u0648\u0631\u06cc \u0646\u06c1\u06cc\u06ba \u06a9\u06c1 \u0627\u0644\u0641\u0627\u0638 \u0628\u0627\u06c1\u0645 \u0633\u0627\u062a\u06be \u0633\u0627\u062a\u06be \u06c1\u0648\u06ba \u0628\u0644\u06a9\u06c1 \u0627\u06cc\u06a9 \u0627\u0653\u06cc\u062a \u0645\u06cc\u06ba \u0627\u0644\u06af \u0627\u0644\u06af \u0628\u06be\u06cc \u06c1\u0648 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u2019\u0646\u0645\u0627\u0632 & \u0635\u0628\u0631\u2018 \u0633\u06d2 \u2019\u0635\u0628\u0631 \u0627\u0648\u0631 \u0646\u0645\u0627\u0632 \u0633\u06d2 \u0645\u062f\u062f \u0637\u0644\u0628 \u06a9\u0631\u0648\u2018 \u0633\u0631\u0686 \u06c1\u0648 \u062c\u0627\u0626\u06d2 \u06af\u0627\u06d4\n\n" +

                        "\u0645\u062a\u0631\u0627\u062f\u0641 \u0627\u0644\u0641\u0627\u0638 \u06a9\u0648 \u0633\u0631\u0686 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0644\u0641\u0627\u0638 \u06a9\u06d2 \u062f\u0631\u0645\u06cc\u0627\u0646 \u067e\u0644\u0633 \u0633\u0627\u0626\u0646 + \u06a9\u0627 \u0627\u0636\u0627\u0641\u06c1 \u06a9\u0631\u06cc\u06ba\n" +
                        "\u0645\u062b\u0644\u0627\u064b \u2019\u0639\u0628\u0627\u062f\u062a + \u0628\u0646\u062f\u06af\u06cc\u2018 \u0633\u06d2 \u0648\u06c1 \u062a\u0645\u0627\u0645 \u0627\u0653\u06cc\u0627\u062a \u0633\u0631\u0686 \u06c1\u0648 \u062c\u0627\u0626\u06cc\u06ba \u06af\u06cc \u062c\u0646 \u0645\u06cc\u06ba \u06cc\u0627 \u2019\u0639\u0628\u0627\u062f\u062a\u2018 \u06a9\u0627 \u0644\u0641\u0638 \u067e\u0627\u06cc\u0627 \u062c\u0627\u062a\u0627 \u06c1\u06d2 \u06cc\u0627 \u2019\u0628\u0646\u062f\u06af\u06cc\u2018 \u06a9\u0627\u06d4"
        );

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        dialog.show();

        // The message TextView is styled only after show(), because the dialog's window holds that
        // view once it is shown. The Urdu font, the saved Urdu text size and right gravity are
        // applied for right-to-left text.
        if (dialog.getWindow() != null) {
            TextView textView = dialog.getWindow().findViewById(android.R.id.message);
            textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getUrduTextFontSize(this));
            textView.setGravity(Gravity.RIGHT);
        }
    }

    private void initializeSearch() {
        resultCount = findViewById(R.id.result_count);
        recyclerView = findViewById(R.id.search_recycler_view);

        // Always true during onCreate, since results starts empty, so the list and count begin
        // hidden.
        if (this.results.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            resultCount.setVisibility(View.GONE);
        }

        // Called after the list and count views are found; it binds the search field and its
        // suggestions.
        initializeSearchField();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The theme is applied only in onCreate, so if the theme preference changed while the
        // activity was stopped, it restarts with the same intent. That discards the current
        // results and query text.
        String newTheme = PreferenceUtil.getTheme(this);
        if (!newTheme.equals(this.theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up arrow but still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets to the pre-search state. Rebinding an adapter on the new empty list clears the rows,
     * though the RecyclerView's visibility is left as it was.
     */
    public void clearSearchResults(View v) {
        this.results = new ArrayList<>();
        this.editTextSearch.setText("");
        this.resultCount.setText("");
        this.resultCount.setVisibility(View.GONE);

        this.searchOptionsLayout.setVisibility(View.VISIBLE);
        this.tipsTextView.setVisibility(View.VISIBLE);
        this.searchOptionsTextView.setVisibility(View.GONE);

        loadSearchResultList();
    }

    /**
     * The list from the task becomes the activity's results, which loadSearchResultList then
     * binds.
     */
    private void processSearchResults(List<AyahSearchDTO> searchResult) {
        this.results = searchResult;

        if (this.results.isEmpty()) {
            // no result found
            modifyComponentsForNoResults();
        } else {
            // result found
            modifyComponentsForValidResults();
            // The adapter is rebuilt only when there are results; the empty branch hides the list
            // instead.
            loadSearchResultList();

            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                // Passes a null token when nothing has focus. The keyboard is hidden only on
                // success, so it stays open after an empty search for retyping.
                inputMethodManager.hideSoftInputFromWindow(
                        (getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken()),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * An inner class so it can reach the activity's views and service directly; onPreExecute and
     * onPostExecute run on the main thread.
     */
    private class SearchAsyncTask extends AsyncTask<AyahQueryDTO, Integer, List<AyahSearchDTO>> {
        /**
         * Written in the background step and read in onPostExecute to save the query as a
         * suggestion.
         */
        private String searchQuery;

        @Override
        protected void onPreExecute() {
            // Hides stale results while the spinner shows.
            recyclerView.setVisibility(View.GONE);
            spinningLayout.setVisibility(View.VISIBLE);
            searchButton.setEnabled(false);
        }

        @Override
        protected List<AyahSearchDTO> doInBackground(AyahQueryDTO... queryDTOS) {
            try {
                AyahQueryDTO queryDTO = queryDTOS[0];
                searchQuery = queryDTO.getSearchQuery().trim();
                return textService.getSearchResult(context, queryDTO);
            } catch (Exception ignored) {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            spinningLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<AyahSearchDTO> searchResult) {
            processSearchResults(searchResult);
            // The spinner is hidden and the button re-enabled only after the results are
            // processed, so the next click sees the updated state.
            spinningLayout.setVisibility(View.GONE);
            searchButton.setEnabled(true);

            // Only queries with at least one result become suggestions, and the rebinding makes
            // the new entry available at once.
            if (searchResult.size() > 0) {
                // Save the query as a search suggestion
                SearchSuggestionUtil.saveAyahSearchSuggestion(context, searchQuery);
                updateAndBindSuggestionsToSearchField();
            }
        }
    }
}
