package com.pelretor.lwb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: the backend stand-in on a free port, then the manifest's launcher activity, following
 * the screens it opens until one stays. Prints what that screen shows and writes target/screen.png.
 * Run with {@code mvn -B test -Dtest=RunApp}; {@code -Dlwb.phone=138...} signs in with that seed account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            for (android.content.Intent next; (next = app.nextStarted()) != null; ) {
                app.start(next);
            }
            String phone = System.getProperty("lwb.phone");
            if (phone != null) {
                app.login(phone);
            }
            Activity screen = app.current;
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : app.texts()) {
                System.out.println("  " + text);
            }
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            app.close();
        }
    }
}
