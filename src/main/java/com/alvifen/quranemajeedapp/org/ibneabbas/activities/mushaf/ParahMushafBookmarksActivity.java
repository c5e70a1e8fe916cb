/*
 * Stores and lists bookmarks inside parah mushaf pages. Each bookmark is a key "parah:scrollY",
 * and all keys live in one preference string joined by commas. getBookmarkKeys turns that string
 * into a modifiable list, and both createBookmark and the delete dialog write the changed list
 * back. loadBookmarks parses the keys into MushafBookmark objects for the adapter, and
 * openBookmark passes the two parts of a key to ParahMushafActivity as extras.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.mushaf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.mushaf.MushafBookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.MushafBookmark;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the parah mushaf bookmarks, stored as comma separated "parah:scrollY" keys in the order
 * saved. Rows call openBookmark and deleteBookmark with a view whose tag is that key.
 */
public class ParahMushafBookmarksActivity extends AppCompatActivity {

    private final Context context = this;
    private String theme;

    /**
     * Called from other screens. For example, parah 3 at scrollY 1200 gives the key "3:1200",
     * which is appended after the existing keys. A key that is already present is not stored
     * again, but the toast still shows.
     */
    public static void createBookmark(Context context, Integer parahNumber, int scrollY) {
        List<String> keys = getBookmarkKeys(context);
        String key = parahNumber + ":" + scrollY;
        if (!keys.contains(key)) {
            keys.add(key);
            PreferenceUtil.setParahMushafBookmarks(context, TextUtils.join(",", keys));
        }
        Toast.makeText(context, "Bookmark Saved", Toast.LENGTH_SHORT).show();
    }

    private static List<String> getBookmarkKeys(Context context) {
        String bookmarks = PreferenceUtil.getParahMushafBookmarks(context);
        // An empty preference gives no keys, because "".split(",") would return one empty key that
        // loadBookmarks could not parse. Copying into an ArrayList matters: Arrays.asList is
        // fixed-size, so add or remove on it would throw UnsupportedOperationException.
        return bookmarks.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(bookmarks.split(",")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = PreferenceUtil.getTheme(context);
        AyahUtil.setupTheme(context, getWindow(), false);
        // Reuses the ayah bookmarks layout; loadBookmarks depends on its info_text and
        // recycler_view_bookmark views.
        setContentView(R.layout.activity_ayah_bookmarks);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("Parah Mushaf Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        loadBookmarks();
    }

    public void openBookmark(View view) {
        try {
            // A tag "3:1200" splits into parah "3" and scroll "1200", which are passed on as
            // strings. A tag without a colon throws on split[1]; the exception is swallowed, so
            // the click does nothing.
            String[] split = view.getTag().toString().split(":");
            Intent intent = new Intent(context, ParahMushafActivity.class);
            intent.putExtra("parahNumber", split[0]);
            intent.putExtra("scrollPosition", split[1]);
            intent.putExtra("type", Settings.Mushaf.QURAN_PARAH);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public void deleteBookmark(View view) {
        try {
            String tag = view.getTag().toString();
            AlertDialog.Builder builder = AyahUtil.getAlertDialog(this);
            builder.setTitle("Delete Bookmark");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", (dialog, which) -> {
                // Keys are read again when YES is pressed, not when the dialog opened, so the list
                // that gets changed is the one currently stored. remove drops only the first equal
                // key, which is enough because createBookmark keeps keys unique.
                List<String> keys = getBookmarkKeys(context);
                keys.remove(tag);
                PreferenceUtil.setParahMushafBookmarks(context, TextUtils.join(",", keys));
                dialog.dismiss();
                // Rebuilds the list so the deleted row disappears and the empty hint appears if it
                // was the last one.
                loadBookmarks();
            });
            builder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home == menuItem.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the theme was changed on another screen, the screen restarts with the same intent so
        // the new theme applies.
        if (!PreferenceUtil.getTheme(context).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    private void loadBookmarks() {
        List<MushafBookmark> list = new ArrayList<>();
        // Each key must hold two integers separated by a colon, as createBookmark writes them; any
        // other text makes parseInt throw here.
        for (String key : getBookmarkKeys(context)) {
            String[] split = key.split(":");
            list.add(new MushafBookmark(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
        }
        ((TextView) findViewById(R.id.info_text)).setTypeface(Settings.EnglishFont.getDefaultFont().getFont(context));
        // The hint is shown only when there are no bookmarks.
        findViewById(R.id.info_text).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_bookmark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every load. The third argument is true here and false on the
        // surah bookmarks screen, which uses the same adapter class.
        recyclerView.setAdapter(new MushafBookmarksRecyclerAdapter(context, list, true));
    }
}
