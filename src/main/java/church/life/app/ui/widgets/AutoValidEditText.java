/*
 * An edit text that checks its own content against validation flags read from XML and shows the
 * result: a success or error background, plus an error icon at the end when invalid. It registers
 * itself as its own text watcher, so every edit re-runs the checks, while emptied text restores
 * the background captured at inflation instead. Callers read the outcome with isValid or force it
 * with setValid.
 */
package church.life.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

import church.life.app.R;

public class AutoValidEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Bit flags that combine in the XML value; for example 0x5 asks for both the digits-only and
     * the e-mail check, and every requested check must pass.
     */
    private static final int CHECK_NOCHECK = 0x0;
    private static final int CHECK_NUMERIC = 0x1;
    private static final int CHECK_ALPHA_NUMERIC = 0x2;
    private static final int CHECK_EMAIL = 0x4;
    private static final int CHECK_PASSWORD = 0x8;
    private static final int CHECK_CONFIRM = 0x10;

    private static final int PASSWORD_MIN_LENGTH = 1;

    private int validationType = -1;

    /**
     * Text the field must equal when CHECK_CONFIRM is set; while it is null the confirm check
     * fails, because equals(null) is false.
     */
    public String confirmText;
    private Drawable defaultBackground;
    private boolean required = false;
    private boolean valid = true;

    public AutoValidEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoValidEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void checkValidity() {
        String text = getText().toString();
        // A required field with empty text fails without further checks. Otherwise each set flag
        // narrows valid in turn, and a non-required empty text passes the digits and character
        // checks, since both accept an empty string.
        if (this.required && TextUtils.isEmpty(text))
            valid = false;
        else {
            valid = true;
            if ((validationType & CHECK_NUMERIC) == CHECK_NUMERIC)
                valid = TextUtils.isDigitsOnly(text);

            // Allows letters, digits, space, backslash, dot, slash and hyphen.
            if ((validationType & CHECK_ALPHA_NUMERIC) == CHECK_ALPHA_NUMERIC)
                valid = valid && text.matches("^[a-zA-Z0-9 \\\\./-]*$");

            if ((validationType & CHECK_EMAIL) == CHECK_EMAIL)
                valid = valid && text.matches(Patterns.EMAIL_ADDRESS.pattern());

            if ((validationType & CHECK_PASSWORD) == CHECK_PASSWORD)
                valid = valid && text.length() >= PASSWORD_MIN_LENGTH;

            if ((validationType & CHECK_CONFIRM) == CHECK_CONFIRM)
                valid = valid && text.equals(confirmText);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.AutoValidEditText);
        // index 1: validation type flags, index 0: required flag
        validationType = typedAttrs.getInt(1, CHECK_NOCHECK);
        required = typedAttrs.getBoolean(0, false);
        // Computes validity for any text set in XML, before the listener is attached below.
        checkValidity();
        typedAttrs.recycle();
        // Kept so afterTextChanged can restore the inflated look once the field is emptied.
        defaultBackground = getBackground();
        addTextChangedListener(this);
    }



    private void updateValidState() {
        if (valid) {
            setBackgroundResource(R.drawable.btn_input_success);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setBackgroundResource(R.drawable.btn_input_error);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon_error, 0);
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The forced value holds only until the next edit re-runs the checks.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
        updateValidState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text gets the neutral look, but valid is still re-checked against the empty text.
        if (s.length() < 1) {
            checkValidity();
            setBackground(defaultBackground);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            checkValidity();
            updateValidState();
        }
    }
}
