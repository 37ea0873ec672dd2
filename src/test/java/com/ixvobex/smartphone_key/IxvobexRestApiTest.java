/*
 * Drives the SDK's REST calls end to end through IxvobexRestApi.Instance, against the backend
 * replacement that AppTest starts once per class. Each call gets a fresh Outcome, whose await or
 * awaitError polls through waitFor and idles the main looper until the listener has fired. Tests
 * put PINs, reservations, messages and log events straight on the backend, then check what the app
 * side sees; most tests begin with guest() so that a user is logged in. The backend lives for the
 * whole class, so every e-mail address is made unique by a counter.
 */
package com.ixvobex.smartphone_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvobex.smartphone_key.db.LogDatabase;
import com.ixvobex.smartphone_key.net.IxvobexApiException;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.IxvobexRestRxApi;
import com.ixvobex.smartphone_key.net.LogEventManager;
import com.ixvobex.smartphone_key.net.RequestListener;
import com.ixvobex.smartphone_key.net.SDKDataStore;
import com.ixvobex.smartphone_key.net.model.ErrorCode;
import com.ixvobex.smartphone_key.net.model.MobileDevice;
import com.ixvobex.smartphone_key.net.model.Reservation;
import com.ixvobex.smartphone_key.net.response.ActivateResponse;
import com.ixvobex.smartphone_key.net.response.AddReservationResponse;
import com.ixvobex.smartphone_key.net.response.BaseResponse;
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileDevicesResponse;
import com.ixvobex.smartphone_key.net.response.GetMobileUserResponse;
import com.ixvobex.smartphone_key.net.response.GetReservationsResponse;
import com.ixvobex.smartphone_key.net.response.ReadMessageResponse;
import com.ixvobex.smartphone_key.net.response.RegisterUserResponse;
import com.ixvobex.smartphone_key.net.response.ResendResponse;
import com.ixvobex.smartphone_key.net.response.ShareKeyResponse;

import de.renrivan.smartphone_key.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The SDK's REST jobs, called as an app calls them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class IxvobexRestApiTest extends AppTest {

    /**
     * Numbers the new and changed addresses of this class, so no test collides with an account
     * that another test left on the shared backend.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private IxvobexRestApi api;

    /** Collects the one outcome of a call; await() runs the main looper, where Retrofit answers. */
    public static class Outcome<T> implements RequestListener<T> {
        /**
         * Set by whichever callback fires. done flips last, so waitFor sees the outcome only after
         * its value is in place.
         */
        T response;
        IxvobexApiException error;
        boolean done;

        @Override
        public void onSuccess(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFailure(IxvobexApiException e) {
            error = e;
            done = true;
        }

        /**
         * Rethrows a failure unchecked, so a test that expects success fails with the SDK's own
         * exception.
         */
        public T await() {
            waitFor(() -> done);
            if (error != null) throw error;
            return response;
        }

        /**
         * For calls meant to fail. The assertion catches an unexpected success, and then the SDK's
         * error code is returned for comparison.
         */
        ErrorCode awaitError() {
            waitFor(() -> done);
            assertNotNull("the call should fail", error);
            return error.getErrorCode();
        }
    }

    /**
     * A lambda-friendly check for waitFor, evaluated on the test thread between looper turns.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Polls for at most 10 seconds. Each pass idles the main looper so queued callbacks run, then
     * sleeps 5 ms so the HTTP threads can answer. Past the deadline the test fails, and an
     * interrupt also becomes a failure.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void initialize() {
        // The singleton whose endpoint AppTest.startApp has already pointed at the backend.
        api = IxvobexRestApi.Instance;
    }

    @Test
    public void registerResendAndConfirm() {
        String email = "new" + ACCOUNTS.incrementAndGet() + "@test.example";
        Outcome<RegisterUserResponse> register = new Outcome<>();
        api.registerUserByEmail(email, "secret123", "Erika", "Muster", register);
        assertTrue(register.await().getMobileUserId() > 0);
        assertTrue(api.isRegistered());
        assertEquals(email, api.getRegisterData());
        // The backend's current PIN for this address, kept to show that resending replaces it.
        String firstPin = backend.pinFor(email);

        Outcome<ResendResponse> resend = new Outcome<>();
        api.resendEmail(resend);
        resend.await();
        assertFalse(firstPin.equals(backend.pinFor(email)));

        Outcome<ActivateResponse> wrong = new Outcome<>();
        // The PIN from before the resend is no longer accepted.
        api.confirmEmail(firstPin, "secret123", wrong);
        assertEquals(ErrorCode.WRONG_PIN, wrong.awaitError());

        Outcome<ActivateResponse> confirm = new Outcome<>();
        api.confirmEmail(backend.pinFor(email), "secret123", confirm);
        confirm.await();
        assertTrue(api.isConfirmed());
    }

    @Test
    public void logInChecksThePassword() {
        String email = guest();
        // Drops the local login, so the next calls act as a fresh device with an existing account.
        api.reset();
        assertFalse(api.isConfirmed());

        Outcome<ActivateResponse> wrong = new Outcome<>();
        api.registerExistingUser(email, "wrong-password", wrong);
        // A wrong password comes back as MISSING_PASSWORD, and the device stays unconfirmed.
        assertEquals(ErrorCode.MISSING_PASSWORD, wrong.awaitError());
        assertFalse(api.isConfirmed());

        Outcome<ActivateResponse> login = new Outcome<>();
        api.registerExistingUser(email, "secret123", login);
        login.await();
        assertTrue(api.isConfirmed());
        Outcome<GetMobileUserResponse> user = new Outcome<>();
        api.getMobileUser(user);
        assertEquals(email, user.await().getEmail());
    }

    @Test
    public void readAndChangeTheProfile() {
        guest();
        Outcome<BaseResponse> name = new Outcome<>();
        api.updateUserName("Max", "Mustermann", name);
        name.await();
        Outcome<BaseResponse> mail = new Outcome<>();
        api.updateUserEmail("changed" + ACCOUNTS.incrementAndGet() + "@test.example", mail);
        mail.await();
        Outcome<BaseResponse> password = new Outcome<>();
        api.changePassword("secret123", "newsecret1", password);
        password.await();

        Outcome<GetMobileUserResponse> user = new Outcome<>();
        api.getMobileUser(user);
        assertEquals("Max", user.await().getFirstName());
        // await has already run, so the response field is read directly.
        assertEquals("Mustermann", user.response.getLastName());
        assertTrue(user.response.getEmail().startsWith("changed"));

        Outcome<BaseResponse> oldPassword = new Outcome<>();
        api.verifyPassword("secret123", oldPassword);
        // After the change, the old password is refused with the same code as a wrong login.
        assertEquals(ErrorCode.MISSING_PASSWORD, oldPassword.awaitError());
        Outcome<BaseResponse> newPassword = new Outcome<>();
        api.verifyPassword("newsecret1", newPassword);
        newPassword.await();
    }

    @Test
    public void listAndDeleteDevices() {
        guest();
        // guest() registered this device, so its saved UUID must be the only one the backend
        // lists.
        String uuid = SDKDataStore.getInstance().getSavedUUID();
        Outcome<GetMobileDevicesResponse> devices = new Outcome<>();
        api.getMobileDevices(devices);
        List<MobileDevice> list = devices.await().getDevices();
        assertEquals(1, list.size());
        assertEquals(uuid, list.get(0).getUuid());

        Outcome<BaseResponse> delete = new Outcome<>();
        api.deleteMobileDevices(UUID.fromString(uuid), delete);
        delete.await();
    }

    @Test
    public void resetALostPassword() {
        String email = guest();
        Outcome<ResendResponse> lost = new Outcome<>();
        api.passwordLost(email, lost);
        lost.await();

        Outcome<BaseResponse> wrongPin = new Outcome<>();
        // Picks a PIN that surely differs from the real one: 111111 when the real PIN is 000000,
        // otherwise 000000.
        api.confirmPasswordLost(email, "000000".equals(backend.pinFor(email)) ? "111111" : "000000", "another12", wrongPin);
        assertEquals(ErrorCode.WRONG_PIN, wrongPin.awaitError());
        Outcome<BaseResponse> confirm = new Outcome<>();
        api.confirmPasswordLost(email, backend.pinFor(email), "another12", confirm);
        confirm.await();

        Outcome<ActivateResponse> login = new Outcome<>();
        // Logging in with the new password shows that the reset took effect.
        api.registerExistingUser(email, "another12", login);
        login.await();
    }

    @Test
    public void reservationsAddAndShare() {
        // The first guest is only a share target. The second guest stays logged in and owns the
        // reservation.
        String friend = guest();
        String email = guest();
        Date start = new Date();
        // Lasts one day from now and carries the key bytes 1, 2, 3, which the app receives
        // Base64-encoded as AQID.
        int id = backend.addReservation(email, "Hotel Am See", "101", "2", start, new Date(start.getTime() + 86400000L), new byte[]{1, 2, 3});

        Outcome<GetReservationsResponse> reservations = new Outcome<>();
        api.getReservations(reservations);
        Reservation reservation = reservations.await().getReservations().get(0);
        assertEquals("Hotel Am See", reservation.getSiteName());
        assertEquals("101", reservation.getRoomNumber());
        assertEquals("AQID", reservation.getSmartphoneKey().getPayload());

        Outcome<AddReservationResponse> add = new Outcome<>();
        // The same reservation is added by its id, given here as a string, with its start date.
        api.addReservation(String.valueOf(id), start, add);
        add.await();
        Outcome<ShareKeyResponse> share = new Outcome<>();
        api.shareKeyByEmail(id, friend, share);
        share.await();
        Outcome<ShareKeyResponse> unknown = new Outcome<>();
        // An address with no account cannot receive a key.
        api.shareKeyByEmail(id, "nobody@test.example", unknown);
        assertEquals(ErrorCode.NO_REGISTRATION, unknown.awaitError());
    }

    @Test
    public void messagesAreReadAndMarked() {
        String email = guest();
        int id = backend.addMessage(email, "Hotel Am See", "Welcome");
        Outcome<GetMessagesResponse> messages = new Outcome<>();
        api.getMessages(messages);
        // A message added on the backend arrives unread.
        assertFalse(messages.await().getMessages().get(0).isRead());

        Outcome<ReadMessageResponse> read = new Outcome<>();
        api.readMessage(id, read);
        assertNotNull(read.await());
        Outcome<GetMessagesResponse> after = new Outcome<>();
        api.getMessages(after);
        assertTrue(after.await().getMessages().get(0).isRead());
    }

    @Test
    public void doorOpenEventsReachTheBackend() {
        guest();
        int before = backend.logEvents().size();
        // Sent through the log manager rather than the REST API. No listener reports the delivery,
        // so the test waits on the backend's list instead.
        LogEventManager.getInstance().sendDoorOpenEvent(42, new Date(), true, "101", 0, 0, 80);
        waitFor(() -> backend.logEvents().size() > before);
        // The new event is the first one after those already recorded.
        JsonObject event = backend.logEvents().get(before);
        assertEquals("DOORS_OPEN", event.get("type").getAsString());
        assertEquals(42, event.get("reservationId").getAsInt());
        assertEquals("101", event.get("roomNumber").getAsString());
    }

    /** Runs before rxApiLogsIn (JUnit's order), so the answers come through the main looper. */
    @Test
    public void doorEventsStayStoredUntilTheBackendTakesThem() throws Exception {
        guest();
        LogDatabase store = new LogDatabase(RuntimeEnvironment.getApplication());
        int before = backend.logEvents().size();
        // The backend takes event 41; its answer waits on the main looper while event 42 is
        // stored and sent to a path that the backend refuses.
        LogEventManager.getInstance().sendDoorOpenEvent(41, new Date(), true, "101", 0, 0, 80);
        // Sleeps without idling the looper, for at most 2000 × 5 ms = 10 s, so the backend has
        // event 41 while the SDK has not yet handled the answer.
        for (int i = 0; i < 2000 && backend.logEvents().size() == before; i++) Thread.sleep(5);
        api.setEndpointUrl(backend.baseUrl() + "gone/");
        LogEventManager.getInstance().sendDoorOpenEvent(42, new Date(), true, "101", 0, 0, 80);
        // Waits until both events sit in the local store: 41 not yet acknowledged, and 42 not
        // deliverable.
        for (int i = 0; i < 2000 && store.getLogs().size() < 2; i++) Thread.sleep(5);
        Outcome<GetMobileUserResponse> refused = new Outcome<>();
        // This call must fail on the refused path. Awaiting it idles the looper, which also
        // delivers the held answer for event 41, so that event leaves the store and only 42
        // remains.
        api.getMobileUser(refused);
        refused.awaitError();
        assertEquals(1, store.getLogs().size());

        api.setEndpointUrl(backend.baseUrl());
        // With the real path back, pending events are sent again. The store empties once the
        // backend takes 42, which lands right after 41.
        LogEventManager.getInstance().sendPendingEvents();
        waitFor(() -> store.getLogs().isEmpty());
        assertEquals(42, backend.logEvents().get(before + 1).get("reservationId").getAsInt());
    }

    @Test
    public void deleteTheAccountAndResetTheDevice() {
        String email = guest();
        Outcome<BaseResponse> delete = new Outcome<>();
        api.deleteMobileUser(delete);
        delete.await();
        // Clears the device's registration and login locally, after the backend has deleted the
        // account.
        api.reset();
        assertFalse(api.isConfirmed());
        assertFalse(api.isRegistered());

        Outcome<ActivateResponse> login = new Outcome<>();
        api.registerExistingUser(email, "secret123", login);
        // The deleted account no longer exists on the backend.
        assertEquals(ErrorCode.NO_REGISTRATION, login.awaitError());
    }

    @Test
    public void rxApiLogsIn() {
        String email = guest();
        api.reset();
        // The Rx SDK has its own initialization and endpoint, set here apart from the callback
        // API.
        IxvobexRxSDK.initialize(RuntimeEnvironment.getApplication());
        IxvobexRestRxApi.Instance.setEndpointUrl(backend.baseUrl());
        // toBlocking().single() blocks until the one response arrives, and fails if there is none
        // or more than one.
        assertNotNull(IxvobexRestRxApi.Instance.registerExistingUser(email, "secret123").toBlocking().single().getToken());
        // A login made through the Rx API is also seen by the callback API.
        assertTrue(api.isConfirmed());
    }

    @Test
    public void aWrongDeveloperTokenIsRefused() throws Exception {
        // A second backend that expects a different developer token, so the SDK's token is
        // rejected.
        BackendServer other = new BackendServer("another-token");
        other.start();
        try {
            api.setEndpointUrl(other.baseUrl());
            Outcome<ActivateResponse> login = new Outcome<>();
            api.registerExistingUser("guest@test.example", "secret123", login);
            assertEquals(ErrorCode.WRONG_DEVELOPER_TOKEN, login.awaitError());
        } finally {
            // Stopped even when the assertion fails. startApp resets the endpoint before the next
            // test.
            other.stop();
        }
    }

    @Test
    public void noNetworkIsReported() throws Exception {
        BackendServer gone = new BackendServer(BackendServer.DEFAULT_DEVELOPER_TOKEN);
        gone.start();
        // Started and stopped at once, so its address is valid but nothing listens there.
        gone.stop();
        api.setEndpointUrl(gone.baseUrl());
        Outcome<ActivateResponse> login = new Outcome<>();
        api.registerExistingUser("guest@test.example", "secret123", login);
        // A refused connection is reported as NO_NETWORK.
        assertEquals(ErrorCode.NO_NETWORK, login.awaitError());
    }
}
