/*
 * Maps the app's data-bound layout resource ids to the binding classes for its screens, dialogs
 * and list items. A static table turns each R.layout id into a local id from 1 to 28.
 * getDataBinder switches on that local id and picks a binding class from the root view's tag,
 * which records whether the default or the sw600dp copy of the layout was inflated. getLayoutId
 * runs the table in reverse, from a tag back to an R.layout id, and convertBrIdToString turns
 * variable ids into names. All state is static and filled once when the class loads, so layoutIds
 * and layoutNames must stay in step: local id n must name layoutNames[n - 1].
 */
package de.renrivan.smartphone_key;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.binding.ChangePasswordBindingImpl;
import de.renrivan.smartphone_key.binding.ChangePersonalDataDialogBindingImpl;
import de.renrivan.smartphone_key.binding.EmailChangeBinding;
import de.renrivan.smartphone_key.binding.FaqItemBindingImpl;
import de.renrivan.smartphone_key.binding.FaqListBinding;
import de.renrivan.smartphone_key.binding.FragmentRegistrationLegalBindingImpl;
import de.renrivan.smartphone_key.binding.FragmentRegistrationNamesBindingImpl;
import de.renrivan.smartphone_key.binding.Introduction4BindingImpl;
import de.renrivan.smartphone_key.binding.Introduction5BindingImpl;
import de.renrivan.smartphone_key.binding.IntroductionBindingImpl;
import de.renrivan.smartphone_key.binding.IntroductionTextBindingImpl;
import de.renrivan.smartphone_key.binding.IntroductionThreeBindingImpl;
import de.renrivan.smartphone_key.binding.IntroductionTwoBindingImpl;
import de.renrivan.smartphone_key.binding.ItemReservationListBindingImpl;
import de.renrivan.smartphone_key.binding.LoginFragmentBindingAltImpl;
import de.renrivan.smartphone_key.binding.LoginFragmentBindingImpl;
import de.renrivan.smartphone_key.binding.MessageDetailsBindingImpl;
import de.renrivan.smartphone_key.binding.MessageListBindingImpl;
import de.renrivan.smartphone_key.binding.MessageListFragmentBindingImpl;
import de.renrivan.smartphone_key.binding.MessageListItemBindingImpl;
import de.renrivan.smartphone_key.binding.MessageListItemBindingSw600dpImpl;
import de.renrivan.smartphone_key.binding.MessageSenderBinding;
import de.renrivan.smartphone_key.binding.MobileDeviceBindingImpl;
import de.renrivan.smartphone_key.binding.PagerNavigationBinding;
import de.renrivan.smartphone_key.binding.RegistrationConfirmAltBindingImpl;
import de.renrivan.smartphone_key.binding.RegistrationConfirmBindingImpl;
import de.renrivan.smartphone_key.binding.RegistrationLegalBindingImpl;
import de.renrivan.smartphone_key.binding.RegistrationNamesBindingImpl;
import de.renrivan.smartphone_key.binding.ReservationDetailsAltBindingImpl;
import de.renrivan.smartphone_key.binding.ReservationDetailsBindingImpl;
import de.renrivan.smartphone_key.binding.ReservationListBindingImpl;
import de.renrivan.smartphone_key.binding.ReservationListRefreshBindingImpl;
import de.renrivan.smartphone_key.binding.ResetPasswordBindingImpl;
import de.renrivan.smartphone_key.binding.SettingsFragmentBinding;
import de.renrivan.smartphone_key.binding.UnlockBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the data binding library's lookups for this module's layouts, and returns null or 0 for
 * layouts it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are local ids 1 to 28; 28 is only the initial capacity.
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 can mean "not
   * one of these layouts".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(28);

  static {
    // Each local id here must match the case of the same number in getDataBinder and the name at
    // index id - 1 in layoutNames; getLayoutId depends on both.
    layoutIds.put(R.layout.dialogfragment_settings_changepassword, 1);
    layoutIds.put(R.layout.dialogfragment_settings_changepersonaldata, 2);
    layoutIds.put(R.layout.error, 3);
    layoutIds.put(R.layout.fragment_confirm_email_change, 4);
    layoutIds.put(R.layout.fragment_faq, 5);
    layoutIds.put(R.layout.fragment_introduction0, 6);
    layoutIds.put(R.layout.fragment_introduction1, 7);
    layoutIds.put(R.layout.fragment_introduction2, 8);
    layoutIds.put(R.layout.fragment_introduction3, 9);
    layoutIds.put(R.layout.fragment_introduction4, 10);
    layoutIds.put(R.layout.fragment_introduction5, 11);
    layoutIds.put(R.layout.fragment_login, 12);
    layoutIds.put(R.layout.fragment_messagedetails, 13);
    layoutIds.put(R.layout.fragment_messagelist, 14);
    layoutIds.put(R.layout.fragment_registration_confirm, 15);
    layoutIds.put(R.layout.fragment_registration_legal, 16);
    layoutIds.put(R.layout.fragment_registration_names, 17);
    layoutIds.put(R.layout.fragment_reservationdetails, 18);
    layoutIds.put(R.layout.fragment_reservationlist, 19);
    layoutIds.put(R.layout.fragment_reset_password, 20);
    layoutIds.put(R.layout.fragment_settings, 21);
    layoutIds.put(R.layout.fragment_unlock, 22);
    layoutIds.put(R.layout.intro_dots, 23);
    layoutIds.put(R.layout.listitem_device, 24);
    layoutIds.put(R.layout.listitem_faq, 25);
    layoutIds.put(R.layout.listitem_message, 26);
    layoutIds.put(R.layout.listitem_messagedetails, 27);
    layoutIds.put(R.layout.listitem_reservation, 28);
  }

  /**
   * The layout names in the order of their local ids, for getLayoutId.
   */
  private static final String[] layoutNames = {"dialogfragment_settings_changepassword",
      "dialogfragment_settings_changepersonaldata", "error", "fragment_confirm_email_change",
      "fragment_faq", "fragment_introduction0", "fragment_introduction1", "fragment_introduction2",
      "fragment_introduction3", "fragment_introduction4", "fragment_introduction5", "fragment_login",
      "fragment_messagedetails", "fragment_messagelist", "fragment_registration_confirm",
      "fragment_registration_legal", "fragment_registration_names", "fragment_reservationdetails",
      "fragment_reservationlist", "fragment_reset_password", "fragment_settings", "fragment_unlock",
      "intro_dots", "listitem_device", "listitem_faq", "listitem_message", "listitem_messagedetails",
      "listitem_reservation"};

  /**
   * The variable names by the ids that the bindings pass to notifyPropertyChanged and
   * setVariable. Where layouts share an id, it carries the name of the first layout above.
   */
  private static final String[] brNames = {"_all", "viewModel", "item", "viewModel", "fragment",
      "reservationsViewModel", "email", "settingsViewModel", "accepted", "presenter", "viewModel",
      "fingerprintEnrolled", "busy", "item", "loading", "device"};

  /**
   * Builds the binding for a single inflated root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for a layout that is not in the table, which skips the switch and falls through to
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag holds the folder-qualified layout name, such as
      // "layout/fragment_login_0", so the tag must be read before a class can be chosen.
      final Object tag = view.getTag();
      // A known layout without a tag cannot be matched to any variant, so it fails here instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag for exact equality with one or two strings. A tag that names
      // the wrong layout, for example "layout/error_0" under local id 12, throws
      // IllegalArgumentException with the tag in the message.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/dialogfragment_settings_changepassword_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_settings_changepassword is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/dialogfragment_settings_changepersonaldata_0".equals(tag)) {
            return new ChangePersonalDataDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_settings_changepersonaldata is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/error_0".equals(tag)) {
            return new de.renrivan.smartphone_key.binding.ErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_confirm_email_change_0".equals(tag)) {
            return new EmailChangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_email_change is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_faq_0".equals(tag)) {
            return new FaqListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_introduction0_0".equals(tag)) {
            return new IntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction0 is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_introduction1_0".equals(tag)) {
            return new IntroductionTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction1 is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_introduction2_0".equals(tag)) {
            return new IntroductionTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction2 is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_introduction3_0".equals(tag)) {
            return new IntroductionThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction3 is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_introduction4_0".equals(tag)) {
            return new Introduction4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction4 is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_introduction5_0".equals(tag)) {
            return new Introduction5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction5 is invalid. Received: " + tag);
        }
        case  12: {
          // fragment_login has two variants. "layout-sw600dp/..." gives
          // LoginFragmentBindingAltImpl and "layout/..." gives LoginFragmentBindingImpl. The
          // checks are exact matches and cannot both succeed, so their order does not change the
          // result.
          if("layout-sw600dp/fragment_login_0".equals(tag)) {
            return new LoginFragmentBindingAltImpl(component, view);
          }
          if("layout/fragment_login_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_messagedetails_0".equals(tag)) {
            return new MessageSenderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messagedetails is invalid. Received: " + tag);
        }
        case  14: {
          // The sw600dp message list gets MessageListFragmentBindingImpl and the default one gets
          // MessageListBindingImpl, two classes with unrelated names for the same layout.
          if("layout-sw600dp/fragment_messagelist_0".equals(tag)) {
            return new MessageListFragmentBindingImpl(component, view);
          }
          if("layout/fragment_messagelist_0".equals(tag)) {
            return new MessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messagelist is invalid. Received: " + tag);
        }
        case  15: {
          // The default check comes first here and the sw600dp check first in case 12. Either
          // order works because the two tags are mutually exclusive.
          if("layout/fragment_registration_confirm_0".equals(tag)) {
            return new RegistrationConfirmBindingImpl(component, view);
          }
          if("layout-sw600dp/fragment_registration_confirm_0".equals(tag)) {
            return new RegistrationConfirmAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_confirm is invalid. Received: " + tag);
        }
        case  16: {
          // The default layout maps to FragmentRegistrationLegalBindingImpl and the sw600dp layout
          // to RegistrationLegalBindingImpl. Swapping the tags would bind views to the wrong
          // generated fields.
          if("layout/fragment_registration_legal_0".equals(tag)) {
            return new FragmentRegistrationLegalBindingImpl(component, view);
          }
          if("layout-sw600dp/fragment_registration_legal_0".equals(tag)) {
            return new RegistrationLegalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_legal is invalid. Received: " + tag);
        }
        case  17: {
          // The sw600dp tag gives RegistrationNamesBindingImpl and the default tag gives
          // FragmentRegistrationNamesBindingImpl, the reverse of how the names are paired for
          // registration_legal in case 16.
          if("layout-sw600dp/fragment_registration_names_0".equals(tag)) {
            return new RegistrationNamesBindingImpl(component, view);
          }
          if("layout/fragment_registration_names_0".equals(tag)) {
            return new FragmentRegistrationNamesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_names is invalid. Received: " + tag);
        }
        case  18: {
          // The sw600dp reservation details get ReservationDetailsAltBindingImpl and the default
          // layout gets ReservationDetailsBindingImpl.
          if("layout-sw600dp/fragment_reservationdetails_0".equals(tag)) {
            return new ReservationDetailsAltBindingImpl(component, view);
          }
          if("layout/fragment_reservationdetails_0".equals(tag)) {
            return new ReservationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservationdetails is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_reservationlist_0".equals(tag)) {
            return new ReservationListBindingImpl(component, view);
          }
          // The sw600dp reservation list gets ReservationListRefreshBindingImpl, while the default
          // folder gets ReservationListBindingImpl.
          if("layout-sw600dp/fragment_reservationlist_0".equals(tag)) {
            return new ReservationListRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservationlist is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_reset_password_0".equals(tag)) {
            return new ResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_unlock_0".equals(tag)) {
            return new UnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlock is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/intro_dots_0".equals(tag)) {
            return new PagerNavigationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for intro_dots is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/listitem_device_0".equals(tag)) {
            return new MobileDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_device is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/listitem_faq_0".equals(tag)) {
            return new FaqItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_faq is invalid. Received: " + tag);
        }
        case  26: {
          // The sw600dp list item gets MessageListItemBindingSw600dpImpl and the default list item
          // gets MessageListItemBindingImpl.
          if("layout-sw600dp/listitem_message_0".equals(tag)) {
            return new MessageListItemBindingSw600dpImpl(component, view);
          }
          if("layout/listitem_message_0".equals(tag)) {
            return new MessageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_message is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/listitem_messagedetails_0".equals(tag)) {
            return new MessageDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_messagedetails is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/listitem_reservation_0".equals(tag)) {
            return new ItemReservationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_reservation is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds. Every known local id either returns a
    // binding or throws inside its case.
    return null;
  }

  /**
   * Entry point for layouts whose binding spans several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for a layout that is in the table. A null tag
    // there throws, as in the single-view method.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the table: from a view tag to an R.layout id, or 0 when the tag is null, malformed
   * or names an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag reads "layout/<name>_0" or "layout-sw600dp/<name>_0".
    if (tag == null || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    // The tag ends with "_0", so the cut point never lies before the slash and begin never exceeds
    // end. For "layout-sw600dp/fragment_login_0" the slash is at index 14, so the substring runs
    // from 15 up to the final two characters, giving "fragment_login".
    String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    // Linear scan over all 28 entries. Each entry's local id minus one indexes layoutNames, so an
    // entry with value 12 is compared with layoutNames[11], "fragment_login".
    for (int i = 0; i < layoutIds.size(); i++) {
      // The folder part of the tag is dropped, so both the default and sw600dp tags of a layout
      // resolve to the same R.layout id.
      if (name.equals(layoutNames[layoutIds.valueAt(i) - 1])) {
        // keyAt gives back the R.layout id that was put into the table, not the local id.
        return layoutIds.keyAt(i);
      }
    }
    // Also reached for a name that is empty, as in "layout/_0", since no entry in layoutNames is
    // empty.
    return 0;
  }

  /**
   * Turns a variable id from the bindings back into its name, for example when a message needs to
   * name a variable.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 15 give null instead of throwing. For example, id 4 gives "fragment", id 16
    // gives null and -1 gives null.
    return id >= 0 && id < brNames.length ? brNames[id] : null;
  }

  /**
   * Returns a new list on each call, holding one further mapper that the data binding library can
   * also consult.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters library's own mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
