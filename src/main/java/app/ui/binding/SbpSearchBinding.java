/*
 * Holds the bank search views: a ConstraintLayout root with an icon, a bank RecyclerView, a search
 * view and three text views. inflate builds the tree from R.layout.ecom3ds_view_bank_hint and
 * passes its root to bind. bind finds six children by ID and reuses the root as contentLayout. It
 * throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomSbpSearchCompositeView;

/**
 * contentLayout and rootView are the same ConstraintLayout; contentLayout is never looked up as a
 * child.
 */
public final class SbpSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Read from R.id.list.
   */
  @NonNull
  public final RecyclerView bankList;

  @NonNull
  public final EcomSbpSearchCompositeView sbpSearchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView noBanksText;

  /**
   * Arguments follow bind's lookup order. icon comes before contentLayout, and title, subtitle and
   * noBanksText share a type, so swapping them compiles but binds the wrong view.
   */
  public SbpSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView bankList,
      @NonNull EcomSbpSearchCompositeView sbpSearchView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView noBanksText) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.bankList = bankList;
    this.sbpSearchView = sbpSearchView;
    this.title = title;
    this.subtitle = subtitle;
    this.noBanksText = noBanksText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView below attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_bank_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpSearchBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs after the icon check. With the icon present, a root that is not a
      // ConstraintLayout throws ClassCastException before the list is looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView bankList = ViewBindings.findChildViewById(rootView, id);
      if (bankList == null) {
        break missingId;
      }

      id = R.id.sbpSearchView;
      EcomSbpSearchCompositeView sbpSearchView = ViewBindings.findChildViewById(rootView, id);
      if (sbpSearchView == null) {
        break missingId;
      }

      // title and subtitle read sbpSearchTitle and sbpSearchTitle2, while noBanksText reads
      // R.id.title3.
      // IDs and field names do not line up one to one.
      id = R.id.sbpSearchTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sbpSearchTitle2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView noBanksText = ViewBindings.findChildViewById(rootView, id);
      if (noBanksText == null) {
        break missingId;
      }

      // The root is cast again here, and this argument and contentLayout are the same object.
      return new SbpSearchBinding((ConstraintLayout) rootView, icon, contentLayout,
          bankList, sbpSearchView, title, subtitle, noBanksText);
    }
    // Example: with sbpSearchTitle and sbpSearchTitle2 present and title3 absent, the message
    // names title3, the ID behind noBanksText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
