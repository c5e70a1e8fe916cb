/*
 * Starts the app and follows it to the home screen under Robolectric, with native graphics and a
 * fixed 411x891dp screen. It checks that the surah list has both data and laid-out rows and that
 * the links grid holds fifteen entries. It then draws the window's decor view into a bitmap and
 * writes it as a PNG, so the rendered screen can be looked at after the run.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app from its launcher (Splash), follows it to the home screen, checks its
 * lists and saves a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartAppTest {

    @Test
    public void splashOpensHomeWithItsListsFilled() throws Exception {
        MainActivity main = LaunchHelper.launchMain();

        RecyclerView surahs = main.findViewById(R.id.main_recycler_view);
        // A positive adapter count shows the data loaded, while a positive child count separately
        // shows the list was laid out and bound rows.
        assertTrue(surahs.getAdapter().getItemCount() > 0);
        assertTrue(surahs.getChildCount() > 0);
        GridView links = main.findViewById(R.id.links_grid_view);
        assertEquals(15, links.getAdapter().getCount());

        View decor = main.getWindow().getDecorView();
        // The decor view must already have a non-zero size here, because createBitmap throws on a
        // width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // exist there or FileOutputStream fails.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png);
    }
}
