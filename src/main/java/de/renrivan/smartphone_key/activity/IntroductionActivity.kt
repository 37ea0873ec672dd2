/*
 * Shows the introduction pages in a navigation host and keeps a "shown" flag in private shared
 * preferences. onCreate reads the flag before writing it. The first launch therefore stays on the
 * start page, and later launches jump to the second page. Companion helpers let other code query
 * the flag, build the launch intent or wipe the stored preferences.
 */
package de.renrivan.smartphone_key.activity

import android.app.Application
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
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.fragments.widgets.CustomTitleView

class IntroductionActivity : AppCompatActivity() {
    private val topLevelDestinations = setOf(R.id.Intro0, R.id.Intro1)
    private val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).build()

    companion object {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isIntroShown sees the new value immediately.
        private fun Context.markShown() {
            val editor = getSharedPreferences("IntroActivity", Context.MODE_PRIVATE)?.edit()
            editor?.putBoolean("introduction_shown", true)?.apply()
        }

        fun isIntroShown(context: Context): Boolean {
            // The safe call combined with the comparison to true makes a missing preferences
            // object count as not shown.
            return context.getSharedPreferences("IntroActivity", Context.MODE_PRIVATE)
                ?.getBoolean("introduction_shown", false) == true
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, IntroductionActivity::class.java)
        }

        // Removes every key in the "IntroActivity" file, so the next fresh start shows the first
        // intro page again.
        fun clearPreferences(app: Application) {
            val editor = app.getSharedPreferences("IntroActivity", Context.MODE_PRIVATE)?.edit()
            editor?.clear()?.apply()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val customTitleView = CustomTitleView(this)
        customTitleView.setupWithNavController(navController, appBarConfiguration, false)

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

        // skip the first intro page once the introduction has been shown; a recreated activity
        // restores its page
        if (savedInstanceState == null && isIntroShown(this)) {
            // For example, on the first launch the flag is false and the start page stays. On the
            // second launch it is true, so this jumps to Intro1.
            navController.navigate(R.id.action_global_Intro1)
        }
        // Runs after the check, so the current launch still sees the old value. It runs on every
        // onCreate, recreations included.
        markShown()
    }
}
