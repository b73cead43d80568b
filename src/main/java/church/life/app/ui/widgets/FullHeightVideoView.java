/*
 * A video view that takes the height its parent offers and derives its width from the video's
 * aspect ratio, whose dimensions setVideoURI reads from the file's metadata before playback is set
 * up.
 */
package church.life.app.ui.widgets;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import java.security.InvalidParameterException;

public class FullHeightVideoView extends VideoView {

    private int mVideoHeight;
    private int mVideoWidth;

    public FullHeightVideoView(Context context) {
        super(context);
    }

    public FullHeightVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Needs a bounded height, so an unspecified height mode throws.
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            throw new InvalidParameterException();
        }
        else {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Used as is until both video dimensions are known.
            int width = getDefaultSize(mVideoWidth, widthMeasureSpec);


            // For example a 720 by 1280 video in a 1000 pixel height gives 1000 * 0.5625 = 562.5,
            // floored to 562; the width spec is not consulted here.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // keep the video's aspect ratio at full height
                width = (int) Math.floor(heightSize * ((float) mVideoWidth / (float) mVideoHeight));

            }
            setMeasuredDimension(width, heightSize);
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), uri);
        // Read before super.setVideoURI so the next measure already has the size.
        mVideoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        mVideoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        super.setVideoURI(uri);
    }
}
