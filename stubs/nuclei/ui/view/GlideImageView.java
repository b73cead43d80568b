// Stands in for nuclei.ui.view.GlideImageView (the app maker's nuclei library, which no registry
// serves): the image view the old weekly guide and feed layouts name. It shows what is set on it,
// and loads an image URL set on it with Coil.
package nuclei.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import coil.Coil;
import coil.request.ImageRequest;

public class GlideImageView extends AppCompatImageView {
    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at url into this view; a null url clears it. */
    public void setImageURI(String url) {
        if (url == null) {
            setImageDrawable(null);
        } else {
            Coil.imageLoader(getContext()).enqueue(new ImageRequest.Builder(getContext()).data(url).target(this).build());
        }
    }
}
