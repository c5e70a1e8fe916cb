/*
 * Shows one ayah at a time with its Arabic text, translation, optional tafseer, ruku info and
 * word-by-word translation, and plays that ayah's audio. onCreate reads the intent extras, caches
 * style settings, binds views and listeners, loads the ayah text and then calls playAudio.
 * playAudio prepares a MediaPlayer from a downloaded file or a streaming URL. Its completion
 * listener drives the sequence: repeat the ayah up to the saved repeat count, play the translation
 * audio once, play the bismillah before a surah's first recitation, then move to the next ayah or
 * surah. The flags bismillahPlayed, translationPlayed, preparingAudio, playingAudio and
 * repeatPlayCount are shared by the buttons and the player callbacks, and stopAudio releases the
 * player whenever the activity pauses.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.audio;

import static com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings.Reciter.getRecitationUrl;
import static com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings.Reciter.getTranslationUrl;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil.setupTheme;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil.showWordByWordTranslation;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil.getRecitationFilePath;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil.getTranslationFilePath;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil.isPlayTranslation;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil.isEmpty;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil.setArabicText;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil.setTafseer;
import static com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil.setTranslation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil.WordSettings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.io.IOException;

/**
 * Implements the seek bar listener so that dragging the bar seeks the player; only
 * onProgressChanged does any work.
 */
public class AudioActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private final Context context = this;
    /**
     * Null whenever nothing is loaded. initMediaPlayer creates it lazily and stopAudio releases it
     * and sets it back to null, which is why most handlers check it for null first.
     */
    private MediaPlayer mediaPlayer;
    private final AyahTextService ayahTextService = new AyahTextService();
    /**
     * Created while the activity is constructed, so it posts to the main thread; updateSeekBar
     * uses it to schedule a refresh every second.
     */
    private final Handler seekBarHandler = new Handler();

    private TextView infoText;
    private TextView currentTime;
    private TextView totalTime;
    private SeekBar seekBar;
    private ImageButton buttonNext;
    private ImageButton buttonPrevious;
    private ImageButton buttonForward;
    private ImageButton buttonRewind;
    private ImageButton buttonRepeat;
    private TextView repeatText;
    private ImageButton buttonTranslation;
    private ImageButton buttonPlay;
    private Toolbar toolbar;
    private Ayah ayah;
    private int surahNumber;
    private int ayahNumber;
    private SurahInfo selectedSurah;
    private TextView ayahTextView;
    private TextView ayahWordsTextView;
    private CardView wordsCardView;
    private CardView startCardView;
    private CardView tafseerCardView;
    private TextView rukuInfoTextView;
    private TextView translationTextView;
    private TextView tafseerTextView;
    /**
     * Taken from the intent. When false, the translation button is hidden and seeking jumps 10
     * seconds instead of 5.
     */
    private boolean playRecitation;
    /**
     * Set to true by initAudioPlayerFields and to false by initStyles and stopAudio. Pause, rewind
     * and forward act only while it is true.
     */
    private boolean playingAudio;
    /**
     * Counts how many extra plays of the current ayah have run; every ayah change resets it to 0.
     */
    private int repeatPlayCount = 0;
    /**
     * Jump size in milliseconds for the forward and rewind buttons.
     */
    private int seekTime;
    private Integer arabicTextColor;
    private Integer urduTextColor;
    private Typeface arabicFont;
    private Typeface urduFont;
    private Typeface alQalamFont;
    private Integer arabicFontSize;
    private Integer urduFontSize;
    private boolean showRukuInfo;
    private boolean applyLineSpacing;
    private boolean muhammadiFontSelected;
    private boolean qalamFontSelected;
    private View separatorView;
    private boolean viewModeTafseer;
    /**
     * True from the start of playAudio until the player is prepared or stopped. While it is set,
     * the play button only shows a toast and user drags on the seek bar are ignored.
     */
    private boolean preparingAudio = false;
    private boolean showWords;
    /**
     * When true, the activity finishes after the first completion that is not a repeat, and the
     * next and previous buttons are hidden.
     */
    private boolean exitOnComplete;
    /**
     * Ensures the translation audio plays only once per ayah, after the recitation and its
     * repeats.
     */
    private boolean translationPlayed = false;
    /**
     * False means a bismillah is still due before the next recitation; isPlayBismillah also
     * excludes surahs 1 and 9.
     */
    private boolean bismillahPlayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the theme before setContentView so that the inflated layout and theme attribute
        // lookups use it.
        setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_audio);
        loadToolbar();
        // Must run before initViewComponents, because initTranslationButton reads playRecitation
        // and hideButtonsForExitOnComplete reads exitOnComplete.
        setInputParams();
        initViewComponents();
        updateAyahText();
        // Runs after initViewComponents because initStyles sets playingAudio to false, and this
        // call sets it back to true.
        initAudioPlayerFields();
        playAudio(infoText, playRecitation, false);
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void initAudioPlayerFields() {
        playingAudio = true;
        // No bismillah is needed for surahs 1 and 9 or in exit-on-complete mode. In every other
        // surah the first playback is the bismillah, whatever the starting ayah: starting at surah
        // 2, ayah 5 plays the bismillah and then ayah 5.
        bismillahPlayed = (surahNumber == 1 || surahNumber == 9) || exitOnComplete;
    }

    /**
     * Any failure while loading or rendering the ayah shows a toast and closes the activity.
     */
    private void updateAyahText() {
        try {
            adjustSurahAndAyahNumber();
            ayah = ayahTextService.getAyah(context, surahNumber, ayahNumber);

            setAyahText();
            setTranslationAndTafseer();
            setRukuInfo();
            setStartCard();
            setWordByWord();

            setTextLineSpacing();
            // Stores the current position as the last read each time the displayed ayah changes.
            saveLastRead();
        } catch (Exception e) {
            Toast.makeText(context, "Some unknown error occured", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void adjustSurahAndAyahNumber() {
        // An out-of-range surah falls back to surah 1, and selectedSurah is reloaded to match.
        // Otherwise selectedSurah must already have been loaded by setInputParams or by a surah
        // change.
        if (surahNumber < 1 || surahNumber > 114) {
            surahNumber = 1;
            selectedSurah = ayahTextService.getSurahInfoBySurah(context, 1);
        }

        // Checks the ayah against the current surah's ayah count; for example, ayah 0 or any ayah
        // past the count becomes 1.
        if (ayahNumber < 1 || ayahNumber > selectedSurah.getAyahCount()) {
            ayahNumber = 1;
        }
    }

    private void saveLastRead() {
        PreferenceUtil.setLastReadAuto(context, surahNumber, ayahNumber);
    }

    private void setInputParams() {
        Intent intent = getIntent();
        // Missing extras default to surah 1, ayah 1, recitation mode, and no exit on completion.
        surahNumber = intent.getIntExtra("surahNumber", 1);
        ayahNumber = intent.getIntExtra("ayahNumber", 1);
        playRecitation = intent.getBooleanExtra("playRecitation", true);
        exitOnComplete = intent.getBooleanExtra("exitOnComplete", false);
        selectedSurah = ayahTextService.getSurahInfoBySurah(context, surahNumber);
        // 5000 ms when playing recitation, otherwise 10000 ms.
        seekTime = playRecitation ? 5000 : 10000;
    }

    /**
     * Reads the colours, fonts, sizes and show/hide switches once. The view setup methods apply
     * these cached values rather than reading the settings again.
     */
    private void initStyles() {
        arabicTextColor = Settings.TextColor.getSelectedArabicTextColor(context);
        urduTextColor = Settings.TextColor.getSelectedUrduTextColor(context);
        arabicFont = Settings.ArabicFont.getSelectedFont(context);
        urduFont = Settings.UrduFont.getSelectedFont(context);
        arabicFontSize = PreferenceUtil.getArabicTextFontSize(context);
        urduFontSize = PreferenceUtil.getUrduTextFontSize(context);
        alQalamFont = Settings.ArabicFont.ALQALAM.getFont(context);
        showRukuInfo = Settings.AyahShowHide.showRukuInfo(context);
        showWords = Settings.AyahShowHide.showWords(context);
        applyLineSpacing = Settings.UrduFont.applyLineSpacing(context);
        muhammadiFontSelected = Settings.ArabicFont.isMuhammadiFontSelected(context);
        qalamFontSelected = Settings.ArabicFont.isQalamFontSelected(context);
        viewModeTafseer = Settings.ViewMode.isViewModeWithTafseer(context);
        playingAudio = false;
    }

    private void initViewComponents() {
        initStyles();
        initTextComponents();
        initAudioControls();
        addNextAyahChangeListener();
        addPreviousAyahChangeListener();
        addForwardButtonListerner();
        addRewindButtonListerner();
        addRepeatButtonListener();
        addTranslationButtonListener();
        addPlayButtonListerner();
        hideButtonsForExitOnComplete();
    }

    private void hideButtonsForExitOnComplete() {
        if (exitOnComplete) {
            buttonNext.setVisibility(View.GONE);
            buttonPrevious.setVisibility(View.GONE);
        }
    }

    private void addPlayButtonListerner() {
        // Has three outcomes: ignore the tap while buffering, pause a playing player, or resume or
        // restart playback.
        buttonPlay.setOnClickListener((View v) -> {
            if (preparingAudio) {
                Toast.makeText(context, "Buffering Audio...", Toast.LENGTH_SHORT).show();
                return;
            }

            if (playingAudio && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                buttonPlay.setImageResource(R.drawable.ic_play);
                return;
            }

            // A paused player resumes. updateSeekBar is called again because its one-second chain
            // stops once the player is no longer playing.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                updateSeekBar();
                buttonPlay.setImageResource(R.drawable.ic_pause);
            } else {
                initAudioPlayerFields();
                playAudio(infoText, playRecitation, false);
            }
        });
    }

    private void addRepeatButtonListener() {
        buttonRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty repeat label fails to parse and leaves 0, which means repeat is off.
                int repeatValue = 0;
                try {
                    repeatValue = Integer.parseInt(repeatText.getText().toString());
                } catch (Exception ignored) {
                }

                // Cycles the repeat count: off -> 1 -> 3 -> 5 -> off
                switch (repeatValue) {
                    case 0 -> setRepeatValue(1);
                    case 1 -> setRepeatValue(3);
                    case 3 -> setRepeatValue(5);
                    // Any value other than 0, 1, 3 or 5 matches no case and changes nothing.
                    case 5 -> {
                        repeatText.setText("");
                        setRepeatTint(R.color.separator);
                        PreferenceUtil.setRepeatCount(context, 0);
                    }
                }
            }

            private void setRepeatValue(Integer value) {
                repeatText.setText("" + value);
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, resourceId holds the colour resource behind the
                // theme's icon_color. That colour is the tint for "on", and the separator colour
                // is the tint for "off".
                getTheme().resolveAttribute(R.attr.icon_color, typedValue, true);
                setRepeatTint(typedValue.resourceId);
                PreferenceUtil.setRepeatCount(context, value);
            }

            private void setRepeatTint(int colorRes) {
                ImageViewCompat.setImageTintList(buttonRepeat,
                        ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
            }
        });
    }

    private void addTranslationButtonListener() {
        buttonTranslation.setOnClickListener(v -> {
            // Turning the translation on also re-applies the text styles and reloads the ayah
            // text. In both cases the button tint is refreshed afterwards.
            if (PreferenceUtil.isPlayTranslation(context)) {
                PreferenceUtil.setPlayTranslation(context, false);
                Toast.makeText(context, "Play Translation: OFF", Toast.LENGTH_SHORT).show();
            } else {
                PreferenceUtil.setPlayTranslation(context, true);
                initTextComponents();
                updateAyahText();
                Toast.makeText(context, "Play Translation: ON", Toast.LENGTH_SHORT).show();
            }
            initTranslationButton();
        });
    }

    /**
     * Looks up the text views and applies the cached fonts, colours and sizes. The one-argument
     * setTextSize treats the size as sp. This runs at startup and again when the translation is
     * switched on.
     */
    private void initTextComponents() {
        ayahTextView = findViewById(R.id.ayah_text);
        ayahTextView.setTypeface(arabicFont);
        ayahTextView.setTextSize(arabicFontSize);
        ayahTextView.setTextColor(arabicTextColor);

        ayahWordsTextView = findViewById(R.id.ayah_words);
        wordsCardView = findViewById(R.id.words_card_view);

        startCardView = findViewById(R.id.start_card);

        tafseerCardView = findViewById(R.id.tafseer_card_view);

        rukuInfoTextView = findViewById(R.id.ruku_info_text);
        separatorView = findViewById(R.id.ruku_info_text_separator);

        translationTextView = findViewById(R.id.ayah_translation);
        translationTextView.setTextColor(urduTextColor);
        translationTextView.setTypeface(urduFont);
        translationTextView.setTextSize(urduFontSize);

        tafseerTextView = findViewById(R.id.ayah_tafseer);
        tafseerTextView.setTextColor(urduTextColor);
        tafseerTextView.setTypeface(urduFont);
        tafseerTextView.setTextSize(urduFontSize);

        TextView startTextView = findViewById(R.id.start_text);
        startTextView.setTypeface(arabicFont);
        startTextView.setTextSize(arabicFontSize);
        startTextView.setTextColor(arabicTextColor);

        translationTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void initAudioControls() {
        buttonNext = findViewById(R.id.buttonNext);
        buttonPrevious = findViewById(R.id.buttonPrevious);
        buttonForward = findViewById(R.id.buttonFastNext);
        buttonRewind = findViewById(R.id.buttonFastPrevious);
        buttonRepeat = findViewById(R.id.buttonRepeat);
        buttonTranslation = findViewById(R.id.buttonUrduTranslation);
        buttonPlay = findViewById(R.id.buttonPlay);
        seekBar = findViewById(R.id.playerSeekBar);
        currentTime = findViewById(R.id.textCurrentTime);
        totalTime = findViewById(R.id.textTotalTime);
        infoText = findViewById(R.id.textInfo);

        // Must run after buttonRepeat and buttonTranslation are found above, because both methods
        // set tints on them.
        initRepeatButton();
        initTranslationButton();

        seekBar.setOnSeekBarChangeListener(this);
    }

    private void initTranslationButton() {
        // The translation button appears only in recitation mode. It is tinted with icon_color
        // when playing the translation is enabled and with the separator colour when it is not.
        if (playRecitation) {
            buttonTranslation.setVisibility(View.VISIBLE);
            boolean playTranslation = PreferenceUtil.isPlayTranslation(context);
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.icon_color, typedValue, true);

            if (playTranslation) {
                ImageViewCompat.setImageTintList(buttonTranslation,
                        ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId)));
            } else {
                ImageViewCompat.setImageTintList(buttonTranslation,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.separator)));
            }
        } else {
            buttonTranslation.setVisibility(View.GONE);
        }
    }

    private void initRepeatButton() {
        repeatText = findViewById(R.id.textRepeat);

        // Clears the repeat progress and shows the saved repeat count; a count of 0 shows an empty
        // label and the inactive tint.
        repeatPlayCount = 0;
        int repeatCount = PreferenceUtil.getRepeatCount(context);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.icon_color, typedValue, true);
        if (repeatCount > 0) {
            repeatText.setText(String.valueOf(repeatCount));
            ImageViewCompat.setImageTintList(buttonRepeat,
                    ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId)));
        } else {
            repeatText.setText("");
            ImageViewCompat.setImageTintList(buttonRepeat,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.separator)));
        }
    }

    private void addRewindButtonListerner() {
        buttonRewind.setOnClickListener(v -> {
            // Works only while audio is actually playing, so a paused player is not moved.
            if (playingAudio && mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Check if we can go back by seekTime from the current position
                if (currentPosition - seekTime >= 0) {
                    // Move audio back by seekTime from current position
                    mediaPlayer.seekTo(currentPosition - seekTime);
                } else {
                    // Otherwise move to the beginning of the audio
                    mediaPlayer.seekTo(0);
                }
            }
        });
    }

    /**
     * Example: at 58000 ms of a 60000 ms track with a 5000 ms step, 63000 exceeds the duration, so
     * the position is clamped to 60000.
     */
    private void addForwardButtonListerner() {
        buttonForward.setOnClickListener(v -> {
            if (playingAudio && mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Check if we can skip ahead by seekTime from the current position
                if (currentPosition + seekTime <= mediaPlayer.getDuration()) {
                    // Move audio ahead by seekTime from current position
                    mediaPlayer.seekTo(currentPosition + seekTime);
                } else {
                    // Otherwise move to the end of the audio
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        });
    }

    private void addPreviousAyahChangeListener() {
        // Steps back only within the current surah; from ayah 1 it just shows a toast.
        buttonPrevious.setOnClickListener(v -> {
            if (ayahNumber == 1) {
                Toast.makeText(context, "Viewing first ayah of Surah", Toast.LENGTH_LONG).show();
                return;
            }

            ayahNumber--;
            repeatPlayCount = 0;
            translationPlayed = false;
            // playAudio then calls initMediaPlayer, which resets the current player, so the ayah
            // that was playing is dropped without a separate stop.
            resetTimeAndPlayButton(true);
            updateAyahText();
            playAudio(infoText, playRecitation, false);
        });
    }

    /**
     * Pass false to keep the total time, as the repeat path does, since the same track is
     * replayed.
     */
    private void resetTimeAndPlayButton(boolean resetTotalTime) {
        currentTime.setText(R.string.zero_time);
        if (resetTotalTime) {
            totalTime.setText(R.string.zero_time);
        }
        buttonPlay.setImageResource(R.drawable.ic_play);
    }

    private void addNextAyahChangeListener() {
        buttonNext.setOnClickListener((View v) -> {
            // At the last ayah, moves to ayah 1 of the next surah unless this is surah 114.
            if (ayahNumber == selectedSurah.getAyahCount()) {
                if (surahNumber == 114) {
                    Toast.makeText(context, "Viewing last Surah", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    ayahNumber = 1;
                    surahNumber++;
                    selectedSurah = ayahTextService.getSurahInfoBySurah(context, surahNumber);
                    // Leaves the bismillah pending for the new surah, except for surah 9.
                    bismillahPlayed = (surahNumber == 9);
                }
            } else {
                ayahNumber++;
                // Skipping forward inside a surah cancels a pending bismillah.
                if (!bismillahPlayed) {
                    bismillahPlayed = true;
                }
            }

            repeatPlayCount = 0;
            translationPlayed = false;
            resetTimeAndPlayButton(true);
            updateAyahText();
            playAudio(infoText, playRecitation, false);
        });
    }

    private void setTranslationAndTafseer() {
        // Tafseer mode uses the full translation and shows the tafseer card only when the tafseer
        // text is not empty. The other mode uses the simple translation and always hides the card.
        if (viewModeTafseer) {
            setTranslation(context, null, ayah.getTranslation(), translationTextView);
            String tafseer = ayah.getTafseer();
            if (isEmpty(tafseer)) {
                tafseerCardView.setVisibility(View.GONE);
            } else {
                tafseerCardView.setVisibility(View.VISIBLE);
                setTafseer(context, null, tafseer, tafseerTextView);
            }
        } else {
            setTranslation(context, null, ayah.getSimpleTranslation(), translationTextView);
            tafseerCardView.setVisibility(View.GONE);
        }
    }

    private void setAyahText() {
        setArabicText(context, ayahTextView, ayah.getAyahText(context));
    }


    private void setTextLineSpacing() {
        // setLineSpacing takes an extra spacing in pixels and a multiplier; both are raised here
        // for the chosen fonts.
        if (applyLineSpacing) {
            translationTextView.setLineSpacing(1.15f, 1.15f);
            tafseerTextView.setLineSpacing(1.15f, 1.15f);
        }
        if (muhammadiFontSelected) {
            ayahTextView.setLineSpacing(1.3f, 1.3f);
        } else if (qalamFontSelected) {
            ayahTextView.setLineSpacing(1.1f, 1.1f);
        }
    }

    private void setStartCard() {
        // Uses the same surah rule as the bismillah: the card shows on ayah 1 of every surah
        // except 1 and 9.
        if ((surahNumber != 1) && (surahNumber != 9) && (ayahNumber == 1)) {
            startCardView.setVisibility(View.VISIBLE);
        } else {
            startCardView.setVisibility(View.GONE);
        }
    }

    private void setWordByWord() {
        // Hides both the card and the text view when word-by-word display is off.
        if (!showWords) {
            wordsCardView.setVisibility(View.GONE);
            ayahWordsTextView.setVisibility(View.GONE);
            return;
        }

        WordSettings wordSettings = new WordSettings(context);
        wordSettings.setVariables(ayahWordsTextView, ayah.getWords());
        showWordByWordTranslation(wordSettings);
    }

    private void setRukuInfo() {
        // When shown, the visibility is left as it is. The text is sized 9 below the Urdu size, so
        // an Urdu size of 22 gives 13.
        if (showRukuInfo) {
            rukuInfoTextView.setText(ayah.getAyahInfo());
            rukuInfoTextView.setTypeface(alQalamFont);
            rukuInfoTextView.setTextSize(urduFontSize - 9);
        } else {
            rukuInfoTextView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pauses playback while the menu action runs and resumes it afterwards; the home action
        // finishes the activity instead.
        boolean toResume = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            toResume = true;
        }

        int id = item.getItemId();

        if (android.R.id.home == id) {
            this.finish();
            return true;
        }

        if (R.id.action_download_recitation == id) {
            DownloadUtil.downloadSurahAudioRecitation(context, surahNumber);
        } else if (R.id.action_delete_recitation == id) {
            DownloadUtil.deleteSurahAudioRecitation(context, surahNumber);
        }

        if (toResume) {
            mediaPlayer.start();
        }
        return true;
    }

    /**
     * Clears every playback flag, including bismillahPlayed, and disables forward, rewind and the
     * seek bar.
     */
    private void stopAudio() {
        playingAudio = false;
        bismillahPlayed = false;
        preparingAudio = false;

        buttonPlay.setImageResource(R.drawable.ic_play);
        changeButtonsEnabledState(false);
        // Play stays enabled, so that a tap starts the recitation again.
        buttonPlay.setEnabled(true);

        if (mediaPlayer != null) {
            // stop() can throw if the player never reached a prepared state; the exception is
            // ignored so that release still runs.
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private String getAudioFilePath(boolean translation) {
        return translation ? getTranslationFilePath(context, surahNumber, ayahNumber)
                : getRecitationFilePath(context, surahNumber, ayahNumber);
    }

    /**
     * Reusing the player calls reset(), which returns it to the idle state so a new data source
     * can be set while another track is loaded.
     */
    private void initMediaPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Some unknown error occured", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private boolean isPlayBismillah() {
        return (surahNumber != 1) && (surahNumber != 9) && !bismillahPlayed;
    }

    /**
     * A downloaded file is used first; otherwise the recitation or translation URL for the current
     * ayah is streamed.
     */
    private void setMediaPlayerDataSource(boolean translation, String filePath, boolean downloaded) throws IOException {
        if (downloaded) {
            mediaPlayer.setDataSource(filePath);
        } else if (translation) {
            mediaPlayer.setDataSource(getTranslationUrl(context, surahNumber, ayahNumber));
        } else {
            mediaPlayer.setDataSource(getRecitationUrl(context, surahNumber, ayahNumber));
        }
    }

    /**
     * The infoText and playRecitation parameters shadow the fields. Callers pass either the field
     * itself or true.
     */
    private void playAudio(TextView infoText, boolean playRecitation, boolean translation) {
        try {
            preparingAudio = true;
            String filePath = getAudioFilePath(translation);
            // With no path for this ayah, only a toast is shown and the player is left as it was.
            if (isEmpty(filePath)) {
                Toast.makeText(context, "Audio is not available", Toast.LENGTH_LONG).show();
                preparingAudio = false;
                return;
            }

            boolean downloaded = DownloadUtil.isFileDownloaded(filePath);
            // When the audio is neither downloaded nor reachable over the network, playback is
            // stopped completely.
            if (!downloaded && !DownloadUtil.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        "You are not connected to Internet. Please connect to Internet to listen to Audio recitation",
                        Toast.LENGTH_LONG).show();
                stopAudio();
                return;
            }

            initMediaPlayer();
            // Controls stay disabled until onPrepared enables them again.
            changeButtonsEnabledState(false);

            // Evaluated once per call and captured by the completion listener, so that listener
            // knows whether its track was the bismillah.
            boolean playBismillah = isPlayBismillah();

            if (playBismillah && !translation) {
                // Bismillah is the recitation of the first ayah of the first surah
                filePath = getRecitationFilePath(context, 1, 1);
                downloaded = DownloadUtil.isFileDownloaded(filePath);
                // Like other recitations, the bismillah prefers the downloaded file and otherwise
                // streams.
                mediaPlayer.setDataSource(downloaded ? filePath : getRecitationUrl(context, 1, 1));
            } else {
                setMediaPlayerDataSource(translation, filePath, downloaded);
            }

            // Player callbacks arrive through the main thread's message loop, so they cannot run
            // before this method returns and the listeners below are registered.
            mediaPlayer.prepareAsync();

            // Only streamed audio shows the buffering text; a local file keeps the old label until
            // it is prepared.
            if (!downloaded) {
                infoText.setText("Buffering Audio...");
            }

            mediaPlayer.setOnPreparedListener(mp -> {
                try {
                    preparingAudio = false;
                    infoText.setText(R.string.playing_now);
                    mp.start();
                    changeButtonsEnabledState(true);
                    buttonPlay.setImageResource(R.drawable.ic_pause);
                    // The seek bar range is the track length in milliseconds, which matches what
                    // getCurrentPosition and seekTo use.
                    seekBar.setMax(mp.getDuration());
                    totalTime.setText(createTimerLabel(mp.getDuration()));
                    updateSeekBar();
                } catch (Exception e) {
                    stopAudio();
                    Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    int repeatCount = PreferenceUtil.getRepeatCount(context);
                    // The bismillah is never repeated. Example with a repeat count of 3: the ayah
                    // plays 4 times while repeatPlayCount climbs to 3. The translation then plays,
                    // and it is not repeated because the count is already at 3.
                    boolean playRepeat = (repeatCount > 0) && (repeatPlayCount < repeatCount) && !playBismillah;
                    // On a repeat, only the current time resets and the total time is kept.
                    resetTimeAndPlayButton(!playRepeat);

                    if (playRepeat) {
                        mp.seekTo(0);
                        seekBar.setProgress(0);
                        mp.start();
                        buttonPlay.setImageResource(R.drawable.ic_pause);
                        repeatPlayCount++;
                    } else if (exitOnComplete) {
                        finish();
                    } else if (playRecitation && !playBismillah && isPlayTranslation(context) && !translationPlayed) {
                        playAudio(infoText, true, true);
                        translationPlayed = true;
                    } else {
                        // Ends the cycle for this ayah, so the repeat count and translation flag
                        // start fresh for whatever plays next.
                        repeatPlayCount = 0;
                        translationPlayed = false;
                        // The bismillah has just finished, so the current ayah's own recitation
                        // plays next without changing the ayah number.
                        if (!bismillahPlayed) {
                            bismillahPlayed = true;
                            playAudio(infoText, playRecitation, false);
                        } else {
                            ayahNumber++;
                            if (ayahNumber <= selectedSurah.getAyahCount()) {
                                updateAyahText();
                                playAudio(infoText, playRecitation, false);
                            } else if (surahNumber != 114) {
                                startNextSurahAudio();
                            } else {
                                // After the last ayah of surah 114, the display returns to ayah 1
                                // of that surah and playback stops.
                                ayahNumber = 1;
                                bismillahPlayed = false;
                                updateAyahText();
                                stopAudio();
                            }
                        }
                    }
                }

                // Advances surahs the same way the next button does, including keeping the
                // bismillah pending except in surah 9.
                private void startNextSurahAudio() {
                    surahNumber++;
                    ayahNumber = 1;
                    selectedSurah = ayahTextService.getSurahInfoBySurah(context, surahNumber);
                    bismillahPlayed = (surahNumber == 9);
                    updateAyahText();
                    playAudio(infoText, playRecitation, false);
                }
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopAudio();
                Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
                return true;
            });
        } catch (Exception e) {
            // Also catches IOException thrown by setDataSource.
            stopAudio();
            Toast.makeText(context, "Some error occured while playing audio", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Next, previous, repeat and translation buttons are not affected and stay usable during
     * buffering.
     */
    private void changeButtonsEnabledState(boolean enabled) {
        buttonPlay.setEnabled(enabled);
        buttonForward.setEnabled(enabled);
        buttonRewind.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * Whole seconds are formatted as elapsed time; for example, 75500 ms becomes 75 seconds and is
     * shown as 01:15.
     */
    private String createTimerLabel(int millis) {
        int sec = millis / 1000;
        return DateUtils.formatElapsedTime(sec);
    }

    /**
     * Reschedules itself every 1000 ms only while the player is playing, so the chain ends on
     * pause, completion or stop and must be restarted after a resume.
     */
    private void updateSeekBar() {
        if (mediaPlayer != null) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());

            if (mediaPlayer.isPlaying()) {
                Runnable mediaRunnable = () -> {
                    updateSeekBar();
                    if (mediaPlayer != null) {
                        currentTime.setText(createTimerLabel(mediaPlayer.getCurrentPosition()));
                    }
                };
                seekBarHandler.postDelayed(mediaRunnable, 1000);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Only user drags are applied, and only while a prepared player is actively playing;
            // any exception from seekTo is ignored.
            if (fromUser && !preparingAudio && mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(progress);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the player. Playback does not resume automatically; the play
        // button builds a new one.
        stopAudio();
    }

    public void toggleFullScreen(View view) {
        // The toolbar's visibility serves as the fullscreen state; both are switched together.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            // Sets or clears only the fullscreen bit and leaves the other window flags unchanged.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables play, forward, rewind and the seek bar even without a player; those handlers
        // check mediaPlayer for null.
        changeButtonsEnabledState(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose download and delete items onOptionsItemSelected handles for the
        // current surah.
        getMenuInflater().inflate(R.menu.audio_menu, menu);
        return true;
    }
}
