/*
 * A plain EditText with its own type; layout inflation calls the constructor that takes
 * attributes.
 */
package de.renrivan.smartphone_key.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field for a confirmation code sent by e-mail. The layouts give its input type and the send
 * action; the bindings hand that action to EditTextSendActionKt.setOnSendAction.
 */
public class PinEditText extends EditText {
    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
