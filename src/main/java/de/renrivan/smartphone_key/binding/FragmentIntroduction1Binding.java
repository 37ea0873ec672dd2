/*
 * Abstract binding for the first introduction screen that keeps the page dots and container views
 * of that layout for callers. Its inflate methods pass the layout resource to
 * ViewDataBinding.inflateInternal.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;

public abstract class FragmentIntroduction1Binding extends ViewDataBinding {
  @NonNull
  public final IntroDots introDots;

  @NonNull
  public final RelativeLayout container;

  /**
   * Hands the binding component, root view and count of observed fields to ViewDataBinding, then
   * keeps the dots widget and container for callers.
   */
  protected FragmentIntroduction1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, IntroDots introDots, RelativeLayout container, TextView step,
      TextView subtitle, TextView text, RelativeLayout textblock, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introDots = introDots;
    this.container = container;
  }

  @NonNull
  public static FragmentIntroduction1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroduction1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, which may be null when it is
    // false.
    return ViewDataBinding.<FragmentIntroduction1Binding>inflateInternal(inflater, R.layout.fragment_introduction1, root, attachToRoot, component);
  }
}
