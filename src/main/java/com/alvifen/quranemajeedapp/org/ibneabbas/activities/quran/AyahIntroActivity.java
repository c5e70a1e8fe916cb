/*
 * Shows the introduction of one surah as swipeable pages, one per SurahIntro, with a tab strip of
 * headings. The surah number comes from the launching intent (default "1"). It is used to load
 * both the SurahInfo for the toolbar title and the intro list for the ViewPager. The options
 * dialog copies or shares a plain-text version built from that same list, or toggles full screen.
 * Full screen hides the toolbar, sets the window's fullscreen flag and restyles the tab strip. The
 * toolbar's visibility is the only record of which mode is active.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahIntro;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;

import java.util.List;

public class AyahIntroActivity extends AppCompatActivity {

    private final Context context = this;
    private final AyahTextService textService = new AyahTextService();
    private Integer surahNumber;
    private SurahInfo selectedSurah;
    private Toolbar toolbar;
    private List<SurahIntro> surahIntroList;
    private PagerTabStrip pagerTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AyahUtil.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_surah_intro);
        // A missing extra falls back to "1". A non-numeric value makes parseInt throw here, during
        // onCreate.
        this.surahNumber = Integer.parseInt(AyahUtil.getInputParam(getIntent(), "surahNumber", "1"));
        // Loaded before loadToolbar, because the title is built from this SurahInfo.
        this.selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
        loadToolbar();
        loadViewPager();
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(selectedSurah.getSurahNumber() + " - " + selectedSurah.getNameEnglish());
            actionBar.setSubtitle("Surah Introduction");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void loadViewPager() {
        // Kept in a field because getContentForShare rebuilds the share text from the same list.
        this.surahIntroList = textService.getIntroBySurahNumber(context, surahNumber.toString());
        SurahIntroPagerAdapter pagerAdapter = new SurahIntroPagerAdapter(getSupportFragmentManager(), surahIntroList);
        ViewPager viewPager = findViewById(R.id.intro_pager);
        viewPager.setAdapter(pagerAdapter);
        // Every callback is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        pagerTabStrip = findViewById(R.id.tab_heading);
        setPageTabStripStyle(false);
        // ViewPager clamps an index past the end to the last page. With 3 intros, item 3 opens
        // page index 2.
        viewPager.setCurrentItem(surahIntroList.size());
    }

    private void setPageTabStripStyle(boolean fullScreen) {
        AyahUtil.setPagerTabStripStyle(context, pagerTabStrip, Settings.UrduFont.getSelectedFont(context), fullScreen);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            // Finishes, then still falls through, so the super call supplies the return value.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void toggleFullScreen() {
        // Toolbar visibility doubles as the full-screen state: visible means normal mode, so the
        // toggle enters full screen.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            setPageTabStripStyle(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            setPageTabStripStyle(false);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            // Sets or clears only the fullscreen bit and leaves the window's other flags
            // unchanged.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    public void showOptions(View view) {
        // The click handler matches these labels as strings, so each one must equal a case label
        // below exactly.
        CharSequence[] items = {"Copy Surah Introduction", "Share Surah Introduction", "Toggle Full Screen"};

        AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
        builder.setTitle("Select Option");
        builder.setItems(items, (dialog, which) -> {
            String item = items[which].toString();
            switch (item) {
                case "Copy Surah Introduction":
                    AyahUtil.setClipboard(context, getContentForShare());
                    Toast.makeText(context, "Surah Introduction copied", Toast.LENGTH_SHORT).show();
                    break;
                case "Share Surah Introduction":
                    String content = getContentForShare();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Surah Introduction");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share Surah Introduction"));
                    break;
                case "Toggle Full Screen":
                    toggleFullScreen();
                    break;
            }
        });
        builder.show();
    }

    private String getContentForShare() {
        String appName = context.getString(R.string.app_name_urdu);
        // A fixed Urdu-script label followed by the surah number and its Arabic name.
        String heading = "\u062a\u0639\u0627\u0631\u0641: \u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631 "
                + selectedSurah.getSurahNumber() + " " + selectedSurah.getNameArabic();
        StringBuilder builder = new StringBuilder();
        builder.append(appName).append("\n").append(heading).append("\n\n");
        for (SurahIntro intro : surahIntroList) {
            // A blank line parts one section's text from the next heading.
            builder.append(intro.getHeading()).append("\n").append(intro.getText()).append("\n\n");
        }
        // trim drops the trailing blank line left after the last section.
        return builder.toString().trim();
    }
}
