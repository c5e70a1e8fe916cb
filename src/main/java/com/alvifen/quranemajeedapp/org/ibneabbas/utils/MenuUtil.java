/*
 * Turns menu choices and "resume reading" actions into Activity launches, each by building an
 * explicit Intent with string extras such as surahNumber, ayahNumber, parahNumber, scrollPosition
 * and type, then calling startActivity on the Context it is given. handleMainMenuClick dispatches
 * menu ids either to the helpers here or to direct launches. The go-to-ayah dialog checks typed
 * numbers against surah data from AyahTextService before opening an ayah screen, and it reopens
 * itself on bad input. The last-read helpers read saved positions from PreferenceUtil and use
 * Settings to choose the target screen. Sharing, store links and an intro dialog complete the set;
 * the intro dialog's shown flag is kept in PreferenceUtil.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.AboutActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.SettingsActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.RulesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.notes.NotesViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahSearchActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;

/**
 * Holds no instance state: every member is static, and anything that must persist goes through
 * PreferenceUtil.
 */
public class MenuUtil {
    /**
     * Opened by the visit-website menu entry through a plain ACTION_VIEW intent.
     */
    static final String WEBSITE_URL = "http://www.tafsir-reader.example";

    /**
     * Compares id against the menu resource ids in order and handles at most one of them; an id
     * that matches none does nothing. Because id is an Integer compared with int constants, it is
     * unboxed, so a null id throws NullPointerException. The three introduction entries all open
     * AboutActivity and differ only in the "type" extra: appIntro, authorIntro or tafseerIntro.
     */
    public static void handleMainMenuClick(final Context context, Integer id) {
        if (R.id.action_settings == id) {
            context.startActivity(new Intent(context, SettingsActivity.class));
        } else if (R.id.action_jump == id) {
            showGoToAyahDialog(context);
        } else if (R.id.action_app_introduction == id) {
            Intent intent = new Intent(context, AboutActivity.class);
            intent.putExtra("type", "appIntro");
            context.startActivity(intent);
        } else if (R.id.action_author_introduction == id) {
            Intent intent = new Intent(context, AboutActivity.class);
            intent.putExtra("type", "authorIntro");
            context.startActivity(intent);
        } else if (R.id.action_tafseer_introduction == id) {
            Intent intent = new Intent(context, AboutActivity.class);
            intent.putExtra("type", "tafseerIntro");
            context.startActivity(intent);
        } else if (R.id.action_tajweed_rules == id) {
            context.startActivity(new Intent(context, RulesActivity.class));
        } else if (R.id.action_islamone == id) {
            // Passing true shows the intro dialog even if it was shown before.
            MenuUtil.showIslamOneIntro(context, true);
        } else if (R.id.action_visit_website == id) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL)));
        } else if (R.id.action_rate_app == id) {
            String appPackageName = context.getPackageName();
            // The market: scheme opens the store app. When no activity can handle it,
            // startActivity throws ActivityNotFoundException, and the catch retries with the
            // store's https page, which a browser can open.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Builds a dialog with two numeric fields, surah above ayah, on a vertical LinearLayout. The
     * GO handler validates both fields and either opens the ayah or shows a toast and a fresh copy
     * of this dialog.
     */
    public static void showGoToAyahDialog(Context context) {
        AlertDialog.Builder ayahDialog = AyahUtil.getAlertDialog(context);
        // Captured by the GO lambda, where it supplies the surah's ayah count and name for
        // validation and error text.
        AyahTextService ayahTextService = new AyahTextService();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText surahEditText = new EditText(context);
        final EditText ayahEditText = new EditText(context);

        boolean isSelectedThemeDark = Settings.Theme.isDarkTheme(context);
        // Chooses one text color for labels and typed text from the theme setting: white for the
        // dark theme, otherwise colorPrimaryNight.
        int dialogThemeColor = ContextCompat.getColor(context, isSelectedThemeDark ? R.color.white : R.color.colorPrimaryNight);

        // Both fields share this single three-character filter. With the number input type, each
        // entry is at most 999, so parseInt stays well within int range, and surah values above
        // 114 fall to the range check.
        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(3);

        surahEditText.setFilters(inputFilter);
        surahEditText.setHintTextColor(Color.GRAY);
        surahEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        surahEditText.setTextColor(dialogThemeColor);

        ayahEditText.setFilters(inputFilter);
        ayahEditText.setHintTextColor(Color.GRAY);
        ayahEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ayahEditText.setTextColor(dialogThemeColor);

        TextView surahNoTextView = new TextView(context);
        surahNoTextView.setText("\n   Enter Surah Number");
        surahNoTextView.setHint("1-114");
        surahNoTextView.setTextColor(dialogThemeColor);

        TextView ayahNoTextView = new TextView(context);
        ayahNoTextView.setText("\n   Enter Ayah Number");
        ayahNoTextView.setTextColor(dialogThemeColor);

        linearLayout.addView(surahNoTextView);
        linearLayout.addView(surahEditText);
        linearLayout.addView(ayahNoTextView);
        linearLayout.addView(ayahEditText);

        ayahDialog.setView(linearLayout);
        ayahDialog.setTitle("Go to Ayah");

        // Trims both fields and checks them in order: the surah field must be non-empty, then 1 to
        // 114, then the ayah field must be non-empty, then between 1 and the surah's ayah count.
        // For example, surah "115" fails the range check and shows the surah message. If the
        // service reports N ayahs, ayah "0" or N+1 shows the ayah message with N in it.
        ayahDialog.setPositiveButton("GO", (dialog, whichButton) -> {
            String surahInput = surahEditText.getText().toString().trim();
            String ayahInput = ayahEditText.getText().toString().trim();
            if (!surahInput.equals("")) {
                int surahNumber = Integer.parseInt(surahInput);
                SurahInfo surahInfo = ayahTextService.getSurahInfoBySurah(context, surahNumber);
                if (surahNumber >= 1 && surahNumber <= 114) {
                    if (!ayahInput.equals("")) {
                        int ayahNumber = Integer.parseInt(ayahInput);
                        if (ayahNumber < 1 || ayahNumber > surahInfo.getAyahCount()) {
                            Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and "
                                    + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                            // Each failure shows a toast and builds a brand-new dialog with new
                            // empty fields, so the earlier input is not carried over. The old
                            // dialog has already been dismissed by the button press.
                            showGoToAyahDialog(context);
                        } else {
                            // When the slider layout preference is on, the ayah opens in
                            // AyahViewActivity, otherwise in AyahListActivity. Both numbers are
                            // sent as strings, the same form goToLastReadAyah sends.
                            Intent intent = Settings.Layout.isSliderLayout(context) ? new Intent(context, AyahViewActivity.class) : new Intent(context, AyahListActivity.class);
                            intent.putExtra("surahNumber", Integer.toString(surahNumber));
                            intent.putExtra("ayahNumber", Integer.toString(ayahNumber));
                            context.startActivity(intent);
                        }
                    } else {
                        // An empty ayah field counts as invalid rather than defaulting to the
                        // first ayah. The message still names the valid range for the chosen
                        // surah.
                        Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and "
                                + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                        showGoToAyahDialog(context);
                    }
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showGoToAyahDialog(context);
                }
            } else {
                // An empty surah field gets the same message as an out-of-range one.
                Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                showGoToAyahDialog(context);
            }
        });
        ayahDialog.setNegativeButton("Cancel", (dialog, whichButton) -> {
            // Cancel only closes the dialog; no navigation happens.
            dialog.cancel();
        });

        ayahDialog.show();
    }

    /**
     * Opens the last-read ayah that PreferenceUtil returns from its automatic record.
     */
    public static void goToLastReadAyahAuto(Context context) {
        goToLastReadAyah(context, PreferenceUtil.getLastReadAuto(context));
    }

    /**
     * Same as the automatic variant, but reads PreferenceUtil's manual last-read record.
     */
    public static void goToLastReadAyahManual(Context context) {
        goToLastReadAyah(context, PreferenceUtil.getLastReadManual(context));
    }

    /**
     * Expects lastReadAyah in "surah:ayah" form. For example, "36:12" gives surahNumber "36" and
     * ayahNumber "12". A string with no colon throws ArrayIndexOutOfBoundsException at index 1.
     * The target activity is chosen by the same slider-layout rule as the go-to dialog.
     */
    private static void goToLastReadAyah(Context context, String lastReadAyah) {
        Intent intent = Settings.Layout.isSliderLayout(context) ? new Intent(context, AyahViewActivity.class) : new Intent(context, AyahListActivity.class);
        intent.putExtra("surahNumber", lastReadAyah.split(":")[0]);
        intent.putExtra("ayahNumber", lastReadAyah.split(":")[1]);
        context.startActivity(intent);
    }

    public static void goToLastReadParahAuto(Context context) {
        goToLastReadParahPosition(context, PreferenceUtil.getLastReadParahPositionAuto(context));
    }

    public static void goToLastReadParahManual(Context context) {
        goToLastReadParahPosition(context, PreferenceUtil.getLastReadParahPositionManual(context));
    }

    /**
     * position[0] is the parah number and position[1] the saved scroll position, both passed on as
     * strings. The array must have at least two elements.
     */
    private static void goToLastReadParahPosition(Context context, String position[]) {
        Intent intent = new Intent(context, ParahMushafActivity.class);
        intent.putExtra("parahNumber", position[0]);
        intent.putExtra("scrollPosition", position[1]);
        intent.putExtra("type", Settings.Mushaf.QURAN_PARAH);
        context.startActivity(intent);
    }

    public static void goToLastReadMushafAuto(Context context) {
        goToLastReadMushaf(context, PreferenceUtil.getLastReadMushafPositionAuto(context));
    }

    public static void goToLastReadMushafManual(Context context) {
        goToLastReadMushaf(context, PreferenceUtil.getLastReadMushafPositionManual(context));
    }

    /**
     * Always opens the surah at ayah "1" and relies on the scroll position in position[1] to
     * restore the place. position[0] is the surah number.
     */
    private static void goToLastReadMushaf(Context context, String position[]) {
        Intent intent = new Intent(context, AyahMushafActivity.class);
        intent.putExtra("surahNumber", position[0]);
        intent.putExtra("ayahNumber", "1");
        intent.putExtra("scrollPosition", position[1]);
        // The type is sent as the string form of QURAN_SURAH, while the parah helpers pass
        // Settings.Mushaf.QURAN_PARAH as it is.
        intent.putExtra("type", Settings.Mushaf.QURAN_SURAH.toString());
        context.startActivity(intent);
    }

    /**
     * Converts both Integers to strings, the form the other ayah launches use. A null argument
     * throws NullPointerException at toString.
     */
    public static void goToNotesActivity(Context context, Integer surahNumber, Integer selectedAyah) {
        Intent intent = new Intent(context, NotesActivity.class);
        intent.putExtra("surahNumber", surahNumber.toString());
        intent.putExtra("ayahNumber", selectedAyah.toString());
        context.startActivity(intent);
    }

    /**
     * Builds the share text from a fixed opening, the quoted app name from resources, the fixed
     * text from getSubInfo, a newline and the store page URL for this package. That text is sent
     * as ACTION_SEND plain text.
     */
    public static void shareApp(Context context) {
        String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String appName = context.getString(R.string.app_name_urdu);
        String info = "\u0627\u0644\u062d\u0645\u062f \u0644\u0644\u06c1\u060c \"" + appName + "\" " + getSubInfo() + "\n" + url;
        String subject = "Share " + appName + " App";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, info);
        // The chooser lets the user pick the sharing app, and its title is the same subject line.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * With isMenu true, the dialog is always shown. With false, it appears only while
     * PreferenceUtil reports that the intro has not yet been shown.
     */
    public static void showIslamOneIntro(Context context, boolean isMenu) {
        if (isMenu || !PreferenceUtil.isIslamOneIntroShown(context)) {
            AlertDialog alert = AyahUtil.getAlertDialog(context).create();
            alert.setMessage(
                    "\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645 - \u0627\u0644\u062d\u0645\u062f\u0644\u0644\u06c1\u060c \u06c1\u0645 \u0646\u06d2 IslamOne \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u0627\u06cc\u06a9 \u062c\u0627\u0645\u0639 \u0627\u0648\u0631 \u0645\u0633\u062a\u0646\u062f \u0627\u06cc\u067e \u062a\u06cc\u0627\u0631 \u06a9\u06cc \u06c1\u06d2 \u062c\u0633 \u0645\u06cc\u06ba \u0627\u0653\u067e \u062d\u0627\u0635\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba:\n" +
                    "\n" +
                    "* \u0642\u0631\u0627\u0653\u0646 \u0645\u062c\u06cc\u062f \u06a9\u06d2 \u0645\u0633\u062a\u0646\u062f \u0644\u0641\u0638\u06cc \u0648 \u0628\u0627\u0645\u062d\u0627\u0648\u0631\u06c1 \u062a\u0631\u0627\u062c\u0645 \u0627\u0648\u0631 \u062a\u0641\u0627\u0633\u06cc\u0631\n" +
                    "* \u0628\u06c1\u062a\u0631\u06cc\u0646 \u0642\u0631\u0627\u0654 \u06a9\u06cc \u0627\u0653\u0648\u0627\u0632 \u0645\u06cc\u06ba \u062a\u0644\u0627\u0648\u062a\u0650 \u0642\u0631\u0627\u0653\u0646\n" +
                    "* \u0645\u0633\u062a\u0646\u062f \u0627\u0648\u0631 \u0635\u062d\u06cc\u062d \u062a\u0631\u06cc\u0646 \u06a9\u062a\u0628\u0650 \u0627\u062d\u0627\u062f\u06cc\u062b\n" +
                    "* \u062c\u0627\u0645\u0639 \u0633\u06cc\u0631\u062a \u0627\u0644\u0646\u0628\u06cc \ufdfa \u0627\u0648\u0631 \u0633\u06cc\u0631\u062a \u0627\u0644\u0635\u062d\u0627\u0628\u06c1 \u06a9\u0631\u0627\u0645\u0613\n" +
                    "* \u062c\u0627\u0645\u0639 \u0627\u0648\u0631 \u0645\u06a9\u0645\u0644 \u0627\u0633\u0644\u0627\u0645\u06cc \u062a\u0627\u0631\u06cc\u062e\n" +
                    "* \u0631\u0648\u0632\u0645\u0631\u06c1 \u06a9\u06d2 \u0641\u0642\u06c1\u06cc \u0645\u0633\u0627\u0626\u0644 \u06a9\u06cc \u0645\u0639\u0644\u0648\u0645\u0627\u062a\n" +
                    "* \u0635\u0628\u062d \u0648 \u0634\u0627\u0645 \u06a9\u06d2 \u0627\u0630\u06a9\u0627\u0631\u060c \u0633\u0646\u062a\u06cc\u06ba \u0627\u0648\u0631 \u0645\u0633\u0646\u0648\u0646 \u062f\u0639\u0627\u0626\u06cc\u06ba\n" +
                    "* \u0646\u0645\u0627\u0632 \u06a9\u06d2 \u0627\u0648\u0642\u0627\u062a \u0627\u0648\u0631 \u0633\u0645\u062a\u0650 \u0642\u0628\u0644\u06c1\n" +
                    "* \u0627\u0633 \u06a9\u06d2 \u0639\u0644\u0627\u0648\u06c1 \u0627\u0648\u0631 \u0628\u06be\u06cc \u0628\u06c1\u062a \u06a9\u0686\u06be\u06d4\u06d4\u06d4\n\n" +

                    "\u0627\u0644\u062d\u0645\u062f \u0644\u0644\u06c1\u060c \u0628\u06c1\u062a \u0633\u06d2 \u0645\u0646\u0641\u0631\u062f \u0641\u06cc\u0686\u0631\u0632\u060c \u062e\u0648\u0628\u0635\u0648\u0631\u062a \u0688\u06cc\u0632\u0627\u0626\u0646 \u0627\u0648\u0631 \u0633\u06c1\u0648\u0644\u062a\u0650 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0633\u0627\u062a\u06be IslamOne \u0627\u06cc\u06a9 \u0645\u06a9\u0645\u0644 \u0641\u06cc \u0633\u0628\u06cc\u0644 \u0627\u0644\u0644\u06c1 \u0641\u0631\u06cc \u0627\u06cc\u067e \u06c1\u06d2 \u062c\u0633 \u0645\u06cc\u06ba \u0627\u0634\u062a\u06c1\u0627\u0631\u0627\u062a \u0646\u06c1\u06cc\u06ba \u062f\u06a9\u06be\u0627\u0626\u06d2 \u062c\u0627\u062a\u06d2 \u0627\u0648\u0631 \u0646\u06c1 \u06c1\u06cc \u06a9\u0633\u06cc \u0642\u0633\u0645 \u06a9\u06d2 \u0686\u0627\u0631\u062c\u0632 \u06cc\u0627 \u0639\u0637\u06cc\u0627\u062a \u06a9\u0627 \u0645\u0637\u0627\u0644\u0628\u06c1 \u06a9\u06cc\u0627 \u062c\u0627\u062a\u0627 \u06c1\u06d2\u06d4\n" +
                    "\n" +
                    "\u0627\u06cc\u067e \u0627\u0646\u0633\u0679\u0627\u0644 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 Google \u06cc\u0627 PlayStore \u067e\u0631 IslamOne \u0633\u0631\u0686 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0627\u067e\u0646\u06d2 \u0639\u0632\u06cc\u0632 \u0648 \u0627\u0642\u0627\u0631\u0628 \u0627\u0648\u0631 \u062f\u0648\u0633\u062a \u0627\u062d\u0628\u0627\u0628 \u06a9\u06d2 \u0633\u0627\u062a\u06be \u0634\u06cc\u0626\u0631 \u0628\u06be\u06cc \u06a9\u0631\u06cc\u06ba\u06d4 \u062c\u0632\u0627\u06a9 \u0627\u0644\u0644\u06c1 \u062e\u06cc\u0631");

            // The single neutral button only dismisses the dialog; it sets no state.
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (dialog, which) -> {
                dialog.dismiss();
            });

            alert.show();

            // The message view is looked up after show(), when the dialog's content views exist.
            // Its font, size and alignment are then changed in place.
            Window window = alert.getWindow();
            if (window != null) {
                TextView textView = window.findViewById(android.R.id.message);
                Typeface typeface = Settings.UrduFont.getSelectedFont(context);
                textView.setTypeface(typeface);
                // Uses the user's selected font and a size two units below the saved text-size
                // preference. For example, a preference of 20 gives 18.
                textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context) - 2);
                textView.setGravity(Gravity.RIGHT);

                // The shown flag is set only when the window is non-null. If no window is
                // available, a later automatic call shows the intro again.
                PreferenceUtil.setIslamOneIntroShown(context);
            }
        }
    }

    /**
     * Like goToLastReadParahPosition, but reads the translation-mode record and adds a
     * "translationMode" extra. translationData[0] is the parah number and translationData[1] the
     * scroll position.
     */
    public static void goToLastReadParahTranslationMode(Context context) {
        String translationData[] = PreferenceUtil.getLastReadParahTranslationMode(context);
        Intent intent = new Intent(context, ParahMushafActivity.class);
        intent.putExtra("parahNumber", translationData[0]);
        intent.putExtra("scrollPosition", translationData[1]);
        intent.putExtra("type", Settings.Mushaf.QURAN_PARAH);
        intent.putExtra("translationMode", "translationMode");
        context.startActivity(intent);
    }

    /**
     * Opens the surah in AyahMushafActivity at ayah "1" with type TRANSLATION_SURAH, restores the
     * place from translationData[1], and adds the "translationMode" extra.
     */
    public static void goToLastReadSurahTranslationMode(Context context) {
        String translationData[] = PreferenceUtil.getLastReadSurahTranslationMode(context);
        Intent intent = new Intent(context, AyahMushafActivity.class);
        intent.putExtra("surahNumber", translationData[0]);
        intent.putExtra("ayahNumber", "1");
        intent.putExtra("scrollPosition", translationData[1]);
        intent.putExtra("type", Settings.Mushaf.TRANSLATION_SURAH.toString());
        intent.putExtra("translationMode", "translationMode");
        context.startActivity(intent);
    }

    /**
     * Same store-app-then-web fallback as the rate-app menu entry.
     */
    public static void openPlayStoreLinkForFeedback(Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void gotoSearchActivity(Context context) {
        // The "source" extra is set to "quran" for AyahSearchActivity.
        final Intent intent = new Intent(context, AyahSearchActivity.class);
        intent.putExtra("source", "quran");
        context.startActivity(intent);
    }

    /**
     * Opens the notes list with no extras, unlike goToNotesActivity, which opens NotesActivity for
     * one surah and ayah.
     */
    public static void gotoNotesActivity(Context context) {
        final Intent intent = new Intent(context, NotesViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns fixed text that shareApp places between the quoted app name and the newline before
     * the store URL; nothing in it depends on the context.
     */
    private static String getSubInfo() {
        return "" +
                " \u06a9\u0627 \u0627\u0631\u062f\u0648 \u062a\u0631\u062c\u0645\u06c1 \u0627\u0628 \u0627\u06cc\u0646\u0688\u0631\u0627\u0626\u0688 \u0627\u06cc\u067e \u06a9\u06cc \u0635\u0648\u0631\u062a \u0645\u06cc\u06ba \u062f\u0633\u062a\u06cc\u0627\u0628 \u06c1\u06d2 \u062c\u0633 \u06a9\u06d2 \u062e\u0648\u0628\u0635\u0648\u0631\u062a \u0688\u06cc\u0632\u0627\u0626\u0646 \u0627\u0648\u0631 \u0645\u0646\u0641\u0631\u062f \u0641\u06cc\u0686\u0631\u0632 \u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u0627\u0653\u067e \u0627\u0653\u0633\u0627\u0646\u06cc \u0627\u0648\u0631 \u0633\u06c1\u0648\u0644\u062a \u06a9\u06d2 \u0633\u0627\u062a\u06be \u0642\u0631\u0627\u0653\u0646 \u0645\u062c\u06cc\u062f \u06a9\u06d2 \u062a\u0631\u062c\u0645\u06c1 \u0627\u0648\u0631 \u062a\u0641\u0633\u06cc\u0631 \u06a9\u0627 \u0645\u0637\u0627\u0644\u0639\u06c1 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4\n\n" +
                "\u0627\u0644\u0644\u06c1 \u062a\u0639\u0627\u0644\u06cc\u0670 \u06a9\u06d2 \u0641\u0636\u0644 \u0633\u06d2 \u06cc\u06c1 \u0627\u06cc\u06a9 \u0645\u06a9\u0645\u0644 \u0641\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06a9 \u0627\u06cc\u067e \u06c1\u06d2 \u062c\u0633 \u0645\u06cc\u06ba \u06a9\u0633\u06cc \u0642\u0633\u0645 \u06a9\u06d2 \u0627\u0634\u062a\u06c1\u0627\u0631\u0627\u062a \u0646\u06c1\u06cc\u06ba \u062f\u06a9\u06be\u0627\u0626\u06d2 \u062c\u0627\u062a\u06d2 \u0627\u0648\u0631 \u0646\u06c1 \u06c1\u06cc \u06a9\u0633\u06cc \u0642\u0633\u0645 \u06a9\u06d2 \u0645\u0627\u06c1\u0627\u0646\u06c1 \u0686\u0627\u0631\u062c\u0632 \u06cc\u0627 \u0639\u0637\u06cc\u0627\u062a \u06a9\u0627 \u0645\u0637\u0627\u0644\u0628\u06c1 \u06a9\u06cc\u0627 \u062c\u0627\u062a\u0627 \u06c1\u06d2\u06d4\n\n" +
                "\u0627\u0653\u067e \u0633\u06d2 \u06af\u0632\u0627\u0631\u0634 \u06c1\u06d2 \u06a9\u06c1 \u062e\u0648\u062f \u0628\u06be\u06cc \u0627\u06cc\u067e \u0627\u0646\u0633\u0679\u0627\u0644 \u06a9\u0631 \u06a9\u06d2 \u0627\u0633 \u0633\u06d2 \u0627\u0633\u062a\u0641\u0627\u062f\u06c1 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0627\u067e\u0646\u06d2 \u0639\u0632\u06cc\u0632 \u0648 \u0627\u0642\u0627\u0631\u0628 \u0627\u0648\u0631 \u062f\u0648\u0633\u062a \u0627\u062d\u0628\u0627\u0628 \u06a9\u06d2 \u0633\u0627\u062a\u06be \u0627\u0633 \u0627\u06cc\u067e \u06a9\u0648 \u0634\u06cc\u0626\u0631 \u0628\u06be\u06cc \u06a9\u0631\u06cc\u06ba\u06d4 \u062c\u0632\u0627\u06a9\u0645 \u0627\u0644\u0644\u06c1 \u062e\u06cc\u0631\u0627\u064b\n\n" +
                "\u0627\u06cc\u067e \u0627\u0646\u0633\u0679\u0627\u0644 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0646\u06cc\u0686\u06d2 \u062f\u06cc\u0626\u06d2 \u06af\u0626\u06d2 \u0644\u0646\u06a9 \u067e\u0631 \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba:\n";
    }
}
