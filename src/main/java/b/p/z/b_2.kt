@file:JvmName("b_2")

package b.p.z

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Sets up this [BottomNavigationView] for use with the given [NavController].
 */
fun BottomNavigationView.a(navController: NavController) {
    // Selecting a menu item navigates to the destination whose id matches it, and the selection
    // follows destination changes.
    NavigationUI.setupWithNavController(this, navController)
}
