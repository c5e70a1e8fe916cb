/*
 * Drives three reader screens of the launched app through their option dialogs to add an ayah, a
 * surah mushaf position and a parah mushaf position to collections. Each collection is first
 * created by name and then chosen again from the list of existing ones. The helpers fill the name
 * dialog's text field, lay out the ayah list so that a row can be clicked, and read every
 * collectionitem row back as one flat string. Each click is followed by idling the main looper, so
 * the next step finds the new dialog or toast through ShadowDialog and ShadowToast.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.idle;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.open;
import static com.alvifen.quranemajeedapp.org.ibneabbas.LaunchHelper.pick;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf.ParahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahMushafActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.UserDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: an ayah (options dialog of the list reader), a surah mushaf position and
 * a parah mushaf position, each added to a new collection and then to the same one again.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void ayahSurahAndParahPositionsGoToNewThenExistingCollections() {
        // The app is started through Splash before any reader opens, and main is the context later
        // used to read the collection table.
        MainActivity main = LaunchHelper.launchMain();
        // Intent extras are strings, not ints; this ayah later appears in the table as surah 112
        // ayah 1.
        AyahListActivity reader = open(AyahListActivity.class, new Intent()
                .putExtra("surahNumber", "112").putExtra("ayahNumber", "1"));
        AyahMushafActivity surahMushaf = open(AyahMushafActivity.class, new Intent()
                .putExtra("surahNumber", "73").putExtra("type", Settings.Mushaf.QURAN_SURAH.toString()));
        ParahMushafActivity parahMushaf = open(ParahMushafActivity.class, new Intent().putExtra("parahNumber", "30"));
        // This scroll offset is what the saved parah position records: the parah item ends in "at
        // 50".
        parahMushaf.findViewById(R.id.content_scroll).scrollTo(0, 50);

        // The first collection: no list yet, the name is asked at once; an empty name is refused.
        openAyahOptions(reader);
        pick("Add to Collection");
        // A name of only spaces is refused like an empty one, so the name is checked after
        // trimming.
        name("  ");
        assertEquals("Please enter a collection name!", ShadowToast.getTextOfLatestToast());
        // items reads the database itself, so 0 shows that nothing was written, not just that
        // nothing was shown.
        assertEquals(0, items(main).size());
        // The options dialog and the add action are opened afresh for the second try.
        openAyahOptions(reader);
        pick("Add to Collection");
        name("Ayat");
        assertEquals("Added to collection: Ayat", ShadowToast.getTextOfLatestToast());

        // showOptions is called directly with null instead of through a clicked view.
        surahMushaf.showOptions(null);
        pick("Add Current Position to Collection");
        // Once any collection exists, the add action offers a list of names plus "+ New
        // Collection", which leads to the same name dialog.
        pick("+ New Collection");
        name("Surahs");
        parahMushaf.showOptions(null);
        pick("Add Current Position to Collection");
        pick("+ New Collection");
        name("Parahs");

        // In the second round each position is picked into the collection already made for it, by
        // its exact name.
        openAyahOptions(reader);
        pick("Add to Collection");
        pick("Ayat");
        surahMushaf.showOptions(null);
        pick("Add Current Position to Collection");
        pick("Surahs");
        parahMushaf.showOptions(null);
        pick("Add Current Position to Collection");
        pick("Parahs");
        assertEquals("Added to collection: Parahs", ShadowToast.getTextOfLatestToast());

        List<String> items = items(main);
        // Six rows come from three sources times two adds, so a repeated add to the same
        // collection inserts a new row rather than being skipped.
        assertEquals(items.toString(), 6, items.size());
        // The string layout is name, type, surah, ayah, surah location, parah, parah location;
        // each source here gets its own type value and leaves the fields it does not use at 0.
        assertEquals(2, count(items, "Ayat type 1 surah 112 ayah 1 at 0 parah 0 at 0"));
        assertEquals(2, count(items, "Surahs type 2 surah 73 ayah 0 at 0 parah 0 at 0"));
        assertEquals(2, count(items, "Parahs type 3 surah 0 ayah 0 at 0 parah 30 at 50"));
    }

    /**
     * Lays the list out at a fixed 1000 by 4000 size so that view holders exist. Without a layout,
     * findViewHolderForAdapterPosition returns null. Position 1 is the first ayah, because row 0
     * is the bismillah card.
     */
    private static void openAyahOptions(AyahListActivity reader) {
        RecyclerView recyclerView = reader.findViewById(R.id.ayah_recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    /**
     * Assumes that the latest dialog is an AlertDialog with an EditText somewhere in its view
     * tree. Otherwise the cast or setText fails.
     */
    private static void name(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens its own UserDatabaseHelper on the activity and closes it in finally, even when the
     * query throws. Each row becomes one string, so whole items can be compared with equals.
     */
    private static List<String> items(Activity context) {
        List<String> items = new ArrayList<>();
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT collectionname, type, surahnumber, "
                + "ayahnumber, surahlocation, parahnumber, parahlocation FROM collectionitem", null)) {
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0) + " type " + cursor.getInt(1) + " surah " + cursor.getInt(2)
                        + " ayah " + cursor.getInt(3) + " at " + cursor.getInt(4) + " parah " + cursor.getInt(5)
                        + " at " + cursor.getInt(6));
            }
        } finally {
            helper.close();
        }
        return items;
    }

    /**
     * Counts exact matches and returns 0 when the item is absent.
     */
    private static int count(List<String> items, String item) {
        int count = 0;
        for (String each : items) {
            count += each.equals(item) ? 1 : 0;
        }
        return count;
    }
}
