/*
 * Declares the view handles and bindable variables for the fragment_introduction0 layout. Two
 * check boxes, the root layout and a next button are kept as final fields, while accepted and
 * viewModel are held for a subclass to bind. Callers inflate through the static methods, which
 * return the concrete subclass that the data binding library picks for that layout.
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
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class IntroductionBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.CheckBox firstCheckBox;
  @NonNull
  public final android.widget.CheckBox secondCheckBox;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  @NonNull
  public final android.widget.Button nextButton;

  /**
   * The dummy view and title arrive with the other views but are not kept in fields, so only the
   * four public views can be reached through this type.
   */
  protected IntroductionBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.CheckBox firstCheckBox
      , android.widget.CheckBox secondCheckBox
      , android.view.View dummy
      , android.widget.RelativeLayout rootLayout
      , android.widget.Button nextButton
      , android.widget.TextView title
      ) {
    super(bindingComponent, root, localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.rootLayout = rootLayout;
    this.nextButton = nextButton;
  }

  @NonNull
  public static IntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static IntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IntroductionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_introduction0, root, attachToRoot, bindingComponent);
  }

  public abstract void setAccepted(@Nullable java.lang.Boolean Accepted);

  public abstract void setViewModel(UserViewModel theUserViewModel);

  // variables
  protected Boolean accepted;
  /**
   * Protected so the subclass's setter and binding pass can read the current model directly.
   */
  protected UserViewModel viewModel;
}
