/*
 * Holds the shimmering avatar's views: a FrameLayout root holding a placeholder image, a
 * ShimmerFrameLayout and a ShapeableImageView. inflate builds R.layout.ecom3ds_view_avatar_shimmer
 * and passes the root to bind. bind looks up the three children by ID and fails with a
 * NullPointerException that names the first one missing. textContainer is never looked up, because
 * it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.R;

public final class ShimmerAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView avatarPlaceholder;

  @NonNull
  public final ShimmerFrameLayout avatarShimmer;

  @NonNull
  public final ShapeableImageView avatarView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final FrameLayout textContainer;

  public ShimmerAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarPlaceholder, @NonNull ShimmerFrameLayout avatarShimmer,
      @NonNull ShapeableImageView avatarView, @NonNull FrameLayout textContainer) {
    this.rootView = rootView;
    this.avatarPlaceholder = avatarPlaceholder;
    this.avatarShimmer = avatarShimmer;
    this.avatarView = avatarView;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_avatar_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerAvatarBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // Checks run in this order, and only the first missing view is reported.
      id = R.id.avatarPlaceholder;
      ImageView avatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.avatarShimmer;
      ShimmerFrameLayout avatarShimmer = ViewBindings.findChildViewById(rootView, id);
      if (avatarShimmer == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ShapeableImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Cast after the three lookups, so a missing child is reported before a root of the wrong
      // type throws ClassCastException.
      FrameLayout textContainer = (FrameLayout) rootView;

      return new ShimmerAvatarBinding((FrameLayout) rootView, avatarPlaceholder, avatarShimmer,
          avatarView, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
