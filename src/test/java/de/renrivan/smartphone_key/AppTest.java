/*
 * Gives every test class one backend replacement and every test a freshly initialized app and SDK.
 * startBackend and stopBackend bracket the class. Before each test, startApp resets the
 * process-wide statics of the SDK and of the view-model factory, initializes the SDK, and points
 * its endpoint at the backend. guest() then builds a logged-in user through the real registration
 * calls.
 */
package de.renrivan.smartphone_key;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.ixvobex.smartphone_key.IxvobexRestApiTest.Outcome;
import com.ixvobex.smartphone_key.IxvobexSDK;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.response.ActivateResponse;
import com.ixvobex.smartphone_key.net.response.RegisterUserResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** Each test is a new start of the app, its SDK pointed at the backend replacement. */
public abstract class AppTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    protected static final long DAY = 86400000L;
    /**
     * Static so that it outlives the per-test instances; its data persists across the class's
     * tests.
     */
    protected static BackendServer backend;
    protected SmartphoneKeyApplication app;
    /**
     * Numbers guest addresses for the whole run, since accounts stay on the backend.
     */
    private static final AtomicInteger GUESTS = new AtomicInteger();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_DEVELOPER_TOKEN);
        backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startApp() throws Exception {
        app = (SmartphoneKeyApplication) RuntimeEnvironment.getApplication();
        // Opened here, so that no first open on Room's disk thread races onTerminate's close at teardown.
        app.getDatabase().getOpenHelper().getWritableDatabase();
        // The SDK initializes once per process; here each test is a new start of the app.
        ReflectionHelpers.setStaticField(Class.forName("com.ixvobex.smartphone_key.BaseSdkInitializer"), "isInitialized", false);
        // The view models' factory keeps the first application it was given in a static.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Runs only after both resets, so initialization happens again with this test's
        // application.
        IxvobexSDK.initialize(app);
        // Every test starts on the default backend, even after a test that redirected the
        // endpoint.
        IxvobexRestApi.Instance.setEndpointUrl(backend.baseUrl());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A registered and confirmed guest, Erika Muster with the password secret123, logged in on this device. */
    protected static String guest() {
        String email = "guest" + GUESTS.incrementAndGet() + "@test.example";
        Outcome<RegisterUserResponse> registered = new Outcome<>();
        IxvobexRestApi.Instance.registerUserByEmail(email, "secret123", "Erika", "Muster", registered);
        registered.await();
        Outcome<ActivateResponse> confirmed = new Outcome<>();
        // The backend's PIN for the address confirms the account and logs the device in.
        IxvobexRestApi.Instance.confirmEmail(backend.pinFor(email), "secret123", confirmed);
        confirmed.await();
        return email;
    }
}
