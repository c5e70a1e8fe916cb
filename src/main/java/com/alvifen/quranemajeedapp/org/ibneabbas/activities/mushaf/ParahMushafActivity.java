/*
 * Shows one parah (1–30) in a scroll view, either as Arabic mushaf text with a per-ayah index or
 * as translation text, and can play the Arabic recitation one ayah at a time. onCreate reads the
 * parah number, scroll offset and mode from the intent, then loadAyatText rebuilds the toolbar,
 * text, colour and line spacing. Menu and dialog actions change parahNumber or the mode and call
 * loadAyatText again. Playback walks ayahInfoMap by index from 0, and each completed ayah advances
 * the index and calls playAudio again. stopAudio is the single teardown: it releases the player,
 * dismisses the snackbar and resets the index and the playing flag.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf;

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
import android.view.MenuItem;
import android.view.View;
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
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.CollectionItem;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.CollectionUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;
import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

public class ParahMushafActivity extends AppCompatActivity {

    /**
     * The activity itself, kept as a field so lambdas and helper calls can pass it without
     * qualifying `this`.
     */
    private final Context context = this;
    private TextView textView;
    private final AyahTextService textService = new AyahTextService();
    /**
     * True shows the Arabic mushaf and false the translation. onCreate sets it from whether a
     * "translationMode" extra is present, and the mushaf-switch action flips it.
     */
    private boolean arabicMushaf = true;
    /**
     * -1 marks "no saved offset". Otherwise it holds a pixel offset, for example 420, restored in
     * onCreate and overwritten on every onPause.
     */
    private int scrollY = -1;
    /**
     * Boxed Integer, so the parah bounds are tested with equals(30) and equals(1) rather than ==.
     */
    private Integer parahNumber;
    private ScrollView scrollView;
    private Toolbar toolbar;
    /**
     * Filled only in Arabic mode and nulled in translation mode, which makes validateAudioPlay
     * refuse playback there. Playback reads it with keys 0, 1, 2 … in order.
     */
    private Map<Integer, ParahAyahInfo> ayahInfoMap;

    // Audio playing variables
    private MediaPlayer mediaPlayer;
    /**
     * Key into ayahInfoMap of the ayah now playing. It is reset to 0 both when a session starts
     * and in stopAudio.
     */
    private int ayahIndex = 0;                    // tracks the index
    private int currentPlayingSurah;             // tracks the current playing surah
    private int currentPlayingAyah;             // tracks the current playing ayah
    /**
     * True from initAudioPlayerFields until stopAudio. The play menu item reads it to decide
     * between starting and stopping.
     */
    private boolean playingAudio = false;      // false initially
    /**
     * Created anew for each play session by initSnackbar and reused for every ayah in that
     * session.
     */
    private Snackbar snackbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AyahUtil.setupTheme(context, getWindow(), true);

        setContentView(R.layout.activity_parah_mushaf);

        final Intent intent = getIntent();

        // Falls back to "1" when the extra is missing, so an intent without a parah opens the
        // first parah.
        parahNumber = Integer.parseInt(AyahUtil.getInputParam(intent, "parahNumber", "1"));
        // A "scrollPosition" extra of "420" gives scrollY 420. Without the extra it stays -1, and
        // the "1" default is never used because the extra is checked first.
        scrollY = intent.hasExtra("scrollPosition") ? Integer.parseInt(AyahUtil.getInputParam(intent, "scrollPosition", "1")) : -1;

        scrollView = findViewById(R.id.content_scroll);
        // Only the presence of the extra matters; its value is never read.
        arabicMushaf = !intent.hasExtra("translationMode");
        loadAyatText();
        // Posted so that the scroll runs after the view has taken the newly loaded text, instead
        // of against the layout as it stood before loadAyatText.
        scrollView.post(() -> scrollView.scrollTo(0, scrollY));
    }

    /**
     * Order matters: setContent assigns textView, which setTextColor and setLineSpacing then
     * style, and loadToolbar reads arabicMushaf for the title.
     */
    private void loadAyatText() {
        loadToolbar();
        setContent();
        setTextColor();
        setLineSpacing();
    }

    /**
     * Applies both an extra amount and a multiplier. Arabic fonts other than Muhammadi and Qalam,
     * and translation text when the Urdu setting is off, get no call here.
     */
    private void setLineSpacing() {
        if (arabicMushaf) {
            if (Settings.ArabicFont.isMuhammadiFontSelected(context)) {
                textView.setLineSpacing(1.3f, 1.3f);
            } else if (Settings.ArabicFont.isQalamFontSelected(context)) {
                textView.setLineSpacing(1.1f, 1.1f);
            }
        } else {
            if (Settings.UrduFont.applyLineSpacing(context)) {
                textView.setLineSpacing(1.15f, 1.15f);
            }
        }
    }

    /**
     * The dark theme uses one fixed colour for both modes. In the light theme, the colour the user
     * chose for Arabic or Urdu is applied.
     */
    private void setTextColor() {
        if (Settings.Theme.isDarkTheme(context)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkTheme));
        } else {
            if (arabicMushaf) {
                textView.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
            } else {
                textView.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
            }
        }
    }

    private void setContent() {
        textView = findViewById(R.id.text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Cleared before branching so a translation view never keeps the previous parah's ayah
        // index.
        ayahInfoMap = null;

        if (arabicMushaf) {
            // Arabic mode gets the rendered text and the ayah index from one call. Translation
            // mode gets only HTML text, so it has no index.
            final ParahTextDTO ayahTextByParah = textService.getAyahTextByParah(context, parahNumber);
            ayahInfoMap = ayahTextByParah.getAyahInfoMap();
            textView.setTypeface(Settings.ArabicFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
            TextUtil.setArabicText(context, textView, ayahTextByParah.getContent());

        } else {
            final String ayahTranslationByParah = textService.getAyahTranslationByParah(context, parahNumber);
            textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
            textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
            TextUtil.setHtmlText(textView, ayahTranslationByParah);
        }
    }

    /**
     * The title follows the mode and the subtitle follows the number, for example "Translation" /
     * "Parah No. 7".
     */
    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(arabicMushaf ? "Mushaf" : "Translation");
            actionBar.setSubtitle("Parah No. " + parahNumber);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Public overload taking a View. The view argument is ignored.
     */
    public void toggleFullScreen(final View view) {
        toggleFullScreen();
    }

    /**
     * Toolbar visibility is the only state that decides which way to toggle. The toolbar and the
     * window's fullscreen flag always change together.
     */
    private void toggleFullScreen() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags unchanged.
     */
    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen)
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Audio is stopped before any menu action is handled, so navigation, mode switches and
        // opening other screens never leave a recitation running over changed content. Play while
        // audio is running only stops it.
        boolean wasPlaying = playingAudio;
        // wasPlaying is captured before this call because stopAudio clears playingAudio.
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
            // Next and previous stay within 1–30. From 29, next loads 30; at 30, only a toast is
            // shown.
            if (parahNumber.equals(30)) {
                Toast.makeText(context, "You are reciting last parah", Toast.LENGTH_LONG).show();
                return true;
            }

            parahNumber = parahNumber + 1;
            loadAyatText();
            // Reloading replaces the text, so the view returns to the top of the new parah.
            scrollView.smoothScrollTo(0, 0);
            return true;
        }

        if (R.id.action_previous_surah == id) {
            if (parahNumber.equals(1)) {
                Toast.makeText(context, "You are reciting first parah", Toast.LENGTH_LONG).show();
                return true;
            }

            parahNumber = parahNumber - 1;
            loadAyatText();
            scrollView.smoothScrollTo(0, 0);
            return true;
        }

        if (R.id.action_mushaf_switch == id) {
            arabicMushaf = !arabicMushaf;
            // Pixel offsets differ between Arabic and translation text, so the view goes to the
            // top instead of keeping the old offset.
            scrollView.smoothScrollTo(0, 0);
            loadAyatText();
            return true;
        }

        if (R.id.action_jump == id) {
            showGoToParahDialog(context);
            return true;
        }

        if (R.id.action_tajweed_rules == id) {
            Intent intent = new Intent(context, RulesActivity.class);
            context.startActivity(intent);
            return true;
        }

        if (R.id.action_play_recitation == id) {
            // stopAudio has already run, so validateAudioPlay sees no player and no playing flag.
            // It can only fail here on translation mode or an empty ayah index.
            if (wasPlaying || !validateAudioPlay()) {
                return true;
            }

            initAudioPlayerFields();
            // Passes the snackbar that initSnackbar has just created for this session.
            playAudio(snackbar);
        }

        return true;
    }

    /**
     * Returns true only in Arabic mode with a non-empty ayah index and no active player. Every
     * refusal also calls stopAudio.
     */
    private boolean validateAudioPlay() {
        //check if parah mode is selected (not translation)
        if (!arabicMushaf) {
            Toast.makeText(context, "Audio is available only for Arabic Mushaf", Toast.LENGTH_LONG).show();
            stopAudio();
            return false;
        }

        //audio not playing
        if (!playingAudio && (null == mediaPlayer || !mediaPlayer.isPlaying())) {
            if (null == ayahInfoMap || ayahInfoMap.size() == 0) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                stopAudio();
                return false;
            }
            return true;
        }

        //audio playing
        stopAudio();
        return false;
    }

    private void initAudioPlayerFields() {
        playingAudio = true;
        ayahIndex = 0;
        // Playback starts at key 0. If that key is missing, currentPlayingSurah and
        // currentPlayingAyah keep their earlier values.
        ParahAyahInfo firstAyahInfo = ayahInfoMap.get(0);
        if (null != firstAyahInfo) {
            currentPlayingSurah = firstAyahInfo.getSurahNumber();
            currentPlayingAyah = firstAyahInfo.getAyahNumber();
        }
        // Scrolls to the top because recitation always starts from the first ayah of the parah.
        scrollView.smoothScrollTo(0, 0);
        initSnackbar();

    }

    private void initSnackbar() {
        // Indefinite, so it stays on screen for the whole session until stopAudio or an error
        // dismisses it. Its STOP action is attached in playAudio.
        snackbar = Snackbar.make(findViewById(android.R.id.content), "Buffering Audio...", Snackbar.LENGTH_INDEFINITE);
        int snackbarActionTextColorId = Settings.Theme.isDarkTheme(context) ? R.color.wordByWordArabicDark : R.color.colorPrimary;
        int snackbarActionTextColor = ContextCompat.getColor(context, snackbarActionTextColorId);
        snackbar.setActionTextColor(snackbarActionTextColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ayah_menu_parah_mushaf, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the offset under separate keys for Arabic and translation mode, because their
        // offsets are not comparable.
        scrollY = scrollView.getScrollY();
        if (arabicMushaf) {
            PreferenceUtil.setLastReadParahPositionAuto(this, parahNumber, scrollY);
        } else {
            PreferenceUtil.setLastReadParahTranslationMode(this, parahNumber, scrollY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the recitation and releases the player.
        stopAudio();
    }

    public void showOptions(final View view) {
        // In translation mode a tap only toggles full screen. The bookmark, collection and
        // last-read options exist only for the Arabic view.
        if (!arabicMushaf) {
            toggleFullScreen();
            return;
        }

        final CharSequence[] items = {
                "Save Current Position as Bookmark",
                "Add Current Position to Collection",
                "Set Manual Last Read",
                "Toggle Full Screen",
        };

        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        alertDialog.setTitle("Select Option");

        // set dialog message
        alertDialog.setItems(items, (dialog, index) -> {
            // Dispatches on the label text, so each case must match an entry of items exactly.
            switch (items[index].toString()) {
                case "Save Current Position as Bookmark":
                    // Each saving option stores the parah number with the live scroll offset, not
                    // the cached scrollY field.
                    ParahMushafBookmarksActivity.createBookmark(context, parahNumber, scrollView.getScrollY());
                    break;
                case "Add Current Position to Collection":
                    CollectionItem collectionItem = new CollectionItem();
                    collectionItem.setParahNumber(parahNumber);
                    collectionItem.setParahLocation(scrollView.getScrollY());
                    collectionItem.setType(CollectionUtil.CollectionItemType.PARAH.getTypeNumber());
                    CollectionUtil.handleAddToCollection(context, collectionItem);
                    break;
                case "Set Manual Last Read":
                    PreferenceUtil.setLastReadParahPositionManual(context, parahNumber, scrollView.getScrollY());
                    Toast.makeText(context, "Manual Last Read Updated", Toast.LENGTH_SHORT).show();
                    break;
                case "Toggle Full Screen":
                    toggleFullScreen();
                    break;
                default:
                    break;
            }

        });

        alertDialog.show();
    }

    private void playAudio(Snackbar snackbar) {
        try {
            // Network is required only when this ayah has not been downloaded. Without both, the
            // session ends before any player is created.
            final boolean audioDownloaded = DownloadUtil.isAudioRecitationDownloaded(context, currentPlayingSurah, currentPlayingAyah);

            // if file is not downloaded
            if (!audioDownloaded && !DownloadUtil.isNetworkAvailable(context)) {
                Toast.makeText(context, "You are not connected to Internet. Please connect to Internet to listen to Audio recitation", Toast.LENGTH_LONG).show();
                stopAudio();
                return;
            }

            // Creates the player or resets it to the idle state, which setDataSource requires when
            // the same player is reused for the next ayah.
            initMediaPlayer();

            final String downloadFilePath = DownloadUtil.getRecitationFilePath(context, currentPlayingSurah, currentPlayingAyah);
            final boolean fileDownloaded = DownloadUtil.isFileDownloaded(downloadFilePath);

            // Plays the local file when it exists at the computed path, and otherwise streams from
            // the selected reciter's URL for this surah and ayah.
            final String dataSource = !fileDownloaded ? Settings.Reciter.getRecitationUrl(context, currentPlayingSurah, currentPlayingAyah) : downloadFilePath;
            mediaPlayer.setDataSource(dataSource);

            // Returns without waiting for the audio to load. Playback begins only in the prepared
            // listener below.
            mediaPlayer.prepareAsync();

            View snackbarView = snackbar.getView();
            TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);

            // set snackbar action
            snackbar.setAction("STOP", v -> stopAudio());

            // Local files skip the "Buffering" text, so from the second ayah on the snackbar keeps
            // "Playing Now..." while the next file loads.
            if (!fileDownloaded) {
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

            mediaPlayer.setOnCompletionListener(mp -> {
                // Moves to the next ayah. With three entries, finishing index 2 makes ayahIndex 3,
                // which is not less than 3, so the session ends.
                ayahIndex++;
                if (ayahIndex < ayahInfoMap.size()) {
                    ParahAyahInfo ayahInfo = ayahInfoMap.get(ayahIndex);
                    if (null != ayahInfo) {
                        currentPlayingSurah = ayahInfo.getSurahNumber();
                        currentPlayingAyah = ayahInfo.getAyahNumber();
                    }
                    // The next ayah goes through the full playAudio path again, including the
                    // network check and a player reset.
                    playAudio(snackbar);
                    return;
                }
                snackbar.dismiss();
                stopAudio();
            });

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                snackbar.dismiss();
                stopAudio();
                Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and advance to another ayah.
                return true;
            });

        } catch (Exception e) {
            // Catches failures from setDataSource or prepareAsync and ends the whole session, not
            // only this ayah.
            stopAudio();
            Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
        }

    }

    private void initMediaPlayer() {
        // One player instance is reused across ayat within a session. Only stopAudio releases it.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Can be called repeatedly: with no player it only dismisses the snackbar and resets the index
     * and flag. It is called from menu actions, listeners, error paths and onDestroy.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            // stop() throws IllegalStateException in states such as idle or error. It is ignored
            // so that the release and the resets below still happen.
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // ignore
            }
            mediaPlayer.release();
            // Nulled after release so the next session's initMediaPlayer creates a fresh instance
            // instead of resetting a released one.
            mediaPlayer = null;
        }

        if (snackbar != null) {
            snackbar.dismiss();
        }

        ayahIndex = 0;
        playingAudio = false;
    }

    public void showGoToParahDialog(Context context) {
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);

        final int textColorId = Settings.Theme.isDarkTheme(context) ? R.color.white : R.color.colorPrimaryNight;
        final int textColor = ContextCompat.getColor(context, textColorId);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(context);
        // Input is limited to two digits, so the number entered is at most 99 before the range
        // check below.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(textColor);

        final TextView hint = new TextView(context);
        hint.setText("\n   Enter Parah Number");
        hint.setHint("1-30");
        hint.setTextColor(textColor);

        layout.addView(hint);
        layout.addView(input);

        alertDialog.setView(layout);

        alertDialog.setTitle("Go to Parah");

        alertDialog.setPositiveButton("GO",
                (dialog, which) -> {
                    String value = input.getText().toString().trim();
                    // Empty input falls through to the invalid-input toast. "05" parses to 5 and
                    // is accepted; "31" is rejected.
                    if (!value.equals("")) {
                        int parahNumber = Integer.parseInt(value);
                        if (parahNumber >= 1 && parahNumber <= 30) {
                            // The local variable shadows the field, so `this.` is needed to update
                            // the parah shown.
                            this.parahNumber = parahNumber;
                            // Drops any offset carried in from the intent, so the jumped-to parah
                            // opens at the top.
                            this.scrollY = -1;
                            loadAyatText();
                            scrollView.scrollTo(0, 0);
                            return;
                        }
                    }

                    Toast.makeText(context, "Invalid Input: Enter Parah Number between 1 and 30", Toast.LENGTH_LONG).show();
                    // Invalid input reopens a new, empty dialog, so the user can try again without
                    // reopening it from the menu.
                    showGoToParahDialog(context);
                });

        alertDialog.setNegativeButton("Cancel",
                (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    /**
     * Pairs the parah's rendered Arabic text with its ayah index, which setContent reads. The
     * getters are package-private.
     */
    public static class ParahTextDTO {

        private final String content;
        private final Map<Integer, ParahAyahInfo> ayahInfoMap;

        public ParahTextDTO(final String content, final Map<Integer, ParahAyahInfo> ayahInfoMap) {
            this.content = content;
            this.ayahInfoMap = ayahInfoMap;
        }

        String getContent() {
            return this.content;
        }

        Map<Integer, ParahAyahInfo> getAyahInfoMap() {
            return this.ayahInfoMap;
        }
    }

    /**
     * Immutable surah and ayah numbers that playAudio uses to find the downloaded file or the
     * recitation URL.
     */
    public static class ParahAyahInfo {

        private final int surahNumber;
        private final int ayahNumber;

        public ParahAyahInfo(final int surahNumber, final int ayahNumber) {
            this.surahNumber = surahNumber;
            this.ayahNumber = ayahNumber;
        }

        int getSurahNumber() {
            return this.surahNumber;
        }

        int getAyahNumber() {
            return this.ayahNumber;
        }
    }
}
