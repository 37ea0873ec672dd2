/*
 * Checks the conversation list and message detail screens of MainActivity against the backend and
 * the local database. Each test opens the messages destination with openMessages, which also
 * stores the activity the helpers read. Views are mostly found by walking the view tree for shown
 * TextViews with a given text, so the checks follow what is displayed; ViewIds supplies the few
 * ids needed. Messages either come from the backend through a simulated pull to refresh, or are
 * inserted straight into messageDao before the screen opens.
 */
package de.renrivan.smartphone_key;

import static android.os.Looper.getMainLooper;
import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvobex.smartphone_key.IxvobexRestApiTest.Outcome;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.model.Message;
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse;
import com.ixvobex.smartphone_key.net.response.ReadMessageResponse;

import de.renrivan.smartphone_key.activity.MainActivity;
import de.renrivan.smartphone_key.fragments.SenderDetailsDirections;
import de.renrivan.smartphone_key.messages.MessageItem;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The message screens of the main graph as a guest uses them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {

    private MainActivity activity;

    /** MainActivity on the messages screen, reached by the main graph's action of the hidden tab. */
    private NavController openMessages() {
        // The global action is used because the tab's menu item is hidden. Idling the main looper
        // lets navigation finish before the caller reads the destination.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        navController.navigate(R.id.action_global_messages);
        shadowOf(getMainLooper()).idle();
        return navController;
    }

    /**
     * Walks depth first in child order and adds a view before its children. Subclasses of TextView
     * count as well.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The shown text view under root that reads text, or null. */
    private static TextView shown(View root, CharSequence text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            // contentEquals compares characters whatever the CharSequence type, and the first
            // match in tree order is returned.
            if (view.isShown() && text.toString().contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** Whether the toolbar's title reads text (CustomTitleView pads it with a postfix). */
    private boolean titled(String text) {
        for (TextView view : texts(activity.findViewById(R.id.my_toolbar), new ArrayList<>())) {
            if (view.isShown() && view.getText().toString().startsWith(text)) return true;
        }
        return false;
    }

    private TextView shown(CharSequence text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** The list is pulled down: SwipeRefreshLayout shows its spinner and calls the screen's refresh listener. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // setRefreshing(true) shows the spinner, which the screen has to clear once the fetch
        // ends; the test waits for that. The listener is taken from the private mListener field by
        // reflection.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** The conversation list's row name that reads sender, or null. */
    private TextView row(String sender) {
        // Limited to messagesList, so the same name in the toolbar or in a detail pane is not
        // matched.
        return shown(activity.findViewById(ViewIds.messagesList), sender);
    }

    private int accent() {
        return ContextCompat.getColor(activity, R.color.colorAccent);
    }

    private static Map<Integer, Boolean> readOnServer() {
        // Asks the API for the messages directly, blocks on await, and maps each message id to its
        // read flag.
        Outcome<GetMessagesResponse> server = new Outcome<>();
        IxvobexRestApi.Instance.getMessages(server);
        Map<Integer, Boolean> read = new TreeMap<>();
        for (Message message : server.await().getMessages()) read.put(message.getId(), message.isRead());
        return read;
    }

    /** Stores messages as the fetch does, read already, so that opening them asks nothing of the server. */
    private void stored(MessageItem... items) throws InterruptedException {
        // The insert runs on its own thread, and join waits up to ten seconds for it to end.
        Thread insert = new Thread(() -> app.getDatabase().messageDao().insertAll(List.of(items)));
        insert.start();
        insert.join(10000);
    }

    /**
     * A send time of -1 is passed for the message meant to have no date.
     */
    private static MessageItem read(int id, String sender, String body, long sendTime) {
        MessageItem item = new MessageItem();
        item.setMessageId(id);
        item.setSenderName(sender);
        item.setBody(body);
        item.setSendTime(sendTime);
        item.setRead(true);
        return item;
    }

    @Test
    public void conversationsRefreshOpenAndTheirMessagesAreMarkedRead() {
        String email = guest();
        // Three senders, four messages. thanks is marked read on the server before the screen
        // opens, so Hotel Alt starts out read and the others unread.
        int welcome = backend.addMessage(email, "Hotel Am See", "Welcome");
        int breakfast = backend.addMessage(email, "Hotel Am See", "Breakfast is served from seven");
        int thanks = backend.addMessage(email, "Hotel Alt", "Thank you for your stay");
        int ready = backend.addMessage(email, "Pension Berg", "Your room is ready");
        Outcome<ReadMessageResponse> readBefore = new Outcome<>();
        IxvobexRestApi.Instance.readMessage(thanks, readBefore);
        readBefore.await();

        NavController navController = openMessages();
        BottomNavigationView tabs = activity.findViewById(ViewIds.bottomNavView);
        // The messages item is hidden in the bottom bar, yet the destination is reachable through
        // the action.
        assertFalse(tabs.getMenu().findItem(R.id.action_global_messages).isVisible());
        // Before the pull, nothing has been fetched, so the no-messages layout shows.
        waitFor(() -> activity.findViewById(ViewIds.noMessagesLayout).isShown());

        SwipeRefreshLayout pull = activity.findViewById(ViewIds.pullToRefreshMessagesLayout);
        pullDown(pull);
        // The wait ends when the last sender is listed and the spinner is off. Unread
        // conversations use the accent colour and read ones black.
        waitFor(() -> row("Pension Berg") != null && !pull.isRefreshing());
        assertFalse(activity.findViewById(ViewIds.noMessagesLayout).isShown());
        assertEquals(accent(), row("Hotel Am See").getCurrentTextColor());
        assertEquals(Color.BLACK, row("Hotel Alt").getCurrentTextColor());

        ((View) row("Hotel Am See").getParent()).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.messageDetailsFragment, navController.getCurrentDestination().getId());
        // The list's view is gone, and so is its adapter's observer.
        assertFalse(ViewModelProviders.of(activity).get(MessagesViewModel.class).getConversations().hasObservers());
        waitFor(() -> shown("Welcome") != null && shown("Breakfast is served from seven") != null);
        assertTrue(titled("Hotel Am See"));
        assertNotNull(shown("Sender: Hotel Am See"));
        RecyclerView messages = activity.findViewById(ViewIds.messagesList);
        // The first message row shows a date that is not empty.
        TextView firstDate = messages.getChildAt(0).findViewById(ViewIds.sendDate);
        assertTrue(firstDate.isShown());
        assertFalse(firstDate.getText().toString().isEmpty());

        // Opening the conversation marks both its messages read on the server. Back in the list,
        // Hotel Am See turns black, while Pension Berg keeps the accent colour and its message
        // stays unread.
        waitFor(() -> readOnServer().get(welcome) && readOnServer().get(breakfast));
        navController.navigateUp();
        waitFor(() -> row("Hotel Am See") != null && row("Hotel Am See").getCurrentTextColor() == Color.BLACK);
        assertEquals(accent(), row("Pension Berg").getCurrentTextColor());
        assertFalse(readOnServer().get(ready));
    }

    /** Newest first; a message's date shows unless the one above it is of the same hour; no date shows "---". */
    @Test
    @Config(qualifiers = "h800dp")
    public void aConversationShowsADateOncePerHour() throws Exception {
        // hourStart is a multiple of 3600000 ms, so it is a whole hour in UTC. Sends at 5 and 40
        // minutes share that hour, and the send at 62 minutes falls in the next one.
        long hourStart = 3600000L * 480000;
        stored(read(1, "Hotel Am See", "Check-out is at eleven", hourStart + 5 * 60000),
                read(2, "Hotel Am See", "Late check-out is possible", hourStart + 40 * 60000),
                read(3, "Hotel Am See", "Your taxi is waiting", hourStart + 62 * 60000),
                read(4, "Hotel Am See", "Undated", -1));
        // Opens the sender's details directly with the generated direction, without going through
        // the list.
        NavController navController = openMessages();
        navController.navigate(SenderDetailsDirections.Companion.actionToSenderDetails("Hotel Am See"));
        shadowOf(getMainLooper()).idle();
        RecyclerView messages = activity.findViewById(ViewIds.messagesList);
        // The h800dp qualifier gives the list enough height to lay out all four rows as children.
        waitFor(() -> messages.getChildCount() == 4);

        List<String> bodies = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = messages.getChildAt(i);
            bodies.add(((TextView) row.findViewById(ViewIds.messageBody)).getText().toString());
            TextView date = row.findViewById(ViewIds.sendDate);
            // A hidden date is stored as null to tell it apart from one shown as ---.
            dates.add(date.isShown() ? date.getText().toString() : null);
        }
        // Newest first: the 62-minute message shows its date, the 40-minute one shows its date
        // because it is in another hour than the one above, the 5-minute one hides its date
        // because it shares the hour above, and the undated one shows ---.
        assertEquals(List.of("Your taxi is waiting", "Late check-out is possible", "Check-out is at eleven", "Undated"), bodies);
        assertNotNull(dates.get(0));
        assertNotNull(dates.get(1));
        assertEquals(null, dates.get(2));
        assertEquals("---", dates.get(3));
    }

    /** On a tablet the list keeps its pane: nothing selected at first, then the chosen conversation, highlighted. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletAConversationOpensBesideTheList() throws Exception {
        stored(read(1, "Hotel Am See", "Welcome", System.currentTimeMillis()),
                read(2, "Hotel Alt", "Thank you for your stay", System.currentTimeMillis()));
        // In this wide landscape configuration the list and the detail share the screen.
        NavController navController = openMessages();
        waitFor(() -> row("Hotel Alt") != null);
        assertNotNull(shown(activity.getString(R.string.no_message_selected)));

        ((View) row("Hotel Am See").getParent()).performClick();
        waitFor(() -> shown("Sender: Hotel Am See") != null);
        // The destination stays messageListFragment, because the detail opens beside the list
        // instead of replacing it.
        assertEquals(R.id.messageListFragment, navController.getCurrentDestination().getId());
        assertEquals(null, shown(activity.getString(R.string.no_message_selected)));
        assertTrue(titled("Hotel Am See"));
        // The chosen row's background is the accent colour, and the other row stays white.
        assertEquals(accent(), ((ColorDrawable) ((View) row("Hotel Am See").getParent()).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) row("Hotel Alt").getParent()).getBackground()).getColor());
    }
}
