/*
 * Wraps an inflated error layout in a RelativeLayout, and two property setters drive its message
 * and title. Setting text to null or empty hides the top error layout and blanks the message,
 * while any other value shows both. A null or empty title falls back to the error_title string.
 * Each constructor inflates the binding first, because the setters look up child views by id and
 * would find nothing before inflation.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.ErrorBinding

class Error : RelativeLayout {
    constructor(context: Context) : super(context) {
        ErrorBinding.inflate(LayoutInflater.from(context), this, true)

        if (isInEditMode) {
            text = "Some Error Message"
        }
    }

    /**
     * Null hides the error just as empty does, so clear() and a missing errorText attribute both
     * hide it.
     */
    var text: String? = ""
        set(value) {
            field = value

            if (value.isNullOrEmpty()) {
                findViewById<RelativeLayout>(ViewIds.topErrorLayout).visibility = View.GONE
                findViewById<TextView>(ViewIds.error_text).text = ""
            } else {
                findViewById<RelativeLayout>(ViewIds.topErrorLayout).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.error_text).text = value
            }
        }

    /**
     * Only the attribute constructors assign title, so a view built from code shows the inflated
     * layout's title text until this is set.
     */
    var title: CharSequence? = ""
        set(value) {
            field = value

            if (value.isNullOrEmpty()) {
                findViewById<TextView>(ViewIds.error_title).text = resources.getString(R.string.error_title)
            } else {
                findViewById<TextView>(ViewIds.error_title).text = value
            }
        }

    fun clear() {
        text = null
    }

    fun setTitle(resId: Int) {
        title = resources.getString(resId)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ErrorBinding.inflate(LayoutInflater.from(context), this, true)

        // Attributes missing from the XML come back as null, which hides the message and selects
        // the default title. The TypedArray is recycled only after both reads.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.Error, 0, 0)

        text = ta.getString(R.styleable.Error_errorText)
        title = ta.getString(R.styleable.Error_errorTitle)
        ta.recycle()
    }

    fun setText(resId: Int) {
        text = resources.getString(resId)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ErrorBinding.inflate(LayoutInflater.from(context), this, true)

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.Error, 0, 0)

        text = ta.getString(R.styleable.Error_errorText)
        title = ta.getString(R.styleable.Error_errorTitle)
        ta.recycle()
    }
}
