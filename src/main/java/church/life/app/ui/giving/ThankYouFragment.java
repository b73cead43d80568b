/*
 * Shows the closing screen of the giving flow inside a parent GivingFragment, whose shared
 * GivingState supplies the title, body text, amount and frequency. onCreateView inflates the
 * layout and calls setupUI, which fills the text, limits the checkmark animation, picks the button
 * wiring by frequency key, and sends one giving tracking event; onResume then plays the animation.
 * Every button tap is tracked by its label before acting, and each action calls back into the
 * parent: restartProcess, or proceedTo with a "form" or "history" step. The fragment must be a
 * child of a GivingFragment, since each path casts getParentFragment to it.
 */
package church.life.app.ui.giving;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import church.life.app.R;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilCommonKt;
import church.life.lccommon.utils.TrackingUtilGivingKt;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Collections;
import java.util.Locale;

import org.threeten.bp.ZoneId;

import org.threeten.bp.DateTimeUtils;

public class ThankYouFragment extends BaseFragment {

  /**
   * Value String.indexOf returns when the replacement text does not occur in the body.
   */
  private static final int SUBSTRING_NOT_FOUND = -1;

  /**
   * Shared handler for the secondary button in both layouts; it asks the parent giving flow to
   * start over.
   */
  private void btnDone() {
    GivingFragment parent = (GivingFragment) getParentFragment();

    parent.restartProcess();
  }

  public static ThankYouFragment newInstance() {
    return new ThankYouFragment();
  }

  /**
   * Wires the buttons for a one-time gift: the recurring prompt is shown, the secondary button
   * returns to giving, and the primary button offers to schedule the same gift monthly.
   */
  private void nonRecurringGiftUi(View view) {
    TextView recurringText = (TextView) view.findViewById(R.id.recurring_text);
    recurringText.setVisibility(View.VISIBLE);
    Button secondaryButton = (Button) view.findViewById(R.id.btn_secondary);
    secondaryButton.setText(R.string.giving_button_return_to_giving);
    FontLayoutInflaterFactory.setTypeface(secondaryButton, Typeface.BOLD);
    secondaryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        trackBtnTap(view);
        btnDone();
      }
    });

    Button primaryButton = (Button) view.findViewById(R.id.btn_primary);
    primaryButton.setText(R.string.schedule_now);
    FontLayoutInflaterFactory.setTypeface(primaryButton, Typeface.BOLD);
    primaryButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        trackBtnTap(v);
        GivingFragment parent = (GivingFragment) getParentFragment();
        GivingState state = parent.getGivingState();
        // The switch to a monthly gift happens only when state exists; without state the tap is
        // tracked and nothing else happens.
        if (state != null) {
          state.frequency = "Monthly";
          // Turn the one-time gift into a monthly one that starts 30 days after its date
          state.startDate = DateTimeUtils.toDate(DateTimeUtils.toInstant(state.startDate).atZone(ZoneId.systemDefault()).toLocalDate()
              .plusDays(30L).atStartOfDay(ZoneId.systemDefault()).toInstant());
          // The date math runs through the device time zone, so a start date of 10 March becomes
          // local midnight of 9 April, and the form reopens with that later date.
          parent.proceedTo("form");
        }
      }
    });
  }

  /**
   * Wires the buttons for a recurring gift: the recurring prompt is hidden, the secondary button
   * restarts giving, and the primary button opens giving history.
   */
  private void recurringGiftUi(View view) {
    TextView recurringText = (TextView) view.findViewById(R.id.recurring_text);
    recurringText.setVisibility(View.GONE);
    Button secondaryButton = (Button) view.findViewById(R.id.btn_secondary);
    secondaryButton.setText(R.string.giving_thankyou_again);
    FontLayoutInflaterFactory.setTypeface(secondaryButton, Typeface.BOLD);
    secondaryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        trackBtnTap(view);
        btnDone();
      }
    });

    Button primaryButton = (Button) view.findViewById(R.id.btn_primary);
    primaryButton.setText(R.string.giving_history);
    FontLayoutInflaterFactory.setTypeface(primaryButton, Typeface.BOLD);
    primaryButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        trackBtnTap(v);
        GivingFragment parent = (GivingFragment) getParentFragment();
        GivingState state = parent.getGivingState();
        // State is cleared before leaving, but navigation to history still happens when there is
        // no state.
        if (state != null) {
          state.reset();
        }
        parent.proceedTo("history");
      }
    });

  }

  /**
   * Fills the {0} placeholder in s with replaced, then styles the first occurrence of replaced in
   * bold with the giving primary color.
   */
  private void setTextWithSpan(TextView tv, String s, String replaced) {
    int color = getResources().getColor(R.color.giving_primary);

    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

    s = s.replace("{0}", replaced);

    SpannableStringBuilder ssb = new SpannableStringBuilder(s);
    // The search runs on the substituted string, so s = "Thanks {0}!" with replaced "$50" gives
    // "Thanks $50!", styled from 7 to 10. If s had no {0} but already contains replaced, that text
    // is styled anyway.
    int start = s.indexOf(replaced);
    int end = start + replaced.length();
    // Without a match the plain substituted text is set, so no span is applied with a -1 start.
    if (start != SUBSTRING_NOT_FOUND) {
      ssb.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tv.setText(ssb);
    } else {
      tv.setText(s);
    }
  }

  private void setupUI(View view) {

    GivingFragment parent = (GivingFragment) getParentFragment();
    GivingState state = parent.getGivingState();

    TextView title = (TextView) view.findViewById(R.id.title);

    if (title != null) {
      title.setText(state.thankYouTitle);
      FontLayoutInflaterFactory.setTypeface(title, Typeface.BOLD_ITALIC);
    }

    String msg = state.thankYouBody;
    TextView body = (TextView) view.findViewById(R.id.text);
    setTextWithSpan(body, msg, state.thankYouBodyReplacement);

    LottieAnimationView checkmark = (LottieAnimationView) view.findViewById(R.id.giving_thankyou_animation);
    // Limits the checkmark to frames 90 to 180, played once; playback itself starts in onResume,
    // not here.
    checkmark.setMinAndMaxFrame(90, 180);
    checkmark.setRepeatCount(0);

    // Only the exact key "One-Time" picks the one-time layout; any other value, including null,
    // gets the recurring layout.
    if ("One-Time".equals(state.frequencyKey)) {
      nonRecurringGiftUi(view);
    } else {
      recurringGiftUi(view);
    }
    // Sends the gave event each time the view is created. The campus is upper-cased with the
    // English locale, so the value does not change with the device language.
    TrackingUtilGivingKt.trackGivingGave(TrackingUtil.INSTANCE, null, state.amount, state.campus.toUpperCase(Locale.ENGLISH),
        null, state.fundKey, state.frequencyKey, false, false, null, Collections.emptyList(), null, null);
  }

  /**
   * Tracks only Button taps, using the button's current label as the name.
   */
  private void trackBtnTap(View view) {
    if (view instanceof Button) {
      Button button = (Button)view;
      TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, button.getText().toString());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_giving_thankyou, container, false);

    setupUI(view);

    return view;
  }

  /**
   * Runs after onCreateView, so the checkmark set up there plays on every resume; the null checks
   * cover a missing view or animation.
   */
  @Override public void onResume() {
    super.onResume();
    View view = getView();
    if (view != null) {
      LottieAnimationView checkmark = (LottieAnimationView) view.findViewById(R.id.giving_thankyou_animation);
      if (checkmark != null) {
        checkmark.playAnimation();
      }
    }
  }
}
