/*
 * Holds references to the error screen's views so the screen can set its texts and button without
 * looking them up again. Either inflate overload inflates the error layout and hands the root to
 * bind. bind checks the four child views in field order and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomButtonView;

/**
 * Binds the error screen: the error text, its description, the action button and the local session id.
 */
public final class EcomErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ecomLeTvErrorText;

  @NonNull
  public final TextView ecomLeTvErrorDescr;

  /**
   * Typed as the SDK's EcomButtonView. findChildViewById casts to it, so a view of another type
   * under this id fails with ClassCastException.
   */
  @NonNull
  public final EcomButtonView actionButton;

  @NonNull
  public final AppCompatTextView ecomLeActvLocalSessionId;

  /**
   * Stores the views as given, without checks; use bind to get checked references.
   */
  public EcomErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView ecomLeTvErrorText, @NonNull TextView ecomLeTvErrorDescr, @NonNull EcomButtonView actionButton, @NonNull AppCompatTextView ecomLeActvLocalSessionId) {
    this.rootView = rootView;
    this.ecomLeTvErrorText = ecomLeTvErrorText;
    this.ecomLeTvErrorDescr = ecomLeTvErrorDescr;
    this.actionButton = actionButton;
    this.ecomLeActvLocalSessionId = ecomLeActvLocalSessionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout params here. Attaching is done below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ecom_fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcomErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ecomLeTvErrorText;
      TextView ecomLeTvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ecomLeTvErrorText == null) {
        break missingId;
      }

      id = R.id.ecomLeTvErrorDescr;
      TextView ecomLeTvErrorDescr = ViewBindings.findChildViewById(rootView, id);
      if (ecomLeTvErrorDescr == null) {
        break missingId;
      }

      // A missing button is reported only if both texts were found, since lookups stop at the
      // first gap.
      id = R.id.actionButton;
      EcomButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ecomLeActvLocalSessionId;
      AppCompatTextView ecomLeActvLocalSessionId = ViewBindings.findChildViewById(rootView, id);
      if (ecomLeActvLocalSessionId == null) {
        break missingId;
      }

      return new EcomErrorBinding((LinearLayout) rootView, ecomLeTvErrorText, ecomLeTvErrorDescr, actionButton, ecomLeActvLocalSessionId);
    }
    // The message carries the full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
