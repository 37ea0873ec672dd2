/*
 * Holds the view references and bindable variables for one row inflated from listitem_reservation.
 * The row has date, time and price text views, an image, a text view named rowAlternativeImage and
 * the root layout. The fragment and the item are kept in protected fields that the getters return,
 * while setting them is left to abstract methods of a subclass.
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
import de.renrivan.smartphone_key.fragments.ReservationListFragment;
import de.renrivan.smartphone_key.messages.ReservationItem;

/**
 * Base binding for one reservation row in the list. The bound item is a ReservationItem.
 */
public abstract class ReservationListItemBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView dateView;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  @NonNull
  public final android.widget.TextView timeView;
  @NonNull
  public final android.widget.TextView rowAlternativeImage;
  @NonNull
  public final android.widget.ImageView rowImage;
  @NonNull
  public final android.widget.TextView priceView;

  /**
   * The divider view is passed in but not kept, so it cannot be reached through this type.
   */
  protected ReservationListItemBinding(Object bindingComponent, View root, int localFieldCount
      , android.widget.TextView dateView
      , android.widget.RelativeLayout rootLayout
      , android.widget.TextView timeView
      , android.widget.TextView rowAlternativeImage
      , android.widget.ImageView rowImage
      , android.view.View divider
      , android.widget.TextView priceView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.dateView = dateView;
    this.rootLayout = rootLayout;
    this.timeView = timeView;
    this.rowAlternativeImage = rowAlternativeImage;
    this.rowImage = rowImage;
    this.priceView = priceView;
  }

  @NonNull
  public static ReservationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  @NonNull
  public static ReservationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast narrows the result to this base type; the concrete class comes from the library's
    // mapping for listitem_reservation.
    return (ReservationListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_reservation, root, attachToRoot, bindingComponent);
  }

  public abstract void setFragment(@Nullable ReservationListFragment Fragment);

  /**
   * Returns mFragment as it stands: null until a subclass or same-package code stores a fragment
   * there.
   */
  public ReservationListFragment getFragment() {
    return mFragment;
  }

  public abstract void setItem(@Nullable ReservationItem item);

  /**
   * Like getFragment, reads the protected field directly and gives null until it is assigned.
   */
  public ReservationItem getItem() {
    return mItem;
  }

  // variables
  protected ReservationItem mItem;
  protected ReservationListFragment mFragment;
}
