/*
 * Holds the card entry form's views: number, expiry and CVC fields with their layouts, a brand
 * image, two text views and a MotionLayout. Unlike the other inflate methods here, inflate adds
 * the layout's views straight into the caller's parent and then binds that parent. The returned
 * root is therefore the caller's own ViewGroup, not a newly inflated view. bind looks up all ten
 * views by ID and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

public final class CardFormBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind, and bind never casts it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextInputEditText cardNumberEdit;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final TextInputEditText expiryEdit;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final AppCompatImageView brandImage;

  @NonNull
  public final TextInputEditText cvcEdit;

  @NonNull
  public final TextView errorMessageTitle;

  @NonNull
  public final TextInputLayout cvcLayout;

  @NonNull
  public final TextView cardTypeTitle;

  @NonNull
  public final MotionLayout motionCardLayout;

  public CardFormBinding(@NonNull View rootView, @NonNull TextInputEditText cardNumberEdit,
      @NonNull TextInputLayout cardNumberLayout, @NonNull TextInputEditText expiryEdit,
      @NonNull TextInputLayout expiryLayout, @NonNull AppCompatImageView brandImage,
      @NonNull TextInputEditText cvcEdit, @NonNull TextView errorMessageTitle,
      @NonNull TextInputLayout cvcLayout, @NonNull TextView cardTypeTitle,
      @NonNull MotionLayout motionCardLayout) {
    this.rootView = rootView;
    this.cardNumberEdit = cardNumberEdit;
    this.cardNumberLayout = cardNumberLayout;
    this.expiryEdit = expiryEdit;
    this.expiryLayout = expiryLayout;
    this.brandImage = brandImage;
    this.cvcEdit = cvcEdit;
    this.errorMessageTitle = errorMessageTitle;
    this.cvcLayout = cvcLayout;
    this.cardTypeTitle = cardTypeTitle;
    this.motionCardLayout = motionCardLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because the annotation alone does not stop a null at run time. It fails
    // at once with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent and returns
    // parent. That is why the result is ignored and parent itself is bound.
    inflater.inflate(R.layout.ecom3ds_view_card_form, parent);
    // The search covers every view under parent, including any that were already there before this
    // inflate.
    return bind(parent);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. With both expiryEdit and cvcEdit absent, the
      // message names expiryEdit, because the block exits at the first null.
      id = R.id.cardNumberEdit;
      TextInputEditText cardNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEdit == null) {
        break missingId;
      }

      id = R.id.cardNumberLayout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.expiryEdit;
      TextInputEditText expiryEdit = ViewBindings.findChildViewById(rootView, id);
      if (expiryEdit == null) {
        break missingId;
      }

      id = R.id.expiryLayout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = R.id.brandImage;
      AppCompatImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.cvcEdit;
      TextInputEditText cvcEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvcEdit == null) {
        break missingId;
      }

      id = R.id.errorMessageTitle;
      TextView errorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTitle == null) {
        break missingId;
      }

      id = R.id.cvcLayout;
      TextInputLayout cvcLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvcLayout == null) {
        break missingId;
      }

      id = R.id.cardTypeTitle;
      TextView cardTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTitle == null) {
        break missingId;
      }

      id = R.id.motionCardLayout;
      MotionLayout motionCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionCardLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View is accepted as root as long as all ten children are
      // found under it.
      return new CardFormBinding(rootView, cardNumberEdit, cardNumberLayout, expiryEdit,
          expiryLayout, brandImage, cvcEdit, errorMessageTitle, cvcLayout, cardTypeTitle,
          motionCardLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
