/*
 * Drives the launch path in one method: the main activity, the login activity it leads to, and the
 * latest dialog. It then walks each window's view tree to print the visible texts. Last, it
 * composes one PNG from the login window, with the dialog drawn centred over it when one is
 * showing. The printing helpers recurse through ViewGroups, skip anything not shown, and use a
 * field's hint when its text is empty.
 */
package com.hw.telphonecall;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.telphonecall.login.LoginActivity;
import com.hw.telphonecall.mainfragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command's run (start.sh): the manifest's launcher activity under Robolectric, as on a new install. Prints
 * the texts of the screens it reaches (the login screen and its dialog over the main screen) and saves the top one as
 * target/start-screen.png. Its name is no test's, so only start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppTestSupport.startFromLauncher().get();
        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        // The dialog is read right after the login screen starts. It may be null or already
        // dismissed; the check below then saves the login screen alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("MainActivity", main.getWindow().getDecorView());
        print("LoginActivity", login.getWindow().getDecorView());
        View screen = login.getWindow().getDecorView();
        // The bitmap takes the login window's laid-out size, so the window must already be laid
        // out for the size to be non-zero.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View box = dialog.getWindow().getDecorView();
            print("Dialog", box);
            // Paints a translucent black over the login screen, then moves the origin so the
            // dialog lands centred. For example, a 1080×1920 screen and a 900×600 box give an
            // offset of (90, 660).
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start-screen.png");
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // branch prints nothing at all.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint; a TextView with neither text nor hint prints
            // no line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
