/*
 * Holds a NestedScrollView root with one WebView, inflated from R.layout.ecom3ds_view_web and
 * bound by looking up R.id.web.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final WebView webView;

  /**
   * The parameter web is stored as webView.
   */
  public WebPageBinding(@NonNull NestedScrollView rootView, @NonNull WebView web) {
    this.rootView = rootView;
    this.webView = web;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params. addView attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // With only one view to find there is no labelled block, and a null result throws at once with
    // the ID's resource name.
    int id = R.id.web;
    WebView web = ViewBindings.findChildViewById(rootView, id);
    if (web == null) {
      String missingIdName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
    // The root is cast only after the WebView is found, so a wrong root type surfaces as
    // ClassCastException, not as a missing-view error.
    return new WebPageBinding((NestedScrollView) rootView, web);
  }
}
