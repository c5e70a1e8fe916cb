/*
 * Shows the saved ayah bookmarks as a vertical list and lets the user open one, delete one, or
 * delete all of them after a confirmation dialog. loadBookmarks rebuilds the list from
 * AyahBookmarkUtil each time it runs: on creation and again after every confirmed deletion, so the
 * screen follows what is stored. Bookmark rows reach openBookmark and deleteBookmark through the
 * clicked view, whose tag holds a "surah:ayah" key. The theme read at creation is compared in
 * onRestart, and the activity relaunches itself when the theme has changed in the meantime.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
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
import com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran.AyahBookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.AyahBookmark;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahBookmarkUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;

import java.util.List;

public class AyahBookmarksActivity extends AppCompatActivity {

    /**
     * Kept as a field so the dialog lambdas and utility calls can use the activity as a Context.
     */
    private final Context context = this;
    /**
     * Theme in effect when this instance was built; onRestart compares it with the current
     * preference.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setupTheme and setContentView, so the value matches the theme this instance
        // was actually drawn with.
        theme = PreferenceUtil.getTheme(context);
        AyahUtil.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_ayah_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("Quran Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The clicked view's tag is the key passed to AyahBookmarkUtil.deleteBookmark. The list
     * reloads only on YES. Any exception, such as a view with no tag, is swallowed, so in that
     * case no dialog appears.
     */
    public void deleteBookmark(View view) {
        try {
            String tag = view.getTag().toString();
            AlertDialog.Builder builder = AyahUtil.getAlertDialog(this);
            builder.setTitle("Delete Bookmark");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", (dialog, which) -> {
                AyahBookmarkUtil.deleteBookmark(context, tag);
                dialog.dismiss();
                loadBookmarks();
            });
            builder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    public void openBookmark(View view) {
        try {
            String tag = view.getTag().toString();
            // For example, the tag "2:255" gives surahNumber "2" and ayahNumber "255", passed as
            // String extras. A tag without a colon makes split[1] throw; the catch swallows it and
            // nothing opens.
            String[] split = tag.split(":");
            Class<?> activityClass = AyahListActivity.class;
            // The slider layout setting picks the paged AyahViewActivity over the default
            // AyahListActivity.
            if (Settings.Layout.isSliderLayout(context)) {
                activityClass = AyahViewActivity.class;
            }
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("surahNumber", split[0]);
            intent.putExtra("ayahNumber", split[1]);
            // Tells the target activity that it was opened from the bookmarks screen.
            intent.putExtra("activity", "bookmarks");
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmarks_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow simply closes this screen.
        if (android.R.id.home == id) {
            finish();

            return true;
        }
        if (R.id.action_delete_all == id) {
            deleteAllBookmark();

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void deleteAllBookmark() {
        try {
            // Checked before building the dialog, so an empty store only shows a toast and never
            // asks for confirmation.
            if (AyahBookmarkUtil.isAyahBookmarksEmpty(context)) {
                Toast.makeText(context, "No bookmarks!", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = AyahUtil.getAlertDialog(context);
            builder.setTitle("Delete All Bookmarks");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", (dialog, which) -> {
                AyahBookmarkUtil.deleteAllBookmark(context);
                Toast.makeText(context, "All bookmarks deleted!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                loadBookmarks();
            });
            builder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        String latestTheme = PreferenceUtil.getTheme(context);
        // If the theme changed while this screen was in the background, relaunching with the same
        // intent makes onCreate apply the new theme.
        if (!latestTheme.equals(theme)) {
            //restart current activity
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * Makes a new layout manager and adapter on every call instead of updating the old ones. The
     * info text is visible only when the list is empty, e.g. 0 bookmarks shows it and 1 hides it.
     */
    private void loadBookmarks() {
        List<AyahBookmark> list = AyahBookmarkUtil.getBookmarkList(context);
        ((TextView) findViewById(R.id.info_text)).setTypeface(Settings.EnglishFont.getDefaultFont().getFont(context));
        findViewById(R.id.info_text).setVisibility(0 == list.size() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_bookmark);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        AyahBookmarksRecyclerAdapter recyclerAdapter = new AyahBookmarksRecyclerAdapter(context, list);
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
