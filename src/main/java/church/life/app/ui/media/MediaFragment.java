/*
 * Builds a vertical screen of horizontal carousels, one per content section supplied by
 * MediaSectionsManager, and routes taps on their items, hero images and "view all" buttons to
 * series, video or audio screens. onCreateView calls initCarousels, which inflates a section view
 * per index and configures it: each is tagged with its section type, given a background, label,
 * button, hero image and an item decoration that draws the section blurb left of the first item. A
 * shared callback reconfigures one tagged carousel whenever its section's data updates. A static
 * timestamp throttles data pulls across instances, and the vertical scroll offset survives
 * recreation through the saved-state bundle.
 */
package church.life.app.ui.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.task.MediaFragmentRefreshTask;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.ImageUtil;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.model.ContentSection;
import church.life.util.TrackingEvent;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import nuclei.persistence.ModelObject;
import nuclei.persistence.adapter.ListAdapter;
import nuclei.persistence.adapter.PersistenceAdapter;

import org.apache.commons.lang3.StringUtils;

@Instrumented
public class MediaFragment extends BaseFragment
{
	private static final String TAG = "MediaFragment";
	private static final String INSTANCE_STATE_SCROLL_POS = "INSTANCE_STATE_SCROLL_POS";
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	private static final int MIN_SYNC_INTERVAL = 60 * 60 * 1000;

	/**
	 * Keyed by section type, so that reconfiguring a section can remove its previous header
	 * decoration first; otherwise headers would stack on the same RecyclerView.
	 */
	private HashMap<String, RecyclerView.ItemDecoration> mDecorationsMap;
	/**
	 * Offset read from saved state in onCreate, applied once after the carousels are built, then
	 * reset to 0.
	 */
	private int mSavedScrollY;

	/**
	 * Static, so shared by every instance; wall-clock milliseconds of the last carousel build. The
	 * initial 0 makes the first build always request data.
	 */
	public static long lastSyncTime = 0;

	/**
	 * Static; replaced on every initCarousels call and cleared in onDestroy.
	 */
	private static MediaSectionsManager.ContentSectionCallback mContentSectionUpdatedCallback;
	/**
	 * Series id of the sermon section's single series, used to ignore sermon updates that report
	 * the same id.
	 */
	private long mCurrentSermonSeriesId;

	public MediaFragment()
	{
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
				mSavedScrollY = savedInstanceState.getInt(INSTANCE_STATE_SCROLL_POS, 0);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The menu is only invalidated while attached to an activity.
		if(getActivity()!=null) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View              content = inflater.inflate(R.layout.fragment_media, container, false);

		initCarousels(content);

		return content;
	}

	public void initCarousels(View content)
	{
		LinearLayout carousels = content.findViewById(R.id.media_carousels_layout);
		if (carousels==null) {
			return;
		}
		// Clearing first keeps a rebuild from duplicating carousels.
		carousels.removeAllViews();

		// A fresh map, because the previous decorations belong to views just removed.
		mDecorationsMap = new HashMap<>();

		// The callback captures this build's content view, so updates reach the carousels created
		// here.
		mContentSectionUpdatedCallback = new MediaSectionsManager.ContentSectionCallback() {
			@Override
			public void onContentSectionSeriesUpdated(final String type, final Long seriesId) {
				// skip sermon if series hasn't updated
				if (type.contentEquals("sermon") && seriesId == mCurrentSermonSeriesId) {
					return;
				}

				// updateCarousels locates the carousel by its type tag and reconfigures it.
				updateCarousels(content, type);
			}
		};

		// Requires the fragment to be attached, since getActivity() is dereferenced.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		for (int i = 0; i < MediaSectionsManager.count(); i++) {
			Adapter adapter = new Adapter(getContext(), MediaFragment.this);
			// The new adapter and the shared callback are handed to MediaSectionsManager; the
			// returned section's flags then configure the adapter before any view holder is
			// created.
			final ContentSection section = MediaSectionsManager.get(i, this, mContentSectionUpdatedCallback, adapter);
			adapter.setUseSquareImage(section.squareThumbnail);
			adapter.setSeriesType(section.type);
			if (section.type.contentEquals("sermon") && section.singleSeries != null) {
				mCurrentSermonSeriesId = section.singleSeries.id;
			}
			appendSection(section, carousels, inflater, adapter);

			/*
			 * If we haven't synced data for over an hour, do a pull again.
			 */
			if (lastSyncTime + MIN_SYNC_INTERVAL < new Date().getTime()) {

				// Example: on the first build lastSyncTime is 0, so 0 + 3,600,000 is below the
				// current time and every section requests an update; a build 30 minutes after the
				// last one skips all of them.
				MediaSectionsManager.updateDataForType(
					section.type, getContext(),
					mContentSectionUpdatedCallback,
					section.showSeriesList);
			}
		}

		// Stamped after the loop so all sections of one build share the same decision; it is
		// stamped even when no pull happened, so each rebuild restarts the hour.
		lastSyncTime = new Date().getTime();

		// Scrolling is applied only after all sections are added, so the content is tall enough to
		// reach the offset.
		if (mSavedScrollY != 0) {
			content.findViewById(R.id.media_vertical_scroller).scrollTo(0, mSavedScrollY);
			// Reset so a later rebuild does not jump back to the old position.
			mSavedScrollY = 0;
		}
	}

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		final View scrollView = getScrollView();
		// getScrollView returns null when no view exists, in which case nothing is saved.
		if (scrollView != null) {
			bundle.putInt(INSTANCE_STATE_SCROLL_POS, scrollView.getScrollY());
		}
	}

	private void appendSection(ContentSection cs, LinearLayout carousels, LayoutInflater inflater, Adapter adapter)
	{
		// The parent supplies layout params, but the view is attached only after configuration.
		View view = inflater.inflate(R.layout.view_contentsection, carousels, false);

		RecyclerView rvKind = view.findViewById(R.id.recycler);
		LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvKind.setLayoutManager(llm);

		configureViewFromSection(view, cs, adapter);

		carousels.addView(view);
	}

	private void configureViewFromSection(View v, final ContentSection section, Adapter adapter)
	{
		// Set the view tag to its type so we can use this as an ID.
		v.setTag(section.type);

		// Equal colours give a solid fill; different ones a gradient.
		if (section.backgroundColor1 == section.backgroundColor2) {
			v.setBackgroundColor(section.backgroundColor1);
		} else {
			fillCustomGradient(v, section.backgroundColor1, section.backgroundColor2);
		}

		switch(section.type) {
			// This type overrides the colour or gradient just set, since setting a background
			// replaces it.
			case "konnect":
				setTiledBackground(v, R.drawable.konnect_bg);
				break;
			default:
				break;
		}

		// Without a title the label keeps whatever text the layout defines.
		if (section.title != null) {
			TextView sectionLabel = v.findViewById(R.id.label);
			sectionLabel.setText(section.title);
			sectionLabel.setTextColor(section.textColor);
			FontLayoutInflaterFactory.setTypeface(sectionLabel, Typeface.BOLD_ITALIC);
		}

		final Button viewAll = v.findViewById(R.id.viewAllButton);
		if (viewAll != null) {
			viewAll.setTextColor(section.textColor);
			viewAll.setVisibility(section.showViewAll ? View.VISIBLE : View.GONE);
			viewAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the section root, so onShowAllClick searches it for the hero image to
					// animate.
					onShowAllClick(section, v);
				}
			});
		}

		View heroImageContainer = v.findViewById(R.id.heroImageContainer);
		if (heroImageContainer != null) {
			// The container is hidden when there is no hero URL.
			heroImageContainer.setVisibility(section.heroImageURL != null ? View.VISIBLE : View.GONE);
		}

		final ImageView heroImage = v.findViewById(R.id.heroImage);
		if (heroImage != null && section.heroImageURL != null) {
			heroImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If singleSeries is null, onItemClick's instanceof checks fail and the tap
					// does nothing.
					if (section.type.contentEquals("sermon")) {
						onItemClick(view, section.singleSeries, false, section.type);
					} else {
						onShowAllClick(section, view);
					}
				}
			});
			// Only URLs starting with "http" are loaded remotely with a placeholder; anything else
			// is parsed as a local Uri.
			if (section.heroImageURL.startsWith("http")) {
				heroImage.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageUtil.setImageUrl(heroImage, section.heroImageURL, R.drawable.ic_placeholder_16x9, true);
			}
			else {
				heroImage.setImageURI(Uri.parse(section.heroImageURL));
			}
		}

		// StringUtils.join writes a null element as nothing, so a title "Sermons" with a null
		// blurb yields "Sermons. ".
		v.setContentDescription(StringUtils.join(Arrays.asList(section.title, section.textBlurb), ". "));

		RecyclerView rvKind = v.findViewById(R.id.recycler);
		// Setting a new adapter replaces the old one on a reconfigured carousel.
		rvKind.setAdapter(adapter);
		RecyclerView.ItemDecoration existingDecoration = mDecorationsMap.get(section.type);
		// The old decoration is removed by type before the new one is added, keeping a single
		// header per carousel.
		if (existingDecoration != null) {
			rvKind.removeItemDecoration(existingDecoration);
		}
		CarouselHeaderDecoration stickyHeader = new CarouselHeaderDecoration(v.getContext(), section);
		mDecorationsMap.put(section.type, stickyHeader);
		rvKind.addItemDecoration(stickyHeader);
	}

	private void fillCustomGradient(View v, final int color1, final int color2)
	{
		ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The gradient runs diagonally from color1 at the top left to color2 at the bottom
				// right, sized from the view's current width and height rather than the resize
				// arguments.
				LinearGradient linearGradient = new LinearGradient(
					0, 0,
					v.getWidth(), v.getHeight(),
					color1, color2,
					Shader.TileMode.CLAMP);
				return linearGradient;
			}
		};
		PaintDrawable paintDrawable = new PaintDrawable();
		paintDrawable.setShape(new RectShape());
		paintDrawable.setShaderFactory(shaderFactory);
		v.setBackground(paintDrawable);
	}

	private void setTiledBackground(View v, int resId)
	{
		Bitmap bm = BitmapFactoryInstrumentation.decodeResource(v.getResources(), resId);
		BitmapDrawable drawable = new BitmapDrawable(v.getResources(), bm);
		// REPEAT on both axes tiles the bitmap over the whole view.
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		v.setBackground(drawable);
	}

	@Override
	public View getScrollView()
	{
		View root = getView();
		// getView() is null before onCreateView and after the view is destroyed.
		if (root != null) {
			return getView().findViewById(R.id.media_vertical_scroller);
		}
		return null;
	}

	public void onItemClick(View view, ModelObject item, boolean useSquareImage, String mediaType)
	{
		// Series open their overview; messages open video when download_video_url is non-empty,
		// otherwise audio with the section type; any other item, including null, is ignored.
		if (item instanceof Series) {
			Series series = (Series) item;
			Intent i = Intents.toMediaSeriesOverview(getContext(), series, useSquareImage);
			Intents.startActivity(getContext(), i, Intents.makeSeriesSceneTransition(getContext(), view));
		} else if (item instanceof SeriesMessage) {
			SeriesMessage message = (SeriesMessage)item;
			if (message.download_video_url != null && !message.download_video_url.isEmpty()) {
				Intent i = Intents.toMediaSeriesMessageVideo(getContext(), message, "watch");
				Intents.startActivity(getContext(), i, Intents.makeSeriesSceneTransition(getContext(), view));
			} else {
				Intent i = Intents.toMediaSeriesMessageAudio(getContext(), mediaType, message, "watch");
				Intents.startActivity(getContext(), i, Intents.makeSeriesSceneTransition(getContext(), view));
			}
		}
	}

	/**
	 * Holders copy the type and square flag when created, so both setters must run before the
	 * first onCreateViewHolder.
	 */
	public static class Adapter extends PersistenceAdapter<ModelObject, CarouselItemViewHolder>
	{
		public MediaFragment mFragment;
		public String mSeriesType;
		public boolean mUseSquareImage;

		public Adapter(Context context, MediaFragment fragment)
		{
			super(context);
			mFragment = fragment;
			mUseSquareImage = false;
		}

		public void setSeriesType(String type)
		{
			mSeriesType = type;
		}

		public void setUseSquareImage(boolean useSquare)
		{
			mUseSquareImage = useSquare;
		}

		@Override
		public CarouselItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
		{
			// The square flag picks both the item layout here and the placeholder in onBind.
			int resourceID = mUseSquareImage ? R.layout.view_contentitem_thumbnail_square : R.layout.view_contentitem_thumbnail;
			View view = inflater.inflate(resourceID, parent, false);
			return new CarouselItemViewHolder(view, mFragment, mUseSquareImage, mSeriesType);
		}
	}

	/**
	 * Click listeners read item at click time, so a recycled holder always acts on the model it
	 * was last bound to.
	 */
	public static class CarouselItemViewHolder extends ListAdapter.ViewHolder<ModelObject>
	{
		public CardView kindContent;
		public TextView textView;
		public ImageView imageView;
		public MediaFragment mFragment;

		public boolean mUseSquareImage;
		public String mSeriesType;

		public CarouselItemViewHolder(View itemView, MediaFragment fragment, boolean useSquareImage, String seriesType)
		{
			super(itemView);
			mUseSquareImage = useSquareImage;
			mSeriesType = seriesType;
			kindContent = itemView.findViewById(R.id.kind_content);
			textView = itemView.findViewById(R.id.label);
			imageView = itemView.findViewById(R.id.image);
			mFragment = fragment;

			if (imageView != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mFragment != null) {
							mFragment.onItemClick(imageView, item, mUseSquareImage, mSeriesType);
						}
					}
				});
			}

			if (textView != null) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mFragment != null) {
							mFragment.onItemClick(textView, item, mUseSquareImage, mSeriesType);
						}
					}
				});
			}
		}

		@Override
		public void onBind()
		{
			String url   = null;
			String label = null;
			String contentDesc = "";

			if (item instanceof Series) {
				Series series = ((Series)item);
				// Square series show the square image and no label; others show the card
				// background with the title.
				url = mUseSquareImage ? series.squareImageUrl : series.cardBackgroundUrl;
				label = mUseSquareImage ? null : series.title;
				contentDesc = series.title;
			} else if (item instanceof SeriesMessage) {
				SeriesMessage sm = (SeriesMessage)item;
				url = sm.thumbnail_url;
				// For sermon or podcast types the part number prefixes the title, e.g. part 3
				// "Hope" becomes "3. Hope".
				label = (mSeriesType != null && (mSeriesType.equalsIgnoreCase("sermon") || mSeriesType.equalsIgnoreCase("podcast")))
					? sm.part + ". " + sm.title
					: sm.title;
				contentDesc = label;
			}

			if (imageView != null) {
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				int placeholder_resource = mUseSquareImage ? R.drawable.ic_placeholder_square : R.drawable.ic_placeholder_16x9;
				ImageUtil.setImageUrl(imageView, url, placeholder_resource, true);
			}

			if (textView != null) {
				// A null label hides the text view entirely.
				textView.setVisibility(label == null ? View.GONE : View.VISIBLE);
				textView.setText(label);
				// The description goes on the card, so the whole item is announced as one element.
				kindContent.setContentDescription(contentDesc);
				// Bold is applied only when the holder also has an image.
				if (imageView != null) {
					FontLayoutInflaterFactory.setTypeface(textView, Typeface.BOLD);
				}
			}
		}

	}

	@Override
	public boolean requestDataRefresh()
	{
		// The refresh task is started through New Relic's AsyncTask instrumentation; true is
		// returned at once, before it completes.
		AsyncTaskInstrumentation.execute(new MediaFragmentRefreshTask(this));
		return true;
	}

	public void onDestroy(){
		// Clearing the static field drops the callback's hold on this fragment's views.
		mContentSectionUpdatedCallback=null;
		mDecorationsMap=null;
		super.onDestroy();
	}

	/**
	 * Reserves space left of the first item and draws the section blurb into it.
	 */
	public static class CarouselHeaderDecoration extends RecyclerView.ItemDecoration
	{
		public TextPaint mTextPaint;
		public final int mHeaderHeight;
		public final int mHeaderWidth;
		public final int mHeaderPaddingTop;
		public final int mHeaderPaddingRight;
		public final int mGutter;
		public final int mTextSize;
		/**
		 * Line-spacing multiplier for the blurb layout.
		 */
		public final float mTextSpacingMultiple = 1.3f;

		public ContentSection mSection;

		public CarouselHeaderDecoration(Context context, ContentSection section)
		{
			mSection = section;

			Resources resources = context.getResources();
			mHeaderHeight       = resources.getDimensionPixelSize(R.dimen.contentitem_text_height);
			mHeaderWidth        = resources.getDimensionPixelSize(R.dimen.contentitem_text_width);
			mHeaderPaddingTop   = resources.getDimensionPixelSize(R.dimen.contentitem_text_padding_top);
			mHeaderPaddingRight = resources.getDimensionPixelSize(R.dimen.contentitem_text_padding_right);
			mGutter             = resources.getDimensionPixelSize(R.dimen.contentsection_gutter_horizontal);
			mTextSize           = (int)resources.getDimension(R.dimen.contentitem_text_size);

			mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			mTextPaint.setColor(mSection.textColor);
			mTextPaint.setTypeface(FontLayoutInflaterFactory.getRegularTypeface());
			mTextPaint.setTextSize(mTextSize);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			// Only the adapter's first item, while it is the first laid-out child, gets a left
			// offset: the gutter when the blurb is null or empty, the full header width otherwise.
			if ((view == parent.getChildAt(0)) &&
				(parent.getChildAdapterPosition(view) == 0)) {

				if (mSection == null || mSection.textBlurb == null || mSection.textBlurb.isEmpty()) {
					outRect.set(mGutter, 0, 0, 0);
				} else {
					outRect.set(mHeaderWidth, 0, 0, 0);
				}
			} else {
				outRect.set(0, 0, 0, 0);
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
		{
			// Only a null blurb is skipped here; an empty blurb still draws an empty layout.
			if (mSection == null || mSection.textBlurb == null) {
				return;
			}

			if (parent.getChildCount() == 0)
				return;

			// The text is anchored to whichever child is currently first, so it scrolls with the
			// carousel.
			View child = parent.getChildAt(0);

			// Example: header width 200, gutter 16 and right padding 8 give a text width of 176,
			// drawn starting at child.getLeft() - 184.
			StaticLayout tl = new StaticLayout(
				mSection.textBlurb,
				mTextPaint,
				mHeaderWidth - mGutter - mHeaderPaddingRight,
				Layout.Alignment.ALIGN_NORMAL,
				mTextSpacingMultiple,
				0.0f,
				false);

			// Saving and restoring keeps the translation from affecting later drawing on the
			// canvas.
			canvas.save();
			canvas.translate(
				child.getLeft() - mHeaderWidth + mGutter,
				child.getTop() + mHeaderPaddingTop);
			tl.draw(canvas);
			canvas.restore();
		}
	}

	public void onShowAllClick(ContentSection section, View v)
	{
		// Series lists and sermon sections open the all-series screen; other sections open their
		// single series, and sections with neither log an error and return before tracking.
		if (section.showSeriesList || section.type.contentEquals("sermon")) {
			Intent i = Intents.toAllSeries(getContext(), section.type, section.squareThumbnail);
			Intents.startActivity(getContext(), i);
		} else if (section.singleSeries != null) {

			// v is the hero image itself when tapped there, or the section root when reached from
			// "view all".
			View viewToAnimate = (v.getId() == R.id.heroImage) ? v : v.findViewById(R.id.heroImage);

			Intent i = Intents.toMediaSeriesOverview(getContext(), section.singleSeries, section.squareThumbnail);
			Intents.startActivity(getContext(), i, Intents.makeSeriesSceneTransition(getContext(), viewToAnimate));
		} else {
			Log.e(TAG, "No series; cannot show all.");
			return;
		}

		// Fired only after a screen was started.
		TrackingEvent.newBuilder()
			.withEventName("View Section")
			.withAttribute("MediaSection", section.type)
			.build().fire();
	}

	private void updateCarousels(final View contentView, final String type) {
		// The callback can arrive after the fragment detaches; without a context nothing is
		// updated.
		if (getContext() == null) {
			return;
		}
		// Matches the section-type tag set in configureViewFromSection; unknown types are ignored.
		final View carousel = contentView.findViewWithTag(type);
		if (carousel != null) {
			Adapter adapter = new Adapter(getContext(), MediaFragment.this);
			ContentSection section = MediaSectionsManager.getType(type, this, mContentSectionUpdatedCallback, adapter);
			adapter.setUseSquareImage(section.squareThumbnail);
			adapter.setSeriesType(section.type);
			// Tracking the new sermon series id makes later updates with this id be skipped by the
			// callback.
			if (section.type.contentEquals("sermon") && section.singleSeries != null) {
				mCurrentSermonSeriesId = section.singleSeries.id;
			}
			configureViewFromSection(carousel, section, adapter);
			// "z" is logged when the section has no single series.
			Log.v(TAG, String.format("updated Carousel: type=%s, id=%s", type, section.singleSeries == null ? "z" : section.singleSeries.id));
		}
	}

}
