/*
 * Converts the app's model objects to and from an ordered sequence of values, read through a b
 * reader and written through a c writer, with one nested class per model type holding a static
 * deserialize and serialize pair. Each pair first handles a null object, then the version tag 2,
 * then visits the fields in one fixed order, calling the nested class of any nested object or list
 * element, so one top-level call walks the whole object graph depth first. Only values, never
 * field names, are handed to the writer, so reading works only while deserialize consumes values
 * in exactly the order serialize produced them. The Context argument is only passed along and
 * reaches DateDeserializer and SeriesDeserializer.
 */
package church.life.remote.model;

import android.content.Context;

import church.life.api.DateDeserializer;
import church.life.api.SeriesDeserializer;
import church.life.model.weeklyguide.Action;
import church.life.model.weeklyguide.Banner;
import church.life.model.weeklyguide.Entry;
import church.life.model.weeklyguide.Guide;
import church.life.model.weeklyguide.GuidesResponse;
import church.life.model.weeklyguide.Image;
import church.life.model.weeklyguide.Message;
import church.life.model.weeklyguide.Rendition;
import church.life.model.weeklyguide.SetList;
import church.life.model.weeklyguide.Staff;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import l.a.b;
import l.a.c;

/**
 * Has no fields and only groups the nested classes, so all state lives in the reader or writer
 * given to each static call. Inside Binary a simple name such as Series resolves to the nested
 * class, not to the model class of the same name; that is why the model types are written here
 * with their full package names.
 */
public class Binary {

    /**
     * Top-level entry point for a whole list of series. Unlike a list field inside an object, this
     * layout carries its own null check and version tag before the count, and it hands every
     * element to the Series class below.
     */
    public static class SeriesList {
        /**
         * Returns null when the first reader.a() call reports true, before any tag is read.
         * Otherwise it reads the tag, one more reader.a() result and the count, and builds exactly
         * that many entries; if an element read throws, the loop stops and the partially built
         * list is dropped with the exception.
         */
        public static List<church.life.remote.model.Series> deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            // Only the tag 2 is accepted, the constant the serialize methods in this class write.
            // A tag of 1 or 3 throws IllegalStateException, an unchecked exception that is not
            // covered by the IOException in the signature, so callers catching only IOException
            // will not see it.
            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // The null marker of the list itself is read but not checked
            reader.a();
            int seriesListXX = reader.d();
            // The count sizes the ArrayList up front. A count of 3 ends with three entries after
            // three Series.deserialize calls, 0 gives an empty but non-null list, and a negative
            // count makes the ArrayList constructor throw IllegalArgumentException before any
            // element is read.
            List<church.life.remote.model.Series> seriesList = new ArrayList<>(seriesListXX);
            for (int seriesListKX = 0; seriesListKX < seriesListXX; seriesListKX++) {
                // Series.deserialize adds null here when the element was written as null, so
                // callers can find null entries in the returned list; entries keep the positions
                // they had when written.
                seriesList.add(Series.deserialize(context, reader));
            }

            return seriesList;
        }

        /**
         * Mirror of deserialize above: tag, count and elements are written in the order the reader
         * consumes them. A null list produces a single writer.a() call and nothing else, which the
         * reading side turns back into a null return.
         */
        public static void serialize(Context context, c writer, List<church.life.remote.model.Series> seriesList) throws IOException {
            if (seriesList == null) {
                writer.a();
                return;
            }

            // The tag written here is the value every deserialize method compares against;
            // changing it on one side only makes all reads of this layout fail with
            // IllegalStateException.
            writer.c(2);
            // The written size becomes the loop bound on the reading side, so the loop below must
            // emit exactly one entry per element, null elements included.
            writer.c(seriesList.size());
            for (church.life.remote.model.Series series : seriesList) {
                // A null element still takes one slot through writer.a(), so a list such as
                // [first, null, third] is written with count 3 and read back as three entries with
                // null in the middle. Series.serialize starts with the same null check, so both
                // branches lead to the same call.
                if (series == null) {
                    writer.a();
                } else {
                    Series.serialize(context, writer, series);
                }
            }
        }
    }

    /**
     * Handles one series object, whose layout mixes text values, numbers, two dates handled by
     * DateDeserializer and two nested lists; it is also the element handler used by SeriesList.
     */
    public static class Series {
        /**
         * Reads the tag, fills a new model object field by field in the fixed layout order, and
         * then passes the filled object to SeriesDeserializer, whose return value becomes the
         * result. A null object returns before SeriesDeserializer is reached.
         */
        public static church.life.remote.model.Series deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            // The tag check runs before the model object is created, so a wrong tag throws without
            // leaving a half-filled object behind.
            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // A new object is created on every call and nothing is kept between calls, so one
            // reader can supply many series in sequence as long as each call starts where the
            // previous one stopped.
            church.life.remote.model.Series series = new church.life.remote.model.Series();
            // The end date is delegated to DateDeserializer with no reader.a() check in front of
            // it, so any null handling for this value belongs to DateDeserializer; serialize calls
            // DateDeserializer.serialize at the same first position.
            series.end_date = DateDeserializer.deserialize(context, reader);
            // From here on each optional field is preceded by a reader.a() check. When it reports
            // true, nothing more is read for that field and it keeps whatever value the newly
            // constructed object gave it, so a field written as null stays unset after reading.
            if (!reader.a())
                series.background_image_url = reader.f();
            if (!reader.a())
                series.description_small = reader.f();
            if (!reader.a())
                series.open_url = reader.f();
            if (!reader.a())
                series.additional_resource_label = reader.f();
            if (!reader.a())
                series.title = reader.f();
            if (!reader.a())
                series.type = reader.f();
            if (!reader.a())
                series.square_image_url = reader.f();
            if (!reader.a())
                series.lifegroups_resource_url = reader.f();
            if (!reader.a())
                series.promo = reader.f();
            if (!reader.a())
                series.quote = reader.f();
            if (!reader.a())
                series.quote_cite = reader.f();
            // The id is read with reader.d(), the same call used for the version tag and list
            // counts, while its neighbours use reader.f(); moving the id to another position in
            // only one method makes each side handle the other's value with the wrong call.
            if (!reader.a())
                series.id = reader.d();
            if (!reader.a())
                series.slug = reader.f();
            if (!reader.a())
                series.series_thumbnail_url = reader.f();
            if (!reader.a())
                series.hashtag = reader.f();
            // The start date sits between hashtag and resources_url, not next to the end date, and
            // serialize writes it at that same place; moving either date call in only one method
            // shifts every later field.
            series.start_date = DateDeserializer.deserialize(context, reader);
            if (!reader.a())
                series.resources_url = reader.f();
            if (!reader.a())
                series.additional_resource_url = reader.f();
            // When reader.a() reports true the images field stays unset, whereas a written count
            // of 0 yields an empty list, so null and empty lists stay distinguishable after a
            // round trip. Each element is read by SeriesImage.deserialize, which consumes its own
            // null check and tag.
            if (!reader.a()) {
                int imagesXX = reader.d();
                series.images = new ArrayList<>(imagesXX);
                for (int imagesKX = 0; imagesKX < imagesXX; imagesKX++) {
                    series.images.add(SeriesImage.deserialize(context, reader));
                }
            }

            if (!reader.a())
                series.promo_url = reader.f();
            if (!reader.a())
                series.description_medium = reader.f();
            if (!reader.a())
                series.resource_pdf_url = reader.f();
            // viewable is the only value in this layout read with reader.b(); serialize writes it
            // with writer.f() at the matching position.
            if (!reader.a())
                series.viewable = reader.b();
            if (!reader.a())
                series.shareable_url = reader.f();
            if (!reader.a())
                series.preview_image_url = reader.f();
            // parts is the second value here read with reader.d(); serialize writes it with
            // writer.c() right after preview_image_url.
            if (!reader.a())
                series.parts = reader.d();
            // The message list comes last. Each SeriesMessage.deserialize call consumes a whole
            // message, including its nested format list, before the loop continues, so with 2
            // messages of 3 formats each and no null entries the reader passes 2 message tags and
            // 6 format tags.
            if (!reader.a()) {
                int messagesXX = reader.d();
                series.messages = new ArrayList<>(messagesXX);
                for (int messagesKX = 0; messagesKX < messagesXX; messagesKX++) {
                    series.messages.add(SeriesMessage.deserialize(context, reader));
                }
            }

            // The caller receives whatever SeriesDeserializer.deserialize returns for the filled
            // object and the same Context, not the local object itself; the null return at the top
            // of the method skips this step.
            return SeriesDeserializer.deserialize(context, series);
        }

        /**
         * Writes the tag and then every field in the order deserialize reads them. For text values
         * a null becomes a writer.a() call in that slot instead of writer.e(), so each field still
         * takes one slot and later fields stay in place.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.Series series) throws IOException {
            if (series == null) {
                writer.a();
                return;
            }

            writer.c(2);
            // First value after the tag, matching the DateDeserializer.deserialize call that fills
            // end_date on the reading side.
            DateDeserializer.serialize(context, writer, series.end_date);
            if (series.background_image_url != null) {
                writer.e(series.background_image_url);
            } else {
                writer.a();
            }

            if (series.description_small != null) {
                writer.e(series.description_small);
            } else {
                writer.a();
            }

            if (series.open_url != null) {
                writer.e(series.open_url);
            } else {
                writer.a();
            }

            if (series.additional_resource_label != null) {
                writer.e(series.additional_resource_label);
            } else {
                writer.a();
            }

            if (series.title != null) {
                writer.e(series.title);
            } else {
                writer.a();
            }

            if (series.type != null) {
                writer.e(series.type);
            } else {
                writer.a();
            }

            if (series.square_image_url != null) {
                writer.e(series.square_image_url);
            } else {
                writer.a();
            }

            if (series.lifegroups_resource_url != null) {
                writer.e(series.lifegroups_resource_url);
            } else {
                writer.a();
            }

            if (series.promo != null) {
                writer.e(series.promo);
            } else {
                writer.a();
            }

            if (series.quote != null) {
                writer.e(series.quote);
            } else {
                writer.a();
            }

            if (series.quote_cite != null) {
                writer.e(series.quote_cite);
            } else {
                writer.a();
            }

            // The id goes straight to writer.c() without a null branch, the same call used for the
            // version tag and list sizes; in this layout the two values read with reader.d(), id
            // and parts, are the two written this way.
            writer.c(series.id);
            if (series.slug != null) {
                writer.e(series.slug);
            } else {
                writer.a();
            }

            if (series.series_thumbnail_url != null) {
                writer.e(series.series_thumbnail_url);
            } else {
                writer.a();
            }

            if (series.hashtag != null) {
                writer.e(series.hashtag);
            } else {
                writer.a();
            }

            // Second date, written at the point where deserialize calls DateDeserializer for
            // start_date, between hashtag and resources_url.
            DateDeserializer.serialize(context, writer, series.start_date);
            if (series.resources_url != null) {
                writer.e(series.resources_url);
            } else {
                writer.a();
            }

            if (series.additional_resource_url != null) {
                writer.e(series.additional_resource_url);
            } else {
                writer.a();
            }

            // A null list writes only writer.a(); otherwise the size goes first and then one
            // SeriesImage entry per element, with null elements handled inside
            // SeriesImage.serialize, so the reading loop finds exactly size entries.
            if (series.images == null) {
                writer.a();
            } else {
                writer.c(series.images.size());
                for (church.life.remote.model.SeriesImage seriesImage : series.images) {
                    SeriesImage.serialize(context, writer, seriesImage);
                }
            }

            if (series.promo_url != null) {
                writer.e(series.promo_url);
            } else {
                writer.a();
            }

            if (series.description_medium != null) {
                writer.e(series.description_medium);
            } else {
                writer.a();
            }

            if (series.resource_pdf_url != null) {
                writer.e(series.resource_pdf_url);
            } else {
                writer.a();
            }

            // viewable is written with writer.f() and no null branch, matching the reader.b() read
            // in deserialize.
            writer.f(series.viewable);
            if (series.shareable_url != null) {
                writer.e(series.shareable_url);
            } else {
                writer.a();
            }

            if (series.preview_image_url != null) {
                writer.e(series.preview_image_url);
            } else {
                writer.a();
            }

            writer.c(series.parts);
            // Last value of the layout, matching the message loop that ends deserialize; a field
            // appended after this must also be read after that loop.
            if (series.messages == null) {
                writer.a();
            } else {
                writer.c(series.messages.size());
                for (church.life.remote.model.SeriesMessage seriesMessage : series.messages) {
                    SeriesMessage.serialize(context, writer, seriesMessage);
                }
            }
        }
    }

    /**
     * Smallest part of a series: a tag followed by name and url, both optional. Series uses it for
     * the elements of its images list.
     */
    public static class SeriesImage {
        /**
         * Returns null when the object itself was written as null; otherwise reads the tag and
         * then name before url.
         */
        public static church.life.remote.model.SeriesImage deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.SeriesImage seriesImage = new church.life.remote.model.SeriesImage();
            if (!reader.a())
                seriesImage.name = reader.f();
            if (!reader.a())
                seriesImage.url = reader.f();

            return seriesImage;
        }

        /**
         * Writes name before url, the order deserialize expects; exchanging the two writes would
         * swap the values on the next read without any error being raised.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.SeriesImage seriesImage) throws IOException {
            if (seriesImage == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (seriesImage.name != null) {
                writer.e(seriesImage.name);
            } else {
                writer.a();
            }

            if (seriesImage.url != null) {
                writer.e(seriesImage.url);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one message of a series, with a nested list of formats near the start and a date in
     * the middle of the layout; Series calls it for each element of its messages list.
     */
    public static class SeriesMessage {
        /**
         * Reads fifteen values after the tag in fixed order. The formats list is the second value,
         * so all of a message's formats are consumed before its title and ids are reached.
         */
        public static church.life.remote.model.SeriesMessage deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.SeriesMessage seriesMessage = new church.life.remote.model.SeriesMessage();
            if (!reader.a())
                seriesMessage.resources_url = reader.f();
            // A true reader.a() leaves formats unset; otherwise the count decides how many
            // SeriesFormat entries follow, and a count of 0 yields an empty list.
            if (!reader.a()) {
                int formatsXX = reader.d();
                seriesMessage.formats = new ArrayList<>(formatsXX);
                for (int formatsKX = 0; formatsKX < formatsXX; formatsKX++) {
                    seriesMessage.formats.add(SeriesFormat.deserialize(context, reader));
                }
            }

            if (!reader.a())
                seriesMessage.talk_it_over_formatted = reader.f();
            // part, speaker_id, series_id and id are read with reader.d(), matching the writer.c()
            // calls in serialize; the other optional values in this layout use reader.f().
            if (!reader.a())
                seriesMessage.part = reader.d();
            if (!reader.a())
                seriesMessage.speaker_id = reader.d();
            if (!reader.a())
                seriesMessage.youversionlive_id = reader.f();
            if (!reader.a())
                seriesMessage.title = reader.f();
            if (!reader.a())
                seriesMessage.youtube_id = reader.f();
            if (!reader.a())
                seriesMessage.series_id = reader.d();
            // The release date has no reader.a() check here; DateDeserializer handles that value,
            // and serialize calls DateDeserializer.serialize at the same position, right after
            // series_id.
            seriesMessage.date_released = DateDeserializer.deserialize(context, reader);
            if (!reader.a())
                seriesMessage.shareable_url = reader.f();
            if (!reader.a())
                seriesMessage.platform_id = reader.f();
            if (!reader.a())
                seriesMessage.id = reader.d();
            if (!reader.a())
                seriesMessage.headline = reader.f();
            if (!reader.a())
                seriesMessage.podcast_show_notes_url = reader.f();

            return seriesMessage;
        }

        /**
         * Same order as deserialize. Number values are written with writer.c() and no null branch,
         * text values write writer.a() in their slot when null, and the formats list writes either
         * writer.a() or its size followed by the elements.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.SeriesMessage seriesMessage) throws IOException {
            if (seriesMessage == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (seriesMessage.resources_url != null) {
                writer.e(seriesMessage.resources_url);
            } else {
                writer.a();
            }

            // Second value of the layout: a null list writes only writer.a(), otherwise the size
            // and then each format, each of which handles its own null case.
            if (seriesMessage.formats == null) {
                writer.a();
            } else {
                writer.c(seriesMessage.formats.size());
                for (church.life.remote.model.SeriesFormat seriesFormat : seriesMessage.formats) {
                    SeriesFormat.serialize(context, writer, seriesFormat);
                }
            }

            if (seriesMessage.talk_it_over_formatted != null) {
                writer.e(seriesMessage.talk_it_over_formatted);
            } else {
                writer.a();
            }

            // part and speaker_id are written back to back here, at the fourth and fifth positions
            // where deserialize reads them with reader.d().
            writer.c(seriesMessage.part);
            writer.c(seriesMessage.speaker_id);
            if (seriesMessage.youversionlive_id != null) {
                writer.e(seriesMessage.youversionlive_id);
            } else {
                writer.a();
            }

            if (seriesMessage.title != null) {
                writer.e(seriesMessage.title);
            } else {
                writer.a();
            }

            if (seriesMessage.youtube_id != null) {
                writer.e(seriesMessage.youtube_id);
            } else {
                writer.a();
            }

            writer.c(seriesMessage.series_id);
            // The release date is written between series_id and shareable_url, the position where
            // deserialize calls DateDeserializer.
            DateDeserializer.serialize(context, writer, seriesMessage.date_released);
            if (seriesMessage.shareable_url != null) {
                writer.e(seriesMessage.shareable_url);
            } else {
                writer.a();
            }

            if (seriesMessage.platform_id != null) {
                writer.e(seriesMessage.platform_id);
            } else {
                writer.a();
            }

            writer.c(seriesMessage.id);
            if (seriesMessage.headline != null) {
                writer.e(seriesMessage.headline);
            } else {
                writer.a();
            }

            if (seriesMessage.podcast_show_notes_url != null) {
                writer.e(seriesMessage.podcast_show_notes_url);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one format entry of a message: three text values, name, type and url, followed by
     * content_length.
     */
    public static class SeriesFormat {
        public static church.life.remote.model.SeriesFormat deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.SeriesFormat seriesFormat = new church.life.remote.model.SeriesFormat();
            if (!reader.a())
                seriesFormat.name = reader.f();
            if (!reader.a())
                seriesFormat.type = reader.f();
            if (!reader.a())
                seriesFormat.url = reader.f();
            // content_length is read with reader.e(), not the reader.d() used for ids in this
            // file; serialize writes it with writer.d(), and TokenCredential uses the same pair
            // for expires.
            if (!reader.a())
                seriesFormat.content_length = reader.e();

            return seriesFormat;
        }

        public static void serialize(Context context, c writer, church.life.remote.model.SeriesFormat seriesFormat) throws IOException {
            if (seriesFormat == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (seriesFormat.name != null) {
                writer.e(seriesFormat.name);
            } else {
                writer.a();
            }

            if (seriesFormat.type != null) {
                writer.e(seriesFormat.type);
            } else {
                writer.a();
            }

            if (seriesFormat.url != null) {
                writer.e(seriesFormat.url);
            } else {
                writer.a();
            }

            // Last value of the format layout, with no null branch; it pairs with the reader.e()
            // call that ends deserialize.
            writer.d(seriesFormat.content_length);
        }
    }

    /**
     * Handles the account lookup reply: two values read with reader.b(), an email, and a list of
     * provider strings that may contain null entries.
     */
    public static class AccountExistsResponse {
        public static church.life.remote.model.AccountExistsResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.AccountExistsResponse response = new church.life.remote.model.AccountExistsResponse();
            // is_social comes before exists; both use reader.b(), so swapping them in only one
            // method would silently exchange the two values.
            if (!reader.a())
                response.is_social = reader.b();
            if (!reader.a())
                response.exists = reader.b();
            if (!reader.a())
                response.email = reader.f();
            // The provider list has no nested class, so element nulls are handled inline: each
            // entry first checks reader.a(), adds null when it reports true, and otherwise adds
            // the reader.f() value. A list written as [first, null] therefore reads back as two
            // entries.
            if (!reader.a()) {
                int providersXX = reader.d();
                response.providers = new ArrayList<>(providersXX);
                for (int providersKX = 0; providersKX < providersXX; providersKX++) {
                    if (reader.a()) {
                        response.providers.add(null);
                    } else {
                        response.providers.add(reader.f());
                    }
                }
            }

            return response;
        }

        /**
         * Writes the tag, is_social and exists through writer.f() with no null branch, the email,
         * then the provider list.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.AccountExistsResponse response) throws IOException {
            if (response == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.f(response.is_social);
            writer.f(response.exists);
            if (response.email != null) {
                writer.e(response.email);
            } else {
                writer.a();
            }

            // A null list writes only writer.a(); otherwise the size followed by one entry per
            // provider, where a null provider becomes writer.a() to match the inline check in
            // deserialize.
            if (response.providers == null) {
                writer.a();
            } else {
                writer.c(response.providers.size());
                for (String provider : response.providers) {
                    if (provider == null) {
                        writer.a();
                    } else {
                        writer.e(provider);
                    }
                }
            }
        }
    }

    /**
     * Entry point for one guide: a list of entries, a banner, then id and title. It works on the
     * Guide model class from the weeklyguide package, which is why the nested class name differs
     * from the model name.
     */
    public static class WeeklyGuide {
        public static Guide deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // The model type here is Guide; the Entry, Banner and other guide classes come from
            // the same package, so these nested classes are named with a WeeklyGuide prefix
            // instead of the model names.
            Guide weeklyGuide = new Guide();
            // A true reader.a() leaves entries unset; otherwise WeeklyGuideEntry.deserialize runs
            // count times and each call reads a whole entry, including its image, set list,
            // banner, action, staff and message.
            if (!reader.a()) {
                int entriesXX = reader.d();
                weeklyGuide.entries = new ArrayList<>(entriesXX);
                for (int entriesKX = 0; entriesKX < entriesXX; entriesKX++) {
                    weeklyGuide.entries.add(WeeklyGuideEntry.deserialize(context, reader));
                }
            }

            // The banner is a nested object with its own null check and tag, read after the whole
            // entry list and before id.
            weeklyGuide.banner = WeeklyGuideBanner.deserialize(context, reader);
            if (!reader.a())
                weeklyGuide.id = reader.f();
            if (!reader.a())
                weeklyGuide.title = reader.f();

            return weeklyGuide;
        }

        /**
         * Writes entries, banner, id and title in that order; the banner call writes writer.a()
         * itself when the banner is null.
         */
        public static void serialize(Context context, c writer, Guide weeklyGuide) throws IOException {
            if (weeklyGuide == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (weeklyGuide.entries == null) {
                writer.a();
            } else {
                writer.c(weeklyGuide.entries.size());
                for (Entry weeklyGuideEntry : weeklyGuide.entries) {
                    WeeklyGuideEntry.serialize(context, writer, weeklyGuideEntry);
                }
            }

            WeeklyGuideBanner.serialize(context, writer, weeklyGuide.banner);
            if (weeklyGuide.id != null) {
                writer.e(weeklyGuide.id);
            } else {
                writer.a();
            }

            if (weeklyGuide.title != null) {
                writer.e(weeklyGuide.title);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one guide entry, the most nested type of the guide: an image, a set list, a banner,
     * an action and a staff object come before the four text values, and a message object comes
     * last.
     */
    public static class WeeklyGuideEntry {
        /**
         * Reads the tag, then image, set_list, banner, action, staff, id, type, title, body and
         * message. Each nested object call returns null on its own when that object was written as
         * null, so none needs a check here.
         */
        public static church.life.model.weeklyguide.Entry deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Entry weeklyGuideEntry = new Entry();
            // The image is read by WeeklyGuideImage, the same class used for banner, message and
            // staff images, so a change to the image layout affects all four places at once.
            weeklyGuideEntry.image = WeeklyGuideImage.deserialize(context, reader);
            if (!reader.a()) {
                int set_listXX = reader.d();
                weeklyGuideEntry.set_list = new ArrayList<>(set_listXX);
                for (int set_listKX = 0; set_listKX < set_listXX; set_listKX++) {
                    weeklyGuideEntry.set_list.add(WeeklyGuideSetList.deserialize(context, reader));
                }
            }

            // banner, action and staff are three consecutive nested objects; each consumes its own
            // null check and tag before the next begins, so with all three present the reader
            // passes three more tags.
            weeklyGuideEntry.banner = WeeklyGuideBanner.deserialize(context, reader);
            weeklyGuideEntry.action = WeeklyGuideAction.deserialize(context, reader);
            weeklyGuideEntry.staff = WeeklyGuideStaff.deserialize(context, reader);
            if (!reader.a())
                weeklyGuideEntry.id = reader.f();
            if (!reader.a())
                weeklyGuideEntry.type = reader.f();
            if (!reader.a())
                weeklyGuideEntry.title = reader.f();
            if (!reader.a())
                weeklyGuideEntry.body = reader.f();
            // The message object closes the entry, after body; serialize also writes it last.
            weeklyGuideEntry.message = WeeklyGuideMessage.deserialize(context, reader);

            return weeklyGuideEntry;
        }

        /**
         * Writes the same sequence as deserialize; the nested calls for image, banner, action,
         * staff and message each write writer.a() when their object is null, so a missing part
         * still takes one slot.
         */
        public static void serialize(Context context, c writer, Entry weeklyGuideEntry) throws IOException {
            if (weeklyGuideEntry == null) {
                writer.a();
                return;
            }

            writer.c(2);
            WeeklyGuideImage.serialize(context, writer, weeklyGuideEntry.image);
            if (weeklyGuideEntry.set_list == null) {
                writer.a();
            } else {
                writer.c(weeklyGuideEntry.set_list.size());
                for (SetList weeklyGuideSetList : weeklyGuideEntry.set_list) {
                    WeeklyGuideSetList.serialize(context, writer, weeklyGuideSetList);
                }
            }

            WeeklyGuideBanner.serialize(context, writer, weeklyGuideEntry.banner);
            WeeklyGuideAction.serialize(context, writer, weeklyGuideEntry.action);
            WeeklyGuideStaff.serialize(context, writer, weeklyGuideEntry.staff);
            if (weeklyGuideEntry.id != null) {
                writer.e(weeklyGuideEntry.id);
            } else {
                writer.a();
            }

            if (weeklyGuideEntry.type != null) {
                writer.e(weeklyGuideEntry.type);
            } else {
                writer.a();
            }

            if (weeklyGuideEntry.title != null) {
                writer.e(weeklyGuideEntry.title);
            } else {
                writer.a();
            }

            if (weeklyGuideEntry.body != null) {
                writer.e(weeklyGuideEntry.body);
            } else {
                writer.a();
            }

            WeeklyGuideMessage.serialize(context, writer, weeklyGuideEntry.message);
        }
    }

    /**
     * Handles a guide action: five optional text values in the order callback, id, label, type,
     * url.
     */
    public static class WeeklyGuideAction {
        public static Action deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // Each of the five values is checked on its own, so an action with only a url set
            // reads back with the other four left as constructed.
            Action weeklyGuideAction = new Action();
            if (!reader.a())
                weeklyGuideAction.callback = reader.f();
            if (!reader.a())
                weeklyGuideAction.id = reader.f();
            if (!reader.a())
                weeklyGuideAction.label = reader.f();
            if (!reader.a())
                weeklyGuideAction.type = reader.f();
            if (!reader.a())
                weeklyGuideAction.url = reader.f();

            return weeklyGuideAction;
        }

        /**
         * Writes the five values in the order deserialize reads them; a null value becomes
         * writer.a() in its slot.
         */
        public static void serialize(Context context, c writer, Action weeklyGuideAction) throws IOException {
            if (weeklyGuideAction == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (weeklyGuideAction.callback != null) {
                writer.e(weeklyGuideAction.callback);
            } else {
                writer.a();
            }

            if (weeklyGuideAction.id != null) {
                writer.e(weeklyGuideAction.id);
            } else {
                writer.a();
            }

            if (weeklyGuideAction.label != null) {
                writer.e(weeklyGuideAction.label);
            } else {
                writer.a();
            }

            if (weeklyGuideAction.type != null) {
                writer.e(weeklyGuideAction.type);
            } else {
                writer.a();
            }

            if (weeklyGuideAction.url != null) {
                writer.e(weeklyGuideAction.url);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles a banner: a nested image followed by an optional type. Used both by the guide itself
     * and by each guide entry.
     */
    public static class WeeklyGuideBanner {
        public static Banner deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Banner weeklyGuideBanner = new Banner();
            // The image call returns null by itself when the image was written as null, so no
            // reader.a() check is needed before it.
            weeklyGuideBanner.image = WeeklyGuideImage.deserialize(context, reader);
            if (!reader.a())
                weeklyGuideBanner.type = reader.f();

            return weeklyGuideBanner;
        }

        /**
         * Writes the image first through WeeklyGuideImage.serialize and then the type, matching
         * deserialize.
         */
        public static void serialize(Context context, c writer, Banner weeklyGuideBanner) throws IOException {
            if (weeklyGuideBanner == null) {
                writer.a();
                return;
            }

            writer.c(2);
            WeeklyGuideImage.serialize(context, writer, weeklyGuideBanner.image);
            if (weeklyGuideBanner.type != null) {
                writer.e(weeklyGuideBanner.type);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles an image as a list of renditions and nothing else; a null list reads back as unset
     * and an empty list as an empty ArrayList.
     */
    public static class WeeklyGuideImage {
        public static Image deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Image weeklyGuideImage = new Image();
            // With a count of 2, WeeklyGuideRendition.deserialize runs twice, each call reading
            // its own tag and five values.
            if (!reader.a()) {
                int renditionsXX = reader.d();
                weeklyGuideImage.renditions = new ArrayList<>(renditionsXX);
                for (int renditionsKX = 0; renditionsKX < renditionsXX; renditionsKX++) {
                    weeklyGuideImage.renditions.add(WeeklyGuideRendition.deserialize(context, reader));
                }
            }

            return weeklyGuideImage;
        }

        /**
         * A null renditions list writes only writer.a(); otherwise the size and then each
         * rendition, with null renditions handled inside WeeklyGuideRendition.serialize.
         */
        public static void serialize(Context context, c writer, Image weeklyGuideImage) throws IOException {
            if (weeklyGuideImage == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (weeklyGuideImage.renditions == null) {
                writer.a();
            } else {
                writer.c(weeklyGuideImage.renditions.size());
                for (Rendition weeklyGuideRendition : weeklyGuideImage.renditions) {
                    WeeklyGuideRendition.serialize(context, writer, weeklyGuideRendition);
                }
            }
        }
    }

    /**
     * Handles the message part of a guide entry: an image followed by speaker, title and headline.
     */
    public static class WeeklyGuideMessage {
        public static Message deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Message weeklyGuideMessage = new Message();
            weeklyGuideMessage.image = WeeklyGuideImage.deserialize(context, reader);
            if (!reader.a())
                weeklyGuideMessage.speaker = reader.f();
            if (!reader.a())
                weeklyGuideMessage.title = reader.f();
            if (!reader.a())
                weeklyGuideMessage.headline = reader.f();

            return weeklyGuideMessage;
        }

        /**
         * Writes image, speaker, title and headline in that order, mirroring deserialize.
         */
        public static void serialize(Context context, c writer, Message weeklyGuideMessage) throws IOException {
            if (weeklyGuideMessage == null) {
                writer.a();
                return;
            }

            writer.c(2);
            WeeklyGuideImage.serialize(context, writer, weeklyGuideMessage.image);
            if (weeklyGuideMessage.speaker != null) {
                writer.e(weeklyGuideMessage.speaker);
            } else {
                writer.a();
            }

            if (weeklyGuideMessage.title != null) {
                writer.e(weeklyGuideMessage.title);
            } else {
                writer.a();
            }

            if (weeklyGuideMessage.headline != null) {
                writer.e(weeklyGuideMessage.headline);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Wraps a single guide in the talk_note field. Both this wrapper and the guide carry a tag, so
     * reading a present response with a present guide consumes two tags before the entry count is
     * reached.
     */
    public static class WeeklyGuideResponse {
        public static GuidesResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            GuidesResponse weeklyGuideResponse = new GuidesResponse();
            weeklyGuideResponse.talk_note = WeeklyGuide.deserialize(context, reader);

            return weeklyGuideResponse;
        }

        /**
         * Writes the tag and hands talk_note to WeeklyGuide.serialize, which writes writer.a()
         * when it is null.
         */
        public static void serialize(Context context, c writer, GuidesResponse weeklyGuideResponse) throws IOException {
            if (weeklyGuideResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            WeeklyGuide.serialize(context, writer, weeklyGuideResponse.talk_note);
        }
    }

    /**
     * Handles one image rendition: content_type, name, width, url, height, with the two sizes at
     * the third and fifth positions rather than together.
     */
    public static class WeeklyGuideRendition {
        public static Rendition deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Rendition weeklyGuideRendition = new Rendition();
            if (!reader.a())
                weeklyGuideRendition.content_type = reader.f();
            if (!reader.a())
                weeklyGuideRendition.name = reader.f();
            // width and height use reader.d() while the others use reader.f(); this interleaved
            // order has to stay identical in serialize.
            if (!reader.a())
                weeklyGuideRendition.width = reader.d();
            if (!reader.a())
                weeklyGuideRendition.url = reader.f();
            if (!reader.a())
                weeklyGuideRendition.height = reader.d();

            return weeklyGuideRendition;
        }

        /**
         * Writes width and height with writer.c() and no null branch, at the third and fifth
         * positions that deserialize reads with reader.d().
         */
        public static void serialize(Context context, c writer, Rendition weeklyGuideRendition) throws IOException {
            if (weeklyGuideRendition == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (weeklyGuideRendition.content_type != null) {
                writer.e(weeklyGuideRendition.content_type);
            } else {
                writer.a();
            }

            if (weeklyGuideRendition.name != null) {
                writer.e(weeklyGuideRendition.name);
            } else {
                writer.a();
            }

            writer.c(weeklyGuideRendition.width);
            if (weeklyGuideRendition.url != null) {
                writer.e(weeklyGuideRendition.url);
            } else {
                writer.a();
            }

            writer.c(weeklyGuideRendition.height);
        }
    }

    /**
     * Handles one set list item: details, then title, both optional.
     */
    public static class WeeklyGuideSetList {
        public static SetList deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            SetList weeklyGuideSetList = new SetList();
            if (!reader.a())
                weeklyGuideSetList.details = reader.f();
            if (!reader.a())
                weeklyGuideSetList.title = reader.f();

            return weeklyGuideSetList;
        }

        /**
         * Writes details before title, the order deserialize reads.
         */
        public static void serialize(Context context, c writer, SetList weeklyGuideSetList) throws IOException {
            if (weeklyGuideSetList == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (weeklyGuideSetList.details != null) {
                writer.e(weeklyGuideSetList.details);
            } else {
                writer.a();
            }

            if (weeklyGuideSetList.title != null) {
                writer.e(weeklyGuideSetList.title);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles the staff object of a guide entry: an image, then role and name.
     */
    public static class WeeklyGuideStaff {
        public static Staff deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            Staff weeklyGuideStaff = new Staff();
            weeklyGuideStaff.image = WeeklyGuideImage.deserialize(context, reader);
            if (!reader.a())
                weeklyGuideStaff.role = reader.f();
            if (!reader.a())
                weeklyGuideStaff.name = reader.f();

            return weeklyGuideStaff;
        }

        /**
         * Writes image, role and name in that order; the image call covers the null case itself.
         */
        public static void serialize(Context context, c writer, Staff weeklyGuideStaff) throws IOException {
            if (weeklyGuideStaff == null) {
                writer.a();
                return;
            }

            writer.c(2);
            WeeklyGuideImage.serialize(context, writer, weeklyGuideStaff.image);
            if (weeklyGuideStaff.role != null) {
                writer.e(weeklyGuideStaff.role);
            } else {
                writer.a();
            }

            if (weeklyGuideStaff.name != null) {
                writer.e(weeklyGuideStaff.name);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one location, the largest layout here: text and number values are interleaved with
     * three nested lists and two nested image sets, and the coordinates are kept as text values
     * rather than numbers.
     */
    public static class Location {
        /**
         * Reads twenty-four values after the tag in fixed order. The staff, missions and events
         * lists and the two image sets are read in full at their positions, so an exception inside
         * one of them ends the whole location read.
         */
        public static church.life.remote.model.Location deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.Location location = new church.life.remote.model.Location();
            if (!reader.a())
                location.zip = reader.f();
            if (!reader.a())
                location.f1_campus_id = reader.d();
            if (!reader.a())
                location.city = reader.f();
            if (!reader.a())
                location.cp_email = reader.f();
            // latitude and longitude are read with reader.f(), like the other text values, and are
            // not parsed here; they sit at the fifth and the last position of the layout.
            if (!reader.a())
                location.latitude = reader.f();
            // Staff list: a true reader.a() leaves it unset, otherwise LocationStaff.deserialize
            // runs count times and each entry may be null.
            if (!reader.a()) {
                int staffXX = reader.d();
                location.staff = new ArrayList<>(staffXX);
                for (int staffKX = 0; staffKX < staffXX; staffKX++) {
                    location.staff.add(LocationStaff.deserialize(context, reader));
                }
            }

            // Two LocationImages objects appear in this layout, campus_images here and
            // campus_pastor_images after date_founded; they share one type, so only their
            // positions tell them apart.
            location.campus_images = LocationImages.deserialize(context, reader);
            if (!reader.a())
                location.url = reader.f();
            if (!reader.a())
                location.facebook_id = reader.f();
            if (!reader.a())
                location.instagram_id = reader.f();
            if (!reader.a())
                location.street_1 = reader.f();
            if (!reader.a())
                location.phone = reader.f();
            if (!reader.a())
                location.f1_substatus_id = reader.d();
            // The missions list sits after the second number value and before street_2;
            // LocationMission.deserialize reads each entry, including its own tag.
            if (!reader.a()) {
                int missionsXX = reader.d();
                location.missions = new ArrayList<>(missionsXX);
                for (int missionsKX = 0; missionsKX < missionsXX; missionsKX++) {
                    location.missions.add(LocationMission.deserialize(context, reader));
                }
            }

            if (!reader.a())
                location.street_2 = reader.f();
            if (!reader.a())
                location.name = reader.f();
            // The location id is read with reader.d() at the seventeenth position, and serialize
            // writes it with writer.c() at the same place.
            if (!reader.a())
                location.id = reader.d();
            if (!reader.a())
                location.state = reader.f();
            // date_founded is read as a plain reader.f() value, not through DateDeserializer as
            // the series dates are, so no date conversion happens for it here.
            if (!reader.a())
                location.date_founded = reader.f();
            location.campus_pastor_images = LocationImages.deserialize(context, reader);
            if (!reader.a())
                location.slug = reader.f();
            if (!reader.a())
                location.email = reader.f();
            // The events list is the last nested structure; every LocationEvent read includes its
            // times list and its type object.
            if (!reader.a()) {
                int eventsXX = reader.d();
                location.events = new ArrayList<>(eventsXX);
                for (int eventsKX = 0; eventsKX < eventsXX; eventsKX++) {
                    location.events.add(LocationEvent.deserialize(context, reader));
                }
            }

            if (!reader.a())
                location.longitude = reader.f();

            return location;
        }

        /**
         * Writes the same twenty-four values after the tag. Number values use writer.c() without a
         * null branch, while text values and lists write writer.a() when null.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.Location location) throws IOException {
            if (location == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (location.zip != null) {
                writer.e(location.zip);
            } else {
                writer.a();
            }

            // Second value of the layout, written with writer.c() to match the reader.d() call in
            // deserialize.
            writer.c(location.f1_campus_id);
            if (location.city != null) {
                writer.e(location.city);
            } else {
                writer.a();
            }

            if (location.cp_email != null) {
                writer.e(location.cp_email);
            } else {
                writer.a();
            }

            if (location.latitude != null) {
                writer.e(location.latitude);
            } else {
                writer.a();
            }

            if (location.staff == null) {
                writer.a();
            } else {
                writer.c(location.staff.size());
                for (church.life.remote.model.LocationStaff locationStaff : location.staff) {
                    LocationStaff.serialize(context, writer, locationStaff);
                }
            }

            // Campus images are written at the seventh position, right after the staff list; the
            // pastor image set follows later, at the twentieth.
            LocationImages.serialize(context, writer, location.campus_images);
            if (location.url != null) {
                writer.e(location.url);
            } else {
                writer.a();
            }

            if (location.facebook_id != null) {
                writer.e(location.facebook_id);
            } else {
                writer.a();
            }

            if (location.instagram_id != null) {
                writer.e(location.instagram_id);
            } else {
                writer.a();
            }

            if (location.street_1 != null) {
                writer.e(location.street_1);
            } else {
                writer.a();
            }

            if (location.phone != null) {
                writer.e(location.phone);
            } else {
                writer.a();
            }

            writer.c(location.f1_substatus_id);
            // Missions list, written between the second number value and street_2;
            // LocationMission.serialize covers null elements.
            if (location.missions == null) {
                writer.a();
            } else {
                writer.c(location.missions.size());
                for (church.life.remote.model.LocationMission locationMission : location.missions) {
                    LocationMission.serialize(context, writer, locationMission);
                }
            }

            if (location.street_2 != null) {
                writer.e(location.street_2);
            } else {
                writer.a();
            }

            if (location.name != null) {
                writer.e(location.name);
            } else {
                writer.a();
            }

            writer.c(location.id);
            if (location.state != null) {
                writer.e(location.state);
            } else {
                writer.a();
            }

            if (location.date_founded != null) {
                writer.e(location.date_founded);
            } else {
                writer.a();
            }

            LocationImages.serialize(context, writer, location.campus_pastor_images);
            if (location.slug != null) {
                writer.e(location.slug);
            } else {
                writer.a();
            }

            if (location.email != null) {
                writer.e(location.email);
            } else {
                writer.a();
            }

            // The events list comes right before longitude, which is the final value of the
            // layout.
            if (location.events == null) {
                writer.a();
            } else {
                writer.c(location.events.size());
                for (church.life.remote.model.LocationEvent locationEvent : location.events) {
                    LocationEvent.serialize(context, writer, locationEvent);
                }
            }

            if (location.longitude != null) {
                writer.e(location.longitude);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one location event: end and start dates as text values, a list of times, a
     * description, an id, a title and a nested type object.
     */
    public static class LocationEvent {
        public static church.life.remote.model.LocationEvent deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.LocationEvent locationEvent = new church.life.remote.model.LocationEvent();
            // end_date comes first and start_date last, both through reader.f(); the order is not
            // chronological, and serialize follows the same order.
            if (!reader.a())
                locationEvent.end_date = reader.f();
            // Each time entry is read by LocationEventTime.deserialize; a count of 0 gives an
            // empty list and a true reader.a() leaves times unset.
            if (!reader.a()) {
                int timesXX = reader.d();
                locationEvent.times = new ArrayList<>(timesXX);
                for (int timesKX = 0; timesKX < timesXX; timesKX++) {
                    locationEvent.times.add(LocationEventTime.deserialize(context, reader));
                }
            }

            if (!reader.a())
                locationEvent.description = reader.f();
            if (!reader.a())
                locationEvent.id = reader.d();
            if (!reader.a())
                locationEvent.title = reader.f();
            // The type is a nested object read by LocationEventType, placed between title and
            // start_date.
            locationEvent.type = LocationEventType.deserialize(context, reader);
            if (!reader.a())
                locationEvent.start_date = reader.f();

            return locationEvent;
        }

        /**
         * Writes end_date, times, description, id, title, type and start_date in the order
         * deserialize reads them; the id uses writer.c() with no null branch.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationEvent locationEvent) throws IOException {
            if (locationEvent == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (locationEvent.end_date != null) {
                writer.e(locationEvent.end_date);
            } else {
                writer.a();
            }

            if (locationEvent.times == null) {
                writer.a();
            } else {
                writer.c(locationEvent.times.size());
                for (church.life.remote.model.LocationEventTime locationEventTime : locationEvent.times) {
                    LocationEventTime.serialize(context, writer, locationEventTime);
                }
            }

            if (locationEvent.description != null) {
                writer.e(locationEvent.description);
            } else {
                writer.a();
            }

            writer.c(locationEvent.id);
            if (locationEvent.title != null) {
                writer.e(locationEvent.title);
            } else {
                writer.a();
            }

            LocationEventType.serialize(context, writer, locationEvent.type);
            if (locationEvent.start_date != null) {
                writer.e(locationEvent.start_date);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one time slot of an event: a day number read with reader.d(), then start and end as
     * text values.
     */
    public static class LocationEventTime {
        public static church.life.remote.model.LocationEventTime deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.LocationEventTime locationEventTime = new church.life.remote.model.LocationEventTime();
            if (!reader.a())
                locationEventTime.day_of_the_week = reader.d();
            if (!reader.a())
                locationEventTime.start = reader.f();
            if (!reader.a())
                locationEventTime.end = reader.f();

            return locationEventTime;
        }

        /**
         * Writes day_of_the_week with writer.c() and no null branch, then start and end; nothing
         * here checks that the day number lies in any range.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationEventTime locationEventTime) throws IOException {
            if (locationEventTime == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.c(locationEventTime.day_of_the_week);
            if (locationEventTime.start != null) {
                writer.e(locationEventTime.start);
            } else {
                writer.a();
            }

            if (locationEventTime.end != null) {
                writer.e(locationEventTime.end);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles an event type: name then slug, both optional.
     */
    public static class LocationEventType {
        public static church.life.remote.model.LocationEventType deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.LocationEventType locationEventType = new church.life.remote.model.LocationEventType();
            if (!reader.a())
                locationEventType.name = reader.f();
            if (!reader.a())
                locationEventType.slug = reader.f();

            return locationEventType;
        }

        /**
         * Writes name before slug, matching deserialize.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationEventType locationEventType) throws IOException {
            if (locationEventType == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (locationEventType.name != null) {
                writer.e(locationEventType.name);
            } else {
                writer.a();
            }

            if (locationEventType.slug != null) {
                writer.e(locationEventType.slug);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles a set of seven image URL values, one per density or scale name; the layout order is
     * mdpi, xxhdpi, hdpi, xhdpi and then the 2x, 3x and 1x variants, which is not sorted by size.
     */
    public static class LocationImages {
        public static church.life.remote.model.LocationImages deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // Each of the seven values is optional; one left unset by a true reader.a() does not
            // affect the others.
            church.life.remote.model.LocationImages locationImages = new church.life.remote.model.LocationImages();
            if (!reader.a())
                locationImages.mdpi = reader.f();
            if (!reader.a())
                locationImages.xxhdpi = reader.f();
            if (!reader.a())
                locationImages.hdpi = reader.f();
            if (!reader.a())
                locationImages.xhdpi = reader.f();
            if (!reader.a())
                locationImages.ios2x = reader.f();
            if (!reader.a())
                locationImages.ios3x = reader.f();
            if (!reader.a())
                locationImages.ios1x = reader.f();

            return locationImages;
        }

        /**
         * Writes the seven values in exactly the deserialize order; moving one write would put
         * every following URL into the wrong field on the next read.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationImages locationImages) throws IOException {
            if (locationImages == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (locationImages.mdpi != null) {
                writer.e(locationImages.mdpi);
            } else {
                writer.a();
            }

            if (locationImages.xxhdpi != null) {
                writer.e(locationImages.xxhdpi);
            } else {
                writer.a();
            }

            if (locationImages.hdpi != null) {
                writer.e(locationImages.hdpi);
            } else {
                writer.a();
            }

            if (locationImages.xhdpi != null) {
                writer.e(locationImages.xhdpi);
            } else {
                writer.a();
            }

            if (locationImages.ios2x != null) {
                writer.e(locationImages.ios2x);
            } else {
                writer.a();
            }

            if (locationImages.ios3x != null) {
                writer.e(locationImages.ios3x);
            } else {
                writer.a();
            }

            if (locationImages.ios1x != null) {
                writer.e(locationImages.ios1x);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one mission entry: description_small, id, title, url and description_medium.
     */
    public static class LocationMission {
        public static church.life.remote.model.LocationMission deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.LocationMission locationMission = new church.life.remote.model.LocationMission();
            if (!reader.a())
                locationMission.description_small = reader.f();
            if (!reader.a())
                locationMission.id = reader.d();
            if (!reader.a())
                locationMission.title = reader.f();
            if (!reader.a())
                locationMission.url = reader.f();
            if (!reader.a())
                locationMission.description_medium = reader.f();

            return locationMission;
        }

        /**
         * Writes the small description, the id through writer.c(), title, url and the medium
         * description, in the deserialize order.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationMission locationMission) throws IOException {
            if (locationMission == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (locationMission.description_small != null) {
                writer.e(locationMission.description_small);
            } else {
                writer.a();
            }

            writer.c(locationMission.id);
            if (locationMission.title != null) {
                writer.e(locationMission.title);
            } else {
                writer.a();
            }

            if (locationMission.url != null) {
                writer.e(locationMission.url);
            } else {
                writer.a();
            }

            if (locationMission.description_medium != null) {
                writer.e(locationMission.description_medium);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one staff member of a location: role, name, id, email, location_id and a further
     * text id.
     */
    public static class LocationStaff {
        public static church.life.remote.model.LocationStaff deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.LocationStaff locationStaff = new church.life.remote.model.LocationStaff();
            if (!reader.a())
                locationStaff.role = reader.f();
            if (!reader.a())
                locationStaff.name = reader.f();
            if (!reader.a())
                locationStaff.id = reader.d();
            if (!reader.a())
                locationStaff.email = reader.f();
            if (!reader.a())
                locationStaff.location_id = reader.d();
            if (!reader.a())
                locationStaff.facebook_id = reader.f();

            return locationStaff;
        }

        /**
         * Writes the two number values id and location_id with writer.c() at the third and fifth
         * positions; the others are text values with a null branch.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.LocationStaff locationStaff) throws IOException {
            if (locationStaff == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (locationStaff.role != null) {
                writer.e(locationStaff.role);
            } else {
                writer.a();
            }

            if (locationStaff.name != null) {
                writer.e(locationStaff.name);
            } else {
                writer.a();
            }

            writer.c(locationStaff.id);
            if (locationStaff.email != null) {
                writer.e(locationStaff.email);
            } else {
                writer.a();
            }

            writer.c(locationStaff.location_id);
            if (locationStaff.facebook_id != null) {
                writer.e(locationStaff.facebook_id);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Top-level list of locations with its own null check and tag ahead of the count, laid out
     * like SeriesList.
     */
    public static class Locations {
        /**
         * Returns null when the list was written as null; otherwise reads the tag, one more
         * reader.a() result and the count, then that many Location entries, any of which may be
         * null.
         */
        public static List<church.life.remote.model.Location> deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // The null marker of the list itself is read but not checked
            reader.a();
            int locationsXX = reader.d();
            List<church.life.remote.model.Location> locations = new ArrayList<>(locationsXX);
            for (int locationsKX = 0; locationsKX < locationsXX; locationsKX++) {
                locations.add(Location.deserialize(context, reader));
            }

            return locations;
        }

        /**
         * A null list becomes a single writer.a(); a list of two locations writes tag 2, count 2,
         * then two full Location layouts.
         */
        public static void serialize(Context context, c writer, List<church.life.remote.model.Location> locations) throws IOException {
            if (locations == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.c(locations.size());
            for (church.life.remote.model.Location location : locations) {
                if (location == null) {
                    writer.a();
                } else {
                    Location.serialize(context, writer, location);
                }
            }
        }
    }

    /**
     * Top-level list of connections laid out like SeriesList and Locations, delegating each
     * element to Connection.
     */
    public static class ConnectionsList {
        public static List<church.life.model.Connection> deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            // The null marker of the list itself is read but not checked
            reader.a();
            int connectionsListXX = reader.d();
            List<church.life.model.Connection> connectionsList = new ArrayList<>(connectionsListXX);
            for (int connectionsListKX = 0; connectionsListKX < connectionsListXX; connectionsListKX++) {
                connectionsList.add(Connection.deserialize(context, reader));
            }

            return connectionsList;
        }

        /**
         * Writes the tag, the size and then each connection, writing writer.a() for a null one so
         * the reader's count still matches.
         */
        public static void serialize(Context context, c writer, List<church.life.model.Connection> connectionsList) throws IOException {
            if (connectionsList == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.c(connectionsList.size());
            for (church.life.model.Connection connection : connectionsList) {
                if (connection == null) {
                    writer.a();
                } else {
                    Connection.serialize(context, writer, connection);
                }
            }
        }
    }

    /**
     * Handles one connection: label, a nested list of fields, slug and url. Used both by
     * ConnectionsList and by the Connections wrapper.
     */
    public static class Connection {
        public static church.life.model.Connection deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.model.Connection connection = new church.life.model.Connection();
            if (!reader.a())
                connection.label = reader.f();
            // A true reader.a() leaves fields unset; otherwise ConnectionField.deserialize runs
            // count times.
            if (!reader.a()) {
                int fieldsXX = reader.d();
                connection.fields = new ArrayList<>(fieldsXX);
                for (int fieldsKX = 0; fieldsKX < fieldsXX; fieldsKX++) {
                    connection.fields.add(ConnectionField.deserialize(context, reader));
                }
            }

            if (!reader.a())
                connection.slug = reader.f();
            if (!reader.a())
                connection.url = reader.f();

            return connection;
        }

        /**
         * Writes label, fields, slug and url in the order deserialize expects.
         */
        public static void serialize(Context context, c writer, church.life.model.Connection connection) throws IOException {
            if (connection == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (connection.label != null) {
                writer.e(connection.label);
            } else {
                writer.a();
            }

            if (connection.fields == null) {
                writer.a();
            } else {
                writer.c(connection.fields.size());
                for (church.life.model.ConnectionField connectionField : connection.fields) {
                    ConnectionField.serialize(context, writer, connectionField);
                }
            }

            if (connection.slug != null) {
                writer.e(connection.slug);
            } else {
                writer.a();
            }

            if (connection.url != null) {
                writer.e(connection.url);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one connection field: name then url_param.
     */
    public static class ConnectionField {
        public static church.life.model.ConnectionField deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.model.ConnectionField connectionField = new church.life.model.ConnectionField();
            if (!reader.a())
                connectionField.name = reader.f();
            if (!reader.a())
                connectionField.url_param = reader.f();

            return connectionField;
        }

        public static void serialize(Context context, c writer, church.life.model.ConnectionField connectionField) throws IOException {
            if (connectionField == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (connectionField.name != null) {
                writer.e(connectionField.name);
            } else {
                writer.a();
            }

            if (connectionField.url_param != null) {
                writer.e(connectionField.url_param);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Wraps the connection list inside an object, so a null wrapper and a wrapper with an unset
     * list are two different results: the first returns null, the second returns an object whose
     * connections field is left as constructed.
     */
    public static class Connections {
        public static church.life.model.Connections deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.model.Connections connections = new church.life.model.Connections();
            if (!reader.a()) {
                int connectionsConnectionsXX = reader.d();
                connections.connections = new ArrayList<>(connectionsConnectionsXX);
                for (int connectionsConnectionsKX = 0; connectionsConnectionsKX < connectionsConnectionsXX; connectionsConnectionsKX++) {
                    connections.connections.add(Connection.deserialize(context, reader));
                }
            }

            return connections;
        }

        /**
         * Writes the tag, then writer.a() for an unset list or the size followed by each
         * connection.
         */
        public static void serialize(Context context, c writer, church.life.model.Connections connections) throws IOException {
            if (connections == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (connections.connections == null) {
                writer.a();
            } else {
                writer.c(connections.connections.size());
                for (church.life.model.Connection connection : connections.connections) {
                    Connection.serialize(context, writer, connection);
                }
            }
        }
    }

    /**
     * Handles a token set: expires followed by three token strings. The values are handed to the
     * writer exactly as held in the object.
     */
    public static class TokenCredential {
        public static church.life.model.TokenCredential deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.model.TokenCredential tokenCredential = new church.life.model.TokenCredential();
            // expires is read with reader.e(), the same call as content_length in SeriesFormat,
            // and serialize writes it with writer.d().
            if (!reader.a())
                tokenCredential.expires = reader.e();
            if (!reader.a())
                tokenCredential.idToken = reader.f();
            if (!reader.a())
                tokenCredential.accessToken = reader.f();
            if (!reader.a())
                tokenCredential.refreshToken = reader.f();

            return tokenCredential;
        }

        /**
         * Writes expires first with writer.d() and no null branch, then idToken, accessToken and
         * refreshToken, each writing writer.a() when null.
         */
        public static void serialize(Context context, c writer, church.life.model.TokenCredential tokenCredential) throws IOException {
            if (tokenCredential == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.d(tokenCredential.expires);
            if (tokenCredential.idToken != null) {
                writer.e(tokenCredential.idToken);
            } else {
                writer.a();
            }

            if (tokenCredential.accessToken != null) {
                writer.e(tokenCredential.accessToken);
            } else {
                writer.a();
            }

            if (tokenCredential.refreshToken != null) {
                writer.e(tokenCredential.refreshToken);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles the basic user record: sixteen values, fourteen read with reader.f() and two,
     * verified and is_developer, with reader.b().
     */
    public static class UserBase {
        public static church.life.model.UserBase deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.model.UserBase userBase = new church.life.model.UserBase();
            if (!reader.a())
                userBase.zip = reader.f();
            if (!reader.a())
                userBase.lastName = reader.f();
            if (!reader.a())
                userBase.address = reader.f();
            if (!reader.a())
                userBase.f1_barcode = reader.f();
            if (!reader.a())
                userBase.city = reader.f();
            if (!reader.a())
                userBase.pictureUrl = reader.f();
            if (!reader.a())
                userBase.verified = reader.b();
            if (!reader.a())
                userBase.fullName = reader.f();
            if (!reader.a())
                userBase.addressUnit = reader.f();
            if (!reader.a())
                userBase.firstName = reader.f();
            if (!reader.a())
                userBase.name = reader.f();
            if (!reader.a())
                userBase.f1_id = reader.f();
            // Here id is a text value read with reader.f(), unlike the Series and Location ids
            // read with reader.d(); code copied between these classes has to keep that difference.
            if (!reader.a())
                userBase.id = reader.f();
            if (!reader.a())
                userBase.state = reader.f();
            if (!reader.a())
                userBase.email = reader.f();
            if (!reader.a())
                userBase.is_developer = reader.b();

            return userBase;
        }

        /**
         * Writes in the deserialize order; verified at the seventh position and is_developer last
         * both go through writer.f() without a null branch.
         */
        public static void serialize(Context context, c writer, church.life.model.UserBase userBase) throws IOException {
            if (userBase == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (userBase.zip != null) {
                writer.e(userBase.zip);
            } else {
                writer.a();
            }

            if (userBase.lastName != null) {
                writer.e(userBase.lastName);
            } else {
                writer.a();
            }

            if (userBase.address != null) {
                writer.e(userBase.address);
            } else {
                writer.a();
            }

            if (userBase.f1_barcode != null) {
                writer.e(userBase.f1_barcode);
            } else {
                writer.a();
            }

            if (userBase.city != null) {
                writer.e(userBase.city);
            } else {
                writer.a();
            }

            if (userBase.pictureUrl != null) {
                writer.e(userBase.pictureUrl);
            } else {
                writer.a();
            }

            writer.f(userBase.verified);
            if (userBase.fullName != null) {
                writer.e(userBase.fullName);
            } else {
                writer.a();
            }

            if (userBase.addressUnit != null) {
                writer.e(userBase.addressUnit);
            } else {
                writer.a();
            }

            if (userBase.firstName != null) {
                writer.e(userBase.firstName);
            } else {
                writer.a();
            }

            if (userBase.name != null) {
                writer.e(userBase.name);
            } else {
                writer.a();
            }

            if (userBase.f1_id != null) {
                writer.e(userBase.f1_id);
            } else {
                writer.a();
            }

            if (userBase.id != null) {
                writer.e(userBase.id);
            } else {
                writer.a();
            }

            if (userBase.state != null) {
                writer.e(userBase.state);
            } else {
                writer.a();
            }

            if (userBase.email != null) {
                writer.e(userBase.email);
            } else {
                writer.a();
            }

            writer.f(userBase.is_developer);
        }
    }

    /**
     * Handles one feed group: a date as a text value, a count read with reader.d() and a nested
     * value object holding the actual lists.
     */
    public static class FeedResponseFeeds {
        public static church.life.remote.model.FeedResponseFeeds deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.FeedResponseFeeds feedResponseFeeds = new church.life.remote.model.FeedResponseFeeds();
            if (!reader.a())
                feedResponseFeeds.date = reader.f();
            if (!reader.a())
                feedResponseFeeds.countsocialfeeds = reader.d();
            // The value object is read by FeedResponseValue, which consumes its own tag and both
            // of its lists.
            feedResponseFeeds.value = FeedResponseValue.deserialize(context, reader);

            return feedResponseFeeds;
        }

        /**
         * Writes date, countsocialfeeds and value in order. The count is written as stored and is
         * not compared with the size of the lists inside value.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.FeedResponseFeeds feedResponseFeeds) throws IOException {
            if (feedResponseFeeds == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (feedResponseFeeds.date != null) {
                writer.e(feedResponseFeeds.date);
            } else {
                writer.a();
            }

            writer.c(feedResponseFeeds.countsocialfeeds);
            FeedResponseValue.serialize(context, writer, feedResponseFeeds.value);
        }
    }

    /**
     * Holds two lists: feed entries first, then the daily verse image entries, each behind its own
     * reader.a() check.
     */
    public static class FeedResponseValue {
        public static church.life.remote.model.FeedResponseValue deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.FeedResponseValue feedResponseValue = new church.life.remote.model.FeedResponseValue();
            if (!reader.a()) {
                int socialfeedsXX = reader.d();
                feedResponseValue.socialfeeds = new ArrayList<>(socialfeedsXX);
                for (int socialfeedsKX = 0; socialfeedsKX < socialfeedsXX; socialfeedsKX++) {
                    feedResponseValue.socialfeeds.add(FeedEntry.deserialize(context, reader));
                }
            }

            // The second list starts only after every entry of the first has been read, so with 3
            // feed entries and 1 image entry the reader passes 3 entry tags, then 1 image tag plus
            // that image's rendition tags.
            if (!reader.a()) {
                int youversionfeedXX = reader.d();
                feedResponseValue.youversionfeed = new ArrayList<>(youversionfeedXX);
                for (int youversionfeedKX = 0; youversionfeedKX < youversionfeedXX; youversionfeedKX++) {
                    feedResponseValue.youversionfeed.add(YouVersionVOTDImage.deserialize(context, reader));
                }
            }

            return feedResponseValue;
        }

        /**
         * Writes the entry list and then the image list, each as writer.a() when null or as a size
         * followed by the elements.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.FeedResponseValue feedResponseValue) throws IOException {
            if (feedResponseValue == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (feedResponseValue.socialfeeds == null) {
                writer.a();
            } else {
                writer.c(feedResponseValue.socialfeeds.size());
                for (church.life.remote.model.FeedEntry feedEntry : feedResponseValue.socialfeeds) {
                    FeedEntry.serialize(context, writer, feedEntry);
                }
            }

            if (feedResponseValue.youversionfeed == null) {
                writer.a();
            } else {
                writer.c(feedResponseValue.youversionfeed.size());
                for (YVVotdImage yVVotdImage : feedResponseValue.youversionfeed) {
                    YouVersionVOTDImage.serialize(context, writer, yVVotdImage);
                }
            }
        }
    }

    /**
     * Handles one feed entry: eight optional text values, from thumbnailImageUrl to feed_id.
     */
    public static class FeedEntry {
        public static church.life.remote.model.FeedEntry deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.FeedEntry feedEntry = new church.life.remote.model.FeedEntry();
            if (!reader.a())
                feedEntry.thumbnailImageUrl = reader.f();
            if (!reader.a())
                feedEntry.imageUrl = reader.f();
            if (!reader.a())
                feedEntry.link = reader.f();
            if (!reader.a())
                feedEntry.created_at = reader.f();
            if (!reader.a())
                feedEntry.id = reader.f();
            if (!reader.a())
                feedEntry.text = reader.f();
            if (!reader.a())
                feedEntry.feed_type = reader.f();
            if (!reader.a())
                feedEntry.feed_id = reader.f();

            return feedEntry;
        }

        /**
         * Writes the eight values in the order deserialize reads them, with writer.a() for each
         * null one.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.FeedEntry feedEntry) throws IOException {
            if (feedEntry == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (feedEntry.thumbnailImageUrl != null) {
                writer.e(feedEntry.thumbnailImageUrl);
            } else {
                writer.a();
            }

            if (feedEntry.imageUrl != null) {
                writer.e(feedEntry.imageUrl);
            } else {
                writer.a();
            }

            if (feedEntry.link != null) {
                writer.e(feedEntry.link);
            } else {
                writer.a();
            }

            if (feedEntry.created_at != null) {
                writer.e(feedEntry.created_at);
            } else {
                writer.a();
            }

            if (feedEntry.id != null) {
                writer.e(feedEntry.id);
            } else {
                writer.a();
            }

            if (feedEntry.text != null) {
                writer.e(feedEntry.text);
            } else {
                writer.a();
            }

            if (feedEntry.feed_type != null) {
                writer.e(feedEntry.feed_type);
            } else {
                writer.a();
            }

            if (feedEntry.feed_id != null) {
                writer.e(feedEntry.feed_id);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Handles one daily verse image: a reference text, a verse URL, a list of renditions and a day
     * number.
     */
    public static class YouVersionVOTDImage {
        public static YVVotdImage deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            YVVotdImage youVersionVOTDImage = new YVVotdImage();
            if (!reader.a())
                youVersionVOTDImage.human_reference = reader.f();
            if (!reader.a())
                youVersionVOTDImage.verse_url = reader.f();
            // image_urls holds rendition objects rather than plain strings; each is read by the
            // rendition class that follows, with its own tag.
            if (!reader.a()) {
                int imageUrlsXX = reader.d();
                youVersionVOTDImage.image_urls = new ArrayList<>(imageUrlsXX);
                for (int imageUrlsKX = 0; imageUrlsKX < imageUrlsXX; imageUrlsKX++) {
                    youVersionVOTDImage.image_urls.add(YouVersionRendition.deserialize(context, reader));
                }
            }

            // day is read with reader.d() and written last with writer.c().
            if (!reader.a())
                youVersionVOTDImage.day = reader.d();

            return youVersionVOTDImage;
        }

        /**
         * Writes human_reference, verse_url, the rendition list and day; day has no null branch.
         */
        public static void serialize(Context context, c writer, YVVotdImage youVersionVOTDImage) throws IOException {
            if (youVersionVOTDImage == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (youVersionVOTDImage.human_reference != null) {
                writer.e(youVersionVOTDImage.human_reference);
            } else {
                writer.a();
            }

            if (youVersionVOTDImage.verse_url != null) {
                writer.e(youVersionVOTDImage.verse_url);
            } else {
                writer.a();
            }

            if (youVersionVOTDImage.image_urls == null) {
                writer.a();
            } else {
                writer.c(youVersionVOTDImage.image_urls.size());
                for (church.life.remote.model.YouVersionRendition youVersionRendition : youVersionVOTDImage.image_urls) {
                    YouVersionRendition.serialize(context, writer, youVersionRendition);
                }
            }

            writer.c(youVersionVOTDImage.day);
        }
    }

    /**
     * Handles one rendition of a verse image: width, attribution, url and height, with the two
     * numbers at the first and last positions.
     */
    public static class YouVersionRendition {
        public static church.life.remote.model.YouVersionRendition deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.YouVersionRendition youVersionRendition = new church.life.remote.model.YouVersionRendition();
            if (!reader.a())
                youVersionRendition.width = reader.d();
            if (!reader.a())
                youVersionRendition.attribution = reader.f();
            if (!reader.a())
                youVersionRendition.url = reader.f();
            if (!reader.a())
                youVersionRendition.height = reader.d();

            return youVersionRendition;
        }

        /**
         * Writes width and height with writer.c() and no null branch around the two text values,
         * matching deserialize.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.YouVersionRendition youVersionRendition) throws IOException {
            if (youVersionRendition == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.c(youVersionRendition.width);
            if (youVersionRendition.attribution != null) {
                writer.e(youVersionRendition.attribution);
            } else {
                writer.a();
            }

            if (youVersionRendition.url != null) {
                writer.e(youVersionRendition.url);
            } else {
                writer.a();
            }

            writer.c(youVersionRendition.height);
        }
    }

    /**
     * Handles the body of a feed reply: success and count numbers, a list of feed groups and a
     * message.
     */
    public static class FeedResponseBody {
        public static church.life.remote.model.FeedResponseBody deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.FeedResponseBody feedResponseBody = new church.life.remote.model.FeedResponseBody();
            if (!reader.a())
                feedResponseBody.success = reader.d();
            if (!reader.a())
                feedResponseBody.count = reader.d();
            // The feeds list is read in full, each group with its nested value object and two
            // lists, before the message is reached.
            if (!reader.a()) {
                int feedsXX = reader.d();
                feedResponseBody.feeds = new ArrayList<>(feedsXX);
                for (int feedsKX = 0; feedsKX < feedsXX; feedsKX++) {
                    feedResponseBody.feeds.add(FeedResponseFeeds.deserialize(context, reader));
                }
            }

            if (!reader.a())
                feedResponseBody.message = reader.f();

            return feedResponseBody;
        }

        /**
         * Writes success and count as stored; count is not derived from feeds, so a body with
         * count 5 and two feeds round-trips with exactly those values.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.FeedResponseBody feedResponseBody) throws IOException {
            if (feedResponseBody == null) {
                writer.a();
                return;
            }

            writer.c(2);
            writer.c(feedResponseBody.success);
            writer.c(feedResponseBody.count);
            if (feedResponseBody.feeds == null) {
                writer.a();
            } else {
                writer.c(feedResponseBody.feeds.size());
                for (church.life.remote.model.FeedResponseFeeds feedResponseFeeds : feedResponseBody.feeds) {
                    FeedResponseFeeds.serialize(context, writer, feedResponseFeeds);
                }
            }

            if (feedResponseBody.message != null) {
                writer.e(feedResponseBody.message);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Outer wrapper of a feed reply with a single response field read by FeedResponseBody.
     */
    public static class FeedResponse {
        public static church.life.remote.model.FeedResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.FeedResponse feedResponse = new church.life.remote.model.FeedResponse();
            feedResponse.response = FeedResponseBody.deserialize(context, reader);

            return feedResponse;
        }

        /**
         * Writes the tag and delegates the body, which writes writer.a() when the body is null.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.FeedResponse feedResponse) throws IOException {
            if (feedResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            FeedResponseBody.serialize(context, writer, feedResponse.response);
        }
    }

    /**
     * Handles one giving campus: a nested attributes object first, then id and type as text
     * values.
     */
    public static class GivingCampus {
        public static church.life.remote.model.giving.GivingCampus deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingCampus givingCampus = new church.life.remote.model.giving.GivingCampus();
            givingCampus.attributes = GivingCampusAttrs.deserialize(context, reader);
            if (!reader.a())
                givingCampus.id = reader.f();
            if (!reader.a())
                givingCampus.type = reader.f();

            return givingCampus;
        }

        /**
         * Writes attributes through GivingCampusAttrs, then id and type, in the deserialize order.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingCampus givingCampus) throws IOException {
            if (givingCampus == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingCampusAttrs.serialize(context, writer, givingCampus.attributes);
            if (givingCampus.id != null) {
                writer.e(givingCampus.id);
            } else {
                writer.a();
            }

            if (givingCampus.type != null) {
                writer.e(givingCampus.type);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Reply to adding a payment method: a GivingMethod in data followed by an optional list of
     * errors. GivingDeleteMethodResponse uses the same layout.
     */
    public static class GivingAddMethodResponse {
        public static church.life.remote.model.giving.GivingAddMethodResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingAddMethodResponse givingAddMethodResponse = new church.life.remote.model.giving.GivingAddMethodResponse();
            givingAddMethodResponse.data = GivingMethod.deserialize(context, reader);
            // A true reader.a() leaves errors unset; otherwise each entry is read by
            // GivingResponseErrors and may be null.
            if (!reader.a()) {
                int errorsXX = reader.d();
                givingAddMethodResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    givingAddMethodResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return givingAddMethodResponse;
        }

        /**
         * Writes data then errors; a null data object and a null errors list each take one
         * writer.a() slot.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingAddMethodResponse givingAddMethodResponse) throws IOException {
            if (givingAddMethodResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingMethod.serialize(context, writer, givingAddMethodResponse.data);
            if (givingAddMethodResponse.errors == null) {
                writer.a();
            } else {
                writer.c(givingAddMethodResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : givingAddMethodResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * Handles one error entry: detail, title and a status number read with reader.d().
     */
    public static class GivingResponseErrors {
        public static church.life.remote.model.giving.GivingResponseErrors deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingResponseErrors givingResponseErrors = new church.life.remote.model.giving.GivingResponseErrors();
            if (!reader.a())
                givingResponseErrors.detail = reader.f();
            if (!reader.a())
                givingResponseErrors.title = reader.f();
            if (!reader.a())
                givingResponseErrors.status = reader.d();

            return givingResponseErrors;
        }

        /**
         * Writes detail and title with null branches and status last through writer.c() with none.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingResponseErrors givingResponseErrors) throws IOException {
            if (givingResponseErrors == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingResponseErrors.detail != null) {
                writer.e(givingResponseErrors.detail);
            } else {
                writer.a();
            }

            if (givingResponseErrors.title != null) {
                writer.e(givingResponseErrors.title);
            } else {
                writer.a();
            }

            writer.c(givingResponseErrors.status);
        }
    }

    /**
     * Attributes of a scheduled gift: eleven values including a nested payment method at the
     * seventh position. The three date-named values are read with reader.d(), not through
     * DateDeserializer.
     */
    public static class ScheduledGivingDataAttributes {
        public static church.life.remote.model.giving.ScheduledGivingDataAttributes deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingDataAttributes scheduledGivingDataAttributes = new church.life.remote.model.giving.ScheduledGivingDataAttributes();
            // amount is a text value read with reader.f(), so no numeric parsing happens here;
            // is_active follows through reader.b().
            if (!reader.a())
                scheduledGivingDataAttributes.amount = reader.f();
            if (!reader.a())
                scheduledGivingDataAttributes.is_active = reader.b();
            if (!reader.a())
                scheduledGivingDataAttributes.fund = reader.f();
            if (!reader.a())
                scheduledGivingDataAttributes.campus = reader.f();
            if (!reader.a())
                scheduledGivingDataAttributes.last_payment_date = reader.d();
            if (!reader.a())
                scheduledGivingDataAttributes.currency = reader.f();
            // The payment method is a nested object with its own tag, read between currency and
            // email.
            scheduledGivingDataAttributes.payment_method = ScheduledGivingDataPaymentMethod.deserialize(context, reader);
            if (!reader.a())
                scheduledGivingDataAttributes.email = reader.f();
            if (!reader.a())
                scheduledGivingDataAttributes.frequency = reader.f();
            if (!reader.a())
                scheduledGivingDataAttributes.next_payment_date = reader.d();
            if (!reader.a())
                scheduledGivingDataAttributes.start_date = reader.d();

            return scheduledGivingDataAttributes;
        }

        /**
         * Writes the eleven values in the deserialize order; is_active and the three date numbers
         * use writer.f() and writer.c() without null branches.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingDataAttributes scheduledGivingDataAttributes) throws IOException {
            if (scheduledGivingDataAttributes == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (scheduledGivingDataAttributes.amount != null) {
                writer.e(scheduledGivingDataAttributes.amount);
            } else {
                writer.a();
            }

            writer.f(scheduledGivingDataAttributes.is_active);
            if (scheduledGivingDataAttributes.fund != null) {
                writer.e(scheduledGivingDataAttributes.fund);
            } else {
                writer.a();
            }

            if (scheduledGivingDataAttributes.campus != null) {
                writer.e(scheduledGivingDataAttributes.campus);
            } else {
                writer.a();
            }

            writer.c(scheduledGivingDataAttributes.last_payment_date);
            if (scheduledGivingDataAttributes.currency != null) {
                writer.e(scheduledGivingDataAttributes.currency);
            } else {
                writer.a();
            }

            ScheduledGivingDataPaymentMethod.serialize(context, writer, scheduledGivingDataAttributes.payment_method);
            if (scheduledGivingDataAttributes.email != null) {
                writer.e(scheduledGivingDataAttributes.email);
            } else {
                writer.a();
            }

            if (scheduledGivingDataAttributes.frequency != null) {
                writer.e(scheduledGivingDataAttributes.frequency);
            } else {
                writer.a();
            }

            writer.c(scheduledGivingDataAttributes.next_payment_date);
            writer.c(scheduledGivingDataAttributes.start_date);
        }
    }

    /**
     * Payment method attached to a scheduled gift: fourteen values, with nine text values, three
     * reader.b() values and two numbers interleaved.
     */
    public static class ScheduledGivingDataPaymentMethod {
        public static church.life.remote.model.giving.ScheduledGivingDataPaymentMethod deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingDataPaymentMethod scheduledGivingDataPaymentMethod = new church.life.remote.model.giving.ScheduledGivingDataPaymentMethod();
            // The layout puts op_2 before op_1 and gateway_id_alt before gateway_id, and serialize
            // uses the same order, so the field names cannot be used to predict positions.
            if (!reader.a())
                scheduledGivingDataPaymentMethod.payment_method_type = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.op_2 = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.gateway_id_alt = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.google_pay = reader.b();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.op_1 = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.gateway_id = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.apple_pay = reader.b();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.expiration_label = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.gateway_fingerprint = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.payment_type = reader.f();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.last_4 = reader.f();
            // user_id and id use reader.d() here, while GivingMethodAttrs reads its user_id with
            // reader.f(); the two classes hold similarly named fields of different kinds.
            if (!reader.a())
                scheduledGivingDataPaymentMethod.user_id = reader.d();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.exp_notification_sent = reader.b();
            if (!reader.a())
                scheduledGivingDataPaymentMethod.id = reader.d();

            return scheduledGivingDataPaymentMethod;
        }

        /**
         * Writes in the deserialize order. The first two reader.b() values are written with
         * writer.f() directly, while exp_notification_sent goes through writer.f() only when it is
         * not null.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingDataPaymentMethod scheduledGivingDataPaymentMethod) throws IOException {
            if (scheduledGivingDataPaymentMethod == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (scheduledGivingDataPaymentMethod.payment_method_type != null) {
                writer.e(scheduledGivingDataPaymentMethod.payment_method_type);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.op_2 != null) {
                writer.e(scheduledGivingDataPaymentMethod.op_2);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.gateway_id_alt != null) {
                writer.e(scheduledGivingDataPaymentMethod.gateway_id_alt);
            } else {
                writer.a();
            }

            writer.f(scheduledGivingDataPaymentMethod.google_pay);
            if (scheduledGivingDataPaymentMethod.op_1 != null) {
                writer.e(scheduledGivingDataPaymentMethod.op_1);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.gateway_id != null) {
                writer.e(scheduledGivingDataPaymentMethod.gateway_id);
            } else {
                writer.a();
            }

            writer.f(scheduledGivingDataPaymentMethod.apple_pay);
            if (scheduledGivingDataPaymentMethod.expiration_label != null) {
                writer.e(scheduledGivingDataPaymentMethod.expiration_label);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.gateway_fingerprint != null) {
                writer.e(scheduledGivingDataPaymentMethod.gateway_fingerprint);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.payment_type != null) {
                writer.e(scheduledGivingDataPaymentMethod.payment_type);
            } else {
                writer.a();
            }

            if (scheduledGivingDataPaymentMethod.last_4 != null) {
                writer.e(scheduledGivingDataPaymentMethod.last_4);
            } else {
                writer.a();
            }

            writer.c(scheduledGivingDataPaymentMethod.user_id);
            // A null exp_notification_sent takes one writer.a() slot, so the reading side leaves
            // that field unset instead of reading a value.
            if (scheduledGivingDataPaymentMethod.exp_notification_sent != null) {
                writer.f(scheduledGivingDataPaymentMethod.exp_notification_sent);
            } else {
                writer.a();
            }

            writer.c(scheduledGivingDataPaymentMethod.id);
        }
    }

    /**
     * One scheduled gift: the attributes object, then id and type as text values.
     */
    public static class ScheduledGivingData {
        public static church.life.remote.model.giving.ScheduledGivingData deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingData scheduledGivingData = new church.life.remote.model.giving.ScheduledGivingData();
            scheduledGivingData.attributes = ScheduledGivingDataAttributes.deserialize(context, reader);
            if (!reader.a())
                scheduledGivingData.id = reader.f();
            if (!reader.a())
                scheduledGivingData.type = reader.f();

            return scheduledGivingData;
        }

        /**
         * Writes attributes first, which handles a null attributes object itself, then id and
         * type.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingData scheduledGivingData) throws IOException {
            if (scheduledGivingData == null) {
                writer.a();
                return;
            }

            writer.c(2);
            ScheduledGivingDataAttributes.serialize(context, writer, scheduledGivingData.attributes);
            if (scheduledGivingData.id != null) {
                writer.e(scheduledGivingData.id);
            } else {
                writer.a();
            }

            if (scheduledGivingData.type != null) {
                writer.e(scheduledGivingData.type);
            } else {
                writer.a();
            }
        }
    }

    /**
     * List of giving campuses in a data field; each element is read by GivingCampus.
     */
    public static class GivingCampusesResponse {
        public static church.life.remote.model.giving.GivingCampusesResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingCampusesResponse givingCampusesResponse = new church.life.remote.model.giving.GivingCampusesResponse();
            if (!reader.a()) {
                int dataXX = reader.d();
                givingCampusesResponse.data = new ArrayList<>(dataXX);
                for (int dataKX = 0; dataKX < dataXX; dataKX++) {
                    givingCampusesResponse.data.add(GivingCampus.deserialize(context, reader));
                }
            }

            return givingCampusesResponse;
        }

        /**
         * Writes writer.a() for an unset data list, or its size and each campus.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingCampusesResponse givingCampusesResponse) throws IOException {
            if (givingCampusesResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingCampusesResponse.data == null) {
                writer.a();
            } else {
                writer.c(givingCampusesResponse.data.size());
                for (church.life.remote.model.giving.GivingCampus givingCampus : givingCampusesResponse.data) {
                    GivingCampus.serialize(context, writer, givingCampus);
                }
            }
        }
    }

    /**
     * One payment method: attributes from GivingMethodAttrs, then id and type. Shared by the add,
     * delete and list replies.
     */
    public static class GivingMethod {
        public static church.life.remote.model.giving.GivingMethod deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingMethod givingMethod = new church.life.remote.model.giving.GivingMethod();
            givingMethod.attributes = GivingMethodAttrs.deserialize(context, reader);
            if (!reader.a())
                givingMethod.id = reader.f();
            if (!reader.a())
                givingMethod.type = reader.f();

            return givingMethod;
        }

        /**
         * Writes attributes, id and type in order.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingMethod givingMethod) throws IOException {
            if (givingMethod == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingMethodAttrs.serialize(context, writer, givingMethod.attributes);
            if (givingMethod.id != null) {
                writer.e(givingMethod.id);
            } else {
                writer.a();
            }

            if (givingMethod.type != null) {
                writer.e(givingMethod.type);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Reply to deleting a payment method, laid out exactly like GivingAddMethodResponse: a
     * GivingMethod then the error list.
     */
    public static class GivingDeleteMethodResponse {
        public static church.life.remote.model.giving.GivingDeleteMethodResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingDeleteMethodResponse givingDeleteMethodResponse = new church.life.remote.model.giving.GivingDeleteMethodResponse();
            givingDeleteMethodResponse.data = GivingMethod.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                givingDeleteMethodResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    givingDeleteMethodResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return givingDeleteMethodResponse;
        }

        /**
         * Writes data through GivingMethod.serialize and then the errors, in the same way as the
         * add reply.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingDeleteMethodResponse givingDeleteMethodResponse) throws IOException {
            if (givingDeleteMethodResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingMethod.serialize(context, writer, givingDeleteMethodResponse.data);
            if (givingDeleteMethodResponse.errors == null) {
                writer.a();
            } else {
                writer.c(givingDeleteMethodResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : givingDeleteMethodResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * List of scheduled gifts in data; each element goes through ScheduledGivingData.
     */
    public static class ScheduledGivingListResponse {
        public static church.life.remote.model.giving.ScheduledGivingListResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingListResponse scheduledGivingListResponse = new church.life.remote.model.giving.ScheduledGivingListResponse();
            if (!reader.a()) {
                int dataXX = reader.d();
                scheduledGivingListResponse.data = new ArrayList<>(dataXX);
                for (int dataKX = 0; dataKX < dataXX; dataKX++) {
                    scheduledGivingListResponse.data.add(ScheduledGivingData.deserialize(context, reader));
                }
            }

            return scheduledGivingListResponse;
        }

        /**
         * Writes writer.a() for an unset list, or the size and each scheduled gift.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingListResponse scheduledGivingListResponse) throws IOException {
            if (scheduledGivingListResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (scheduledGivingListResponse.data == null) {
                writer.a();
            } else {
                writer.c(scheduledGivingListResponse.data.size());
                for (church.life.remote.model.giving.ScheduledGivingData scheduledGivingData : scheduledGivingListResponse.data) {
                    ScheduledGivingData.serialize(context, writer, scheduledGivingData);
                }
            }
        }
    }

    /**
     * Reply to deleting a scheduled gift: one ScheduledGivingData followed by the error list; the
     * edit reply below has the same layout.
     */
    public static class ScheduledGivingDeleteResponse {
        public static church.life.remote.model.giving.ScheduledGivingDeleteResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingDeleteResponse scheduledGivingDeleteResponse = new church.life.remote.model.giving.ScheduledGivingDeleteResponse();
            scheduledGivingDeleteResponse.data = ScheduledGivingData.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                scheduledGivingDeleteResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    scheduledGivingDeleteResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return scheduledGivingDeleteResponse;
        }

        /**
         * Writes data and errors in the deserialize order.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingDeleteResponse scheduledGivingDeleteResponse) throws IOException {
            if (scheduledGivingDeleteResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            ScheduledGivingData.serialize(context, writer, scheduledGivingDeleteResponse.data);
            if (scheduledGivingDeleteResponse.errors == null) {
                writer.a();
            } else {
                writer.c(scheduledGivingDeleteResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : scheduledGivingDeleteResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * Reply to editing a scheduled gift, with the same data-then-errors layout as the delete
     * reply.
     */
    public static class ScheduledGivingEditResponse {
        public static church.life.remote.model.giving.ScheduledGivingEditResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.ScheduledGivingEditResponse scheduledGivingEditResponse = new church.life.remote.model.giving.ScheduledGivingEditResponse();
            scheduledGivingEditResponse.data = ScheduledGivingData.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                scheduledGivingEditResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    scheduledGivingEditResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return scheduledGivingEditResponse;
        }

        /**
         * Writes data through ScheduledGivingData.serialize, then errors.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.ScheduledGivingEditResponse scheduledGivingEditResponse) throws IOException {
            if (scheduledGivingEditResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            ScheduledGivingData.serialize(context, writer, scheduledGivingEditResponse.data);
            if (scheduledGivingEditResponse.errors == null) {
                writer.a();
            } else {
                writer.c(scheduledGivingEditResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : scheduledGivingEditResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * Reply for a statement: data holds GivingStatementMainData, which in turn holds the
     * attributes with the download URL, followed by the error list.
     */
    public static class GivingStatementResponse {
        public static church.life.remote.model.giving.GivingStatementResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingStatementResponse givingStatementResponse = new church.life.remote.model.giving.GivingStatementResponse();
            // Reading a present data object with present attributes passes two more tags after
            // this one before download_url is reached.
            givingStatementResponse.data = GivingStatementMainData.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                givingStatementResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    givingStatementResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return givingStatementResponse;
        }

        /**
         * Writes data then errors.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingStatementResponse givingStatementResponse) throws IOException {
            if (givingStatementResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingStatementMainData.serialize(context, writer, givingStatementResponse.data);
            if (givingStatementResponse.errors == null) {
                writer.a();
            } else {
                writer.c(givingStatementResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : givingStatementResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * Reply for a single gift: data from GivingSingleGiftResponseData followed by the error list.
     */
    public static class GivingSingleGiftResponse {
        public static church.life.remote.model.giving.GivingSingleGiftResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingSingleGiftResponse givingSingleGiftResponse = new church.life.remote.model.giving.GivingSingleGiftResponse();
            givingSingleGiftResponse.data = GivingSingleGiftResponseData.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                givingSingleGiftResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    givingSingleGiftResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return givingSingleGiftResponse;
        }

        /**
         * Writes data then errors, in the deserialize order.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingSingleGiftResponse givingSingleGiftResponse) throws IOException {
            if (givingSingleGiftResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingSingleGiftResponseData.serialize(context, writer, givingSingleGiftResponse.data);
            if (givingSingleGiftResponse.errors == null) {
                writer.a();
            } else {
                writer.c(givingSingleGiftResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : givingSingleGiftResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * List of payment methods in data, each read by GivingMethod.
     */
    public static class GivingMethodsResponse {
        public static church.life.remote.model.giving.GivingMethodsResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingMethodsResponse givingMethodsResponse = new church.life.remote.model.giving.GivingMethodsResponse();
            if (!reader.a()) {
                int dataXX = reader.d();
                givingMethodsResponse.data = new ArrayList<>(dataXX);
                for (int dataKX = 0; dataKX < dataXX; dataKX++) {
                    givingMethodsResponse.data.add(GivingMethod.deserialize(context, reader));
                }
            }

            return givingMethodsResponse;
        }

        /**
         * Writes writer.a() for an unset list, or the size and each method.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingMethodsResponse givingMethodsResponse) throws IOException {
            if (givingMethodsResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingMethodsResponse.data == null) {
                writer.a();
            } else {
                writer.c(givingMethodsResponse.data.size());
                for (church.life.remote.model.giving.GivingMethod givingMethod : givingMethodsResponse.data) {
                    GivingMethod.serialize(context, writer, givingMethod);
                }
            }
        }
    }

    /**
     * Reply for giving history. Its data path is the deepest in this layout set: main data,
     * relationships, donation, a list of history items, their attributes and a payment method.
     */
    public static class GivingHistoryResponse {
        public static church.life.remote.model.giving.GivingHistoryResponse deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryResponse givingHistoryResponse = new church.life.remote.model.giving.GivingHistoryResponse();
            // With every level present, reaching one item's payment method passes this tag and
            // those of GivingHistoryMainData, GivingHistoryDonation, GivingHistoryData,
            // GivingHistory, GivingHistoryAttrs and GivingHistoryPaymentMethod, seven tags in all.
            givingHistoryResponse.data = GivingHistoryMainData.deserialize(context, reader);
            if (!reader.a()) {
                int errorsXX = reader.d();
                givingHistoryResponse.errors = new ArrayList<>(errorsXX);
                for (int errorsKX = 0; errorsKX < errorsXX; errorsKX++) {
                    givingHistoryResponse.errors.add(GivingResponseErrors.deserialize(context, reader));
                }
            }

            return givingHistoryResponse;
        }

        /**
         * Writes data through GivingHistoryMainData and then the error list.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryResponse givingHistoryResponse) throws IOException {
            if (givingHistoryResponse == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingHistoryMainData.serialize(context, writer, givingHistoryResponse.data);
            if (givingHistoryResponse.errors == null) {
                writer.a();
            } else {
                writer.c(givingHistoryResponse.errors.size());
                for (church.life.remote.model.giving.GivingResponseErrors givingResponseErrors : givingHistoryResponse.errors) {
                    GivingResponseErrors.serialize(context, writer, givingResponseErrors);
                }
            }
        }
    }

    /**
     * Holds only the statement attributes object, adding one tag between the reply and the
     * download URL.
     */
    public static class GivingStatementMainData {
        public static church.life.remote.model.giving.GivingStatementMainData deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingStatementMainData givingStatementMainData = new church.life.remote.model.giving.GivingStatementMainData();
            givingStatementMainData.attributes = GivingStatementAttributes.deserialize(context, reader);

            return givingStatementMainData;
        }

        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingStatementMainData givingStatementMainData) throws IOException {
            if (givingStatementMainData == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingStatementAttributes.serialize(context, writer, givingStatementMainData.attributes);
        }
    }

    /**
     * Holds a single optional download_url read with reader.f().
     */
    public static class GivingStatementAttributes {
        public static church.life.remote.model.giving.GivingStatementAttributes deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingStatementAttributes givingStatementAttributes = new church.life.remote.model.giving.GivingStatementAttributes();
            if (!reader.a())
                givingStatementAttributes.download_url = reader.f();

            return givingStatementAttributes;
        }

        /**
         * Writes the tag and the URL, or writer.a() in its place when the URL is null.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingStatementAttributes givingStatementAttributes) throws IOException {
            if (givingStatementAttributes == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingStatementAttributes.download_url != null) {
                writer.e(givingStatementAttributes.download_url);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Attributes of a payment method: twelve values, eleven read with reader.f() and is_default
     * with reader.b().
     */
    public static class GivingMethodAttrs {
        public static church.life.remote.model.giving.GivingMethodAttrs deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingMethodAttrs givingMethodAttrs = new church.life.remote.model.giving.GivingMethodAttrs();
            if (!reader.a())
                givingMethodAttrs.payment_method_type = reader.f();
            if (!reader.a())
                givingMethodAttrs.op_2 = reader.f();
            if (!reader.a())
                givingMethodAttrs.display_label = reader.f();
            if (!reader.a())
                givingMethodAttrs.expiration_label = reader.f();
            if (!reader.a())
                givingMethodAttrs.gateway_fingerprint = reader.f();
            if (!reader.a())
                givingMethodAttrs.payment_type = reader.f();
            if (!reader.a())
                givingMethodAttrs.last_4 = reader.f();
            if (!reader.a())
                givingMethodAttrs.user_id = reader.f();
            if (!reader.a())
                givingMethodAttrs.op_1 = reader.f();
            // exp_notification_sent is a text value here, read with reader.f(), while
            // ScheduledGivingDataPaymentMethod reads a field of the same name with reader.b().
            if (!reader.a())
                givingMethodAttrs.exp_notification_sent = reader.f();
            if (!reader.a())
                givingMethodAttrs.is_default = reader.b();
            if (!reader.a())
                givingMethodAttrs.gateway = reader.f();

            return givingMethodAttrs;
        }

        /**
         * Writes the twelve values in the deserialize order; is_default at the eleventh position
         * uses writer.f() without a null branch.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingMethodAttrs givingMethodAttrs) throws IOException {
            if (givingMethodAttrs == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingMethodAttrs.payment_method_type != null) {
                writer.e(givingMethodAttrs.payment_method_type);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.op_2 != null) {
                writer.e(givingMethodAttrs.op_2);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.display_label != null) {
                writer.e(givingMethodAttrs.display_label);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.expiration_label != null) {
                writer.e(givingMethodAttrs.expiration_label);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.gateway_fingerprint != null) {
                writer.e(givingMethodAttrs.gateway_fingerprint);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.payment_type != null) {
                writer.e(givingMethodAttrs.payment_type);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.last_4 != null) {
                writer.e(givingMethodAttrs.last_4);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.user_id != null) {
                writer.e(givingMethodAttrs.user_id);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.op_1 != null) {
                writer.e(givingMethodAttrs.op_1);
            } else {
                writer.a();
            }

            if (givingMethodAttrs.exp_notification_sent != null) {
                writer.e(givingMethodAttrs.exp_notification_sent);
            } else {
                writer.a();
            }

            writer.f(givingMethodAttrs.is_default);
            if (givingMethodAttrs.gateway != null) {
                writer.e(givingMethodAttrs.gateway);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Campus attributes: code and name as text values, then preferred through reader.b().
     */
    public static class GivingCampusAttrs {
        public static church.life.remote.model.giving.GivingCampusAttrs deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingCampusAttrs givingCampusAttrs = new church.life.remote.model.giving.GivingCampusAttrs();
            if (!reader.a())
                givingCampusAttrs.code = reader.f();
            if (!reader.a())
                givingCampusAttrs.name = reader.f();
            if (!reader.a())
                givingCampusAttrs.preferred = reader.b();

            return givingCampusAttrs;
        }

        /**
         * Writes code, name and preferred, the last with writer.f() and no null branch.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingCampusAttrs givingCampusAttrs) throws IOException {
            if (givingCampusAttrs == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingCampusAttrs.code != null) {
                writer.e(givingCampusAttrs.code);
            } else {
                writer.a();
            }

            if (givingCampusAttrs.name != null) {
                writer.e(givingCampusAttrs.name);
            } else {
                writer.a();
            }

            writer.f(givingCampusAttrs.preferred);
        }
    }

    /**
     * Payment method shown in history: last4, provider, expiration, an id through reader.d(), type
     * and a final reader.b() value.
     */
    public static class GivingHistoryPaymentMethod {
        public static church.life.remote.model.giving.GivingHistoryPaymentMethod deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryPaymentMethod givingHistoryPaymentMethod = new church.life.remote.model.giving.GivingHistoryPaymentMethod();
            if (!reader.a())
                givingHistoryPaymentMethod.last4 = reader.f();
            if (!reader.a())
                givingHistoryPaymentMethod.provider = reader.f();
            if (!reader.a())
                givingHistoryPaymentMethod.expiration = reader.f();
            if (!reader.a())
                givingHistoryPaymentMethod.id = reader.d();
            if (!reader.a())
                givingHistoryPaymentMethod.type = reader.f();
            if (!reader.a())
                givingHistoryPaymentMethod.android_pay = reader.b();

            return givingHistoryPaymentMethod;
        }

        /**
         * Writes the six values in order; the id and the final value have no null branch.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryPaymentMethod givingHistoryPaymentMethod) throws IOException {
            if (givingHistoryPaymentMethod == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingHistoryPaymentMethod.last4 != null) {
                writer.e(givingHistoryPaymentMethod.last4);
            } else {
                writer.a();
            }

            if (givingHistoryPaymentMethod.provider != null) {
                writer.e(givingHistoryPaymentMethod.provider);
            } else {
                writer.a();
            }

            if (givingHistoryPaymentMethod.expiration != null) {
                writer.e(givingHistoryPaymentMethod.expiration);
            } else {
                writer.a();
            }

            writer.c(givingHistoryPaymentMethod.id);
            if (givingHistoryPaymentMethod.type != null) {
                writer.e(givingHistoryPaymentMethod.type);
            } else {
                writer.a();
            }

            writer.f(givingHistoryPaymentMethod.android_pay);
        }
    }

    /**
     * Text content of a single gift reply: title then body.
     */
    public static class GivingSingleGiftResponseDataAttributes {
        public static church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes givingSingleGiftResponseDataAttributes = new church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes();
            if (!reader.a())
                givingSingleGiftResponseDataAttributes.title = reader.f();
            if (!reader.a())
                givingSingleGiftResponseDataAttributes.body = reader.f();

            return givingSingleGiftResponseDataAttributes;
        }

        /**
         * Writes title before body, matching deserialize.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes givingSingleGiftResponseDataAttributes) throws IOException {
            if (givingSingleGiftResponseDataAttributes == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingSingleGiftResponseDataAttributes.title != null) {
                writer.e(givingSingleGiftResponseDataAttributes.title);
            } else {
                writer.a();
            }

            if (givingSingleGiftResponseDataAttributes.body != null) {
                writer.e(givingSingleGiftResponseDataAttributes.body);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Holds only the attributes of a single gift reply, adding one tag around them.
     */
    public static class GivingSingleGiftResponseData {
        public static church.life.remote.model.giving.GivingSingleGiftResponseData deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingSingleGiftResponseData givingSingleGiftResponseData = new church.life.remote.model.giving.GivingSingleGiftResponseData();
            givingSingleGiftResponseData.attributes = GivingSingleGiftResponseDataAttributes.deserialize(context, reader);

            return givingSingleGiftResponseData;
        }

        /**
         * Writes the tag and delegates attributes, which handles a null attributes object.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingSingleGiftResponseData givingSingleGiftResponseData) throws IOException {
            if (givingSingleGiftResponseData == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingSingleGiftResponseDataAttributes.serialize(context, writer, givingSingleGiftResponseData.attributes);
        }
    }

    /**
     * Holds the donation field, read by GivingHistoryData; this is the relationships level of the
     * history path.
     */
    public static class GivingHistoryDonation {
        public static church.life.remote.model.giving.GivingHistoryDonation deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryDonation givingHistoryDonation = new church.life.remote.model.giving.GivingHistoryDonation();
            givingHistoryDonation.donation = GivingHistoryData.deserialize(context, reader);

            return givingHistoryDonation;
        }

        /**
         * Writes the tag and delegates donation.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryDonation givingHistoryDonation) throws IOException {
            if (givingHistoryDonation == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingHistoryData.serialize(context, writer, givingHistoryDonation.donation);
        }
    }

    /**
     * Holds the list of history items in data; each is read by GivingHistory and may be null.
     */
    public static class GivingHistoryData {
        public static church.life.remote.model.giving.GivingHistoryData deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryData givingHistoryData = new church.life.remote.model.giving.GivingHistoryData();
            if (!reader.a()) {
                int dataXX = reader.d();
                givingHistoryData.data = new ArrayList<>(dataXX);
                for (int dataKX = 0; dataKX < dataXX; dataKX++) {
                    givingHistoryData.data.add(GivingHistory.deserialize(context, reader));
                }
            }

            return givingHistoryData;
        }

        /**
         * Writes writer.a() for an unset list, or its size and each item.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryData givingHistoryData) throws IOException {
            if (givingHistoryData == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingHistoryData.data == null) {
                writer.a();
            } else {
                writer.c(givingHistoryData.data.size());
                for (church.life.remote.model.giving.GivingHistory givingHistory : givingHistoryData.data) {
                    GivingHistory.serialize(context, writer, givingHistory);
                }
            }
        }
    }

    /**
     * One history item: the attributes object first, then a number id through reader.d() and a
     * type text value.
     */
    public static class GivingHistory {
        public static church.life.remote.model.giving.GivingHistory deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistory givingHistory = new church.life.remote.model.giving.GivingHistory();
            givingHistory.attributes = GivingHistoryAttrs.deserialize(context, reader);
            if (!reader.a())
                givingHistory.id = reader.d();
            if (!reader.a())
                givingHistory.type = reader.f();

            return givingHistory;
        }

        /**
         * Writes attributes, the id with writer.c() and no null branch, then type.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistory givingHistory) throws IOException {
            if (givingHistory == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingHistoryAttrs.serialize(context, writer, givingHistory.attributes);
            writer.c(givingHistory.id);
            if (givingHistory.type != null) {
                writer.e(givingHistory.type);
            } else {
                writer.a();
            }
        }
    }

    /**
     * Top data level of the history reply, holding only relationships.
     */
    public static class GivingHistoryMainData {
        public static church.life.remote.model.giving.GivingHistoryMainData deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryMainData givingHistoryMainData = new church.life.remote.model.giving.GivingHistoryMainData();
            givingHistoryMainData.relationships = GivingHistoryDonation.deserialize(context, reader);

            return givingHistoryMainData;
        }

        /**
         * Writes the tag and delegates relationships to GivingHistoryDonation.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryMainData givingHistoryMainData) throws IOException {
            if (givingHistoryMainData == null) {
                writer.a();
                return;
            }

            writer.c(2);
            GivingHistoryDonation.serialize(context, writer, givingHistoryMainData.relationships);
        }
    }

    /**
     * Attributes of one history item: nine values with a nested payment method near the end.
     * payment_amount is the only value in these layouts read with reader.c() and written with
     * writer.b().
     */
    public static class GivingHistoryAttrs {
        public static church.life.remote.model.giving.GivingHistoryAttrs deserialize(Context context, b reader) throws IOException {
            if (reader.a())
                return null;

            int version = reader.d();
            if (version != 2)
                throw new IllegalStateException("Invalid Version");

            church.life.remote.model.giving.GivingHistoryAttrs givingHistoryAttrs = new church.life.remote.model.giving.GivingHistoryAttrs();
            if (!reader.a())
                givingHistoryAttrs.attributed_to = reader.f();
            if (!reader.a())
                givingHistoryAttrs.fund = reader.f();
            if (!reader.a())
                givingHistoryAttrs.campus = reader.f();
            // payment_amount is read with reader.c(); serialize guards it with a null check and
            // writes writer.b(), so a null amount takes a writer.a() slot instead.
            if (!reader.a())
                givingHistoryAttrs.payment_amount = reader.c();
            if (!reader.a())
                givingHistoryAttrs.frequency_type = reader.f();
            if (!reader.a())
                givingHistoryAttrs.title = reader.f();
            // payment_date uses reader.d(), not DateDeserializer, and the nested payment method
            // follows right after it.
            if (!reader.a())
                givingHistoryAttrs.payment_date = reader.d();
            givingHistoryAttrs.payment_method = GivingHistoryPaymentMethod.deserialize(context, reader);
            if (!reader.a())
                givingHistoryAttrs.frequency = reader.f();

            return givingHistoryAttrs;
        }

        /**
         * Writes the nine values in the deserialize order; payment_date goes through writer.c()
         * without a null branch, and the payment method call writes writer.a() itself when the
         * method is null.
         */
        public static void serialize(Context context, c writer, church.life.remote.model.giving.GivingHistoryAttrs givingHistoryAttrs) throws IOException {
            if (givingHistoryAttrs == null) {
                writer.a();
                return;
            }

            writer.c(2);
            if (givingHistoryAttrs.attributed_to != null) {
                writer.e(givingHistoryAttrs.attributed_to);
            } else {
                writer.a();
            }

            if (givingHistoryAttrs.fund != null) {
                writer.e(givingHistoryAttrs.fund);
            } else {
                writer.a();
            }

            if (givingHistoryAttrs.campus != null) {
                writer.e(givingHistoryAttrs.campus);
            } else {
                writer.a();
            }

            if (givingHistoryAttrs.payment_amount != null) {
                writer.b(givingHistoryAttrs.payment_amount);
            } else {
                writer.a();
            }

            if (givingHistoryAttrs.frequency_type != null) {
                writer.e(givingHistoryAttrs.frequency_type);
            } else {
                writer.a();
            }

            if (givingHistoryAttrs.title != null) {
                writer.e(givingHistoryAttrs.title);
            } else {
                writer.a();
            }

            writer.c(givingHistoryAttrs.payment_date);
            GivingHistoryPaymentMethod.serialize(context, writer, givingHistoryAttrs.payment_method);
            if (givingHistoryAttrs.frequency != null) {
                writer.e(givingHistoryAttrs.frequency);
            } else {
                writer.a();
            }
        }
    }
}
