/*
 * Gives the notice screen typed access to its two texts and two buttons. inflate builds the notice
 * layout and hands the root to bind. bind looks the four children up in field order and throws a
 * NullPointerException naming the first one absent. The constructor stores views without checks,
 * so only instances made by bind are known to hold the layout's views.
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
 * Binds the no-internet notice: a title, a subtitle, a retry button and a button back to the payment methods.
 */
public final class NoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ecomElniActvTitle;

  @NonNull
  public final AppCompatTextView ecomElniActvSubtitle;

  /**
   * Both buttons are the SDK's EcomButtonView; a view of another type under either id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final EcomButtonView confirmButton;

  @NonNull
  public final EcomButtonView cancelButton;

  public NoticeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ecomElniActvTitle, @NonNull AppCompatTextView ecomElniActvSubtitle, @NonNull EcomButtonView confirmButton, @NonNull EcomButtonView cancelButton) {
    this.rootView = rootView;
    this.ecomElniActvTitle = ecomElniActvTitle;
    this.ecomElniActvSubtitle = ecomElniActvSubtitle;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no parent-derived layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the notice layout's root, since attachToRoot is false; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.ecom_fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ecomElniActvTitle;
      AppCompatTextView ecomElniActvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomElniActvTitle == null) {
        break missingId;
      }

      id = R.id.ecomElniActvSubtitle;
      AppCompatTextView ecomElniActvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomElniActvSubtitle == null) {
        break missingId;
      }

      // Reached only if both texts were found. If the confirm button is missing, the message names
      // confirmButton's id even when cancelButton is missing too.
      id = R.id.confirmButton;
      EcomButtonView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      EcomButtonView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new NoticeBinding((LinearLayout) rootView, ecomElniActvTitle, ecomElniActvSubtitle, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
