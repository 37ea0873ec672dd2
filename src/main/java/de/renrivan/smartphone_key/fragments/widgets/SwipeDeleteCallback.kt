/*
 * Turns a left swipe on a RecyclerView row into a revealed delete button instead of removing the
 * row. During a swipe, onChildDraw installs a touch listener; lifting the finger past the button
 * width holds the row open and makes the rows unclickable. The next press and release closes the
 * row and calls deleteButtonClicked if the release lands inside the button and deletion is
 * allowed. The owner must call drawCurrentButton to paint the button, and each listener here
 * replaces the RecyclerView's OnTouchListener.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * deleteColor fills the button when isDeleteAllowed holds for the row, gray otherwise; without
 * deleteIcon the word DELETE is drawn.
 */
class SwipeDeleteCallback(
    private val deleteButtonClicked: (Int) -> Unit,
    private val isDeleteAllowed: (Int) -> Boolean,
    private val deleteColor: Int,
    private val deleteIcon: Drawable?) : ItemTouchHelper.Callback() {

    /**
     * Set when the finger lifts; while set, convertToAbsoluteDirection reports no swipe direction.
     */
    private var swipeLocked = false
    private var currentViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Non-null only while a row is held open, for hit testing the release.
     */
    private var buttonRect: RectF? = null
    private val buttonWidth = 300F
    private var swipeState = VisibilityMode.GONE

    fun drawCurrentButton(c: Canvas) {
        currentViewHolder?.let {
            drawDeleteButton(c, it)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var newDX = dX

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if(swipeState == VisibilityMode.GONE) {
                // Reinstalled on every swipe frame, so the listener compares the latest dX when
                // the finger lifts.
                attachSwipeListener(c, recyclerView, viewHolder, newDX, dY, actionState, isCurrentlyActive)
            } else {
                // Keeps an open row shifted by at least the button width: dX -120 draws at -300,
                // while -450 stays.
                newDX = if(swipeState == VisibilityMode.RIGHT_VISIBLE) min(newDX, -buttonWidth) else newDX
                super.onChildDraw(c, recyclerView, viewHolder, newDX, dY, actionState, isCurrentlyActive)
            }
        }

        if(swipeState == VisibilityMode.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, newDX, dY, actionState, isCurrentlyActive)
        }

        currentViewHolder = viewHolder
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // no op
    }

    /**
     * Left swipes only and no drag flags, so onMove is never used for reordering.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Returning 0 gives ItemTouchHelper no direction in which to finish the swipe, so the row
        // is never swiped off; the lock stays set while the button is shown.
        if (swipeLocked) {
            swipeLocked = swipeState != VisibilityMode.GONE
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachSwipeListener(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        recyclerView.setOnTouchListener { _: View, event: MotionEvent ->
            swipeLocked = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP

            if (swipeLocked) {
                if (dX < -buttonWidth) swipeState = VisibilityMode.RIGHT_VISIBLE
                if (swipeState != VisibilityMode.GONE) {
                    attachPressListener(canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive)
                    setChildrenClickable(recyclerView, false)
                }
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachPressListener(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        recyclerView.setOnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                attachReleaseListener(canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive)
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachReleaseListener(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        recyclerView.setOnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Redraws the row at dX 0 to close it, then installs a listener that ignores
                // events.
                super@SwipeDeleteCallback.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive)
                recyclerView.setOnTouchListener { _, _ -> false }
                setChildrenClickable(recyclerView, true)

                swipeLocked = false

                buttonRect?.let {
                    // Deletion permission is checked again at release time.
                    if (it.contains(event.x, event.y) && swipeState == VisibilityMode.RIGHT_VISIBLE && isDeleteAllowed(viewHolder.adapterPosition)) {
                        deleteButtonClicked(viewHolder.adapterPosition)
                    }
                }
                swipeState = VisibilityMode.GONE
                currentViewHolder = null
            }
            false
        }
    }

    private fun setChildrenClickable(view: RecyclerView, clickable: Boolean) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            view.getChildAt(i).isClickable = clickable
        }
    }

    private fun drawDeleteButton(canvas: Canvas, viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        val p = Paint()

        // Covers the rightmost 300 units of the row at full height: a row spanning 0 to 1080 gives
        // a button from 780 to 1080.
        val buttonRect = RectF(itemView.right - buttonWidth, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
        p.color = if (isDeleteAllowed(viewHolder.adapterPosition)) deleteColor else Color.GRAY
        canvas.drawRect(buttonRect, p)

        // Centres the icon, so a 48-wide icon in that button starts at 780 + 150 - 24 = 906; when
        // deleteIcon is null, draw is null and the text label is drawn instead.
        val draw = deleteIcon?.let { icon ->
            val centerX = (buttonRect.left + buttonRect.width() / 2 - icon.intrinsicWidth / 2).toInt()
            val centerY = (buttonRect.top + buttonRect.height() / 2 - icon.intrinsicHeight / 2).toInt()
            icon.setBounds(centerX, centerY, centerX + icon.intrinsicWidth, centerY + icon.intrinsicHeight)
            icon.draw(canvas)
        }

        // fallback nach text
        draw ?: drawLabel("DELETE", canvas, buttonRect, p)

        // Reset on each draw so that only an open row leaves a rect to hit test.
        this.buttonRect = null
        if(swipeState == VisibilityMode.RIGHT_VISIBLE) {
            this.buttonRect = buttonRect
        }
    }

    /**
     * Reuses the button's paint, switching it to white; the baseline sits half the 60 text size
     * below the centre.
     */
    private fun drawLabel(text: String, canvas: Canvas, buttonRect: RectF, p: Paint) {
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.textSize = 60f

        val width = p.measureText(text)
        canvas.drawText(text, buttonRect.centerX() - (width / 2), buttonRect.centerY() + (60f / 2), p)
    }
}
