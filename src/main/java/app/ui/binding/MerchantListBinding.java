/*
 * Holds the merchant list's views: a ConstraintLayout root with a button, a merchant logo view, a
 * RecyclerView and two text views for the title and amount. inflate builds the tree from
 * R.layout.ecom3ds_view_holder_apps_sbp and passes its root to bind. bind finds the five children
 * by ID in a fixed order. The first missing one ends binding with a NullPointerException that
 * names its ID, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomButtonView;
import modern.payments.ecomAndroid.presentation.view.MerchantLogoCompositeView;

public final class MerchantListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EcomButtonView btn;

  @NonNull
  public final MerchantLogoCompositeView merchantLogoView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final TextView amount;

  /**
   * Arguments are positional. merchantTitle and amount share a type, so swapping them compiles but
   * shows text in the wrong place.
   */
  public MerchantListBinding(@NonNull ConstraintLayout rootView, @NonNull EcomButtonView btn,
      @NonNull MerchantLogoCompositeView merchantLogoView, @NonNull RecyclerView rvList,
      @NonNull TextView merchantTitle, @NonNull TextView amount) {
    this.rootView = rootView;
    this.btn = btn;
    this.merchantLogoView = merchantLogoView;
    this.rvList = rvList;
    this.merchantTitle = merchantTitle;
    this.amount = amount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView below attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_holder_apps_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantListBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // Checks run in this order: btn, logo, list, then the two titles. Only the first absent view
      // is reported.
      id = R.id.btn;
      EcomButtonView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Field names and IDs differ here. merchantLogoView reads R.id.logoMerchantView, and
      // merchantTitle and amount read merchantListTitle and merchantListTitle2. Renaming a field
      // does not change which view is found.
      id = R.id.logoMerchantView;
      MerchantLogoCompositeView merchantLogoView = ViewBindings.findChildViewById(rootView, id);
      if (merchantLogoView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.merchantListTitle;
      TextView merchantTitle = ViewBindings.findChildViewById(rootView, id);
      if (merchantTitle == null) {
        break missingId;
      }

      id = R.id.merchantListTitle2;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The root cast comes after the lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only once all five children were found.
      return new MerchantListBinding((ConstraintLayout) rootView, btn, merchantLogoView, rvList,
          merchantTitle, amount);
    }
    // Example: with merchantListTitle present and merchantListTitle2 absent, id holds
    // merchantListTitle2. The message names that ID even though the field left unbound is amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
