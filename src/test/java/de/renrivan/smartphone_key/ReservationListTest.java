/*
 * Drives the reservation list of MainActivity under Robolectric and offers static gesture and text
 * helpers that ReservationDetailsTest reuses. Touches are built as MotionEvents and sent straight
 * to views. After each step the main looper is idled and the view drawn, so that animations and
 * swipe handling run as they would on a screen. A row is read as the bracketed texts of its shown
 * TextViews in layout order, so one string compares a whole row. The tests cover sorting on a
 * pull, hiding a row by a swipe, which taps navigate, and the tablet's two panes.
 */
package de.renrivan.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The reservation list as a guest uses it: pull to refresh, the rows, hiding one by a swipe,
 * tapping one, and the tablet's two panes, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationListTest extends AppTest {

    /**
     * One instant per test, so the reservation dates and the expected date texts use the same
     * base.
     */
    private final long now = System.currentTimeMillis();
    private Activity activity;
    private RecyclerView list;


    /** Moves a finger over the view in ten steps, drawing it after each as the screen would. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share this down time. Event times step 10 ms per move and the lift comes at
        // 120 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move is i tenths of the way. For pull's drag from y 20 to y 350, the fifth move
            // is at y 185.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            // Idling and then drawing after each move lets posted work and draw-time animation
            // code run between moves, as they would between screen frames.
            idle();
            draw(view);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // One second of clock after the lift lets fling and settle animations finish before the
        // caller reads the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(view);
    }

    static void draw(View view) {
        // Draws into a bitmap of the view's size. createBitmap refuses a zero width or height, so
        // the view must already be laid out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Pulls the list down. The spinner's animation, which Robolectric does not draw, ends in the
     * layout calling its refresh listener; that call is made here. Waits for the spinner to stop.
     */
    static void pull(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.pullToRefreshReservationLayout);
        // A 330-pixel pull down at x 100, starting just below the top edge.
        drag(layout, 100, 20, 100, 350);
        // Reads the layout's private listener field by name and calls it directly, in place of the
        // animation end that never comes.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        assertTrue("the spinner turns until the list is fetched", layout.isRefreshing());
        // Waits until the fetch ends and the spinner stops.
        waitFor(() -> !layout.isRefreshing());
    }

    /** The texts a row shows, its avatar letter first. */
    static String row(RecyclerView list, int position) {
        return texts(list.getChildAt(position));
    }

    static String texts(View view) {
        // Depth first: texts come in child order, so a row's string keeps its visual order as long
        // as the layout does not change.
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
            return texts.toString();
        }
        // Hidden views and views that are not text add nothing. A shown TextView reading Room 7
        // gives [Room 7].
        return view instanceof TextView && view.isShown() ? "[" + ((TextView) view).getText() + "]" : "";
    }

    /** Swipes the row to the left to uncover its delete button, then taps the button. */
    private static void swipeAndTapDelete(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The row's vertical centre in the list's coordinates, so the swipe stays on this row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags across the row from 5 pixels inside the right edge to 5 pixels from the left.
        drag(list, list.getWidth() - 5, y, 5, y);
        long t = SystemClock.uptimeMillis();
        // The tap lands 100 pixels in from the right edge, inside the area the swipe uncovered.
        float x = list.getWidth() - 100;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second lets the delete and its row animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the app and pulls the guest's reservations into the list. */
    private void startAndPull(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pull(activity);
        list = activity.findViewById(R.id.reservationsList);
        // The pull is done once the list holds the expected number of rows.
        waitFor(() -> list.getChildCount() == rows);
    }

    private static String date(long millis) {
        return DateFormat.getDateInstance().format(new Date(millis));
    }

    @Test
    public void pullToRefreshListsTheReservationsSorted() {
        String email = guest();
        backend.addReservation(email, "Hotel Neu", "12", "", new Date(now + DAY), new Date(now + 2 * DAY), new byte[]{1});
        backend.addReservation(email, "Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{2});

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a pull nothing is fetched, so the empty text shows even though the backend has
        // two reservations.
        idle();
        TextView empty = activity.findViewById(R.id.noReservationsLayout);
        assertTrue(empty.isShown());
        assertEquals("No reservations yet.", empty.getText().toString());

        pull(activity);
        list = activity.findViewById(R.id.reservationsList);
        waitFor(() -> list.getChildCount() == 2);
        // Two rows came, so the empty text is gone.
        assertFalse(empty.isShown());

        // A third stay, which ended two days ago, is added after the first pull and comes only
        // with the next one.
        backend.addReservation(email, "Alte Post", "7", "", new Date(now - 3 * DAY), new Date(now - 2 * DAY), new byte[]{3});
        pull(activity);
        waitFor(() -> list.getChildCount() == 3);
        // The rows are sorted by start date: the stay that ended comes first, then the active one,
        // then the coming one. Each row begins with the first letter of its hotel's name.
        assertEquals("[A][Room 7][Alte Post][Expired on " + date(now - 2 * DAY) + "]", row(list, 0));
        assertEquals("[A][Room 101, bed 2][Am See][Active until " + date(now + DAY) + "]", row(list, 1));
        assertEquals("[H][Room 12][Hotel Neu][Valid from " + date(now + DAY) + "]", row(list, 2));
    }

    /**
     * An active reservation may not be hidden, a coming one may. The guest shows only current
     * reservations, whose stored order differs from the list's: the check reads the swiped row.
     */
    @Test
    public void anActiveReservationIsNotHidden() {
        String email = guest();
        backend.addReservation(email, "Hotel Neu", "12", "", new Date(now + DAY), new Date(now + 2 * DAY), new byte[]{1});
        backend.addReservation(email, "Am See", "101", "2", new Date(now - DAY), new Date(now + 5 * DAY), new byte[]{2});
        // Written before the start, so the list hides expired stays from the beginning.
        app.getSharedPreferences("reservation_preferences", 0).edit().putBoolean("hide_expired", true).commit();
        startAndPull(2);
        // The active stay is first in the list, although it was added second.
        assertTrue(row(list, 0).contains("[Am See]"));

        // The swipe on the active row at position 0 is refused, so it stays there. The coming row
        // at position 1 is hidden.
        swipeAndTapDelete(list, 0);
        swipeAndTapDelete(list, 1);
        waitFor(() -> list.getChildCount() == 1);
        // Only the active stay is left.
        assertTrue(row(list, 0).contains("[Am See]"));
    }

    @Test
    public void tappingAnExpiredReservationOpensNothing() {
        String email = guest();
        backend.addReservation(email, "Alte Post", "7", "", new Date(now - 3 * DAY), new Date(now - 2 * DAY), new byte[]{1});
        backend.addReservation(email, "Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{2});
        startAndPull(2);
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);

        // Row 0 is the expired stay. Tapping it leaves the list as the current destination.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(R.id.reservationListFragment, navController.getCurrentDestination().getId());

        // Row 1 is the active stay, and tapping it opens its details.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(R.id.reservationDetailsFragment, navController.getCurrentDestination().getId());
        // The list's view is gone, and so is its adapter's observer.
        assertFalse(ViewModelProviders.of((FragmentActivity) activity).get(ReservationsViewModel.class).getVisibleReservations().hasObservers());
        // Back at the list, its title has lost the details' placeholder.
        ((MainActivity) activity).onSupportNavigateUp();
        idle();
        assertEquals("[Reservations]", texts(activity.findViewById(R.id.my_toolbar)));
    }

    /**
     * On a tablet the details open beside the list, with the row highlighted; when the selected
     * reservation is gone after a refresh, the pane falls back to "nothing selected".
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void tabletShowsTheSelectionBesideTheList() {
        String email = guest();
        backend.addReservation(email, "Am See", "101", "2", new Date(now - DAY), new Date(now + DAY), new byte[]{1});
        backend.addReservation(email, "Hotel Neu", "12", "", new Date(now + DAY), new Date(now + 2 * DAY), new byte[]{2});
        startAndPull(2);
        // Before any tap, the detail pane shows the nothing-selected screen.
        assertTrue(texts(activity.findViewById(R.id.reservation_nav_host_fragment)).contains("[Select a reservation.]"));

        // Row 1 is the coming stay in room 12, since the rows are sorted by start date.
        list.getChildAt(1).performClick();
        NavController detail = Navigation.findNavController(activity, R.id.reservation_nav_host_fragment);
        waitFor(() -> detail.getCurrentDestination().getId() == R.id.reservationDetailsFragment
                && texts(activity.findViewById(R.id.my_toolbar)).contains("[Room 12]"));
        // For a stay that has not begun, the top text stays hidden.
        assertFalse(activity.findViewById(R.id.toptext).isShown());
        idle();
        // The selected row gets the accent colour and the other row stays white.
        assertEquals(app.getColor(R.color.colorAccent), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

        // Hides the selected coming reservation.
        swipeAndTapDelete(list, 1);
        waitFor(() -> list.getChildCount() == 1);
        pull(activity);
        // The pane falls back only after the next refresh, once the selection is missing from the
        // fetched list.
        waitFor(() -> detail.getCurrentDestination().getId() == R.id.empty_reservation_list_fragment);
    }
}
