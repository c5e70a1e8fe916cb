/*
 * Robolectric tests of recitation playback, download and delete. Each test starts a local stub
 * HTTP server over a temporary folder and points the app at it through the recitation.base.url
 * system property. A create listener stores every new MediaPlayer and its shadow in mediaPlayer
 * and player, so assertions always see the latest one. Clips are registered as CLIP milliseconds
 * long, and step() advances the main looper by that span so the current clip completes. Tests
 * drive the UI from the launched MainActivity: filter the list, tap a row, then start the activity
 * that was launched. A custom shadow makes stop() throw in the states a device rejects, so such a
 * call by the app fails the test.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.audio.AudioActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import recitation.RecitationServer;

/** Recitation: the audio screen, the mushaf players and download / delete, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioTest.DeviceMediaPlayer.class)
public class AudioTest {
    /** As on a device, stop() throws in the idle and error states; Robolectric's own shadow lets it pass. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void _stop() {
            // In the idle or error state stop() throws as on a device; every other state goes to
            // Robolectric's own handling.
            if (getState() == State.IDLE || getState() == State.ERROR) {
                throw new IllegalStateException("stop() in state " + getState());
            }
            super._stop();
        }
    }

    /**
     * Length in ms of every registered clip, and the span step() idles, so one step ends exactly
     * one clip.
     */
    private static final int CLIP = 10000;
    /**
     * Folder as it appears in recitation URLs; the trailing slash lets url() and serve() append
     * the file name directly.
     */
    private static final String ALAFASY = "Alafasy_64kbps/";
    /**
     * Folder of the translation clips, laid out the same way.
     */
    private static final String URDU = "translations/urdu_shamshad_ali_khan_46kbps/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;
    private MediaPlayer mediaPlayer;
    private ShadowMediaPlayer player;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server reads the temporary folder that serve() writes clip files into; the base URL
        // uses the port it reports.
        server = RecitationServer.start(folder.getRoot(), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("recitation.base.url", base);
        // Each new player replaces both fields, so after a release and a fresh start they point at
        // the new one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            mediaPlayer = created;
            player = shadow;
        });
        main = LaunchHelper.launchMain();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so the base-URL setting does not outlive this test's server.
        System.clearProperty("recitation.base.url");
    }

    @Test
    public void playsFromReaderWithControlsAndLastReadFollows() {
        // Registers, as CLIP-long media, each clip this test expects to reach: the bismillah, then
        // the ayat of surah 112 with translations for the first two.
        media(url(ALAFASY, 1, 1), url(ALAFASY, 112, 1), url(URDU, 112, 1), url(ALAFASY, 112, 2), url(URDU, 112, 2), url(ALAFASY, 112, 3), url(ALAFASY, 112, 4));
        AyahViewActivity reader = openReader(112);
        shadowOf(reader).clickMenuItem(R.id.action_play_recitation);
        AudioActivity audio = LaunchHelper.startNext(reader);
        idle();
        // The bismillah clip comes first, streamed from the stub through the base-URL setting.
        assertPlaying(base + ALAFASY + "001001.mp3");
        assertEquals(audio.getString(R.string.playing_now), text(audio, R.id.textInfo));

        click(audio, R.id.buttonPlay);
        assertFalse(mediaPlayer.isPlaying());
        click(audio, R.id.buttonPlay);
        assertTrue(mediaPlayer.isPlaying());
        int position = mediaPlayer.getCurrentPosition();
        click(audio, R.id.buttonFastNext);
        idle();
        // Fast-forward adds 5000 ms, and fast-back takes the same amount off again.
        assertEquals(position + 5000, mediaPlayer.getCurrentPosition());
        click(audio, R.id.buttonFastPrevious);
        idle();
        assertEquals(position, mediaPlayer.getCurrentPosition());

        step();
        assertPlaying(url(ALAFASY, 112, 1));
        step();
        assertPlaying(url(URDU, 112, 1));
        // Next during a translation clip: the next ayah still gets its own translation.
        click(audio, R.id.buttonNext);
        idle();
        assertPlaying(url(ALAFASY, 112, 2));
        step();
        assertPlaying(url(URDU, 112, 2));
        // Last read follows the playing ayah, stored as "surah:ayah".
        assertEquals("112:2", PreferenceUtil.getLastReadAuto(audio));

        // Translation clips off, then repeat once: ayah 3 follows ayah 2 directly and plays twice.
        click(audio, R.id.buttonUrduTranslation);
        step();
        assertPlaying(url(ALAFASY, 112, 3));
        click(audio, R.id.buttonRepeat);
        step();
        assertPlaying(url(ALAFASY, 112, 3));
        // Next during a repeat: the next ayah gets its whole repeat.
        click(audio, R.id.buttonNext);
        idle();
        step();
        assertPlaying(url(ALAFASY, 112, 4));
        // Download or delete from the menu goes on playing.
        shadowOf(audio).clickMenuItem(R.id.action_delete_recitation);
        assertTrue(mediaPlayer.isPlaying());

        click(audio, R.id.buttonPrevious);
        idle();
        assertPlaying(url(ALAFASY, 112, 3));
        click(audio, R.id.buttonNext);
        idle();
        assertPlaying(url(ALAFASY, 112, 4));
        assertEquals("112:4", PreferenceUtil.getLastReadAuto(audio));

        // A playback error releases the player, and play starts again.
        ShadowMediaPlayer failed = player;
        // Simulates a playback error on the current player; the app must release it (END) and
        // leave play enabled.
        failed.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(ShadowMediaPlayer.State.END, failed.getState());
        assertTrue(audio.findViewById(R.id.buttonPlay).isEnabled());
        click(audio, R.id.buttonPlay);
        idle();
        // A new start begins again from the bismillah clip, not from ayah 4.
        assertPlaying(url(ALAFASY, 1, 1));

        // Back in the reader, it reopens at the ayah the recitation reached.
        audio.finish();
        // onRestart is called directly; the reader restarts itself with the ayah reached passed as
        // the string "4".
        reader.onRestart();
        assertEquals("4", shadowOf(reader).getNextStartedActivity().getStringExtra("ayahNumber"));
    }

    @Test
    public void downloadsPlaysOfflineAndDeletes() throws Exception {
        // Files exist on the stub for the bismillah and for ayat 1 to 4 of surah 112, each with
        // its translation.
        serve(ALAFASY, 1, 1);
        for (int ayah = 1; ayah <= 4; ayah++) {
            serve(ALAFASY, 112, ayah);
            serve(URDU, 112, ayah);
        }
        Activity reader = openReader(112);
        shadowOf(reader).clickMenuItem(R.id.action_download_recitation);
        // The start toast shows at once on the main thread; the finish toast comes only after the
        // background task ends.
        assertEquals("Downloading recitation of Surah 112...", ShadowToast.getTextOfLatestToast());
        waitForToast("Recitation of Surah 112 downloaded");
        File files = new File(reader.getFilesDir(), "recitation");
        File bismillah = new File(files, "Alafasy_64kbps/001001.mp3");
        File ayah4 = new File(files, "Alafasy_64kbps/112004.mp3");
        File translation4 = new File(files, "urdu_shamshad_ali_khan_46kbps/112004.mp3");
        // Each local file holds exactly what serve() wrote for its URL, so recitation and
        // translation clips of the same ayah are not mixed up.
        assertEquals("112:4 " + ALAFASY, Files.readString(ayah4.toPath()));
        assertEquals("112:4 " + URDU, Files.readString(translation4.toPath()));
        assertTrue(bismillah.isFile());

        // With no active network, playback can only use local files, so the registered sources are
        // file paths rather than URLs.
        shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        media(bismillah.getPath(), new File(files, "Alafasy_64kbps/112001.mp3").getPath());
        shadowOf(reader).clickMenuItem(R.id.action_play_recitation);
        AudioActivity audio = LaunchHelper.startNext(reader);
        idle();
        assertPlaying(bismillah.getPath());
        step();
        assertPlaying(new File(files, "Alafasy_64kbps/112001.mp3").getPath());

        shadowOf(audio).clickMenuItem(R.id.action_delete_recitation);
        assertFalse(ayah4.exists() || translation4.exists());
        // With the files deleted and no network, Next shows the no-connection toast instead of
        // playing.
        click(audio, R.id.buttonNext);
        assertEquals("You are not connected to Internet. Please connect to Internet to listen to Audio recitation",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surahMissingOnServerReportsFailure() throws Exception {
        // Nothing is served for surah 113, so the download reports failure and no file is kept for
        // its first ayah.
        Activity reader = openReader(113);
        shadowOf(reader).clickMenuItem(R.id.action_download_recitation);
        waitForToast("Download of Surah 113 recitation failed");
        assertFalse(new File(reader.getFilesDir(), "recitation/Alafasy_64kbps/113001.mp3").exists());
    }

    @Test
    public void playsAndStopsInSurahAndParahMushaf() {
        media(url(ALAFASY, 1, 1), url(ALAFASY, 112, 1), url(ALAFASY, 96, 1));
        Activity reader = openReader(112);
        shadowOf(reader).clickMenuItem(R.id.action_read_continuous);
        AyahMushafActivity mushaf = LaunchHelper.startNext(reader);
        shadowOf(mushaf).clickMenuItem(R.id.action_play_recitation);
        idle();
        assertPlaying(url(ALAFASY, 1, 1));
        step();
        assertPlaying(url(ALAFASY, 112, 1));
        // The snackbar action stops playback and releases the player.
        click(mushaf, R.id.snackbar_action);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        tapPlayTwiceThenFail(mushaf);

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        clickRow("30");
        // Built through a controller so the test can drive pause, stop and destroy itself later.
        ActivityController<ParahMushafActivity> controller = Robolectric.buildActivity(ParahMushafActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ParahMushafActivity parah = controller.get();
        shadowOf(parah).clickMenuItem(R.id.action_play_recitation);
        idle();
        assertPlaying(url(ALAFASY, 1, 1));
        step();
        assertPlaying(url(ALAFASY, 96, 1));
        click(parah, R.id.snackbar_action);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        tapPlayTwiceThenFail(parah);

        // Leaving the screen while it plays stops and releases the player.
        shadowOf(parah).clickMenuItem(R.id.action_play_recitation);
        idle();
        assertPlaying(url(ALAFASY, 1, 1));
        // Running the lifecycle to destroy while playing must leave the player released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void readersReleaseTheirPlayerWhenClosed() {
        // One pass per layout: SLIDER opens AyahViewActivity, every other layout AyahListActivity.
        for (Settings.Layout layout : Settings.Layout.values()) {
            PreferenceUtil.setLayout(main, layout.toString());
            clickRow("112");
            Intent intent = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> type = layout == Settings.Layout.SLIDER ? AyahViewActivity.class : AyahListActivity.class;
            ActivityController<? extends Activity> reader = Robolectric.buildActivity(type, intent).setup();
            // Taken before closing, since any later player creation would replace the field.
            ShadowMediaPlayer own = player;
            reader.pause().stop().destroy();
            assertEquals(layout.toString(), ShadowMediaPlayer.State.END, own.getState());
        }
    }

    /** A second tap on play stops the recitation; a playback error releases the player. */
    private void tapPlayTwiceThenFail(Activity mushaf) {
        shadowOf(mushaf).clickMenuItem(R.id.action_play_recitation);
        idle();
        assertPlaying(url(ALAFASY, 1, 1));
        shadowOf(mushaf).clickMenuItem(R.id.action_play_recitation);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());

        // A third tap starts playback again, and the error then has to release this new player
        // too.
        shadowOf(mushaf).clickMenuItem(R.id.action_play_recitation);
        idle();
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    private <T extends Activity> T openReader(int surah) {
        // Returns whatever activity the home screen started for the tapped surah, cast to the
        // caller's type.
        return LaunchHelper.startNext(clickRow(String.valueOf(surah)));
    }

    /** Filters the home screen's shown list by a number and taps the first row. */
    private MainActivity clickRow(String number) {
        ((EditText) main.findViewById(R.id.filter_text)).setText(number);
        // idle lets the filter apply and the list lay out before row 0 is read; with no matching
        // row the holder is null and the test fails.
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return main;
    }

    private String url(String reciter, int surah, int ayah) {
        // Same naming as the app: three-digit surah then three-digit ayah, so 112 and 4 give
        // 112004.mp3.
        return base + reciter + String.format("%03d%03d.mp3", surah, ayah);
    }

    private void serve(String reciter, int surah, int ayah) throws Exception {
        File file = new File(folder.getRoot(), reciter + String.format("%03d%03d.mp3", surah, ayah));
        file.getParentFile().mkdirs();
        // The content names surah, ayah and folder, so a downloaded file shows which URL it came
        // from.
        Files.writeString(file.toPath(), surah + ":" + ayah + " " + reciter);
    }

    private static void media(String... sources) {
        for (String source : sources) {
            // Each source is CLIP ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(CLIP, 0));
        }
    }

    private void assertPlaying(String source) {
        // Compares data sources, so a URL and a local path of the same clip count as different.
        assertEquals(DataSource.toDataSource(source), player.getDataSource());
        assertTrue(mediaPlayer.isPlaying());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays the current clip to its end, so the player moves on to the next. */
    private static void step() {
        // Advances the main looper's clock by one clip length, firing the completion that starts
        // the next clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP));
    }

    /** The download runs on a background thread: idles the main looper until its last toast shows. */
    private static void waitForToast(String text) throws InterruptedException {
        // Up to 500 rounds of 20 ms (about 10 s); the assert after the loop then reports the last
        // toast seen.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
