/*
 * Holds the bottom-sheet container's views: a CurvedContainerLayout root holding a
 * FragmentContainerView and a horizontal handle image. inflate builds the tree from
 * R.layout.ecom3ds_view_container_bottom_sheet and passes its root to bind. bind casts the root,
 * finds the two children by ID and wraps the handle in its own ImageBinding. A missing child ends
 * binding with a NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.CurvedContainerLayout;

public final class CurvedContainerBinding implements ViewBinding {
  @NonNull
  public final CurvedContainerLayout rootView;

  @NonNull
  public final FragmentContainerView bottomSheetContent;

  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final CurvedContainerLayout container;

  @NonNull
  public final ImageBinding handleHorizontal;

  public CurvedContainerBinding(@NonNull CurvedContainerLayout rootView,
      @NonNull CurvedContainerLayout container, @NonNull FragmentContainerView bottomSheetContent,
      @NonNull ImageBinding handleHorizontal) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
    this.container = container;
    this.handleHorizontal = handleHorizontal;
  }

  @Override
  @NonNull
  public CurvedContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurvedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurvedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView below attaches, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_container_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurvedContainerBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing child can be reported.
      CurvedContainerLayout container = (CurvedContainerLayout) rootView;

      // bottomSheetContent is read from R.id.fragmentContainer, so the field name and the ID
      // differ.
      id = R.id.fragmentContainer;
      FragmentContainerView bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.handleHorizontal;
      View handleHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (handleHorizontal == null) {
        break missingId;
      }
      // ImageBinding.bind casts the handle to AppCompatImageView, so the view under
      // handleHorizontal must be of that type.
      ImageBinding binding_handleHorizontal = ImageBinding.bind(handleHorizontal);

      return new CurvedContainerBinding(container, container, bottomSheetContent,
          binding_handleHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
