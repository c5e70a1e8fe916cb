/*
 * Lets the user file a CollectionItem under a named collection, stored as rows of one table in the
 * user database. handleAddToCollection reads the distinct names already stored. It then either
 * adds the item to the chosen name or asks for a new one through showNewCollectionDialog. Both
 * routes end in addToCollection, which inserts one row. A collection has no row of its own: it
 * exists only as the collectionname value its items share, so getCollectionList derives the list
 * by a distinct query on that column. Each database access opens its own UserDatabaseHelper and
 * closes it before returning.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.UserDatabaseHelper;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Collection;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.CollectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds ayat and mushaf positions to named collections, stored in the user database.
 */
public class CollectionUtil {

    /**
     * Holds every item of every collection; the collection an item belongs to is just a column
     * value.
     */
    private static final String TABLE = "collectionitem";

    /**
     * Each constant carries a fixed int code: AYAH 1, SURAH 2, PARAH 3.
     */
    public enum CollectionItemType {
        AYAH(1), SURAH(2), PARAH(3);

        private final int typeNumber;

        CollectionItemType(int typeNumber) {
            this.typeNumber = typeNumber;
        }

        public int getTypeNumber() {
            return typeNumber;
        }
    }

    /**
     * Offers the existing collections and a new one; with none yet it asks for a name at once.
     */
    public static void handleAddToCollection(Context context, CollectionItem collectionItem) {
        // Read fresh on each call, so a name saved by an earlier call already shows here.
        List<Collection> collections = getCollectionList(context);
        // With no rows stored there is nothing to pick, so the chooser is skipped and the name
        // prompt opens directly.
        if (collections.isEmpty()) {
            showNewCollectionDialog(context, collectionItem);
            return;
        }
        // One slot more than the collections: their names in query order (sorted by name), then
        // the new-collection entry. For example, with 2 collections, indexes 0 and 1 are names and
        // index 2 is the new entry.
        String[] names = new String[collections.size() + 1];
        for (int i = 0; i < collections.size(); i++) {
            names[i] = collections.get(i).getCollectionName();
        }
        names[collections.size()] = "+ New Collection";

        AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
        builder.setTitle("Add to Collection");
        builder.setItems(names, (dialog, which) -> {
            dialog.dismiss();
            // which is the tapped index: the last index (equal to the list size) is the
            // new-collection entry, and any lower index maps straight into names.
            if (which == collections.size()) {
                showNewCollectionDialog(context, collectionItem);
            } else {
                addToCollection(context, collectionItem, names[which]);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private static void showNewCollectionDialog(Context context, CollectionItem collectionItem) {
        // Text colour follows the theme: white in the dark theme, colorPrimaryNight otherwise.
        int dialogThemeColor = ContextCompat.getColor(context, Settings.Theme.isDarkTheme(context) ? R.color.white : R.color.colorPrimaryNight);
        EditText nameEditText = new EditText(context);
        nameEditText.setHint("Collection Name");
        nameEditText.setHintTextColor(Color.GRAY);
        nameEditText.setTextColor(dialogThemeColor);

        AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
        builder.setTitle("New Collection");
        builder.setView(nameEditText);
        builder.setPositiveButton("Save", (dialog, which) -> {
            // Trimmed, so a name of only spaces counts as empty.
            String name = nameEditText.getText().toString().trim();
            // On an empty name only a toast is shown and nothing is stored.
            if (name.isEmpty()) {
                Toast.makeText(context, "Please enter a collection name!", Toast.LENGTH_SHORT).show();
                return;
            }
            addToCollection(context, collectionItem, name);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * The name is set on the caller's item as well as written into the row.
     */
    private static void addToCollection(Context context, CollectionItem collectionItem, String collectionName) {
        collectionItem.setCollectionName(collectionName);
        ContentValues values = new ContentValues();
        values.put("collectionname", collectionName);
        values.put("type", collectionItem.getType());
        values.put("surahnumber", collectionItem.getSurahNumber());
        values.put("ayahnumber", collectionItem.getAyahNumber());
        values.put("surahlocation", collectionItem.getSurahLocation());
        values.put("parahnumber", collectionItem.getParahNumber());
        values.put("parahlocation", collectionItem.getParahLocation());
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the long
            // is narrowed to int and set on the item.
            collectionItem.setId((int) helper.getWritableDatabase().insert(TABLE, null, values));
        } finally {
            helper.close();
        }
        Toast.makeText(context, "Added to collection: " + collectionName, Toast.LENGTH_SHORT).show();
    }

    public static List<Collection> getCollectionList(Context context) {
        UserDatabaseHelper helper = new UserDatabaseHelper(context);
        List<Collection> collections = new ArrayList<Collection>();
        // distinct is true and only collectionname is selected, ordered by that column. Each name
        // therefore comes back once in sorted order, however many items share it.
        Cursor cursor = helper.getReadableDatabase().query(true, TABLE, new String[]{"collectionname"},
                null, null, null, null, "collectionname", null);
        try {
            while (cursor.moveToNext()) {
                collections.add(new Collection(cursor.getString(0)));
            }
        } finally {
            // The cursor is closed before the helper whose database it reads.
            cursor.close();
            helper.close();
        }
        return collections;
    }
}
