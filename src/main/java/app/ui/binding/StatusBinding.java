/*
 * Inflates the ecom_fragment_status layout and keeps typed references to its root, two
 * AppCompatTextViews and an EcomButtonView. The inflate overloads always inflate detached and add
 * the root to the parent themselves when attachToParent is true. bind then finds the title,
 * subtitle and button in that order. It builds the binding only when all three are present and
 * otherwise throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomButtonView;

/**
 * Binds the server-unavailable status screen: a title, a subtitle and one action button.
 */
public final class StatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ecomElsuActvTitle;

  @NonNull
  public final AppCompatTextView ecomElsuActvSubtitle;

  @NonNull
  public final EcomButtonView actionButton;

  public StatusBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ecomElsuActvTitle, @NonNull AppCompatTextView ecomElsuActvSubtitle, @NonNull EcomButtonView actionButton) {
    this.rootView = rootView;
    this.ecomElsuActvTitle = ecomElsuActvTitle;
    this.ecomElsuActvSubtitle = ecomElsuActvSubtitle;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; attaching happens below so bind receives
    // that root, not the parent.
    View root = inflater.inflate(R.layout.ecom_fragment_status, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails breaks out with id set to that view's ID. Example: title found, subtitle
    // missing, so id is the subtitle's ID and the button is never looked up.
    missingId: {
      id = R.id.ecomElsuActvTitle;
      AppCompatTextView ecomElsuActvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomElsuActvTitle == null) {
        break missingId;
      }

      id = R.id.ecomElsuActvSubtitle;
      AppCompatTextView ecomElsuActvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomElsuActvSubtitle == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // findChildViewById is generic, so the button is typed by the assignment; a view of another
      // class under this ID fails with ClassCastException.
      EcomButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new StatusBinding((LinearLayout) rootView, ecomElsuActvTitle, ecomElsuActvSubtitle, actionButton);
    }
    // The resource name makes the exception message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
