/*
 * Maps each recitation or translation clip URL to a local file, and downloads or deletes the clips
 * of a surah. Settings.Reciter supplies the URL for a surah and ayah. getLocalPath derives the
 * local path from that URL alone, so the path changes with whatever URL the settings give.
 * downloadSurahAudioRecitation builds an ordered URL-to-path map on the calling thread and hands
 * it to DownloadTask. The task fetches, in the background, each clip whose file is not yet
 * present, then reports success or failure by toast. isFileDownloaded is the presence test shared
 * by the task and isAudioRecitationDownloaded.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Recitation files: the local copy of each clip keeps the reciter folder and file name of its
 * URL (files/recitation/<reciter>/<SSS><AAA>.mp3), so one reciter's files are never played for
 * another.
 */
public class DownloadUtil {

    /**
     * Zero-pads to three digits with the US locale, so the digits stay ASCII whatever the device
     * locale: 7 gives "007", 112 gives "112", and a value above 999 keeps all its digits.
     */
    public static String getFormattedNumberForAudio(Integer number) {
        return String.format(Locale.US, "%03d", number);
    }

    public static String getRecitationFilePath(Context context, Integer surahNumber, Integer ayahNumber) {
        return getLocalPath(context, Settings.Reciter.getRecitationUrl(context, surahNumber, ayahNumber));
    }

    public static String getTranslationFilePath(Context context, Integer surahNumber, Integer ayahNumber) {
        return getLocalPath(context, Settings.Reciter.getTranslationUrl(context, surahNumber, ayahNumber));
    }

    /**
     * Only the URL's path is used, so the host and any query are dropped. The last folder and the
     * file name are kept: a path ending /a/b/112004.mp3 gives recitation/b/112004.mp3 under the
     * app's files directory.
     */
    private static String getLocalPath(Context context, String url) {
        File remote = new File(URI.create(url).getPath());
        File folder = new File(new File(context.getFilesDir(), "recitation"), remote.getParentFile().getName());
        return new File(folder, remote.getName()).getPath();
    }

    /**
     * isFile is false both for a missing path and for a directory.
     */
    public static boolean isFileDownloaded(String filePath) {
        return new File(filePath).isFile();
    }

    public static boolean isAudioRecitationDownloaded(Context context, Integer surahNumber, Integer ayahNumber) {
        return isFileDownloaded(getRecitationFilePath(context, surahNumber, ayahNumber));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; then, as with no active network, the result is false.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fetches, in the background, every clip the player uses for the surah: each ayah's
     * recitation and translation, and the bismillah clip (surah 1, ayah 1) for surahs other than
     * 1 and 9.
     */
    public static void downloadSurahAudioRecitation(Context context, Integer surahNumber) {
        // The application context is passed on, so the background task and its toasts hold no
        // reference to the calling screen.
        Context appContext = context.getApplicationContext();
        // A LinkedHashMap keeps insertion order. The bismillah clip is fetched first, then each
        // ayah's recitation before its translation. A URL met twice keeps a single entry.
        Map<String, String> clips = new LinkedHashMap<>();
        // Surah 1 gets its first ayah from the loop below, and surah 9 gets no bismillah clip at
        // all.
        if (surahNumber != 1 && surahNumber != 9) {
            clips.put(Settings.Reciter.getRecitationUrl(appContext, 1, 1), getRecitationFilePath(appContext, 1, 1));
        }
        // The loop covers ayat 1 to this count inclusive; each ayah adds two entries, so surah 112
        // with 4 ayat gives 8 plus the bismillah, 9 in all.
        int ayahCount = new AyahTextService().getSurahInfoBySurah(appContext, surahNumber).getAyahCount();
        for (int ayah = 1; ayah <= ayahCount; ayah++) {
            clips.put(Settings.Reciter.getRecitationUrl(appContext, surahNumber, ayah), getRecitationFilePath(appContext, surahNumber, ayah));
            clips.put(Settings.Reciter.getTranslationUrl(appContext, surahNumber, ayah), getTranslationFilePath(appContext, surahNumber, ayah));
        }
        Toast.makeText(appContext, "Downloading recitation of Surah " + surahNumber + "...", Toast.LENGTH_SHORT).show();
        // The map goes in as the single varargs argument, read back as clips[0] in doInBackground.
        new DownloadTask(appContext, surahNumber).execute(clips);
    }

    /**
     * Runs on the calling thread. The result of each delete is ignored, so files already absent
     * pass silently. The bismillah file is removed only when the surah itself is 1, through its
     * ayah 1.
     */
    public static void deleteSurahAudioRecitation(Context context, Integer surahNumber) {
        int ayahCount = new AyahTextService().getSurahInfoBySurah(context, surahNumber).getAyahCount();
        for (int ayah = 1; ayah <= ayahCount; ayah++) {
            new File(getRecitationFilePath(context, surahNumber, ayah)).delete();
            new File(getTranslationFilePath(context, surahNumber, ayah)).delete();
        }
        Toast.makeText(context, "Recitation of Surah " + surahNumber + " deleted", Toast.LENGTH_SHORT).show();
    }

    private static class DownloadTask extends AsyncTask<Map<String, String>, Void, Boolean> {
        private final Context context;
        private final Integer surahNumber;

        DownloadTask(Context context, Integer surahNumber) {
            this.context = context;
            this.surahNumber = surahNumber;
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(Map<String, String>... clips) {
            // Any exception, including a non-200 status, ends the whole run with false. Clips
            // saved before it stay on disk, and a later run skips them through the presence check.
            try {
                for (Map.Entry<String, String> clip : clips[0].entrySet()) {
                    if (!isFileDownloaded(clip.getValue())) {
                        download(clip.getKey(), new File(clip.getValue()));
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Streams one URL into the given file. Any status other than 200 throws, and the finally
         * disconnects on every path.
         */
        private void download(String url, File file) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
                }
                // Creates the reciter folder on first use; the result is ignored, since the folder
                // may already exist.
                file.getParentFile().mkdirs();
                // Written under another name first, so a broken download never counts as a file.
                File part = new File(file.getPath() + ".part");
                // try-with-resources closes both streams before the rename, so the data is fully
                // written when the final name appears.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream; each pass writes only the bytes actually
                    // read.
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
                // renameTo reports failure by returning false rather than throwing, hence the
                // explicit exception.
                if (!part.renameTo(file)) {
                    throw new Exception("Could not save " + file);
                }
            } finally {
                connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            String message = success ? "Recitation of Surah " + surahNumber + " downloaded"
                    : "Download of Surah " + surahNumber + " recitation failed";
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
