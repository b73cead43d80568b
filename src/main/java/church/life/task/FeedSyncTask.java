/*
 * Fetches one page of the remote feed and rebuilds the local feed table from it. run uses today at
 * 23:59 when no start date was given, which marks the first page. On a first page it queues a
 * delete of all feed rows, then the header cards, an optional latest-series card and the ad cards.
 * It then turns every social post and verse-of-the-day entry into insert operations, flushing them
 * in batches, and passes the raw response to onComplete. The card lists and the flag given to the
 * constructor are only used on the first page.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;

import church.life.api.ApiFeedService;
import church.life.api.ApiLifeChurchService;
import church.life.data.model.FeedItem;
import church.life.data.persistence.Persistence;
import church.life.data.providers.Schemas;
import church.life.remote.model.FeedEntry;
import church.life.remote.model.FeedResponse;
import church.life.remote.model.FeedResponseFeeds;
import church.life.remote.model.Series;
import church.life.remote.model.SeriesMessage;
import church.life.remote.model.YVVotdImage;
import church.life.remote.model.YouVersionRendition;
import church.life.util.MediaUrlUtil;
import church.life.util.RenditionsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nuclei.persistence.Query;
import nuclei.task.Task;

public class FeedSyncTask extends Task<FeedResponse> {

    public static final String FEED_TYPE_LIFECHURCH = "lifechurch";
    public static final String FEED_TYPE_MOPUB = "mopub";
    public static final String FEED_TYPE_INSTAGRAM = "instagram";
    public static final String FEED_TYPE_TWITTER = "twitter";
    public static final String FEED_TYPE_BIBLE = "bible";
    public static final String FEED_TYPE_APP = "app";

    /**
     * Hour and minute set on the calendar, so the default feed date is 23:59 of the current day.
     */
    private static final int LAST_HOUR = 23;
    private static final int LAST_MINUTE = 59;
    /**
     * Converts the seconds in social created_at values to milliseconds.
     */
    private static final int MILLIS = 1000;
    /**
     * Pending operations are applied once the list grows past this size. Because the check runs
     * after each add, a mid-loop flush holds at least 101 operations.
     */
    private static final int MAX_OPS = 100;
    private List<FeedItem> mHeaderCards;
    private List<FeedItem> mAdCards;
    /**
     * Parses each feed's date string in dd-MM-yyyy order, using the default locale.
     */
    private SimpleDateFormat mFormatter;
    private boolean mShowCurrentMessage;
    private Date startDate;


    /**
     * A null startDate marks the first page. headerCards and adCards may be null, and are then
     * skipped.
     */
    public FeedSyncTask(Date startDate, List<FeedItem> headerCards, boolean showCurrentMessage, List<FeedItem> adCards) {
        this.startDate = startDate;
        mHeaderCards = headerCards;
        mAdCards = adCards;
        mShowCurrentMessage = showCurrentMessage;
        mFormatter = new SimpleDateFormat("dd-MM-yyyy");
    }

    /**
     * Makes two API calls, for the latest message and then its series, and stores both through
     * LatestMessageSyncTask. It then builds a card whose id joins the message id and series id, so
     * message 12 in series 3 gives 12_3. The series background image is used when the series has
     * no thumbnail.
     */
    private FeedItem createSeriesCard(Date date, Context context) {
        SeriesMessage mSeriesMessage = ApiLifeChurchService.getInstance().getLatestMessageSync();
        Series mSeries = ApiLifeChurchService.getInstance().getSeriesSync(mSeriesMessage.series_id, null);

        LatestMessageSyncTask.store(context, mSeries, mSeriesMessage);

        FeedItem seriesItem = new FeedItem();
        seriesItem.id = Integer.toString(mSeriesMessage.id) + "_" + Integer.toString(mSeriesMessage.series_id);
        seriesItem.text =  mSeriesMessage.title;
        seriesItem.subtext = mSeries.title;
        seriesItem.imageUrl = MediaUrlUtil.getThumbnailUrl(mSeriesMessage);
        seriesItem.thumbnailImageUrl = mSeries.series_thumbnail_url;
        seriesItem.feed_type = FEED_TYPE_LIFECHURCH;
        seriesItem.created_at = date;
        seriesItem.series_id = (long) mSeriesMessage.series_id;
        seriesItem.message_id = (long) mSeriesMessage.id;
        if (seriesItem.thumbnailImageUrl == null) seriesItem.thumbnailImageUrl = mSeries.background_image_url;

        return seriesItem;
    }

    /**
     * Stamps every card with the given date, changing the caller's own objects, and queues a
     * replace operation for each. A null list adds nothing.
     */
    private void insertCards(ArrayList<ContentProviderOperation> ops, Date date, List<FeedItem> cards) {
        if (cards != null) {
            for (FeedItem item : cards) {
                item.created_at = date;
                ops.add(FeedItem.INSERT.toReplaceOperation(item));
            }
        }
    }

    @Override
    public void run(Context context) {
        // Get the current calendar
        Calendar cal = Calendar.getInstance(Locale.US);
        // Only hour and minute are moved, so seconds and milliseconds keep their current values.
        cal.set(Calendar.HOUR_OF_DAY, LAST_HOUR);
        cal.set(Calendar.MINUTE, LAST_MINUTE);

        // Get the feed
        ApiFeedService api = ApiFeedService.getInstance();
        FeedResponse response = api.getFeedSync(startDate == null ? cal.getTime() : startDate);

        // Generate feed entries in batches.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        Query.MapperEntity<FeedItem> insertOp = FeedItem.INSERT;

        // If the start date is null, than this is retrieving the first page and
        // should insert our in-app cards
        if (startDate == null) {
            // Delete everything from the feed
            ops.add(ContentProviderOperation.newDelete(Schemas.FeedItem.CONTENT_URI.toUri()).build());

            // Header cards, the series card and ad cards all get the same timestamp. They are
            // queued after the delete, so the table is cleared before they go in.
            insertCards(ops, cal.getTime(), mHeaderCards);

            if (mShowCurrentMessage) {
                Date date = cal.getTime();
                // Insert the current series card
                FeedItem seriesCard = createSeriesCard(date, context);
                // The series card is a plain insert, while header and ad cards use replace
                // operations.
                ops.add(insertOp.toInsertOperation(seriesCard));
            }

            insertCards(ops, cal.getTime(), mAdCards);
        }

        // Prepare to parse the individual items
        Date date;
        // One FeedItem instance is reused for every entry, so any field an entry does not set must
        // be cleared by hand, as is done here with subtext and id.
        FeedItem item = new FeedItem();

        // Process each feed
        for (FeedResponseFeeds feed : response.response.feeds) {
            try {
                // A date that fails to parse becomes null. Social items ignore it, and verse items
                // store it as their created_at.
                date = mFormatter.parse(feed.date);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }

            // Social media posts
            List<FeedEntry> socialFeeds = feed.value.socialfeeds;
            if (socialFeeds != null) {
                for (FeedEntry rawItem : socialFeeds) {
                    // subtext is cleared so that a value from an earlier entry is not carried
                    // over.
                    item.subtext = null;
                    item.id = rawItem.id;
                    item.text = rawItem.text;
                    item.imageUrl = rawItem.imageUrl;
                    item.thumbnailImageUrl = rawItem.thumbnailImageUrl;
                    item.feed_id = rawItem.feed_id;
                    item.feed_type = rawItem.feed_type;
                    item.link = rawItem.link;
                    try {
                        // created_at is read as seconds since the epoch, so 1000 becomes 1,000,000
                        // ms. A missing or non-numeric value leaves created_at null.
                        item.created_at = new Date(Long.parseLong(rawItem.created_at) * MILLIS);
                    } catch (Exception e) {
                        item.created_at = null;
                    }
                    ops.add(insertOp.toInsertOperation(item));

                    // A failed flush ends the task with a RuntimeException, and this method does
                    // not call onException.
                    if (ops.size() > MAX_OPS) {
                        try {
                            Persistence.applyBatch(ops);
                            ops.clear();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            // Verse of the day
            if (feed.value.youversionfeed != null) {
                // Verse entries have no id, subtext, thumbnail or feed id, so those are cleared of
                // values left by the previous entry.
                item.id = null;
                item.subtext = null;
                item.thumbnailImageUrl = null;
                item.feed_id = null;

                // Generate the comparator used to sort renditions
                Comparator<YouVersionRendition> widthComparator = new Comparator<YouVersionRendition>() {
                    @Override
                    public int compare(YouVersionRendition a, YouVersionRendition b) {
                        // Sorts by ascending width, so the narrowest rendition comes first.
                        if (a.width > b.width) return 1;
                        if (a.width < b.width) return -1;
                        return 0;
                    }
                };

                for (YVVotdImage rawItem : feed.value.youversionfeed) {
                    if (rawItem == null) continue;

                    // Moves the calendar's day of year. The stored created_at still comes from the
                    // feed date, and cal is not read again after this loop.
                    cal.set(Calendar.DAY_OF_YEAR, rawItem.day);

                    item.text = rawItem.human_reference;
                    item.link = rawItem.verse_url;

                    // Sort renditions based on size
                    if (rawItem.image_urls != null) {
                        // The sort happens in place on the response's own list.
                        Collections.sort(rawItem.image_urls, widthComparator);
                    }

                    // Pick the rendition URL
                    item.imageUrl = "https://" + RenditionsUtil.getRenditionUrl(context, rawItem.image_urls);

                    item.created_at = date;
                    item.feed_type = FEED_TYPE_BIBLE;

                    ops.add(insertOp.toInsertOperation(item));

                    if (ops.size() > MAX_OPS) {
                        try {
                            Persistence.applyBatch(ops);
                            ops.clear();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        try {
            // This last batch holds whatever remains, which may be nothing on later pages.
            // onComplete then receives the unchanged raw response.
            Persistence.applyBatch(ops);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        onComplete(response);
    }

    @Override
    public String getId() {
        return "feed-sync";
    }
}
