/*
 * Catches taps on URLSpan links inside a TextView and reports the tapped link's URL to an
 * OnClickListener instead of the framework's own link handling. Only the finger-up event is
 * checked. Every other event, and any up that hits no link, goes to the standard
 * LinkMovementMethod.
 */
package church.life.app.ui.widgets;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A link movement that hands the URL of a tapped link to its listener, which opens it the app's
 * way, instead of opening it itself.
 */
public class LinkMovementMethod extends android.text.method.LinkMovementMethod {

    public interface OnClickListener {
        void onClick(View view, String url);
    }

    private final OnClickListener mListener;

    public LinkMovementMethod(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Turns the touch point into layout coordinates. For example, x 120 with left padding
            // 16 and no scroll gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range returns the spans covering that offset, and the first one wins
            // when several overlap.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                mListener.onClick(widget, links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
