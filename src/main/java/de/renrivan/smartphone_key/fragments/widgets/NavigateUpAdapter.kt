/*
 * Adapts a lambda into the up-navigation fallback listener, returning whatever the lambda returns.
 */
package de.renrivan.smartphone_key.fragments.widgets

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpAdapter(private val callback : () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return callback()
    }
}
