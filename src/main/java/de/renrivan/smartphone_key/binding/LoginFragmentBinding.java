/*
 * Declares the data-binding view holder for the login layout. The inflate methods build it from
 * R.layout.fragment_login, and a concrete subclass receives the inflated views through the
 * protected constructor. Callers then pass in a LoginFragment, a UserViewModel and a loading flag
 * through the abstract setters. Seven of the views are kept as public final fields so the fragment
 * can reach them directly.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.LoginFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class LoginFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final Error errorView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Declared here so subclasses share it; no code in this class assigns it, so it starts out null.
   */
  protected UserViewModel mViewModel;

  /**
   * Receives every view the layout binds. bottom, both input layouts, registerLabel and title are
   * accepted but not stored; only the seven fields above are kept. _localFieldCount goes to the
   * base class, which sizes its observer slots from it.
   */
  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, TextInputLayout emailInputLayout, TextInputEditText emailInput,
      Error errorView, Button loginButton, TextInputLayout passwordInputLayout,
      TextInputEditText passwordInput, TextView forgotPasswordText, Button registerButton,
      RelativeLayout rootLayout, TextView registerLabel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailInput;
    this.errorView = errorView;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.forgotPasswordText = forgotPasswordText;
    this.registerButton = registerButton;
    this.rootLayout = rootLayout;
  }

  /**
   * Uses the default component from DataBindingUtil, so this is the overload to call unless a
   * custom binding component is needed; attachToRoot behaves as in LayoutInflater.inflate.
   */
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_login and returns the binding created for that layout,
    // typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * These variables feed the layout's expressions; all three are nullable, so the bound layout
   * must cope with a missing fragment, view model or loading flag.
   */
  public abstract void setFragment(@Nullable LoginFragment fragment);

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  public abstract void setLoading(@Nullable Boolean loading);
}
