/*
 * Abstract binding for the fragment_registration_legal layout. It keeps the accept checkbox, error
 * view, intro dots, next button and root layout as public fields, and holds the view model in
 * mViewModel. It declares setters for the view model, fragment, busy and loading variables, which
 * a concrete subclass implements. The static inflate methods create that subclass for
 * R.layout.fragment_registration_legal.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationLegalFragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class RegistrationLegalBinding extends ViewDataBinding {
    /**
     * Only the view model has a backing field in this class; the other three variables exist only
     * as abstract setters.
     */
    @Nullable
    protected UserViewModel mViewModel;
    @NonNull
    public final CheckBox acceptCheckBox;
    @NonNull
    public final de.renrivan.smartphone_key.fragments.widgets.Error errorView;
    @NonNull
    public final IntroDots dots;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Views arrive already mapped from the inflated layout; the int goes to ViewDataBinding as the
     * number of observable slots.
     */
    protected RegistrationLegalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox acceptCheckBox, RelativeLayout acceptLayout, TextView errorText, TextView subtitle, de.renrivan.smartphone_key.fragments.widgets.Error errorView, IntroDots dots, TextView footerText, ScrollView scrollView, Button nextButton, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptCheckBox = acceptCheckBox;
        this.errorView = errorView;
        this.dots = dots;
        this.nextButton = nextButton;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);
    public abstract void setFragment(@Nullable RegistrationLegalFragment fragment);
    public abstract void setBusy(@Nullable Boolean busy);
    public abstract void setLoading(@Nullable Boolean loading);

    /**
     * Delegates with DataBindingUtil's default component.
     */
    @NonNull
    public static RegistrationLegalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for the inflated layout; root becomes the parent only when attachToRoot
     * is true.
     */
    @Deprecated
    @NonNull
    public static RegistrationLegalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegistrationLegalBinding>inflateInternal(inflater, R.layout.fragment_registration_legal, root, attachToRoot, component);
    }
}
