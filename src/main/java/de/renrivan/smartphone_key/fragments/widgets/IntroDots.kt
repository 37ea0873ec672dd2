/*
 * Shows a row of page-indicator dots with previous and next buttons for a paged intro. The state
 * is shared between currentPage and the dots list. Setting dotsCount rebuilds the list and the row
 * of views together. Setting activeDot moves the active mark through selectPage, which also swaps
 * the next icon and hides the previous button on page zero. selectPage indexes into dots, so the
 * dots must exist before a page is selected; that is why applyAttributes sets dotsCount before
 * activeDot.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.IntroDotsBinding

class IntroDots : RelativeLayout {
    /**
     * Index of the dot marked active. selectPage reads it to clear the old mark before storing the
     * new index.
     */
    private var currentPage = 0
    private val dots = mutableListOf<IntroDotView>()

    constructor(context: Context) : super(context) {
        IntroDotsBinding.inflate(LayoutInflater.from(context), this, true)

        if (isInEditMode) {
            dotsCount = 2
            activeDot = 0
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        if (isInEditMode) {
            dotsCount = 5
            activeDot = 2
            setNextEnabled(true)
            nextVisiblility = View.VISIBLE
        } else {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.IntroDots, 0, 0)

            dotsCount = ta.getInteger(R.styleable.IntroDots_dotsCount, 1)
            activeDot = ta.getInteger(R.styleable.IntroDots_activeDot, 0)
            setNextEnabled(ta.getBoolean(R.styleable.IntroDots_nextEnabled, true))
            nextVisiblility = ta.getInteger(R.styleable.IntroDots_nextVisibility, View.VISIBLE)
            ta.recycle()
        }
    }

    private fun loadVectorDrawable(resId: Int): Drawable {
        // The !! throws if the vector resource cannot be created. Wrapping returns a drawable that
        // DrawableCompat can tint.
        val arrowIcon = VectorDrawableCompat.create(resources, resId, null)!!
        return DrawableCompat.wrap(arrowIcon)
    }

    private fun setNextButtonVectorDrawable(resId: Int) {
        val icon = loadVectorDrawable(resId)
        // The icon goes on the end side of the button and is sized to its intrinsic bounds.
        findViewById<Button>(ViewIds.nextPageBtn).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * Both page and the stored currentPage must be valid indices into dots, or the list access
     * throws. With five dots, page 4 shows the check icon and page 0 makes the previous button
     * INVISIBLE, so it disappears but keeps its space.
     */
    fun selectPage(page: Int) {
        dots[currentPage].isActive = false
        this.currentPage = page

        dots[currentPage].isActive = true

        if (page == dotsCount - 1) {
            setNextButtonVectorDrawable(R.drawable.ic_check_white_24px)
        } else {
            setNextButtonVectorDrawable(R.drawable.ic_right_arrow)
        }

        findViewById<Button>(ViewIds.prevPageBtn).visibility = if (page == 0) View.INVISIBLE else View.VISIBLE
    }

    var dotsCount: Int = 0
        set(value) {
            field = value

            rebuildDots()
        }

    var activeDot: Int = 0
        set(value) {
            field = value

            selectPage(value)
        }

    fun setNextEnabled(enabled: Boolean) {
        findViewById<Button>(ViewIds.nextPageBtn).isEnabled = enabled
    }

    /**
     * Stores a View visibility constant as given and applies it straight to the next button.
     */
    var nextVisiblility: Int = View.VISIBLE
        set(value) {
            field = value

            findViewById<Button>(ViewIds.nextPageBtn).visibility = value
        }

    /**
     * Only the next button receives this listener, and assigning null clears it.
     */
    var onNextClick: View.OnClickListener? = null
        set(value) {
            field = value

            findViewById<Button>(ViewIds.nextPageBtn).setOnClickListener(value)
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        IntroDotsBinding.inflate(LayoutInflater.from(context), this, true)

        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        IntroDotsBinding.inflate(LayoutInflater.from(context), this, true)

        applyAttributes(context, attrs)
    }

    /**
     * Clears the layout and the list together, so child i of the dots layout always matches
     * dots[i].
     */
    private fun rebuildDots() {
        findViewById<LinearLayout>(ViewIds.dotsLayout).removeAllViews()
        dots.clear()

        for (i in 0 until dotsCount) {
            val dot = IntroDotView(context)
            // A rebuild keeps the active mark on currentPage. If the new count is not above
            // currentPage, no dot is marked active.
            if (i == currentPage) {
                dot.isActive = true
            }
            dots.add(dot)
            findViewById<LinearLayout>(ViewIds.dotsLayout).addView(dot)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        IntroDotsBinding.inflate(LayoutInflater.from(context), this, true)

        applyAttributes(context, attrs)
    }
}
