/*
 * Builds a horizontal pair of title views, master and detail, each weighted 1 so they split the
 * width evenly. By default it places the pair inside the activity's toolbar. The master title
 * starts with the toolbar's current title, which the default argument reads before init blanks the
 * toolbar title, so the text moves into the master pane instead of showing twice.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import de.renrivan.smartphone_key.ViewIds

@SuppressLint("ViewConstructor")
class MasterDetailLayout(activity: Activity,  masterText: CharSequence = activity.findViewById<Toolbar>(ViewIds.my_toolbar).title, attachToToolbar: Boolean = true) : LinearLayout(activity) {
    val masterTitle = CustomTitleView(activity, false, false)
    val detailTitle = CustomTitleView(activity, false, false)

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        addView(masterTitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        addView(detailTitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

        masterTitle.title = masterText
        detailTitle.title = ""

        if (attachToToolbar) {
            val toolbar = activity.findViewById<Toolbar>(ViewIds.my_toolbar)
            if (toolbar != null) {
                toolbar.addView(this, Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
                toolbar.title = ""
            }
        }
    }

    /**
     * Does nothing when the view is not attached, and it does not restore the toolbar title
     * cleared in init.
     */
    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
