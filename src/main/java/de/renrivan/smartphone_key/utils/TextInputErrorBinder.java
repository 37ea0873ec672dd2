/*
 * A static helper for binding adapters that turns a string resource id into the layout's error
 * text. For example, -1 and 0 both set null, which hides the error.
 */
package de.renrivan.smartphone_key.utils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows an error string resource under a TextInputLayout. The view models post -1 for no error,
 * and the bindings pass 0 for a missing value, so any id below 1 clears the error.
 */
public final class TextInputErrorBinder {
    public static void bindError(TextInputLayout layout, int errorResId) {
        layout.setError(errorResId > 0 ? layout.getContext().getString(errorResId) : null);
    }
}
