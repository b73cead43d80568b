/*
 * Shows a news feed in a RecyclerView whose FeedAdapter mixes locally built "app" cards, five ad
 * placeholder cards and feed rows queried from persistence. onViewCreated subscribes to user
 * properties and then requests five native ads; each result is stored in mNativeAds by slot and
 * forwarded to the adapter. onResume rebuilds the adapter from a snapshot of six remote config
 * flags, then rebuilds it once more after a config update only if one of those flags changed.
 * MediaTypeDecoration draws a vertical timeline with a source icon, handle and date above social
 * and ad rows, plus separators between neighbouring app cards. Both share methods store the shared
 * item in mShareItem, which onShared reads to choose tracking attributes.
 */
package church.life.app.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.Settings;
import church.life.api.ApiFeedService;
import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.model.MoPubContext;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.ui.widgets.LinkMovementMethod;
import church.life.app.util.AccountUtil;
import church.life.app.util.CheckinUtils;
import church.life.app.util.ChurchOnlineUtils;
import church.life.app.util.DateUtil;
import church.life.app.util.InviteUtil;
import church.life.app.util.LocationUtil;
import church.life.app.util.MilestonesUtil;
import church.life.app.util.MoPubUtil;
import church.life.app.util.NewsFeedUtils;
import church.life.app.util.RemoteConfigUtil;
import church.life.app.util.RemoteConfigUtil2;
import church.life.app.util.UserPropertyUtil;
import church.life.data.model.FeedItem;
import church.life.data.model.Location;
import church.life.data.persistence.Persistence;
import church.life.lccommon.model.config.ConfigKey;
import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.network.profile.model.ProfileUser;
import church.life.util.ScrollTracking;
import church.life.util.TrackingEvent;
import church.life.app.util.Share;
import church.life.app.util.TrackingUtil;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import church.life.app.util.ViewUtil;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

@SuppressWarnings("ConstantConditions")
public class FeedFragment extends BaseFragment
{
	private static final String TAG = "FeedFragment";

	/**
	 * Values stored in FeedItem.id of the locally built cards whose feed_type is "app";
	 * createHeaderCards and the make*Card builders each set one of them.
	 */
	public static final String APP_CARD_TYPE_WEEKLY_GUIDE = "weeklyGuide";
	public static final String APP_CARD_TYPE_BADGES = "badges";
	public static final String APP_CARD_TYPE_INVITE = "invite";
	public static final String APP_CARD_TYPE_CHECKIN = "checkIn";
	public static final String APP_CARD_TYPE_CHURCH_ONLINE = "churchOnline";
	public static final String APP_CARD_TYPE_ANNOUNCEMENT = "announcement";
	public static final String APP_CARD_TYPE_CANDLE = "candle";
	public static final String APP_CARD_TYPE_STAGING = "staging";

	private RecyclerView mRecyclerView;

	/**
	 * Set by onShare and onShareLocation, read by onShared, and cleared in onDestroyView.
	 */
	private FeedItem mShareItem;
	private FeedAdapter mAdapter;
	/**
	 * Campus location found by onShareLocation and read by onShared for app cards; it is null when
	 * the user has no matching campus.
	 */
	private Location shareLocation = null;
	private Disposable mDisposable;
	/**
	 * One entry per ad slot: slot n (1 to 5) lives at index n - 1. Entries outlive the view and
	 * are destroyed in onDestroy.
	 */
	public NativeAd[] mNativeAds = new NativeAd[ 5 ];
	/**
	 * Opens any link tapped in feed text; setupAdapter passes it to the adapter through a
	 * LinkMovementMethod.
	 */
	private final LinkMovementMethod.OnClickListener mClickListener = (view, url) -> {
		Intents.launchUrl(view.getContext(), Uri.parse(url));
	};

	/**
	 * Draws the feed timeline: a grey vertical line under the icon column, and, above each social
	 * or ad row, an icon, a handle and, for some types, a date chip. getItemOffsets reserves the
	 * room that onDraw paints into.
	 */
	public static class MediaTypeDecoration extends RecyclerView.ItemDecoration
	{
		/**
		 * Sizes in dp; the constructor converts them to pixels with ViewUtil.getDipSize.
		 */
		public static final int DEFAULT_PADDING = 16;
		public static final int TEXT_PADDING = 8;
		public static final int ICON_SIZE = 24;
		public static final int TEXT_SIZE = 12;
		public Paint mLinePaint;
		public Rect mIconBounds = new Rect();
		public int mPadding;
		public int mTextPadding;
		public int mIconSize;
		public Drawable mTimeBackground;
		public String mTwitterHandle;
		public Drawable mTwitterIcon;
		public TextPaint mTextPaint;
		public Drawable mInstagramIcon;
		public String mInstagramHandle;
		public Drawable mLifeChurchIcon;
		public String mLifeChurchHandle;
		public Drawable mBibleIcon;
		public String mBibleHandle;
		public String mLifeChurchMopubHandle;

		/**
		 * Loads every drawable, handle string and paint once so onDraw does not allocate per
		 * frame. onDraw checks the icons and mTimeBackground for null before drawing them.
		 */
		public MediaTypeDecoration(@NonNull Context context)
		{
			mTimeBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_time, context.getTheme());
			mLifeChurchHandle = context.getString(R.string.lifechurch_handle);
			mLifeChurchMopubHandle = context.getString(R.string.lifechurch_mopub_handle);
			mLifeChurchIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_lifechurch_icon, context.getTheme());
			mTwitterHandle = context.getString(R.string.twitter_handle);
			mTwitterIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_twitter_icon, context.getTheme());
			mInstagramHandle = context.getString(R.string.instagram_handle);
			mInstagramIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_instagram_icon, context.getTheme());
			mBibleHandle = context.getString(R.string.bible_handle);
			mBibleIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_bible_icon, context.getTheme());
			mPadding = ViewUtil.getDipSize(context, DEFAULT_PADDING);
			mTextPadding = ViewUtil.getDipSize(context, TEXT_PADDING);
			mIconSize = ViewUtil.getDipSize(context, ICON_SIZE);
			mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mLinePaint.setColor(Color.LTGRAY);
			mLinePaint.setStrokeWidth(ViewUtil.getDipSize(context, 1));
			mLinePaint.setStyle(Paint.Style.STROKE);
			mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			mTextPaint.setColor(ViewUtil.getThemeAttrColor(context, android.R.attr.textColorSecondary));
			mTextPaint.setTypeface(FontLayoutInflaterFactory.getRegularTypeface());
			mTextPaint.setTextSize(ViewUtil.getDipSize(context, TEXT_SIZE));
		}

		/**
		 * Reserves the header band above rows. Twitter, lifechurch, instagram, bible and mopub
		 * rows get 2 * padding + text size; for example, at a density of 2 this is 32 * 2 + 24 =
		 * 88 px. Other feed types get 1 px, holders with no item get nothing, and rows that are
		 * not FeedViewHolders get the full band, because onDraw draws the ad handle over them.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
			if (viewHolder instanceof FeedViewHolder)
			{
				final FeedItem item = ((FeedViewHolder) viewHolder).item;
				if (item != null)
				{
					// A switch on a String throws NullPointerException when feed_type is null, so
					// every bound item needs a type.
					switch (item.feed_type)
					{
						case "twitter":
						case "lifechurch":
						case "instagram":
						case "bible":
						case "mopub":
							outRect.set(0, (int) (mPadding * 2 + mTextPaint.getTextSize()), 0, 0);
							break;
						default:
							outRect.set(0, 1, 0, 0);
					}
				}
				else
				{
					outRect.set(0, 0, 0, 0);
				}
			}
			else
			{
				outRect.set(0, (int) (mPadding * 2 + mTextPaint.getTextSize()), 0, 0);
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
		{
			// Runs beneath the children, so the line and chips sit behind row content.
			int childCount = parent.getChildCount();
			if (childCount == 0)
			{
				return;
			}

			// Left edge of the icon column, inset by mPadding from the list's own padding.
			int left = parent.getPaddingLeft() + mPadding;

			// Fixes the icon width and height to mIconSize; later code uses mIconBounds.width() as
			// the icon size and only moves the rect.
			mIconBounds.set(left, 0, left + mIconSize, mIconSize);

			int top = parent.getTop();

			View firstChild = parent.getChildAt(0);
			// When adapter position 0 is on screen, the line starts lower, at half the first
			// child's top plus half the padding, so it begins near the first icon instead of at
			// the list edge.
			if (parent.getChildAdapterPosition(firstChild) == 0)
			{
				top += firstChild.getTop() / 2 + mPadding / 2;
			}

			// The vertical line runs through the icon centre x (left + iconSize / 2) down to the
			// parent's bottom.
			canvas.drawLine(mIconBounds.width() / 2 + left, top, mIconBounds.width() / 2 + left, parent.getBottom(), mLinePaint);

			Date date;
			for (int i = 0; i < childCount; i++)
			{
				View child = parent.getChildAt(i);
				RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);

				// Reset for each child so a date, icon or handle from the previous row is not
				// drawn again.
				date = null;
				Drawable icon = null;
				String text = null;
				if (viewHolder instanceof FeedViewHolder)
				{
					FeedViewHolder feedViewHolder = (FeedViewHolder) viewHolder;
					if (feedViewHolder.item != null)
					{
						// Only lifechurch, mopub and bible rows also show a date. Twitter and
						// instagram rows show only the icon and handle, and any other type, such
						// as "app", leaves icon and text null, so nothing is drawn.
						switch (feedViewHolder.item.feed_type)
						{
							case "twitter":
								icon = mTwitterIcon;
								text = mTwitterHandle;
								break;
							case "mopub":
							case "lifechurch":
								icon = mLifeChurchIcon;
								text = mLifeChurchHandle;
								date = feedViewHolder.item.created_at;

								break;
							case "instagram":
								icon = mInstagramIcon;
								text = mInstagramHandle;
								break;
							case "bible":
								icon = mBibleIcon;
								text = mBibleHandle;
								date = feedViewHolder.item.created_at;
								break;
						}
					}
				}
				else
				{
					// Rows from other holder types use the lifechurch icon with the separate ad
					// handle.
					icon = mLifeChurchIcon;
					text = mLifeChurchMopubHandle;
				}

				// Centres the icon in the band above the child. For example, with child top 200,
				// padding 32 and icon 48, top = 200 - 16 - 24 = 160, and offsetTo puts the icon at
				// 136..184.
				top = child.getTop() - mPadding / 2 - mIconBounds.width() / 2;

				mIconBounds.offsetTo(left, top - mIconSize / 2);

				float textWidth;

				// text baseline, a bit below the top of the icon bounds
				top = mIconBounds.top + (int) (mTextPaint.getTextSize() * 1.4f);
				// Right-aligned x of the date text: child right, minus child padding, minus text
				// width, minus half the padding.
				float position;
				if (date != null)
				{
					// Formats as an abbreviated date that includes the year, using the item's
					// creation time.
					CharSequence time = DateUtils.formatDateTime(viewHolder.itemView.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
					textWidth = mTextPaint.measureText(time, 0, time.length());
					position = child.getRight() - child.getPaddingRight() - textWidth - mPadding / 2f;

					if (mTimeBackground != null)
					{
						// The chip spans half the padding on each side of the text and covers the
						// same vertical range as the icon.
						mTimeBackground.setBounds((int) position - mPadding / 2, mIconBounds.top, (int) (position + textWidth + mPadding / 2), mIconBounds.bottom);
						mTimeBackground.draw(canvas);
					}
					// draw with text baseline then
					canvas.drawText(time, 0, time.length(), position, top, mTextPaint);
				}

				if (icon != null && text != null)
				{
					// The handle starts right of the icon after mTextPadding and shares the date's
					// baseline.
					canvas.drawText(text, mIconBounds.width() + left + mTextPadding, top, mTextPaint);

					// draw icon
					icon.setBounds(mIconBounds);
					icon.draw(canvas);
				}
			}

			mLinePaint.setColor(Color.LTGRAY); // reset line drawing color again
		}

		/**
		 * Runs above the children. For each app card whose next visible child is also an app card,
		 * it draws white, grey and white lines at bottom - 1, bottom and bottom + 1 across the
		 * card's width.
		 */
		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
		{
			// draw white and grey separator lines between consecutive app cards
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.LTGRAY);
			paint.setStrokeWidth(ViewUtil.getDipSize(parent.getContext(), 1));
			paint.setStyle(Paint.Style.STROKE);


			int childCount = parent.getChildCount();
			// Rows that are not app cards, or have no item, never draw a separator.
			if (childCount == 0) return;

			for (int i = 0; i < childCount; i++)
			{
				View child = parent.getChildAt(i);
				RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);

				if (viewHolder instanceof FeedViewHolder)
				{
					FeedItem holderItem = ((FeedViewHolder) viewHolder).item;

					if (holderItem == null || ! "app".equals(holderItem.feed_type))
					{
						continue;
					}

					// ViewGroup.getChildAt returns null past the last child, so the last visible
					// row is skipped.
					View nextChild = parent.getChildAt(i + 1);
					if (nextChild == null)
					{
						continue;
					}

					RecyclerView.ViewHolder nextViewHolder = parent.getChildViewHolder(nextChild);
					if (nextViewHolder instanceof FeedViewHolder)
					{
						FeedItem nextItem = ((FeedViewHolder) nextViewHolder).item;
						if (nextItem != null && "app".equals(nextItem.feed_type))
						{
							int left = child.getLeft();
							int right = left + child.getWidth();
							int bottom = child.getBottom();

							paint.setColor(Color.WHITE);
							c.drawLine(left, bottom - 1, right, bottom - 1, paint);

							paint.setColor(Color.LTGRAY); // GREY
							c.drawLine(left, bottom, right, bottom, paint);

							paint.setColor(Color.WHITE);
							c.drawLine(left, bottom + 1, right, bottom + 1, paint);

						}
					}
				}
			}
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_home_feed, container, false);
	}

	/**
	 * Forwards a failed ad request for slot pos (1 to 5) and returns Unit.INSTANCE so the method
	 * can serve as the failure callback in requestMoPubAds.
	 */
	private Unit handleAdFailed(final int pos, final NativeErrorCode errorCode)
	{
		onNativeMoPubFail(errorCode, pos);
		return Unit.INSTANCE;
	}

	/**
	 * Forwards a loaded ad for slot pos (1 to 5) and returns Unit.INSTANCE so the method can
	 * serve as the load callback in requestMoPubAds.
	 */
	private Unit handleAdLoaded(final int pos, final NativeAd nativeAd)
	{
		onNativeMoPubLoad(nativeAd, pos);
		return Unit.INSTANCE;
	}

	/**
	 * Null before setupAdapter has run with a view, and again after onDestroyView.
	 */
	@Override
	public View getScrollView()
	{
		return mRecyclerView;
	}

	/**
	 * Builds a new adapter each time it is called, from fresh header cards and ad cards. It does
	 * nothing when the view does not exist. showCurrentMessage is passed straight to the adapter.
	 */
	private void setupAdapter(boolean showCurrentMessage)
	{
		final View view = getView();

		if (view == null)
		{
			return;
		}

		// create the adapter and the recycler view
		mAdapter = new FeedAdapter(new church.life.app.ui.widgets.LinkMovementMethod(mClickListener), this, createHeaderCards(), showCurrentMessage, createAdCards());

		mRecyclerView = view.findViewById(R.id.feed);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		mRecyclerView.setAdapter(mAdapter);

		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			// setupAdapter runs on every resume and on config changes with the same RecyclerView,
			// so this check keeps timeline decorations from stacking.
			if (mRecyclerView.getItemDecorationCount() == 0)
			{
				mRecyclerView.addItemDecoration(new MediaTypeDecoration(activity));
			}
		}

		// Binds the stored feed rows to the adapter, then asks it to load the first page.
		executeQuery(FeedItem.SELECT_ALL, mAdapter);
		mAdapter.onLoadPage(0, 0);
		ScrollTracking.track(this, "NewsFeedFragment");

	}

	/**
	 * The ViewBinder maps the ad's image, title, text and call-to-action to views in
	 * view_feed_entry_mopub.
	 */
	private void setupMoPub()
	{
		final ViewBinder sViewBinder = new ViewBinder.Builder(R.layout.view_feed_entry_mopub)
			.mainImageId(com.appboy.ui.R.id.image)
			.titleId(com.appboy.R.id.title)
			.textId(com.appboy.R.id.text)
			.callToActionId(R.id.btn_call_to_action)
			.build();

		// Replaced on each view creation and cleared in onDestroy. Ads are requested once user
		// properties arrive.
		if (mDisposable != null && ! mDisposable.isDisposed())
		{
			mDisposable.dispose();
		}
		// Every emission of user properties triggers a new request for all five ad slots.
		mDisposable = UserPropertyUtil.getUserProperties()
			.subscribe((userProperties) -> requestMoPubAds(sViewBinder, userProperties));
	}

	/**
	 * Five placeholder cards for slots 1 to 5. These are the same slot numbers that the ad
	 * callbacks report to the adapter.
	 */
	private List<FeedItem> createAdCards()
	{
		List<FeedItem> ads = new LinkedList<>();
		ads.add(makeMoPubCard(1));
		ads.add(makeMoPubCard(2));
		ads.add(makeMoPubCard(3));
		ads.add(makeMoPubCard(4));
		ads.add(makeMoPubCard(5));
		return ads;
	}

	/**
	 * Cards are appended in a fixed order: candle, staging, announcement, church online, check-in,
	 * weekly guide, badges and invite. Each one is included only when its condition holds.
	 */
	private List<FeedItem> createHeaderCards()
	{
		final List<FeedItem> cards = new LinkedList<>();

		RemoteConfigUtil remoteConfig = RemoteConfigUtil.getInstance();

		// The candle window is a day-of-year range from remote config, inclusive at both ends. If
		// the start day is after the end day, the window check can never pass.
		int candleDay = DateUtil.getDayOfYear(remoteConfig.getCandleMonth(), remoteConfig.getCandleDayFrom());
		int candleFinalDay = DateUtil.getDayOfYear(remoteConfig.getCandleMonth(), remoteConfig.getCandleDayTo());
		int returnToWorkDay = DateUtil.getDayOfYear(11, 1);

		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// && binds tighter than ||, so the card shows inside the window, or on staging builds on
		// any day from returnToWorkDay onward.
		if (currentDay >= candleDay && currentDay <= candleFinalDay || Settings.settings().isStaging() && currentDay >= returnToWorkDay)
		{
			FeedItem candleCard = new FeedItem();
			candleCard.feed_type = "app";
			candleCard.link = "";
			candleCard._id = 0L;
			candleCard.message_id = 0L;
			candleCard.thumbnailImageUrl = null;
			candleCard.imageUrl = null;
			candleCard.feed_id = "";
			candleCard.id = APP_CARD_TYPE_CANDLE;
			candleCard.text = this.getString(R.string.candle_card_title);
			candleCard.subtext = this.getString(R.string.candle_card_body);
			cards.add(candleCard);
		}

		if (Settings.settings().isStaging())
		{
			FeedItem stagingCard = new FeedItem();
			stagingCard.feed_type = "app";
			stagingCard.link = "";
			stagingCard._id = 0L;
			stagingCard.message_id = 0L;
			stagingCard.thumbnailImageUrl = null;
			stagingCard.imageUrl = null;
			stagingCard.feed_id = "";
			stagingCard.id = APP_CARD_TYPE_STAGING;
			stagingCard.text = this.getString(R.string.giving_staging_msg);
			stagingCard.subtext = this.getString(R.string.giving_staging_msg_sub);
			cards.add(stagingCard);
		}

		// These three cards depend on helper checks; the weekly guide, badges and invite cards
		// below read remote config flags instead.
		if (NewsFeedUtils.getWillShowAnnouncement())
		{
			cards.add(makeAnnouncementCard());
		}

		if (ChurchOnlineUtils.getWillShowChurchOnline())
		{
			cards.add(makeChurchOnlineCard());
		}

		if (CheckinUtils.getWillShowCheckin())
		{
			cards.add(makeCheckinCard());
		}

		boolean showWeeklyGuide = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_weekly_guide);
		if (showWeeklyGuide)
		{
			cards.add(makeWeeklyGuideCard());
		}

		boolean showBadgesCard = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_badges);
		if (showBadgesCard)
		{
			cards.add(makeBadgesCard());
		}

		boolean showInviteCard = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_invite);
		if (showInviteCard)
		{
			cards.add(makeInviteCard());
		}

		return cards;
	}

	@NonNull
	private FeedItem makeWeeklyGuideCard()
	{
		FeedItem weeklyGuideCard = new FeedItem();
		weeklyGuideCard.feed_type = "app";
		weeklyGuideCard.link = "";
		weeklyGuideCard._id = 0L;
		weeklyGuideCard.message_id = 0L;
		weeklyGuideCard.thumbnailImageUrl = null;
		weeklyGuideCard.imageUrl = null;
		weeklyGuideCard.feed_id = "";
		weeklyGuideCard.id = APP_CARD_TYPE_WEEKLY_GUIDE;
		weeklyGuideCard.text = this.getString(R.string.weekly_guide_card_title);
		weeklyGuideCard.subtext = this.getString(R.string.weekly_guide_card_description);

		return weeklyGuideCard;
	}

	@NonNull
	private FeedItem makeAnnouncementCard()
	{
		FeedItem checkinCard = new FeedItem();
		checkinCard.feed_type = "app";
		checkinCard.link = "";
		checkinCard._id = 0L;
		checkinCard.message_id = 0L;
		checkinCard.thumbnailImageUrl = null;
		checkinCard.imageUrl = null;
		checkinCard.feed_id = "";
		checkinCard.id = APP_CARD_TYPE_ANNOUNCEMENT;
		// The title and body come from remote config rather than string resources.
		checkinCard.text = RemoteConfigUtil.getInstance().getAnnouncementTitle();
		checkinCard.subtext = RemoteConfigUtil.getInstance().getAnnouncementDescription();

		return checkinCard;
	}

	@NonNull
	private FeedItem makeChurchOnlineCard()
	{
		FeedItem checkinCard = new FeedItem();
		checkinCard.feed_type = "app";
		checkinCard.link = "";
		checkinCard._id = 0L;
		checkinCard.message_id = 0L;
		checkinCard.thumbnailImageUrl = null;
		checkinCard.imageUrl = null;
		checkinCard.feed_id = "";
		checkinCard.id = APP_CARD_TYPE_CHURCH_ONLINE;
		checkinCard.text = churchOnlineCardText();
		checkinCard.subtext = churchOnlineCardSubtext();

		return checkinCard;
	}

	@NonNull
	private FeedItem makeCheckinCard()
	{
		FeedItem checkinCard = new FeedItem();
		checkinCard.feed_type = "app";
		checkinCard.link = "";
		checkinCard._id = 0L;
		checkinCard.message_id = 0L;
		checkinCard.thumbnailImageUrl = null;
		checkinCard.imageUrl = null;
		checkinCard.feed_id = "";
		checkinCard.id = APP_CARD_TYPE_CHECKIN;
		checkinCard.text = checkinCardText();
		checkinCard.subtext = checkinCardSubtext();

		return checkinCard;
	}

	@NonNull
	private FeedItem makeInviteCard()
	{
		FeedItem inviteCard = new FeedItem();
		inviteCard.feed_type = "app";
		inviteCard.link = "";
		inviteCard._id = 0L;
		inviteCard.message_id = 0L;
		inviteCard.thumbnailImageUrl = null;
		inviteCard.imageUrl = null;
		inviteCard.feed_id = "";
		inviteCard.id = APP_CARD_TYPE_INVITE;
		inviteCard.text = this.getString(R.string.milestones_additional_invite_card_title);
		inviteCard.subtext = this.getString(R.string.milestones_additional_invite_card_text);
		return inviteCard;
	}

	@NonNull
	private FeedItem makeBadgesCard()
	{
		FeedItem badgesCard = new FeedItem();
		badgesCard.feed_type = "app";
		badgesCard.link = "";
		badgesCard._id = 0L;
		badgesCard.message_id = 0L;
		badgesCard.thumbnailImageUrl = null;
		badgesCard.imageUrl = null;
		badgesCard.feed_id = "";
		badgesCard.id = APP_CARD_TYPE_BADGES;
		// The text is read from remote config keys at build time; a later config update only takes
		// effect when the adapter is rebuilt.
		badgesCard.text = RemoteConfigUtil2.getConfig().string(ConfigKey.badges_button_title);
		badgesCard.subtext = RemoteConfigUtil2.getConfig().string(ConfigKey.badges_button_description);
		return badgesCard;
	}

	/**
	 * Slot 1 uses the _1 link, title and body strings; every other slot shares the _2 strings.
	 * message_id and id carry the slot number, so which = 3 gives message_id 3 and id "3".
	 * Locale.US keeps the digits ASCII.
	 */
	@NonNull
	private FeedItem makeMoPubCard(final int which)
	{
		FeedItem inviteCard = new FeedItem();
		inviteCard.feed_type = "mopub";
		inviteCard.link = this.getString(which == 1
			? R.string.mopub_url_1
			: R.string.mopub_url_2);
		inviteCard._id = 0L;
		inviteCard.message_id = (long)which;
		inviteCard.thumbnailImageUrl = null;
		inviteCard.imageUrl = null;
		inviteCard.feed_id = "";
		inviteCard.id = String.format(Locale.US, "%d", which);
		inviteCard.text = this.getString(which == 1 ? R.string.mopub_title_1 : R.string.mopub_title_2);
		inviteCard.subtext = this.getString(which == 1 ? R.string.mopub_body_1 : R.string.mopub_body_2);
		return inviteCard;
	}

	/**
	 * Disposing first stops further ad requests; then every ad still held is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		if (mDisposable != null && ! mDisposable.isDisposed())
		{
			mDisposable.dispose();
		}

		for (final NativeAd nativeAd : mNativeAds)
		{
			if (nativeAd != null)
			{
				nativeAd.destroy();
			}
		}

		super.onDestroy();
	}

	/**
	 * Releases the adapter and views. mNativeAds is kept until onDestroy, so a new view may
	 * receive a replacement ad for a slot that is still filled.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (mAdapter != null)
		{
			mAdapter.onDestroy();
		}
		mAdapter = null;
		mRecyclerView = null;
		mShareItem = null;
	}

	/**
	 * which is the slot number 1 to 5. The slot is emptied, and a null ad is forwarded so the
	 * adapter can handle the empty placeholder.
	 */
	private void onNativeMoPubFail(NativeErrorCode errorCode, int which)
	{
		Log.v(TAG, "onNativeMoPubFail: " + errorCode.toString());

		mNativeAds[ which - 1 ] = null;
		if (mAdapter != null)
		{
			mAdapter.onNativeMoPubLoad(null, which, mRecyclerView);
		}
	}

	/**
	 * Destroys the slot's previous ad only when it is a different instance, so reloading the same
	 * ad does not destroy it. When the adapter is null the ad is only stored.
	 */
	private void onNativeMoPubLoad(NativeAd nativeAd, int which)
	{
		if (mNativeAds[ which - 1 ] != null && mNativeAds[ which - 1 ] != nativeAd)
		{
			mNativeAds[ which - 1 ].destroy();
		}
		mNativeAds[ which - 1 ] = nativeAd;
		if (mAdapter != null)
		{
			mAdapter.onNativeMoPubLoad(nativeAd, which, mRecyclerView);
		}
	}

	/**
	 * Snapshots six config flags before the config update. Only newsfeed_show_current_message
	 * reaches setupAdapter; the other five are used only to detect a change.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		boolean wasCurrentMessage = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_current_message);
		boolean wasChurchOnline = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_church_online);
		boolean wasCheckIn = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_check_in);
		boolean wasWeeklyGuide = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_weekly_guide);
		boolean wasForceWeekend = RemoteConfigUtil2.getConfig().bool(ConfigKey.force_weekend);
		boolean wasAnnouncement = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_announcement);

		setupAdapter(wasCurrentMessage);

		// rebuild the adapter if the remote config changed after the update
		RemoteConfigUtil.getInstance().update(() -> refreshIfConfigChanged(wasCurrentMessage, wasChurchOnline, wasCheckIn, wasWeeklyGuide, wasForceWeekend, wasAnnouncement));
	}

	/**
	 * Rebuilds when any of the six flags differs from its snapshot; for example, check-in going
	 * from false to true triggers setupAdapter. If all six match, the adapter built in onResume
	 * stays.
	 */
	private void refreshIfConfigChanged(boolean wasCurrentMessage, boolean wasChurchOnline, boolean wasCheckIn, boolean wasWeeklyGuide, boolean wasForceWeekend, boolean wasAnnouncement)
	{
		boolean showCurrentMessage = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_current_message);
		boolean showChurchOnline = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_church_online);
		boolean showCheckIn = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_check_in);
		boolean showWeeklyGuide = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_weekly_guide);
		boolean showForceWeekend = RemoteConfigUtil2.getConfig().bool(ConfigKey.force_weekend);
		boolean showAnnouncement = RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_announcement);
		if (showCurrentMessage != wasCurrentMessage || showChurchOnline != wasChurchOnline || showCheckIn != wasCheckIn || showWeeklyGuide != wasWeeklyGuide || showForceWeekend != wasForceWeekend || showAnnouncement != wasAnnouncement)
		{
			setupAdapter(showCurrentMessage);
		}
	}

	public void onShare(FeedItem item)
	{
		mShareItem = item;
		// Passes the item's text, link and image URL to the inherited onShare.
		onShare(new Share.Builder().text(item.text).url(item.link), item.imageUrl);
	}

	public void onShareLocation(FeedItem item)
	{
		ProfileUser user = AccountUtil.getLoggedInUser();
		// Falls back to an empty guid when there is no logged-in user or no preferred campus.
		String guid = user != null && user.getPreferredCampusGuid() != null ? user.getPreferredCampusGuid() : "";

		SharedLocation campuses = LocationUtil.locationByGuid(guid);
		if (campuses != null)
		{
			shareLocation = Persistence.queryOne(Location.SELECT_BYID, Integer.toString(campuses.getId()));
		}
		else
		{
			shareLocation = null;
		}

		// shareLocation may be null here; the builder is tagged with the "News Feed" source, as in
		// onShared's tracking.
		Share.Builder builder = InviteUtil.locationShareBuilder(getContext(), shareLocation, "News Feed");

		mShareItem = item;
		onShare(builder, ( String ) null);
	}

	/**
	 * Reads mShareItem, so a share method must have set it first. App items mark an invite
	 * milestone and track the location share. Bible items get the event name "Share VOTD", the
	 * item's feed_id as ContentId, and the day of year of created_at. Other types leave the
	 * builder unchanged.
	 */
	@Override
	public void onShared(TrackingEvent.Builder trackingEventBuilder)
	{
		if ("app".equals(mShareItem.feed_type))
		{
			MilestonesUtil.markInvite(shareLocation);
			TrackingUtil.trackLocationShareResult(trackingEventBuilder, shareLocation, "News Feed");
		}
		else
		{
			if ("bible".equals(mShareItem.feed_type))
			{
				trackingEventBuilder
					.withEventName("bible".equals(mShareItem.feed_type) ? "Share VOTD" : "Share Social Feed Item")
					.withAttribute("ContentId", mShareItem.feed_id);
			}

			if ("bible".equals(mShareItem.feed_type))
			{
				Calendar calendar = Calendar.getInstance();
				// created_at must be set for bible items, because its day of year is read here.
				calendar.setTime(mShareItem.created_at);
				trackingEventBuilder.withAttribute("DayOfYear", calendar.get(Calendar.DAY_OF_YEAR));
			}
		}
	}

	private String checkinCardText()
	{
		// Chooses the online wording when ChurchOnlineUtils reports church online; otherwise it
		// uses the in-person wording.
		if (ChurchOnlineUtils.isChurchOnline())
		{
			return getString(R.string.checkin_to_life_church_online);
		}
		else
		{
			return getString(R.string.checkin_to_church);
		}
	}

	@NonNull
	private String checkinCardSubtext()
	{
		return getString(R.string.milestones_checkin_subtext);
	}

	private String churchOnlineCardText()
	{
		return getString(R.string.church_online_card_text);
	}

	@NonNull
	private String churchOnlineCardSubtext()
	{
		return getString(R.string.church_online_card_subtext);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Ads are set up once per view creation; setupMoPub disposes any earlier subscription
		// first.
		setupMoPub();
	}

	/**
	 * Declares Exception so it can run inside the RxJava subscribe consumer. Each slot's ad unit
	 * depends on whether this is a staging build. No request is made while the fragment has no
	 * context.
	 */
	private void requestMoPubAds(ViewBinder viewBinder, List<?> userProperties) throws Exception
	{
		String[] adUnits = new String[ 5 ];
		final boolean isStaging = Settings.settings().isStaging();
		adUnits[ 0 ] = MoPubContext.PRIMARY.adUnitId(isStaging);
		adUnits[ 1 ] = MoPubContext.SECONDARY.adUnitId(isStaging);
		adUnits[ 2 ] = MoPubContext.THIRD.adUnitId(isStaging);
		adUnits[ 3 ] = MoPubContext.FOURTH.adUnitId(isStaging);
		adUnits[ 4 ] = MoPubContext.FIFTH.adUnitId(isStaging);

		Context context = getContext();
		if (context != null)
		{
			for (int i = 0; i < adUnits.length; i++)
			{
				// A per-iteration final copy, so each callback reports its own slot from 1 to 5
				// rather than the loop index.
				final int pos = i + 1;
				String adUnit = adUnits[ i ];

				MoPubUtil.requestAd(context, adUnit, null, viewBinder,
					(nativeAd) -> handleAdLoaded(pos, nativeAd),
					(errorCode) -> handleAdFailed(pos, errorCode));
			}
		}
	}

	/**
	 * Evicts cached feeds before reloading page 0 so the reload does not reuse old data. This
	 * assumes the adapter exists, that is, the view has been set up.
	 */
	@Override
	public boolean requestDataRefresh()
	{
		ApiFeedService.getInstance().evictFeeds();
		mAdapter.loadPage(0);
		return super.requestDataRefresh();
	}
}
