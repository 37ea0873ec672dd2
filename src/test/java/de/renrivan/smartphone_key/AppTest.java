package de.renrivan.smartphone_key;

import androidx.lifecycle.ViewModelProvider;

import com.ixvobex.smartphone_key.IxvobexSDK;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Each test is a new start of the app, its SDK pointed at the backend replacement. */
public abstract class AppTest {

    protected static BackendServer backend;
    protected SmartphoneKeyApplication app;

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
        // The SDK initializes once per process; here each test is a new start of the app.
        ReflectionHelpers.setStaticField(Class.forName("com.ixvobex.smartphone_key.BaseSdkInitializer"), "isInitialized", false);
        IxvobexSDK.initialize(app);
        IxvobexRestApi.Instance.setEndpointUrl(backend.baseUrl());
        // Lifecycle's factory of view-models keeps the first Application it is given, and with it
        // the first test's database.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }
}
