package com.alvifen.quranemajeedapp.org.ibneabbas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: the launcher activity from the manifest (Splash), its background
 * database task, then the activity it starts.
 */
public final class LaunchHelper {

    private LaunchHelper() {
    }

    /** Runs Splash from the launcher intent until its task has started MainActivity, and returns that. */
    public static MainActivity launchMain() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, so the test starts where a real launch
        // starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = build(launch);
        // Splash's AsyncTask runs on a real background thread; its onPostExecute is posted to the main looper.
        long end = System.currentTimeMillis() + 120_000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Splash started no activity");
            }
            // Each turn runs whatever the background task has posted so far, then sleeps 10 ms to
            // give that thread time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // peekNextStartedActivity leaves the intent queued, so startNext can still take it.
        return startNext(splash);
    }

    /** Builds, starts, resumes and shows the activity that {@code from} started last. */
    public static <T extends Activity> T startNext(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // built once only.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return build(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) {
        // An explicit intent names its class. An implicit one is resolved through the package
        // manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            // The cast is unchecked. A caller expecting the wrong type gets a ClassCastException
            // at its own assignment.
            Class<T> type = (Class<T>) Class.forName(name);
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work that the new activity posted during setup before it is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs everything queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds, starts, resumes and shows an activity of {@code type} for {@code intent}. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Scrolls to, measures and lays out the activity's RecyclerView, and returns the view of row {@code position}. */
    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        // Scrolls and idles first, because findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        recyclerView.scrollToPosition(position);
        idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Selects tab {@code index} of the home screen. */
    public static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(index).select();
        idle();
    }

    /** Clicks link {@code position} of the home screen's links grid and returns the screen it opens. */
    public static <T extends Activity> T link(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.links_grid_view);
        // The clicked view is a fresh one from the adapter, and the row id passed is always 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return startNext(main);
    }

    /** Clicks the item of the latest dialog's list whose text equals {@code item}. */
    public static void pick(String item) {
        clickItem((AlertDialog) ShadowDialog.getLatestDialog(), item, true);
    }

    /** Clicks the first item of {@code dialog}'s list whose text ends with {@code item}. */
    public static void pickEndingWith(AlertDialog dialog, String item) {
        clickItem(dialog, item, false);
    }

    private static void clickItem(AlertDialog dialog, String item, boolean exact) {
        ListView listView = dialog.getListView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Matches the adapter item's toString, not the text of the row view.
            String text = listView.getAdapter().getItem(i).toString();
            if (exact ? text.equals(item) : text.endsWith(item)) {
                listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
                idle();
                return;
            }
        }
        // No matching item fails with the item's text.
        throw new AssertionError("no item " + item);
    }
}
