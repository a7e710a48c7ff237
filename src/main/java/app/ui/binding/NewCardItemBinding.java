/*
 * Gives a new-card row typed access to its single title view. inflate builds the row layout and
 * passes the root to bind. bind finds the title under the root and throws a NullPointerException
 * naming it when it is absent.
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

/**
 * Binds the new-card row: its title.
 */
public final class NewCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ecomEripmncActvModeTitle;

  /**
   * Takes the view unchecked; only bind verifies that it exists.
   */
  public NewCardItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ecomEripmncActvModeTitle) {
    this.rootView = rootView;
    this.ecomEripmncActvModeTitle = ecomEripmncActvModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, so bind always gets the row's
    // root rather than parent.
    View root = inflater.inflate(R.layout.ecom_item_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ecomEripmncActvModeTitle;
      AppCompatTextView ecomEripmncActvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomEripmncActvModeTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new NewCardItemBinding((LinearLayout) rootView, ecomEripmncActvModeTitle);
    }
    // With a single lookup, the label exits only with id set to the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
