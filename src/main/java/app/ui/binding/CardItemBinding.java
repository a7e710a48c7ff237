/*
 * Holds direct references to the views of one saved-card row, found once by bind so callers skip
 * repeated lookups. Both inflate overloads inflate the row layout and pass its root to bind. bind
 * fails fast with a NullPointerException naming the first absent child view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds a saved-card row: the card logo, its title and the delete button.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ecomEripmbcAcivModeHint;

  @NonNull
  public final AppCompatTextView ecomEripmbcActvModeTitle;

  @NonNull
  public final AppCompatImageView deleteButton;

  /**
   * Stores the references as given; bind is the path that checks they exist.
   */
  public CardItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ecomEripmbcAcivModeHint, @NonNull AppCompatTextView ecomEripmbcActvModeTitle, @NonNull AppCompatImageView deleteButton) {
    this.rootView = rootView;
    this.ecomEripmbcAcivModeHint = ecomEripmbcAcivModeHint;
    this.ecomEripmbcActvModeTitle = ecomEripmbcActvModeTitle;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false defers
    // attaching; addView then attaches only when asked.
    View root = inflater.inflate(R.layout.ecom_item_saved_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are looked up in field order, so the first absent one is reported. If both the
      // title and the delete button are missing, the message names the title's id.
      id = R.id.ecomEripmbcAcivModeHint;
      AppCompatImageView ecomEripmbcAcivModeHint = ViewBindings.findChildViewById(rootView, id);
      if (ecomEripmbcAcivModeHint == null) {
        break missingId;
      }

      id = R.id.ecomEripmbcActvModeTitle;
      AppCompatTextView ecomEripmbcActvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecomEripmbcActvModeTitle == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new CardItemBinding((LinearLayout) rootView, ecomEripmbcAcivModeHint, ecomEripmbcActvModeTitle, deleteButton);
    }
    // getResourceName gives the full name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
