/*
 * Holds a fixed, ordered table of media content sections and fills one on request from locally
 * stored series data. get and getType pick a section by position or by type key and hand it to
 * fillSection. fillSection either queues a query that lists every series of that type into the
 * adapter, or picks one series through findSeriesWithContent, copies its text and image onto the
 * section, and queues a query of that series' messages. The section objects are shared static
 * state, so values written by one fill stay on the same instance for later calls.
 * updateDataForType chains remote syncs: first the type's series list, then its first series, then
 * its second, and it notifies the callback along the way.
 */
package church.life.app.ui.media;

import android.content.Context;
import android.util.Log;

import church.life.app.ui.BaseFragment;
import church.life.app.util.RemoteConfigUtil2;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.lccommon.model.config.ConfigKey;
import church.life.model.ContentSection;
import church.life.task.SyncTasks;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.adapter.PersistenceAdapter;
import nuclei.task.Result;

/**
 * Only static members and a private constructor, so the class is never instantiated.
 */
public final class MediaSectionsManager
{
    private static final String TAG = "MediaSectionsMgr";

    /**
     * Built once when the class loads, and every caller gets these same instances. The array order
     * is the index order used by get and count.
     */
    private static final ContentSection[] CONTENT_SECTIONS = new ContentSection[] {
        makeSectionMessages(),
        makeSectionWorship(),
        makeSectionLifeGroups(),
        makeSectionStories(),
        makeSectionLeadershipPodcast(),
        makeSectionSwitch(),
        makeSectionLoop(),
        makeSectionKonnect(),
        makeSectionCrosstown(),
        makeSectionEarlyChildhood(),
    };

    /**
     * Invoked from updateDataForType after a series of the given type has been synced.
     */
    public interface ContentSectionCallback
    {
        void onContentSectionSeriesUpdated(String type, Long seriesId);
    }

    private static final int COLOR_WHITE = 0xffffffff;
    private static final int COLOR_BLACK = 0xff000000;

    private MediaSectionsManager()
    {
    }

    /**
     * Queries the series of this type through the fragment and binds the results to the adapter.
     */
    private static void addEachSeriesToAdapter(String type, BaseFragment fragment,
        PersistenceAdapter adapter)
    {
        fragment.executeQuery(Series.SELECT_BYTYPE, adapter, type);
    }

    /**
     * Valid indices for get run from 0 to count() - 1.
     */
    public static int count()
    {
        return CONTENT_SECTIONS.length;
    }

    /**
     * Mutates the shared section in place, and any query it starts feeds the caller's adapter.
     */
    private static void fillSection(ContentSection section, BaseFragment fragment,
        ContentSectionCallback callback, PersistenceAdapter adapter)
    {
        final String sectionType = section.type;

        // invalid section
        if(sectionType == null)
        {
            return;
        }

        // if we want to show a list, add series to that list
        if(section.showSeriesList)
        {
            addEachSeriesToAdapter(sectionType, fragment, adapter);
        }

        // look for first series with content, query its messages
        else
        {
            final Series series = findSeriesWithContent(sectionType, fragment.getContext());
            if(series != null)
            {
                fillSectionFromSeries(section, sectionType, series);

                // adds the series' messages to the adapter
                fragment.executeQuery(SeriesMessage.SELECT_BYSERIESIDWITHMINIMUMID, adapter,
                    Long.toString(series.id), "0");
            }
        }
    }

    /**
     * Overwrites fields only with non-empty series values. For example, if description_small is ""
     * and description_medium is "Week 3", the blurb becomes "Week 3"; if both are empty, the
     * section keeps the blurb set by its factory method.
     */
    private static void fillSectionFromSeries(ContentSection section, String sectionType,
        Series singleSeries)
    {
        section.singleSeries = singleSeries;

        // update description blurb from series
        String descriptionBlurb = singleSeries.description_small;
        if(descriptionBlurb == null || descriptionBlurb.isEmpty())
        {
            descriptionBlurb = singleSeries.description_medium;
        }

        if(descriptionBlurb != null && !descriptionBlurb.isEmpty())
        {
            section.textBlurb = descriptionBlurb;
        }

        // update image from series
        if(singleSeries.backgroundUrl != null && !singleSeries.backgroundUrl.isEmpty())
        {
            section.heroImageURL = singleSeries.backgroundUrl;
        }

        // These three types always end up with no hero image, even when the series has a
        // backgroundUrl. sectionType is non-null here because fillSection checks it first.
        if(sectionType.contentEquals("earlychildhood")
            || sectionType.contentEquals("konnect")
            || sectionType.contentEquals("crosstown"))
        {
            section.heroImageURL = null;
        }
    }

    /**
     * Returns the first series chosen by getFirstSeriesWithRealMessages, otherwise the first
     * series in query order, and null when the type has no series. The list is closed on every
     * return path, after the result has been taken out of it.
     */
    static Series findSeriesWithContent(String type, Context context)
    {
        final PersistenceList<Series> seriesList = Persistence.query(Series.SELECT_BYTYPE, type);
        if(seriesList.isEmpty())
        {
            seriesList.close();
            return null;
        }

        Series resultSeries = getFirstSeriesWithRealMessages(seriesList);
        if(resultSeries == null)
        {
            if(seriesList.isEmpty())
            {
                seriesList.close();
                return null;
            }

            // Reached only when the config requires messages and no series has any, so the first
            // series is used anyway.
            resultSeries = seriesList.get(0);
        }

        seriesList.close();
        return resultSeries;
    }

    /**
     * An index outside 0..count()-1 makes the array access throw. The returned section is the
     * shared instance, filled in place.
     */
    public static ContentSection get(int index, BaseFragment fragment,
        ContentSectionCallback callback, PersistenceAdapter adapter)
    {
        final ContentSection section = CONTENT_SECTIONS[index];

        fillSection(section, fragment, callback, adapter);

        return section;
    }

    /**
     * When newsfeed_show_current_message is false, the first series is returned whether or not it
     * has messages. When the flag is true and series A has no messages but B has two, B is
     * returned. An empty list, or no series with messages while the flag is true, gives null.
     */
    private static Series getFirstSeriesWithRealMessages(PersistenceList<Series> seriesList)
    {
        final boolean showCurrentMessage = RemoteConfigUtil2.getConfig()
            .bool(ConfigKey.newsfeed_show_current_message);

        for(final Series series : seriesList)
        {
            final PersistenceList<SeriesMessage> messageList = Persistence.query(
                SeriesMessage.SELECT_BYSERIESIDWITHMINIMUMID, Long.toString(series.id), "0");

            if(!messageList.isEmpty() || !showCurrentMessage)
            {
                messageList.close();
                return series;
            }

            // Each message list is closed before the next series is queried.
            messageList.close();
        }

        return null;
    }

    public static ContentSection getType(String type, BaseFragment fragment,
        ContentSectionCallback callback, PersistenceAdapter adapter)
    {
        for(final ContentSection section : CONTENT_SECTIONS)
        {
            // Returns the first section whose type matches. A null type makes contentEquals throw.
            if(section.type.contentEquals(type))
            {
                fillSection(section, fragment, callback, adapter);

                return section;
            }
        }

        // Unknown types return null and start no query.
        return null;
    }

    private static ContentSection makeSectionCrosstown()
    {
        // Not a series list, so a chosen series can replace this blurb, and its hero image is
        // always cleared in fillSectionFromSeries.
        final ContentSection section = new ContentSection("CROSSTOWN",
            "crosstown", 0xff64bd68, 0xff7ad77e, COLOR_WHITE);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = true;
        section.textBlurb = "The Crosstown experience features fun music, video teaching "
            + "and activities focused on the bible and how it applies to our lives."
            + "biblical truths, life skills, and disciplines before they transition " + "to middle school.";
        return section;
    }

    private static ContentSection makeSectionEarlyChildhood()
    {
        final ContentSection section = new ContentSection("EARLY CHILDHOOD",
            "earlychildhood", 0xff40b4e5, 0xffa1e3ff, COLOR_WHITE);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = true;
        section.textBlurb = "Introduce your littlest ones to the wonder and Word of God through "
            + "age-specific lessons, fun animation, activities, and more.";
        return section;
    }

    private static ContentSection makeSectionKonnect()
    {
        final ContentSection section = new ContentSection("KONNECT", "konnect",
            0xff002453, 0xff0058ca, COLOR_WHITE);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = true;
        section.textBlurb = "Kids from 1st through 3rd grade can find videos with the whole Konnect " +
            "Crew, listen to their favorite songs, and more right here.";
        return section;
    }

    private static ContentSection makeSectionLeadershipPodcast()
    {
        final ContentSection section = new ContentSection("LEADERSHIP PODCAST",
            "podcast", COLOR_WHITE, COLOR_WHITE, COLOR_BLACK);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = true;

        // Kept unless the chosen series has a non-empty backgroundUrl.
        section.heroImageURL = "android.resource://church.life.app/2131231787";

        section.textBlurb =
            "Leadership. It’s in your DNA. It’s the way God created you. In this "
                + "monthly podcast, Pastor Morgan will discuss ways you can make the most "
                + "of your leadership potential.";

        return section;
    }

    private static ContentSection makeSectionLifeGroups()
    {
        final ContentSection section = new ContentSection("LIFEGROUPS",
            "lifegroups", COLOR_WHITE, COLOR_WHITE, COLOR_BLACK);
        // A series-list section, so fillSectionFromSeries never runs and this image and blurb stay
        // as set here.
        section.showSeriesList = true;
        section.showViewAll = true;
        section.isDismissable = false;

        section.heroImageURL = "android.resource://church.life.app/2131231792";

        section.textBlurb =
            "We were meant to grow, laugh, and serve together. Here, you’ll find "
                + "videos and discussion tools to help your LifeGroup connect with God and each other.";

        return section;
    }

    private static ContentSection makeSectionLoop()
    {
        final ContentSection section = new ContentSection("LOOP", "loop",
            0xffe37045, 0xfffd7142, COLOR_WHITE);
        section.showSeriesList = true;
        section.showViewAll = true;
        section.isDismissable = true;

        section.textBlurb =
            "Stay in the Loop with the same teaching that 4th through 6th graders "
                + "experience every weekend as they discover who God is and who they are "
                + "in Him.";

        return section;
    }

    /**
     * Starts with no image or blurb, so only a chosen series' non-empty values can supply them.
     */
    private static ContentSection makeSectionMessages()
    {
        final ContentSection section = new ContentSection("MESSAGES", "sermon",
            COLOR_WHITE, COLOR_WHITE, COLOR_BLACK);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = false;

        // no hero image or blurb for messages
        section.heroImageURL = null;
        section.textBlurb = null;

        return section;
    }

    private static ContentSection makeSectionStories()
    {
        final ContentSection section = new ContentSection("STORIES", "story",
            0xffe0e0e0, 0xfff4f4f4, COLOR_BLACK);
        section.showSeriesList = false;
        section.showViewAll = true;
        section.isDismissable = true;
        section.textBlurb =
            "We’re all on a journey together—a journey full of stories. "
                + "And you’re a part of the Northgate Fellowship story! "
                + "Here, you’ll see some amazing ways God is working through your church.";
        return section;
    }

    private static ContentSection makeSectionSwitch()
    {
        final ContentSection section = new ContentSection("SWITCH", "switch",
            0xff000000, 0xff1e1f23, COLOR_WHITE);
        section.showSeriesList = true;
        section.showViewAll = true;
        section.isDismissable = true;
        section.textBlurb =
            "Switch addresses real issues that students face each day. Here, "
                + "you’ll find messages and clips designed for " + "6th-12th grade students.";

        return section;
    }

    private static ContentSection makeSectionWorship()
    {
        final ContentSection section = new ContentSection("WORSHIP", "worship",
            0xff3023ae, 0xffc96dd8, COLOR_WHITE);

        // Because showSeriesList is true, fill only lists series and never copies series data onto
        // this section.
        section.squareThumbnail = true;
        section.showSeriesList = true;
        section.textColor = COLOR_WHITE;
        section.title = "WORSHIP";
        section.showViewAll = true;
        section.isDismissable = false;

        return section;
    }

    /**
     * When justList is true, or the type has no series, only the series list is synced and the
     * callback is never called.
     */
    public static void updateDataForType(final String type, final Context context,
        final ContentSectionCallback callback, final boolean justList)
    {
        SyncTasks.seriesForType(type).addCallback(new Result.CallbackAdapter<Void>()
        {
            @Override
            public void onResult(Void data)
            {
                // Runs once the type's series list has been synced, reading the refreshed local
                // rows.
                PersistenceList<Series> seriesList = Persistence.query(Series.SELECT_BYTYPE, type);
                Log.v(TAG,
                    type + ": updated series list; now has list of length " + seriesList.size());

                if(!seriesList.isEmpty() && !justList)
                {
                    // The ids are copied out first because the list is closed before the nested
                    // callbacks run.
                    final long seriesOneId = seriesList.get(0).id;
                    // With one series, both ids are equal and the second sync is skipped. With
                    // series ids 12 and 9, both are synced in that order.
                    final long seriesTwoId = seriesList.size() > 1 ? seriesList.get(1).id : seriesOneId;
                    seriesList.close();

                    SyncTasks.series(seriesOneId).addCallback(new Result.CallbackAdapter<Void>()
                    {
                        @Override
                        public void onResult(Void data)
                        {
                            if(callback != null)
                            {
                                // Fires after the first series syncs, whether or not that series
                                // has messages.
                                callback.onContentSectionSeriesUpdated(type, seriesOneId);
                            }

                            if(seriesTwoId != seriesOneId)
                            {
                                // Starts only after the first series sync has finished, so the two
                                // syncs never overlap.
                                SyncTasks.series(seriesTwoId).addCallback(new Result.CallbackAdapter<Void>()
                                {
                                    @Override
                                    public void onResult(Void data)
                                    {
                                        if(callback != null)
                                        {
                                            // Re-checks which series now has content, and reports
                                            // only if it is one of the two just synced.
                                            final Series series = findSeriesWithContent(type, context);
                                            if(series != null && (series.id == seriesOneId || series.id == seriesTwoId))
                                            {
                                                callback.onContentSectionSeriesUpdated(type, series.id);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                else
                {
                    // Closes the list on the paths that start no further sync, so every path
                    // closes it.
                    seriesList.close();
                }
            }
        });
    }
}
