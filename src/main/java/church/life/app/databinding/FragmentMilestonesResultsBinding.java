/*
 * Binds the milestones results screen: a LinearLayout root holding a shadowed frame container, a
 * card container and six status cards. Each card is paired with an included layout, and that
 * layout is wrapped in its own binding class, built by calling that class's bind on the view found
 * here. bind walks every id in a fixed order, so the first missing top-level view is reported by
 * its id. A missing view inside an included layout makes the nested bind throw with that layout's
 * own id instead. The notAuthorized and skippedOnboarding slots both use the get-started card
 * binding, as two separate instances over different subtrees.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

public final class FragmentMilestonesResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawShadowFrameLayout additionalOptionsFragmentContainer;

  @NonNull
  public final CardView attendanceFragmentContainer;

  @NonNull
  public final CardView checkedInCard;

  /**
   * This is a nested binding, not a View: its root is the view that bind finds under the
   * checkedInFragment id.
   */
  @NonNull
  public final FragmentMilestonesCardCheckedInBinding checkedInFragment;

  @NonNull
  public final CardView networkErrorCard;

  @NonNull
  public final FragmentMilestonesCardNetworkErrorBinding networkErrorFragment;

  @NonNull
  public final CardView notAuthorizedCard;

  /**
   * It has the same binding type as skippedOnboardingFragment but wraps a different included
   * subtree, so changes made through one do not affect the other.
   */
  @NonNull
  public final FragmentMilestonesCardGetStartedBinding notAuthorizedFragment;

  @NonNull
  public final CardView notFoundCard;

  @NonNull
  public final FragmentMilestonesCardNotLocatedBinding notFoundFragment;

  @NonNull
  public final CardView notWeekendCard;

  @NonNull
  public final FragmentMilestonesCardNotWeekendBinding notWeekendFragment;

  @NonNull
  public final CardView skippedOnboardingCard;

  @NonNull
  public final FragmentMilestonesCardGetStartedBinding skippedOnboardingFragment;

  /**
   * The constructor is private and reached only from bind, after all twelve lookups and all five
   * kinds of nested bind have succeeded.
   */
  private FragmentMilestonesResultsBinding(@NonNull LinearLayout rootView,
      @NonNull DrawShadowFrameLayout additionalOptionsFragmentContainer,
      @NonNull CardView attendanceFragmentContainer, @NonNull CardView checkedInCard,
      @NonNull FragmentMilestonesCardCheckedInBinding checkedInFragment,
      @NonNull CardView networkErrorCard,
      @NonNull FragmentMilestonesCardNetworkErrorBinding networkErrorFragment,
      @NonNull CardView notAuthorizedCard,
      @NonNull FragmentMilestonesCardGetStartedBinding notAuthorizedFragment,
      @NonNull CardView notFoundCard,
      @NonNull FragmentMilestonesCardNotLocatedBinding notFoundFragment,
      @NonNull CardView notWeekendCard,
      @NonNull FragmentMilestonesCardNotWeekendBinding notWeekendFragment,
      @NonNull CardView skippedOnboardingCard,
      @NonNull FragmentMilestonesCardGetStartedBinding skippedOnboardingFragment) {
    this.rootView = rootView;
    this.additionalOptionsFragmentContainer = additionalOptionsFragmentContainer;
    this.attendanceFragmentContainer = attendanceFragmentContainer;
    this.checkedInCard = checkedInCard;
    this.checkedInFragment = checkedInFragment;
    this.networkErrorCard = networkErrorCard;
    this.networkErrorFragment = networkErrorFragment;
    this.notAuthorizedCard = notAuthorizedCard;
    this.notAuthorizedFragment = notAuthorizedFragment;
    this.notFoundCard = notFoundCard;
    this.notFoundFragment = notFoundFragment;
    this.notWeekendCard = notWeekendCard;
    this.notWeekendFragment = notWeekendFragment;
    this.skippedOnboardingCard = skippedOnboardingCard;
    this.skippedOnboardingFragment = skippedOnboardingFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored, and the caller must attach
    // the returned LinearLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout params for that parent before
    // any manual add.
    View root = inflater.inflate(R.layout.fragment_milestones_results, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesResultsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.additionalOptionsFragmentContainer;
      DrawShadowFrameLayout additionalOptionsFragmentContainer = rootView.findViewById(id);
      if (additionalOptionsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.attendanceFragmentContainer;
      CardView attendanceFragmentContainer = rootView.findViewById(id);
      if (attendanceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.checkedInCard;
      CardView checkedInCard = rootView.findViewById(id);
      if (checkedInCard == null) {
        break missingId;
      }

      id = R.id.checkedInFragment;
      // The included card is fetched as a plain View because its concrete root type is checked by
      // the nested binding's own bind.
      View checkedInFragment = rootView.findViewById(id);
      if (checkedInFragment == null) {
        break missingId;
      }
      // The nested bind runs before the later ids are checked, so a view missing inside this card
      // is reported ahead of any missing card further down.
      FragmentMilestonesCardCheckedInBinding binding_checkedInFragment = FragmentMilestonesCardCheckedInBinding.bind(checkedInFragment);

      id = R.id.networkErrorCard;
      CardView networkErrorCard = rootView.findViewById(id);
      if (networkErrorCard == null) {
        break missingId;
      }

      id = R.id.networkErrorFragment;
      View networkErrorFragment = rootView.findViewById(id);
      if (networkErrorFragment == null) {
        break missingId;
      }
      FragmentMilestonesCardNetworkErrorBinding binding_networkErrorFragment = FragmentMilestonesCardNetworkErrorBinding.bind(networkErrorFragment);

      id = R.id.notAuthorizedCard;
      CardView notAuthorizedCard = rootView.findViewById(id);
      if (notAuthorizedCard == null) {
        break missingId;
      }

      id = R.id.notAuthorizedFragment;
      View notAuthorizedFragment = rootView.findViewById(id);
      if (notAuthorizedFragment == null) {
        break missingId;
      }
      // This binding class is reused for skippedOnboardingFragment below, and each call creates an
      // independent instance.
      FragmentMilestonesCardGetStartedBinding binding_notAuthorizedFragment = FragmentMilestonesCardGetStartedBinding.bind(notAuthorizedFragment);

      id = R.id.notFoundCard;
      CardView notFoundCard = rootView.findViewById(id);
      if (notFoundCard == null) {
        break missingId;
      }

      id = R.id.notFoundFragment;
      View notFoundFragment = rootView.findViewById(id);
      if (notFoundFragment == null) {
        break missingId;
      }
      FragmentMilestonesCardNotLocatedBinding binding_notFoundFragment = FragmentMilestonesCardNotLocatedBinding.bind(notFoundFragment);

      id = R.id.notWeekendCard;
      CardView notWeekendCard = rootView.findViewById(id);
      if (notWeekendCard == null) {
        break missingId;
      }

      id = R.id.notWeekendFragment;
      View notWeekendFragment = rootView.findViewById(id);
      if (notWeekendFragment == null) {
        break missingId;
      }
      FragmentMilestonesCardNotWeekendBinding binding_notWeekendFragment = FragmentMilestonesCardNotWeekendBinding.bind(notWeekendFragment);

      id = R.id.skippedOnboardingCard;
      CardView skippedOnboardingCard = rootView.findViewById(id);
      if (skippedOnboardingCard == null) {
        break missingId;
      }

      id = R.id.skippedOnboardingFragment;
      View skippedOnboardingFragment = rootView.findViewById(id);
      if (skippedOnboardingFragment == null) {
        break missingId;
      }
      // This is the last lookup, so reaching the return means every card and every nested binding
      // was found.
      FragmentMilestonesCardGetStartedBinding binding_skippedOnboardingFragment = FragmentMilestonesCardGetStartedBinding.bind(skippedOnboardingFragment);

      // The cast assumes a LinearLayout root; any other type throws ClassCastException, even after
      // every lookup has succeeded.
      return new FragmentMilestonesResultsBinding((LinearLayout) rootView,
          additionalOptionsFragmentContainer, attendanceFragmentContainer, checkedInCard,
          binding_checkedInFragment, networkErrorCard, binding_networkErrorFragment, notAuthorizedCard,
          binding_notAuthorizedFragment, notFoundCard, binding_notFoundFragment, notWeekendCard,
          binding_notWeekendFragment, skippedOnboardingCard, binding_skippedOnboardingFragment);
    }
    // Only top-level missing ids reach this point; failures inside included layouts throw from the
    // nested bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
