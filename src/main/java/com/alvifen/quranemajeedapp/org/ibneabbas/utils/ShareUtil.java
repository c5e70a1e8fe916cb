/*
 * Builds plain-text versions of one ayah or of a range of ayat, and sends them to a share chooser
 * or the clipboard. For a single ayah, showShareAyahOptions or showCopyOptions lists option labels
 * from Settings.AyahCopyShare and passes the tapped label to getContentForShare. That method takes
 * a header from getShareInfo and an opening from getStartText, joins the parts the option asks
 * for, and strips HTML. For a range, shareMultipleAyat checks two typed ayah numbers, shows a
 * second list from Settings.CopyShareMultiple, and builds the text with
 * getMultipleShareTextContent, which fetches the ayat through AyahTextService. The label string is
 * the only thing passed from each dialog to the builder, so labels must be ones that
 * getSelectedOption, the "Tafseer" check and isCopyShareWithTranslation recognise.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;

public class ShareUtil {

    /**
     * Picks the header layout from the option label. A label containing "Tafseer" gives the
     * R.string.app_name_urdu name, a blank line, then a surah line and an ayah line. Any other
     * label gives the R.string.al_quran name, " - " and the surah line on one line, then the ayah
     * line. The numbers go in through %d, so surah 2, ayah 255 print as 2 and 255.
     */
    private static String getShareInfo(Context context, String textOption, String surahNameInArabic, Integer surahNumber,
                                       Integer ayahNumber) {
        boolean isTafseer = textOption.contains("Tafseer");
        String appName = context.getString(isTafseer ? R.string.app_name_urdu : R.string.al_quran);
        return isTafseer ? String.format("%s\n\n%s %d %s\n%s %d", appName, "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631", surahNumber,
                surahNameInArabic, "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", ayahNumber)
                : String.format("%s - %s %d %s\n%s %d", appName, "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631", surahNumber, surahNameInArabic,
                "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", ayahNumber);
    }

    /**
     * Returns the text for one ayah and serves both dialogs, since each SHARE_ and COPY_ pair
     * builds identical text. Any exception is caught and yields an empty string, so the caller
     * still shares or copies, just with nothing in it. That includes a null option, because a
     * switch on a null enum throws.
     */
    public static String getContentForShare(Context context, Ayah ayah, String shareOption) {
        try {
            Integer surahNumber = ayah.getSurahNumber();
            Integer ayahNumber = ayah.getAyahNumber();
            // The header is followed by a blank line so the body starts two lines below it.
            String share = getShareInfo(context, shareOption, ayah.getSurahName(), surahNumber, ayahNumber) + "\n\n";
            // startText already ends in a blank line, so the ayah text is appended straight after
            // it.
            String startText = getStartText("\n\n", surahNumber, ayahNumber);
            String ayahText = ayah.getAyahTextForShare().trim();
            String translation = ayah.getSimpleTranslation();
            String tafseerTranslation = ayah.getTranslation();
            String tafseer = ayah.getTafseer();
            String words = ayah.getWords();
            // Turns the label back into an enum constant; this only works for labels that
            // getSelectedOption knows.
            Settings.AyahCopyShare option = Settings.AyahCopyShare.getSelectedOption(shareOption);
            switch (option) {
                case SHARE_AYAH:
                case COPY_AYAH:
                    share += startText + ayahText;
                    break;
                case SHARE_AYAH_WITH_TRANSLATION:
                case COPY_AYAH_WITH_TRANSLATION:
                    share += startText + ayahText + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + translation;
                    break;
                // Options that include tafseer use getTranslation as the translation, while
                // options without it use getSimpleTranslation.
                case SHARE_AYAH_WITH_TAFSEER:
                case COPY_AYAH_WITH_TAFSEER:
                    share += startText + ayahText + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + tafseerTranslation + "\n\n\u062a\u0641\u0633\u06cc\u0631:\n" + tafseer;
                    break;
                // The translation-only and tafseer-only options leave out both startText and the
                // ayah text, so the body begins with its label line.
                case SHARE_AYAH_TRANSLATION_ONLY:
                case COPY_AYAH_TRANSLATION_ONLY:
                    share += "\u062a\u0631\u062c\u0645\u06c1:\n" + translation;
                    break;
                case SHARE_AYAH_TAFSEER_ONLY:
                case COPY_AYAH_TAFSEER_ONLY:
                    share += "\u062a\u0641\u0633\u06cc\u0631:\n" + tafseer;
                    break;
                case SHARE_AYAH_TRANSLATION_TAFSEER:
                case COPY_AYAH_TRANSLATION_TAFSEER:
                    share += "\u062a\u0631\u062c\u0645\u06c1:\n" + tafseerTranslation + "\n\n\u062a\u0641\u0633\u06cc\u0631:\n" + tafseer;
                    break;
                // The complete option adds the word-by-word field from getWords before the simple
                // translation, and includes no tafseer.
                case SHARE_COMPLETE_AYAH:
                case COPY_COMPLETE_AYAH:
                    share += startText + ayahText + "\n\n\u0644\u0641\u0638\u06cc \u062a\u0631\u062c\u0645\u06c1:\n" + words
                            + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + translation;
                    break;
            }
            //handle html tags
            share = share.replace("<br/>", "\n").replace("<br>", "\n")
                    .replaceAll("<.*?>", "");
            // By this point <br/> and <br> have become newlines and every other tag has been
            // dropped by the lazy <.*?> match, so "a<br>b<i>c</i>" becomes "a\nbc". trim then
            // removes blank lines left at either end, such as after an empty tafseer.
            return share.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the opening placed before the ayah text. It is two lines normally, and only the
     * first line for ayah 1 of surah 1 or 9. Surah 9, ayah 1 gets the first line plus suffix;
     * surah 9, ayah 2 and surah 2, ayah 1 get both lines plus suffix. Both numbers must be
     * non-null, since equals is called on them.
     */
    private static String getStartText(String suffix, Integer surahNumber, Integer ayahNumber) {
        // the first ayah of Surah 1 and Surah 9 is not preceded by Bismillah
        boolean noBismillah = (surahNumber.equals(1) || surahNumber.equals(9)) && ayahNumber.equals(1);
        return !noBismillah
                ? "\u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u064e\u0651\u064a\u0652\u0637\u064e\u0627\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062c\u0650\u064a\u0645\u0650\n\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650"
                + suffix
                : "\u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u064e\u0651\u064a\u0652\u0637\u064e\u0627\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062c\u0650\u064a\u0645\u0650"
                + suffix;
    }

    /**
     * Offers the tafseer options only when the ayah has tafseer, and whitespace-only tafseer
     * counts as none. The tapped label is turned into text and sent as a text/plain ACTION_SEND.
     */
    public static void showShareAyahOptions(Context context, Ayah ayah) {
        boolean hasTafseer = !TextUtil.isEmpty(ayah.getTafseer());
        CharSequence[] shareOptions = Settings.AyahCopyShare.getShareOptions(hasTafseer);
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(shareOptions, (dialogInterface, i) -> {
            String selectedOption = shareOptions[i].toString();
            String shareContent = getContentForShare(context, ayah, selectedOption);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            // createChooser makes the system show the apps that accept text/plain instead of going
            // straight to a default app.
            context.startActivity(Intent.createChooser(sendIntent, "Share Ayah"));
        });
        alertDialog.show();
    }

    /**
     * Follows the same flow as showShareAyahOptions, but with the copy labels. The text goes to
     * the clipboard through AyahUtil.setClipboard and is confirmed with a short toast.
     */
    public static void showCopyOptions(Context context, Ayah ayah) {
        boolean hasTafseer = !TextUtil.isEmpty(ayah.getTafseer());
        CharSequence[] copyOptions = Settings.AyahCopyShare.getCopyOptions(hasTafseer);
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(copyOptions, (dialogInterface, i) -> {
            String selectedOption = copyOptions[i].toString();
            String copyContent = getContentForShare(context, ayah, selectedOption);
            AyahUtil.setClipboard(context, copyContent);
            Toast.makeText(context, "Ayah copied", Toast.LENGTH_SHORT).show();
        });
        alertDialog.show();
    }

    /**
     * On OK the fields are checked in order: start empty, start outside 1..ayahCount, end empty,
     * end out of range, start after end. Each failure shows a long toast and calls this method
     * again, which builds a fresh dialog with empty fields. When all checks pass, a second list
     * asks whether and how to share or copy.
     */
    public static void shareMultipleAyat(Context context, SurahInfo info) {
        AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Labels and typed text use white on the dark theme and colorPrimaryNight otherwise; hints
        // stay gray on either theme.
        int textColor = ContextCompat.getColor(context, Settings.Theme.isDarkTheme(context) ? R.color.white
                : R.color.colorPrimaryNight);
        final EditText editTextFrom = new EditText(context);
        final EditText editTextTo = new EditText(context);
        Integer ayahCount = info.getAyahCount();
        InputFilter[] filters = new InputFilter[1];
        // One filter array is shared by both fields and caps each entry at three characters, so
        // the largest number that can be typed is 999.
        filters[0] = new InputFilter.LengthFilter(3); //Filter to 3 characters
        editTextFrom.setFilters(filters);
        editTextFrom.setHintTextColor(Color.GRAY);
        editTextFrom.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextFrom.setTextColor(textColor);
        editTextTo.setFilters(filters);
        editTextTo.setHintTextColor(Color.GRAY);
        editTextTo.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextTo.setTextColor(textColor);
        TextView fromTextView = new TextView(context);
        TextView toTextView = new TextView(context);
        fromTextView.setText("\n" + "   " + "Starting Ayah Number");
        // The range hint is put on the input fields.
        editTextFrom.setHint("1-" + ayahCount);
        fromTextView.setTextColor(textColor);
        toTextView.setText("\n" + "   " + "Ending Ayah Number");
        editTextTo.setHint("1-" + ayahCount);
        toTextView.setTextColor(textColor);
        linearLayout.addView(fromTextView);
        linearLayout.addView(editTextFrom);
        linearLayout.addView(toTextView);
        linearLayout.addView(editTextTo);
        alertDialog.setView(linearLayout);
        alertDialog.setTitle("Share Multiple Ayat");
        alertDialog.setPositiveButton("OK", (dialog, id) -> {
            String fromAyahString = editTextFrom.getText().toString().trim();
            String toAyahString = editTextTo.getText().toString().trim();
            if (fromAyahString.equals("")) {
                Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + ayahCount,
                        Toast.LENGTH_LONG).show();
                shareMultipleAyat(context, info);
                return;
            }
            // Reached only with non-empty text; the range check follows.
            int startAyah = Integer.parseInt(fromAyahString);
            if (startAyah < 1 || startAyah > ayahCount) {
                Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + ayahCount,
                        Toast.LENGTH_LONG).show();
                shareMultipleAyat(context, info);
                return;
            }
            if (toAyahString.equals("")) {
                Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + ayahCount,
                        Toast.LENGTH_LONG).show();
                shareMultipleAyat(context, info);
                return;
            }
            int endAyah = Integer.parseInt(toAyahString);
            if (endAyah < 1 || endAyah > ayahCount) {
                Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + ayahCount,
                        Toast.LENGTH_LONG).show();
                shareMultipleAyat(context, info);
                return;
            }
            // Equal numbers pass, so a one-ayah range such as 5 to 5 is allowed.
            if (startAyah > endAyah) {
                Toast.makeText(context, "Invalid Input: Starting Ayah Number must be smaller than Ending Ayah Number",
                        Toast.LENGTH_LONG).show();
                shareMultipleAyat(context, info);
                return;
            }
            // startAyah and endAyah are effectively final, which lets the inner listener capture
            // them.
            CharSequence[] options = Settings.CopyShareMultiple.getOptions();
            AlertDialog.Builder optionDialog = AyahUtil.getAlertDialog(context);
            optionDialog.setTitle("Select Option");
            optionDialog.setItems(options, (dialogInterface, i) -> {
                String selectedOption = options[i].toString();
                String shareContent = getMultipleShareTextContent(context, info, startAyah, endAyah,
                        selectedOption);
                // The text is built before the switch. A label that maps to none of these four
                // cases leads to no action.
                switch (Settings.CopyShareMultiple.getSelectedOption(selectedOption)) {
                    case SHARE_ARABIC_WITH_TRANSLATION:
                    case SHARE_TRANSLATION_ONLY:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                        context.startActivity(Intent.createChooser(sendIntent, "Share Multiple Ayat"));
                        break;
                    case COPY_ARABIC_WITH_TRANSLATION:
                    case COPY_TRANSLATION_ONLY:
                        AyahUtil.setClipboard(context, shareContent);
                        Toast.makeText(context, "Multiple Ayat copied!", Toast.LENGTH_SHORT).show();
                        break;
                }
            });
            optionDialog.show();
        });
        // Cancel only closes the dialog and builds nothing.
        alertDialog.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * Builds the range text: the header from getMultipleShareInfo and a blank line, then one of
     * two bodies. With Arabic, it adds an opening, the joined ayah text, a label line and the
     * joined translation. With translation only, it adds a one-line opening and the translation. A
     * range starting at ayah 1 of surah 1 or 9 gets a shorter opening or none. For 9:1-5, the
     * Arabic option keeps only the first opening line and translation-only has no opening.
     */
    private static String getMultipleShareTextContent(Context context, SurahInfo info, Integer fromAyah,
                                                      Integer toAyah, String selectedOption) {
        // A new service is created on each call; both fetches use the same surah and range.
        AyahTextService service = new AyahTextService();
        String share = getMultipleShareInfo(info, fromAyah, toAyah) + "\n\n";
        Integer surahNumber = info.getSurahNumber();
        // starting from the first ayah of Surah 1 or Surah 9 adds no Bismillah
        boolean noBismillah = (surahNumber.equals(1) || surahNumber.equals(9)) && fromAyah.equals(1);
        // The label alone decides which branch runs.
        if (Settings.CopyShareMultiple.isCopyShareWithTranslation(selectedOption)) {
            share = (!noBismillah ? share + "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645\n" +
                    "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650\n\n" : share + "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645\n\n");
            share += service.getMultipleAyahTextForShare(context, surahNumber, fromAyah, toAyah) + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n";
            share += service.getMultipleAyahTranslationForShare(context, surahNumber, fromAyah, toAyah);
        } else {
            share = (!noBismillah ? share + "\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u0627 \u0646\u0627\u0645 \u0644\u06d2 \u06a9\u0631 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2\n\n" : share);
            share += service.getMultipleAyahTranslationForShare(context, surahNumber, fromAyah, toAyah);
        }
        return share.trim();
    }

    /**
     * Builds the header for a range. Surah 2, ayat 1 to 5 prints 2 and the Arabic name from info,
     * then "1-5" on the next line. Unlike getShareInfo, the name comes from a fixed string rather
     * than a resource.
     */
    private static String getMultipleShareInfo(SurahInfo info, Integer fromAyah, Integer toAyah) {
        return String.format("%s - %s %d %s\n%s %d-%d", "\u0627\u0644\u0642\u0631\u0627\u0653\u0646", "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631", info.getSurahNumber(),
                info.getNameArabic(), "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", fromAyah, toAyah);
    }

}
