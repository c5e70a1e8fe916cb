/*
 * Runs the home screen: onCreate applies the theme, then sets up the toolbar, the surah and parah
 * lists, the links grid and the tabs, in that order. Tabs 0 to 2 put the surah, mushaf or parah
 * adapter into one shared RecyclerView, and tab 3 hides the list and filter field and shows the
 * grid instead. Text typed into the filter field is matched against the full lists held in
 * surahInfoList and parahInfoList, and the adapter of the current tab gets a filtered copy. A grid
 * click passes its position to openLink, which opens a reading, bookmark or utility screen.
 * onRestart compares the saved theme with the current one and rebuilds the screen if it changed.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.SurahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.ParahInfoAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.SurahInfoAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.gridview.LinksAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.ParahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: tabs switch between the surah list, the surah mushaf list, the parah list and the
 * links grid; the filter field narrows the shown list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Grid labels. Index i here, index i in LINK_IMAGES and case i in openLink must all name the
     * same link, so adding, removing or reordering an entry means changing all three together.
     * Each array holds 15 entries, matching cases 0 to 14.
     */
    private static final String[] LINK_NAMES = {"Last Read", "Last Read (Manual)", "Mushaf Last Read",
            "Mushaf Last Read (Manual)", "Parah Last Read", "Parah Last Read (Manual)",
            "Parah Translation Last Read", "Surah Translation Last Read", "Bookmarks",
            "Surah Mushaf Bookmarks", "Parah Mushaf Bookmarks", "Search", "Notes", "Share App", "Feedback"};
    /**
     * Drawables for the grid, matched to LINK_NAMES by index.
     */
    private static final int[] LINK_IMAGES = {R.drawable.link_last_read, R.drawable.link_last_read_manual,
            R.drawable.link_mushaf_last_read, R.drawable.link_mushaf_last_read_manual,
            R.drawable.link_parah_last_read, R.drawable.link_parah_last_read_manual,
            R.drawable.link_parah_translation_last_read, R.drawable.link_surah_translation_last_read,
            R.drawable.link_bookmarks, R.drawable.link_surah_mushaf_bookmarks,
            R.drawable.link_parah_mushaf_bookmarks, R.drawable.link_search, R.drawable.link_notes,
            R.drawable.link_share_app, R.drawable.link_feedback};

    private final Context context = this;
    /**
     * Theme read in onCreate; onRestart compares it with the current preference.
     */
    private String theme;
    /**
     * Full lists as loaded. filter builds new lists from them and never changes them, so clearing
     * the filter brings every entry back.
     */
    private List<SurahInfo> surahInfoList;
    private List<ParahInfo> parahInfoList;
    private SurahInfoAdapter surahAdapter;
    private SurahInfoAdapter mushafAdapter;
    private ParahInfoAdapter parahAdapter;
    private RecyclerView recyclerView;
    private EditText filterText;
    private GridView linksGrid;
    /**
     * Position of the chosen tab: 0 surahs, 1 mushaf, 2 parahs, 3 links. Starts at 0 to match the
     * surah adapter that loadLists sets first.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        AyahUtil.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_main);
        loadToolbar();
        // Order matters here. The tab listener added in loadTabs reads recyclerView, filterText
        // and linksGrid, so loadLists and loadLinks must run before any tab can be selected.
        loadLists();
        loadLinks();
        loadTabs();
        MenuUtil.showIslamOneIntro(context, false);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.app_name_urdu);
        }
    }

    private void loadLists() {
        AyahTextService textService = new AyahTextService();
        surahInfoList = textService.getSurahInfoList(context);
        parahInfoList = textService.getParahInfoList(context);
        surahAdapter = new SurahInfoAdapter(context, surahInfoList, false);
        // Both surah adapters wrap the same surahInfoList and differ only in their third argument,
        // so the mushaf tab reuses the surah data.
        mushafAdapter = new SurahInfoAdapter(context, surahInfoList, true);
        parahAdapter = new ParahInfoAdapter(context, parahInfoList);

        recyclerView = findViewById(R.id.main_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(surahAdapter);

        filterText = findViewById(R.id.filter_text);
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the field and filters with the whole text, not just the
                // edited range.
                filter(s.toString());
            }
        });
    }

    /**
     * Keeps the entries whose number, English or Arabic name contains the text, ignoring case.
     */
    private void filter(String text) {
        // The query is trimmed and lowercased once, so "  Al " becomes "al". Tab 2 filters parahs.
        // Tabs 0 and 1 filter surahs and give the result to that tab's adapter, so the same text
        // gives the same rows on both surah tabs.
        String query = text.trim().toLowerCase();
        if (2 == selectedTab) {
            List<ParahInfo> filtered = new ArrayList<>();
            for (ParahInfo info : parahInfoList) {
                if (matches(query, info.getParahNumber(), info.getNameEnglish(), info.getParahName())) {
                    filtered.add(info);
                }
            }
            parahAdapter.filterList(filtered);
        } else {
            List<SurahInfo> filtered = new ArrayList<>();
            for (SurahInfo info : surahInfoList) {
                if (matches(query, info.getSurahNumber(), info.getNameEnglish(), info.getNameArabic())) {
                    filtered.add(info);
                }
            }
            (1 == selectedTab ? mushafAdapter : surahAdapter).filterList(filtered);
        }
    }

    /**
     * The number must equal the query exactly, not contain it: "2" keeps entry 2 but not 12 or 20.
     * English names are lowercased before the contains test, while Arabic names are compared as
     * they are. An empty query matches every entry that has a non-null English or Arabic name,
     * which is why clearing the field restores the list. The number must not be null, because
     * toString is called on it.
     */
    private boolean matches(String query, Integer number, String nameEnglish, String nameArabic) {
        return number.toString().equals(query)
                || (nameEnglish != null && nameEnglish.toLowerCase().contains(query))
                || (nameArabic != null && nameArabic.contains(query));
    }

    private void loadTabs() {
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        // Tab positions follow this order and are the values that selectedTab takes.
        for (String name : new String[]{"Surahs", "Mushaf", "Parahs", "Links"}) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        // The listener is added after the tabs, so creating the tabs cannot trigger it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                boolean links = 3 == selectedTab;
                // Shows either the grid, or the list with its filter field, depending on the tab.
                linksGrid.setVisibility(links ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(links ? View.GONE : View.VISIBLE);
                filterText.setVisibility(links ? View.GONE : View.VISIBLE);
                if (!links) {
                    // Swaps in the tab's adapter and then re-runs the text already in the field,
                    // so the new list agrees with what is typed, even if the text changed while
                    // another tab was shown.
                    recyclerView.setAdapter(0 == selectedTab ? surahAdapter : 1 == selectedTab ? mushafAdapter : parahAdapter);
                    filter(filterText.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadLinks() {
        linksGrid = findViewById(R.id.links_grid_view);
        linksGrid.setAdapter(new LinksAdapter(context, LINK_NAMES, LINK_IMAGES));
        // The clicked position goes straight to openLink, which relies on the grid keeping the
        // order of the arrays.
        linksGrid.setOnItemClickListener((parent, view, position, id) -> openLink(position));
    }

    private void openLink(int position) {
        // Cases 0 to 7 open last-read places through MenuUtil, 8 to 10 start the bookmark screens
        // directly, and 11 to 14 are search, notes, sharing and feedback. A position with no case
        // does nothing.
        switch (position) {
            case 0: MenuUtil.goToLastReadAyahAuto(context); break;
            case 1: MenuUtil.goToLastReadAyahManual(context); break;
            case 2: MenuUtil.goToLastReadMushafAuto(context); break;
            case 3: MenuUtil.goToLastReadMushafManual(context); break;
            case 4: MenuUtil.goToLastReadParahAuto(context); break;
            case 5: MenuUtil.goToLastReadParahManual(context); break;
            case 6: MenuUtil.goToLastReadParahTranslationMode(context); break;
            case 7: MenuUtil.goToLastReadSurahTranslationMode(context); break;
            case 8: startActivity(new Intent(context, AyahBookmarksActivity.class)); break;
            case 9: startActivity(new Intent(context, SurahMushafBookmarksActivity.class)); break;
            case 10: startActivity(new Intent(context, ParahMushafBookmarksActivity.class)); break;
            case 11: MenuUtil.gotoSearchActivity(context); break;
            case 12: MenuUtil.gotoNotesActivity(context); break;
            case 13: MenuUtil.shareApp(context); break;
            case 14: MenuUtil.openPlayStoreLinkForFeedback(context); break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item id goes to MenuUtil and every click is reported as handled, so the superclass
        // handler is never called.
        MenuUtil.handleMainMenuClick(context, menuItem.getItemId());

        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A theme changed in settings rebuilds the screen, as the other screens do.
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            // Reusing the same intent gives the rebuilt screen the same extras.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }
}
