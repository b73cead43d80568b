/*
 * Shows a two-column grid of fixed link tiles, grouped under three section headers drawn beside a
 * vertical line. The static ITEMS list is the single data source: Adapter binds each entry into a
 * DiscoverViewHolder, the holder's click handler looks the entry up again by adapter position, and
 * GroupDecoration maps the INDEX_TITLE_* positions to header text. A tap opens an installed app,
 * its store listing, or passes the entry's URL to DeepLinkUtil. Group starts must fall on even
 * positions so that headers line up with grid rows, which is why a blank entry pads the first
 * group.
 */
package church.life.app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.DeepLinkUtil;
import church.life.app.util.TrackingUtil;
import church.life.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiscoverFragment extends BaseFragment {

  /**
   * Adapter positions where each section begins; all are even, so each header starts a new row of
   * the two-column grid.
   */
  public static final int INDEX_TITLE_1 = 0;
  public static final int INDEX_TITLE_2 = 6;
  public static final int INDEX_TITLE_3 = 10;
  /**
   * Built once in the static block; its order must match the INDEX_TITLE_* constants.
   */
  public static final List<DiscoverItem> ITEMS;

  static {
    ITEMS = new ArrayList<>();
    ITEMS.add(new DiscoverItem(R.drawable.lifegroups, R.string.lifegroups, 0, "https://www.life.church/lifegroups/"));
    ITEMS.add(new DiscoverItem(R.drawable.worship, R.string.worship, 0, "https://www.life.church/worship/"));
    ITEMS.add(new DiscoverItem(R.drawable.nextgen, R.string.nextgen, 0, "https://www.life.church/kids/"));
    ITEMS.add(new DiscoverItem(R.drawable.discover_careers, R.string.careers, 0, "https://www.life.church/careers/"));
    ITEMS.add(new DiscoverItem(R.drawable.serving, R.string.serving, 0, "https://www.life.church/serving/"));

    // Spacer with text id 0, hidden when bound, so the five-entry first group is padded and the
    // second group starts at position 6.
    ITEMS.add(new DiscoverItem(0, 0, 0, null));
    ITEMS.add(new DiscoverItem(R.drawable.discover_podcast, R.string.leadership_podcast, 0, "https://www.life.church/leadershippodcast/"));
    ITEMS.add(new DiscoverItem(R.drawable.church_online, R.string.church_online, 0, "https://www.life.church/online/"));
    ITEMS.add(new DiscoverItem(R.drawable.sisters, R.string.sisters, 0, "https://www.life.church/sisters/"));
    ITEMS.add(new DiscoverItem(R.drawable.church_resources, R.string.church_resources, 0, "https://www.life.church/churches/"));

    // App entries carry a package name and a store URL; their url field is only used by the click
    // handler when packageName is null, which never holds for these.
    ITEMS.add(new DiscoverItem(R.drawable.youversion, R.string.youversion, R.string.free_download, "com.sirma.mobile.bible.android",
        "https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android", "https://www.bible.com/"));
    ITEMS.add(new DiscoverItem(R.drawable.bafk, R.string.bafk, R.string.free_download, "com.bible.kids",
        "https://play.google.com/store/apps/details?id=com.bible.kids", "https://bibleappforkids.com/"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home_discover, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Two spans match GroupDecoration, which treats each even position as the start of a row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.discover);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(new Adapter());
    recyclerView.addItemDecoration(new GroupDecoration(getActivity()));
  }

  public static class Adapter extends RecyclerView.Adapter<DiscoverViewHolder> {

    @Override
    public int getItemCount() {
      return ITEMS.size();
    }

    @Override
    public void onBindViewHolder(DiscoverViewHolder holder, int position) {
      DiscoverItem item = ITEMS.get(position);
      // Text id 0 marks the spacer entry, which is hidden.
      holder.itemView.setVisibility(item.textId == 0 ? View.GONE : View.VISIBLE);
      // Zero ids skip the setter; only the hidden spacer has them.
      if (item.imageId != 0) {
        holder.image.setImageResource(item.imageId);
      }

      if (item.textId != 0) {
        holder.title.setText(item.textId);
      }

      // Visibility is set in both branches because holders are recycled between app entries with a
      // subtitle and plain entries without one.
      if (item.subTextId != 0) {
        holder.subTitle.setText(item.subTextId);
        holder.subTitle.setVisibility(View.VISIBLE);
      } else {
        holder.subTitle.setVisibility(View.GONE);
      }

      String category = null;
      // The later section is tested first, since positions from 10 also pass the position-6 test;
      // the first section gets no category.
      if (position >= INDEX_TITLE_3) {
        category = holder.itemView.getContext().getString(R.string.life_church_apps);
      } else if (position >= INDEX_TITLE_2) {
        category = holder.itemView.getContext().getString(R.string.tools_for_growth);
      }
      // A missing category joins as an empty leading part; strip the separator it leaves
      String contentDescription = StringUtils.join(Arrays.asList(new CharSequence[]{category, holder.title.getText(),
          holder.subTitle.getText()}), ". ").replaceFirst("^\\.", "");
      // At position 10 the spoken label is category, title and subtitle separated by ". "; at
      // position 0 the stripped result still begins with a space before the title.
      holder.kindContent.setContentDescription(contentDescription);
    }

    @Override
    public DiscoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      DiscoverViewHolder holder = new DiscoverViewHolder(inflater.inflate(R.layout.view_discover_item, parent, false));
      return holder;
    }
  }

  /**
   * The click listener is attached once per holder and reads the adapter position at tap time, so
   * a recycled holder opens the entry it currently shows.
   */
  public static class DiscoverViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    public TextView subTitle;
    public CardView kindContent;

    public DiscoverViewHolder(View view) {
      super(view);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Context context = Intents.findActivity(v.getContext());
          // Acts only when the view's context resolves to an Activity.
          if (context instanceof Activity) {
            DiscoverItem item = ITEMS.get(getAdapterPosition());
            if (item.packageName != null) {

              // App entries: the store listing opens when the app is missing, otherwise the
              // package's launch intent starts it.
              if (!TrackingUtil.isAppInstalled(context, item.packageName)) {
                // Not installed: open the store listing
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.marketUrl));
                Intents.startActivity(context, intent);
              } else {
                Intents.startActivity(context, context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(item.packageName));
              }
            } else {
              // Web entries go through DeepLinkUtil rather than a plain view intent.
              DeepLinkUtil deepLinkUtil = new DeepLinkUtil(context);
              deepLinkUtil.handleUri(Uri.parse(item.url));
            }
          }
        }
      });
      image = (ImageView) view.findViewById(R.id.image);
      title = (TextView) view.findViewById(R.id.title);
      subTitle = (TextView) view.findViewById(R.id.subtitle);
      kindContent = (CardView) view.findViewById(R.id.kind_content);
    }
  }

  /**
   * Immutable tile description: resource id 0 means absent, and a non-null packageName marks an
   * app entry.
   */
  public static class DiscoverItem {

    public final int imageId;
    public final int textId;
    public final int subTextId;
    public final String packageName;
    public final String marketUrl;
    public final String url;

    /**
     * Web-only form: no package or store URL, so taps go to the deep link handler.
     */
    public DiscoverItem(int imageId, int textId, int subTextId, String url) {
      this(imageId, textId, subTextId, null, null, url);
    }

    public DiscoverItem(int imageId, int textId, int subTextId, String packageName, String marketUrl, String url) {
      this.imageId = imageId;
      this.textId = textId;
      this.subTextId = subTextId;
      this.marketUrl = marketUrl;
      this.packageName = packageName;
      this.url = url;
    }
  }

  /**
   * Draws section headers: a gray vertical line at the left, and at each section's first row an
   * icon on that line with the upper-cased title beside it. getItemOffsets reserves the space
   * above those rows that onDraw paints into.
   */
  public static class GroupDecoration extends RecyclerView.ItemDecoration {

    public static final int ICON_SIZE = 24;
    public static final int DEFAULT_PADDING = 16;
    public static final int TEXT_PADDING = 8;
    public static final int TEXT_SIZE = 12;
    public Drawable mLCIcon;
    public TextPaint mTextPaint;
    public Paint mLinePaint;
    public SparseArrayCompat<String> mTitles = new SparseArrayCompat<>();
    public Rect mIconBounds = new Rect();
    public int mPadding;
    public int mTextPadding;
    public int mIconSize;

    public GroupDecoration(Context context) {
      mLCIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_lifechurch_icon, context.getTheme());
      // Sizes are declared in dp and converted to pixels once here.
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

      initDefaultPositions(context);
    }

    /**
     * Keys are the section start positions; uppercasing uses the default locale.
     */
    private void initDefaultPositions(Context context) {
      mTitles.put(INDEX_TITLE_1, context.getString(R.string.next_steps).toUpperCase());
      mTitles.put(INDEX_TITLE_2, context.getString(R.string.tools_for_growth).toUpperCase());
      mTitles.put(INDEX_TITLE_3, context.getString(R.string.life_church_apps).toUpperCase());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Odd positions round down to their row's even start, so both columns of a header row get
      // the same gap; positions 6 and 7 both look up 6. NO_POSITION stays -1 and gets no gap.
      int index = parent.getChildAdapterPosition(view);
      if (index % 2 == 1) {
        index -= 1;
      }

      String title = mTitles.get(index);
      if (title != null) {
        // Gap is twice the padding plus the text size; with 32 px padding and 24 px text that is
        // 88 px.
        int offset = (int) (mPadding * 2 + mTextPaint.getTextSize());
        outRect.set(0, offset, 0, 0);
      } else {
        outRect.set(0, 0, 0, 0);
      }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      final int childCount = parent.getChildCount();

      if (childCount == 0) {
        return;
      }

      // The icon and line sit at a fixed x just inside the parent's left padding.
      final int left = parent.getPaddingLeft() + mPadding;
      mIconBounds.set(left, 0, left + mIconSize, mIconSize);

      int top = parent.getTop();
      View view = parent.getChildAt(0);
      int adapterPosition = parent.getChildAdapterPosition(view);
      // When the first section is on screen, the line start moves down by half the first child's
      // top plus half the padding, so it begins near the first icon rather than at the list top.
      if (adapterPosition == 0) {
        top += view.getTop() / 2 + mPadding / 2;
      }
      // Integer division truncates the half width before it is added.
      float centerLine = left + mIconBounds.width() / 2;
      c.drawLine(centerLine, top, centerLine, parent.getBottom(), mLinePaint);

      for (int i = 0; i < childCount; i++) {
        view = parent.getChildAt(i);
        adapterPosition = parent.getChildAdapterPosition(view);
        // Only even positions can start a section, so right-column children are skipped.
        if (adapterPosition % 2 == 0) {
          String title = mTitles.get(adapterPosition);
          if (title != null) {
            // With 32 px padding, a 48 px icon, 24 px text and a row top of 200, iconTop is 160,
            // the text baseline is 160 + 24 - 12 = 172, and the icon is drawn from 136 to 184,
            // inside the reserved gap.
            int iconTop = view.getTop() - mPadding / 2 - mIconBounds.width() / 2;
            int textY = (int) (iconTop + mIconBounds.height() / 2 - mTextPaint.getTextSize() / 2);
            c.drawText(title, left + mIconBounds.width() + mTextPadding, textY, mTextPaint);

            // offsetTo moves the shared Rect without changing its size, so one Rect serves every
            // row.
            mIconBounds.offsetTo(left, iconTop - mIconSize / 2);
            mLCIcon.setBounds(mIconBounds);
            mLCIcon.draw(c);
          }
        }
      }
    }
  }
}
