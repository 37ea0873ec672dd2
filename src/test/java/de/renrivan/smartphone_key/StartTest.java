/*
 * Resolves the launcher activity from the package manager at run time instead of naming a class,
 * runs it through a full Robolectric lifecycle, and checks that navigation starts at the login
 * screen with its button shown. It then renders the window into a PNG file.
 */
package de.renrivan.smartphone_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android does: Robolectric creates SmartphoneKeyApplication, then the launcher
 * activity that the manifest names is started, with the SDK pointed at the backend replacement.
 * The screen it shows is saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLogin() throws Exception {
        // The intent comes from the manifest's launcher entry, so renaming the activity needs no
        // change here; without such an entry launch is null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName yields Class<?>, so the cast is unchecked and holds only while the
        // launcher is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the nav host has shown
        // its first destination before the assertions.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();

        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.loginFragment, navController.getCurrentDestination().getId());
        assertTrue(activity.findViewById(R.id.loginBtn).isShown());

        View screen = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, and createBitmap throws for that.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must exist under the working directory, or FileOutputStream throws
        // FileNotFoundException; PNG is lossless, so the quality 100 is ignored.
        try (OutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ends the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
