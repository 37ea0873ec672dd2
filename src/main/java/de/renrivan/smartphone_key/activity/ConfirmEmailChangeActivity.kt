/*
 * Hosts the email change confirmation flow in a navigation host. Callers build the launch intent
 * through either createIntent overload, with or without a pin. onCreate reads those extras back
 * and, only on a fresh start, navigates to the confirm destination with them as arguments. It also
 * colours the system bars and binds the toolbar title view to the nav controller.
 */
package de.renrivan.smartphone_key.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import de.renrivan.smartphone_key.ConfirmEmailDirections
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.fragments.widgets.CustomTitleView

class ConfirmEmailChangeActivity : AppCompatActivity() {
    private val topLevelDestinations = setOf(R.id.confirmEmailChangeFragment)
    private val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).build()

    companion object {
        fun createIntent(context: Context, newEmail: String): Intent {
            val intent = Intent(context, ConfirmEmailChangeActivity::class.java)
            intent.putExtra("newemail", newEmail)
            return intent
        }

        // Also carries a pin; the other overload leaves "pin" absent, which onCreate reads back as
        // null.
        fun createIntent(context: Context, pin: String, newEmail: String): Intent {
            val intent = Intent(context, ConfirmEmailChangeActivity::class.java)
            intent.putExtra("pin", pin)
            intent.putExtra("newemail", newEmail)
            return intent
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmemailchange)

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        // Looked up after setContentView, because the nav host fragment only exists once the
        // layout is inflated.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val customTitleView = CustomTitleView(this)
        customTitleView.setupWithNavController(navController, appBarConfiguration)

        // From Lollipop on, the status bar takes the accent colour and the navigation bar turns
        // black. From Marshmallow on, the light status bar flag is masked out, so the status bar
        // icons draw light on the accent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // finally change the color
            window.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorAccent, theme)
            window.navigationBarColor = Color.BLACK

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        // A missing "newemail" extra becomes an empty string because the action needs a non-null
        // address, while a missing pin stays null and is passed through.
        val newemail = intent?.extras?.getString("newemail") ?: ""
        val pin = intent?.extras?.getString("pin")

        // Runs on the first onCreate, passing the extras through as arguments of the confirm action;
        // a recreated activity restores its screen.
        if (savedInstanceState == null) navController.navigate(ConfirmEmailDirections.create(pin, newemail))
    }


}
