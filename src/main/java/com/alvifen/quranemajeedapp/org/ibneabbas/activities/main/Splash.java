/*
 * Shows a splash layout while a background task compares the stored version with 13. When they
 * differ, the task deletes the database, queries surah 1 and records the version. Only
 * onPostExecute, which runs on the main thread after the task finishes, starts MainActivity and
 * closes the splash, so the main screen opens after any database work is done.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DatabaseHelper;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

/**
 * Splash Screen to show on application launch
 *
 */
public class Splash extends Activity {
    // Current context
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        startHeavyProcessing();
    }

    /** Start heavy processing in background */
    private void startHeavyProcessing() {
        new LongOperation().execute("");
    }

    /** Heavy process in background */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // On a first run or after a version change the check fails, so the rebuild happens
            // before the main screen opens.
            if (!PreferenceUtil.getVersion(context).equals(13)) {
                DatabaseHelper.deleteDatabase(context);
                AyahTextService ayahTextService = new AyahTextService();
                // The result is discarded; the call is made only to open the database right after
                // the deletion.
                ayahTextService.getSurahInfoBySurah(context, 1);
                // The version is recorded after the rebuild, so later launches skip it; if the
                // process stops before this point, the next launch rebuilds again.
                PreferenceUtil.setVersion(context);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back on the main
            // screen does not return here.
            finish();
        }

        @Override
        protected void onPreExecute() {
            // Do nothing
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Do nothing
        }
    }
}
