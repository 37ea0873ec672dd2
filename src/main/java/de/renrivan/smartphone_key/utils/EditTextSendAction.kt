/*
 * Connects an EditText's editor action to a callback that receives the field's current text.
 */
package de.renrivan.smartphone_key.utils

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Runs the action with the typed text when the keyboard's send key is pressed. Without an action
 * the send key does nothing.
 */
fun setOnSendAction(editText: EditText, action: ((String) -> Unit)?) {
    editText.setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEND && action != null) {
            action(view.text.toString())
            // Returning true consumes the send key. Returning false leaves other keys, and a
            // missing action, to the default handling.
            true
        } else {
            false
        }
    }
}
