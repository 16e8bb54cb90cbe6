/*
 * Starts the app the way Android would, prints what each screen shows and saves a PNG of it.
 * start() resolves the manifest's launcher intent and passes it to show(), which builds the
 * activity, lets it run and hands it to print(). print() walks the decor view through texts(),
 * then the latest dialog if it is still showing, and draws the decor view into a bitmap. The
 * sign-in step relies on Robolectric's shared record of the latest dialog and of started
 * activities, so ShadowDialog is reset before the login click.
 */
package com.sydero.rentianoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.sydero.rentianoa.OaTestRunner.frames;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; the README's command runs it): the replacement server with its seeded
 * data, then the manifest's launcher activity in Robolectric, as Android would start the app. It
 * prints what the screen shows and writes it to target/screen-1.png; given -Duser and -Dpassword
 * it signs in and does the same for the screen that opens (target/screen-2.png).
 */
@RunWith(OaTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MyApp app = MyApp.getInstance();
        // The launcher intent carries an explicit component, and show() needs it because it loads
        // the activity class by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity launcher = show(launch, 1);
        // Without -Duser the run ends after the first screen.
        String user = System.getProperty("user");
        if (user == null) {
            return;
        }
        // Clears the dialog left from the first screen, so the second print only reports a dialog
        // opened by the sign-in.
        ShadowDialog.reset();
        ((EditText) launcher.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) launcher.findViewById(R.id.login_et_password)).setText(System.getProperty("password", ""));
        launcher.findViewById(R.id.login_btn_go).performClick();
        // Waits until the sign-in has settled: the launcher is finishing, the button is disabled,
        // or the button shows the login_login text again.
        waitFor(() -> launcher.isFinishing() || !launcher.findViewById(R.id.login_btn_go).isEnabled()
                || ((TextView) launcher.findViewById(R.id.login_btn_go)).getText().toString().equals(launcher.getString(R.string.login_login)));
        Intent next;
        // Skips started intents that have no component, since show() cannot build them, and stops
        // at the first explicit one or when none are left.
        do {
            next = shadowOf(launcher).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // If no activity was started, the launcher itself is printed as screen 2, including any
        // dialog the sign-in raised.
        if (next == null) {
            print(launcher, 2);
        } else {
            show(next, 2);
        }
    }

    private static Activity show(Intent intent, int screen) throws Exception {
        // The activity is built with the intent itself, so its extras reach the activity; setup()
        // takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        frames(activity, 4000);
        print(activity, screen);
        return activity;
    }

    private static void print(Activity activity, int screen) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        texts(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            texts(dialog.getWindow().getDecorView(), "");
        }
        // The bitmap takes the decor view's size, so the view must have been laid out to a
        // non-zero width and height, because createBitmap rejects zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target directory must exist for
        // the stream to open.
        File file = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    /** The texts of the shown views, in screen order. */
    private static void texts(View view, String indent) {
        // Returning here also skips every child, so nothing inside a hidden or off-screen group is
        // printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with the hint "Name" prints "[Name]"; a field with text prints the
            // text; an empty view without a hint yields "" and prints nothing.
            String shown = text.getText().length() > 0 || text.getHint() == null ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(indent + shown.replace("\n", " "));
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, one more space of indent per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
