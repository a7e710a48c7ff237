/*
 * Binds a bank row of the SBP list. inflate builds the row layout, and bind finds its name and
 * icon views once, throwing a NullPointerException named after the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds one row of the SBP bank list: the bank's logo and name. The root must be a LinearLayout.
 */
public final class EcomRvItemSbpBankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ImageView ecomSbpBankIcon;

  /**
   * Unchecked; bind is where the views are verified.
   */
  public EcomRvItemSbpBankBinding(@NonNull LinearLayout rootView, @NonNull TextView bankName,
      @NonNull ImageView ecomSbpBankIcon) {
    this.rootView = rootView;
    this.bankName = bankName;
    this.ecomSbpBankIcon = ecomSbpBankIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcomRvItemSbpBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcomRvItemSbpBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root's layout params to the parent but leaves it
    // detached, and the view returned stays the row's root for bind.
    View root = inflater.inflate(R.layout.ecom_rv_item_sbp_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcomRvItemSbpBankBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // bankName is checked first, so a row missing both views reports the name's id.
      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.ecomSbpBankIcon;
      ImageView ecomSbpBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ecomSbpBankIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new EcomRvItemSbpBankBinding((LinearLayout) rootView, bankName, ecomSbpBankIcon);
    }
    // The message carries the full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
