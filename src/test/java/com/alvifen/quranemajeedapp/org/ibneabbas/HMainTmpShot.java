package com.alvifen.quranemajeedapp.org.ibneabbas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class HMainTmpShot {
    @Test
    public void shot() throws Exception {
        MainActivity main = LaunchHelper.launchMain();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/hmain_links.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
