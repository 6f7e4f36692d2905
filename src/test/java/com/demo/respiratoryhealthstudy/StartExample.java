/*
 * Launches the app through PhoneHost on a phone-sized screen with native graphics, prints the
 * front activity's class and texts, then draws its decor view into a bitmap and writes it as a
 * PNG; if the app has closed by itself, it prints so and stops.
 */
package com.demo.respiratoryhealthstudy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start example (start.sh): the app starts from its manifest and goes where it goes by
 * itself; the screen in front is printed as text and saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneHost.PHONE)
public class StartExample {
    @Test
    public void start() throws Exception {
        PhoneHost host = PhoneHost.launch();
        Activity front = host.front();
        if (front == null) {
            System.out.println("The app closed.");
            return;
        }
        System.out.println("Screen in front: " + front.getClass().getName());
        for (String text : host.visibleTexts()) {
            System.out.println("  " + text);
        }
        View screen = front.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a width or height of 0, so the decor
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist; otherwise FileOutputStream throws FileNotFoundException
        // and the test fails.
        File png = new File("target", "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
