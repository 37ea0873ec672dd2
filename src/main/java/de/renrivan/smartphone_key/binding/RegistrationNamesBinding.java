package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationNamesFragment;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Base binding for the fragment_registration_names layout. It exposes the input fields, some of
 * their layouts, the error view and the page dots.
 */
public abstract class RegistrationNamesBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText nameInput;
  @NonNull
  public final de.renrivan.smartphone_key.fragments.widgets.Error errorView;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout emailLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText surnameInput;
  @NonNull
  public final de.renrivan.smartphone_key.fragments.widgets.IntroDots pageDots;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout surnameLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText emailInput;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText addressInput;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout cityLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText cityInput;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  /**
   * editTextContent, errorDetail, errorDetailEdit, nameLayout, addressLayout, both scroll views
   * and title are passed in but not kept. Only the views assigned below can be reached through
   * this binding.
   */
  protected RegistrationNamesBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout editTextContent
      , android.widget.TextView errorDetail
      , android.widget.TextView errorDetailEdit
      , com.google.android.material.textfield.TextInputLayout nameLayout
      , com.google.android.material.textfield.TextInputEditText nameInput
      , de.renrivan.smartphone_key.fragments.widgets.Error errorView
      , com.google.android.material.textfield.TextInputLayout emailLayout
      , com.google.android.material.textfield.TextInputEditText surnameInput
      , de.renrivan.smartphone_key.fragments.widgets.IntroDots pageDots
      , com.google.android.material.textfield.TextInputLayout surnameLayout
      , com.google.android.material.textfield.TextInputEditText emailInput
      , com.google.android.material.textfield.TextInputLayout addressLayout
      , com.google.android.material.textfield.TextInputEditText addressInput
      , com.google.android.material.textfield.TextInputLayout cityLayout
      , com.google.android.material.textfield.TextInputEditText cityInput
      , android.widget.RelativeLayout rootLayout
      , android.widget.ScrollView scrollView
      , android.widget.ScrollView scrollView3
      , android.widget.TextView title
      ) {
    // localFieldCount is how many observed fields the subclass registers; the base class sizes its
    // listener slots from it.
    super(bindingComponent, root, localFieldCount);
    this.nameInput = nameInput;
    this.errorView = errorView;
    this.emailLayout = emailLayout;
    this.surnameInput = surnameInput;
    this.pageDots = pageDots;
    this.surnameLayout = surnameLayout;
    this.emailInput = emailInput;
    this.addressInput = addressInput;
    this.cityLayout = cityLayout;
    this.cityInput = cityInput;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static RegistrationNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static RegistrationNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only while fragment_registration_names is the layout bound to this class.
    return (RegistrationNamesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_names, root, attachToRoot, bindingComponent);
  }

  /**
   * Unlike viewModel, no field here backs accepted or fragment; a subclass keeps them if it binds
   * them.
   */
  public abstract void setAccepted(@Nullable java.lang.Boolean Accepted);

  public abstract void setFragment(@Nullable RegistrationNamesFragment Fragment);

  public abstract void setViewModel(UserViewModel theUserViewModel);

  // variables
  protected UserViewModel viewModel;
}
