/*
 * Walks through the settings tab of MainActivity with a registered guest on the backend
 * replacement. Each test opens the tab and waits for the profile's first name from the server.
 * Entries and buttons are then found by their shown text through a depth-first search of the decor
 * view, clicked, and the looper is idled. An open form is the DialogFragment tagged dialog in the
 * navigation host's child fragment manager. Results are checked on screen and also straight
 * against the server, through IxvobexRestApi calls awaited with Outcome. Activity starts are read
 * from Robolectric's queue of started intents.
 */
package de.renrivan.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvobex.smartphone_key.IxvobexRestApiTest.Outcome;
import com.ixvobex.smartphone_key.net.IxvobexApiException;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.SDKDataStore;
import com.ixvobex.smartphone_key.net.model.ErrorCode;
import com.ixvobex.smartphone_key.net.response.ActivateResponse;
import com.ixvobex.smartphone_key.net.response.BaseResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileUserResponse;

import de.renrivan.smartphone_key.activity.ConfirmEmailChangeActivity;
import de.renrivan.smartphone_key.activity.IntroductionActivity;
import de.renrivan.smartphone_key.activity.LoginRegistrationActivity;
import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Date;
import java.util.UUID;

/** The settings jobs as a person does them on the settings tab, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {



    /**
     * With a null intent, MainActivity starts as it would from the launcher.
     */
    private static FragmentActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The main screen's settings tab, once the profile from the server shows. */
    private static FragmentActivity openSettings(FragmentActivity activity) {
        BottomNavigationView tabs = activity.findViewById(ViewIds.bottomNavView);
        tabs.setSelectedItemId(R.id.action_global_settings);
        // The first name appears once the profile fetch has returned, so later checks see loaded
        // data.
        waitFor(() -> withText(activity, "Erika") != null);
        return activity;
    }

    private static View withText(FragmentActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A match needs equal text and a shown view. contentEquals compares against the
        // CharSequence, so styled text matches as well. Children are searched in order and the
        // first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View root, int text) {
        View view = find(root, root.getContext().getString(text));
        // The failure message is the searched text. The enabled check makes a click on a
        // greyed-out button fail the test.
        assertNotNull(root.getContext().getString(text), view);
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Null when no dialog is open. The tests wait for this to see a dialog close after a save.
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag("dialog");
    }

    /** The form of the dialog that this settings entry opens. */
    private static View openDialog(FragmentActivity activity, int entry) {
        click(activity.getWindow().getDecorView(), entry);
        // requireView throws if the dialog has not made its view yet.
        return dialog(activity).requireView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    /** The next start of that activity, waited for; starts of others are passed over. */
    private Intent started(Class<?> activity) {
        // A one-element array, so the lambda can store its result.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the whole queue on each poll. A later matching start replaces an earlier one,
            // and starts of other activities are taken off the queue and lost.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(activity.getName())) found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String error(View root, int layout) {
        return String.valueOf(((TextInputLayout) root.findViewById(layout)).getError());
    }

    private static void send(View root, int id, String text) {
        TextView input = root.findViewById(id);
        input.setText(text);
        // Submits through the keyboard's send action instead of a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    private GetMobileUserResponse profile() {
        Outcome<GetMobileUserResponse> user = new Outcome<>();
        IxvobexRestApi.Instance.getMobileUser(user);
        // Asks the server for the profile and blocks until it answers.
        return user.await();
    }

    @Test
    public void changedNameIsSavedUnderTheDialogsRules() {
        guest();
        FragmentActivity activity = openSettings(main(null));
        View form = openDialog(activity, R.string.settings_edit_personal_data);
        View save = form.findViewById(ViewIds.save);
        // The form binds before its e-mail is loaded, the login e-mail known.
        UserViewModel user = ViewModelProviders.of(activity).get(UserViewModel.class);
        // The loaded e-mail is kept so it can be put back after the check with no e-mail.
        String loaded = user.getEmail().getValue();
        user.getEmail().setValue(null);
        DataBindingUtil.findBinding(form).executePendingBindings();
        // With no e-mail loaded, the confirm field still accepts input.
        assertTrue(form.findViewById(ViewIds.confirmEmailInputText).isEnabled());
        // Put back so that the later match check compares against the real address.
        user.getEmail().setValue(loaded);
        type(form, ViewIds.firstNameInputText, "M");
        // A one-letter first name is too short, and save turns off.
        waitFor(() -> !save.isEnabled());
        assertEquals(app.getString(R.string.error_name_too_short), error(form, ViewIds.firstNameInputLayout));
        type(form, ViewIds.firstNameInputText, "Max");
        type(form, ViewIds.confirmEmailInputText, "other@settings.example");
        // A confirmation that does not match turns save off at once.
        assertFalse(save.isEnabled());
        assertEquals(app.getString(R.string.error_emails_do_not_match), error(form, ViewIds.confirmEmailInputLayout));
        // Copies the shown e-mail into the confirmation, so the two match.
        type(form, ViewIds.confirmEmailInputText, text(form, ViewIds.emailInputText));
        waitFor(save::isEnabled);
        click(form, R.string.save);
        waitFor(() -> dialog(activity) == null);
        // Polls the server until the new first name is saved. The last name is unchanged.
        waitFor(() -> "Max".equals(profile().getFirstName()));
        assertEquals("Muster", profile().getLastName());
    }

    @Test
    public void changedEmailIsConfirmedWithThePinFromTheMail() {
        String email = guest();
        FragmentActivity activity = openSettings(main(null));
        View form = openDialog(activity, R.string.settings_edit_personal_data);
        String changed = "new" + email;
        type(form, ViewIds.emailInputText, changed);
        type(form, ViewIds.confirmEmailInputText, changed);
        waitFor(() -> form.findViewById(ViewIds.save).isEnabled());
        click(form, R.string.save);
        waitFor(() -> dialog(activity) == null);

        FragmentActivity confirm = Robolectric.buildActivity(ConfirmEmailChangeActivity.class,
                started(ConfirmEmailChangeActivity.class)).setup().get();
        View screen = confirm.getWindow().getDecorView();
        assertEquals(app.getString(R.string.registration_emailconfirm_email, changed), text(screen, R.id.subtitle));
        String pin = backend.pinFor(changed);
        // A pin that is surely wrong: 000000, or 111111 when the real pin happens to be 000000.
        send(screen, ViewIds.confirmationCodeInputText, pin.equals("000000") ? "111111" : "000000");
        waitFor(() -> app.getString(R.string.error_wrongpin).equals(text(screen, ViewIds.error_text)));
        click(screen, R.string.resend_code);
        // Resending replaces the pin on the backend, so the old one is waited out.
        waitFor(() -> !pin.equals(backend.pinFor(changed)));
        send(screen, ViewIds.confirmationCodeInputText, backend.pinFor(changed));
        waitFor(confirm::isFinishing);
        // A confirmed pin is removed from the backend.
        assertNull(backend.pinFor(changed));
        assertEquals(changed, profile().getEmail());
    }

    @Test
    public void deepLinkWithPinOpensSettingsAndConfirmsTheChangedEmail() {
        String changed = "new" + guest();
        Outcome<BaseResponse> change = new Outcome<>();
        // The change is asked for straight through the API, so only the mail's link carries the
        // pin.
        IxvobexRestApi.Instance.updateUserEmail(changed, change);
        change.await();
        // The pin is the pin query parameter of a view intent, as a tapped mail link would give.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mail.settings.example/confirm?pin=" + backend.pinFor(changed)));
        Robolectric.buildActivity(LoginRegistrationActivity.class, link).setup();
        // The login activity forwards the link to MainActivity. That start is taken from the queue
        // and built.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        assertEquals(R.id.settingsFragment, Navigation.findNavController(main.get(), R.id.nav_host_fragment).getCurrentDestination().getId());

        FragmentActivity confirm = Robolectric.buildActivity(ConfirmEmailChangeActivity.class,
                started(ConfirmEmailChangeActivity.class)).setup().get();
        assertEquals(app.getString(R.string.registration_emailconfirm_email, changed),
                text(confirm.getWindow().getDecorView(), R.id.subtitle));
        // The confirmation finishes by itself with the link's pin, with no code typed.
        waitFor(confirm::isFinishing);
        assertNull(backend.pinFor(changed));

        // Turned, the main screen keeps its settings and asks for no pin again.
        main.recreate();
        waitFor(() -> withText(main.get(), "Erika") != null);
        // Drains the queue. Any ConfirmEmailChangeActivity start after the recreate fails the
        // test.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ConfirmEmailChangeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void passwordIsChangedOnceTheServerAcceptsTheOldOne() {
        guest();
        FragmentActivity activity = openSettings(main(null));
        View form = openDialog(activity, R.string.settings_change_password);
        View save = form.findViewById(ViewIds.save);
        // A wrong old password, with new passwords that do not match.
        type(form, ViewIds.oldPasswordInputText, "wrongsecret");
        type(form, ViewIds.passwordInputText, "newsecret1");
        type(form, ViewIds.password2InputText, "newsecret2");
        assertFalse(save.isEnabled());
        // The mismatch is caught on the form before any request goes to the server.
        assertEquals(app.getString(R.string.error_passwords_do_not_match), error(form, ViewIds.password2InputLayout));
        type(form, ViewIds.password2InputText, "newsecret1");
        click(form, R.string.save);
        // The server rejects the wrong old password. The error shows on that field and the dialog
        // stays open.
        waitFor(() -> app.getString(R.string.error_password_missing).equals(error(form, ViewIds.oldPasswordLayout)));
        type(form, ViewIds.oldPasswordInputText, "secret123");
        click(form, R.string.save);
        waitFor(() -> dialog(activity) == null);
        Outcome<BaseResponse> verified = new Outcome<>();
        // await throws on an error answer, so returning here shows that the server accepts the new
        // password.
        IxvobexRestApi.Instance.verifyPassword("newsecret1", verified);
        verified.await();
    }

    /** Types the password into the delete-account dialog and confirms it. */
    private void deleteAccount(FragmentActivity activity, String password) {
        click(activity.getWindow().getDecorView(), R.string.settings_delete_account);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(confirm).getView()).getChildAt(0)).setText(password);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The app ends itself with System.exit once the account is deleted; here that ends the wait. */
    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    public void accountIsDeletedAfterThePasswordCheck() {
        String email = guest();
        FragmentActivity activity = openSettings(main(null));
        // Allows everything but exit, which becomes an Exit. The app's System.exit then ends up in
        // the catch below instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        Exit exit = null;
        try {
            deleteAccount(activity, "secret123");
            // Never true: the wait ends only when the Exit is thrown from the app's exit, or when
            // it times out.
            waitFor(() -> false);
        } catch (Exit e) {
            exit = e;
        } finally {
            // Removed in finally, so the override does not outlast this test even when it fails.
            System.setSecurityManager(null);
        }
        // The app exits with status 0 after deleting the account.
        assertEquals(0, exit.status);
        Outcome<ActivateResponse> login = new Outcome<>();
        IxvobexRestApi.Instance.registerExistingUser(email, "secret123", login);
        // A new login is refused with NO_REGISTRATION because the account is gone.
        assertEquals(ErrorCode.NO_REGISTRATION, assertThrows(IxvobexApiException.class, login::await).getErrorCode());
    }

    @Test
    public void accountIsKeptForAWrongPasswordOrAnActiveReservation() {
        String email = guest();
        backend.addReservation(email, "Hotel am See", "101", "1", new Date(System.currentTimeMillis() - DAY),
                new Date(System.currentTimeMillis() + DAY), new byte[16]);
        FragmentActivity activity = main(null);
        // the list's pull to refresh
        ViewModelProviders.of(activity).get(ReservationsViewModel.class).observeServiceState();
        // Waits until the reservation is on screen, so the app knows an active reservation exists
        // before the deletion is tried.
        waitFor(() -> withText(activity, "Hotel am See") != null);
        openSettings(activity);
        deleteAccount(activity, "wrongsecret");
        // A wrong password is reported in a toast and the account stays.
        waitFor(() -> app.getString(R.string.error_passwords_do_not_match).equals(ShadowToast.getTextOfLatestToast()));
        deleteAccount(activity, "secret123");
        // The right password, but the active reservation blocks the deletion.
        waitFor(() -> app.getString(R.string.settings_delete_account_denied).equals(ShadowToast.getTextOfLatestToast()));
        Outcome<ActivateResponse> login = new Outcome<>();
        IxvobexRestApi.Instance.registerExistingUser(email, "secret123", login);
        // The login still succeeds, so the account was kept.
        login.await();
    }

    @Test
    public void resetRemovesThisDeviceAndGoesBackToLogin() {
        guest();
        String uuid = SDKDataStore.getInstance().getSavedUUID();
        Outcome<BaseResponse> pushToken = new Outcome<>();
        // A push token is stored, so the reset's removal of this device can be seen on the
        // backend.
        IxvobexRestApi.Instance.updatePushToken("push-token", pushToken);
        pushToken.await();
        FragmentActivity activity = openSettings(main(null));
        // Turns on the unlock switch, a user preference that the reset must clear.
        click(activity.getWindow().getDecorView(), R.string.intro_unlock_check);
        // Removing another device, here one the server does not know, keeps this one's data.
        SettingsViewModel settings = ViewModelProviders.of(activity).get(SettingsViewModel.class);
        settings.deleteDevice(UUID.randomUUID());
        // Removing an unknown device ends in an exception in the request state, and the switch
        // stays on.
        waitFor(() -> settings.getRequestState().getValue().getException() != null);
        assertTrue(app.getSharedPreferences("user_preferences", 0).getBoolean("unlock_app_required", false));
        click(activity.getWindow().getDecorView(), R.string.settings_reset_title);
        // Confirms the reset in its alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(LoginRegistrationActivity.class);
        // The reset removed this device's push token on the backend, cleared the confirmed state
        // and emptied the user preferences.
        assertNull(backend.pushTokenOf(uuid));
        assertFalse(IxvobexRestApi.Instance.isConfirmed());
        assertTrue(app.getSharedPreferences("user_preferences", 0).getAll().isEmpty());
    }

    @Test
    public void switchesAreKeptAndTheIntroductionShowsAgain() {
        guest();
        FragmentActivity activity = openSettings(main(null));
        View screen = activity.getWindow().getDecorView();
        click(screen, R.string.intro_unlock_check);
        click(screen, R.string.settings_hide_expired);
        assertTrue(app.getSharedPreferences("user_preferences", 0).getBoolean("unlock_app_required", false));
        // Each switch writes its own preferences file at once.
        assertTrue(app.getSharedPreferences("reservation_preferences", 0).getBoolean("hide_expired", false));
        // Robolectric's device has no fingerprint: its switch is not offered.
        assertNull(find(screen, app.getString(R.string.intro_fingerprint_check)));
        started(IntroductionActivity.class); // the first start's
        click(screen, R.string.settings_show_intro);
        // Showing the introduction again starts IntroductionActivity a second time.
        started(IntroductionActivity.class);
    }

    @Test
    public void faqShowsOneAnswerAtATime() {
        guest();
        FragmentActivity activity = openSettings(main(null));
        View screen = activity.getWindow().getDecorView();
        click(screen, R.string.faq_title);
        String[] questions = app.getResources().getStringArray(R.array.faq_titles);
        String[] answers = app.getResources().getStringArray(R.array.faq_texts);
        waitFor(() -> find(screen, questions[0]) != null);
        // Answers start folded.
        assertNull(find(screen, answers[0]));
        ((View) find(screen, questions[0]).getParent()).performClick();
        idle();
        assertNotNull(find(screen, answers[0]));
        ((View) find(screen, questions[1]).getParent()).performClick();
        idle();
        assertNull(find(screen, answers[0]));
        assertNotNull(find(screen, answers[1]));
    }

    @Test
    public void imprintShowsTheTermsFromTheAssets() {
        guest();
        FragmentActivity activity = openSettings(main(null));
        click(activity.getWindow().getDecorView(), R.string.imprint_title);
        // Waits until the terms are read from the assets and shown.
        waitFor(() -> text(activity.getWindow().getDecorView(), ViewIds.legal_text).startsWith("Terms and conditions"));
    }
}
