/*
 * Draws a circular progress ring. A full-circle track is drawn in one paint, and over it an arc
 * starts at twelve o'clock with a sweep of progress divided by total times 360 degrees. init reads
 * stroke widths and colors from XML attributes, and onSizeChanged fixes the square drawing bounds.
 * The setters store a value, then invalidate to redraw. Total and progress survive configuration
 * changes through ProgressState, which onSaveInstanceState fills and onRestoreInstanceState feeds
 * back into the setters.
 */
package church.life.app.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import church.life.app.R;

public class CircularProgressView extends View {

    /**
     * Degrees in a full circle; it also scales the progress fraction into a sweep angle.
     */
    private static final float ARC = 360f;
    /**
     * Stroke width in dp, used when a thickness attribute is absent.
     */
    private static final int DEFAULT_THICKNESS = 5;
    /**
     * drawArc measures angles clockwise from three o'clock, so -90 degrees puts the start of the
     * arc at the top.
     */
    private static final float START_ARC = -90f;
    public Paint mPaint;
    public long mProgress;
    public Paint mTrackPaint;
    /**
     * The oval the strokes follow; it stays empty until the first onSizeChanged computes it.
     */
    public RectF mBounds = new RectF();
    /**
     * Side of the square drawing area, the smaller of width and height.
     */
    public int mSize = 1;
    public int mThickness = 1;
    public int mTrackThickness = 1;
    /**
     * With this default of 1 and a progress of 0, a new view draws an arc with zero sweep.
     */
    public long mTotal = 1;
    public int mColor = 0xFF000000; // BLACK
    public int mTrackColor = 0xFFCCCCCC; // LTGRAY

    public CircularProgressView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    @TargetApi(21)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void updateBounds() {
        // Strokes are centered on the oval's outline, so the oval is inset by half the wider
        // stroke to keep it inside the padding; the int division truncates, e.g. widths 5 and 3
        // give a pad of 2.
        float pad = Math.max(mThickness, mTrackThickness) / 2;
        // Right and bottom use mSize rather than the view's width and height, so in a wide view
        // the circle sits against the left padding.
        mBounds.set(
                getPaddingLeft() + pad,
                getPaddingTop() + pad,
                mSize - getPaddingRight() - pad,
                mSize - getPaddingBottom() - pad
        );
    }

    private void updatePaint() {
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mThickness);
        mTrackPaint.setColor(mTrackColor);
        mTrackPaint.setStrokeWidth(mTrackThickness);
        // New colors and widths only show on the next draw, hence the invalidate.
        invalidate();
    }

    public void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);

        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyle, 0);
        try {
            // The thickness attributes are read as plain integers in dp and converted to pixels,
            // e.g. 5 at density 2 gives 10 px; the cast drops any fraction.
            mThickness = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    attrsArray.getInt(R.styleable.CircularProgressView_cpv_thickness, DEFAULT_THICKNESS),
                    getResources().getDisplayMetrics()
            );
            mTrackThickness = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    attrsArray.getInt(R.styleable.CircularProgressView_cpv_trackThickness, DEFAULT_THICKNESS),
                    getResources().getDisplayMetrics()
            );
            mColor = attrsArray.getColor(R.styleable.CircularProgressView_cpv_color, 0xFF000000);
            mTrackColor = attrsArray.getColor(R.styleable.CircularProgressView_cpv_trackColor, 0xFFCCCCCC);
        } finally {
            // Recycling in finally releases the array even if reading an attribute throws.
            attrsArray.recycle();
        }

        // Layout previews show 2 of 5, an arc of 144 degrees.
        if (isInEditMode()) {
            mTotal = 5;
            mProgress = 2;
        }

        updatePaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A track thickness of zero hides the track.
        if (mTrackThickness > 0)
            canvas.drawArc(mBounds, 0f, ARC, false, mTrackPaint);
        // A total of zero or less skips the progress arc rather than dividing by it.
        if (mTotal > 0) {
            // The ratio is computed in double before the float cast, e.g. 2 of 5 gives 0.4 times
            // 360, or 144 degrees.
            float sweep = (float) ((double) mProgress / (double) mTotal) * ARC;
            canvas.drawArc(mBounds, START_ARC, sweep, false, mPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state saved by another class is handed to View unchanged.
        if (!(state instanceof ProgressState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ProgressState stateInstance = (ProgressState) state;
        // The wrapped View state goes to super first; the two setters then redraw with the
        // restored values.
        super.onRestoreInstanceState(stateInstance.getSuperState());
        setTotal(stateInstance.total);
        setProgress(stateInstance.progress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        ProgressState ss = new ProgressState(super.onSaveInstanceState());
        ss.total = mTotal;
        ss.progress = mProgress;
        return ss;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taking the shorter side lets the circle fit both ways.
        mSize = w >= h ? h : w;
        updateBounds();
    }

    public void setColor(int color) {
        mColor = color;
        updatePaint();
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    public void setTotal(long total) {
        mTotal = total;
        invalidate();
    }

    public void setTrackColor(int trackColor) {
        mTrackColor = trackColor;
        updatePaint();
    }

    public static class ProgressState extends BaseSavedState {

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<ProgressState> CREATOR =
                new Parcelable.Creator<ProgressState>() {
                    public ProgressState createFromParcel(Parcel in) {
                        return new ProgressState(in);
                    }

                    public ProgressState[] newArray(int size) {
                        return new ProgressState[size];
                    }
                };
        public long progress;
        public long total;

        public ProgressState(Parcelable parcel) {
            super(parcel);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Total is written before progress, and the Parcel constructor reads them in that same
            // order, so both must change together.
            out.writeLong(total);
            out.writeLong(progress);
        }

        public ProgressState(Parcel in) {
            super(in);
            total = in.readLong();
            progress = in.readLong();
        }
    }

}
