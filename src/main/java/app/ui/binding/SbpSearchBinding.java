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

  @NonNull
  public final RecyclerView ecomEfsbpRvBankList;

  @NonNull
  public final EcomSbpSearchCompositeView sbpSearchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Arguments follow bind's lookup order. icon comes before contentLayout, and title, title2 and
   * title3 share a type, so swapping them compiles but binds the wrong view.
   */
  public SbpSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView ecomEfsbpRvBankList,
      @NonNull EcomSbpSearchCompositeView sbpSearchView, @NonNull TextView title,
      @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.ecomEfsbpRvBankList = ecomEfsbpRvBankList;
    this.sbpSearchView = sbpSearchView;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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

      // The cast sits after the icon lookup. A missing icon is reported before a root of the wrong
      // type fails with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView ecomEfsbpRvBankList = ViewBindings.findChildViewById(rootView, id);
      if (ecomEfsbpRvBankList == null) {
        break missingId;
      }

      id = R.id.sbpSearchView;
      EcomSbpSearchCompositeView sbpSearchView = ViewBindings.findChildViewById(rootView, id);
      if (sbpSearchView == null) {
        break missingId;
      }

      // title and title2 read sbpSearchTitle and sbpSearchTitle2, while title3 reads R.id.title3.
      // IDs and field names do not line up one to one.
      id = R.id.sbpSearchTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sbpSearchTitle2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new SbpSearchBinding((ConstraintLayout) rootView, icon, contentLayout,
          ecomEfsbpRvBankList, sbpSearchView, title, title2, title3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
