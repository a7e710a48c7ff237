/*
 * Inflates the ecom_item_sbp layout and keeps typed references to its root LinearLayout and its
 * two text views. Both inflate overloads inflate without attaching, add the root to the parent
 * only when asked, and then pass the root to bind. bind looks up each view by ID and throws as
 * soon as one is absent.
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
 * Binds the SBP row: its name and description.
 */
public final class SbpItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ecomEripmTvSbpModeName;

  @NonNull
  public final TextView ecomEripmTvSbpModeDescription;

  public SbpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ecomEripmTvSbpModeName, @NonNull TextView ecomEripmTvSbpModeDescription) {
    this.rootView = rootView;
    this.ecomEripmTvSbpModeName = ecomEripmTvSbpModeName;
    this.ecomEripmTvSbpModeDescription = ecomEripmTvSbpModeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.ecom_item_sbp, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding the missing view's ID, so the
    // message after the block can name it.
    missingId: {
      id = R.id.ecomEripmTvSbpModeName;
      TextView ecomEripmTvSbpModeName = ViewBindings.findChildViewById(rootView, id);
      if (ecomEripmTvSbpModeName == null) {
        break missingId;
      }

      id = R.id.ecomEripmTvSbpModeDescription;
      TextView ecomEripmTvSbpModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (ecomEripmTvSbpModeDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new SbpItemBinding((LinearLayout) rootView, ecomEripmTvSbpModeName, ecomEripmTvSbpModeDescription);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
