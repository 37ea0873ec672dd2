/*
 * Displays animated hint GIFs with an optional caption in a vertically centered column inflated
 * from open_hint. Each show method makes the view visible, picks a tablet or phone asset, and
 * hands its URL to Glide to load into the hint image. The NFC and Bluetooth hints clear the
 * caption. The lock, sensor and swipe hints set it to a string resource.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds

class OpenHint : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        inflate(context, R.layout.open_hint, this)
    }

    fun showNfcHint() {
        visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.hintText).text = ""

        // Devices with a smallest width of at least 600dp count as tablets. A device at 600dp gets
        // the tablet GIF and one at 599dp gets the phone GIF, whatever the orientation.
        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        val imageUrl: String = if (isTablet) {
            "file:///android_asset/tablet-bluetooth-nfc.gif"
        } else {
            "file:///android_asset/phone-bluetooth-nfc.gif"
        }

        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<ImageView>(ViewIds.hintImage))
    }

    /**
     * Unlike the NFC hint, this sets the caption after starting the image load. No method in this
     * class sets the view back to gone.
     */
    fun showLockHint() {
        visibility = View.VISIBLE

        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        val imageUrl: String = if (isTablet) {
            "file:///android_asset/tablet-lock.gif"
        } else {
            "file:///android_asset/phone-lock.gif"
        }

        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<ImageView>(ViewIds.hintImage))

        findViewById<TextView>(ViewIds.hintText).setText(R.string.doors_opened)
    }

    fun showBluetoothHint() {
        visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.hintText).text = ""

        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        val imageUrl: String = if (isTablet) {
            "file:///android_asset/tablet-bluetooth.gif"
        } else {
            "file:///android_asset/phone-bluetooth.gif"
        }

        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<ImageView>(ViewIds.hintImage))
    }

    fun showSensorHint() {
        visibility = View.VISIBLE

        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        val imageUrl: String = if (isTablet) {
            "file:///android_asset/tablet-sensor.gif"
        } else {
            "file:///android_asset/phone-sensor.gif"
        }

        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<ImageView>(ViewIds.hintImage))

        findViewById<TextView>(ViewIds.hintText).setText(R.string.keep_phone_close)
    }

    fun showSwipeHint() {
        visibility = View.VISIBLE

        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        val imageUrl: String = if (isTablet) {
            "file:///android_asset/tablet-swipe.gif"
        } else {
            "file:///android_asset/phone-swipe.gif"
        }

        Glide.with(this)
                .load(imageUrl)
                .into(findViewById<ImageView>(ViewIds.hintImage))

        findViewById<TextView>(ViewIds.hintText).setText(R.string.swipe_to_open)
    }

    /**
     * Repeats the code-only constructor's setup so that XML-inflated hints get the same column
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        inflate(context, R.layout.open_hint, this)
    }
}
