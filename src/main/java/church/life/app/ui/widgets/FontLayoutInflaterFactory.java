/*
 * Supplies views to the layout inflater and gives text views one of four app fonts. onCreateView
 * lets the activity build the view first, builds a few known types by name when it does not, and
 * applies the font that the typeface attribute of the text appearance selects, falling back to
 * regular. The four typefaces are shared statics that stay null until initialize loads them, so it
 * must run before inflation. findAndSetTypeface applies a fixed font to an already built view
 * tree.
 */
package church.life.app.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import church.life.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.LayoutInflaterFactory;

public class FontLayoutInflaterFactory implements LayoutInflaterFactory {

    /**
     * Keeps the first 23 characters of the class name.
     */
    private static final String TAG = "FontLayoutInflaterFactory".substring(0, 23);

    /**
     * Held weakly so the factory does not keep a finished activity alive.
     */
    private WeakReference<AppCompatActivity> mActivity;
    private static final int ATTRS[] = {
            16};
    /**
     * Values of the typeface attribute; any other value makes the int overload of setTypeface
     * throw.
     */
    public static final int FONT_REGULAR = 0;
    public static final int FONT_SEMIBOLD = 1;
    public static final int FONT_BOLD = 2;
    public static final int FONT_BLACK = 3;

    private static Typeface sRegular;
    private static Typeface sSemiBold;
    private static Typeface sBold;
    private static Typeface sBlack;

    public FontLayoutInflaterFactory(AppCompatActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Recurse through view to find all text views
     */
    public static void findAndSetTypeface(View v, int font) {
        if (v instanceof TextView) {
            setTypeface((TextView) v, font);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // A TextView child is styled directly and every other child is searched recursively;
            // for example a Button inside a FrameLayout inside a LinearLayout is reached on the
            // second level.
            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                View child = vg.getChildAt(i);

                if (child instanceof TextView) {
                    setTypeface((TextView) child, font);
                } else {
                    findAndSetTypeface(child, font);
                }
            }
        }
    }

    @Deprecated
    public static Typeface getRegularTypeface() {
        return sRegular;
    }

    @Deprecated
    public static Typeface getSemiBoldTypeface() {
        return sSemiBold;
    }

    @Deprecated
    public static Typeface getBoldTypeface() {
        return sBold;
    }

    @Deprecated
    public static Typeface getBlackTypeface() {
        return sBlack;
    }

    public static void initialize(Context ctx) {
        try {
            // Fonts load in order; if one throws, it and the fonts after it keep their previous
            // values and the error is only logged.
            sRegular = ResourcesCompat.getFont(ctx, R.font.proximanova_regular);
            sSemiBold = ResourcesCompat.getFont(ctx, R.font.proximanova_semibold);
            sBold = ResourcesCompat.getFont(ctx, R.font.proximanova_bold);
            sBlack = ResourcesCompat.getFont(ctx, R.font.proximanova_black);
        } catch (Throwable t) {
            Log.e(TAG, "Error creating font", t);
        }

    }

    /**
     * If the attribute set contains a font value in the TextAppearance attributes then use it
     * to set the appropriate typeface, otherwise use the regular typeface.
     */
    public static void setTypeface(TextView v, AttributeSet attrs) {
        final Context ctx = v.getContext();
        final Resources.Theme theme = ctx.getTheme();
        // Both default style arguments are zero, so no widget default style contributes to the
        // values read.
        final TypedArray appearance = theme.obtainStyledAttributes(attrs, R.styleable.TextAppearance, 0, 0);
        final int indexCount = appearance.getIndexCount();
        boolean isSet = false;

        for (int i = 0; i < indexCount; ++i) {
            final int attr = appearance.getIndex(i);
            switch (attr) {
                case R.styleable.TextAppearance_typeface:
                    // The stored number picks the font through the int overload, so a value
                    // outside 0 to 3 throws there.
                    final int fontName = appearance.getInt(attr, 0);
                    setTypeface(v, fontName);
                    isSet = true;
                    break;
            }
        }

        // Recycled before the fallback, which needs no attributes.
        appearance.recycle();

        if (!isSet) {
            setTypeface(v, FONT_REGULAR);
        }
    }

    /**
     * Set the specified font to the specified text view
     */
    public static void setTypeface(TextView v, int font) {
        switch (font) {
            case FONT_REGULAR:
                v.setTypeface(sRegular);
                break;
            case FONT_SEMIBOLD:
                v.setTypeface(sSemiBold);
                break;
            case FONT_BOLD:
                v.setTypeface(sBold);
                break;
            case FONT_BLACK:
                v.setTypeface(sBlack);
                break;
            default:
                throw new IllegalArgumentException("Invalid font: " + font);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returning null when the activity is gone leaves creation to the inflater.
        AppCompatActivity activity = mActivity.get();
        if (activity == null) {
            return null;
        }

        // Let the activity create the view
        View v = activity.onCreateView(parent, name, context, attrs);

        if (v == null) {
            // These are the ones we might be expecting
            switch (name) {
                // Full class names match only when the layout uses them, while Button and TextView
                // match the bare tag names.
                case "android.support.design.widget.TextInputEditText":
                    v = new TextInputEditText(context, attrs);
                    setTypeface((TextView) v, attrs);
                    break;

                case "android.support.design.widget.TextInputLayout":
                    // Built without reading attributes for a font; it always gets the regular
                    // typeface.
                    v = new TextInputLayout(context, attrs);
                    ((TextInputLayout) v).setTypeface(sRegular);
                    break;

                case "Button":
                    v = new AppCompatButton(context, attrs);
                    setTypeface((TextView) v, attrs);
                    break;

                case "TextView":
                    v = new AppCompatTextView(context, attrs);
                    setTypeface((TextView) v, attrs);
                    break;

                default:
                    // Unknown names are only logged and null is returned, so the inflater creates
                    // them without a font from this factory.
                    Log.d(TAG, "View: " + name);
                    break;
            }
        } else if (v instanceof TextView) {
            // Views the activity built get a font only when they are TextViews; others pass
            // through unchanged.
            setTypeface((TextView) v, attrs);
        }

        return v;

    }
}
