/*
 * Gives the loading screen typed access to its dots loader, loading text and local session id
 * view. inflate builds the loading layout and passes the root to bind. bind looks the three
 * children up in order and throws a NullPointerException naming the first one absent. The
 * constructor takes the views unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import modern.payments.ecomAndroid.presentation.view.EcomDotsLoaderView;

/**
 * Binds the loading screen: the dots loader, its text and the local session id.
 */
public final class EcomLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the SDK's EcomDotsLoaderView, so a view of another type under this id makes bind fail
   * with ClassCastException.
   */
  @NonNull
  public final EcomDotsLoaderView loadingDots;

  @NonNull
  public final TextView ecomSllTvLoadingText;

  @NonNull
  public final AppCompatTextView ecomSllActvLocalSessionId;

  public EcomLoadingBinding(@NonNull LinearLayout rootView, @NonNull EcomDotsLoaderView loadingDots, @NonNull TextView ecomSllTvLoadingText, @NonNull AppCompatTextView ecomSllActvLocalSessionId) {
    this.rootView = rootView;
    this.loadingDots = loadingDots;
    this.ecomSllTvLoadingText = ecomSllTvLoadingText;
    this.ecomSllActvLocalSessionId = ecomSllActvLocalSessionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root even when attachToParent is true; addView
    // then attaches it.
    View root = inflater.inflate(R.layout.ecom_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcomLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingDots;
      EcomDotsLoaderView loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      id = R.id.ecomSllTvLoadingText;
      TextView ecomSllTvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (ecomSllTvLoadingText == null) {
        break missingId;
      }

      id = R.id.ecomSllActvLocalSessionId;
      AppCompatTextView ecomSllActvLocalSessionId = ViewBindings.findChildViewById(rootView, id);
      if (ecomSllActvLocalSessionId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new EcomLoadingBinding((LinearLayout) rootView, loadingDots, ecomSllTvLoadingText, ecomSllActvLocalSessionId);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, it holds
    // the loading text's id when only the loader was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
