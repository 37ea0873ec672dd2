/*
 * A dot that inflates its layout into itself and swaps the dotImage background between filled and
 * outline drawables.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import de.renrivan.smartphone_key.R

class IntroDotView(context: Context) : FrameLayout(context) {
    /**
     * The initial false does not run the setter, so the layout's own background shows until the
     * first assignment.
     */
    var isActive: Boolean = false
        set(value) {
            field = value
            val id = if (value) R.drawable.intro_filled_dot_circle else R.drawable.intro_dot_circle
            findViewById<ImageView>(R.id.dotImage).background = ContextCompat.getDrawable(context, id)
        }

    init {
        View.inflate(context, R.layout.intro_dot, this)
    }
}
