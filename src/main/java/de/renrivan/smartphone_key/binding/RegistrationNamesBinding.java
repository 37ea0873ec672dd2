/*
 * Declares the views and bindable variables for the fragment_registration_names layout, a form
 * whose input fields are named for first name, last name, email and two passwords, plus an error
 * view and page dots. The constructor receives nineteen views but keeps only eleven in final
 * fields. Callers inflate through the static methods and then set accepted, fragment and view
 * model through abstract setters that a subclass implements.
 */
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

public abstract class RegistrationNamesBinding extends ViewDataBinding {

  /**
   * Every field is assigned once in the constructor and never changed afterwards.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText emailText;
  @NonNull
  public final de.renrivan.smartphone_key.fragments.widgets.Error errorView;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout firstNameInputLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText firstNameText;
  @NonNull
  public final de.renrivan.smartphone_key.fragments.widgets.IntroDots pageDots;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout lastNameInputLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText lastNameText;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText password2Text;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordInputLayout;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText passwordText;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  /**
   * Views such as nameLayout, addressLayout, errorDetail and the two scroll views are taken but
   * not stored, so code holding this type cannot reach them.
   */
  protected RegistrationNamesBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.LinearLayout editTextContent
      , android.widget.TextView errorDetail
      , android.widget.TextView errorDetailEdit
      , com.google.android.material.textfield.TextInputLayout nameLayout
      , com.google.android.material.textfield.TextInputEditText emailText
      , de.renrivan.smartphone_key.fragments.widgets.Error errorView
      , com.google.android.material.textfield.TextInputLayout firstNameInputLayout
      , com.google.android.material.textfield.TextInputEditText firstNameText
      , de.renrivan.smartphone_key.fragments.widgets.IntroDots pageDots
      , com.google.android.material.textfield.TextInputLayout lastNameInputLayout
      , com.google.android.material.textfield.TextInputEditText lastNameText
      , com.google.android.material.textfield.TextInputLayout addressLayout
      , com.google.android.material.textfield.TextInputEditText password2Text
      , com.google.android.material.textfield.TextInputLayout passwordInputLayout
      , com.google.android.material.textfield.TextInputEditText passwordText
      , android.widget.RelativeLayout rootLayout
      , android.widget.ScrollView scrollView
      , android.widget.ScrollView scrollView3
      , android.widget.TextView title
      ) {
    // localFieldCount is the number of observable slots the subclass will register; it is passed
    // on to ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.emailText = emailText;
    this.errorView = errorView;
    this.firstNameInputLayout = firstNameInputLayout;
    this.firstNameText = firstNameText;
    this.pageDots = pageDots;
    this.lastNameInputLayout = lastNameInputLayout;
    this.lastNameText = lastNameText;
    this.password2Text = password2Text;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordText = passwordText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static RegistrationNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so inflating this way uses whatever component
    // DataBindingUtil holds globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static RegistrationNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The result is the subclass the library registers for fragment_registration_names, cast to
    // this base type.
    return (RegistrationNamesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_registration_names, root, attachToRoot, bindingComponent);
  }

  /**
   * No field for accepted or fragment is declared here, unlike mViewModel, so storing those values
   * is left to the subclass.
   */
  public abstract void setAccepted(@Nullable java.lang.Boolean Accepted);

  public abstract void setFragment(@Nullable RegistrationNamesFragment Fragment);

  public abstract void setViewModel(UserViewModel theUserViewModel);

  // variables
  protected UserViewModel mViewModel;
}
