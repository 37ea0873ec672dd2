/*
 * Lets a fragment set the toolbar title through whichever handler is nearest: the first ancestor
 * fragment implementing this interface, else the hosting activity if it does, else the Toolbar
 * with id my_toolbar directly.
 */
package de.renrivan.smartphone_key.fragments.widgets

import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import de.renrivan.smartphone_key.R

interface ToolbarTitleHolder {
    fun setToolbarTitle(titleText: CharSequence)

    companion object {
        // Stops at the first holder found; with no activity or no such toolbar, nothing happens.
        fun setFragmentToolbarTitle(me: Fragment, titleText: CharSequence) {
            var parent = me.parentFragment
            while (parent != null) {
                if (parent is ToolbarTitleHolder) {
                    // parent abfragen
                    parent.setToolbarTitle(titleText)
                    return
                }

                parent = parent.parentFragment
            }

            val activity = me.activity
            if(activity is ToolbarTitleHolder) {
                // activity abfragen
                activity.setToolbarTitle(titleText)
                return
            }

            activity?.window?.findViewById<Toolbar>(R.id.my_toolbar)?.let {
                toolbar -> toolbar.title = titleText
            }
        }
    }
}
