/*
 * Hosts the app's navigation graph behind a bottom navigation bar and a custom toolbar title.
 * onCreate wires things in a fixed order: the content view and toolbar come first, then the
 * navigation controller found in that layout, then the shared view models, the push-data extras,
 * the status bar colours and the introduction screen. Last comes the deep link. createIntent
 * stores the link as a string extra, and onCreate reads it back on first creation only, opening
 * the settings route when the link has a pin query parameter. Permission results with code 372 go
 * to the reservations model's location monitor.
 */
package de.renrivan.smartphone_key.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.SettingsDirections
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.fragments.widgets.CustomTitleView
import de.renrivan.smartphone_key.fragments.widgets.ToolbarTitleHolder
import de.renrivan.smartphone_key.service.FirebaseMessageService
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel

class MainActivity : AppCompatActivity(), ToolbarTitleHolder {

    /**
     * Top-level destinations show no Up arrow in the toolbar; from any other destination, Up pops
     * the back stack.
     */
    private val topLevelDestinations = setOf(R.id.messageListFragment, R.id.reservationListFragment, R.id.settingsFragment)
    private val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).build()

    private lateinit var messagesModel: MessagesViewModel
    private lateinit var reservationsModel: ReservationsViewModel
    private lateinit var customTitle: CustomTitleView

    companion object {
        /**
         * The key "deep link" must match the one onCreate reads; a null link adds no extra.
         */
        fun createIntent(context: Context, deepLink: Uri?): Intent {
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            deepLink?.let {
                mainActivityIntent.putExtra("deep link", deepLink.toString())
            }
            return mainActivityIntent
        }
    }

    /**
     * customTitle is lateinit, so this must not be called before onCreate assigns it, or it
     * throws.
     */
    override fun setToolbarTitle(value: CharSequence) {
        title = ""
        customTitle.title = value
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(toolbar)

        customTitle = CustomTitleView(this)


        // The layout must already be set at this point, because the controller is looked up from
        // the nav host view inside it.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        // hide global message navigation link
        findViewById<BottomNavigationView>(ViewIds.bottomNavView).menu.findItem(R.id.action_global_messages)?.isVisible = false


        findViewById<BottomNavigationView>(ViewIds.bottomNavView)!!.setupWithNavController(navController)
        // The models are scoped to the activity, so fragments that ask the activity for them get
        // these same instances.
        messagesModel = ViewModelProviders.of(this).get(MessagesViewModel::class.java)
        reservationsModel = ViewModelProviders.of(this).get(ReservationsViewModel::class.java)
        messagesModel.unreadMessages.observe(this, MessageListObserver)

        // handle Firebase In-app messages actions and custom Smartphone Key push actions
        intent?.extras?.let {
            FirebaseMessageService.handlePushData(this, it)
        }

        customTitle.setupWithNavController(navController, appBarConfiguration)

        // Android 21 or above required
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ResourcesCompat.getColor(resources, R.color.colorAccent, this.theme))
            // The status bar takes the accent colour from the current theme, while the navigation
            // bar is always black.
            window.navigationBarColor = Color.BLACK

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clears only the light-status-bar bit and keeps every other visibility flag, so
                // the status bar icons draw light on the accent colour.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        // While the intro is not marked as shown, it is started on top at each creation, and this
        // activity stays beneath it.
        if (!IntroductionActivity.isIntroShown(this)) {
            startActivity(IntroductionActivity.createIntent(this))
        }

        val deeplinkIntent = intent
        // A recreated activity restores its screens, so the link is followed once.
        if (savedInstanceState == null) deeplinkIntent?.extras?.let {
            if (it.containsKey("deep link")) {
                Log.d("MainActivity", "we have a deep link")
                val navigationUri = Uri.parse(it.getString("deep link"))
                // For example, a link ending in "?pin=1234" gives "1234", which is passed to
                // SettingsDirections.create; a link without a pin navigates nowhere.
                val pin = navigationUri.getQueryParameter("pin")
                if( pin != null )
                {
                    val navigationDirection = SettingsDirections.create(pin)
                    navController.navigate(navigationDirection)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only request code 372 is handled here; all other codes get nothing beyond the
            // superclass call.
            372 ->
                reservationsModel.locationMonitor.onPermissionsResult()
        }
    }
}
