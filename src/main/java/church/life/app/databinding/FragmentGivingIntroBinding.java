/*
 * Binds the fragment_giving_intro layout, rooted at a ScrollView, to its title, body, start button
 * and two optional media views. bind requires three ids and throws a NullPointerException naming
 * the first absent one. The image and video_view lookups accept null and pass it through to the
 * constructor.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingIntroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnGetStarted;

  /**
   * May be null after bind, as may videoView, so callers must check both before use.
   */
  @Nullable
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Nullable
  public final VideoView videoView;

  private FragmentGivingIntroBinding(@NonNull ScrollView rootView, @NonNull TextView body,
      @NonNull Button btnGetStarted, @Nullable ImageView image, @NonNull TextView title,
      @Nullable VideoView videoView) {
    this.rootView = rootView;
    this.body = body;
    this.btnGetStarted = btnGetStarted;
    this.image = image;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingIntroBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it;
    // image and videoView are optional and may be null.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_get_started;
      Button btnGetStarted = rootView.findViewById(id);
      if (btnGetStarted == null) {
        break missingId;
      }

      // This lookup does not assign id, so if title is missing next, the error still names title
      // rather than image.
      ImageView image = rootView.findViewById(R.id.image);

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Looked up last and without touching id; its result, null or not, goes straight to the
      // constructor.
      VideoView videoView = rootView.findViewById(R.id.video_view);

      return new FragmentGivingIntroBinding((ScrollView) rootView, body, btnGetStarted, image, title,
          videoView);
    }
    // id holds the last required id assigned before the break, which is body, btn_get_started or
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
