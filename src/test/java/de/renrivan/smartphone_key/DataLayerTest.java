/*
 * Runs the app's fetch jobs, view models and push service against the backend replacement, and
 * checks what their LiveData show. Data goes on the backend first. Then a view model's LiveData
 * are observed, a job is started, and waitFor polls until the LiveData carry the expected set. The
 * helpers reduce lists to id sets or to unread counts per sender, so the assertions ignore order.
 */
package de.renrivan.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvobex.smartphone_key.IxvobexRestApiTest.Outcome;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.model.Message;
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse;

import de.renrivan.smartphone_key.messages.DigitalKey;
import de.renrivan.smartphone_key.messages.MessageItem;
import de.renrivan.smartphone_key.messages.ReservationItem;
import de.renrivan.smartphone_key.service.FetchReservationsWorker;
import de.renrivan.smartphone_key.service.FirebaseMessageService;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** The app's data jobs, started as the app starts them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTest {

    /**
     * A LiveData built from others recomputes only while it has an active observer, so an empty
     * observer is attached for good.
     */
    private static <T> LiveData<T> observed(LiveData<T> data) {
        data.observeForever(value -> { });
        return data;
    }

    private static Set<Integer> ids(LiveData<List<ReservationItem>> reservations) {
        Set<Integer> ids = new TreeSet<>();
        // A LiveData with no value yet gives an empty set, and waitFor keeps polling past it.
        if (reservations.getValue() != null) reservations.getValue().forEach(r -> ids.add(r.getReservationId()));
        return ids;
    }

    private static Map<String, Integer> unread(LiveData<List<MessagesViewModel.Conversation>> conversations) {
        Map<String, Integer> unread = new TreeMap<>();
        // Keyed by sender name; a LiveData with no value yet gives an empty map.
        if (conversations.getValue() != null) conversations.getValue().forEach(c -> unread.put(c.getSenderName(), c.getUnreadCount()));
        return unread;
    }

    private static RemoteMessage push(String type) {
        Bundle data = new Bundle();
        data.putString("push_message_type", type);
        // A data-only push that carries only the push_message_type entry.
        return new RemoteMessage(data);
    }

    @Test
    public void fetchedReservationsAndKeysAreStoredAndShown() {
        String email = guest();
        long now = System.currentTimeMillis();
        // Current: runs from yesterday until tomorrow, with key bytes 1, 2, 3.
        int current = backend.addReservation(email, "Hotel Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{1, 2, 3});
        // Ended two days ago, so it counts as expired. Its single byte 4 arrives as BA==.
        int past = backend.addReservation(email, "Hotel Alt", "7", "", new Date(now - 3 * DAY), new Date(now - 2 * DAY), new byte[]{4});
        // No key yet: the reservation is still saved, with the others.
        int coming = backend.addReservation(email, "Hotel Neu", "12", "", new Date(now + DAY), new Date(now + 2 * DAY), new byte[0]);

        ReservationsViewModel viewModel = new ReservationsViewModel(app);
        // Expired reservations are shown too, so all three are visible before the filter is
        // checked.
        viewModel.getHideExpired().setValue(false);
        LiveData<List<ReservationItem>> visible = observed(viewModel.getVisibleReservations());
        LiveData<List<DigitalKey>> keys = observed(viewModel.getAllKeys());
        new FetchReservationsWorker(viewModel.getServiceState()).startWork(0, 0);

        // Three reservations but only two keys: the reservation with no key bytes gets no
        // DigitalKey.
        waitFor(() -> ids(visible).equals(Set.of(current, past, coming)) && keys.getValue() != null && keys.getValue().size() == 2);
        Map<Integer, String> payloads = new TreeMap<>();
        keys.getValue().forEach(k -> payloads.put(k.getReservationId(), k.getPayload()));
        assertEquals(Map.of(current, "AQID", past, "BA=="), payloads);
        // By this point the worker has finished and left the service state idle.
        assertFalse(viewModel.getServiceState().getValue().isInProgress());

        viewModel.getHideExpired().setValue(true);
        // Hiding expired reservations drops only the one that ended two days ago.
        waitFor(() -> ids(visible).equals(Set.of(current, coming)));
    }

    @Test
    public void fetchedMessagesMakeConversationsAndAreMarkedRead() {
        String email = guest();
        int welcome = backend.addMessage(email, "Hotel Am See", "Welcome");
        backend.addMessage(email, "Hotel Am See", "Breakfast is served from seven");
        backend.addMessage(email, "Hotel Alt", "Thank you for your stay");

        MessagesViewModel viewModel = new MessagesViewModel(app);
        LiveData<List<MessagesViewModel.Conversation>> conversations = observed(viewModel.getConversations());
        LiveData<List<MessageItem>> unreadMessages = observed(viewModel.getUnreadMessages());
        viewModel.syncMessages();
        // Messages are grouped by sender: two unread from Hotel Am See and one from Hotel Alt.
        waitFor(() -> unread(conversations).equals(Map.of("Hotel Am See", 2, "Hotel Alt", 1)));

        viewModel.markMessageRead(welcome);
        // Also waits for the status to leave progress and for the unread list to shrink from 3 to
        // 2, so the server call below comes after the read mark was sent.
        waitFor(() -> unread(conversations).equals(Map.of("Hotel Am See", 1, "Hotel Alt", 1))
                && !viewModel.getStatus().getValue().isInProgress() && unreadMessages.getValue().size() == 2);
        Outcome<GetMessagesResponse> server = new Outcome<>();
        IxvobexRestApi.Instance.getMessages(server);
        for (Message message : server.await().getMessages()) {
            // On the server, exactly the welcome message is read.
            assertEquals(message.getId() == welcome, message.isRead());
        }
    }

    @Test
    public void aPushMessageRefreshesItsList() {
        String email = guest();
        backend.addMessage(email, "Hotel Am See", "Welcome");
        long now = System.currentTimeMillis();
        int reservation = backend.addReservation(email, "Hotel Am See", "101", "2", new Date(now), new Date(now + DAY), new byte[]{1});
        // setupService creates the service, so onMessageReceived can be called on it directly.
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        LiveData<List<MessagesViewModel.Conversation>> conversations = observed(new MessagesViewModel(app).getConversations());
        LiveData<List<ReservationItem>> reservations = observed(new ReservationsViewModel(app).getVisibleReservations());

        service.onMessageReceived(push("MESSAGE"));
        waitFor(() -> unread(conversations).equals(Map.of("Hotel Am See", 1)));
        // A MESSAGE push refreshes messages only, and reservations stay unfetched.
        assertTrue(ids(reservations).isEmpty());

        service.onMessageReceived(push("RESERVATION"));
        // A RESERVATION push then fetches the reservation added earlier.
        waitFor(() -> ids(reservations).equals(Set.of(reservation)));
    }

    @Test
    public void userFormRules() {
        UserViewModel viewModel = new UserViewModel(app);
        LiveData<Integer> nameError = observed(viewModel.getFirstNameError());
        LiveData<Integer> passwordError = observed(viewModel.getPasswordError());
        LiveData<Boolean> emailValid = observed(viewModel.getEmailValid());
        LiveData<Boolean> passwordsMatch = observed(viewModel.getPasswordsMatch());
        LiveData<Boolean> formValid = observed(viewModel.getFormValid());
        // Lets the observers take their initial values before the fields change.
        shadowOf(Looper.getMainLooper()).idle();

        // Too short on purpose: a one-letter first name and a five-letter password each produce an
        // error resource.
        viewModel.getFirstName().setValue("A");
        viewModel.getLastName().setValue("Muster");
        viewModel.getPassword().setValue("short");
        viewModel.getConfirmPassword().setValue("short");
        viewModel.getEmail().setValue("erika@data.example");
        // E-mail validity and the password match are polled for rather than read after a single
        // idle.
        waitFor(() -> Boolean.TRUE.equals(emailValid.getValue()) && Boolean.TRUE.equals(passwordsMatch.getValue()));
        assertEquals(R.string.error_name_too_short, (int) nameError.getValue());
        assertEquals(R.string.error_password_too_short, (int) passwordError.getValue());
        assertFalse(formValid.getValue());

        viewModel.getFirstName().setValue("Erika");
        viewModel.getPassword().setValue("secret123");
        shadowOf(Looper.getMainLooper()).idle();
        // -1 means no error, which TextInputErrorBinder turns into a cleared field.
        assertEquals(-1, (int) nameError.getValue());
        assertEquals(-1, (int) passwordError.getValue());
        // The confirmation still holds the old password, so the two no longer match.
        assertFalse(passwordsMatch.getValue());
        viewModel.getConfirmPassword().setValue("secret123");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(passwordsMatch.getValue());
        assertTrue(formValid.getValue());

        // Without an @ the address fails, and the whole form fails with it.
        viewModel.getEmail().setValue("erika.data.example");
        waitFor(() -> Boolean.FALSE.equals(emailValid.getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(formValid.getValue());
    }
}
