/*
 * Declares the abstract binding for the unlock screen: it exposes the views the screen's code
 * needs as public final fields, holds the view model, fragment and enabled flag for a subclass to
 * fill, and inflates fragment_unlock through the data-binding library.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.UnlockFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Subclasses implement the three setters; each getter returns its protected field as it stands,
 * null until set.
 */
public abstract class UnlockFragmentBinding extends ViewDataBinding {
        public final Error errorView;
        public final TextInputEditText emailInput;
        public final TextView loginLabel;
        public final TextView passwordView;
        public final Button setNewPasswordButton;
        public final TextView registerLabel;

    protected UserViewModel mViewModel;
    protected UnlockFragment mFragment;
    protected Boolean mEnabled;

    /**
     * Stores six of the views passed in as public fields and leaves the rest of the setup to
     * ViewDataBinding.
     */
    protected UnlockFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
          , RelativeLayout loginForm, Error errorView, ImageView iconView, TextView loginMessage
          , ImageView logoView, TextInputLayout emailInputLayout
          , TextInputEditText emailInput, TextView loginLabel, RelativeLayout rootLayout
          , TextView passwordView, TextView subtitleView, Button setNewPasswordButton
          , TextView registerLabel
    ) {
        // _localFieldCount is the number of observable slots the concrete subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
            this.errorView = errorView;
                    this.emailInput = emailInput;
                    this.loginLabel = loginLabel;
                    this.passwordView = passwordView;
                    this.setNewPasswordButton = setNewPasswordButton;
                    this.registerLabel = registerLabel;
                }

        public abstract void setFragment(UnlockFragment fragment);

        public UnlockFragment getFragment() {
            return mFragment;
        }

        public abstract void setViewModel(UserViewModel viewModel);

        public UserViewModel getViewModel() {
            return mViewModel;
        }

        public Boolean getEnabled() {
        return mEnabled;
    }

        public abstract void setEnabled(Boolean enabled);

        /**
         * Uses the app-wide default DataBindingComponent, which is null unless one was set through
         * DataBindingUtil.
         */
        public static UnlockFragmentBinding inflate(LayoutInflater layoutInflater
         , ViewGroup root, boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

        @Deprecated
        public static UnlockFragmentBinding inflate(LayoutInflater layoutInflater
         , ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.fragment_unlock and returns its binding; the cast
        // throws ClassCastException if that binding is not an UnlockFragmentBinding.
        return (UnlockFragmentBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_unlock, root, attachToRoot, component);
    }

        }
