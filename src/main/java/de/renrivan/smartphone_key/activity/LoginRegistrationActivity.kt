/*
 * Hosts the login and registration screens and leaves them once the user is confirmed. onCreate
 * inflates the layout and asks Play services to become available, then checks the view model. An
 * already confirmed user moves on at once; otherwise an observer moves on when confirmation turns
 * true. Moving on either navigates to the unlock request or replaces the whole task with the main
 * activity.
 */
package de.renrivan.smartphone_key.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.gms.common.GoogleApiAvailability
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.fragments.widgets.CustomTitleView
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class LoginRegistrationActivity : AppCompatActivity() {
    private lateinit var viewModel: UserViewModel

    companion object {}

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loginregistration)

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val customTitleView = CustomTitleView(this)
        customTitleView.setupWithNavController(navController)

        // Scoped to this activity, so the same view model instance survives configuration changes
        // and the confirmation check reruns against it.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        if (viewModel.isConfirmed) {
            navigateToMain(navController)
        } else {
            // Only a true value navigates; false or null is ignored, and the observer is tied to
            // this activity's lifecycle.
            viewModel.observeConfirmed().observe(this, {
                if (it == true) {
                    navigateToMain(navController)
                }
            })
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // finally change the color
            window.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorAccent, theme)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }


    private fun navigateToMain(navController: NavController) {
        // A true unlock preference keeps this activity and shows the unlock request. A false or
        // null value starts MainActivity, forwarding the intent's data.
        if (viewModel.unlockAppPref.value == true) {
            navController.navigate(R.id.action_global_request_unlock)
        } else {
            startActivity(MainActivity.createIntent(this, intent.data).apply {
                // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the
                // main screen cannot return to login.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            finish()
        }
    }
}
