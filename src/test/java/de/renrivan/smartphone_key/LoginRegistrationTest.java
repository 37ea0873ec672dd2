/*
 * Exercises LoginRegistrationActivity under Robolectric through its login, password reset,
 * registration, unlock and app reset screens, against the backend held by the test base class.
 * Each test calls start or builds the activity itself and stores it in the activity field. Every
 * view, screen and viewmodel helper reads that field. Input goes through type, which sets the text
 * and idles. Clicks go through click, which waits for the button to be enabled first, so a button
 * that only enables once the typed input has been processed is still pressed. Results of backend
 * requests are awaited with waitFor on an error text, a destination or isFinishing, rather than
 * asserted straight after the click.
 */
package de.renrivan.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;

import de.renrivan.smartphone_key.activity.LoginRegistrationActivity;
import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.messages.ReservationItem;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The account jobs of LoginRegistrationActivity, used through its screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegistrationTest extends AppTest {


    private Activity activity;


    /**
     * setup() creates, starts and resumes the activity. Which screen it shows depends on the
     * account and preference state the test prepared before.
     */
    private void start() {
        activity = Robolectric.buildActivity(LoginRegistrationActivity.class).setup().get();
    }

    private int screen() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Fails the test at the lookup when the id is not on the shown screen, instead of later with a
     * NullPointerException.
     */
    private <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The view on the screen shown that reads this text. */
    private <T extends View> T labelled(int resId) {
        // Searches only inside nav_host_fragment and requires exactly one match, so the text names
        // a single control. The unchecked cast lets the caller pick the view type.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.nav_host_fragment).findViewsWithText(found, text(resId), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (T) found.get(0);
    }

    /**
     * Returns the EditText inside a TextInputLayout, for screens whose inputs are reached through
     * their layout id.
     */
    private TextView input(int layoutId) {
        return ((TextInputLayout) view(layoutId)).getEditText();
    }

    private void type(TextView field, String text) {
        field.setText(text);
        idle();
    }

    private void click(View button) {
        waitFor(button::isEnabled);
        button.performClick();
        idle();
    }

    /**
     * Reads the Error widget of the shown screen. An empty string means no error is displayed,
     * which the login and resend checks expect.
     */
    private String error() {
        return ((Error) view(R.id.error_message)).getText();
    }

    /**
     * The comparison runs inside the condition each time, so the wait ends only once the shown
     * error becomes expected, not on an earlier message.
     */
    private void waitForError(String expected) {
        waitFor(() -> expected.equals(error()));
    }

    private String text(int resId) {
        return activity.getString(resId);
    }

    /** A confirmed account that is not logged in on this device. */
    private static String account() {
        // guest() runs before reset() on IxvobexRestApi.Instance, so the account exists on the
        // backend while the API instance starts over.
        String email = guest();
        IxvobexRestApi.Instance.reset();
        return email;
    }

    private void requireUnlock() {
        // commit() writes synchronously, so the activity built next already reads
        // unlock_app_required as true.
        app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().putBoolean("unlock_app_required", true).commit();
    }

    private UserViewModel user() {
        return ViewModelProviders.of((FragmentActivity) activity).get(UserViewModel.class);
    }

    /** Waits until the screen's request to the backend has ended. */
    private void settled() {
        // A null value means no request was made yet; it counts as settled, just like a finished
        // request.
        waitFor(() -> user().getNetworkRequest().getValue() == null || !user().getNetworkRequest().getValue().isInProgress());
    }

    private static String otherThan(String pin) {
        // Returns a six-digit code that differs from pin: 111111, or 222222 when pin is 111111.
        // This makes a wrong code whatever the backend sent.
        return "111111".equals(pin) ? "222222" : "111111";
    }

    private Intent startedActivity() {
        // Takes the next intent started through the application and removes it from the queue, so
        // each call sees the following one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void logInWithEmailAndPassword() {
        String email = account();
        long now = System.currentTimeMillis();
        // The stay runs from now minus DAY to now plus DAY, so the current time lies inside it.
        // Its id is compared after login with the one the app has loaded.
        int reservation = backend.addReservation(email, "Hotel Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{1});
        // Left from an earlier login: logging in again turns it off.
        requireUnlock();
        start();
        assertEquals(R.id.loginFragment, screen());
        TextView emailField = view(R.id.emailInputText), passwordField = view(R.id.passwordInputText);
        View login = view(R.id.loginBtn);

        // Without a password the button can't be pressed.
        type(emailField, email);
        assertFalse(login.isEnabled());

        // With a password typed, the button can be pressed even with no email. The empty address
        // brings error_email_missing.
        type(emailField, "");
        type(passwordField, "secret123");
        click(login);
        waitForError(text(R.string.error_email_missing));

        // An address with no account on the backend brings error_noregistration.
        type(emailField, "nobody@test.example");
        click(login);
        waitForError(text(R.string.error_noregistration));

        type(emailField, email);
        // A wrong password shows error_password_missing and leaves the API instance unconfirmed.
        type(passwordField, "wrong-password");
        click(login);
        waitForError(text(R.string.error_password_missing));
        assertFalse(IxvobexRestApi.Instance.isConfirmed());

        type(passwordField, "secret123");
        click(login);
        // Success finishes the activity and starts MainActivity. The stale unlock flag is read
        // with a true default, so only a stored false passes.
        waitFor(() -> activity.isFinishing());
        Intent main = startedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", error());
        assertFalse(app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getBoolean("unlock_app_required", true));

        // observeForever keeps the LiveData active so that its value is loaded. The wait ends when
        // exactly one reservation, the one added above, is there.
        ReservationsViewModel reservations = new ReservationsViewModel(app);
        LiveData<List<ReservationItem>> all = reservations.getAllReservations();
        all.observeForever(value -> { });
        waitFor(() -> all.getValue() != null && all.getValue().size() == 1);
        assertEquals(reservation, all.getValue().get(0).getReservationId());
    }

    @Test
    public void confirmedAccountOpensTheMainScreen() {
        // With a confirmed account and no unlock flag, the activity finishes during setup and
        // hands over to MainActivity.
        guest();
        start();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAForgottenPassword() {
        String email = account();
        start();
        type(view(R.id.emailInputText), email);
        // The lost-password button, with an email filled in, sends a code and moves to the reset
        // screen; pinFor then holds that code.
        click(view(R.id.passwordLostBtn));
        waitFor(() -> screen() == R.id.resetPasswordFragment);
        assertNotNull(backend.pinFor(email));

        // The code is asked for again from the reset screen; the last mail's code counts.
        click(labelled(R.string.request_code));
        // settled() makes sure the second request is done before pinFor is read, so pin is the
        // code of the newer mail.
        settled();
        String pin = backend.pinFor(email);
        type(input(R.id.confirmationCodeInputLayout), otherThan(pin));
        type(input(R.id.passwordInputLayout), "newsecret1");
        type(input(R.id.password2InputLayout), "newsecret1");
        click(labelled(R.string.set_password));
        waitForError(text(R.string.error_wrongpin));

        type(input(R.id.confirmationCodeInputLayout), pin);
        click(labelled(R.string.set_password));
        // A correct code with matching passwords returns to login, where the new password then
        // logs in.
        waitFor(() -> screen() == R.id.loginFragment);

        type(view(R.id.passwordInputText), "newsecret1");
        click(view(R.id.loginBtn));
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void registerAndConfirmTheEmail() {
        // System.nanoTime makes both addresses new, so neither registration meets an existing
        // account.
        String first = "first" + System.nanoTime() + "@test.example", email = "second" + System.nanoTime() + "@test.example";
        start();
        click(view(R.id.registerBtn));
        assertEquals(R.id.registrationFragment, screen());
        View next = view(R.id.nextPageBtn);

        // Each invalid value is followed by the error it should raise. The address
        // first.test.example has no @, so next stays disabled even after the passwords match,
        // until a proper address is typed.
        type(view(R.id.firstNameInputText), "E");
        waitFor(() -> text(R.string.error_name_too_short).equals(String.valueOf(((TextInputLayout) view(R.id.firstNameInputLayout)).getError())));
        type(view(R.id.firstNameInputText), "Erika");
        type(view(R.id.lastNameInputText), "Muster");
        type(view(R.id.emailInputText), "first.test.example");
        type(view(R.id.passwordInputText), "short");
        waitFor(() -> text(R.string.error_password_too_short).equals(String.valueOf(((TextInputLayout) view(R.id.passwordInputLayout)).getError())));
        type(view(R.id.passwordInputText), "secret123");
        type(view(R.id.password2InputText), "secret124");
        // The mismatch error is set on the first password field, not the second one, and it is
        // cleared once both fields match.
        assertEquals(text(R.string.error_passwords_do_not_match), ((TextView) view(R.id.passwordInputText)).getError().toString());
        assertFalse(next.isEnabled());
        type(view(R.id.password2InputText), "secret123");
        assertNull(((TextView) view(R.id.passwordInputText)).getError());
        assertFalse(next.isEnabled());
        type(view(R.id.emailInputText), first);
        click(next);
        assertEquals(R.id.registrationLegalFragment, screen());

        // The terms must be accepted before registering.
        assertFalse(view(R.id.nextPageBtn).isEnabled());
        // The checkbox enables regBtn. regBtn registers the user, and the confirm screen appears
        // once the backend has issued a code.
        click(view(R.id.checkbox));
        click(view(R.id.regBtn));
        waitFor(() -> screen() == R.id.registrationConfirmFragment);
        assertNotNull(backend.pinFor(first));

        // Another address: back to the data entry, register again.
        click(view(R.id.back_to_email));
        assertEquals(R.id.registrationFragment, screen());
        type(view(R.id.emailInputText), email);
        click(view(R.id.nextPageBtn));
        assertTrue(((CheckBox) view(R.id.checkbox)).isChecked());
        click(view(R.id.regBtn));
        waitFor(() -> screen() == R.id.registrationConfirmFragment);
        assertTrue(((TextView) view(R.id.subtitle)).getText().toString().contains(email));

        TextView pinField = view(R.id.confirmationCodeInputText);
        type(pinField, otherThan(backend.pinFor(email)));
        // IME_ACTION_SEND on the code field submits the code the same way a button would.
        pinField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForError(text(R.string.error_wrongpin));

        // With a code typed, resending asks first; a new mail has a new code.
        click(labelled(R.string.resend_code));
        // Because a code is already typed, resending first asks in a dialog. Its positive button
        // sends the new mail, and the wrong-code error is cleared afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        settled();
        assertEquals("", error());

        // pinFor is read after resending, so the newer code is the one that confirms the account.
        type(pinField, backend.pinFor(email));
        pinField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> activity.isFinishing());
        assertTrue(IxvobexRestApi.Instance.isConfirmed());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void unlockWithThePassword() {
        guest();
        requireUnlock();
        start();
        assertFalse(activity.isFinishing());
        assertEquals(R.id.unlockFragment, screen());
        // No fingerprint reader here: the password input shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, view(R.id.fingerprint_icon).getVisibility());
        assertTrue(view(R.id.unlockBtn).isShown());

        type(view(R.id.passwordInputText), "wrong-password");
        click(view(R.id.unlockBtn));
        waitForError(text(R.string.error_password_missing));
        // A wrong password keeps the unlock screen open.
        assertFalse(activity.isFinishing());

        TextView password = view(R.id.passwordInputText);
        type(password, "secret123");
        // The send action on the password field unlocks just like unlockBtn.
        password.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void resetTheAppFromTheUnlockScreen() {
        guest();
        requireUnlock();
        start();
        click(labelled(R.string.reset_app));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = startedActivity()) != null);
        assertEquals(LoginRegistrationActivity.class.getName(), login[0].getComponent().getClassName());
        assertFalse(IxvobexRestApi.Instance.isConfirmed());
        // The reset removes the unlock key entirely rather than setting it to false, so contains
        // is checked.
        assertFalse(app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).contains("unlock_app_required"));
    }

    @Test
    public void registeringAConfirmedAddressShowsItsError() {
        // Registering an address that is already confirmed keeps the legal screen and shows
        // error_alreadyconfirmed.
        String email = account();
        start();
        click(view(R.id.registerBtn));
        type(view(R.id.firstNameInputText), "Erika");
        type(view(R.id.lastNameInputText), "Muster");
        type(view(R.id.emailInputText), email);
        type(view(R.id.passwordInputText), "secret123");
        type(view(R.id.password2InputText), "secret123");
        click(view(R.id.nextPageBtn));
        click(view(R.id.checkbox));
        click(view(R.id.regBtn));
        waitForError(text(R.string.error_alreadyconfirmed));
        assertEquals(R.id.registrationLegalFragment, screen());
    }

    @Test
    public void unlockWithAFingerprint() {
        guest();
        requireUnlock();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        // The permission, the system feature, the detected hardware and an enrolled fingerprint
        // together make the unlock screen show the fingerprint icon instead of the unlock button.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<LoginRegistrationActivity> controller = Robolectric.buildActivity(LoginRegistrationActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view(R.id.fingerprint_icon).isShown());
        assertFalse(view(R.id.unlockBtn).isShown());

        // The password stays at hand.
        click(view(R.id.usePasswordBtn));
        assertTrue(view(R.id.unlockBtn).isShown());
        assertFalse(activity.isFinishing());

        // The screen goes off and on again: the reader listens anew.
        controller.pause().resume();
        // After pause and resume, the success reported by the reader still finishes the activity,
        // so the resumed screen must be listening again.
        reader.authenticationSucceeds();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
    }
}
