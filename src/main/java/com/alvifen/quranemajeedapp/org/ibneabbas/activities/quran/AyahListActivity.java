/*
 * Shows one surah as a scrolling list of ayat and routes the toolbar menu actions around it.
 * onCreate reads the surah, ayah and optional query from the launching intent, builds the toolbar
 * and list, then loads the surah's ayat and notes from the text services and hands them, with the
 * current settings, to a new AyahListAdapter. The fields surahNumber and ayahNumber hold the
 * shared position: onOptionsItemSelected and onPause first read it back from the first visible
 * row, store it as the last-read position, and pass it on to other screens or to a restarted copy
 * of this one. Theme, surah and layout changes, and returning from recitation, all work by
 * finishing this activity and starting a new intent, so everything read in onCreate is applied
 * afresh.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.audio.AudioActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NoteHeadingsViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.AyahListAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahQueryDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.NotesTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.MenuUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.ShareUtil;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AyahListActivity extends AppCompatActivity
{
    private final Context context = this;
    private final AyahTextService textService = new AyahTextService();
    private final NotesTextService notesTextService = new NotesTextService();

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private Toolbar toolbar;
    private Window window;

    /**
     * Current position. surahNumber decides what is loaded, and ayahNumber is the list target that
     * updateAyahNumber keeps in step with the first visible row.
     */
    private Integer surahNumber;
    private Integer ayahNumber;
    /**
     * Optional search query from the caller. It stays null when the intent has no queryDTO extra
     * and is forwarded unchanged to the adapter.
     */
    private AyahQueryDTO queryDTO;

    private SurahInfo selectedSurah;
    private List<Ayah> ayahList;
    /**
     * Notes returned by NotesTextService for the loaded surah. They are reloaded together with
     * ayahList whenever loadDataAdapter runs.
     */
    private Map<Integer, Note> notesMap;

    private AyahUtil.WordSettings wordSettings;
    /**
     * Shared with every adapter built by getDataAdapterDTO. The menu and view-mode handlers change
     * its flags before reloading, so each new adapter sees the latest choices.
     */
    private AyahListSettingsBuilder settingsBuilder;

    /**
     * Set only when recitation is started from the menu. onRestart uses it to tell a return from
     * AudioActivity apart from any other return; menu clicks and list rebuilds clear it.
     */
    private boolean audioInitiated = false;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.window = getWindow();

        // Runs before setContentView, so whatever setupTheme applies to the context and window is
        // in place when the layout inflates. Restarting the activity is how a changed theme
        // reaches this call.
        AyahUtil.setupTheme(context, window, true);
        setContentView(R.layout.activity_ayah_list);

        // Must come first, because the list load and the scroll below both read surahNumber and
        // ayahNumber.
        initInputParams();
        initToolbar();
        initMediaPlayer();

        // Creates the layout manager and the settings objects that loadDataAdapter then uses
        // through updateRecyclerView.
        initRecyclerView();
        loadDataAdapter();
        AyahUtil.showHelpText(context);
    }

    private void initMediaPlayer()
    {
        // Reuses an existing player by resetting it rather than creating a second one. onDestroy
        // releases it.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void initInputParams()
    {
        Intent myIntent = getIntent();
        if (myIntent != null)
        {
            String surah = myIntent.getStringExtra("surahNumber");
            String ayah = myIntent.getStringExtra("ayahNumber");
            // Extras arrive as strings, and a missing one defaults to "1". For example, an intent
            // with only surahNumber "2" opens surah 2 at ayah 1.
            this.surahNumber = Integer.parseInt(surah == null ? "1" : surah);
            this.ayahNumber = Integer.parseInt(ayah == null ? "1" : ayah);
            // Looked up once per launch. The go-to-ayah dialog later takes its valid range from
            // this object's ayah count.
            this.selectedSurah = textService.getSurahInfoBySurah(context, surahNumber);
            if (myIntent.hasExtra("queryDTO"))
                this.queryDTO = (AyahQueryDTO) myIntent.getSerializableExtra("queryDTO");
        }
    }

    private void loadDataAdapter()
    {
        // Fetches fresh ayat and notes for the current surah. It is used when a setting changes
        // what rows contain, whereas the tajweed toggle only rebuilds the adapter over the
        // existing lists.
        this.ayahList = textService.getAyahListBySurah(context, surahNumber);
        this.notesMap = notesTextService.getCompleteNotesBySurah(context, surahNumber);
        updateRecyclerView();
    }

    private void initRecyclerView()
    {
        this.settingsBuilder = new AyahListSettingsBuilder(context);
        this.wordSettings = new AyahUtil.WordSettings(context);
        this.recyclerView = findViewById(R.id.ayah_recycler_view);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    private void updateRecyclerView()
    {
        // The scroll is requested before the new adapter is attached. LinearLayoutManager keeps it
        // as a pending position and applies it on the next layout pass.
        updateScrollPosition();
        RecyclerView.Adapter adapter = new AyahListAdapter(getDataAdapterDTO());
        this.recyclerView.setAdapter(adapter);
        // Any list rebuild clears the recitation flag, so onRestart skips its reload afterwards.
        this.audioInitiated = false;
    }

    private DataAdapterDTO getDataAdapterDTO()
    {
        // Builds a fresh snapshot of the current fields on each call. playingAudio is always false
        // here, and settingsBuilder is passed as the same shared object.
        return new DataAdapterDTO.Builder().context(context)
                .toolbar(toolbar)
                .window(window)
                .ayahList(ayahList)
                .notesMap(notesMap)
                .queryDTO(queryDTO)
                .surahNumber(surahNumber)
                .playingAudio(false)
                .ayahNumber(ayahNumber)
                .wordSettings(wordSettings)
                .ayahListSettings(settingsBuilder)
                .build();
    }

    private void updateScrollPosition()
    {
        // Converts an ayah number to a list position. Ayah 1 is always position 0. Surahs 1 and 9
        // use ayahNumber - 1, and every other surah uses ayahNumber itself. For example, surah 2
        // ayah 5 scrolls to position 5, while surah 9 ayah 5 scrolls to position 4.
        // updateAyahNumber applies the inverse.
        this.layoutManager.scrollToPosition(ayahNumber.equals(1) ? 0 :
                (surahNumber.equals(9) || surahNumber.equals(1)) ? ayahNumber - 1 : ayahNumber);
    }

    private void initToolbar()
    {
        this.toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title is hidden, and the up arrow is handled as android.R.id.home in
            // onOptionsItemSelected, which finishes this screen.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.ayah_menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu action first records the visible ayah, so the handlers below and the screens
        // they start use where the reader actually is rather than where the list was opened.
        updateAyahNumber();
        this.audioInitiated = false;
        int id = item.getItemId();
        if (android.R.id.home == id)
        {
            finish();
            return true;
        } else if (R.id.action_goto_ayah == id)
        {
            showGoToAyahDialog(context);
            return true;
        } else if (R.id.action_surah_introduction == id)
        {
            Intent intent = new Intent(context, AyahIntroActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            context.startActivity(intent);
        } else if (R.id.action_select_view_mode == id)
        {
            showChangeViewModeDialog(context);
            return true;
        } else if (R.id.action_go_to_next_surah == id)
        {
            // 114 is the last surah, so the next-surah action stops there with a toast instead of
            // launching.
            if (surahNumber.equals(114))
            {
                Toast.makeText(context, "You are viewing last surah", Toast.LENGTH_LONG).show();
                return true;
            }
            Intent intent = new Intent(context, AyahListActivity.class);
            // Increments the field itself before building the extra. For example, surah 2 becomes
            // 3, and the new activity opens surah 3 at ayah 1 without the current queryDTO.
            intent.putExtra("surahNumber", (surahNumber = surahNumber + 1).toString());
            intent.putExtra("ayahNumber", "1");
            forceRestartActivity(intent);
            return true;
        } else if (R.id.action_read_continuous == id)
        {
            Intent intent = new Intent(context, AyahMushafActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", "1");
            intent.putExtra("type", Settings.Mushaf.QURAN_SURAH.toString());
            startActivity(intent);
            return true;
        } else if (R.id.action_translation_mode == id)
        {
            Intent intent = new Intent(context, AyahMushafActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", "1");
            intent.putExtra("type", Settings.Mushaf.TRANSLATION_SURAH.toString());
            startActivity(intent);
            return true;
        } else if (R.id.action_share_multiple == id)
        {
            ShareUtil.shareMultipleAyat(this, this.selectedSurah);
            return true;
        } else if (R.id.action_goto_ruku == id)
        {
            showGoToRukuDialog(context);
            return true;
        } else if (R.id.search_surah == id)
        {
            Intent intent = new Intent(context, AyahSearchActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            startActivity(intent);
            return true;
        } else if (R.id.notes_manager == id)
        {
            Intent intent = new Intent(context, NoteHeadingsViewActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            startActivity(intent);
            return true;
        } else if (R.id.action_change_layout == id)
        {
            // changeLayout switches to AyahViewActivity, so the toast names the slider layout that
            // was just stored.
            changeLayout();
            Toast.makeText(context, "Changed to " + Settings.Layout.SLIDER + " layout", Toast.LENGTH_LONG).show();
            return true;
        } else if (R.id.action_change_ruku_parah_info == id)
        {
            PreferenceUtil.changeRukuInfoPreference(context);
            // Reads the preference back after toggling it, so the snackbar and the settings flag
            // reflect the stored value rather than an assumed flip.
            boolean isShown = Settings.AyahShowHide.showRukuInfo(context);
            Snackbar.make(findViewById(android.R.id.content), isShown ? "Ruku/Parah Info Visible Now" : "Ruku/Parah Info Hidden",
                    Snackbar.LENGTH_LONG).show();
            this.settingsBuilder.setShowRukuInfo(isShown);
            loadDataAdapter();
            return true;
        } else if (R.id.action_change_tajweed == id)
        {
            // Only the adapter is rebuilt here, with no reload from the services. Tajweed is read
            // from the preference rather than from settingsBuilder.
            PreferenceUtil.changeTajweedPreference(context);
            Snackbar.make(findViewById(android.R.id.content),
                    Settings.AyahShowHide.showTajweed(context) ? "Tajweed Shown Now" : "Tajweed Hidden Now",
                    Snackbar.LENGTH_LONG).show();
            updateRecyclerView();
            return true;
        } else if (R.id.action_change_words == id)
        {
            PreferenceUtil.changeWordsPreference(context);
            boolean isShown = Settings.AyahShowHide.showWords(context);
            Snackbar.make(findViewById(android.R.id.content),
                    isShown ? "Word by Word Translation Shown Now" : "Word by Word Translation Hidden Now",
                    Snackbar.LENGTH_LONG).show();
            this.settingsBuilder.setShowWords(isShown);
            loadDataAdapter();
            return true;
        } else if (R.id.action_change_theme == id)
        {
            showChangeThemesDialog(context);
            return true;
        } else if (R.id.action_play_recitation == id)
        {
            // Set just before AudioActivity starts, so that when this screen is restarted,
            // onRestart reopens the list at the last-read position stored in preferences.
            this.audioInitiated = true;
            Intent launchAudioActivity = new Intent(context, AudioActivity.class);
            launchAudioActivity.putExtra("surahNumber",  surahNumber);
            launchAudioActivity.putExtra("ayahNumber", ayahNumber);
            launchAudioActivity.putExtra("playRecitation", true);
            launchAudioActivity.putExtra("exitOnComplete", false);
            launchAudioActivity.putExtra("playSurahIntroduction", false);
            startActivity(launchAudioActivity);
            return true;
        } else if (R.id.action_download_recitation == id)
        {
            DownloadUtil.downloadSurahAudioRecitation(context, surahNumber);
            return true;
        } else if (R.id.action_delete_recitation == id)
        {
            DownloadUtil.deleteSurahAudioRecitation(context, surahNumber);
            return true;
        }
        // Any id not handled above, including the surah introduction item after it starts
        // AyahIntroActivity, is passed to the shared main-menu handler.
        MenuUtil.handleMainMenuClick(context, id);
        return true;
    }

    private void showChangeThemesDialog(Context context)
    {
        final CharSequence[] items = Settings.Theme.getDialogOptions(context);
        AlertDialog.Builder alertBuilder = AyahUtil.getAlertDialog(context);
        alertBuilder.setTitle("Select Theme");
        alertBuilder.setItems(items, (dialogInterface, item) ->
        {
            // Options come from getDialogOptions and may carry a check-mark prefix. It is stripped
            // so that the text can be compared with and stored as the plain theme name.
            String theme = items[item].toString().replace("✓  ", "");
            if (!PreferenceUtil.getTheme(context).equalsIgnoreCase(theme))
            {
                PreferenceUtil.setTheme(context, theme);
                Intent intent = getIntent();
                intent.putExtra("surahNumber", surahNumber.toString());
                intent.putExtra("ayahNumber", ayahNumber.toString());
                // The activity restarts only when the theme actually changes. Reusing getIntent
                // keeps any other extras, such as queryDTO, while updating the position.
                forceRestartActivity(intent);
            }
        }).setNegativeButton("Cancel", (dialog, id) ->
        {

        });

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private void showChangeViewModeDialog(Context context)
    {
        final CharSequence[] items = Settings.ViewMode.getDialogOptions(context);
        AlertDialog.Builder alertBuilder = AyahUtil.getAlertDialog(context);
        alertBuilder.setTitle("Select View Mode");
        alertBuilder.setItems(items, (dialogInterface, item) ->
        {
            String viewMode = items[item].toString().replace("✓  ", "");
            if (!PreferenceUtil.getViewMode(context).equalsIgnoreCase(viewMode))
            {
                PreferenceUtil.setViewMode(context, viewMode);
                // The three view-mode flags are set from one chosen string. At most one matches,
                // so choosing QURAN_AND_TAFSEER, for example, sets tafseer true and the other two
                // false before the reload.
                this.settingsBuilder.setViewModeWithTafseer(Settings.ViewMode.QURAN_AND_TAFSEER.toString().equalsIgnoreCase(viewMode));
                this.settingsBuilder.setViewModeWithTranslation(Settings.ViewMode.QURAN_AND_TRANSLATION.toString().equalsIgnoreCase(viewMode));
                this.settingsBuilder.setViewModeWithQuran(Settings.ViewMode.QURAN.toString().equalsIgnoreCase(viewMode));
                loadDataAdapter();
            }
        }).setNegativeButton("Cancel", (dialog, id) ->
        {

        });

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Returns from screens other than the recitation started in onOptionsItemSelected leave
        // the list as it was.
        if (!this.audioInitiated)
            return;
        this.audioInitiated = false;

        // The preference is stored as "surah:ayah" by setLastReadAuto. For example, "3:10" reopens
        // surah 3 at ayah 10.
        String[] lastStopAuto = PreferenceUtil.getLastReadAuto(context).split(":");
        int lastSurah = Integer.parseInt(lastStopAuto[0]);
        int lastAyah = Integer.parseInt(lastStopAuto[1]);

        Intent intent = getIntent();
        intent.putExtra("surahNumber", Integer.toString(lastSurah));
        intent.putExtra("ayahNumber", Integer.toString(lastAyah));
        forceRestartActivity(intent);
    }

    private void forceRestartActivity(Intent intent)
    {
        // finish comes before startActivity, so the old instance leaves the back stack and the new
        // one runs onCreate again with the given extras.
        finish();
        startActivity(intent);
    }

    private void changeLayout()
    {
        // The layout choice is stored before switching, so it persists beyond this launch of
        // AyahViewActivity. The current surah and ayah are carried over.
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER + "");
        Intent intent = new Intent(context, AyahViewActivity.class);
        intent.putExtra("surahNumber", surahNumber.toString());
        intent.putExtra("ayahNumber", ayahNumber.toString());
        forceRestartActivity(intent);
    }

    private void updateAyahNumber()
    {
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null)
        {
            // Inverse of updateScrollPosition. Surahs 1 and 9 add one to the first visible
            // position, and other surahs use the position unchanged. For example, position 4 in
            // surah 9 gives ayah 5, and position 5 in surah 2 gives ayah 5.
            this.ayahNumber = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (this.surahNumber.equals(1) || this.surahNumber.equals(9))
                this.ayahNumber = this.ayahNumber + 1;
        }
        // Saved even when the list is not ready, using the ayahNumber already held.
        PreferenceUtil.setLastReadAuto(context, this.surahNumber, this.ayahNumber);
    }

    private void showGoToAyahDialog(Context context)
    {
        EditText editText = new EditText(context);
        int textColor = getDialogTextColor(context);
        // Three digits are enough for any ayah number, and the hint shows the valid range taken
        // from selectedSurah.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        editText.setHint("1-" + selectedSurah.getAyahCount());
        editText.setHintTextColor(Color.GRAY);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(textColor);
        AlertDialog dialog = AyahUtil.getAlertDialog(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialogInterface, id) ->
                {
                    Integer ayah = Integer.parseInt(editText.getText().toString());
                    // Only a number inside 1 to the surah's ayah count moves the list, and
                    // choosing the ayah already held does nothing. Anything else shows a toast and
                    // opens a fresh dialog.
                    if (ayah >= 1 && ayah <= selectedSurah.getAyahCount())
                    {
                        if (!ayah.equals(ayahNumber))
                        {
                            ayahNumber = ayah;
                            updateRecyclerView();
                        }
                    } else
                    {
                        Toast.makeText(context,
                                "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(),
                                Toast.LENGTH_LONG).show();
                        // The invalid-input path calls this method again, building a new EditText
                        // and dialog, so the typed value is not kept.
                        showGoToAyahDialog(context);
                    }
                }).setCancelable(true).setView(editText).create();

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // The GO button stays disabled while the field is empty, so the positive handler
                // is never reached with empty text.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
        });
        dialog.show();
        // AlertDialog creates its buttons during show, so the initial disable has to come after
        // show; before it, getButton has no button to return.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private int getDialogTextColor(Context context)
    {
        // Dark themes get white text, and other themes get colorPrimaryNight, so typed input stays
        // readable against the dialog background.
        return ContextCompat.getColor(context, Settings.Theme.isDarkTheme(context) ? R.color.white : R.color.colorPrimaryNight);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Records the visible position whenever the screen leaves the foreground, including when
        // another activity is started from the menu.
        updateAyahNumber();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the player that initMediaPlayer created or reset.
        mediaPlayer.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    private void showGoToRukuDialog(Context context)
    {
        Map<Integer, Integer> rukuInformation = new AyahTextService().getRukuInformation(context, surahNumber);
        // The number of entries in the ruku map is treated as the surah's ruku count, and a count
        // of 1 leaves nothing to choose.
        int totalRuku = rukuInformation.size();
        if (totalRuku == 1)
        {
            Toast.makeText(context, "Current surah has 1 ruku only", Toast.LENGTH_LONG).show();
            return;
        }
        EditText editText = new EditText(context);
        // Two digits are allowed for a ruku number, and the hint shows the range computed from the
        // map.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setHint("1-" + totalRuku);
        editText.setHintTextColor(Color.GRAY);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(getDialogTextColor(context));
        AlertDialog dialog = AyahUtil.getAlertDialog(context)
                .setMessage("Enter Ruku Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialogInterface, id) ->
                {
                    int inputRukuNumber = Integer.parseInt(editText.getText().toString());
                    if (inputRukuNumber < 1 || inputRukuNumber > totalRuku)
                    {
                        Toast.makeText(context, "Invalid Input. Please enter ruku number between 1 and " + totalRuku,
                                Toast.LENGTH_LONG).show();
                        showGoToRukuDialog(context);
                    } else
                    {
                        // Ruku 1 always starts at ayah 1. For any other ruku, the value stored
                        // under the previous ruku number plus one is used. For example, if key 2
                        // maps to 12, ruku 3 starts at ayah 13.
                        ayahNumber = (inputRukuNumber == 1) ? 1 : rukuInformation.get(inputRukuNumber - 1) + 1;
                        updateRecyclerView();
                    }
                }).setCancelable(true).setView(editText).create();

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
        });
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Extends the list-view settings with two fonts resolved once, when the activity builds it.
     * Changing the selected Arabic font therefore takes effect only after a new instance is
     * created.
     */
    public static class AyahListSettingsBuilder extends AyahViewActivity.AyahViewSettingsBuilder implements Serializable
    {
        private final Typeface arabicFont, montserratFont;

        public AyahListSettingsBuilder(Context context)
        {
            super(context);
            // Uses whichever Arabic font the settings currently select. The English font is always
            // Montserrat.
            this.arabicFont = Settings.ArabicFont.getSelectedFont(context);
            this.montserratFont = Settings.EnglishFont.MONTSERRAT.getFont(context);
        }

        public Typeface getArabicFont()
        {
            return arabicFont;
        }

        public Typeface getMontserratFont()
        {
            return montserratFont;
        }
    }
}
