/*
 * Shows one reservation and lets the user open its lock by swiping a slider away from its middle.
 * onAttach gets the activity-wide ReservationsViewModel and a LockManager, and onCreateView binds
 * the layout, loads the reservation and its key on an IO coroutine, and wires the slider.
 * Releasing the slider far enough calls onUnlockDoor, which hands the key to LockManager.openLock.
 * The listener's callbacks lead to showOpenedState or showFailedState, which re-enable the slider,
 * recolor it and stop the countdown. After a send is accepted, the thumb slides to the nearest
 * end, and CountdownStarter brings it back to the middle and runs a 10-to-0 countdown kept in the
 * animator field. The slider background first shows an animated GIF, which is swapped for a still
 * image on the first touch.
 */
package de.renrivan.smartphone_key.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.ixvobex.smartphone_key.LockManager
import com.ixvobex.smartphone_key.OpenResult
import com.ixvobex.smartphone_key.listeners.LockListenerV2
import com.ixvobex.smartphone_key.receiver.LockResult
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.binding.FragmentReservationDetailsBinding
import de.renrivan.smartphone_key.messages.ReservationItem
import de.renrivan.smartphone_key.fragments.widgets.Error
import de.renrivan.smartphone_key.fragments.widgets.OpenHint
import de.renrivan.smartphone_key.fragments.widgets.ToolbarTitleHolder
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class ReservationDetailsFragment : Fragment(), CoroutineScope {

    /**
     * Launched coroutines run on the main thread under job; the getter reads job at call time, and
     * onDestroy cancels it, which stops a reservation load that is still running.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job = Job()

    private lateinit var viewModel: ReservationsViewModel

    val args: ReservationDetailsFragmentArgs by navArgs()

    private lateinit var manager: LockManager
    /**
     * Holds the current countdown animator. CountdownStarter cancels the old one through
     * cancelCountdown before storing a new one, so only one countdown runs at a time.
     */
    private var animator: ValueAnimator? = null

    /**
     * Set when the GIF reaches the slider and reset to null once showStillImage has replaced it,
     * so a late startGifIfReady call then does nothing.
     */
    private var gifDrawable: GifDrawable? = null

    /**
     * Kept as a Lazy so the DebugMenu is built only when an options-menu method first uses it.
     */
    private val debugMenuLazy = lazy { DebugMenu(this, null) }
    private val debugMenu: DebugMenu by debugMenuLazy

    /**
     * Called 500 ms after the GIF is placed. The GIF plays once (loop count 1), and only when the
     * clock has reached openAllowedAtMillis and it is not already running. With gifDrawable null
     * the condition holds, but apply has nothing to start.
     */
    private fun startGifIfReady() {
        if (System.currentTimeMillis() >= openAllowedAtMillis &&
            (gifDrawable == null || gifDrawable?.isRunning == false)
        ) {
            gifDrawable?.apply {
                setLoopCount(1)
                start()
            }
        }
    }

    // the GIF is not started before this point in time
    private var openAllowedAtMillis = 0L

    fun onPrepareUnlockDoor() {
        Log.d(TAG, "onPrepareUnlockDoor() disabled")
    }

    /**
     * Stops the GIF and loads the still PNG into the same slot the GIF used. It returns quietly if
     * the fragment has no view or the slider is missing.
     */
    private fun showStillImage() {
        gifDrawable?.stop()
        val v = view ?: return
        val slider: SeekBar = v.findViewById(R.id.openslider) ?: return
        // The safe cast yields null when the progress drawable is not a LayerDrawable; the whole
        // progress drawable is then replaced instead of only its background layer.
        val layerDrawable: LayerDrawable? = slider.progressDrawable as? LayerDrawable
        Glide.with(slider.context)
            .load(getStillUri())
            .dontTransform()
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    if (layerDrawable == null)
                        slider.progressDrawable = resource
                    else
                        layerDrawable.setDrawableByLayerId(android.R.id.background, resource)
                    gifDrawable = null

                    slider.invalidate()
                }

                // Left empty, so the still image stays on the slider when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    /**
     * Cancelling makes CountdownEndListener mark itself canceled, so the end callback that follows
     * leaves the countdown text to the caller.
     */
    private fun cancelCountdown() {
        getAnimator()?.also {
            if (it.isRunning)
                it.cancel()
        }
    }

    /**
     * Tablets and other large screens (smallestScreenWidthDp of 600 or more) get the doubled
     * asset, e.g. 600 picks the doubled file and 599 the normal one. getStillUri uses the same
     * threshold so the GIF and the still image match.
     */
    private fun getGifUri(): Uri {
        if (resources.configuration.smallestScreenWidthDp >= 600)
            return Uri.parse("file:///android_asset/phone-slot_doubled.gif")
        return Uri.parse("file:///android_asset/phone-slot.gif")
    }

    private fun getStillUri(): Uri {
        if (resources.configuration.smallestScreenWidthDp >= 600)
            return Uri.parse("file:///android_asset/phone-slot-still_doubled.png")
        return Uri.parse("file:///android_asset/phone-slot-still.png")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only coroutines launched on this fragment's scope stop here; the GlobalScope coroutine
        // in showErrorMessage is not tied to job.
        coroutineContext.cancel()
    }

    override fun onPause() {
        // The manager is reset before the superclass call on every pause.
        manager.reset()
        super.onPause()
    }

    /**
     * activity!! throws when the fragment is not attached; it is called from onAttach, where the
     * activity exists. Scoping to the activity shares the view model with other fragments of the
     * same activity.
     */
    fun createViewModel(): ReservationsViewModel {
        return ViewModelProviders.of(activity!!).get(ReservationsViewModel::class.java)
    }

    /**
     * Opening needs both the key and the reservation. If either is still null, the countdown is
     * hidden, nothing is sent and false is returned.
     */
    fun onUnlockDoor(): Boolean {
        val key = viewModel.selectedKey.value
        if (key == null) {
            Log.e(TAG, "no current key for onUnlockDoor()")
            view?.findViewById<TextView>(R.id.countdown)?.visibility = View.INVISIBLE
            return false
        }
        val reservation = viewModel.selectedReservation.value
        if (reservation == null) {
            Log.e(TAG, "no current reservation for onUnlockDoor()")
            view?.findViewById<TextView>(R.id.countdown)?.visibility = View.INVISIBLE
            return false
        }
        Log.d(TAG, "onUnlockDoor() starting...")
        // Before sending, the sensor hint is shown and the slider is recolored and disabled. It
        // stays disabled until showOpenedState or showFailedState enables it again.
        view?.findViewById<OpenHint>(R.id.openHint)?.showSensorHint()
        applyColors(R.color.colorAccent, R.drawable.openslider_thumb_disabled)
        view?.findViewById<SeekBar>(R.id.openslider)?.isEnabled = false

        // The true returned below only means the request was handed over; the outcome arrives
        // later through these callbacks.
        manager.openLock(key.toIxvobexKey(reservation), object : LockListenerV2 {
            // Asks Google Play for update info. If an update is available, it prefers an immediate
            // update flow and otherwise a flexible one, both with request code 0. Failures while
            // creating or running the check are only logged.
            override fun onUpdateRequired() {
                try {
                    val appUpdateManager = AppUpdateManagerFactory.create(context) ?: return
                    val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
                    appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
                        override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                            try {
                                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                        appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE, activity, 0
                                        )
                                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                        appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.FLEXIBLE, activity, 0
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "Can not perform update check", e)
                            }
                        }
                    })
                } catch (e: Exception) {
                    Log.e(TAG, "Can not initiate update check", e)
                }
            }

            override fun onDeviceFound() {
                Log.d(TAG, "device found")
            }

            override fun onFailure(lockResult: OpenResult) {
                showFailedState(lockResult)
            }

            override fun onLockOpened(lockResult: OpenResult) {
                showOpenedState(lockResult)
            }
        })
        return true
    }

    fun openNfcSettings(context: Context) {
        // From API 29 (above P) the NFC settings panel opens through the fragment's own
        // startActivity; older versions open the full NFC settings screen through the given
        // context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            startActivity(Intent(Settings.Panel.ACTION_NFC))
        else
            context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    fun openBluetoothSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model must exist before onCreateView, which binds it and reads its selection.
        viewModel = createViewModel()

        manager = LockManager(context)

        // Requests location access with request code 372 only when the monitor reports that it is
        // required.
        if (viewModel.locationMonitor.isRequired())
            viewModel.locationMonitor.request(activity!!, 372)

        // Preloading puts the GIF in Glide's cache early, so loadGifIntoSlider can show it sooner.
        Glide.with(context)
            .load(getGifUri())
            .preload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With false, the fragment adds no options menu, so the DebugMenu handlers below are not
        // reached while this stays false.
        setHasOptionsMenu(false)

        // The layout gets the fragment and the view model as variables; lifecycleOwner lets its
        // LiveData bindings update.
        val binding = FragmentReservationDetailsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@ReservationDetailsFragment
            fragment = this@ReservationDetailsFragment
            viewModel = this@ReservationDetailsFragment.viewModel
        }
        // Both observers follow the view's lifecycle and ignore null. A false Bluetooth state
        // shows the Bluetooth hint, and readyToOpen == true shows the swipe hint.
        viewModel.bluetoothEnabled.observe(viewLifecycleOwner, BluetoothHintObserver(binding))
        viewModel.canCheckIn.observe(viewLifecycleOwner, SwipeHintObserver(binding))
        // The header text is shown only when the navigation argument showheader is true.
        binding.root.findViewById<TextView>(R.id.toptext).visibility =
            if (args.showheader) View.VISIBLE else View.GONE

        // -1 means no reservation id was passed, and the current selection is kept. For a
        // different id, the reservation and key are cleared at once, so onUnlockDoor cannot use
        // the key of another reservation while the load runs. E.g. selected 7 with argument 9
        // clears both, and argument 7 keeps them.
        val reservationId = args.reservationid
        val reservation = viewModel.selectedReservation.value
        if (reservationId != -1 && (reservation == null || reservation.reservationId != reservationId)) {
            viewModel.selectedReservation.value = null
            viewModel.selectedKey.value = null
        }
        if (reservationId != -1) {
            // Runs on IO, so results are published with postValue. A null key shows the
            // missing-key error on the main thread with duration 0, so it stays up, and the null
            // is still posted. Any exception is only logged and the selection stays null, which
            // makes onUnlockDoor return false.
            launch(Dispatchers.IO) {
                try {
                    viewModel.selectReservation(reservationId)
                        .also { viewModel.selectedReservation.postValue(it) }
                        .also { binding.presenter = it }

                    viewModel.selectKey(reservationId)
                        .also {
                            if (it == null)
                                launch(Dispatchers.Main) {
                                    showErrorMessage(R.string.missing_key,
                                        R.string.unknown_error_title,
                                        0L)
                                }
                        }
                        .also { viewModel.selectedKey.postValue(it) }

                    onPrepareUnlockDoor()
                } catch (e: Throwable) {
                    Log.e(TAG, "can not show reservation", e)
                }
            }
        }

        ToolbarTitleHolder.setFragmentToolbarTitle(this, getString(R.string.reservations_details_title))
        // The toolbar title falls back to the generic title for a null reservation, shows the room
        // alone when the bed number is blank, and otherwise shows room and bed.
        viewModel.selectedReservation.observe(viewLifecycleOwner, Observer { r: ReservationItem? ->
            ToolbarTitleHolder.setFragmentToolbarTitle(this,
                when {
                    r == null -> getString(R.string.reservations_details_title)
                    r.bedNumber.isBlank() -> getString(R.string.reservation_listitem_room,
                        r.roomNumber)
                    else -> getString(R.string.reservation_listitem_roombed,
                        r.roomNumber,
                        r.bedNumber)
                })
        })

        // The slider is optional in the layout and is only set up when present.
        binding.root.findViewById<SeekBar?>(R.id.openslider)?.also { setupSlider(it) }

        return binding.root
    }

    /**
     * Does nothing without a view; otherwise it sets the slider thumb drawable and the countdown
     * text color.
     */
    private fun applyColors(textRes: Int, thumbRes: Int) {
        val context = view?.context ?: return
        view?.findViewById<SeekBar>(R.id.openslider)
            ?.apply { thumb = ContextCompat.getDrawable(context, thumbRes) }

        view?.findViewById<TextView>(R.id.countdown)
            ?.apply { setTextColor(ContextCompat.getColor(context, textRes)) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The debug menu gets the item first, and the superclass handles it only when the debug
        // menu returns false.
        return debugMenu.handleMenuItem(item) || super.onOptionsItemSelected(item)
    }

    /**
     * Reacts only to an explicit false; true or null leaves the hint unchanged.
     */
    private class BluetoothHintObserver(private val binding: FragmentReservationDetailsBinding) :
        Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            if (value == false)
                binding.root.findViewById<OpenHint>(R.id.openHint)
                    .showBluetoothHint()
        }
    }

    private class SwipeHintObserver(private val binding: FragmentReservationDetailsBinding) :
        Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            if (value == true)
                binding.root.findViewById<OpenHint>(R.id.openHint)
                    .showSwipeHint()
        }
    }

    /**
     * The touch listener returns false so the SeekBar still handles every touch; each ACTION_DOWN
     * just swaps the GIF for the still image first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSlider(it: SeekBar) {
        loadGifIntoSlider(it)
        it.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, ev: MotionEvent): Boolean {
                if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                    showStillImage()
                }
                return false
            }
        })
        it.setOnSeekBarChangeListener(SliderChangeListener(this, it))
    }

    /**
     * Loads the animated GIF into the slider (into the background layer if the progress drawable
     * is a LayerDrawable) and starts it with a loop count of 1 after a short delay.
     */
    @SuppressLint("NewApi")
    private fun loadGifIntoSlider(it: SeekBar) {
        val layerDrawable = it.progressDrawable as? LayerDrawable
        Log.d("SLIDER", "-----------------")
        val request = Glide.with(it.context)
            .load(getGifUri())
            .dontTransform()
        val target = object : CustomViewTarget<SeekBar, Drawable>(it) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                Log.d("SLIDER", "onLoadFailed")
            }

            override fun onStop() {
                Log.d("SLIDER", "onStop")
                super.onStop()
            }

            // Left empty, so the drawable already placed on the slider stays when the resource is
            // cleared.
            override fun onResourceCleared(placeholder: Drawable?) {
            }

            override fun onStart() {
                Log.d("SLIDER", "onStart")
                super.onStart()
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                if (layerDrawable == null)
                    it.progressDrawable = resource
                else
                    layerDrawable.setDrawableByLayerId(android.R.id.background, resource)
                // The cast expects Glide to have decoded the asset as an animated GIF.
                gifDrawable = resource as GifDrawable
                it.postDelayed({ startGifIfReady() }, 500)
            }

            override fun onDestroy() {
                Log.d("SLIDER", "onDestroy")
                super.onDestroy()
            }
        }
        // Glide clears this load when the SeekBar leaves the window and restarts it when the
        // SeekBar is attached again.
        target.clearOnDetach()
        request.into(target)
    }

    private fun showOpenedState(lockResult: OpenResult) {
        Log.i(TAG, "lock opened $lockResult")
        // The lock hint is posted to the view's queue, and after 5000 ms the normal colors and the
        // swipe hint return.
        view?.post { view?.findViewById<OpenHint>(R.id.openHint)?.showLockHint() }
        applyColors(R.color.opened_color, R.drawable.openslider_thumb_success)
        view?.findViewById<SeekBar?>(R.id.openslider)?.isEnabled = true

        cancelCountdown()
        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.INVISIBLE
        view?.postDelayed({
            applyColors(R.color.colorAccent, R.drawable.openslider_thumb)
            view?.findViewById<OpenHint>(R.id.openHint)?.showSwipeHint()
        }, 5000)
        // Vibrates for 500 ms, through VibrationEffect on API 26 and later and through the older
        // vibrate(long) call before that.
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(500)
        }
    }

    private fun showFailedState(lockResult: OpenResult) {
        Log.e(TAG, "failed to open lock $lockResult")
        view?.post { view?.findViewById<OpenHint>(R.id.openHint)?.showSwipeHint() }
        applyColors(R.color.colorError, R.drawable.openslider_thumb_error)
        // The slider is re-enabled and the countdown is cancelled and hidden, the same as on
        // success.
        view?.findViewById<SeekBar?>(R.id.openslider)?.isEnabled = true
        cancelCountdown()
        view?.findViewById<TextView>(R.id.countdown)?.visibility = View.INVISIBLE

        val result = lockResult.getResult()
        if (result == LockResult.BLUETOOTH_DISABLED ||
            result == LockResult.BLUETOOTH_NOT_AVAILABLE
        ) {
            view?.findViewById<OpenHint>(R.id.openHint)?.showBluetoothHint()
        }

        // The NFC button is visible only for ERROR_RFID_TAG, which also shows the NFC hint; every
        // other result hides it.
        view?.findViewById<Button>(R.id.nfcbutton)?.apply {
            visibility =
                if (result == LockResult.ERROR_RFID_TAG) {
                    view?.findViewById<OpenHint>(R.id.openHint)?.showNfcHint()
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // Only Bluetooth results and SCAN_TIMEOUT get their own titles; every other value, null
        // included, uses the generic title.
        val titleRes = when (result) {
            LockResult.OTHER_ERROR -> R.string.unknown_error_title
            LockResult.SCAN_TIMEOUT -> R.string.scan_timeout_title
            LockResult.NO_PERMISSIONS -> R.string.unknown_error_title
            LockResult.ENABLE_NOTIFICATION_TIMEOUT -> R.string.unknown_error_title
            LockResult.BLE_CONNECTION_TIMEOUT -> R.string.unknown_error_title
            null -> R.string.unknown_error_title
            LockResult.DEVICE_RESPONSE_ERROR -> R.string.unknown_error_title
            LockResult.AUTHORIZATION_FAILED -> R.string.unknown_error_title
            LockResult.BLUETOOTH_DISABLED -> R.string.bluetooth_title
            LockResult.BLUETOOTH_NOT_AVAILABLE -> R.string.bluetooth_title
            LockResult.DISCOVER_SERVICES_ERROR -> R.string.unknown_error_title
            else -> R.string.unknown_error_title
        }

        // Each listed result maps to its own message; any other result, null included, falls
        // through to invalid_key.
        val messageRes = when (result) {
            LockResult.SCAN_TIMEOUT -> R.string.scan_timeout
            LockResult.NO_PERMISSIONS -> R.string.no_permissions
            LockResult.ENABLE_NOTIFICATION_TIMEOUT -> R.string.enable_notification_timeout
            LockResult.BLE_CONNECTION_TIMEOUT -> R.string.ble_connection_timeout
            LockResult.OTHER_ERROR -> R.string.other_error
            LockResult.KEY_RESULT_ERROR -> R.string.key_result_error
            LockResult.OPEN_IN_PROGRESS -> R.string.open_in_progress
            LockResult.DEVICE_RESPONSE_ERROR -> R.string.device_response_error
            LockResult.AUTHORIZATION_FAILED -> R.string.authorization_failed
            LockResult.BLUETOOTH_DISABLED -> R.string.bluetooth_disabled
            LockResult.BLUETOOTH_NOT_AVAILABLE -> R.string.bluetooth_not_available
            LockResult.DISCOVER_SERVICES_ERROR -> R.string.discover_services_error
            LockResult.ERROR_RFID_TAG -> R.string.error_rfid_tag
            LockResult.TIME_MASK_NOT_MATCH -> R.string.time_mask_not_match
            LockResult.INVALID_TIME_MODEL -> R.string.invalid_time_model
            LockResult.REFRESH_TIME_TOO_LONG_AGO -> R.string.refresh_time_too_long_ago
            LockResult.END_TIME_EXCEEDED -> R.string.end_time_exceeded
            LockResult.INVALID_GENERATION -> R.string.invalid_generation
            LockResult.KEY_LOCKED -> R.string.key_locked
            LockResult.START_TIME_NOT_REACHED -> R.string.start_time_not_reached
            LockResult.INVALID_KEY_RESPONSE_LENGTH -> R.string.invalid_key_response_length
            LockResult.KEY_FORMAT_INVALID -> R.string.key_format_invalid
            LockResult.ID_DOES_NOT_MATCH -> R.string.id_does_not_match
            LockResult.SA_INVALID -> R.string.sa_invalid
            LockResult.SA_ENTRY_EXPIRED -> R.string.sa_entry_expired
            LockResult.KEY_ALREADY_USED -> R.string.key_already_used
            LockResult.BLACKLIST_KEY -> R.string.blacklist_key
            LockResult.SA_MASTER_OP -> R.string.sa_master_op
            LockResult.INVALID_TIMEZONE -> R.string.invalid_timezone
            LockResult.NO_VALID_ACCESS_ZONE -> R.string.no_valid_access_zone
            LockResult.NO_VALID_ACCESS_POINT -> R.string.no_valid_access_point
            LockResult.NO_AUTHORIZATION -> R.string.no_authorization
            LockResult.SABOTAGE_BLOCKED -> R.string.sabotage_blocked
            LockResult.BATTERY_BLOCKED -> R.string.battery_blocked
            LockResult.PERMANENTLY_BLOCKED -> R.string.permanently_blocked
            LockResult.NO_TOGGLE_PRIVILEGE -> R.string.no_toggle_privilege
            LockResult.NO_ACCESS_CONTROL -> R.string.no_access_control
            LockResult.INVALID_CRC -> R.string.invalid_crc
            LockResult.INVALID_AUTHENTICATED_1_CRC -> R.string.invalid_auth_1
            LockResult.INVALID_AUTHENTICATED_2_CRC -> R.string.invalid_auth_2
            LockResult.DND_ACCESS_DENIED -> R.string.dnd_access_denied
            else -> R.string.invalid_key
        }
        showErrorMessage(
            messageRes = messageRes,
            titleRes = titleRes,
        )
    }

    /**
     * Without a view, only the message is shown as a long Toast and the title is dropped. With a
     * positive duration, the message is cleared after that many milliseconds (2000 by default) on
     * GlobalScope, which does not end with the fragment; a duration of 0 keeps it shown.
     */
    private fun showErrorMessage(messageRes: Int, titleRes: Int, duration: Long = 2000L) {
        val v = view
        if (v == null) {
            context?.also {
                Toast.makeText(it, it.getString(messageRes), Toast.LENGTH_LONG).show()
            }
            return
        }
        v.findViewById<Error>(R.id.error_message)?.setTitle(titleRes)
        v.findViewById<Error>(R.id.error_message)?.setText(messageRes)
        if (duration > 0) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(duration)
                v.findViewById<Error>(R.id.error_message)?.clear()
            }
        }
    }

    /**
     * Gives the nested countdown classes access to the current countdown animator.
     */
    fun getAnimator() = animator

    fun setAnimator(animator: ValueAnimator?) {
        this.animator = animator
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        debugMenu.inflateMenu(menu, inflater)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handles the release of the slider. minProgress is the SeekBar minimum on API 26 and later
     * and 0 before that. E.g. for min 0 and max 100, midProgress is 50 and progressRange is 100.
     */
    class SliderChangeListener(val fragment: ReservationDetailsFragment,
                               private val bar: SeekBar) :
        SeekBar.OnSeekBarChangeListener {
        private val minProgress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) bar.min else 0
        val midProgress = minProgress + (bar.max - minProgress) / 2
        private val progressRange = (bar.max - minProgress);
        private var dragging = false

        fun setDragging(dragging: Boolean) {
            this.dragging = dragging
        }

        /**
         * fromUser is ignored, so animated changes update the flag too. The flag is true when
         * progress is more than 10% of the range from the middle: with range 100, 61 gives 11 > 10
         * (true) and 60 gives false. Moving back toward the middle before release clears it again.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            dragging =
                abs(progress - midProgress) > progressRange * 0.1f
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        /**
         * Released near the middle, the thumb just slides back and nothing is sent. If
         * onUnlockDoor refuses, the thumb also slides back. Otherwise it slides to the end it is
         * closer to (max above the middle, the minimum otherwise) and then starts the countdown.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (dragging == false) {
                animateProgress(midProgress,
                    durationFor(midProgress),
                    null)
                return
            }

            dragging = false
            if (!fragment.onUnlockDoor()) {
                // Nothing was sent: the thumb goes back to the middle with no countdown.
                animateProgress(midProgress, durationFor(midProgress), ResetCountdownAction(this))
                return
            }
            val target = if (bar.progress > midProgress)
                bar.max
            else
                minProgress

            val duration = durationFor(target)
            animateProgress(target, duration, CountdownStarter(this, duration))
        }

        /**
         * The ObjectAnimator sets the SeekBar's progress property. Through AnimationEndListener,
         * then runs when the animation ends, which also happens after a cancel.
         */
        fun animateProgress(
            targetProgress: Int,
            duration: Long,
            then: (() -> Unit)? = null,
        ) {
            val animation: ObjectAnimator =
                ObjectAnimator.ofInt(bar, "progress", targetProgress)
            animation.duration = duration
            animation.interpolator = AccelerateDecelerateInterpolator()
            if (then != null)
                animation.addListener(AnimationEndListener(then))
            animation.start()
        }

        /**
         * A move over half the range takes 1000 ms. E.g. with range 100, going from 80 to 50 gives
         * 30 / 50 = 0.6, so 600 ms; from 61 to 100 it gives 780 ms; and a full sweep takes 2000
         * ms.
         */
        fun durationFor(target: Int) =
            (1000 * (abs(bar.progress - target) / (progressRange / 2f))).toLong()

    }

    /**
     * Clears the dragging flag that the animated return to the middle left set through
     * onProgressChanged.
     */
    class ResetCountdownAction(val slider: SliderChangeListener) : () -> Unit {
        override fun invoke() {
            slider.setDragging(false)
        }
    }

    /**
     * On every frame, writes the animator's current integer, from 10 down to 0, into the countdown
     * text.
     */
    class CountdownUpdateListener(private val fragment: ReservationDetailsFragment) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            fragment.view?.also { v ->
                v.findViewById<TextView>(R.id.countdown)
                    ?.also { it.text = (animation.animatedValue as Int).toString() }
            }
        }
    }

    /**
     * On a natural end, the countdown text is blanked and hidden. A cancel sets the flag, so the
     * end call that follows a cancel changes nothing and the caller controls the text. Each
     * countdown gets its own instance, so the flag covers just that animator.
     */
    class CountdownEndListener(val slider: SliderChangeListener) : AnimatorListenerAdapter() {
        private var canceled = false
        override fun onAnimationCancel(animation: Animator?) {
            canceled = true
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (canceled)
                return
            slider.fragment.view?.also {
                it.findViewById<TextView>(R.id.countdown)?.text = ""
                it.findViewById<TextView>(R.id.countdown)?.visibility = View.INVISIBLE
            }
        }
    }

    class AnimationEndListener(private val listener: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            listener()
        }
    }

    /**
     * Runs after the thumb reaches an end. It sends the thumb back to the middle, stops any
     * earlier countdown, and starts a 10-to-0 countdown. E.g. a 780 ms slide leaves 9220 ms for
     * the countdown, so about 10 s pass from release to its end.
     */
    private class CountdownStarter(private val slider: SliderChangeListener, private val duration: Long) :
        () -> Unit {
        override fun invoke() {
            slider.animateProgress(slider.midProgress,
                slider.durationFor(slider.midProgress),
                ResetCountdownAction(slider))
            val animator = ValueAnimator.ofInt(10, 0)
            slider.fragment.cancelCountdown()
            slider.fragment.setAnimator(animator)
            animator.duration = 10_000L - duration // 10 s minus the duration of the slide animation
            slider.fragment.view?.findViewById<TextView>(R.id.countdown)?.visibility = View.VISIBLE
            animator.addUpdateListener(CountdownUpdateListener(slider.fragment))
            animator.addListener(CountdownEndListener(slider))
            animator.start()
        }
    }

    companion object {
        /**
         * Log tag used by this fragment's own log calls; the GIF target logs under "SLIDER".
         */
        private const val TAG = "ReservDtlFrg"
    }
}
