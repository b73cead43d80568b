/*
 * Shows a weekly guide for one location as a scrolling list. The fragment resolves a location,
 * fetches that location's guide from the API, and hands it to an inner adapter. The adapter lays
 * out six fixed rows, then one row per guide entry, then a closing invite row. A decoration draws
 * section icons, titles, colored backgrounds and connecting lines around rows according to their
 * view types. View holders route taps by view id back to the fragment for giving, sharing,
 * location changes, social links and entry actions, most of them followed by a tracking event.
 * Location details live in fragment fields that the adapter writes, and the adapter is replaced
 * when the location changes.
 */
package church.life.app.ui.weeklyguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.CheckinUtils;
import church.life.app.util.ChurchOnlineUtils;
import church.life.app.util.DeepLinkUtil;
import church.life.app.util.ImageUtil;
import church.life.app.util.InviteUtil;
import church.life.app.util.MilestonesUtil;
import church.life.app.util.RemoteConfigUtil2;
import church.life.app.util.SetListUtil;
import church.life.app.util.Share;
import church.life.app.util.ViewUtil;
import church.life.app.viewmodel.AppViewModel;
import church.life.data.model.Location;
import church.life.data.persistence.Persistence;
import church.life.lccommon.model.config.ConfigKey;
import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilCommonKt;
import church.life.lccommon.viewmodel.appstate.AppState;
import church.life.lccommon.viewmodel.appstate.LocationStateKt;
import church.life.model.weeklyguide.Action;
import church.life.model.weeklyguide.Entry;
import church.life.model.weeklyguide.Guide;
import church.life.model.weeklyguide.Message;
import church.life.model.weeklyguide.SetList;
import church.life.model.weeklyguide.Staff;
import church.life.util.RenditionsUtil;
import church.life.util.TrackingEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nuclei.task.Result;
import nuclei.ui.view.GlideImageView;

import org.apache.commons.lang3.StringUtils;

/**
 * Owns the list, its decoration and the last fetched guide. mLocationId records which location's
 * guide was last requested, so a guide is fetched again only when that id changes. Picks made in
 * the location list arrive through onLocationSelected.
 */
public class GuideFragment extends BaseFragment implements GuideLocationFragment.OnLocationSelectedListener {

    /**
     * View type codes returned by Adapter.getItemViewType. GuideDecoration reads them to choose
     * icons, titles and spacing, and onCreateViewHolder reads them to choose layouts, so the
     * values must stay distinct from one another.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_IMAGE = 3;
    private static final int TYPE_WORSHIP = 4;
    private static final int TYPE_WELCOME = 5;
    private static final int TYPE_MESSAGE = 6;
    private static final int TYPE_GIVING = 7;
    private static final int TYPE_INVITE_SECTION = 8;
    private static final int TYPE_LOCATION = 9;
    private static final int TYPE_NEWS_AND_NEXT_STEPS = 10;
    /**
     * Not a view type but the number of fixed rows (positions 0 to 5) ahead of the first guide
     * entry. Entry index i is shown at adapter position i + 6, and position p maps back to entry p
     * - 6.
     */
    private static final int TYPE_OFFSET = 6;
    private static final int TYPE_CHECKIN = 11;
    private static final int TYPE_CHURCH_ONLINE = 12;
    private static final int TYPE_INVITE = 13;


    /**
     * Marks that no guide has been requested yet. It differs from -1, which requestDataRefresh
     * uses to force a refetch and Adapter.setLocation stores for a null location.
     */
    private static final int UNSET_LOCATION = -2;

    private RecyclerView recyclerView;
    /**
     * Written by Adapter.setLocation, which reaches this field directly because Adapter is an
     * inner class. It is copied into every bound holder and from there given to the location
     * picker. Its Java default is 0 until a location is set.
     */
    private long locationId;
    /**
     * Name of the current location, also written by Adapter.setLocation. It is shown in the
     * location row and formatted into the welcome row's action text.
     */
    private String locationName;
    /**
     * Slug of the current location, passed to the connect dialog. It stays null until a location
     * has been set.
     */
    private String campusCode;

    /**
     * Last guide returned by the API. trackEvent reads its id, and the adapter keeps its own
     * reference to the same guide.
     */
    public Guide mGuide;
    /**
     * resetAdapter replaces this whenever the location switches, so code should read it at the
     * point of use instead of caching it.
     */
    public Adapter mAdapter;
    public GuideDecoration guideDecoration;
    /**
     * Location whose guide was last requested. setLocationId and updateWeeklyGuideLocation compare
     * against it to skip repeated loads of the same guide.
     */
    public long mLocationId;


    /**
     * Starting from the unset marker means the first real location id differs from it and triggers
     * a fetch.
     */
    public GuideFragment() {
        mLocationId = UNSET_LOCATION;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weeklyguide_guide, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.onDestroy();
        // Returning to the unset marker means that when the view is recreated,
        // updateWeeklyGuideLocation no longer treats the old id as current, so the guide loads
        // into the new adapter. mAdapter.onDestroy just above drops the adapter's fragment
        // reference.
        mLocationId = UNSET_LOCATION;
    }

    /**
     * Looks up the location stored for mLocationId. When one is found, its slug is uppercased and
     * added as the campus query parameter, so slug "abc" gives "?campus=ABC". With no match, the
     * bare giving address is opened.
     */
    public void onGiveNow() {
        Location location = Persistence.queryOne(Location.SELECT_BYID, Long.toString(mLocationId));
        Uri uri = Uri.parse("https://www.congregation.example/giving" + (location != null ? "?campus=" + location.slug.toUpperCase() : ""));
        Intent intent = Intents.toGiving(getContext(), uri);
        Intents.startActivity(getContext(), intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is stored under the key "locationId".
        outState.putLong("locationId", mLocationId);
    }

    /**
     * Opens the share flow for the current location and records the tap right away. The outcome of
     * the share arrives separately through onShared.
     */
    public void onShareClick() {
        shareInvite();
        trackEvent("Share Weekly Guide", null);
    }

    /**
     * Receives the finished share's tracking event. It marks the invite milestone and records the
     * share result under the "Weekly Guide" label for the location found by mLocationId, which can
     * be null when the query finds no match.
     */
    @Override
    public void onShared(TrackingEvent.Builder event) {
        super.onShared(event);

        Location location = Persistence.queryOne(Location.SELECT_BYID, Long.toString(mLocationId));

        MilestonesUtil.markInvite(location);

        church.life.app.util.TrackingUtil.trackLocationShareResult(event, location, "Weekly Guide");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and decoration are created before updateWeeklyGuide runs.
        // updateWeeklyGuideLocation pushes the location into each of them only when it is
        // non-null, so creating them later would leave them without the location name and ids.
        mAdapter = new Adapter(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(mAdapter);

        // One decoration instance is kept in a field so that later location changes can update the
        // name it draws in the welcome row.
        guideDecoration = new GuideDecoration(getContext());
        recyclerView.addItemDecoration(guideDecoration);

        updateWeeklyGuide();

        view.findViewById(R.id.btn_connect).setOnClickListener(v -> showConnectDialog(v));
    }

    /**
     * Opens the connect dialog with the current campus slug, which is still null if no location
     * has been set yet, and records the button tap.
     */
    private void showConnectDialog(View view){
        ConnectDialogFragment fragment = ConnectDialogFragment.Companion.newFragment();
        fragment.setReferrer("Weekly Guide");
        fragment.setCampusCode(campusCode);
        fragment.show(getChildFragmentManager(), null);
        TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, getString(R.string.tab_next_steps));
    }

    /**
     * Saves the current id, clears the API's talk notes cache, and parks mLocationId at -1 so that
     * setLocationId sees a change and fetches again. For example, with guide 12 showing,
     * mLocationId becomes -1 and setLocationId(12) then differs and reloads guide 12.
     */
    @Override
    public boolean requestDataRefresh() {
        long locationId = mLocationId;
        ApiLifeChurchService.getInstance().clearTalkNotesCache();
        mLocationId = -1;
        setLocationId(locationId);
        return super.requestDataRefresh();
    }

    /**
     * Acts only when the id changes. The new id is recorded before the request starts, so a second
     * call with the same id while the request is still loading does nothing.
     */
    public void setLocationId(long value) {
        if (mLocationId != value) {
            mLocationId = value;

            // The returned handle identifies this loading indicator. Both callbacks capture it so
            // that they hide this same indicator on success and on failure.
            final int loading = AppMessagesUtil.showLoading(getActivity(), getView());

            ApiLifeChurchService.getInstance()
                    .getWeeklyGuide(mLocationId)
                    .addCallback(new Result.CallbackAdapter<Guide>() {
                        @Override
                        public void onException(Exception ex) {
                            AppMessagesUtil.hideLoading(getActivity(), loading);
                            AppMessagesUtil.showErrorMessage(getActivity(), ex);
                        }

                        @Override
                        public void onResult(Guide guide) {
                            mGuide = guide;
                            // The result always lands in mGuide. It is pushed to whichever adapter
                            // is current when it arrives, which may be a new one created by
                            // resetAdapter after the request started.
                            if (mAdapter != null) {
                                mAdapter.setGuide(mGuide);
                            }
                            AppMessagesUtil.hideLoading(getActivity(), loading);

                            trackEvent("View Weekly Guide", null);
                        }
                    });
        }
    }

    /**
     * Builds an invite share for the current location, which may be null if the query finds no
     * match, and hands it to the base class's onShare.
     */
    public void shareInvite() {
        Location location = Persistence.queryOne(Location.SELECT_BYID, Long.toString(mLocationId));
        Share.Builder share = InviteUtil.locationShareBuilder(getContext(), location, "Weekly Guide");

        onShare(share, null);
    }

    /**
     * Intents.findLocationId returns -1 when it finds no location. In that case the location
     * chosen in the shared app state is used. With neither available, nothing is fetched and the
     * adapter shows only its single location row.
     */
    public void updateWeeklyGuide() {
        long locationId = Intents.findLocationId(this);
        // A location id found through the intent takes precedence over the app-state location.
        if (locationId == -1) {
            // If we didn't get a location ID from the intent then check to see if they've selected a preferred location
            SharedLocation location = LocationStateKt.getMyLocation(AppViewModel.INSTANCE.getModel().getStateFlow().getValue());

            if (location != null) {
                this.updateWeeklyGuideLocation(location);
            }
        } else {
            updateWeeklyGuideLocation(locationId);
        }
    }

    /**
     * Turns an id into a SharedLocation taken from the current app state. The overload it calls
     * returns at once when that lookup yields null.
     */
    private void updateWeeklyGuideLocation(long locationId) {
        AppState appState = AppViewModel.INSTANCE.getModel().getStateFlow().getValue();

        SharedLocation location = appState.getLocation().location(Long.toString(locationId));

        this.updateWeeklyGuideLocation(location);
    }

    /**
     * Listener entry point for a pick made in the location list; it follows the same path as any
     * other location change.
     */
    @Override
    public void onLocationSelected(SharedLocation location) {
        updateWeeklyGuideLocation(location);
    }

    /**
     * A null location, or one already requested, is ignored. The adapter and decoration receive
     * the location before setLocationId starts the fetch, so the location name, id and social
     * handles are in place by the time the guide binds.
     */
    private void updateWeeklyGuideLocation(SharedLocation location) {
        if ((location == null) || (mLocationId == location.getId())) {
            return;
        }

        // Adapter.setLocation may replace mAdapter with a new adapter. setLocationId below then
        // delivers the fetched guide to that replacement.
        if (mAdapter != null) {
            mAdapter.setLocation(location);
        }

        if (guideDecoration != null) {
            guideDecoration.setLocation(location);
        }

        setLocationId(location.getId());
    }

    /**
     * Installs a fresh adapter on the same list. Adapter.setLocation calls this when the location
     * switches, which drops entry ids, cached worship text and the old holders. The new adapter
     * has no guide until the next fetch calls setGuide.
     */
    private void resetAdapter() {
        mAdapter = new Adapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Every event carries the feature name and the location id. The guide id is added only after a
     * guide has loaded.
     */
    private void trackEvent(String eventName, HashMap<String, String> data) {
        TrackingEvent.Builder build = TrackingEvent.newBuilder()
                .withEventName(eventName)
                .withAttribute("Feature", "Weekly Guide")
                .withAttribute("LocationId", Objects.toString(mLocationId, ""));

        // Before the first guide arrives, events go out without a WeeklyGuideId attribute.
        if (mGuide != null) {
            build = build.withAttribute("WeeklyGuideId", Objects.toString(mGuide.id, ""));
        }

        // Extra attributes are copied one by one, and any pair with a null key or null value is
        // dropped.
        if (data != null) {
            for (Map.Entry<String, String> attrib : data.entrySet()) {
                if ((attrib.getKey() != null) && (attrib.getValue() != null)) {
                    build = build.withAttribute(attrib.getKey(), attrib.getValue());
                }
            }
        }

        build.build().fire();
    }

    /**
     * Sends the entry id, plus the action's id, label and URL when the entry has an action.
     * Objects.toString turns any null value into an empty string.
     */
    private void trackAction(Entry entry) {
        HashMap<String,String> attribs = new HashMap<>();
        attribs.put("TalkNoteItemId", Objects.toString(entry.id, ""));

        Action action = entry.action;
        if (action != null) {
            attribs.put("ActionId", Objects.toString(action.id, ""));
            attribs.put("Label", Objects.toString(action.label, ""));
            attribs.put("URL", Objects.toString(action.url, ""));
        }

        trackEvent("Tap Weekly Guide Action", attribs);
    }

    /**
     * Records a tapped URL together with the entry it came from; a null URL is sent as an empty
     * string.
     */
    private void trackUrl(String url, Entry entry) {
        HashMap<String,String> attribs = new HashMap<>();
        attribs.put("TalkNoteItemId", Objects.toString(entry.id, ""));
        attribs.put("URL", Objects.toString(url, ""));

        trackEvent("Tap Weekly Guide URL", attribs);
    }

    /**
     * Static so that view holders can call it with the fragment they currently hold. An entry
     * without an action returns early and is not tracked. Otherwise one of three paths runs: open
     * the URL, send a server callback for a signed-in user, or send the user to login.
     */
    public static void onEntryClicked(View source, GuideFragment fragment, final Entry entry) {
        Action action = entry.action;
        if (action == null) {
            return;
        }

        // Extract the url from our data
        String url = entry.action.url;

        // The context comes from the fragment passed in, not from the tapped view.
        Context context = fragment.getContext();

        // On this path the callback's result is not awaited, so no loading indicator or success
        // dialog is shown.
        if (TextUtils.isEmpty(url) == false) {
            // Have our deep link utility handle the url
            new DeepLinkUtil(context).handleUriString(url);
            // Signal to the site that the action was taken
            ApiLifeChurchService.getInstance().handleCallback(entry);
        } else if (AccountUtil.isLoggedIn()) {
            // Without a URL, the action is a server request that needs a signed-in user. The
            // activity is found from the fragment's context and cast to FragmentActivity for the
            // dialog and messages.
            final FragmentActivity activity = (FragmentActivity) Intents.findActivity(context);
            // Show a progress bar
            final int loading = AppMessagesUtil.showLoadingImmediate(activity, source);
            // Use a weak reference to the activity for our callback
            // so we don't leak the activity
            final WeakReference<FragmentActivity> activityRef = new WeakReference<FragmentActivity>(activity);
            // Each outcome hides the loading indicator it started. If the activity has gone by the
            // time the result arrives, the callback does nothing at all.
            ApiLifeChurchService.getInstance().handleCallback(entry).addCallback(new Result.CallbackAdapter<Void>() {
                @Override
                public void onException(Exception ex) {
                    // Don't continue if the activity has been killed
                    FragmentActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    // Show an error message
                    AppMessagesUtil.showErrorMessage(activity, ex);
                    // Hide the progress bar
                    AppMessagesUtil.hideLoading(activity, loading);
                }

                @Override
                public void onResult(Void value) {
                    // Don't continue if the activity has been killed
                    FragmentActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    // Use a custom dialog so we can show some style
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with no parent because the dialog supplies its own container for
                    // the view.
                    View view = inflater.inflate(R.layout.view_action_success, null);
                    ((TextView) view.findViewById(R.id.success_message)).setText(R.string.success_email);
                    // Show a popup dialog signaling that the email has been sent
                    new MaterialAlertDialogBuilder(activity)
                            .setView(view)
                            .setPositiveButton(R.string.thanks, null)
                            .show();
                    // Hide the progress bar
                    AppMessagesUtil.hideLoading(activity, loading);
                }
            });
        } else {
            // User isn't logged in, show the login activity
            Intents.startActivity(context, Intents.toLogin(context));
        }

        // Runs after any of the three paths, including the redirect to login.
        fragment.trackAction(entry);
    }

    private void openFacebookIntent(Context context){
        Intent intent;
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("fb://page/%s", mAdapter.facebookId)));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("https://www.facebook.com/%s", mAdapter.facebookId)));
        }
        context.startActivity(intent);
    }

    /**
     * Passes the Instagram handle held by the current adapter, which may be null when the location
     * has none.
     */
    private void openInstagramIntent(){
        Intents.launchInstagram(getContext(), mAdapter.instagramId);
    }

    /**
     * Draws section decoration in and around the gaps that getItemOffsets reserves: an icon and
     * title above section rows, a colored background behind worship, message and giving rows, and
     * a vertical line beside other rows. All pixel sizes are computed once in the constructor.
     */
    public static class GuideDecoration extends RecyclerView.ItemDecoration {

        /**
         * The sizes here are in dp and are converted to pixels in the constructor.
         */
        public static final int DEFAULT_PADDING = 16; // DP
        public static final int TEXT_PADDING = 12; // DP

        public static final int ICON_SIZE = 24; // DP

        public static final int ICON_PADDING = 2; // DP

        public static final int TEXT_SIZE = 25; // DP

        /**
         * Multiples of mPadding added to the text size to size the title band. The full value sets
         * the offset and the upward reach of the lines, and the partial value sets where a
         * background starts above a row.
         */
        private static final float EXTRA_PADDING_FULL = 2.5F;
        private static final float EXTRA_PADDING_PARTIAL = 2F;

        public float mPadding;
        public float mTextPadding;
        public float mIconSize;
        public float mIconPadding;

        /**
         * Paints and mIconBounds are shared by every row drawn. mIconBounds is reset at the start
         * of each onDraw and moved with offsetTo before each icon, so each icon gets the same
         * size.
         */
        public Paint mLinePaint;
        public Rect mIconBounds;
        public int mTextColor;
        public TextPaint mTextPaint;

        public Drawable mLocationBackground;
        public Drawable mMessageBackground;
        public Drawable mWorshipBackground;
        public Drawable mGivingBackground;


        /**
         * Title for the welcome row, set through setLocation.
         */
        public String mLocationName;

        public String mGivingTitle;
        public String mSpecialTitle;
        public Drawable mMessageIcon;
        public Drawable mWorshipIcon;
        public Drawable mGivingIcon;
        public Drawable mSpecialIcon;

        /**
         * Loads drawables and strings with the context's theme, then converts the dp sizes with
         * the display metrics. For example, 16 dp at density 2.0 becomes 32 px for mPadding.
         */
        public GuideDecoration(Context context) {
            mIconBounds = new Rect();

            mLocationBackground = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_weeklyguide_location_pin, context.getTheme());
            mMessageBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_talknote_message, context.getTheme());
            mWorshipBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_talknote_worship, context.getTheme());
            mGivingBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_talknote_giving, context.getTheme());

            mGivingTitle = context.getString(R.string.give_online);
            mSpecialTitle = context.getString(R.string.news_and_next_steps);
            mMessageIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_message_icon, context.getTheme());
            mWorshipIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_worship_icon, context.getTheme());
            mGivingIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_giving_header_image, context.getTheme());
            mSpecialIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_news_and_next_steps, context.getTheme());

            mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PADDING, context.getResources().getDisplayMetrics());
            mTextPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_PADDING, context.getResources().getDisplayMetrics());
            mIconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_PADDING, context.getResources().getDisplayMetrics());

            mIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_SIZE, context.getResources().getDisplayMetrics());

            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(0x0);
            mLinePaint.setStrokeWidth(ViewUtil.getDipSize(context, 1));
            mLinePaint.setStyle(Paint.Style.STROKE);

            mTextColor = ViewUtil.getThemeAttrColor(context, android.R.attr.colorPrimaryDark);
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setTypeface(FontLayoutInflaterFactory.getBlackTypeface());
            mTextPaint.setTextSize((float) ViewUtil.getDipSize(context, TEXT_SIZE));
        }

        /**
         * Only worship, welcome, message and giving rows get a top gap for the title band and a
         * bottom gap of one padding; every other row gets none.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            switch (holder.getItemViewType()) {
                case TYPE_WORSHIP:
                case TYPE_WELCOME:
                case TYPE_MESSAGE:
                case TYPE_GIVING:
                    // For example, with a 50 px text size and 32 px padding, the top gap is 50 +
                    // 2.5 × 32 = 130 px and the bottom gap is 32 px.
                    int textHeight = (int) (mTextPaint.getTextSize() + EXTRA_PADDING_FULL * mPadding);
                    outRect.set(0, textHeight, 0, (int) mPadding);
                    break;
                default:
                    outRect.set(0, 0, 0, 0);
                    break;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only children currently attached are visited, so rows scrolled off screen are not
            // drawn.
            int count = parent.getChildCount();

            if (count == 0) {
                return;
            }

            // Left edge of the icon column. With no left padding, 32 px padding and a 48 px icon,
            // left is 32 and circleCenter is 56, the x position of the vertical lines.
            float left = parent.getPaddingLeft() + mPadding;

            mIconBounds.set((int)left, 0, (int)(left + mIconSize), (int)(mIconSize));

            float fontHeight = mTextPaint.getTextSize();
            float circleCenter = (left + mIconBounds.width() / 2F);
            // Both band sizes are truncated to whole pixels. With a 50 px font and 32 px padding,
            // the full size is 130 and the partial size is 114.
            float fullPaddingSize = (int) (fontHeight + EXTRA_PADDING_FULL * mPadding);
            float extraPaddingSize = (int) (fontHeight + EXTRA_PADDING_PARTIAL * mPadding);

            RecyclerView.Adapter adapter = parent.getAdapter();
            // The adapter's item count identifies the last guide entry, at itemCount - 2, just
            // before the invite section.
            int itemCount = adapter.getItemCount();

            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                // Header and invite-section rows get no decoration.
                if ((holder.getItemViewType() == TYPE_HEADER) || (holder.getItemViewType() == TYPE_INVITE_SECTION)) {
                    continue;
                }

                String title = null;
                Drawable icon = null;
                Drawable background = null;

                // Welcome, giving and news rows get a fixed title. Only worship, message and
                // giving rows get a background. Types with no case here leave icon, title and
                // background null and so get only a line.
                switch (holder.getItemViewType()) {
                    case TYPE_WELCOME: {
                        icon = mLocationBackground;
                        title = mLocationName;
                        break;
                    }
                    case TYPE_WORSHIP: {
                        icon = mWorshipIcon;
                        background = mWorshipBackground;

                        break;
                    }
                    case TYPE_MESSAGE: {
                        icon = mMessageIcon;
                        background = mMessageBackground;

                        break;
                    }
                    case TYPE_GIVING: {
                        icon = mGivingIcon;
                        background = mGivingBackground;
                        title = mGivingTitle;

                        break;
                    }
                    case TYPE_NEWS_AND_NEXT_STEPS: {
                        icon = mSpecialIcon;
                        title = mSpecialTitle;
                        break;
                    }
                }

                int top = child.getTop();

                if ((icon != null) && (holder.getItemViewType() == TYPE_LOCATION)) {
                    float centerY = top + child.getHeight() / 2;
                    c.drawLine(circleCenter, centerY, circleCenter, child.getBottom(), mLinePaint);
                    mIconBounds.offsetTo((int) left, (int) (centerY - mIconSize / 2));
                    icon.setBounds(mIconBounds);
                    icon.draw(c);
                } else {
                    Entry entry;
                    // Worship and message rows have no fixed title, so the bound entry's title is
                    // used. When that title is also null, the row falls through to the line
                    // branch.
                    if ((title == null) && (holder instanceof GuideViewHolder) && ((entry = ((GuideViewHolder) holder).entry) != null)) {
                        title = entry.title;
                    }

                    int bottom = child.getBottom();
                    float lineStart = top;
                    float lineEnd = bottom + child.getPaddingBottom();

                    // Adjust the line ends for the first entries and the last one.
                    int adapterPosition = holder.getAdapterPosition();
                    // Every row except position 2 extends its line up by fullPaddingSize into the
                    // gap above it.
                    if (adapterPosition != 2) {
                        lineStart -= fullPaddingSize;
                    }
                    if (adapterPosition == 1) {
                        lineStart += mPadding + mIconSize / 2;
                    }
                    // Every row except the last guide entry extends its line down by one padding.
                    // The last entry extends by half a padding only when it has a background. For
                    // example, with 3 entries there are 10 rows, so position 8 is the last entry.
                    if (adapterPosition != itemCount - 2) {
                        lineEnd += mPadding;
                    } else if (background != null) {
                        lineEnd += mPadding / 2;
                    }
                    // The background spans the child's full width, from above the title band (top
                    // minus top padding minus extraPaddingSize) to half a padding below the
                    // bottom. Titles are drawn white on a background and in the theme's
                    // colorPrimaryDark otherwise.
                    if ((icon != null) && (title != null)) {
                        if (background != null) {
                            int offset = (int) (top - child.getPaddingTop() - extraPaddingSize);
                            background.setBounds(child.getLeft(), offset, child.getRight(), (int) (bottom + mPadding / 2));
                            background.draw(c);
                            mTextPaint.setColor(0xFFFFFFFF);
                        } else {
                            mTextPaint.setColor(mTextColor);
                        }

                        int iconWidth = mIconBounds.width();
                        float offsetX = left;
                        // The icon is centered half a padding plus half an icon above the row.
                        // With top 200, 32 px padding and a 48 px icon, the center is 160, so the
                        // icon spans 136 to 184. With a 50 px font, the text baseline is 160 + 40
                        // - 25 = 175.
                        float iconCenterY = top - mPadding / 2 - iconWidth / 2F;

                        float textOffset = iconCenterY;
                        float textY = textOffset + mIconBounds.height() / 1.2F - (fontHeight / 2);

                        mIconBounds.offsetTo((int) offsetX, (int) (iconCenterY - mIconSize / 2));
                        icon.setBounds(mIconBounds);
                        icon.draw(c);

                        // Text starts after the icon plus the text padding, for example 32 + 48 +
                        // 24 = 104 px. It is cut with an ellipsis to fit the rest of the child's
                        // width, so a 720 px child leaves 616 px.
                        int textX = (int) offsetX + iconWidth + (int) mTextPadding;
                        String name = title;
                        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                        int textWidth = child.getWidth() - textX;
                        name = TextUtils.ellipsize(name, mTextPaint, textWidth, ellipsize).toString();

                        c.drawText(name, textX, textY, mTextPaint);
                    } else {
                        c.drawLine(circleCenter, lineStart, circleCenter, lineEnd, mLinePaint);
                    }
                }
            }
        }

        /**
         * A null location clears the welcome title, so that row then falls back to its entry's
         * title.
         */
        public void setLocation(SharedLocation location) {
            mLocationName = (location == null) ? null : location.getName();
        }
    }


    /**
     * Uses the system density, not the fragment's context. For example, 16 dp at density 2.0 gives
     * 32 px, and 3 dp at 1.5 gives 4.5, truncated to 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Finds whichever of its views the inflated layout contains, so any view field may be null,
     * and binding checks each one before use. fragment is set only while the row is attached, and
     * entry only for rows from position 6 on.
     */
    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        public GuideFragment fragment;
        public Entry entry;
        public long locationId;
        public String weeklyGuideId;

        public ImageView image;
        public GlideImageView pastorImage;

        public TextView title;
        public TextView body;
        public TextView speaker;

        public View actionContainer;
        public View actionDivider;
        public Button action;

        public CardView kindContent;

        public View dividerBottomImage;

        public View containerCard;
        public ImageView socialFacebook;
        public ImageView socialInstagram;
        public View containerSocials;

        public TextView cardTitle;
        public TextView cardSubText;
        public TextView role;

        /**
         * One click listener serves every clickable view, and handleClick dispatches on the id of
         * the view that was tapped.
         */
        public GuideViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(com.appboy.ui.R.id.image);
            pastorImage = (GlideImageView) view.findViewById(R.id.image_staff_image);
            title = (TextView) view.findViewById(com.appboy.R.id.title);
            role = (TextView) view.findViewById(R.id.txt_position);
            body = (TextView) view.findViewById(R.id.body);
            speaker = (TextView) view.findViewById(R.id.speaker);
            actionContainer = view.findViewById(R.id.action_container);
            actionDivider = view.findViewById(R.id.action_divider);
            action = (Button) view.findViewById(R.id.btn_action);
            kindContent = (CardView) view.findViewById(R.id.kind_content);
            dividerBottomImage = view.findViewById(R.id.divider_bottom_image);
            containerCard = view.findViewById(R.id.container_card);
            socialFacebook = view.findViewById(R.id.img_socials_facebook);
            socialInstagram = view.findViewById(R.id.img_socials_instagram);
            containerSocials = view.findViewById(R.id.container_socials);
            cardTitle = view.findViewById(R.id.text);
            cardSubText = view.findViewById(R.id.txt_invite_desc);

            // The method reference means every tap ends up in handleClick, dispatched by the id of
            // the source view.
            View.OnClickListener listener = this::handleClick;

            if (action != null) {
                action.setOnClickListener(listener);
            }

            int[] ids = {
                R.id.btn_give,
                R.id.btn_view_event,
                R.id.btn_invite,
                R.id.btn_change_location,
                R.id.container_card,
                R.id.img_socials_facebook,
                R.id.img_socials_instagram
            };

            for (int id : ids) {
                View button = view.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(listener);
                }
                // This branch runs for every holder, whether or not the layout has a give button.
                // So every holder's root view gets the listener, plus a giving card when one
                // exists. A root-view tap reaches handleClick with the root's own id and does
                // nothing unless that id matches a case. The app-card setup methods later replace
                // the root listener for those rows.
                if (id == R.id.btn_give) {
                    view.setOnClickListener(listener);
                    View givingCard = view.findViewById(R.id.giving_card);
                    if(givingCard != null) {
                        givingCard.setOnClickListener(listener);
                    }
                }
                if (id == R.id.btn_view_event) {
                    View eventCard = view.findViewById(R.id.event_card);
                    if(eventCard != null) {
                        eventCard.setOnClickListener(listener);
                    }
                }
            }
        }

        /**
         * fragment is null while the row is detached. Of the cases below, the action/card and
         * invite cases return or skip when it is null.
         */
        private void handleClick(View source) {
            String label;
            switch (source.getId()) {
                case R.id.btn_give:
                    fragment.onGiveNow();
                    // Uses the button's own text as the tracking label when the source is a
                    // Button, and the giving string when a non-button view such as the giving card
                    // was tapped.
                    label = source instanceof Button ? ((Button) source).getText().toString() :
                            fragment.getString(R.string.giving);
                    TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    break;
                case R.id.btn_action:
                case R.id.container_card:
                    if ((fragment == null) || (entry == null)) {
                        return;
                    }
                    // In the welcome row, the action button and card open the details screen for
                    // the fragment's current location instead of running the entry's action.
                    if(getItemViewType() == TYPE_WELCOME){
                        Intents.startActivity(fragment.getContext(),
                                Intents.toLocation(source.getContext(), fragment.mLocationId));
                        label = fragment.getString(R.string.campus_details);
                        TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                        return;
                    } else {
                        GuideFragment.onEntryClicked(source, fragment, entry);
                    }
                    break;
                // The picker opens on this holder's bound location id. The user's choice comes
                // back through updateLocation to the fragment.
                case R.id.btn_change_location:
                    GuideLocationDialogFragment.Companion.newFragment(
                            this::updateLocation,
                            locationId)
                            .show(fragment.getChildFragmentManager(), null);
                    label = fragment.getString(R.string.choose_campus);
                    TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    break;
                case R.id.btn_invite:
                    if(fragment != null) {
                        fragment.shareInvite();
                        label = fragment.getString(R.string.invite_someone);
                        TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    }
                    break;
                case R.id.btn_view_event:
                case R.id.event_card:
                    // The tap is tracked before the install check, so it is recorded even when the
                    // user is sent to the store page. The server callback is sent only on the
                    // installed path.
                    fragment.trackAction(entry);

                    /*
                        Without the YouVersion app installed, the user is sent to its store page.
                        Otherwise the event URL is opened, or the app's events screen when there
                        is no URL.
                    */
                    final String youVersionPackage = "com.sirma.mobile.bible.android";
                    // The check uses the package name held in youVersionPackage.
                    if(church.life.app.util.TrackingUtil.isAppInstalled(source.getContext(), youVersionPackage)){
                        if(entry.action == null || entry.action.url == null){
                            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                            deeplinkIntent.setData(Uri.parse("youversion://events"));
                            Intents.startActivity(source.getContext(), deeplinkIntent);
                        } else {
                            Intent eventIntent = new Intent(Intent.ACTION_VIEW);
                            eventIntent.setData(Uri.parse(entry.action.url));
                            Intents.startActivity(source.getContext(), eventIntent);
                        }
                        ApiLifeChurchService.getInstance().handleCallback(entry);
                    } else {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+youVersionPackage));
                        Intents.startActivity(source.getContext(), installIntent);
                    }
                    break;
                case R.id.giving_card:
                    fragment.onGiveNow();
                    label = fragment.getString(R.string.give_to_life_church);
                    TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    break;
                case R.id.img_socials_facebook:
                    fragment.openFacebookIntent(source.getContext());
                    label = fragment.getString(R.string.track_title_facebook);
                    TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    break;
                case R.id.img_socials_instagram:
                    fragment.openInstagramIntent();
                    label = fragment.getString(R.string.track_title_instagram);
                    TrackingUtilCommonKt.trackButtonTap(TrackingUtil.INSTANCE, label);
                    break;
                default:
                    break;
            }
        }

        /**
         * Forwards the picked location to the fragment, and is ignored when the row is detached.
         */
        private void updateLocation(SharedLocation location){
            if(fragment != null){
                fragment.updateWeeklyGuideLocation(location);
            }
        }
    }

    /**
     * As an inner class, it reads and writes the fragment's locationId, locationName and
     * campusCode directly. Its rows are, in order: location, header banner, online-service card,
     * check-in card, invite card, news-and-next-steps, the guide entries, and a closing invite
     * section. Stable ids are enabled.
     */
    public class Adapter extends RecyclerView.Adapter<GuideViewHolder> {
        /**
         * Its own guide reference, separate from the fragment's field; it changes only through
         * setGuide.
         */
        private GuideFragment mFragment;
        private Guide mGuide;
        /**
         * Caches the styled worship set-list text by adapter position so that it is built once per
         * guide.
         */
        private SparseArrayCompat<CharSequence> mWorshipSets;
        private int marginTopBottom;
        private int marginLeftRight;
        private int checkinMarginTopBottom;

        /**
         * Gives each Entry a sequential stable id the first time one is requested. setGuide clears
         * the map but not the counter, so this adapter never reuses an id from an earlier guide.
         */
        private ArrayMap<Entry, Long> mEntryIds = new ArrayMap<>();
        private long mNextEntryId;

        public Adapter(GuideFragment fragment) {
            super();

            setHasStableIds(true);
            mFragment = fragment;
            mWorshipSets = new SparseArrayCompat<>();

            // The dimensions are read from the fragment's context, so the adapter must be built
            // while the fragment is attached.
            marginTopBottom = mFragment.getContext().getResources().getDimensionPixelSize(R.dimen.weekly_feed_margin_top_bottom);
            marginLeftRight = mFragment.getContext().getResources().getDimensionPixelSize(R.dimen.weekly_feed_margin_left_right);
            checkinMarginTopBottom = mFragment.getContext().getResources().getDimensionPixelSize(R.dimen.weekly_feed_checkin_margin_bottom);
        }

        @Override
        public int getItemCount() {
            // With no guide or no entries there is only the location row. Otherwise there are 6
            // fixed rows, the entries, and 1 invite section, so 3 entries give 10 rows.
            return (mGuide == null) || (mGuide.entries == null) ? 1 : TYPE_OFFSET + mGuide.entries.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows get ids near the Long extremes so that they stay clear of the entry
            // counter, which starts at 0. The single row shown with no guide gets MAX_VALUE, the
            // same id that position 1 gets once a guide loads.
            if ((mGuide == null) || (mGuide.entries == null)) {
                return Long.MAX_VALUE;
            }
            if (position == 0) {
                return Long.MIN_VALUE;
            }
            if (position == 1) {
                return Long.MAX_VALUE;
            }
            if (position == 2) {
                return Long.MAX_VALUE - 4;
            }
            if (position == 3) {
                return Long.MAX_VALUE - 3;
            }
            if (position == 4) {
                return Long.MAX_VALUE - 2;

            }
            if (position == 5) {
                return Long.MAX_VALUE - 1;
            }
            // The position after the last entry, the invite section, gets MIN_VALUE + 1.
            if (position - TYPE_OFFSET >= mGuide.entries.size()) {
                return Long.MIN_VALUE + 1;
            }

            Entry entry = mGuide.entries.get(position - TYPE_OFFSET);
            Long longValue = mEntryIds.get(entry);
            if (longValue == null) {
                longValue = Long.valueOf(mNextEntryId++);
                mEntryIds.put(entry, longValue);
            }

            return longValue.longValue();
        }

        @Override
        public int getItemViewType(int position) {
            // With no guide, the single existing row is the location row.
            if ((mGuide == null) || (mGuide.entries == null)) {
                return TYPE_LOCATION;
            }
            if (position == 0) {
                return TYPE_LOCATION;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            if (position == 2) {
                return TYPE_CHURCH_ONLINE;
            }
            if (position == 3) {
                return TYPE_CHECKIN;
            }
            if (position == 4) {
                return TYPE_INVITE;
            }
            if (position == 5) {
                return TYPE_NEWS_AND_NEXT_STEPS;
            }
            // From here on, position is an entry index, and index entries.size() is the invite
            // section.
            position -= TYPE_OFFSET;

            // The last entry is always an invite section
            if (position == mGuide.entries.size()) {
                return TYPE_INVITE_SECTION;
            }
            Entry entry = mGuide.entries.get(position);
            // Maps the entry's type string to a view type. Any unrecognized string is shown as a
            // text row.
            switch (entry.type) {
                case "image":
                    return TYPE_IMAGE;
                case "message":
                    return TYPE_MESSAGE;
                case "worship":
                    return TYPE_WORSHIP;
                case "welcome":
                    return TYPE_WELCOME;
                case "giving":
                    return TYPE_GIVING;
                default:
                    return TYPE_TEXT;
            }
        }

        /**
         * Any type without a case keeps the text layout. The online-service, check-in and invite
         * cards share one layout and differ only in how they are set up.
         */
        @Override
        public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = R.layout.view_weeklyguide_entry_text;
            switch (viewType) {
                case TYPE_INVITE_SECTION:
                    layout = R.layout.view_weeklyguide_entry_invite;
                    break;
                case TYPE_HEADER:
                    layout = R.layout.view_weeklyguide_entry_header;
                    break;
                case TYPE_LOCATION:
                    layout = R.layout.view_weeklyguide_entry_location;
                    break;
                case TYPE_TEXT:
                    layout = R.layout.view_weeklyguide_entry_text;
                    break;
                case TYPE_MESSAGE:
                    layout = R.layout.view_weeklyguide_entry_message;
                    break;
                case TYPE_GIVING:
                    layout = R.layout.view_weeklyguide_entry_giving;
                    break;
                case TYPE_IMAGE:
                    layout = R.layout.view_weeklyguide_entry_image;
                    break;
                case TYPE_WORSHIP:
                    layout = R.layout.view_weeklyguide_entry_worship;
                    break;
                case TYPE_WELCOME:
                    layout = R.layout.view_weeklyguide_entry_welcome;
                    break;
                case TYPE_NEWS_AND_NEXT_STEPS:
                    layout = R.layout.view_weeklyguide_entry_special;
                    break;
                case TYPE_CHECKIN:
                case TYPE_CHURCH_ONLINE:
                case TYPE_INVITE:
                    layout = R.layout.view_feed_entry_app;
                    break;
            }

            return new GuideViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(layout, parent, false));
        }

        /**
         * Fills the shared feed-card layout and replaces the root click listener. The title
         * wording depends on whether online church mode is active.
         */
        private void setupCheckinCardHolder(GuideViewHolder holder) {
            if (ChurchOnlineUtils.isChurchOnline()) {
                holder.cardTitle.setText(holder.itemView.getContext().getString(R.string.checkin_to_life_church_online));
            } else {
                holder.cardTitle.setText(holder.itemView.getContext().getString(R.string.checkin_to_church));
            }

            holder.cardSubText.setText(holder.itemView.getContext().getString(R.string.milestones_checkin_subtext));
            holder.image.setImageResource(R.drawable.ic_checkin_bar_code);
            holder.itemView.setOnClickListener(view -> {
                Context context = holder.itemView.getContext();

                church.life.app.util.TrackingUtil.trackActionCardTap("checkIn");

                Intents.startActivity(context, Intents.toMilestones(context, "Weekly Guide"));
            });
        }

        /**
         * The tap opens a video stream when the UI mode is "stream" and a web page otherwise.
         */
        private void setupChurchOnlineCardHolder(GuideViewHolder holder) {
            holder.cardTitle.setText(holder.itemView.getContext().getString(R.string.church_online_card_text));
            holder.cardSubText.setText(holder.itemView.getContext().getString(R.string.church_online_card_subtext));
            holder.image.setImageResource(R.drawable.ic_church_online);

            holder.itemView.setOnClickListener(view -> {
                Context context = holder.itemView.getContext();
                String liveMode = ChurchOnlineUtils.getUiMode();

                church.life.app.util.TrackingUtil.trackActionCardTap("churchOnline");

                if("stream".contentEquals(liveMode)){
                    Intents.startActivity(context,
                            Intents.toVideoStream(context, ChurchOnlineUtils.getStreamUrl(), "Weekly Guide"));
                } else {
                    Intents.startActivity(context, Intents.toWebUrl(ChurchOnlineUtils.getWebUrl()));
                }
            });
        }

        /**
         * The tap relies on holder.fragment, which onViewAttachedToWindow sets while the row is on
         * screen.
         */
        private void setupInviteCardHolder(GuideViewHolder holder) {
            holder.cardTitle.setText(holder.itemView.getContext().getString(R.string.milestones_additional_invite_card_title));
            holder.cardSubText.setText(holder.itemView.getContext().getString(R.string.milestones_additional_invite_card_text));
            holder.image.setImageResource(R.drawable.ic_milestones_invite);

            holder.itemView.setOnClickListener(view -> {
                church.life.app.util.TrackingUtil.trackActionCardTap("invite");
                holder.fragment.shareInvite();
            });
        }

        /**
         * Taken from the location in setLocation and copied into the replacement adapter on reset.
         * The welcome row uses them to show or hide its social icons, and the fragment's openers
         * read them.
         */
        private String facebookId = null;
        private String instagramId = null;

        @Override
        public void onBindViewHolder(GuideViewHolder holder, int position) {
            // Holders are never recycled, so views hidden or zero-sized during binding stay with
            // their own row and are not reused for another one.
            holder.setIsRecyclable(false);

            // The invite section uses a static layout and needs no binding.
            if (holder.getItemViewType() == TYPE_INVITE_SECTION) {
                return;
            }

            // Only rows from position 6 on are tied to a guide entry; fixed rows keep a null
            // entry.
            if (position > TYPE_OFFSET - 1) {
                holder.entry = mGuide.entries.get(position - TYPE_OFFSET);
            }

            // Every value starts as null, so views a row type does not fill are cleared by the
            // setText and image calls after the switch.
            String image = null;
            String title = null;
            CharSequence body = null;
            String speaker = null;
            String description = null;
            CharSequence spannable = null;
            String role = null;
            String pastorImage = null;

            switch (holder.getItemViewType()) {
                case TYPE_HEADER: {
                    // The header shows the guide's banner image at the rendition chosen for this
                    // context.
                    image = RenditionsUtil.getWeeklyGuideRenditionUrl(holder.itemView.getContext(), mGuide.banner.image.renditions);
                    break;
                }
                case TYPE_LOCATION: {
                    // The location row shows the fragment's current location name as its title.
                    title = locationName;
                    break;
                }
                case TYPE_NEWS_AND_NEXT_STEPS: {
                    break;
                }
                case TYPE_TEXT:
                case TYPE_GIVING: {
                    // The labeled block lets a missing image skip the rendition lookup while
                    // keeping the title and body.
                    titleAndImage: {
                        title = holder.entry.title;
                        body = holder.entry.body;
                        if (holder.entry.image == null) {
                            break titleAndImage;
                        }
                        image = RenditionsUtil.getWeeklyGuideRenditionUrl(holder.itemView.getContext(), holder.entry.image.renditions);
                    }
                    break;
                }
                case TYPE_WELCOME: {
                    Staff staff = holder.entry.staff;
                    if (staff != null) {
                        title = staff.name;
                        role = staff.role;
                        pastorImage = (staff.image != null) ?
                                RenditionsUtil.getWeeklyGuideRenditionUrl(holder.itemView.getContext(), holder.entry.staff.image.renditions) : null;
                    }

                    // The banner is optional; with no banner or no banner image, the image view is
                    // cleared.
                    image = (holder.entry.banner != null && holder.entry.banner.image != null) ?
                            RenditionsUtil.getWeeklyGuideRenditionUrl(holder.itemView.getContext(), holder.entry.banner.image.renditions) : null;

                    // The social row shows only when at least one handle exists, and each icon
                    // shows only when its own handle is set.
                    if(facebookId != null  || instagramId != null) {
                        holder.containerSocials.setVisibility(View.VISIBLE);
                        holder.socialFacebook.setVisibility(facebookId != null ? View.VISIBLE : View.GONE);
                        holder.socialInstagram.setVisibility(instagramId != null ? View.VISIBLE : View.GONE);
                    } else {
                        holder.containerSocials.setVisibility(View.GONE);
                    }

                    if(holder.action != null) {
                        // The location name is formatted into the welcome action text, and a null
                        // name is formatted in as the text "null".
                        holder.action.setText(String.format(holder.action.getContext().getString(R.string.message_view_location), locationName));
                    }


                    break;
                }
                case TYPE_MESSAGE: {
                    Message message = holder.entry.message;

                    if (message != null) {
                        title = message.title;
                        body = message.headline;

                        speaker = message.speaker;
                        Context context = holder.itemView.getContext();

                        image = holder.entry.message.image != null ?
                                RenditionsUtil.getWeeklyGuideRenditionUrl(context, holder.entry.message.image.renditions) : null;

                        // Builds the card's accessibility description from the current-message
                        // string, title, speaker and headline joined by ". ". StringUtils.join
                        // writes a null part as empty, so a missing speaker leaves ". . " between
                        // title and headline.
                        List<CharSequence> sections = Arrays.asList(context.getString(R.string.current_message), title, speaker, body);

                        description = StringUtils.join(sections, ". ");
                    }

                    break;
                }
                case TYPE_WORSHIP: {
                    if (mWorshipSets == null) {
                        mWorshipSets = new SparseArrayCompat<>();
                    }

                    // Reuses cached set-list text for this position. A missing or empty cached
                    // value is rebuilt from the entry's set list when it has one.
                    spannable = mWorshipSets.get(position);

                    if (TextUtils.isEmpty(spannable)) {
                        List<SetList> setList = holder.entry.set_list;
                        if (setList != null) {
                            spannable = SetListUtil.toSpannable(setList);
                            mWorshipSets.put(position, spannable);
                        }
                    }

                    body = spannable;

                    break;
                }
                case TYPE_IMAGE: {
                    // The neighbours' types choose the card shape. For images at positions 7, 8
                    // and 9, position 8 gets the center style, 7 the top and 9 the bottom, while
                    // an image with no image neighbours gets the single style with both margins.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.kindContent.getLayoutParams();

                    // This is a set of images
                    if (getItemViewType(position - 1) == TYPE_IMAGE && getItemViewType(position + 1) == TYPE_IMAGE) {
                        holder.kindContent.setBackgroundResource(R.drawable.bg_card_image_center);
                        holder.dividerBottomImage.setVisibility(View.VISIBLE);
                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = 0;
                    } else if (getItemViewType(position - 1) != TYPE_IMAGE && getItemViewType(position + 1) != TYPE_IMAGE) {
                        // Only one image in this row
                        holder.kindContent.setBackgroundResource(R.drawable.bg_card_image_one);
                        layoutParams.topMargin = marginTopBottom;
                        layoutParams.bottomMargin = marginTopBottom;
                    } else if (getItemViewType(position - 1) != TYPE_IMAGE) {
                        holder.kindContent.setBackgroundResource(R.drawable.bg_card_image_top);
                        holder.dividerBottomImage.setVisibility(View.VISIBLE);

                        layoutParams.topMargin = marginTopBottom;
                        layoutParams.bottomMargin = 0;
                    } else if (getItemViewType(position + 1) != TYPE_IMAGE) {
                        holder.kindContent.setBackgroundResource(R.drawable.bg_card_image_bottom);

                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = marginTopBottom;
                    }

                    // Asks for a new layout so that the changed margins take effect.
                    holder.kindContent.requestLayout();

                    // An image may have a title, description, and/or action button
                    title = holder.entry.title;
                    // An image row may also carry a title and body; without an image, the switch
                    // leaves early and the image view is cleared.
                    body = holder.entry.body;
                    if (holder.entry.image == null) {
                        break;
                    }
                    image = RenditionsUtil.getWeeklyGuideRenditionUrl(holder.itemView.getContext(), holder.entry.image.renditions);

                    break;
                }
                case TYPE_CHECKIN: {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.kindContent.getLayoutParams();

                    // A hidden card gets zero height and GONE so that it takes no space, and
                    // because holders are not recycled it stays that way.
                    if (CheckinUtils.getWillShowCheckin()) {

                        layoutParams.topMargin = marginTopBottom;
                        layoutParams.leftMargin = marginLeftRight;
                        layoutParams.rightMargin = marginLeftRight;

                        setupCheckinCardHolder(holder);
                    } else {
                        layoutParams.bottomMargin = 0;
                        layoutParams.height = 0;
                        holder.itemView.setVisibility(View.GONE);
                    }

                    break;
                }
                case TYPE_CHURCH_ONLINE: {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.kindContent.getLayoutParams();

                    if(ChurchOnlineUtils.getWillShowChurchOnline()){
                        layoutParams.topMargin = marginTopBottom;
                        // When the check-in card below is hidden, this card takes the check-in
                        // bottom margin instead.
                        if (!CheckinUtils.getWillShowCheckin()) {
                            layoutParams.bottomMargin = checkinMarginTopBottom;
                        }
                        layoutParams.leftMargin = marginLeftRight;
                        layoutParams.rightMargin = marginLeftRight;

                        setupChurchOnlineCardHolder(holder);
                    } else {
                        layoutParams.bottomMargin = 0;
                        layoutParams.height = 0;
                        holder.itemView.setVisibility(View.GONE);
                    }
                    break;
                }
                case TYPE_INVITE: {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.kindContent.getLayoutParams();

                    // Whether the invite card shows is decided by the remote config flag read on
                    // each bind.
                    if(RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_invite)) {
                        layoutParams.topMargin = marginTopBottom;
                        layoutParams.leftMargin = marginLeftRight;
                        layoutParams.rightMargin = marginLeftRight;

                        setupInviteCardHolder(holder);
                    } else {
                        layoutParams.bottomMargin = 0;
                        layoutParams.height = 0;
                        holder.itemView.setVisibility(View.GONE);
                    }

                    break;
                }

            }

            // Copies the fragment's current location id into the holder; the location picker later
            // opens on it.
            holder.locationId = locationId;
            holder.weeklyGuideId = mGuide != null ? mGuide.id : null;
            if (holder.kindContent != null) {
                holder.kindContent.setContentDescription(description);
            }
            if (holder.title != null) {
                holder.title.setText(title);
            }
            if (holder.role != null) {
                holder.role.setText(role);
            }
            if (holder.body != null) {
                holder.body.setText(body);
            }
            if (holder.speaker != null) {
                holder.speaker.setText(speaker);
            }
            if (holder.image != null) {
                ImageUtil.setImageUrl(holder.image, image);
            }
            if (holder.pastorImage != null) {
                holder.pastorImage.setImageURI(pastorImage);
            }
            // Only layouts with an action button reach this block. The button's container and
            // divider are shown with the label when the entry has an action, and hidden otherwise.
            if (holder.action != null) {
                if (holder.entry.action == null) {
                    if (holder.actionContainer != null) {
                        holder.actionContainer.setVisibility(View.GONE);
                    }
                    if (holder.actionDivider != null) {
                        holder.actionDivider.setVisibility(View.GONE);
                    }
                } else {
                    if (holder.actionContainer != null) {
                        holder.actionContainer.setVisibility(View.VISIBLE);
                    }
                    if (holder.actionDivider != null) {
                        holder.actionDivider.setVisibility(View.VISIBLE);
                    }
                    holder.action.setText(holder.entry.action.label);
                }
            }
        }

        /**
         * A holder's fragment reference exists only while the row is attached, and handleClick
         * depends on it.
         */
        @Override
        public void onViewAttachedToWindow(GuideViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.fragment = mFragment;
        }

        @Override
        public void onViewDetachedFromWindow(GuideViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.fragment = null;
        }


        /**
         * Drops the fragment reference; the fragment calls this when its view is destroyed.
         */
        public void onDestroy() {
            mFragment = null;
        }

        /**
         * Clears the entry ids and the worship cache from the previous guide before redrawing all
         * rows.
         */
        public void setGuide(Guide guide) {
            mGuide = guide;
            mEntryIds.clear();
            mWorshipSets.clear();
            notifyDataSetChanged();
        }

        public void setLocation(SharedLocation location) {
            // A reset happens when the stored id is not -1 and differs from the new one. The
            // stored id starts at 0, so the first location with a nonzero id also causes a reset.
            // The check runs before the fields below are overwritten.
            boolean needsReset = ((locationId != -1) && (locationId != location.getId()));
            locationId = (location != null) ? location.getId() : -1;
            locationName = (location == null) ? null : location.getName();
            campusCode = (location == null) ? null : location.getSlug();
            facebookId = (location == null) ? null : location.getFacebookId();
            instagramId = (location == null) ? null : location.getInstagramId();
            if (needsReset) {
                // resetAdapter swaps in a new adapter. The shared fragment fields already hold the
                // new location, but the social handles live on this old adapter, so they are
                // copied across.
                mFragment.resetAdapter();
                mFragment.mAdapter.facebookId = facebookId;
                mFragment.mAdapter.instagramId = instagramId;
            }
        }
    }
}
