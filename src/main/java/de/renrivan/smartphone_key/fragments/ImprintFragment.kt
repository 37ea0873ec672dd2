/*
 * Shows the terms and conditions as HTML read from an app asset, choosing the German or the
 * English file by the device's system locale. The asset is read line by line into one string,
 * rendered by HtmlCompat in legacy mode, and made clickable with LinkMovementMethod. Any exception
 * is logged, and the inflated view is returned without the text.
 */
package de.renrivan.smartphone_key.fragments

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
import de.renrivan.smartphone_key.R
import de.renrivan.smartphone_key.ViewIds
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

class ImprintFragment : Fragment() {

    companion object {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_imprint, container, false)
        try {
            // The system configuration is read rather than the app's own; with no locale found,
            // German is the default.
            val language = ConfigurationCompat.getLocales(Resources.getSystem().configuration)?.get(0)?.language ?: Locale.GERMAN.language
            // For example, "de" selects terms_conditions.html, while "en" or "fr" selects the
            // English file.
            val file_name = if (Locale.GERMAN.language.contentEquals(language)) "terms_conditions.html" else
                "terms_conditions_english.html"

            val stream = inflater.context.assets.open(file_name)
            val streamReader = InputStreamReader(stream)
            val bufferedReader = BufferedReader(streamReader)
            var line: String?
            val text = StringBuilder()
            // use closes the reader and the asset stream beneath it. Lines are joined without
            // separators, so "a" and "b" on two lines become "ab".
            bufferedReader.use { do {
                line = bufferedReader.readLine()
                if (line != null) {
                    text.append(line)
                }
            } while (line != null) }

            view?.findViewById<TextView>(ViewIds.legal_text)?.text =
                HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            view?.findViewById<TextView>(ViewIds.legal_text)!!.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            Log.e("ImprintFragment", "Can not assets/terms_conditions.html", e)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
