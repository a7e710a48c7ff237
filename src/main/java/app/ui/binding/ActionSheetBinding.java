/*
 * Holds typed references to the action sheet's views: a LinearLayoutCompat root with an icon, four
 * text views and an EcomButtonView. inflate builds the tree from
 * R.layout.ecom3ds_view_action_sheet and passes its root to bind. bind looks up each child by ID
 * and builds the binding only when all six are found. The first missing view ends binding with a
 * NullPointerException that names its ID, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomButtonView;

public final class ActionSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EcomButtonView ecomButtonView;

  /**
   * Filled from R.id.sheetIcon. title likewise comes from R.id.sheetTitle, so these two field
   * names differ from their IDs.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView text2SheetWindow;

  @NonNull
  public final AppCompatTextView text3SheetWindow;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Arguments follow bind's lookup order, with ecomButtonView last, not the field order.
   */
  public ActionSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView text2SheetWindow, @NonNull AppCompatTextView text3SheetWindow,
      @NonNull AppCompatTextView title, @NonNull EcomButtonView ecomButtonView) {
    this.rootView = rootView;
    this.ecomButtonView = ecomButtonView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.text2SheetWindow = text2SheetWindow;
    this.text3SheetWindow = text3SheetWindow;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // Views are checked in this order, and only the first missing one is reported.
      id = R.id.sheetIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text2SheetWindow;
      AppCompatTextView text2SheetWindow = ViewBindings.findChildViewById(rootView, id);
      if (text2SheetWindow == null) {
        break missingId;
      }

      id = R.id.text3SheetWindow;
      AppCompatTextView text3SheetWindow = ViewBindings.findChildViewById(rootView, id);
      if (text3SheetWindow == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ecomButtonView;
      EcomButtonView ecomButtonView = ViewBindings.findChildViewById(rootView, id);
      if (ecomButtonView == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a root of
      // the wrong type throws ClassCastException.
      return new ActionSheetBinding((LinearLayoutCompat) rootView, icon, subtitle,
          text2SheetWindow, text3SheetWindow, title, ecomButtonView);
    }
    // Example: if sheetIcon is found but subtitle is not, id still holds R.id.subtitle here. The
    // message then ends with subtitle's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
