/*
 * Shows one surah, from a given ayah onward, either as Arabic mushaf text or as its translation,
 * and plays the recitation ayah by ayah. onCreate reads the surah, ayah, scroll position and mode
 * from the intent, then loadAyatText sets the ayah bounds, toolbar, text, colour and line spacing;
 * each menu action that changes the surah or mode updates surahNumber, ayahNumber or arabicMushaf
 * and calls loadAyatText again. Playback chains through shared fields: initAudioPlayerFields seeds
 * them, playAudio prepares one track, and its completion listener advances currentPlayingAyah
 * until surahEndingAyah. stopAudio clears that state, and onPause saves the scroll offset for the
 * current mode.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.SettingsActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.RulesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.SurahMushafBookmarksActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.CollectionItem;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.CollectionUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;
import com.google.android.material.snackbar.Snackbar;

public class AyahMushafActivity extends AppCompatActivity {
    /**
     * Aliases the activity itself, so every helper and dialog here receives this activity as its
     * context.
     */
    private final Context context = this;
    private final AyahTextService textService = new AyahTextService();
    private Toolbar toolbar;
    private Integer surahNumber;
    /**
     * Playback bounds set by setSurahStartingAndEndingAyah: the ayah the screen was opened at, and
     * the surah's ayah count.
     */
    private Integer surahStartingAyah;
    private Integer surahEndingAyah;
    private Integer ayahNumber = 1;
    private boolean arabicMushaf = true;
    /**
     * Stays -1 when the intent has no scrollPosition extra; ScrollView clamps scrollTo, so -1
     * lands at the top.
     */
    private int scrollY = -1;
    private TextView textView;
    private ScrollView scrollView;
    private MediaPlayer mediaPlayer;
    private boolean playingAudio = false;
    /**
     * True means no bismillah track is due before the next ayah track.
     */
    private boolean bismillahPlayed = false;
    /**
     * Ayah whose track is loaded or next to load; stopAudio resets it to surahStartingAyah.
     */
    private Integer currentPlayingAyah;
    private Snackbar snackbar;
    private SurahInfo surahInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AyahUtil.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_ayah_mushaf);
        Intent intent = getIntent();
        // A non-numeric extra makes parseInt throw; a missing one falls back to the given default.
        surahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "surahNumber", "1"));
        ayahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "ayahNumber", "1"));
        scrollY = intent.hasExtra("scrollPosition") ? Integer.parseInt(AyahUtil.getInputParam(intent, "scrollPosition", "-1")) : -1;
        String mushafTypeParam = intent.getStringExtra("type");
        textView = findViewById(R.id.text);
        scrollView = findViewById(R.id.content_scroll);
        arabicMushaf = Settings.Mushaf.isMushafArabic(mushafTypeParam);
        // Having a translationMode extra forces translation mode, whatever its value and whatever
        // the type extra said.
        if (intent.hasExtra("translationMode")) {
            arabicMushaf = false;
        }
        loadAyatText();
        // Posted so the scroll runs after layout, when the text height is known; scrolling earlier
        // would clamp against an empty view.
        scrollView.post(() -> scrollView.scrollTo(0, scrollY));
    }

    private void setSurahStartingAndEndingAyah() {
        surahInfo = textService.getSurahInfoBySurah(context, surahNumber);
        // Playback starts at the ayah the screen was opened with, not always at ayah 1.
        surahStartingAyah = ayahNumber;
        surahEndingAyah = surahInfo.getAyahCount();
    }

    private void loadAyatText() {
        // Must run first, since setContent reads the surahInfo field this call fills.
        setSurahStartingAndEndingAyah();
        loadToolbar();
        setContent();
        setTextColor();
        setLineSpacing();
    }

    private void setLineSpacing() {
        // Only the Muhammadi and Qalam fonts get extra spacing in Arabic mode; any other font
        // keeps the view's current spacing.
        if (arabicMushaf) {
            if (Settings.ArabicFont.isMuhammadiFontSelected(context)) {
                textView.setLineSpacing(1.3f, 1.3f);
            } else if (Settings.ArabicFont.isQalamFontSelected(context)) {
                textView.setLineSpacing(1.1f, 1.1f);
            }
        } else if (Settings.UrduFont.applyLineSpacing(context)) {
            textView.setLineSpacing(1.15f, 1.15f);
        }
    }

    private void setTextColor() {
        // The dark theme overrides the user's chosen Arabic or Urdu text colour.
        if (Settings.Theme.isDarkTheme(context)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkTheme));
        } else if (arabicMushaf) {
            textView.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
        } else {
            textView.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
        }
    }

    private void setContent() {
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        if (arabicMushaf) {
            // Loads text from ayahNumber through the surah's last ayah, so opening at ayah 5 hides
            // ayat 1 to 4.
            String ayahText = textService.getAyahMushafTextBetweenAyahNumbers(context, surahNumber, ayahNumber, surahInfo.getAyahCount(), 1);
            textView.setTypeface(Settings.ArabicFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
            TextUtil.setArabicText(context, textView, ayahText);
        } else {
            String ayahText = textService.getAyahTranslationForMushaf(context, surahNumber, ayahNumber);
            textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
            TextUtil.setHtmlText(textView, ayahText);
        }
    }

    private void loadToolbar() {
        // Fetches the surah info again into a local, separate from the field set just before.
        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Rerun on every reload, so the title follows each mushaf/translation switch.
            actionBar.setTitle(arabicMushaf ? "Mushaf" : "Translation");
            actionBar.setSubtitle(surahInfo.getSurahNumber() + " - " + surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves the same as the private
     * overload.
     */
    public void toggleFullScreen(View view) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (fullscreen) {
            // OR sets only the fullscreen bit and AND with its complement clears only that bit,
            // leaving the window's other flags as they were.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu action first stops playback, so chained playback never continues into a
        // different surah or mode. Play while audio is running only stops it.
        boolean wasPlaying = playingAudio;
        // wasPlaying is read above because this call clears playingAudio; without it, Play could
        // not tell a running recitation from a stopped one.
        stopAudio();
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        if (R.id.action_settings == id) {
            Intent intent = new Intent(context, SettingsActivity.class);
            context.startActivity(intent);
            return true;
        }
        if (R.id.action_next_surah == id) {
            // Surah numbers run 1 to 114; at either end the surah is left unchanged and a toast
            // explains why.
            if (surahNumber.equals(114)) {
                Toast.makeText(context, "You are reciting last surah", Toast.LENGTH_LONG).show();
                return true;
            }
            surahNumber = surahNumber + 1;
            // Reset so the next surah shows and plays from its first ayah, since
            // setSurahStartingAndEndingAyah copies ayahNumber into surahStartingAyah.
            ayahNumber = 1;
            loadAyatText();
            scrollView.smoothScrollTo(0, 0);
            return true;
        }
        if (R.id.action_previous_surah == id) {
            if (surahNumber.equals(1)) {
                Toast.makeText(context, "You are reciting first surah", Toast.LENGTH_LONG).show();
                return true;
            }
            surahNumber = surahNumber - 1;
            ayahNumber = 1;
            loadAyatText();
            scrollView.smoothScrollTo(0, 0);
            return true;
        }
        if (R.id.action_mushaf_switch == id) {
            // The switch keeps surah and ayahNumber, so the other mode opens at the same starting
            // ayah.
            arabicMushaf = !arabicMushaf;
            scrollView.smoothScrollTo(0, 0);
            loadAyatText();
            return true;
        }
        if (R.id.action_jump == id) {
            showGoToSurahDialog(context);
            return true;
        }
        if (R.id.action_play_recitation == id) {
            // After stopAudio above, validateAudioPlay's playing check never passes here, so in
            // effect it only rejects translation mode.
            if (wasPlaying || !validateAudioPlay()) {
                return true;
            }
            // Must come before playAudio, which needs the snackbar and currentPlayingAyah that
            // this sets.
            initAudioPlayerFields();
            scrollView.smoothScrollTo(0, 0);
            playAudio(snackbar);
            return true;
        }
        if (R.id.action_tajweed_rules == id) {
            Intent intent = new Intent(context, RulesActivity.class);
            context.startActivity(intent);
            return true;
        }
        if (R.id.action_download_recitation == id) {
            DownloadUtil.downloadSurahAudioRecitation(context, surahNumber);
            return true;
        }
        if (R.id.action_delete_recitation == id) {
            // Falls through to the shared return, so this action is reported as handled like the
            // others.
            DownloadUtil.deleteSurahAudioRecitation(context, surahNumber);
        }
        return true;
    }

    private void initAudioPlayerFields() {
        playingAudio = true;
        // Surahs 1 and 9 start with the bismillah already counted as played; for surah 2 it is
        // false, so the first track is the bismillah.
        bismillahPlayed = surahNumber.equals(1) || surahNumber.equals(9);
        currentPlayingAyah = surahStartingAyah;
        initSnackbar();
    }

    private void initSnackbar() {
        View contentView = findViewById(android.R.id.content);
        // Indefinite, so it stays until stopAudio, the last ayah's completion or an error
        // dismisses it.
        snackbar = Snackbar.make(contentView, "Buffering Audio...", Snackbar.LENGTH_INDEFINITE);
        int color = ContextCompat.getColor(context, Settings.Theme.isDarkTheme(context) ? R.color.wordByWordArabicDark : R.color.colorPrimary);
        snackbar.setActionTextColor(color);
    }

    private boolean validateAudioPlay() {
        if (!arabicMushaf) {
            Toast.makeText(context, "Audio is available only for Arabic Mushaf", Toast.LENGTH_LONG).show();
            playingAudio = false;
            return false;
        }
        // Besides rejecting, a running playback is stopped, so a second Play press acts as Stop.
        if (playingAudio || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            stopAudio();
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ayah_menu_mushaf, menu); // actions to appbar
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
        // Read after stopAudio; the offset is saved under the Arabic or the translation last-read
        // slot, matching the mode shown.
        scrollY = scrollView.getScrollY();
        if (arabicMushaf) {
            PreferenceUtil.setLastReadMushafPositionAuto(context, surahNumber, scrollY);
        } else {
            PreferenceUtil.setLastReadSurahTranslationMode(context, surahNumber, scrollY);
        }
    }

    private void initMediaPlayer() {
        // A reused player is reset to idle, as setDataSource is only allowed there; after
        // stopAudio the field is null and a new player is made.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void playAudio(Snackbar snackbar) {
        try {
            // The downloaded check uses the current ayah even when the bismillah track will be
            // played instead.
            if (DownloadUtil.isAudioRecitationDownloaded(context, surahNumber, currentPlayingAyah)
                    || DownloadUtil.isNetworkAvailable(context)) {
                initMediaPlayer();
                boolean playBismillah = isPlayBismillah();
                String dataSource;
                boolean downloaded;
                if (playBismillah) {
                    // The bismillah is played from the recording of surah 1, ayah 1, local file
                    // first, otherwise the reciter URL.
                    String audioFilePath = DownloadUtil.getRecitationFilePath(context, 1, 1);
                    downloaded = DownloadUtil.isFileDownloaded(audioFilePath);
                    if (!downloaded) {
                        dataSource = Settings.Reciter.getRecitationUrl(context, 1, 1);
                    } else {
                        dataSource = audioFilePath;
                    }
                    mediaPlayer.setDataSource(dataSource);
                } else {
                    String audioFilePath = DownloadUtil.getRecitationFilePath(context, surahNumber, currentPlayingAyah);
                    downloaded = DownloadUtil.isFileDownloaded(audioFilePath);
                    if (!downloaded) {
                        dataSource = Settings.Reciter.getRecitationUrl(context, surahNumber, currentPlayingAyah);
                    } else {
                        dataSource = audioFilePath;
                    }
                    mediaPlayer.setDataSource(dataSource);
                }
                mediaPlayer.prepareAsync();
                TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.setAction("STOP", v -> stopAudio());
                // For a downloaded file the text is left as it was, for example "Playing Now..."
                // from the previous ayah.
                if (!downloaded) {
                    snackbarText.setText("Buffering Audio...");
                }
                snackbar.show();
                mediaPlayer.setOnPreparedListener(mp -> {
                    try {
                        snackbarText.setText("Playing Now...");
                        mp.start();
                    } catch (Exception e) {
                        snackbar.dismiss();
                        Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
                    }
                });
                // Chains the tracks: for a surah of 7 ayat opened at ayah 1, the bismillah plays
                // first, then ayat 1 to 7; after 7 the counter reaches 8, which exceeds
                // surahEndingAyah, so playback stops. Each step reuses the same player through
                // initMediaPlayer's reset.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (!bismillahPlayed) {
                        bismillahPlayed = true;
                        playAudio(snackbar);
                        return;
                    }
                    currentPlayingAyah++;
                    if (currentPlayingAyah <= surahEndingAyah) {
                        playAudio(snackbar);
                    } else {
                        snackbar.dismiss();
                        stopAudio();
                    }
                });
                // Returning true marks the error as handled, so the completion listener does not
                // also fire and start the next ayah.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    snackbar.dismiss();
                    stopAudio();
                    Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
                    return true;
                });
            } else {
                Toast.makeText(context, "You are not connected to Internet. Please connect to Internet to listen to Audio recitation", Toast.LENGTH_LONG).show();
                stopAudio();
            }
        } catch (Exception e) {
            stopAudio();
            Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only before the bismillah track has played, and never for surahs 1 and 9.
     */
    private boolean isPlayBismillah() {
        return !surahNumber.equals(1)
                && !surahNumber.equals(9) && !bismillahPlayed;
    }

    /**
     * Resets all playback state, so the next play starts again from surahStartingAyah with the
     * bismillah not yet played. stop() throws in the idle and error states; that is ignored, and
     * the player is released and nulled all the same, so initMediaPlayer() then creates a new one.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // With these resets, the next Play starts again from surahStartingAyah, with the bismillah
        // pending.
        currentPlayingAyah = surahStartingAyah;
        playingAudio = false;
        bismillahPlayed = false;
    }

    public void showGoToSurahDialog(Context context) {
        // Reached from the jump menu item, which has already stopped any playback before this
        // runs.
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);

        int textColorId = Settings.Theme.isDarkTheme(context) ? R.color.white : R.color.colorPrimaryNight;
        int textColor = ContextCompat.getColor(context, textColorId);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(context);
        // Digits only, at most three, so parseInt below gets at most a three-digit number with no
        // sign; the range check then rejects 0 or 999.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(textColor);

        TextView hint = new TextView(context);
        hint.setText("\n   Enter Surah Number");
        hint.setHint("1-114");
        hint.setTextColor(textColor);

        layout.addView(hint);
        layout.addView(input);
        alertDialog.setView(layout);

        alertDialog.setTitle("Go to Surah");
        alertDialog.setPositiveButton("GO", (dialog, which) -> {
            String value = input.getText().toString().trim();
            if (value.equals("")) {
                Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                // An empty or out-of-range entry shows a toast and reopens a fresh dialog,
                // repeating until a valid number or Cancel.
                showGoToSurahDialog(context);
            } else {
                int surahNumber = Integer.parseInt(value);
                if (surahNumber >= 1 && surahNumber <= 114) {
                    AyahMushafActivity.this.surahNumber = surahNumber;
                    // Jumping always opens the chosen surah at its first ayah, top of the scroll.
                    ayahNumber = 1;
                    loadAyatText();
                    scrollView.scrollTo(0, 0);
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showGoToSurahDialog(context);
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    public void showOptions(View view) {
        // In translation mode there are no options; a tap only toggles full screen.
        if (!arabicMushaf) {
            toggleFullScreen();
            return;
        }
        CharSequence[] options = {"Save Current Position as Bookmark", "Add Current Position to Collection", "Set Manual Last Read", "Toggle Full Screen"};
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, (dialog, which) -> {
            String option = options[which].toString();
            // Matches on the label text, so each case string must equal its entry in options
            // exactly.
            switch (option) {
                case "Save Current Position as Bookmark":
                    // Bookmarks store the pixel scroll offset, not an ayah number, so they point
                    // to a place in this layout and text size.
                    SurahMushafBookmarksActivity.createBookmark(context, surahNumber, scrollView.getScrollY());
                    break;
                case "Add Current Position to Collection":
                    addToCollection();
                    break;
                case "Set Manual Last Read":
                    // Unlike the automatic position saved in onPause, this manual slot changes
                    // only when chosen here.
                    PreferenceUtil.setLastReadMushafPositionManual(AyahMushafActivity.this, surahNumber, scrollView.getScrollY());
                    Toast.makeText(context, "Manual Last Read Updated", Toast.LENGTH_SHORT).show();
                    break;
                case "Toggle Full Screen":
                    toggleFullScreen();
                    break;
            }

        });
        alertDialog.show();
    }

    private void addToCollection() {
        CollectionItem collectionItem = new CollectionItem();
        collectionItem.setSurahNumber(surahNumber);
        // The location saved is the pixel scroll offset, the same measure as bookmarks and
        // last-read positions.
        collectionItem.setSurahLocation(scrollView.getScrollY());
        collectionItem.setType(CollectionUtil.CollectionItemType.SURAH.getTypeNumber());
        CollectionUtil.handleAddToCollection(context, collectionItem);
    }

    private void toggleFullScreen() {
        // Same toggle as the public overload: the toolbar's visibility decides the direction, so
        // the two always stay in step.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }
}
