/*
 * Inflates the ecom_item_spay layout and keeps typed references to its LinearLayout root, title
 * and caption. The inflate overloads inflate detached, optionally add the root to the parent, then
 * call bind. bind fails on the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the in-app pay row: its title and caption.
 */
public final class SpayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final TextView modeCaption;

  public SpayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView modeTitle, @NonNull TextView modeCaption) {
    this.rootView = rootView;
    this.modeTitle = modeTitle;
    this.modeCaption = modeCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.ecom_item_spay, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpayItemBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the caption, so when both are missing the title's ID is
    // reported.
    missingId: {
      id = R.id.modeTitle;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.modeCaption;
      TextView modeCaption = ViewBindings.findChildViewById(rootView, id);
      if (modeCaption == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new SpayItemBinding((LinearLayout) rootView, modeTitle, modeCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
