/*
 * Tests the reservation details screen end to end. A guest with one reservation is put on the
 * backend, the list is pulled and its only row is tapped, and the details are then driven by
 * dragging the slider toward its right end. A StandInLock advertising room 101, with the same key
 * or a different one, decides whether the door opens. The tests read the hint, the error panel and
 * the door events that the backend logged for the reservation id. Bluetooth is bound and enabled
 * before every test, and after every test the activity is torn down and its receivers must be
 * gone.
 */
package de.renrivan.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static de.renrivan.smartphone_key.ReservationListTest.drag;
import static de.renrivan.smartphone_key.ReservationListTest.pull;
import static de.renrivan.smartphone_key.ReservationListTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvobex.smartphone_key.LockManagerTest;
import com.ixvobex.smartphone_key.ble.BatteryStatus;

import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lock.StandInLock;

/**
 * A reservation's details and opening its door by sliding, as a guest does, against the backend
 * replacement and the stand-in lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationDetailsTest extends AppTest {

    /**
     * Stored with the reservation and, in slideOpensTheDoor, given to the lock as well. A lock
     * with any other key gives the invalid-key failure.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    /**
     * Taken once per test, so the reservation dates and the expected date texts share one base.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Assigned only by openDetails(). leave() uses it after every test, so every test must open
     * the details.
     */
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void bluetooth() {
        LockManagerTest.bindServiceAndEnableBluetooth(app);
    }

    /** Leaving the app ends the lock manager's session and its result receiver, and the Bluetooth and location listeners. */
    @After
    public void leave() {
        // Pausing, stopping and destroying the activity must unregister the two receivers checked
        // below.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)));
    }

    private int openDetails(byte[] key) {
        // The default stay began a day ago, so it is active.
        return openDetails(now - DAY, key);
    }

    /** A guest with one reservation of room 101 in the list; its row is tapped. Returns its id. */
    private int openDetails(long from, byte[] key) {
        // The stay always ends a day after now. from decides whether it has begun yet.
        int id = backend.addReservation(guest(), "Am See", "101", "2", new Date(from), new Date(now + DAY), key);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The list stays empty until it is pulled.
        pull(activity);
        RecyclerView list = activity.findViewById(R.id.reservationsList);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Waits until the details show the slider and the toolbar names room 101, bed 2.
        waitFor(() -> activity.findViewById(R.id.openslider) != null
                && texts(activity.findViewById(R.id.my_toolbar)).contains("[Room 101, bed 2"));
        return id;
    }

    private void slide() {
        SeekBar slider = activity.findViewById(R.id.openslider);
        // Drags at mid height from the slider's centre to its last pixel. For a width of 400 that
        // is x 200 to 399.
        float y = slider.getHeight() / 2f;
        drag(slider, slider.getWidth() / 2f, y, slider.getWidth() - 1, y);
    }

    private String hint() {
        return ((TextView) activity.findViewById(ViewIds.hintText)).getText().toString();
    }

    private String error() {
        return texts(activity.findViewById(R.id.error_message));
    }

    /** Runs the clock on in half seconds, for at most two minutes, until the error shows. */
    private void awaitError() {
        // 240 steps of 500 ms give the two-minute limit. The loop stops early once the top error
        // layout is shown. It never fails by itself: the caller's assertion does.
        for (int i = 0; i < 240 && !activity.findViewById(ViewIds.topErrorLayout).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The types of the door events that the backend got for the reservation. */
    private static List<String> doorEvents(int reservationId) {
        // Keeps only logged events that carry this reservation's id, in logged order, and returns
        // their type strings.
        return backend.logEvents().stream().filter(e -> e.has("reservationId") && e.get("reservationId").getAsInt() == reservationId)
                .map(e -> e.get("type").getAsString()).collect(Collectors.toList());
    }

    @Test
    public void slideOpensTheDoor() {
        // A lock for room 101 with the reservation's own key, so the slide succeeds.
        new StandInLock("101", KEY, 2, BatteryStatus.BATTERY_OK.getValue()).advertise();
        int id = openDetails(KEY);
        assertEquals("Active until " + DateFormat.getDateInstance().format(new Date(now + DAY)),
                ((TextView) activity.findViewById(R.id.toptext)).getText().toString());

        // The details ask for the location permission; once granted the slider is offered.
        assertEquals("", hint());
        // The permission request is read from the activity's shadow. Its code and permission are
        // checked before the answer is given.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(372, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the request by itself, so the grant is passed back with the
        // same request code.
        activity.onRequestPermissionsResult(372, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> hint().equals("Slide the button to either side to open the door."));

        // To the FAQ and back: the view is made anew, and the old one's observers are gone.
        activity.findViewById(R.id.help).performClick();
        idle();
        // An observer left on canCheckIn would keep the destroyed view reacting to the view model.
        assertFalse(ViewModelProviders.of((FragmentActivity) activity).get(ReservationsViewModel.class).getCanCheckIn().hasObservers());
        ((MainActivity) activity).onSupportNavigateUp();
        // Opened with no reservation id, the details keep the selected reservation and its key.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.reservationDetailsFragment);
        idle();
        waitFor(() -> hint().equals("Slide the button to either side to open the door."));

        slide();
        waitFor(() -> hint().equals("The door is open."));
        // One success logs exactly one event, of type DOORS_OPEN.
        waitFor(() -> doorEvents(id).equals(List.of("DOORS_OPEN")));
    }

    @Test
    public void eachFailureShowsItsOwnText() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int id = openDetails(KEY);

        slide();
        awaitError();
        // No lock advertises, so no lock is found. error() joins the title and the message, each
        // in brackets.
        assertEquals("[No lock found][No lock was found nearby. Move closer to the door and try again.]", error());
        // The failed attempt is logged once.
        waitFor(() -> doorEvents(id).size() == 1);

        // The message goes after two seconds, and the slider is back in the middle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Same room but a different key, so a lock is found but the opening fails.
        new StandInLock("101", "fedcba9876543210".getBytes(), 1, BatteryStatus.BATTERY_OK.getValue()).advertise();
        slide();
        awaitError();
        assertEquals("[The door did not open][The key is not valid.]", error());
        // Both failures, the missing lock and the wrong key, are logged with the same type.
        waitFor(() -> doorEvents(id).equals(List.of("DOORS_NOT_OPENED", "DOORS_NOT_OPENED")));
    }

    @Test
    public void bluetoothOffOffersItsSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        openDetails(KEY);
        // With Bluetooth off, the hint shows before any slide.
        assertTrue(activity.findViewById(R.id.bluetoothHint).isShown());

        slide();
        awaitError();
        assertEquals("[Bluetooth][Bluetooth is off. Turn it on and try again.]", error());

        activity.findViewById(R.id.button1).performClick();
        // button1 in the error panel opens the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Enabling the shadow adapter sends no broadcast, so the state change is sent by hand for
        // the screen's receiver.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> !activity.findViewById(R.id.button1).isShown());
        assertFalse(activity.findViewById(R.id.bluetoothHint).isShown());
    }

    /** A stay that has not begun offers no slide yet. */
    @Test
    public void aComingStayOffersNoSlide() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stay begins half a day from now, so it has not begun.
        openDetails(now + DAY / 2, KEY);
        ReservationsViewModel viewModel = ViewModelProviders.of(controller.get()).get(ReservationsViewModel.class);
        // Waits for the selected key, so the empty hint is checked after loading and not just in
        // the state before it.
        waitFor(() -> viewModel.getSelectedKey().getValue() != null);
        idle();
        assertEquals("", hint());
    }

    /** Without a key the details say so, and a slide sends nothing to a lock. */
    @Test
    public void aReservationWithoutKeySaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // An empty key array stands for a reservation without a key.
        openDetails(new byte[0]);
        waitFor(() -> error().equals("[The door did not open][There is no key for this reservation yet.]"));

        slide();
        // Fifteen seconds pass, far beyond the two seconds after which a failure message goes, yet
        // this message stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("[The door did not open][There is no key for this reservation yet.]", error());
        // No service connection was bound, so nothing reached the lock manager.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
