/*
 * Styles a button as a raised button from XML attributes. It sets a layered background resource,
 * an optional tint, the text and text color, bold all-caps text at 14 dp, and padding given in dp.
 * setButtonColor tints the colored layer inside that background with a PorterDuff filter.
 */
package church.life.app.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import church.life.app.R;

public class RaisedButton extends Button {

    /**
     * Used as the vertical padding, in dp.
     */
    public static final int LEFT_PADDING = 8;
    public static final int PADDING = 16;

    /**
     * Text size in dp, applied with COMPLEX_UNIT_DIP.
     */
    public static final int TEXT_SIZE = 14;

    public RaisedButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }
    public RaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RaisedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    @TargetApi(21)
    public RaisedButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Without attributes, e.g. when built from code, the button keeps the plain Button look.
        if (attrs != null) {
            TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.RaisedButton, defStyleAttr, defStyleRes);
            // Values are read by index within the styleable: 0 is the background color, 1 the text
            // and 2 the text color; both colors default to opaque white.
            int bgColor = attrsArray.getColor(0, 0xFFFFFFFF);
            int textColor = attrsArray.getColor(2, 0xFFFFFFFF);
            CharSequence text = attrsArray.getText(1);
            attrsArray.recycle();

            // The background must be set before setButtonColor, which looks up layers inside it.
            setBackgroundResource(R.drawable.btn_raised_background);

            // Opaque white is the no-tint value, so an explicit white keeps the drawable's own
            // colors.
            if (bgColor != 0xFFFFFFFF)
                setButtonColor(bgColor);

            setText(text);
            setTextColor(textColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);

            // Converts dp to pixels, e.g. 8 dp at density 2 gives 16 px.
            int paddingVertical = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    LEFT_PADDING,
                    getResources().getDisplayMetrics()
            );
            int paddingHorizontal = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    PADDING,
                    getResources().getDisplayMetrics()
            );

            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            setTypeface(getTypeface(), Typeface.BOLD);

            // setAllCaps exists from API 14 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                setAllCaps(true);
            }
        }
    }

    public void setButtonColor(int color) {
        // With a layered background, the tint goes on the shape_background layer, or on its
        // shape_background_color sublayer if that layer is itself layered. SRC_ATOP paints the
        // color only where the drawable is opaque, so its shape and edges remain.
        if (getBackground() instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) this.getBackground();
            Drawable backgroundButtonDrawable = layerDrawable.findDrawableByLayerId(R.id.shape_background);

            if (backgroundButtonDrawable instanceof LayerDrawable) {
                ((LayerDrawable) backgroundButtonDrawable)
                        .findDrawableByLayerId(R.id.shape_background_color)
                        .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            else {
                backgroundButtonDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // Any other background is tinted as a whole.
            getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

}
