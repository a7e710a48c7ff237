/*
 * Holds the web loading screen's views: a ConstraintLayout root with a WebView, a welcome text and
 * an EcomDotsLoaderView. inflate builds R.layout.ecom3ds_view_web_layout and passes its root to
 * bind. bind finds the three children by ID in that order and throws a NullPointerException that
 * names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomDotsLoaderView;

public final class WebViewLoaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EcomDotsLoaderView progressView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Arguments run webView, welcomeText, progressView, which is bind's lookup order, not the field
   * order.
   */
  public WebViewLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull AppCompatTextView welcomeText, @NonNull EcomDotsLoaderView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.webView = webView;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView below attaches, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ecom3ds_view_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewLoaderBinding bind(@NonNull View rootView) {
    // Breaking out leaves id at the view that is missing.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.progressView;
      EcomDotsLoaderView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so missing children are reported
      // first.
      return new WebViewLoaderBinding((ConstraintLayout) rootView, webView, welcomeText,
          progressView);
    }
    // Example: if webView is found but welcomeText is not, id holds R.id.welcomeText and
    // progressView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
