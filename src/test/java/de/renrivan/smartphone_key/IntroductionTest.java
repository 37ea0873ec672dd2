/*
 * Drives IntroductionActivity under Robolectric and checks which page it opens on, how the unlock
 * checkboxes on the first page write the shared preferences, and the order of pages behind the
 * next and previous buttons. Each test builds the activity itself and stores it in the activity
 * field. The helpers page, click and nextIcon all read that field, so they only work after a test
 * has set it. page reads the current destination of the navigation graph in nav_host_fragment.
 * click asserts that the view is enabled, clicks it and calls idle() before the caller checks the
 * destination it led to.
 */
package de.renrivan.smartphone_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.Button;

import androidx.navigation.Navigation;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import de.renrivan.smartphone_key.activity.IntroductionActivity;
import de.renrivan.smartphone_key.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The introduction: when it opens, its pages and the options of its first page. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest extends AppTest {

    /**
     * Set by each test before any helper runs; the helpers look up views and the navigation
     * controller through it.
     */
    private Activity activity;


    /**
     * Returns the id of the shown destination, which the tests compare with R.id.Intro0 to
     * R.id.Intro5.
     */
    private int page() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * The assertion fails the test when the view is disabled, so a click never counts on a control
     * the user could not press.
     */
    private void click(int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    /** The drawable resource of the next button's icon; IntroDots loads it as a VectorDrawableCompat. */
    private int nextIcon() {
        // Index 2 of getCompoundDrawablesRelative is the end drawable, the icon shown after the
        // button's text.
        Drawable icon = ((Button) activity.findViewById(R.id.nextPageBtn)).getCompoundDrawablesRelative()[2];
        // For a VectorDrawableCompat the resource id is read from the shadow of the inner drawable
        // held in mDelegateDrawable.
        if (icon instanceof VectorDrawableCompat) {
            icon = ReflectionHelpers.getField(icon, "mDelegateDrawable");
        }
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void introductionOpensOnFirstStartAndLaterAtItsSecondPage() {
        // The first MainActivity start must launch the introduction. Its intent is reused to build
        // the activity, which then opens at Intro0.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        activity = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        assertEquals(R.id.Intro0, page());

        // A second MainActivity start launches nothing. The intent from createIntent opens the
        // introduction at Intro1, past the first page.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        activity = Robolectric.buildActivity(IntroductionActivity.class, IntroductionActivity.createIntent(app)).setup().get();
        assertEquals(R.id.Intro1, page());
    }

    @Test
    public void throughThePagesWithTheUnlockOptions() {
        // A phone with a fingerprint reader, so that fingerprint unlock can be chosen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The shadowed manager reports hardware and one enrolled fingerprint, which together with
        // the system feature set above lets the fingerprint checkbox be used.
        ShadowFingerprintManager reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        activity = Robolectric.buildActivity(IntroductionActivity.class, IntroductionActivity.createIntent(app)).setup().get();
        SharedPreferences options = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);

        // Fingerprint unlock only goes with unlocking at all.
        assertFalse(activity.findViewById(R.id.checkbox_fingerprint).isEnabled());
        click(R.id.checkbox_lock);
        click(R.id.checkbox_fingerprint);
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the assertion instead of passing by default.
        assertTrue(options.getBoolean("unlock_app_required", false));
        assertTrue(options.getBoolean("unlock_fingerprint_allowed", false));
        click(R.id.checkbox_fingerprint);
        assertFalse(options.getBoolean("unlock_fingerprint_allowed", true));

        // The first page's next control is found by its text inside the navigation host, not by
        // id, and the first match is clicked.
        ArrayList<View> next = new ArrayList<>();
        activity.findViewById(R.id.nav_host_fragment).findViewsWithText(next, activity.getString(R.string.next), View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        idle();
        assertEquals(R.id.Intro1, page());
        // Intro1 is the first page past the first screen, and its previous button is not visible
        // there.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prevPageBtn).getVisibility());
        // Each pass checks the arrow icon before clicking. So pages Intro1 to Intro4 all show the
        // arrow, and the clicks lead to Intro2, Intro3, Intro4 and Intro5 in that order.
        int[] pages = {R.id.Intro2, R.id.Intro3, R.id.Intro4, R.id.Intro5};
        for (int expected : pages) {
            assertEquals(R.drawable.ic_right_arrow, nextIcon());
            click(R.id.nextPageBtn);
            assertEquals(expected, page());
        }
        // One step back from Intro5 lands on Intro4, and one step forward returns to Intro5 for
        // the final check.
        click(R.id.prevPageBtn);
        assertEquals(R.id.Intro4, page());
        click(R.id.nextPageBtn);

        // The last page shows a check and closes the introduction.
        assertEquals(R.drawable.ic_check_white_24px, nextIcon());
        click(R.id.nextPageBtn);
        // The click on the check icon ends the activity, which isFinishing reports.
        assertTrue(activity.isFinishing());
    }
}
