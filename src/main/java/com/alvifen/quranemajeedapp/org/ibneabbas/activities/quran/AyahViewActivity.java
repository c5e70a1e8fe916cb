/*
 * Shows a surah one ayah per page in a ViewPager and lets the reader move between ayat, rukus and
 * surahs, and change how ayat are displayed. onCreate reads the surah and ayah from the launching
 * Intent and builds the toolbar, media player and pager. loadViewPager then gives a fresh
 * AyahPagerAdapter a DataAdapterDTO that carries the shared AyahViewSettingsBuilder. Page
 * positions and ayah numbers convert through ayahNumber = ayahCount - position in both directions,
 * and each page selection stores that ayah as the last-read position. A settings change either
 * updates the builder and rebuilds the adapter in place, or finishes this activity and starts a
 * new one through forceRestartActivity.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.audio.AudioActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NoteHeadingsViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.AyahPagerAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.ShareUtil;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.Map;

public class AyahViewActivity extends AppCompatActivity
{
    /**
     * The activity itself, kept as a Context for dialogs, intents and preference calls, including
     * those made inside listeners and lambdas.
     */
    private final Context context = this;
    private Window window;
    private ViewPager pager;
    private PagerTabStrip pagerTabStrip;
    private AyahViewSettingsBuilder settingsBuilder;
    private Toolbar toolbar;
    /**
     * Boxed, so they can be compared with equals and turned into String extras with toString.
     * ayahNumber follows the ayah on screen and is updated by page changes and by both go-to
     * dialogs.
     */
    private Integer surahNumber, ayahNumber, ayahCount;
    /**
     * Set only when the recitation menu item starts AudioActivity, so onRestart can tell a return
     * from audio apart from any other restart.
     */
    private boolean audioInitiated = false;
    private SurahInfo selectedSurah;
    private MediaPlayer mediaPlayer;
    private final AyahTextService textService = new AyahTextService();
    /**
     * Stays null unless the Intent carries a queryDTO extra, and is passed on unchanged to the
     * pager adapter.
     */
    private AyahQueryDTO queryDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        window = getWindow();
        AyahUtil.setupTheme(context, window ,true);
        setContentView(R.layout.activity_ayah_view);
        // Call order matters here. initInputParams must run first because selectedSurah and
        // ayahCount feed the pager. initToolbar and initPager must come before loadViewPager,
        // because getDataAdapterDTO reads toolbar, pagerTabStrip and settingsBuilder.
        initInputParams();
        initToolbar();
        initMediaPlayer();
        initPager();
        loadViewPager();
        AyahUtil.showHelpText(context);
    }

    private void initInputParams() {

        Intent intent = getIntent();
        if(intent != null) {
            // Surah and ayah arrive as String extras, and a missing one defaults to "1". A
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            String selectedSurahNumber = intent.getStringExtra("surahNumber");
            String selectedAyahNumber = intent.getStringExtra("ayahNumber");
            if(selectedSurahNumber == null) {
                selectedSurahNumber = "1";
            }
            if(selectedAyahNumber == null) {
                selectedAyahNumber = "1";
            }
            surahNumber = Integer.parseInt(selectedSurahNumber);
            ayahNumber = Integer.parseInt(selectedAyahNumber);
            if(intent.hasExtra("queryDTO")) {
                queryDTO = (AyahQueryDTO) intent.getSerializableExtra("queryDTO");
            }
        }
        // Surah info is loaded after parsing, so ayahCount is known for every later conversion
        // between index and ayah.
        selectedSurah = textService.getSurahInfoBySurah(context,surahNumber);
        ayahCount = selectedSurah.getAyahCount();
    }

    private void initMediaPlayer() {

        // An existing player is reset and reused; otherwise a new one is created. onDestroy
        // releases it.
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void initToolbar() {
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void loadViewPager() {
        // Pager positions run backwards from the ayah number: in a 7-ayah surah, ayah 1 is index 6
        // and ayah 7 is index 0. Each call builds a new adapter so changed settings take effect,
        // and the current ayahNumber puts the reader back in place.
        int toIndex = ayahCount - ayahNumber;
        pager.setAdapter(new AyahPagerAdapter(getDataAdapterDTO()));
        pager.setCurrentItem(toIndex);
    }

    /**
     * Built fresh on each call, so it always carries the current ayahNumber and the current state
     * of settingsBuilder.
     */
    private DataAdapterDTO getDataAdapterDTO() {
        return new DataAdapterDTO.Builder()
                .context(context).fragmentManager(getSupportFragmentManager())
                .selectedSurah(selectedSurah).queryDTO(queryDTO)
                .surahNumber(surahNumber).ayahNumber(ayahNumber)
                .pagerTabStrip(pagerTabStrip).toolbar(toolbar)
                .window(window).ayahViewSettings(settingsBuilder).build();
    }

    private void initPager() {
        pager = (ViewPager)findViewById(R.id.pager);
        pagerTabStrip = (PagerTabStrip) findViewById(R.id.tab_heading);
        // The settings snapshot is created once per activity instance and shared by every adapter
        // built after it.
        settingsBuilder = new AyahViewSettingsBuilder(context);
        AyahUtil.setPagerTabStripStyle(context, pagerTabStrip, false);
        addPageChangeListener();
    }

    private void addPageChangeListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                // Inverse of the index formula in loadViewPager: with ayahCount 7, position 6
                // gives ayah 1. Saving on each selection keeps the last-read preference in step
                // with scrolling, and onRestart reads it back later.
                ayahNumber = (ayahCount - position);
                PreferenceUtil.setLastReadAuto(context, surahNumber,ayahNumber);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ayah_menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cleared on every menu choice, so only the recitation item leaves it set when the
        // activity goes to the background.
        audioInitiated = false;
        int itemId = item.getItemId();
        Intent intent;

        if(android.R.id.home == itemId) {
            finish();
            return true;
        }
        else if(R.id.action_goto_ayah == itemId) {
            showGoToAyahDialog(context);
            return true;
        }
        else if(R.id.action_surah_introduction == itemId) {
            intent = new Intent(context, AyahIntroActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            context.startActivity(intent);
        }
        else if(R.id.action_select_view_mode == itemId) {
            showChangeViewModeDialog(context);
            return true;
        }
        else if(R.id.action_go_to_next_surah == itemId) {
            // Surah 114 is treated as the final surah, so at that surah this item only shows a
            // toast.
            if(surahNumber.equals(114)) {
                Toast.makeText(context, "You are viewing last surah", Toast.LENGTH_LONG).show();
                return true;
            }
            // The next surah opens at ayah 1 in a new instance of this activity, which reads both
            // extras again in initInputParams.
            intent = new Intent(context, AyahViewActivity.class);
            surahNumber = (surahNumber + 1);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber","1");
            forceRestartActivity(intent);
            return true;
        }
        else if(R.id.action_read_continuous == itemId) {
            intent = new Intent(context, AyahMushafActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber","1");
            intent.putExtra("type", Settings.Mushaf.QURAN_SURAH.toString());
            startActivity(intent);
            return true;
        }
        else if(R.id.action_translation_mode == itemId) {
            intent = new Intent(context, AyahMushafActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber","1");
            intent.putExtra("type", Settings.Mushaf.TRANSLATION_SURAH.toString());
            startActivity(intent);
            return true;
        }
        else if(R.id.action_share_multiple == itemId) {
            ShareUtil.shareMultipleAyat(this, selectedSurah);
            return true;
        }
        else if(R.id.action_goto_ruku == itemId) {
            showGoToRukuDialog(context);
            return true;
        }
        else if(R.id.search_surah == itemId) {
            intent = new Intent(context, AyahSearchActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            startActivity(intent);
            return true;
        }
        else if(R.id.notes_manager == itemId) {
            intent = new Intent(context, NoteHeadingsViewActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            startActivity(intent);
            return true;
        }
        else if(R.id.action_change_layout == itemId) {
            changeLayout();
            // The toast names the LIST layout because changeLayout always switches to
            // AyahListActivity.
            Toast.makeText(context,"Changed to " + Settings.Layout.LIST + " layout", Toast.LENGTH_LONG).show();
            return true;
        }
        else if(R.id.action_change_ruku_parah_info == itemId) {
            // Flips the stored preference and reads it back to get the new state. That state goes
            // into settingsBuilder before the pager is rebuilt.
            PreferenceUtil.changeRukuInfoPreference(context);
            boolean showRukuInfo = Settings.AyahShowHide.showRukuInfo(context);
            String message = showRukuInfo ? "Ruku/Parah Info Visible Now" : "Ruku/Parah Info Hidden";
            Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
            settingsBuilder.setShowRukuInfo(showRukuInfo);
            loadViewPager();
            return true;
        }
        else if(R.id.action_change_tajweed == itemId) {
            // The settings builder has no tajweed flag, so only the preference and the rebuilt
            // pager change here.
            PreferenceUtil.changeTajweedPreference(context);
            boolean showTajweed = Settings.AyahShowHide.showTajweed(context);
            String message = showTajweed ? "Tajweed Shown Now" : "Tajweed Hidden Now";
            Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
            loadViewPager();
            return true;
        }
        else if(R.id.action_change_words == itemId) {
            PreferenceUtil.changeWordsPreference(context);
            boolean showWords = Settings.AyahShowHide.showWords(context);
            String message = showWords ? "Word by Word Translation Shown Now": "Word by Word Translation Hidden Now";
            Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
            settingsBuilder.setShowWords(showWords);
            loadViewPager();
           return true;
        }
        else if(R.id.action_change_theme == itemId) {
            showChangeThemesDialog(context);
            return true;
        }
        else if(R.id.action_play_recitation == itemId) {
            // Marks that audio was started, so onRestart can move to the last-read position when
            // the reader comes back.
            audioInitiated = true;
            intent = new Intent(context, AudioActivity.class);
            // Surah and ayah go as Integer extras here, unlike the String extras this activity
            // reads for itself.
            intent.putExtra("surahNumber", surahNumber);
            intent.putExtra("ayahNumber", ayahNumber);
            intent.putExtra("playRecitation", true);
            intent.putExtra("exitOnComplete",false);
            intent.putExtra("playSurahIntroduction",false);
            startActivity(intent);
            return true;
        }
        else if(R.id.action_download_recitation == itemId) {
            DownloadUtil.downloadSurahAudioRecitation(context, surahNumber);
            return true;
        }
        else if(R.id.action_delete_recitation == itemId) {
            DownloadUtil.deleteSurahAudioRecitation(context, surahNumber);
            return true;
        }
        // Any item not handled above goes to the shared main-menu handler.
        MenuUtil.handleMainMenuClick(context,itemId);
        return true;
    }

    private void showChangeThemesDialog(final Context context) {
        final CharSequence themes[] = Settings.Theme.getDialogOptions(context);
        final AlertDialog.Builder dialog = AyahUtil.getAlertDialog(context);
        dialog.setTitle("Select Theme");
        dialog.setItems(themes, (dialogInterface, which) -> {
            String selected = themes[which].toString();
            // The dialog marks the current theme with a check mark and two spaces. Stripping that
            // prefix gives the bare name kept in preferences.
            selected = selected.replace("\u2713  ", "");
            // Picking the theme already in use does nothing. Any other theme is saved, and the
            // activity restarts at the current surah and ayah so that onCreate applies it.
            if(!PreferenceUtil.getTheme(context).equalsIgnoreCase(selected)) {
                PreferenceUtil.setTheme(context, selected);
                // Restart Activity
                Intent intent = getIntent();
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", ayahNumber.toString());
                forceRestartActivity(intent);
            }
        }).setNegativeButton("Cancel", (dialogInterface, id) -> {});
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in initMediaPlayer.
        mediaPlayer.release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only a return from an AudioActivity started by the recitation item restarts the view.
        // Any other restart keeps the current page.
        if(!audioInitiated) {
            return;
        }
        audioInitiated = false;
        // Expects the stored value in "surah:ayah" form; for example, "2:255" gives surah 2 and
        // ayah 255, and the view reopens there.
        String lastRead = PreferenceUtil.getLastReadAuto(context);
        String[] separated = lastRead.split(":");
        final int lastSurah = Integer.parseInt(separated[0]);
        final int lastAyah = Integer.parseInt(separated[1]);
        final Intent intent = getIntent();
        intent.putExtra("surahNumber", Integer.toString(lastSurah));
        intent.putExtra("ayahNumber", Integer.toString(lastAyah));
        forceRestartActivity(intent);
    }

    private void forceRestartActivity(Intent intent) {
        // Finishing first and then starting the intent replaces this instance, so onCreate runs
        // again with the new extras and preferences.
        finish();
        startActivity(intent);
    }

    private void changeLayout() {
        // The LIST layout preference is saved before the switch, and the current surah and ayah
        // carry over to AyahListActivity.
        PreferenceUtil.setLayout(context, Settings.Layout.LIST.toString());
        Intent intent = new Intent(context, AyahListActivity.class);
        intent.putExtra("surahNumber", surahNumber.toString());
        intent.putExtra("ayahNumber",ayahNumber.toString());
        forceRestartActivity(intent);
    }

    public void toggleFullScreen(View view) {
        // Toolbar visibility serves as the full-screen state. A visible toolbar means normal mode,
        // so this branch hides it, sets the window flag and restyles the tab strip for full
        // screen. The view argument is not read.
        if(toolbar.getVisibility() == Toolbar.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
            AyahUtil.setPagerTabStripStyle(context, pagerTabStrip, true);
        }
        else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
            AyahUtil.setPagerTabStripStyle(context, pagerTabStrip, false);
        }
    }

    private void setFullscreen(boolean enabled) {
        final WindowManager.LayoutParams winParams = window.getAttributes();
        if(enabled) {
            // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as
            // they were. The changed attributes are then applied back to the window.
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else {
            winParams.flags &= ~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(winParams);
    }

    public void showOptions(View view) {
        // Passes a freshly built DTO so the options act on the ayah now shown.
        AyahUtil.showOptions(getDataAdapterDTO());
    }

    private void showGoToAyahDialog(final Context context) {
        final EditText edittext = new EditText(context);
        int placeHolderTextColor = Color.GRAY;
        int textColorId = R.color.colorPrimaryNight;
        if(Settings.Theme.isDarkTheme(context)) {
            textColorId = R.color.white;
        }
        // Three digits bound the input, so values up to 999 can be typed. The real range, 1 to the
        // ayah count, is checked on GO.
        edittext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        edittext.setHint("1-" + selectedSurah.getAyahCount());
        edittext.setHintTextColor(placeHolderTextColor);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        edittext.setTextColor(ContextCompat.getColor(context, textColorId));
        AlertDialog alertDialog = AyahUtil.getAlertDialog(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton("GO", (dialog, which) -> {
                    Integer selectedAyahNumber = Integer.parseInt(edittext.getText().toString());
                    // Out-of-range input shows a toast and opens a new dialog, since this one has
                    // already closed.
                    if(selectedAyahNumber < 1 || selectedAyahNumber > selectedSurah.getAyahCount()) {
                        Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(),
                                Toast.LENGTH_LONG).show();
                        showGoToAyahDialog(context);
                        return;
                    }
                    // Choosing the ayah already shown leaves the pager untouched.
                    if(selectedAyahNumber.equals(ayahNumber)) {
                        return;
                    }
                    ayahNumber = selectedAyahNumber;
                    // Same index formula as loadViewPager: in a 286-ayah surah, ayah 255 maps to
                    // index 31. The resulting page selection also saves the last-read position.
                    int toIndex = ayahCount - ayahNumber;
                    pager.setCurrentItem(toIndex);
                })
                .setCancelable(true)
                .setView(edittext)
                .create();
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // GO stays disabled while the field is empty, so the positive handler only ever
                // parses non-empty text.
                if (s.toString().length() == 0) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        alertDialog.show();
        // AlertDialog buttons exist only after show(), so GO is disabled here. This starts the
        // dialog in the same state the watcher keeps for empty text.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private void showChangeViewModeDialog(Context context) {
        final CharSequence[] viewModes = Settings.ViewMode.getDialogOptions(context);
        final AlertDialog.Builder dialog = AyahUtil.getAlertDialog(context);
        dialog.setTitle("Select View Mode");
        dialog.setItems(viewModes, (dialogInterface, which) -> {
            String selected = viewModes[which].toString();
            // Uses the same check-mark stripping as the theme dialog, and an unchanged choice is
            // ignored.
            selected = selected.replace("\u2713  ", "");
            if(!PreferenceUtil.getViewMode(context).equalsIgnoreCase(selected)) {
                PreferenceUtil.setViewMode(context, selected);
                // Each flag is true only when the chosen name matches that mode's name, ignoring
                // case. The pager is then rebuilt with the new flags without a restart.
                settingsBuilder.setViewModeWithTafseer(Settings.ViewMode.QURAN_AND_TAFSEER.toString().equalsIgnoreCase(selected));
                settingsBuilder.setViewModeWithTranslation(Settings.ViewMode.QURAN_AND_TRANSLATION.toString().equalsIgnoreCase(selected));
                settingsBuilder.setViewModeWithQuran(Settings.ViewMode.QURAN.toString().equalsIgnoreCase(selected));
                loadViewPager();
            }
        }).setNegativeButton("Cancel", (dialogInterface, id) -> {});
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only passes the change to the superclass; nothing is rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    private void showGoToRukuDialog(Context context) {
        // Maps each ruku number of the current surah to an ayah. A surah with a single entry has
        // nothing to jump to, so only a toast is shown.
        Map<Integer, Integer> ruku2AyahNumber = new AyahTextService().getRukuInformation(context, surahNumber);
        int totalRuku = ruku2AyahNumber.size();
        if(totalRuku == 1) {
            Toast.makeText(context, "Current surah has 1 ruku only", Toast.LENGTH_LONG).show();
            return;
        }
        final EditText edittext = new EditText(context);
        int placeHolderTextColor = Color.GRAY;
        int textColorId = R.color.colorPrimaryNight;
        if(Settings.Theme.isDarkTheme(context)) {
            textColorId = R.color.white;
        }
        // Two digits bound the ruku input. The actual range 1..totalRuku is checked on GO.
        edittext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        edittext.setHint("1-" + totalRuku);
        edittext.setHintTextColor(placeHolderTextColor);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        edittext.setTextColor(ContextCompat.getColor(context, textColorId));
        AlertDialog alertDialog = AyahUtil.getAlertDialog(context)
                .setMessage("Enter Ruku Number")
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton("GO", (dialog, which) -> {
                    int selectedRukuNumber = Integer.parseInt(edittext.getText().toString());
                    if(selectedRukuNumber < 1 || selectedRukuNumber > totalRuku) {
                        Toast.makeText(
                                context,
                                "Invalid Input. Please enter ruku number between 1 and " + totalRuku,
                                Toast.LENGTH_LONG).show();
                        showGoToRukuDialog(context);
                        return;
                    }
                    // Ruku 1 starts at ayah 1. For a later ruku, the value stored under the
                    // previous ruku is read as that ruku's last ayah, so the target is one past
                    // it; for example, ruku 3 with 20 stored under key 2 opens ayah 21.
                    if(selectedRukuNumber == 1) {
                        ayahNumber = 1;
                    }
                    else {
                        ayahNumber = ruku2AyahNumber.get(selectedRukuNumber-1);
                        ayahNumber = ayahNumber+1;
                    }
                    // Unlike the ayah dialog there is no same-ayah check, so the pager is
                    // repositioned even when it is already there.
                    int toIndex = ayahCount - ayahNumber;
                    pager.setCurrentItem(toIndex);
                })
                .setCancelable(true)
                .setView(edittext)
                .create();
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Holds a snapshot of display preferences, read once in the constructor and handed to each
     * pager adapter through DataAdapterDTO. Notes visibility, fonts and text colors are fixed for
     * the life of the activity. The view-mode, word-by-word and ruku flags change through setters
     * when menu options toggle them, and a pager rebuild follows each change. Being Serializable,
     * it can be put into a Bundle or an Intent.
     */
    public static class AyahViewSettingsBuilder implements Serializable
    {
        protected boolean viewModeWithTafseer;
        protected boolean viewModeWithTranslation;
        protected boolean viewModeWithQuran;
        protected final boolean showNotes;
        protected final boolean muhammadiFontSelected, qalamFontSelected;
        protected boolean showWords, showRukuInfo;
        protected final int arabicTextColor, translationTextColor, tafseerTextColor;

        public AyahViewSettingsBuilder(Context context) {
            viewModeWithTafseer = Settings.ViewMode.isViewModeWithTafseer(context);
            viewModeWithTranslation = Settings.ViewMode.isViewModeWithTranslation(context);
            viewModeWithQuran = Settings.ViewMode.isViewModeQuran(context);
            showNotes = Settings.AyahShowHide.showNotes(context);
            muhammadiFontSelected = Settings.ArabicFont.isMuhammadiFontSelected(context);
            qalamFontSelected = Settings.ArabicFont.isQalamFontSelected(context);
            showWords = Settings.AyahShowHide.showWords(context);
            showRukuInfo = Settings.AyahShowHide.showRukuInfo(context);
            arabicTextColor = Settings.TextColor.getSelectedArabicTextColor(context);
            // The translation color comes from the selected Urdu text color setting.
            translationTextColor = Settings.TextColor.getSelectedUrduTextColor(context);
            tafseerTextColor = Settings.TextColor.getSelectedTafseerTextColor(context);

        }

        public boolean isViewModeWithTafseer() {
            return viewModeWithTafseer;
        }

        public void setViewModeWithTafseer(boolean viewModeWithTafseer) {
            this.viewModeWithTafseer = viewModeWithTafseer;
        }

        public boolean isViewModeWithQuran() {
            return viewModeWithQuran;
        }

        public void setViewModeWithQuran(boolean viewModeWithQuran) {
            this.viewModeWithQuran = viewModeWithQuran;
        }

        public boolean isViewModeWithTranslation() {
            return viewModeWithTranslation;
        }

        public void setViewModeWithTranslation(boolean viewModeWithTranslation) {
            this.viewModeWithTranslation = viewModeWithTranslation;
        }

        /**
         * Inverts the stored showNotes flag, so callers learn whether notes are hidden.
         */
        public boolean isHideNotes() {
            return !showNotes;
        }

        public boolean isMuhammadiFontSelected() {
            return muhammadiFontSelected;
        }

        public boolean isQalamFontSelected() {
            return qalamFontSelected;
        }

        public boolean isShowWords() {
            return showWords;
        }

        public void setShowWords(boolean showWords) {
            this.showWords = showWords;
        }

        /**
         * Inverts showRukuInfo in the same way.
         */
        public boolean isHideRukuInfo() {
            return !showRukuInfo;
        }

        public void setShowRukuInfo(boolean showRukuInfo) {
            this.showRukuInfo = showRukuInfo;
        }

        public int getArabicTextColor() {
            return arabicTextColor;
        }

        public int getTranslationTextColor() {
            return translationTextColor;
        }

        public int getTafseerTextColor() {
            return tafseerTextColor;
        }
    }
}
