/*
 * Holds the shimmer loader's views: a FrameLayout root with two images and a ShimmerFrameLayout.
 * inflate builds R.layout.ecom3ds_view_shimmer and passes the root to bind. bind uses the root as
 * containerShimmer and finds the other three views by ID. The first missing ID ends binding with a
 * NullPointerException that names it.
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

import app.R;

/**
 * Разметка кастомной загрузки.
 */
public final class ShimmerLoaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout containerShimmer;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  public ShimmerLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerShimmer, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.containerShimmer = containerShimmer;
    this.img1 = img1;
    this.img2 = img2;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoaderBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when children are missing.
      FrameLayout containerShimmer = (FrameLayout) rootView;

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      return new ShimmerLoaderBinding((FrameLayout) rootView, containerShimmer, img1, img2,
          shimmerContainer);
    }
    // Example: with img1 found and img2 absent, id holds R.id.img2 and the message names it.
    // shimmerContainer is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
