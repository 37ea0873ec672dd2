/*
 * Drives MainActivity under Robolectric with a guest whose backend holds one message and one
 * active reservation, and checks which list a push refreshes. A push type in the start intent
 * refreshes only that type's list. A push of any other type, delivered to FirebaseMessageService,
 * refreshes both lists. A token offered before registration still reaches the backend once the
 * guest is registered. Lists are read by counting adapter rows after idling the main looper, and
 * waitFor keeps polling until the expected count appears.
 */
package de.renrivan.smartphone_key;

import static android.os.Looper.getMainLooper;
import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvobex.smartphone_key.net.SDKDataStore;

import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.service.FirebaseMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Pushes refresh the lists that MainActivity's screens show; a new push token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {


    /**
     * Set by start(). rows() and the navigation calls always act on the activity that was started
     * last.
     */
    private MainActivity activity;

    /** A guest with a message and a reservation with its key on the backend. */
    private void guestWithNews() {
        // The e-mail that guest() returns addresses both backend entries below.
        String email = guest();
        backend.addMessage(email, "Hotel Am See", "Welcome");
        // The stay runs from one day before now to one day after, so it is active at any time of
        // the run.
        long now = System.currentTimeMillis();
        backend.addReservation(email, "Hotel Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{1, 2, 3});
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Rows of the list that the current screen shows. */
    private int rows(int list) {
        // Idling first applies posted work, such as adapter updates after a fetch, before the
        // count is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView view = activity.findViewById(list);
        // Returns -1 when the current screen holds no such list, so a waitFor on a count keeps
        // polling instead of failing on a null view.
        return view == null ? -1 : view.getAdapter().getItemCount();
    }

    private void openMessages() {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_global_messages);
    }

    @Test
    public void aPushTypeInTheStartIntentRefreshesItsList() {
        guestWithNews();
        Intent message = new Intent(app, MainActivity.class).putExtra("push_message_type", "MESSAGE");
        start(message);
        openMessages();
        // The MESSAGE push in the start intent fetched the messages, so the one message appears
        // without any pull.
        waitFor(() -> rows(ViewIds.messagesList) == 1);
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigateUp();
        // Back on the reservations screen the list is still empty: a MESSAGE push does not fetch
        // reservations.
        assertEquals(0, rows(R.id.reservationsList));

        // A second activity, started with RESERVATION, fills the reservation list with no pull.
        start(new Intent(app, MainActivity.class).putExtra("push_message_type", "RESERVATION"));
        waitFor(() -> rows(R.id.reservationsList) == 1);
    }

    @Test
    public void aPushOfAnyOtherTypeRefreshesBothLists() {
        guestWithNews();
        start(new Intent(app, MainActivity.class));
        Bundle data = new Bundle();
        data.putString("push_message_type", "NEWS");
        // Here the push goes to the service after the activity is already running, not through the
        // start intent.
        Robolectric.setupService(FirebaseMessageService.class).onMessageReceived(new RemoteMessage(data));

        waitFor(() -> rows(R.id.reservationsList) == 1);
        openMessages();
        waitFor(() -> rows(ViewIds.messagesList) == 1);
    }

    /** A token that arrives before the registration is neither sent nor kept as sent: it is sent once registered. */
    @Test
    public void aTokenBeforeTheRegistrationIsSentOnceRegistered() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        service.onNewToken("push-token-early");
        guest();
        service.onNewToken("push-token-early");
        // The backend is asked for the token stored under the device UUID that the registration
        // saved.
        waitFor(() -> "push-token-early".equals(backend.pushTokenOf(SDKDataStore.getInstance().getSavedUUID())));
    }
}
