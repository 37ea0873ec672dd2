/*
 * Gives a fragment menu hooks through inflateMenu and handleMenuItem. Neither constructor argument
 * is kept, so the fragment and UserViewModel passed in are never used here.
 */
package de.renrivan.smartphone_key.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import de.renrivan.smartphone_key.viewmodel.UserViewModel

/**
 * Adds no menu items. Because handleMenuItem returns false, every item falls through to other
 * handlers.
 */
class DebugMenu(fragment: Fragment, userViewModel: UserViewModel?) {
    fun inflateMenu(menu: Menu, inflater: MenuInflater) {

    }

    fun handleMenuItem(item: MenuItem): Boolean {
        return false
    }
}
