/*
 * Shows the terms-and-conditions step of registration. After binding the activity-shared
 * UserViewModel, it sets two binding flags from fingerprint checks. It then reads an HTML asset
 * chosen by the device language and renders it as clickable rich text. A failure while reading or
 * rendering is only logged, so the view is still returned, possibly without the text.
 */
package de.renrivan.smartphone_key.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import de.renrivan.smartphone_key.ViewIds
import de.renrivan.smartphone_key.binding.RegistrationLegalBinding
import de.renrivan.smartphone_key.utils.FingerprintUtils
import de.renrivan.smartphone_key.viewmodel.UserViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

class RegistrationLegalFragment : Fragment() {

    lateinit var viewModel: UserViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(activity!!).get(UserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RegistrationLegalBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.setFragment(this)

        val fingerprintAvailable = FingerprintUtils.instance.supportsFingerprintApi()
                && FingerprintUtils.instance.hasEnrolledFingerprints(inflater.context)
                && FingerprintUtils.instance.isHardwareDetected(inflater.context)
        binding.setLoading(fingerprintAvailable)
        // Unlike fingerprintAvailable, this leaves out the hardware check.
        val hasFingerprints = FingerprintUtils.instance.supportsFingerprintApi()
                && FingerprintUtils.instance.hasEnrolledFingerprints(inflater.context)
        binding.setBusy(hasFingerprints)

        try {
            // Resources.getSystem() gives the device-wide locale list rather than the app's
            // configuration. If there is no first locale, German is used.
            val systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)?.get(0)
                    ?:java.util.Locale.GERMAN
            // Only the language code is compared. For example, de_AT has language "de" and gets
            // the German file, while fr_FR gets the English one.
            val assetFile = if (java.util.Locale.GERMAN.language.contentEquals(systemLocale.language)) {
                "terms_conditions.html"
            } else {
                "terms_conditions_english.html"
            }

            val streamReader = InputStreamReader(inflater.context.assets.open(assetFile))
            val bufferedReader = BufferedReader(streamReader)
            val builder = StringBuilder()

            // readLine strips line terminators, so the lines are appended with no separator. use
            // closes the reader and its asset stream even if reading throws.
            var line: String?
            bufferedReader.use { do {
                line = bufferedReader.readLine()
                if (line != null) {
                    builder.append(line)
                }
            } while (line != null) }

            // LEGACY mode separates block elements with blank lines. The safe call quietly skips a
            // missing view.
            binding.root.findViewById<TextView>(ViewIds.legal_text_content)?.text = HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // LinkMovementMethod makes links in the rendered HTML clickable. If the view is
            // missing, !! throws here and the catch below handles it.
            binding.root.findViewById<TextView>(ViewIds.legal_text_content)!!.movementMethod = LinkMovementMethod.getInstance()
        } catch (ex: Exception) {
            // Also catches an IOException from assets.open when the asset file does not exist.
            Log.e("RegLegal", "Can not assets/terms_conditions.html", ex)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
