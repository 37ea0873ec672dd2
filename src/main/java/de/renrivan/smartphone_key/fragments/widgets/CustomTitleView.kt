/*
 * Shows the screen title as a centred white TextView inside the activity's toolbar, in place of
 * the toolbar's own title. The title property keeps a separate postfix on the end of the visible
 * text and strips it off again when read. setupWithNavController registers a ToolbarNavListener
 * that, on each destination change, fills in the label's {argument} placeholders, writes the
 * result here and picks no icon, a drawer icon or an up arrow. When an icon is shown, a
 * transparent postfix moves the visible centred text left by half the postfix's width.
 */
package de.renrivan.smartphone_key.fragments.widgets

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import de.renrivan.smartphone_key.R
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Built only in code from an Activity; with addToToolbar the constructor looks up the toolbar with
 * id my_toolbar, so that toolbar must already be in the activity's layout.
 */
@SuppressLint("ViewConstructor")
class CustomTitleView(private val activity: Activity,
                      addToToolbar: Boolean = true,
                      val goneIfEmpty: Boolean = true
) : TextView(activity) {

    /**
     * The setter shows value plus the current postfix, so title "Home" with postfix "________"
     * displays "Home________" and the getter returns "Home"; with goneIfEmpty, a blank value hides
     * the view.
     */
    var title: CharSequence
        set(value) {
            text = SpannableStringBuilder(value).append(postfix)
            if (goneIfEmpty) {
                visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            }
        }
        get() = text.removeSuffix(postfix)

    /**
     * Initialised before the init block, so it is already empty when init assigns title through
     * the setter.
     */
    private var postfix: CharSequence = ""

    init {
        gravity = Gravity.CENTER

        // The style-resource overload of setTextAppearance needs API 23; older devices only get a
        // fixed 17sp size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }

        setTextColor(Color.WHITE)
        // Goes through the setter, so with goneIfEmpty the view starts hidden.
        title = ""

        if (addToToolbar) {
            val toolbar = activity.findViewById<Toolbar>(R.id.my_toolbar)
            toolbar.addView(this, Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            toolbar.title = ""
        }
    }

    /**
     * Reads the title before swapping the postfix, because the getter strips the old postfix;
     * visibility is left unchanged.
     */
    private fun setTitlePostfix(postfix: CharSequence) {
        val title = this.title
        this.postfix = postfix
        text = SpannableStringBuilder(title).append(this.postfix)
    }

    /**
     * The default configuration takes its top-level destinations from the graph, has no drawer,
     * and has an up fallback that reports nothing handled; the activity must be an
     * AppCompatActivity or the cast throws.
     */
    fun setupWithNavController(navController: NavController, configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph)
        .setDrawerLayout(null)
        .setFallbackOnNavigateUpListener(NavigateUpAdapter { false })
        .build(), postfixEnabled: Boolean = true) {
        navController.addOnDestinationChangedListener(ToolbarNavListener(activity as AppCompatActivity, this, configuration, postfixEnabled))
    }

    class ToolbarNavListener(mActivity: AppCompatActivity, private val customTitle : CustomTitleView, configuration: AppBarConfiguration, private val postfixEnabled : Boolean) : NavController.OnDestinationChangedListener {
        private val topLevelDestinations = configuration.topLevelDestinations
        /**
         * Held weakly so the listener does not keep the drawer alive; null when the configuration
         * has no drawer.
         */
        private val drawerLayoutRef = configuration.drawerLayout?.let { WeakReference(it) }
        private var drawerArrowDrawable: DrawerArrowDrawable? = null
        private val activity: AppCompatActivity = mActivity
        private var animator: ValueAnimator? = null
        /**
         * The !! throws when the activity has no drawer toggle delegate.
         */
        private val context: Context = activity.drawerToggleDelegate!!.actionBarThemedContext

        /**
         * A blank title is skipped and the previous one stays, but the action bar title is still
         * cleared.
         */
        private fun updateTitle(@NonNull title: CharSequence) {
            val actionBar = activity.supportActionBar
            actionBar?.title = ""
            if (!title.isBlank()) {
                customTitle.title = title
            }
        }

        /**
         * A null icon turns the up button off and empties the postfix; otherwise the icon becomes
         * the up indicator and an eight-character transparent postfix is set.
         */
        private fun updateNavIcon(@Nullable icon: Drawable?, @StringRes contentDescription: Int) {
            val actionBar = activity.supportActionBar
            if (icon == null) {
                actionBar!!.setDisplayHomeAsUpEnabled(false)
                if(postfixEnabled) {
                    customTitle.setTitlePostfix("")
                }
            } else {
                actionBar!!.setDisplayHomeAsUpEnabled(true)
                activity.drawerToggleDelegate!!.setActionBarUpIndicator(icon, contentDescription)
                if(postfixEnabled) {
                    // transparent placeholder text appended to the title
                    val spannable = SpannableString("________")
                    spannable.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 8, 0)
                    customTitle.setTitlePostfix(spannable)
                }
            }
        }

        /**
         * A null or empty label keeps the old title. Without a drawer, top-level destinations get
         * no icon; all other cases get the drawer arrow, shown as the open-drawer icon only when a
         * drawer exists and the destination is top level.
         */
        override fun onDestinationChanged(@NonNull controller: NavController, @NonNull destination: NavDestination, @Nullable arguments: Bundle?) {
            val label = destination.label
            if (label?.isNotEmpty() == true) {
                updateTitle(formatLabel(label, arguments))
            }
            val isTopLevel = isTopLevelDestination(destination, topLevelDestinations)
            val drawerLayout = drawerLayoutRef?.get()
            if (drawerLayout == null && isTopLevel) {
                updateNavIcon(null, 0)
            } else {
                updateDrawerArrow(drawerLayout != null && isTopLevel)
            }
        }

        /**
         * Replaces each {name} with arguments[name], so "Key {id}" with id=7 gives "Key 7"; a name
         * missing from arguments, or null arguments with any placeholder, throws
         * IllegalArgumentException.
         */
        @NonNull
        private fun formatLabel(@NonNull label: CharSequence, @Nullable arguments: Bundle?): StringBuffer {
            val title = StringBuffer()
            val matcher = Pattern.compile("\\{(.+?)\\}").matcher(label)
            while (matcher.find()) {
                val argName = matcher.group(1)
                if (arguments == null || !arguments.containsKey(argName)) {
                    throw IllegalArgumentException(
                        "Could not find $argName in $arguments to fill label $label"
                    )
                }
                // Appends the text before the match with an empty replacement, then adds the value
                // literally, so a "$" or "\" in the value is not read as a group reference.
                matcher.appendReplacement(title, "")
                title.append(arguments[argName]!!.toString())
            }
            matcher.appendTail(title)
            return title
        }

        /**
         * True when the destination or any graph enclosing it is in the set.
         */
        private fun isTopLevelDestination(@Nullable destination: NavDestination?, @NonNull topLevelDestinations: Set<Int>): Boolean {
            var currentDestination = destination
            do {
                if (topLevelDestinations.contains(currentDestination!!.id)) {
                    return true
                }
                currentDestination = currentDestination.parent
            } while (currentDestination != null)
            return false
        }

        /**
         * Progress 0 is the drawer icon and 1 the back arrow; the first call sets progress
         * directly, and later calls cancel any running animation and animate from the current
         * progress.
         */
        private fun updateDrawerArrow(isOpen: Boolean) {
            val animate = drawerArrowDrawable != null
            val drawerArrow = drawerArrowDrawable ?: DrawerArrowDrawable(context)

            drawerArrowDrawable = drawerArrow
            updateNavIcon(
                drawerArrow,
                if (isOpen)
                    R.string.nav_app_bar_open_drawer_description
                else
                    R.string.nav_app_bar_navigate_up_description
            )
            val endValue = if (isOpen) 0f else 1f
            if (animate) {
                val startValue = drawerArrow.progress
                animator?.cancel()
                val newAnimator = ObjectAnimator.ofFloat(drawerArrow, "progress", startValue, endValue)
                newAnimator.start()
                animator = newAnimator
            } else {
                drawerArrow.progress = endValue
            }
        }
    }
}
