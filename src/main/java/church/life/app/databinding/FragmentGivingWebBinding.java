/*
 * Follows the same pattern for fragment_giving_web: the layout's root RelativeLayout plus its
 * webview child, held in final fields that are set once through bind.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import church.life.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGivingWebBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final WebView webview;

  private FragmentGivingWebBinding(RelativeLayout rootView, WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentGivingWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGivingWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if a WebView with id webview is found under rootView. Otherwise it
   * leaves the labeled block and throws NullPointerException with the name from getResourceName
   * appended to the message. rootView itself must be a RelativeLayout, or the cast throws
   * ClassCastException.
   */
  public static FragmentGivingWebBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentGivingWebBinding((RelativeLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
