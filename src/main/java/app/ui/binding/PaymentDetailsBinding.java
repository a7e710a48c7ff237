/*
 * Holds the payment details views: a NestedScrollView root with an amount, a card data view, two
 * buttons, an inner ConstraintLayout, a merchant logo and three text views. inflate builds the
 * tree from R.layout.ecom3ds_view_payment_object and passes its root to bind. bind checks nine IDs
 * in turn and stops at the first missing one with a NullPointerException that names it. Only when
 * all nine are found does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomButtonView;
import modern.payments.ecomAndroid.presentation.view.EcomCardDataView;
import modern.payments.ecomAndroid.presentation.view.MerchantLogoCompositeView;

public final class PaymentDetailsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Filled from R.id.ecomCardDataView.
   */
  @NonNull
  public final EcomCardDataView cardDataView;

  /**
   * Filled from R.id.ecomCardDataViewBtnPrimary.
   */
  @NonNull
  public final EcomButtonView cancelButton;

  /**
   * Filled from R.id.ecomCardDataViewBtnSecondary.
   */
  @NonNull
  public final EcomButtonView nextButton;

  @NonNull
  public final MerchantLogoCompositeView logoMerchantView;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView ecomEfancCardErrorMessageTextView;

  /**
   * Parameters keep the ID-based names, so arguments follow bind's order, not the field order. The
   * primary button lands in cancelButton and the secondary in nextButton. Both are EcomButtonView,
   * so swapping them compiles but binds the wrong button.
   */
  public PaymentDetailsBinding(@NonNull NestedScrollView rootView, @NonNull TextView amount,
      @NonNull EcomCardDataView ecomCardDataView,
      @NonNull EcomButtonView ecomCardDataViewBtnPrimary,
      @NonNull EcomButtonView ecomCardDataViewBtnSecondary, @NonNull ConstraintLayout container,
      @NonNull TextView merchantTitle, @NonNull TextView title,
      @NonNull MerchantLogoCompositeView logoMerchantView,
      @NonNull TextView ecomEfancCardErrorMessageTextView) {
    this.rootView = rootView;
    this.amount = amount;
    this.container = container;
    this.cardDataView = ecomCardDataView;
    this.cancelButton = ecomCardDataViewBtnPrimary;
    this.nextButton = ecomCardDataViewBtnSecondary;
    this.logoMerchantView = logoMerchantView;
    this.merchantTitle = merchantTitle;
    this.title = title;
    this.ecomEfancCardErrorMessageTextView = ecomEfancCardErrorMessageTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView below attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_payment_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // Checks run in constructor-argument order, and only the first missing view is reported.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.ecomCardDataView;
      EcomCardDataView ecomCardDataView = ViewBindings.findChildViewById(rootView, id);
      if (ecomCardDataView == null) {
        break missingId;
      }

      id = R.id.ecomCardDataViewBtnPrimary;
      EcomButtonView ecomCardDataViewBtnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ecomCardDataViewBtnPrimary == null) {
        break missingId;
      }

      id = R.id.ecomCardDataViewBtnSecondary;
      EcomButtonView ecomCardDataViewBtnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ecomCardDataViewBtnSecondary == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.merchantTitle;
      TextView merchantTitle = ViewBindings.findChildViewById(rootView, id);
      if (merchantTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.logoMerchantView;
      MerchantLogoCompositeView logoMerchantView = ViewBindings.findChildViewById(rootView, id);
      if (logoMerchantView == null) {
        break missingId;
      }

      id = R.id.ecomEfancCardErrorMessageTextView;
      TextView ecomEfancCardErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ecomEfancCardErrorMessageTextView == null) {
        break missingId;
      }

      // The NestedScrollView cast comes last, so missing children are reported before a wrong root
      // type throws ClassCastException.
      return new PaymentDetailsBinding((NestedScrollView) rootView, amount, ecomCardDataView,
          ecomCardDataViewBtnPrimary, ecomCardDataViewBtnSecondary, container, merchantTitle,
          title, logoMerchantView, ecomEfancCardErrorMessageTextView);
    }
    // Example: if amount is found but ecomCardDataView is not, id holds R.id.ecomCardDataView and
    // the message names it. The seven later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
