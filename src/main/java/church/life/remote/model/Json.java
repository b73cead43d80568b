/*
 * Converts the app's series, location, feed, account, giving, weekly-guide and verse-image records
 * to and from JSON through the platform's streaming JsonReader and JsonWriter, with one static
 * nested converter per record type. Each converter pairs a deserialize that consumes exactly one
 * value from a reader already positioned on it with a serialize that writes one value into an open
 * writer, plus a string form that runs the writer form over a StringWriter. Nested records are
 * handled by calling the matching converter, so one top-level call walks the whole tree
 * depth-first through a single reader or writer. No static fields exist, so calls share no state.
 */
package church.life.remote.model;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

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
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Several nested converters share the simple name of a record class in this same package, so
 * inside this class an unqualified Series, Location or FeedEntry resolves to the converter, not
 * the data class. That is why record types are spelled out with their full package throughout,
 * while converters call one another by simple name; the nested class names therefore act as the
 * routing table from a JSON key to the code that decodes its value.
 */
public class Json {
  /**
   * Handles the series record, the widest object here and the only one whose decoded result is
   * handed to a separate helper before reaching the caller. Its images and messages arrays fan out
   * to SeriesImage and SeriesMessage, and its two date keys go through DateDeserializer in both
   * directions, so a change to date handling there changes what this converter reads and writes.
   */
  public static class Series {
    /**
     * Returns the JSON text for one series, or the four characters null when the argument is null,
     * by running the writer-based serialize into an in-memory StringWriter and reading back its
     * contents. The Context is forwarded unchanged because the date helper receives it.
     */
    public static String serialize(Context context, church.life.remote.model.Series series) throws IOException {
      StringWriter out = new StringWriter();
      Series.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Reads one series object. The reader must sit on a BEGIN_OBJECT token, or beginObject throws
     * IllegalStateException, so any caller that may meet a JSON null has to check for it first, as
     * the array loops in this class do before delegating here. Keys may arrive in any order
     * because each one is matched by name.
     */
    public static church.life.remote.model.Series deserialize(Context context, JsonReader reader) throws IOException {
      // A fresh record is filled key by key; any key absent from the input, or present with a null
      // value, keeps whatever value the new instance was constructed with, so absence and explicit
      // null look the same afterwards.
      church.life.remote.model.Series target = new church.life.remote.model.Series();
      reader.beginObject();
      // Example: {"id": 7, "title": "T", "extra": {"a": [1]}, "viewable": true} sets id to 7,
      // title to T and viewable to true, skips extra together with its nested array, then hasNext
      // turns false at the closing brace and the loop ends.
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        // A JSON null is consumed and its key dropped before the switch, so none of the typed
        // reads below ever meets a null token, on which nextString, nextInt or nextBoolean would
        // throw. Example: {"quote": null, "title": "A"} leaves quote as constructed and sets title
        // to A.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive, so Title or TITLE fall to the default case. A key
        // that occurs twice is simply processed twice and the later value wins; for the two array
        // keys this means a second images or messages array replaces the first list instead of
        // adding to it.
        switch (nextName) {
          case "quote": {
            // nextString also accepts a JSON number and returns its literal text, so a numeric
            // quote of 12 would be stored as the string 12; a boolean, object or array value here
            // throws IllegalStateException instead.
            target.quote = reader.nextString();
            break;
          }
          case "promo_url": {
            target.promo_url = reader.nextString();
            break;
          }
          case "resources_url": {
            target.resources_url = reader.nextString();
            break;
          }
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "shareable_url": {
            target.shareable_url = reader.nextString();
            break;
          }
          case "id": {
            // nextInt accepts a JSON number, or a string holding one, only when it fits an int
            // exactly: 3 and "3" both give 3, while 3.5 or 3000000000 throw NumberFormatException,
            // which aborts the whole series read and leaves the reader mid-object.
            target.id = reader.nextInt();
            break;
          }
          case "hashtag": {
            target.hashtag = reader.nextString();
            break;
          }
          case "end_date": {
            // The date value is handed to DateDeserializer with the reader positioned on it; the
            // helper has to consume exactly that one value, or the next nextName call in this loop
            // would start from the wrong token. Whatever it returns is stored as is.
            target.end_date = DateDeserializer.deserialize(context, reader);
            break;
          }
          case "description_medium": {
            target.description_medium = reader.nextString();
            break;
          }
          case "quote_cite": {
            target.quote_cite = reader.nextString();
            break;
          }
          case "promo": {
            target.promo = reader.nextString();
            break;
          }
          case "lifegroups_resource_url": {
            target.lifegroups_resource_url = reader.nextString();
            break;
          }
          case "viewable": {
            // nextBoolean needs a literal true or false; a quoted "true" or a number such as 1
            // throws IllegalStateException.
            target.viewable = reader.nextBoolean();
            break;
          }
          case "background_image_url": {
            target.background_image_url = reader.nextString();
            break;
          }
          case "slug": {
            target.slug = reader.nextString();
            break;
          }
          case "parts": {
            // parts is read under the same int rules as id; nothing in this method compares it
            // with the number of elements later found in messages.
            target.parts = reader.nextInt();
            break;
          }
          case "additional_resource_url": {
            target.additional_resource_url = reader.nextString();
            break;
          }
          case "series_thumbnail_url": {
            target.series_thumbnail_url = reader.nextString();
            break;
          }
          case "images": {
            // A new list is created each time the key is seen, so the field reflects only the last
            // images array in the object. An empty array yields an empty, non-null list, while an
            // images value of null never reaches this case and leaves the field as constructed.
            target.images = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              // Null slots are kept as null entries so positions line up with the input: [null,
              // {"name": "a"}] gives a two-element list whose first element is null and whose
              // second has name a.
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.images.add(null);
              } else {
                // Each non-null element must be an object; a bare string in this array reaches
                // SeriesImage.deserialize, whose beginObject then throws IllegalStateException.
                target.images.add(SeriesImage.deserialize(context, reader));
              }
            }
            // endArray confirms the array was fully consumed before control returns to reading the
            // next key of the series object.
            reader.endArray();
            break;
          }
          case "preview_image_url": {
            target.preview_image_url = reader.nextString();
            break;
          }
          case "additional_resource_label": {
            target.additional_resource_label = reader.nextString();
            break;
          }
          case "description_small": {
            target.description_small = reader.nextString();
            break;
          }
          case "start_date": {
            target.start_date = DateDeserializer.deserialize(context, reader);
            break;
          }
          case "open_url": {
            target.open_url = reader.nextString();
            break;
          }
          case "square_image_url": {
            target.square_image_url = reader.nextString();
            break;
          }
          case "messages": {
            // Same handling as images: one replacement list per occurrence of the key, null slots
            // preserved in place, each object decoded by SeriesMessage.
            target.messages = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.messages.add(null);
              } else {
                target.messages.add(SeriesMessage.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          case "resource_pdf_url": {
            target.resource_pdf_url = reader.nextString();
            break;
          }
          // Unknown keys are skipped whole, including nested objects or arrays of any depth, which
          // keeps the reader aligned on the next key and lets the input carry extra fields without
          // failing the read.
          default: {
            reader.skipValue();
          }
        }
      }
      // Consumes the closing brace, leaving the reader just past this object so an enclosing array
      // or object loop can continue from there.
      reader.endObject();
      // The filled record is not returned directly: SeriesDeserializer receives it together with
      // the Context, and its return value is what the caller gets. Every series read passes
      // through that helper, including each element read by SeriesList, so anything it derives or
      // replaces applies everywhere a series is decoded.
      return SeriesDeserializer.deserialize(context, target);
    }

    /**
     * Writes one series as a JSON object into an already-open writer, or a JSON null when target
     * is null, so callers may pass a missing series without checking it themselves.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.Series target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      // Keys are emitted in this fixed order, which differs from the order of the reader's cases;
      // that is harmless because the reader matches by name. The same twenty-eight keys the reader
      // recognises are all written here, nulls included, so every written series has one fixed key
      // set.
      out.beginObject();
      out.name("end_date");
      // The start and end dates are delegated to DateDeserializer, which has to emit exactly one
      // JSON value after the name just written; otherwise the writer rejects the following name
      // call with IllegalStateException.
      DateDeserializer.serialize(context, out, target.end_date);
      out.name("background_image_url");
      // Strings take an explicit two-way branch so an unset field is written as a JSON null; the
      // same pattern repeats for every string field below. Reading such a null back leaves the
      // field as a fresh instance holds it, per the skip in deserialize.
      if (target.background_image_url == null) {
        out.nullValue();
      } else {
        out.value(target.background_image_url);
      }
      out.name("description_small");
      if (target.description_small == null) {
        out.nullValue();
      } else {
        out.value(target.description_small);
      }
      out.name("open_url");
      if (target.open_url == null) {
        out.nullValue();
      } else {
        out.value(target.open_url);
      }
      out.name("additional_resource_label");
      if (target.additional_resource_label == null) {
        out.nullValue();
      } else {
        out.value(target.additional_resource_label);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.name("square_image_url");
      if (target.square_image_url == null) {
        out.nullValue();
      } else {
        out.value(target.square_image_url);
      }
      out.name("lifegroups_resource_url");
      if (target.lifegroups_resource_url == null) {
        out.nullValue();
      } else {
        out.value(target.lifegroups_resource_url);
      }
      out.name("promo");
      if (target.promo == null) {
        out.nullValue();
      } else {
        out.value(target.promo);
      }
      out.name("quote");
      if (target.quote == null) {
        out.nullValue();
      } else {
        out.value(target.quote);
      }
      out.name("quote_cite");
      if (target.quote_cite == null) {
        out.nullValue();
      } else {
        out.value(target.quote_cite);
      }
      out.name("id");
      // Numeric and boolean fields such as id, viewable and parts take no null branch and go
      // straight to JsonWriter.value, which writes them as bare numbers or true and false.
      out.value(target.id);
      out.name("slug");
      if (target.slug == null) {
        out.nullValue();
      } else {
        out.value(target.slug);
      }
      out.name("series_thumbnail_url");
      if (target.series_thumbnail_url == null) {
        out.nullValue();
      } else {
        out.value(target.series_thumbnail_url);
      }
      out.name("hashtag");
      if (target.hashtag == null) {
        out.nullValue();
      } else {
        out.value(target.hashtag);
      }
      out.name("start_date");
      DateDeserializer.serialize(context, out, target.start_date);
      out.name("resources_url");
      if (target.resources_url == null) {
        out.nullValue();
      } else {
        out.value(target.resources_url);
      }
      out.name("additional_resource_url");
      if (target.additional_resource_url == null) {
        out.nullValue();
      } else {
        out.value(target.additional_resource_url);
      }
      out.name("images");
      // A null list becomes JSON null and an empty list becomes [], so the two stay distinct on
      // the way out; on the way back [] yields an empty list while null leaves the field as
      // constructed.
      if (target.images == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.SeriesImage elem1 : target.images) {
          // Elements are passed on without a check because SeriesImage.serialize writes null
          // itself for a null element, keeping positions: a list holding null and then one image
          // is written as [null, {...}].
          SeriesImage.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("promo_url");
      if (target.promo_url == null) {
        out.nullValue();
      } else {
        out.value(target.promo_url);
      }
      out.name("description_medium");
      if (target.description_medium == null) {
        out.nullValue();
      } else {
        out.value(target.description_medium);
      }
      out.name("resource_pdf_url");
      if (target.resource_pdf_url == null) {
        out.nullValue();
      } else {
        out.value(target.resource_pdf_url);
      }
      out.name("viewable");
      out.value(target.viewable);
      out.name("shareable_url");
      if (target.shareable_url == null) {
        out.nullValue();
      } else {
        out.value(target.shareable_url);
      }
      out.name("preview_image_url");
      if (target.preview_image_url == null) {
        out.nullValue();
      } else {
        out.value(target.preview_image_url);
      }
      out.name("parts");
      out.value(target.parts);
      out.name("messages");
      if (target.messages == null) {
        out.nullValue();
      } else {
        out.beginArray();
        // Messages follow the same list rules as images, each element encoded by SeriesMessage,
        // including its nested formats array.
        for (church.life.remote.model.SeriesMessage elem2 : target.messages) {
          SeriesMessage.serialize(context, out, elem2);
        }
        out.endArray();
      }
      // The object has to be closed before the writer will accept the next element of an enclosing
      // array, or the next name of an enclosing object.
      out.endObject();
    }
  }

  /**
   * Converts the two-string image entries found in a series' images array; with no nested records
   * or dates, it shows the per-record pattern of this class in its smallest form.
   */
  public static class SeriesImage {
    /**
     * The string form works like the one for Series: an in-memory StringWriter, the writer-based
     * serialize, then the collected text, which is null when the image is null.
     */
    public static String serialize(Context context, church.life.remote.model.SeriesImage series) throws IOException {
      StringWriter out = new StringWriter();
      SeriesImage.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Reads {"name": ..., "url": ...}; both use nextString, which also accepts a JSON number and
     * returns its text, so {"name": 2} gives the name 2 as a string. Any other key is skipped.
     */
    public static church.life.remote.model.SeriesImage deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.SeriesImage target = new church.life.remote.model.SeriesImage();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes name then url, each as null when unset, so an image holding only the name a is
     * written as {"name":"a","url":null}.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.SeriesImage target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.endObject();
    }
  }

  /**
   * Converts one message of a series, including its formats array handled by SeriesFormat and a
   * release date handled by DateDeserializer; four of its fields are ints and the rest are
   * strings.
   */
  public static class SeriesMessage {
    public static String serialize(Context context, church.life.remote.model.SeriesMessage series) throws IOException {
      StringWriter out = new StringWriter();
      SeriesMessage.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Unlike Series.deserialize, the record is returned exactly as filled, with no helper applied
     * afterwards. The four int keys series_id, speaker_id, part and id all use nextInt and so
     * reject fractions and numbers outside the int range with NumberFormatException.
     */
    public static church.life.remote.model.SeriesMessage deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.SeriesMessage target = new church.life.remote.model.SeriesMessage();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "series_id": {
            // series_id is stored as given; nothing here checks that it matches the id of the
            // series whose messages array is being read.
            target.series_id = reader.nextInt();
            break;
          }
          case "date_released": {
            // date_released goes through the same date helper as the series start and end dates,
            // so all three share one parsing path and any change there affects all of them.
            target.date_released = DateDeserializer.deserialize(context, reader);
            break;
          }
          case "shareable_url": {
            target.shareable_url = reader.nextString();
            break;
          }
          case "resources_url": {
            target.resources_url = reader.nextString();
            break;
          }
          case "platform_id": {
            target.platform_id = reader.nextString();
            break;
          }
          case "formats": {
            // formats is rebuilt for each occurrence of the key, with null slots kept in place and
            // each object decoded by SeriesFormat.
            target.formats = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.formats.add(null);
              } else {
                target.formats.add(SeriesFormat.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "speaker_id": {
            target.speaker_id = reader.nextInt();
            break;
          }
          case "part": {
            target.part = reader.nextInt();
            break;
          }
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "podcast_show_notes_url": {
            target.podcast_show_notes_url = reader.nextString();
            break;
          }
          case "talk_it_over_formatted": {
            target.talk_it_over_formatted = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "headline": {
            target.headline = reader.nextString();
            break;
          }
          case "youversionlive_id": {
            target.youversionlive_id = reader.nextString();
            break;
          }
          case "youtube_id": {
            target.youtube_id = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the same fifteen keys the reader recognises, in a different order; the four ints are
     * written without null branches and the date goes through the helper.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.SeriesMessage target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("resources_url");
      if (target.resources_url == null) {
        out.nullValue();
      } else {
        out.value(target.resources_url);
      }
      out.name("formats");
      if (target.formats == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.SeriesFormat elem1 : target.formats) {
          SeriesFormat.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("talk_it_over_formatted");
      if (target.talk_it_over_formatted == null) {
        out.nullValue();
      } else {
        out.value(target.talk_it_over_formatted);
      }
      out.name("part");
      out.value(target.part);
      out.name("speaker_id");
      out.value(target.speaker_id);
      out.name("youversionlive_id");
      if (target.youversionlive_id == null) {
        out.nullValue();
      } else {
        out.value(target.youversionlive_id);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("youtube_id");
      if (target.youtube_id == null) {
        out.nullValue();
      } else {
        out.value(target.youtube_id);
      }
      out.name("series_id");
      out.value(target.series_id);
      out.name("date_released");
      // The release date must be written by the helper as exactly one value, so the writer is
      // ready for the shareable_url name that follows.
      DateDeserializer.serialize(context, out, target.date_released);
      out.name("shareable_url");
      if (target.shareable_url == null) {
        out.nullValue();
      } else {
        out.value(target.shareable_url);
      }
      out.name("platform_id");
      if (target.platform_id == null) {
        out.nullValue();
      } else {
        out.value(target.platform_id);
      }
      out.name("id");
      out.value(target.id);
      out.name("headline");
      if (target.headline == null) {
        out.nullValue();
      } else {
        out.value(target.headline);
      }
      out.name("podcast_show_notes_url");
      if (target.podcast_show_notes_url == null) {
        out.nullValue();
      } else {
        out.value(target.podcast_show_notes_url);
      }
      out.endObject();
    }
  }

  /**
   * Converts one format entry of a message: three strings and a content_length that is read and
   * written as a long.
   */
  public static class SeriesFormat {
    public static String serialize(Context context, church.life.remote.model.SeriesFormat series) throws IOException {
      StringWriter out = new StringWriter();
      SeriesFormat.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"name": "n", "content_length": 1024, "size": 9} sets name to n and content_length
     * to 1024 and skips size as unknown; type and url keep their constructed values.
     */
    public static church.life.remote.model.SeriesFormat deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.SeriesFormat target = new church.life.remote.model.SeriesFormat();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          // nextLong accepts lengths beyond the int range, such as 5000000000, that nextInt would
          // reject; a fractional value such as 10.5 still throws NumberFormatException.
          case "content_length": {
            target.content_length = reader.nextLong();
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * The three strings are written with null branches and content_length last without one, so
     * every written format has exactly four keys.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.SeriesFormat target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.name("content_length");
      out.value(target.content_length);
      out.endObject();
    }
  }

  /**
   * Converts a location record, which owns three arrays (staff, missions, events) and two image
   * objects, each delegated to its own converter. Coordinates and the founding date stay strings
   * end to end; nothing in this converter parses them.
   */
  public static class Location {
    public static String serialize(Context context, church.life.remote.model.Location series) throws IOException {
      StringWriter out = new StringWriter();
      Location.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * The reader must be on the location's opening brace; the loop then fills twenty-four possible
     * keys, and the array cases below each consume their full array before the loop looks for the
     * next key.
     */
    public static church.life.remote.model.Location deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.Location target = new church.life.remote.model.Location();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "zip": {
            target.zip = reader.nextString();
            break;
          }
          // The two f1_ keys are plain ints read with nextInt; a quoted "12" is parsed to 12,
          // while "abc" throws NumberFormatException.
          case "f1_campus_id": {
            target.f1_campus_id = reader.nextInt();
            break;
          }
          case "f1_substatus_id": {
            target.f1_substatus_id = reader.nextInt();
            break;
          }
          case "city": {
            target.city = reader.nextString();
            break;
          }
          case "cp_email": {
            target.cp_email = reader.nextString();
            break;
          }
          // latitude is kept as text exactly as received; a JSON number is accepted too because
          // nextString returns a number's literal text, so 40.1 becomes the string 40.1, and
          // longitude below behaves the same.
          case "latitude": {
            target.latitude = reader.nextString();
            break;
          }
          case "staff": {
            // staff is rebuilt per occurrence of the key, with null slots preserved, and each
            // member decoded by LocationStaff.
            target.staff = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.staff.add(null);
              } else {
                target.staff.add(LocationStaff.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "campus_images": {
            // campus_images is a single object rather than an array, so it is decoded in place by
            // LocationImages; the same converter later handles campus_pastor_images, giving both
            // keys identical rules.
            target.campus_images = LocationImages.deserialize(context, reader);
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          case "facebook_id": {
            target.facebook_id = reader.nextString();
            break;
          }
          case "instagram_id": {
            target.instagram_id = reader.nextString();
            break;
          }
          case "street_1": {
            target.street_1 = reader.nextString();
            break;
          }
          case "phone": {
            target.phone = reader.nextString();
            break;
          }
          case "missions": {
            // missions and events below repeat the staff array handling: a new list per
            // occurrence, nulls kept in place, each element decoded by its own converter.
            target.missions = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.missions.add(null);
              } else {
                target.missions.add(LocationMission.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "street_2": {
            target.street_2 = reader.nextString();
            break;
          }
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "state": {
            target.state = reader.nextString();
            break;
          }
          case "date_founded": {
            // date_founded is a plain string, not routed through DateDeserializer, so whatever
            // text arrives is stored unchanged.
            target.date_founded = reader.nextString();
            break;
          }
          case "campus_pastor_images": {
            target.campus_pastor_images = LocationImages.deserialize(context, reader);
            break;
          }
          case "slug": {
            target.slug = reader.nextString();
            break;
          }
          case "events": {
            target.events = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.events.add(null);
              } else {
                target.events.add(LocationEvent.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "email": {
            target.email = reader.nextString();
            break;
          }
          case "longitude": {
            target.longitude = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the same twenty-four keys the reader accepts, strings with null branches, the three
     * ints straight through and each nested object or array through its converter.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.Location target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("zip");
      if (target.zip == null) {
        out.nullValue();
      } else {
        out.value(target.zip);
      }
      out.name("f1_campus_id");
      out.value(target.f1_campus_id);
      out.name("city");
      if (target.city == null) {
        out.nullValue();
      } else {
        out.value(target.city);
      }
      out.name("cp_email");
      if (target.cp_email == null) {
        out.nullValue();
      } else {
        out.value(target.cp_email);
      }
      out.name("latitude");
      if (target.latitude == null) {
        out.nullValue();
      } else {
        out.value(target.latitude);
      }
      out.name("staff");
      if (target.staff == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.LocationStaff elem1 : target.staff) {
          LocationStaff.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("campus_images");
      // No null check is needed here because LocationImages.serialize writes null for a missing
      // object, which also gives the writer the one value it needs after the name.
      LocationImages.serialize(context, out, target.campus_images);
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.name("facebook_id");
      if (target.facebook_id == null) {
        out.nullValue();
      } else {
        out.value(target.facebook_id);
      }
      out.name("instagram_id");
      if (target.instagram_id == null) {
        out.nullValue();
      } else {
        out.value(target.instagram_id);
      }
      out.name("street_1");
      if (target.street_1 == null) {
        out.nullValue();
      } else {
        out.value(target.street_1);
      }
      out.name("phone");
      if (target.phone == null) {
        out.nullValue();
      } else {
        out.value(target.phone);
      }
      out.name("f1_substatus_id");
      out.value(target.f1_substatus_id);
      out.name("missions");
      if (target.missions == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.LocationMission elem2 : target.missions) {
          LocationMission.serialize(context, out, elem2);
        }
        out.endArray();
      }
      out.name("street_2");
      if (target.street_2 == null) {
        out.nullValue();
      } else {
        out.value(target.street_2);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("id");
      out.value(target.id);
      out.name("state");
      if (target.state == null) {
        out.nullValue();
      } else {
        out.value(target.state);
      }
      out.name("date_founded");
      if (target.date_founded == null) {
        out.nullValue();
      } else {
        out.value(target.date_founded);
      }
      out.name("campus_pastor_images");
      LocationImages.serialize(context, out, target.campus_pastor_images);
      out.name("slug");
      if (target.slug == null) {
        out.nullValue();
      } else {
        out.value(target.slug);
      }
      out.name("email");
      if (target.email == null) {
        out.nullValue();
      } else {
        out.value(target.email);
      }
      out.name("events");
      if (target.events == null) {
        out.nullValue();
      } else {
        out.beginArray();
        // Events are written in list order with null entries written as null by
        // LocationEvent.serialize, matching how the reader keeps null slots.
        for (church.life.remote.model.LocationEvent elem3 : target.events) {
          LocationEvent.serialize(context, out, elem3);
        }
        out.endArray();
      }
      out.name("longitude");
      if (target.longitude == null) {
        out.nullValue();
      } else {
        out.value(target.longitude);
      }
      out.endObject();
    }
  }

  /**
   * Converts an event of a location: its times array goes to LocationEventTime and its type object
   * to LocationEventType. Here start_date and end_date are plain strings, not routed through
   * DateDeserializer as series dates are, so no parsing or reformatting happens.
   */
  public static class LocationEvent {
    public static String serialize(Context context, church.life.remote.model.LocationEvent series) throws IOException {
      StringWriter out = new StringWriter();
      LocationEvent.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"id": 5, "type": {"slug": "s"}, "times": []} sets id to 5, a type whose slug is s
     * and an empty times list; title, description and both dates keep their constructed values.
     */
    public static church.life.remote.model.LocationEvent deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationEvent target = new church.life.remote.model.LocationEvent();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "end_date": {
            target.end_date = reader.nextString();
            break;
          }
          case "times": {
            // times is rebuilt per occurrence with null slots kept, each slot decoded by
            // LocationEventTime.
            target.times = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.times.add(null);
              } else {
                target.times.add(LocationEventTime.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "description": {
            target.description = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "type": {
            // type is an object with name and slug, so a bare string in this position reaches
            // LocationEventType.deserialize and its beginObject throws IllegalStateException.
            target.type = LocationEventType.deserialize(context, reader);
            break;
          }
          case "start_date": {
            target.start_date = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the seven keys the reader knows; the type object is delegated and becomes null when
     * unset, and id is written without a null branch.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationEvent target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("end_date");
      if (target.end_date == null) {
        out.nullValue();
      } else {
        out.value(target.end_date);
      }
      out.name("times");
      if (target.times == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.LocationEventTime elem1 : target.times) {
          LocationEventTime.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("description");
      if (target.description == null) {
        out.nullValue();
      } else {
        out.value(target.description);
      }
      out.name("id");
      out.value(target.id);
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("type");
      LocationEventType.serialize(context, out, target.type);
      out.name("start_date");
      if (target.start_date == null) {
        out.nullValue();
      } else {
        out.value(target.start_date);
      }
      out.endObject();
    }
  }

  /**
   * Converts one time slot of an event: an int day_of_the_week plus start and end strings kept as
   * received.
   */
  public static class LocationEventTime {
    public static String serialize(Context context, church.life.remote.model.LocationEventTime series) throws IOException {
      StringWriter out = new StringWriter();
      LocationEventTime.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"day_of_the_week": 3, "start": "9:00"} sets the day to 3 and start to 9:00,
     * leaving end as constructed.
     */
    public static church.life.remote.model.LocationEventTime deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationEventTime target = new church.life.remote.model.LocationEventTime();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "day_of_the_week": {
            // The day number is stored as given; nothing here checks its range or maps it to a day
            // name.
            target.day_of_the_week = reader.nextInt();
            break;
          }
          case "start": {
            target.start = reader.nextString();
            break;
          }
          case "end": {
            target.end = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * day_of_the_week is written first and unconditionally; start and end follow and become null
     * when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationEventTime target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("day_of_the_week");
      out.value(target.day_of_the_week);
      out.name("start");
      if (target.start == null) {
        out.nullValue();
      } else {
        out.value(target.start);
      }
      out.name("end");
      if (target.end == null) {
        out.nullValue();
      } else {
        out.value(target.end);
      }
      out.endObject();
    }
  }

  /**
   * Converts the name-and-slug pair that labels an event type; both are plain strings.
   */
  public static class LocationEventType {
    public static String serialize(Context context, church.life.remote.model.LocationEventType series) throws IOException {
      StringWriter out = new StringWriter();
      LocationEventType.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Only name and slug are kept; any other key in the type object is skipped whole.
     */
    public static church.life.remote.model.LocationEventType deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationEventType target = new church.life.remote.model.LocationEventType();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "slug": {
            target.slug = reader.nextString();
            break;
          }
          case "name": {
            target.name = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes name before slug; the reader matches by key, so the order has no effect on reading it
     * back.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationEventType target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("slug");
      if (target.slug == null) {
        out.nullValue();
      } else {
        out.value(target.slug);
      }
      out.endObject();
    }
  }

  /**
   * Converts a mission entry of a location: an int id and four strings, two of them description
   * keys named like those of a series.
   */
  public static class LocationMission {
    public static String serialize(Context context, church.life.remote.model.LocationMission series) throws IOException {
      StringWriter out = new StringWriter();
      LocationMission.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"id": 2, "title": "M", "description_small": null} sets id to 2 and title to M;
     * description_small keeps its constructed value because of the null skip.
     */
    public static church.life.remote.model.LocationMission deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationMission target = new church.life.remote.model.LocationMission();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "description_small": {
            target.description_small = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "description_medium": {
            target.description_medium = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all five keys the reader accepts; id takes no null branch, the four strings do.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationMission target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("description_small");
      if (target.description_small == null) {
        out.nullValue();
      } else {
        out.value(target.description_small);
      }
      out.name("id");
      out.value(target.id);
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.name("description_medium");
      if (target.description_medium == null) {
        out.nullValue();
      } else {
        out.value(target.description_medium);
      }
      out.endObject();
    }
  }

  /**
   * Converts an object of seven optional image URLs keyed by density label; Location uses it
   * twice, for campus and pastor images.
   */
  public static class LocationImages {
    public static String serialize(Context context, church.life.remote.model.LocationImages series) throws IOException {
      StringWriter out = new StringWriter();
      LocationImages.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.LocationImages deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationImages target = new church.life.remote.model.LocationImages();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        // Each density key is independent: an object carrying only mdpi leaves the other six as
        // constructed, and a density key not listed in these cases is skipped.
        switch (nextName) {
          case "mdpi": {
            target.mdpi = reader.nextString();
            break;
          }
          case "hdpi": {
            target.hdpi = reader.nextString();
            break;
          }
          case "xhdpi": {
            target.xhdpi = reader.nextString();
            break;
          }
          case "xxhdpi": {
            target.xxhdpi = reader.nextString();
            break;
          }
          case "ios2x": {
            target.ios2x = reader.nextString();
            break;
          }
          case "ios3x": {
            target.ios3x = reader.nextString();
            break;
          }
          case "ios1x": {
            target.ios1x = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * All seven keys are written even when null, so a partly filled object comes back out with the
     * same seven-key shape.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationImages target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("mdpi");
      if (target.mdpi == null) {
        out.nullValue();
      } else {
        out.value(target.mdpi);
      }
      out.name("xxhdpi");
      if (target.xxhdpi == null) {
        out.nullValue();
      } else {
        out.value(target.xxhdpi);
      }
      out.name("hdpi");
      if (target.hdpi == null) {
        out.nullValue();
      } else {
        out.value(target.hdpi);
      }
      out.name("xhdpi");
      if (target.xhdpi == null) {
        out.nullValue();
      } else {
        out.value(target.xhdpi);
      }
      out.name("ios2x");
      if (target.ios2x == null) {
        out.nullValue();
      } else {
        out.value(target.ios2x);
      }
      out.name("ios3x");
      if (target.ios3x == null) {
        out.nullValue();
      } else {
        out.value(target.ios3x);
      }
      out.name("ios1x");
      if (target.ios1x == null) {
        out.nullValue();
      } else {
        out.value(target.ios1x);
      }
      out.endObject();
    }
  }

  /**
   * Converts one staff member of a location: name, role, email and facebook_id strings plus two
   * int ids, id and location_id.
   */
  public static class LocationStaff {
    public static String serialize(Context context, church.life.remote.model.LocationStaff series) throws IOException {
      StringWriter out = new StringWriter();
      LocationStaff.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"name": "A", "id": 4, "location_id": 9} sets name to A, id to 4 and location_id to
     * 9; role, email and facebook_id keep their constructed values.
     */
    public static church.life.remote.model.LocationStaff deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.LocationStaff target = new church.life.remote.model.LocationStaff();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "role": {
            target.role = reader.nextString();
            break;
          }
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "email": {
            target.email = reader.nextString();
            break;
          }
          case "facebook_id": {
            target.facebook_id = reader.nextString();
            break;
          }
          case "location_id": {
            target.location_id = reader.nextInt();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes six keys; the two ids take no null branch, the four strings do.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.LocationStaff target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("role");
      if (target.role == null) {
        out.nullValue();
      } else {
        out.value(target.role);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("id");
      out.value(target.id);
      out.name("email");
      if (target.email == null) {
        out.nullValue();
      } else {
        out.value(target.email);
      }
      out.name("location_id");
      out.value(target.location_id);
      out.name("facebook_id");
      if (target.facebook_id == null) {
        out.nullValue();
      } else {
        out.value(target.facebook_id);
      }
      out.endObject();
    }
  }

  /**
   * Converts the outer envelope of a feed reply, whose only recognised key, response, holds the
   * body decoded by FeedResponseBody.
   */
  public static class FeedResponse {
    public static String serialize(Context context, church.life.remote.model.FeedResponse series) throws IOException {
      StringWriter out = new StringWriter();
      FeedResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Any top-level key other than response is skipped whole, so the envelope may carry more than
     * this one key without affecting the result.
     */
    public static church.life.remote.model.FeedResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.FeedResponse target = new church.life.remote.model.FeedResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "response": {
            target.response = FeedResponseBody.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Always writes exactly one key; a missing body is written as "response": null by
     * FeedResponseBody.serialize.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.FeedResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("response");
      FeedResponseBody.serialize(context, out, target.response);
      out.endObject();
    }
  }

  /**
   * Converts the feed body: success and count ints, a message string and the feeds array of
   * FeedResponseFeeds entries.
   */
  public static class FeedResponseBody {
    public static String serialize(Context context, church.life.remote.model.FeedResponseBody series) throws IOException {
      StringWriter out = new StringWriter();
      FeedResponseBody.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.FeedResponseBody deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.FeedResponseBody target = new church.life.remote.model.FeedResponseBody();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "success": {
            // success is read with nextInt, so a boolean true in this position throws
            // IllegalStateException; it has to arrive as a number such as 1 or a numeric string.
            target.success = reader.nextInt();
            break;
          }
          case "count": {
            // count is stored as given and never compared with the size of the feeds list.
            target.count = reader.nextInt();
            break;
          }
          case "feeds": {
            // feeds is rebuilt per occurrence with null slots kept, each entry decoded by
            // FeedResponseFeeds.
            target.feeds = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.feeds.add(null);
              } else {
                target.feeds.add(FeedResponseFeeds.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "message": {
            target.message = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes success, count, feeds and message in that order; feeds is written as null or as an
     * array, exactly as held.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.FeedResponseBody target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("success");
      out.value(target.success);
      out.name("count");
      out.value(target.count);
      out.name("feeds");
      if (target.feeds == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.FeedResponseFeeds elem1 : target.feeds) {
          FeedResponseFeeds.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("message");
      if (target.message == null) {
        out.nullValue();
      } else {
        out.value(target.message);
      }
      out.endObject();
    }
  }

  /**
   * Converts one entry of the feeds array: a date string, the countsocialfeeds int and a value
   * object that carries the item lists.
   */
  public static class FeedResponseFeeds {
    public static String serialize(Context context, church.life.remote.model.FeedResponseFeeds series) throws IOException {
      StringWriter out = new StringWriter();
      FeedResponseFeeds.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"date": "d", "countsocialfeeds": 2, "value": {"socialfeeds": []}} sets date to d,
     * the count to 2 and a value whose socialfeeds list is empty.
     */
    public static church.life.remote.model.FeedResponseFeeds deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.FeedResponseFeeds target = new church.life.remote.model.FeedResponseFeeds();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "date": {
            target.date = reader.nextString();
            break;
          }
          case "countsocialfeeds": {
            target.countsocialfeeds = reader.nextInt();
            break;
          }
          case "value": {
            // value is decoded by FeedResponseValue, whose two arrays hold the items; this level
            // only wraps them with the date and count.
            target.value = FeedResponseValue.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes three keys; value is delegated and becomes null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.FeedResponseFeeds target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("date");
      if (target.date == null) {
        out.nullValue();
      } else {
        out.value(target.date);
      }
      out.name("countsocialfeeds");
      out.value(target.countsocialfeeds);
      out.name("value");
      FeedResponseValue.serialize(context, out, target.value);
      out.endObject();
    }
  }

  /**
   * Converts the pair of item arrays inside a feed entry: socialfeeds of FeedEntry records and a
   * second array of YVVotdImage records.
   */
  public static class FeedResponseValue {
    public static String serialize(Context context, church.life.remote.model.FeedResponseValue series) throws IOException {
      StringWriter out = new StringWriter();
      FeedResponseValue.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.FeedResponseValue deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.FeedResponseValue target = new church.life.remote.model.FeedResponseValue();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "socialfeeds": {
            // Both arrays follow the same per-occurrence rebuild with null slots preserved; they
            // differ only in which converter decodes each element.
            target.socialfeeds = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.socialfeeds.add(null);
              } else {
                target.socialfeeds.add(FeedEntry.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "youversionfeed": {
            target.youversionfeed = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.youversionfeed.add(null);
              } else {
                target.youversionfeed.add(YouVersionVOTDImage.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes both arrays, each as null when unset, so an object with only socialfeeds still comes
     * out with the second array key set to null.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.FeedResponseValue target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("socialfeeds");
      if (target.socialfeeds == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.FeedEntry elem1 : target.socialfeeds) {
          FeedEntry.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("youversionfeed");
      if (target.youversionfeed == null) {
        out.nullValue();
      } else {
        out.beginArray();
        // The element type is the YVVotdImage record while the converter is the nested class that
        // handles it; their names differ, so neither needs a package prefix here.
        for (YVVotdImage elem2 : target.youversionfeed) {
          YouVersionVOTDImage.serialize(context, out, elem2);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one social post: eight strings, including id, feed_id and created_at, all kept as
   * text with no parsing.
   */
  public static class FeedEntry {
    public static String serialize(Context context, church.life.remote.model.FeedEntry series) throws IOException {
      StringWriter out = new StringWriter();
      FeedEntry.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"id": 123, "text": "t", "likes": 4} sets id to the string 123 and text to t, and
     * skips likes as unknown.
     */
    public static church.life.remote.model.FeedEntry deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.FeedEntry target = new church.life.remote.model.FeedEntry();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "thumbnailImageUrl": {
            target.thumbnailImageUrl = reader.nextString();
            break;
          }
          case "imageUrl": {
            target.imageUrl = reader.nextString();
            break;
          }
          case "link": {
            target.link = reader.nextString();
            break;
          }
          case "created_at": {
            target.created_at = reader.nextString();
            break;
          }
          case "id": {
            // id is read as a string here, unlike the int ids of the location records; a numeric
            // JSON id is still accepted because nextString returns its text.
            target.id = reader.nextString();
            break;
          }
          case "text": {
            target.text = reader.nextString();
            break;
          }
          case "feed_id": {
            target.feed_id = reader.nextString();
            break;
          }
          case "feed_type": {
            target.feed_type = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all eight keys, each as null when unset, with feed_type before feed_id.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.FeedEntry target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("thumbnailImageUrl");
      if (target.thumbnailImageUrl == null) {
        out.nullValue();
      } else {
        out.value(target.thumbnailImageUrl);
      }
      out.name("imageUrl");
      if (target.imageUrl == null) {
        out.nullValue();
      } else {
        out.value(target.imageUrl);
      }
      out.name("link");
      if (target.link == null) {
        out.nullValue();
      } else {
        out.value(target.link);
      }
      out.name("created_at");
      if (target.created_at == null) {
        out.nullValue();
      } else {
        out.value(target.created_at);
      }
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("text");
      if (target.text == null) {
        out.nullValue();
      } else {
        out.value(target.text);
      }
      out.name("feed_type");
      if (target.feed_type == null) {
        out.nullValue();
      } else {
        out.value(target.feed_type);
      }
      out.name("feed_id");
      if (target.feed_id == null) {
        out.nullValue();
      } else {
        out.value(target.feed_id);
      }
      out.endObject();
    }
  }

  /**
   * Converts the reply to an account lookup: two booleans, an email and a providers array of plain
   * strings rather than objects.
   */
  public static class AccountExistsResponse {
    public static String serialize(Context context, church.life.remote.model.AccountExistsResponse series) throws IOException {
      StringWriter out = new StringWriter();
      AccountExistsResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"exists": true, "providers": ["a"], "is_social": false} sets exists, a one-element
     * providers list and is_social; email keeps its constructed value.
     */
    public static church.life.remote.model.AccountExistsResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.AccountExistsResponse target = new church.life.remote.model.AccountExistsResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "exists": {
            target.exists = reader.nextBoolean();
            break;
          }
          case "providers": {
            target.providers = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.providers.add(null);
              } else {
                // Elements are read directly as strings, so ["a", null, 2] gives a list of a, null
                // and the string 2; an object or array element makes nextString throw
                // IllegalStateException.
                target.providers.add(reader.nextString());
              }
            }
            reader.endArray();
            break;
          }
          case "is_social": {
            target.is_social = reader.nextBoolean();
            break;
          }
          case "email": {
            target.email = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * is_social and exists go out first without null branches, then email, then providers.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.AccountExistsResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("is_social");
      out.value(target.is_social);
      out.name("exists");
      out.value(target.exists);
      out.name("email");
      if (target.email == null) {
        out.nullValue();
      } else {
        out.value(target.email);
      }
      out.name("providers");
      if (target.providers == null) {
        out.nullValue();
      } else {
        out.beginArray();
        // With no string converter to delegate to, the null check per element is done inline,
        // giving the same null-preserving output as the object arrays elsewhere.
        for (String elem1 : target.providers) {
          if (elem1 == null) {
            out.nullValue();
          } else {
            out.value(elem1);
          }
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts the token record from the model package: three token strings and an expires value
   * held as a long.
   */
  public static class TokenCredential {
    public static String serialize(Context context, church.life.model.TokenCredential series) throws IOException {
      StringWriter out = new StringWriter();
      TokenCredential.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"accessToken": "a", "expires": 3600} sets accessToken to a and expires to 3600;
     * refreshToken and idToken keep their constructed values.
     */
    public static church.life.model.TokenCredential deserialize(Context context, JsonReader reader) throws IOException {
      church.life.model.TokenCredential target = new church.life.model.TokenCredential();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "accessToken": {
            target.accessToken = reader.nextString();
            break;
          }
          case "refreshToken": {
            target.refreshToken = reader.nextString();
            break;
          }
          case "expires": {
            // expires uses nextLong, so values past the int range fit; what unit it counts is not
            // fixed by this code.
            target.expires = reader.nextLong();
            break;
          }
          case "idToken": {
            target.idToken = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes expires first and the three token strings after it, each null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.model.TokenCredential target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("expires");
      out.value(target.expires);
      out.name("idToken");
      if (target.idToken == null) {
        out.nullValue();
      } else {
        out.value(target.idToken);
      }
      out.name("accessToken");
      if (target.accessToken == null) {
        out.nullValue();
      } else {
        out.value(target.accessToken);
      }
      out.name("refreshToken");
      if (target.refreshToken == null) {
        out.nullValue();
      } else {
        out.value(target.refreshToken);
      }
      out.endObject();
    }
  }

  /**
   * Converts a connection entry: slug, label and url strings plus a fields array decoded by
   * ConnectionField.
   */
  public static class Connection {
    public static String serialize(Context context, church.life.model.Connection series) throws IOException {
      StringWriter out = new StringWriter();
      Connection.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Any key besides the four handled here is skipped whole; keys map directly to the fields of
     * the model-package Connection record.
     */
    public static church.life.model.Connection deserialize(Context context, JsonReader reader) throws IOException {
      church.life.model.Connection target = new church.life.model.Connection();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "slug": {
            target.slug = reader.nextString();
            break;
          }
          case "fields": {
            // fields is rebuilt on every occurrence and keeps null slots, so [{"name": "n"}, null]
            // yields two elements with the second null.
            target.fields = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.fields.add(null);
              } else {
                target.fields.add(ConnectionField.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "label": {
            target.label = reader.nextString();
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes label, fields, slug and url; a null fields list stays distinct from an empty one in
     * the output.
     */
    public static void serialize(Context context, JsonWriter out, church.life.model.Connection target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("label");
      if (target.label == null) {
        out.nullValue();
      } else {
        out.value(target.label);
      }
      out.name("fields");
      if (target.fields == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.model.ConnectionField elem1 : target.fields) {
          ConnectionField.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("slug");
      if (target.slug == null) {
        out.nullValue();
      } else {
        out.value(target.slug);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.endObject();
    }
  }

  /**
   * Converts one field of a connection, a name and a url_param string.
   */
  public static class ConnectionField {
    public static String serialize(Context context, church.life.model.ConnectionField series) throws IOException {
      StringWriter out = new StringWriter();
      ConnectionField.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"name": "n", "url_param": "p"} sets both strings; an absent url_param keeps its
     * constructed value.
     */
    public static church.life.model.ConnectionField deserialize(Context context, JsonReader reader) throws IOException {
      church.life.model.ConnectionField target = new church.life.model.ConnectionField();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "url_param": {
            target.url_param = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Both strings are always written, null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.model.ConnectionField target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("url_param");
      if (target.url_param == null) {
        out.nullValue();
      } else {
        out.value(target.url_param);
      }
      out.endObject();
    }
  }

  /**
   * Converts the base user record from the model package: sixteen keys, fourteen of them strings
   * and two booleans, verified and is_developer.
   */
  public static class UserBase {
    public static String serialize(Context context, church.life.model.UserBase series) throws IOException {
      StringWriter out = new StringWriter();
      UserBase.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"firstName": "A", "verified": true, "first_name": "B"} sets firstName to A and
     * verified to true, while first_name falls to the default case and is skipped.
     */
    public static church.life.model.UserBase deserialize(Context context, JsonReader reader) throws IOException {
      church.life.model.UserBase target = new church.life.model.UserBase();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "zip": {
            target.zip = reader.nextString();
            break;
          }
          // Name keys here are camelCase while f1_barcode, f1_id and is_developer are snake_case;
          // matching is exact, so a different casing of any of them is ignored.
          case "lastName": {
            target.lastName = reader.nextString();
            break;
          }
          case "address": {
            target.address = reader.nextString();
            break;
          }
          case "f1_barcode": {
            target.f1_barcode = reader.nextString();
            break;
          }
          case "city": {
            target.city = reader.nextString();
            break;
          }
          case "pictureUrl": {
            target.pictureUrl = reader.nextString();
            break;
          }
          case "verified": {
            // Both booleans require literal true or false; a quoted value throws
            // IllegalStateException and aborts the read.
            target.verified = reader.nextBoolean();
            break;
          }
          case "fullName": {
            target.fullName = reader.nextString();
            break;
          }
          case "addressUnit": {
            target.addressUnit = reader.nextString();
            break;
          }
          case "firstName": {
            target.firstName = reader.nextString();
            break;
          }
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "f1_id": {
            target.f1_id = reader.nextString();
            break;
          }
          case "id": {
            // The user id is a string, so a numeric JSON id arrives as its text through
            // nextString.
            target.id = reader.nextString();
            break;
          }
          case "state": {
            target.state = reader.nextString();
            break;
          }
          case "email": {
            target.email = reader.nextString();
            break;
          }
          case "is_developer": {
            target.is_developer = reader.nextBoolean();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all sixteen keys in the same order the reader lists them, strings with null branches
     * and the two booleans straight through.
     */
    public static void serialize(Context context, JsonWriter out, church.life.model.UserBase target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("zip");
      if (target.zip == null) {
        out.nullValue();
      } else {
        out.value(target.zip);
      }
      out.name("lastName");
      if (target.lastName == null) {
        out.nullValue();
      } else {
        out.value(target.lastName);
      }
      out.name("address");
      if (target.address == null) {
        out.nullValue();
      } else {
        out.value(target.address);
      }
      out.name("f1_barcode");
      if (target.f1_barcode == null) {
        out.nullValue();
      } else {
        out.value(target.f1_barcode);
      }
      out.name("city");
      if (target.city == null) {
        out.nullValue();
      } else {
        out.value(target.city);
      }
      out.name("pictureUrl");
      if (target.pictureUrl == null) {
        out.nullValue();
      } else {
        out.value(target.pictureUrl);
      }
      out.name("verified");
      out.value(target.verified);
      out.name("fullName");
      if (target.fullName == null) {
        out.nullValue();
      } else {
        out.value(target.fullName);
      }
      out.name("addressUnit");
      if (target.addressUnit == null) {
        out.nullValue();
      } else {
        out.value(target.addressUnit);
      }
      out.name("firstName");
      if (target.firstName == null) {
        out.nullValue();
      } else {
        out.value(target.firstName);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("f1_id");
      if (target.f1_id == null) {
        out.nullValue();
      } else {
        out.value(target.f1_id);
      }
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("state");
      if (target.state == null) {
        out.nullValue();
      } else {
        out.value(target.state);
      }
      out.name("email");
      if (target.email == null) {
        out.nullValue();
      } else {
        out.value(target.email);
      }
      out.name("is_developer");
      out.value(target.is_developer);
      out.endObject();
    }
  }

  /**
   * Converts a giving-history reply: a data object that leads through GivingHistoryMainData,
   * GivingHistoryDonation and GivingHistoryData to the list of GivingHistory records, and an
   * errors array of GivingResponseErrors.
   */
  public static class GivingHistoryResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingHistoryResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryResponse target = new church.life.remote.model.giving.GivingHistoryResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // data and errors are independent keys; a reply can carry both, either or neither, and
            // each is stored as found with no check here that one excludes the other.
            target.data = GivingHistoryMainData.deserialize(context, reader);
            break;
          }
          case "errors": {
            // errors is rebuilt per occurrence with null slots kept, each entry decoded by the
            // shared GivingResponseErrors converter.
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Always writes both keys, so a reply that held only errors comes out with "data": null beside
     * them.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      GivingHistoryMainData.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Unwraps one nesting level: the only key read or written is relationships, decoded by
   * GivingHistoryDonation.
   */
  public static class GivingHistoryMainData {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryMainData series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryMainData.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Keys other than relationships fall to the default case and are discarded, so they do not
     * survive a read followed by a write.
     */
    public static church.life.remote.model.giving.GivingHistoryMainData deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryMainData target = new church.life.remote.model.giving.GivingHistoryMainData();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "relationships": {
            target.relationships = GivingHistoryDonation.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryMainData target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("relationships");
      GivingHistoryDonation.serialize(context, out, target.relationships);
      out.endObject();
    }
  }

  /**
   * Unwraps the next level: its single donation key holds a GivingHistoryData object.
   */
  public static class GivingHistoryDonation {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryDonation series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryDonation.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingHistoryDonation deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryDonation target = new church.life.remote.model.giving.GivingHistoryDonation();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "donation": {
            target.donation = GivingHistoryData.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Exactly one key is written; a null donation becomes "donation": null.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryDonation target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("donation");
      GivingHistoryData.serialize(context, out, target.donation);
      out.endObject();
    }
  }

  /**
   * Holds the data array of giving records at the bottom of the history envelope, each element
   * decoded by GivingHistory.
   */
  public static class GivingHistoryData {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryData series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryData.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingHistoryData deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryData target = new church.life.remote.model.giving.GivingHistoryData();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          // Reached by the path data, relationships, donation, data from the reply root, so the
          // history list sits four objects deep:
          // {"data":{"relationships":{"donation":{"data":[...]}}}}.
          case "data": {
            target.data = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.data.add(null);
              } else {
                target.data.add(GivingHistory.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the single data key as an array of records, or null when unset, null elements
     * included.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryData target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      if (target.data == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingHistory elem1 : target.data) {
          GivingHistory.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one giving record: an int id, a type string and an attributes object decoded by
   * GivingHistoryAttrs.
   */
  public static class GivingHistory {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistory series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistory.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingHistory deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistory target = new church.life.remote.model.giving.GivingHistory();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributes": {
            target.attributes = GivingHistoryAttrs.deserialize(context, reader);
            break;
          }
          case "id": {
            // id is an int here while the campus, method and schedule records read their id as a
            // string; a quoted "7" still parses to 7, but "abc" throws NumberFormatException.
            target.id = reader.nextInt();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * attributes is written first, then id without a null branch, then type.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistory target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      GivingHistoryAttrs.serialize(context, out, target.attributes);
      out.name("id");
      out.value(target.id);
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.endObject();
    }
  }

  /**
   * Converts the details of one gift: strings for fund, campus, title, attribution and the two
   * frequency keys, a payment_amount read as a double, an int payment_date and a nested
   * payment_method object.
   */
  public static class GivingHistoryAttrs {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryAttrs series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryAttrs.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"fund": "f", "payment_amount": 25.5, "payment_date": 100} sets fund to f, the
     * amount to 25.5 and the date to 100.
     */
    public static church.life.remote.model.giving.GivingHistoryAttrs deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryAttrs target = new church.life.remote.model.giving.GivingHistoryAttrs();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributed_to": {
            target.attributed_to = reader.nextString();
            break;
          }
          case "fund": {
            target.fund = reader.nextString();
            break;
          }
          case "campus": {
            target.campus = reader.nextString();
            break;
          }
          case "payment_amount": {
            // nextDouble accepts integral and fractional numbers as well as numeric strings, so 25
            // and "25.50" both work; the value is kept as a binary double with no rounding here.
            target.payment_amount = reader.nextDouble();
            break;
          }
          case "frequency_type": {
            target.frequency_type = reader.nextString();
            break;
          }
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "payment_date": {
            // payment_date is an int, so any value beyond 2147483647 throws NumberFormatException.
            target.payment_date = reader.nextInt();
            break;
          }
          case "payment_method": {
            // payment_method is decoded by GivingHistoryPaymentMethod, a different converter from
            // the one used for scheduled gifts.
            target.payment_method = GivingHistoryPaymentMethod.deserialize(context, reader);
            break;
          }
          case "frequency": {
            target.frequency = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryAttrs target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributed_to");
      if (target.attributed_to == null) {
        out.nullValue();
      } else {
        out.value(target.attributed_to);
      }
      out.name("fund");
      if (target.fund == null) {
        out.nullValue();
      } else {
        out.value(target.fund);
      }
      out.name("campus");
      if (target.campus == null) {
        out.nullValue();
      } else {
        out.value(target.campus);
      }
      // The null branch means payment_amount is held as an object rather than a primitive double,
      // so an unset amount is written as null and 25.5 as 25.5.
      out.name("payment_amount");
      if (target.payment_amount == null) {
        out.nullValue();
      } else {
        out.value(target.payment_amount);
      }
      out.name("frequency_type");
      if (target.frequency_type == null) {
        out.nullValue();
      } else {
        out.value(target.frequency_type);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("payment_date");
      out.value(target.payment_date);
      out.name("payment_method");
      // payment_method is delegated to GivingHistoryPaymentMethod, which writes null when unset.
      GivingHistoryPaymentMethod.serialize(context, out, target.payment_method);
      out.name("frequency");
      if (target.frequency == null) {
        out.nullValue();
      } else {
        out.value(target.frequency);
      }
      out.endObject();
    }
  }

  /**
   * Converts the payment method attached to a past gift: last4, provider, expiration and type
   * strings, an int id and one pay flag boolean.
   */
  public static class GivingHistoryPaymentMethod {
    public static String serialize(Context context, church.life.remote.model.giving.GivingHistoryPaymentMethod series) throws IOException {
      StringWriter out = new StringWriter();
      GivingHistoryPaymentMethod.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"last4": "0042", "id": 3, "android_pay": false} sets last4 to 0042, id to 3 and
     * the flag to false.
     */
    public static church.life.remote.model.giving.GivingHistoryPaymentMethod deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingHistoryPaymentMethod target = new church.life.remote.model.giving.GivingHistoryPaymentMethod();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "last4": {
            // last4 is read as a string, so a quoted "0042" keeps its leading zeros.
            target.last4 = reader.nextString();
            break;
          }
          case "provider": {
            target.provider = reader.nextString();
            break;
          }
          case "expiration": {
            target.expiration = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "android_pay": {
            target.android_pay = reader.nextBoolean();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes six keys; id and the pay flag take no null branch, the four strings do.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingHistoryPaymentMethod target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("last4");
      if (target.last4 == null) {
        out.nullValue();
      } else {
        out.value(target.last4);
      }
      out.name("provider");
      if (target.provider == null) {
        out.nullValue();
      } else {
        out.value(target.provider);
      }
      out.name("expiration");
      if (target.expiration == null) {
        out.nullValue();
      } else {
        out.value(target.expiration);
      }
      out.name("id");
      out.value(target.id);
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.name("android_pay");
      out.value(target.android_pay);
      out.endObject();
    }
  }

  /**
   * Converts one error entry shared by every giving reply that has an errors array: title and
   * detail strings and an int status.
   */
  public static class GivingResponseErrors {
    public static String serialize(Context context, church.life.remote.model.giving.GivingResponseErrors series) throws IOException {
      StringWriter out = new StringWriter();
      GivingResponseErrors.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"status": "404", "title": "t"} sets status to 404 by parsing the quoted number and
     * title to t.
     */
    public static church.life.remote.model.giving.GivingResponseErrors deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingResponseErrors target = new church.life.remote.model.giving.GivingResponseErrors();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "status": {
            // status is read with nextInt, so both 404 and "404" give 404, while a fractional
            // value throws NumberFormatException.
            target.status = reader.nextInt();
            break;
          }
          case "detail": {
            target.detail = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes detail, title and status in that order.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingResponseErrors target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("detail");
      if (target.detail == null) {
        out.nullValue();
      } else {
        out.value(target.detail);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("status");
      out.value(target.status);
      out.endObject();
    }
  }

  /**
   * Converts the reply to a single gift: a data object, leading through
   * GivingSingleGiftResponseData to a title and body pair, alongside the shared errors array.
   */
  public static class GivingSingleGiftResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingSingleGiftResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingSingleGiftResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"data": {"attributes": {"title": "T"}}} yields a reply whose innermost attributes
     * have title T and whose errors keep their constructed value.
     */
    public static church.life.remote.model.giving.GivingSingleGiftResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingSingleGiftResponse target = new church.life.remote.model.giving.GivingSingleGiftResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            target.data = GivingSingleGiftResponseData.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Both keys are always written; a reply holding only errors is written with data as null.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingSingleGiftResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      GivingSingleGiftResponseData.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Unwraps one level: its only key, attributes, is decoded by
   * GivingSingleGiftResponseDataAttributes.
   */
  public static class GivingSingleGiftResponseData {
    public static String serialize(Context context, church.life.remote.model.giving.GivingSingleGiftResponseData series) throws IOException {
      StringWriter out = new StringWriter();
      GivingSingleGiftResponseData.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingSingleGiftResponseData deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingSingleGiftResponseData target = new church.life.remote.model.giving.GivingSingleGiftResponseData();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributes": {
            target.attributes = GivingSingleGiftResponseDataAttributes.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the single attributes key, null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingSingleGiftResponseData target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      GivingSingleGiftResponseDataAttributes.serialize(context, out, target.attributes);
      out.endObject();
    }
  }

  /**
   * Converts the title and body strings at the bottom of a single-gift reply.
   */
  public static class GivingSingleGiftResponseDataAttributes {
    public static String serialize(Context context, church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes series) throws IOException {
      StringWriter out = new StringWriter();
      GivingSingleGiftResponseDataAttributes.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes target = new church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "title": {
            target.title = reader.nextString();
            break;
          }
          case "body": {
            target.body = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes title then body, each null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingSingleGiftResponseDataAttributes target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("body");
      if (target.body == null) {
        out.nullValue();
      } else {
        out.value(target.body);
      }
      out.endObject();
    }
  }

  /**
   * Converts the campus list reply, whose data array holds GivingCampus records; it reads no
   * errors key, so an errors array in the input is skipped whole.
   */
  public static class GivingCampusesResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingCampusesResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingCampusesResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingCampusesResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingCampusesResponse target = new church.life.remote.model.giving.GivingCampusesResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // The data list is rebuilt per occurrence with null slots kept, so [null] gives a
            // one-element list holding null.
            target.data = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.data.add(null);
              } else {
                target.data.add(GivingCampus.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes only the data key, as null or an array of campus objects.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingCampusesResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      if (target.data == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingCampus elem1 : target.data) {
          GivingCampus.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one campus entry: string id and type plus an attributes object decoded by
   * GivingCampusAttrs.
   */
  public static class GivingCampus {
    public static String serialize(Context context, church.life.remote.model.giving.GivingCampus series) throws IOException {
      StringWriter out = new StringWriter();
      GivingCampus.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingCampus deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingCampus target = new church.life.remote.model.giving.GivingCampus();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributes": {
            target.attributes = GivingCampusAttrs.deserialize(context, reader);
            break;
          }
          case "id": {
            // The campus id is a string; a numeric JSON id still reads as its text through
            // nextString.
            target.id = reader.nextString();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes attributes first, then id and type with null branches.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingCampus target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      GivingCampusAttrs.serialize(context, out, target.attributes);
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.endObject();
    }
  }

  /**
   * Converts the code, name and preferred flag of a campus.
   */
  public static class GivingCampusAttrs {
    public static String serialize(Context context, church.life.remote.model.giving.GivingCampusAttrs series) throws IOException {
      StringWriter out = new StringWriter();
      GivingCampusAttrs.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingCampusAttrs deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingCampusAttrs target = new church.life.remote.model.giving.GivingCampusAttrs();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "code": {
            target.code = reader.nextString();
            break;
          }
          case "name": {
            target.name = reader.nextString();
            break;
          }
          case "preferred": {
            // preferred needs a literal boolean; nothing here checks how many campuses in a list
            // are marked preferred.
            target.preferred = reader.nextBoolean();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * code and name are written with null branches and preferred straight through.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingCampusAttrs target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("code");
      if (target.code == null) {
        out.nullValue();
      } else {
        out.value(target.code);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("preferred");
      out.value(target.preferred);
      out.endObject();
    }
  }

  /**
   * Converts the list of stored payment methods, each element decoded by GivingMethod; like the
   * campus list, it reads no errors key.
   */
  public static class GivingMethodsResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingMethodsResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingMethodsResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingMethodsResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingMethodsResponse target = new church.life.remote.model.giving.GivingMethodsResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // data is rebuilt per occurrence with null slots kept in place.
            target.data = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.data.add(null);
              } else {
                target.data.add(GivingMethod.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingMethodsResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      if (target.data == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingMethod elem1 : target.data) {
          GivingMethod.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one stored payment method: string id and type and an attributes object decoded by
   * GivingMethodAttrs. It is also the data shape of the add-method and delete-method replies.
   */
  public static class GivingMethod {
    public static String serialize(Context context, church.life.remote.model.giving.GivingMethod series) throws IOException {
      StringWriter out = new StringWriter();
      GivingMethod.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"id": "m1", "type": "t", "attributes": {"is_default": true}} sets id to m1, type
     * to t and attributes with is_default true.
     */
    public static church.life.remote.model.giving.GivingMethod deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingMethod target = new church.life.remote.model.giving.GivingMethod();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributes": {
            target.attributes = GivingMethodAttrs.deserialize(context, reader);
            break;
          }
          case "id": {
            target.id = reader.nextString();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes attributes first, then id and type with null branches.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingMethod target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      GivingMethodAttrs.serialize(context, out, target.attributes);
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.endObject();
    }
  }

  /**
   * Converts the details of a stored payment method: eleven strings and one boolean, is_default.
   */
  public static class GivingMethodAttrs {
    public static String serialize(Context context, church.life.remote.model.giving.GivingMethodAttrs series) throws IOException {
      StringWriter out = new StringWriter();
      GivingMethodAttrs.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingMethodAttrs deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingMethodAttrs target = new church.life.remote.model.giving.GivingMethodAttrs();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "op_1": {
            target.op_1 = reader.nextString();
            break;
          }
          case "op_2": {
            target.op_2 = reader.nextString();
            break;
          }
          case "payment_method_type": {
            target.payment_method_type = reader.nextString();
            break;
          }
          case "expiration_label": {
            target.expiration_label = reader.nextString();
            break;
          }
          case "exp_notification_sent": {
            // exp_notification_sent is read as a string here, while
            // ScheduledGivingDataPaymentMethod reads the same key as a boolean; a literal true in
            // this record makes nextString throw IllegalStateException, since it accepts only
            // strings and numbers.
            target.exp_notification_sent = reader.nextString();
            break;
          }
          case "gateway_fingerprint": {
            target.gateway_fingerprint = reader.nextString();
            break;
          }
          case "payment_type": {
            target.payment_type = reader.nextString();
            break;
          }
          case "gateway": {
            target.gateway = reader.nextString();
            break;
          }
          case "last_4": {
            // last_4 is a string, so a quoted value with leading zeros keeps them.
            target.last_4 = reader.nextString();
            break;
          }
          case "is_default": {
            target.is_default = reader.nextBoolean();
            break;
          }
          case "user_id": {
            // user_id is a string here but an int in ScheduledGivingDataPaymentMethod; a numeric
            // JSON value is accepted here as its text.
            target.user_id = reader.nextString();
            break;
          }
          case "display_label": {
            target.display_label = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all twelve keys; only is_default skips the null branch.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingMethodAttrs target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("payment_method_type");
      if (target.payment_method_type == null) {
        out.nullValue();
      } else {
        out.value(target.payment_method_type);
      }
      out.name("op_2");
      if (target.op_2 == null) {
        out.nullValue();
      } else {
        out.value(target.op_2);
      }
      out.name("display_label");
      if (target.display_label == null) {
        out.nullValue();
      } else {
        out.value(target.display_label);
      }
      out.name("expiration_label");
      if (target.expiration_label == null) {
        out.nullValue();
      } else {
        out.value(target.expiration_label);
      }
      out.name("gateway_fingerprint");
      if (target.gateway_fingerprint == null) {
        out.nullValue();
      } else {
        out.value(target.gateway_fingerprint);
      }
      out.name("payment_type");
      if (target.payment_type == null) {
        out.nullValue();
      } else {
        out.value(target.payment_type);
      }
      out.name("last_4");
      if (target.last_4 == null) {
        out.nullValue();
      } else {
        out.value(target.last_4);
      }
      out.name("user_id");
      if (target.user_id == null) {
        out.nullValue();
      } else {
        out.value(target.user_id);
      }
      out.name("op_1");
      if (target.op_1 == null) {
        out.nullValue();
      } else {
        out.value(target.op_1);
      }
      out.name("exp_notification_sent");
      if (target.exp_notification_sent == null) {
        out.nullValue();
      } else {
        out.value(target.exp_notification_sent);
      }
      out.name("is_default");
      out.value(target.is_default);
      out.name("gateway");
      if (target.gateway == null) {
        out.nullValue();
      } else {
        out.value(target.gateway);
      }
      out.endObject();
    }
  }

  /**
   * Converts the reply to adding a payment method: a single GivingMethod under data plus the
   * shared errors array.
   */
  public static class GivingAddMethodResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingAddMethodResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingAddMethodResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingAddMethodResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingAddMethodResponse target = new church.life.remote.model.giving.GivingAddMethodResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // data here is one object, not an array as in the methods list reply, so an array
            // value makes GivingMethod.deserialize throw IllegalStateException at beginObject.
            target.data = GivingMethod.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Both keys are always written, data as null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingAddMethodResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      GivingMethod.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts the reply to deleting a payment method; its shape and code path match the add-method
   * reply, with data decoded by GivingMethod and errors by GivingResponseErrors.
   */
  public static class GivingDeleteMethodResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingDeleteMethodResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingDeleteMethodResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingDeleteMethodResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingDeleteMethodResponse target = new church.life.remote.model.giving.GivingDeleteMethodResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            target.data = GivingMethod.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Both keys are always written, data as null when the reply carried none.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingDeleteMethodResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      GivingMethod.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts the statement reply: data leads through GivingStatementMainData and
   * GivingStatementAttributes to a single download_url, alongside the shared errors array.
   */
  public static class GivingStatementResponse {
    public static String serialize(Context context, church.life.remote.model.giving.GivingStatementResponse series) throws IOException {
      StringWriter out = new StringWriter();
      GivingStatementResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingStatementResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingStatementResponse target = new church.life.remote.model.giving.GivingStatementResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // The full path to the URL is data, attributes, download_url, so
            // {"data":{"attributes":{"download_url":"u"}}} sets download_url to u on the innermost
            // record.
            target.data = GivingStatementMainData.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Always writes data and errors, each null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingStatementResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      GivingStatementMainData.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Unwraps one level whose only key, attributes, is decoded by GivingStatementAttributes.
   */
  public static class GivingStatementMainData {
    public static String serialize(Context context, church.life.remote.model.giving.GivingStatementMainData series) throws IOException {
      StringWriter out = new StringWriter();
      GivingStatementMainData.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingStatementMainData deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingStatementMainData target = new church.life.remote.model.giving.GivingStatementMainData();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "attributes": {
            target.attributes = GivingStatementAttributes.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingStatementMainData target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      GivingStatementAttributes.serialize(context, out, target.attributes);
      out.endObject();
    }
  }

  /**
   * Holds the statement's download_url string, the only value the statement path carries.
   */
  public static class GivingStatementAttributes {
    public static String serialize(Context context, church.life.remote.model.giving.GivingStatementAttributes series) throws IOException {
      StringWriter out = new StringWriter();
      GivingStatementAttributes.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.GivingStatementAttributes deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.GivingStatementAttributes target = new church.life.remote.model.giving.GivingStatementAttributes();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "download_url": {
            target.download_url = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the single download_url key, null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.GivingStatementAttributes target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("download_url");
      if (target.download_url == null) {
        out.nullValue();
      } else {
        out.value(target.download_url);
      }
      out.endObject();
    }
  }

  /**
   * Converts the list of scheduled gifts, each data element decoded by ScheduledGivingData; no
   * errors key is read.
   */
  public static class ScheduledGivingListResponse {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingListResponse series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingListResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.ScheduledGivingListResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingListResponse target = new church.life.remote.model.giving.ScheduledGivingListResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // data is rebuilt per occurrence with null slots kept in place.
            target.data = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.data.add(null);
              } else {
                target.data.add(ScheduledGivingData.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingListResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      if (target.data == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.ScheduledGivingData elem1 : target.data) {
          ScheduledGivingData.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts the reply to deleting a scheduled gift: one ScheduledGivingData under data plus the
   * shared errors array.
   */
  public static class ScheduledGivingDeleteResponse {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingDeleteResponse series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingDeleteResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.ScheduledGivingDeleteResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingDeleteResponse target = new church.life.remote.model.giving.ScheduledGivingDeleteResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            // data is a single object here, unlike the array of the list reply; an array value
            // throws IllegalStateException in ScheduledGivingData.deserialize.
            target.data = ScheduledGivingData.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingDeleteResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      ScheduledGivingData.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one scheduled gift: string id and type with an attributes object decoded by
   * ScheduledGivingDataAttributes; the list, delete and edit replies all use it.
   */
  public static class ScheduledGivingData {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingData series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingData.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.ScheduledGivingData deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingData target = new church.life.remote.model.giving.ScheduledGivingData();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "id": {
            target.id = reader.nextString();
            break;
          }
          case "type": {
            target.type = reader.nextString();
            break;
          }
          case "attributes": {
            target.attributes = ScheduledGivingDataAttributes.deserialize(context, reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes attributes first, then id and type with null branches.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingData target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("attributes");
      ScheduledGivingDataAttributes.serialize(context, out, target.attributes);
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.endObject();
    }
  }

  /**
   * Converts the schedule details: amount, fund, campus, frequency, email and currency strings,
   * three int dates, an is_active flag and a nested payment_method.
   */
  public static class ScheduledGivingDataAttributes {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingDataAttributes series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingDataAttributes.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"amount": "25.00", "start_date": 100, "is_active": true} sets amount to 25.00,
     * start_date to 100 and is_active to true.
     */
    public static church.life.remote.model.giving.ScheduledGivingDataAttributes deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingDataAttributes target = new church.life.remote.model.giving.ScheduledGivingDataAttributes();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "amount": {
            // amount is text here, unlike the double payment_amount of a past gift, so "25.00"
            // keeps its two decimals and a JSON number 25 is stored as the string 25.
            target.amount = reader.nextString();
            break;
          }
          case "fund": {
            target.fund = reader.nextString();
            break;
          }
          case "start_date": {
            // The three dates are ints read with nextInt, each rejecting fractions and values
            // above 2147483647.
            target.start_date = reader.nextInt();
            break;
          }
          case "next_payment_date": {
            target.next_payment_date = reader.nextInt();
            break;
          }
          case "last_payment_date": {
            target.last_payment_date = reader.nextInt();
            break;
          }
          case "campus": {
            target.campus = reader.nextString();
            break;
          }
          case "frequency": {
            target.frequency = reader.nextString();
            break;
          }
          case "payment_method": {
            // payment_method uses its own converter, ScheduledGivingDataPaymentMethod, whose
            // fields differ from both other payment method records.
            target.payment_method = ScheduledGivingDataPaymentMethod.deserialize(context, reader);
            break;
          }
          case "is_active": {
            target.is_active = reader.nextBoolean();
            break;
          }
          case "email": {
            target.email = reader.nextString();
            break;
          }
          case "currency": {
            target.currency = reader.nextString();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all eleven keys; the three int dates and is_active take no null branch.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingDataAttributes target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("amount");
      if (target.amount == null) {
        out.nullValue();
      } else {
        out.value(target.amount);
      }
      out.name("is_active");
      out.value(target.is_active);
      out.name("fund");
      if (target.fund == null) {
        out.nullValue();
      } else {
        out.value(target.fund);
      }
      out.name("campus");
      if (target.campus == null) {
        out.nullValue();
      } else {
        out.value(target.campus);
      }
      out.name("last_payment_date");
      out.value(target.last_payment_date);
      out.name("currency");
      if (target.currency == null) {
        out.nullValue();
      } else {
        out.value(target.currency);
      }
      out.name("payment_method");
      ScheduledGivingDataPaymentMethod.serialize(context, out, target.payment_method);
      out.name("email");
      if (target.email == null) {
        out.nullValue();
      } else {
        out.value(target.email);
      }
      out.name("frequency");
      if (target.frequency == null) {
        out.nullValue();
      } else {
        out.value(target.frequency);
      }
      out.name("next_payment_date");
      out.value(target.next_payment_date);
      out.name("start_date");
      out.value(target.start_date);
      out.endObject();
    }
  }

  /**
   * Converts the payment method of a scheduled gift: fourteen keys, nine strings, two ints (id and
   * user_id) and three booleans.
   */
  public static class ScheduledGivingDataPaymentMethod {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingDataPaymentMethod series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingDataPaymentMethod.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"id": 1, "user_id": 2, "last_4": "0042"} sets id to 1, user_id to 2 and last_4 to
     * 0042.
     */
    public static church.life.remote.model.giving.ScheduledGivingDataPaymentMethod deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingDataPaymentMethod target = new church.life.remote.model.giving.ScheduledGivingDataPaymentMethod();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "op_1": {
            target.op_1 = reader.nextString();
            break;
          }
          case "op_2": {
            target.op_2 = reader.nextString();
            break;
          }
          case "payment_method_type": {
            target.payment_method_type = reader.nextString();
            break;
          }
          case "expiration_label": {
            target.expiration_label = reader.nextString();
            break;
          }
          case "exp_notification_sent": {
            // exp_notification_sent is a boolean here; a string value throws
            // IllegalStateException.
            target.exp_notification_sent = reader.nextBoolean();
            break;
          }
          case "gateway_id_alt": {
            target.gateway_id_alt = reader.nextString();
            break;
          }
          case "id": {
            target.id = reader.nextInt();
            break;
          }
          case "gateway_fingerprint": {
            target.gateway_fingerprint = reader.nextString();
            break;
          }
          case "payment_type": {
            target.payment_type = reader.nextString();
            break;
          }
          case "last_4": {
            target.last_4 = reader.nextString();
            break;
          }
          case "user_id": {
            // user_id is an int here, so a non-numeric string throws NumberFormatException.
            target.user_id = reader.nextInt();
            break;
          }
          case "apple_pay": {
            target.apple_pay = reader.nextBoolean();
            break;
          }
          case "gateway_id": {
            target.gateway_id = reader.nextString();
            break;
          }
          case "google_pay": {
            target.google_pay = reader.nextBoolean();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all fourteen keys; the two ints and two pay flags go straight through, while
     * exp_notification_sent alone among the booleans gets a null branch.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingDataPaymentMethod target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("payment_method_type");
      if (target.payment_method_type == null) {
        out.nullValue();
      } else {
        out.value(target.payment_method_type);
      }
      out.name("op_2");
      if (target.op_2 == null) {
        out.nullValue();
      } else {
        out.value(target.op_2);
      }
      out.name("gateway_id_alt");
      if (target.gateway_id_alt == null) {
        out.nullValue();
      } else {
        out.value(target.gateway_id_alt);
      }
      out.name("google_pay");
      out.value(target.google_pay);
      out.name("op_1");
      if (target.op_1 == null) {
        out.nullValue();
      } else {
        out.value(target.op_1);
      }
      out.name("gateway_id");
      if (target.gateway_id == null) {
        out.nullValue();
      } else {
        out.value(target.gateway_id);
      }
      out.name("apple_pay");
      out.value(target.apple_pay);
      out.name("expiration_label");
      if (target.expiration_label == null) {
        out.nullValue();
      } else {
        out.value(target.expiration_label);
      }
      out.name("gateway_fingerprint");
      if (target.gateway_fingerprint == null) {
        out.nullValue();
      } else {
        out.value(target.gateway_fingerprint);
      }
      out.name("payment_type");
      if (target.payment_type == null) {
        out.nullValue();
      } else {
        out.value(target.payment_type);
      }
      out.name("last_4");
      if (target.last_4 == null) {
        out.nullValue();
      } else {
        out.value(target.last_4);
      }
      out.name("user_id");
      out.value(target.user_id);
      out.name("exp_notification_sent");
      // The null check followed by booleanValue means exp_notification_sent is held as a Boolean
      // object that may be unset, so it is written as null or as true or false.
      if (target.exp_notification_sent == null) {
        out.nullValue();
      } else {
        out.value(target.exp_notification_sent.booleanValue());
      }
      out.name("id");
      out.value(target.id);
      out.endObject();
    }
  }

  /**
   * Converts the reply to editing a scheduled gift; its shape and code path match the delete
   * reply, with data decoded by ScheduledGivingData.
   */
  public static class ScheduledGivingEditResponse {
    public static String serialize(Context context, church.life.remote.model.giving.ScheduledGivingEditResponse series) throws IOException {
      StringWriter out = new StringWriter();
      ScheduledGivingEditResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.remote.model.giving.ScheduledGivingEditResponse deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.giving.ScheduledGivingEditResponse target = new church.life.remote.model.giving.ScheduledGivingEditResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "data": {
            target.data = ScheduledGivingData.deserialize(context, reader);
            break;
          }
          case "errors": {
            target.errors = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.errors.add(null);
              } else {
                target.errors.add(GivingResponseErrors.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Both keys are always written, data as null when unset.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.giving.ScheduledGivingEditResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("data");
      ScheduledGivingData.serialize(context, out, target.data);
      out.name("errors");
      if (target.errors == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.giving.GivingResponseErrors elem1 : target.errors) {
          GivingResponseErrors.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts a bare JSON array of series, one of the top-level array shapes here; each element
   * goes through Series and thus through SeriesDeserializer.
   */
  public static class SeriesList {
    public static String serialize(Context context, List<church.life.remote.model.Series> series) throws IOException {
      StringWriter out = new StringWriter();
      SeriesList.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Writes JSON null for a null list, otherwise an array in list order.
     */
    public static void serialize(Context context, JsonWriter out, List<church.life.remote.model.Series> target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginArray();
      for (church.life.remote.model.Series elem : target) {
        // Elements are null-checked before delegation, so a null slot is written as null: a list
        // of one series and then null becomes [{...}, null].
        if (elem == null) {
          out.nullValue();
        } else {
          Series.serialize(context, out, elem);
        }
      }
      out.endArray();
    }

    /**
     * The reader must sit on BEGIN_ARRAY; [] returns an empty list and [null] a list holding one
     * null.
     */
    public static List<church.life.remote.model.Series> deserialize(Context context, JsonReader reader) throws IOException {
      List<church.life.remote.model.Series> target = new ArrayList<>();
      reader.beginArray();
      while (reader.hasNext()) {
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          target.add(null);
        } else {
          target.add(Series.deserialize(context, reader));
        }
      }
      reader.endArray();
      return target;
    }
  }

  /**
   * Converts a bare JSON array of locations with the same null-slot rules as SeriesList, each
   * element through Location.
   */
  public static class Locations {
    public static String serialize(Context context, List<church.life.remote.model.Location> series) throws IOException {
      StringWriter out = new StringWriter();
      Locations.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static void serialize(Context context, JsonWriter out, List<church.life.remote.model.Location> target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginArray();
      for (church.life.remote.model.Location elem : target) {
        if (elem == null) {
          out.nullValue();
        } else {
          Location.serialize(context, out, elem);
        }
      }
      out.endArray();
    }

    /**
     * Returns a new list even for [], so callers never get null from this method; a JSON null in
     * place of the array makes beginArray throw IllegalStateException.
     */
    public static List<church.life.remote.model.Location> deserialize(Context context, JsonReader reader) throws IOException {
      List<church.life.remote.model.Location> target = new ArrayList<>();
      reader.beginArray();
      while (reader.hasNext()) {
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          target.add(null);
        } else {
          target.add(Location.deserialize(context, reader));
        }
      }
      reader.endArray();
      return target;
    }
  }

  /**
   * Converts the object wrapper that holds a connections array; ConnectionsList handles the
   * bare-array form of the same records.
   */
  public static class Connections {
    public static String serialize(Context context, church.life.model.Connections series) throws IOException {
      StringWriter out = new StringWriter();
      Connections.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static church.life.model.Connections deserialize(Context context, JsonReader reader) throws IOException {
      church.life.model.Connections target = new church.life.model.Connections();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "connections": {
            // connections is rebuilt per occurrence with null slots kept, each element decoded by
            // Connection.
            target.connections = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.connections.add(null);
              } else {
                target.connections.add(Connection.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the single connections key as null or as an array.
     */
    public static void serialize(Context context, JsonWriter out, church.life.model.Connections target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("connections");
      if (target.connections == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.model.Connection elem1 : target.connections) {
          Connection.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts the weekly guide reply, whose only recognised key, talk_note, holds the guide decoded
   * by WeeklyGuide into a GuidesResponse.
   */
  public static class WeeklyGuideResponse {
    public static String serialize(Context context, GuidesResponse series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideResponse.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static GuidesResponse deserialize(Context context, JsonReader reader) throws IOException {
      GuidesResponse target = new GuidesResponse();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          // The guide converters write their cases without braces but behave the same: each case
          // ends in break, and default comes last so it needs none.
          case "talk_note":
            target.talk_note = WeeklyGuide.deserialize(context, reader);
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Always writes exactly one key, talk_note, as a guide object or null.
     */
    public static void serialize(Context context, JsonWriter out, GuidesResponse target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("talk_note");
      WeeklyGuide.serialize(context, out, target.talk_note);
      out.endObject();
    }
  }

  /**
   * Converts a guide: id and title strings, an entries array decoded by WeeklyGuideEntry and a
   * banner object decoded by WeeklyGuideBanner.
   */
  public static class WeeklyGuide {
    public static String serialize(Context context, Guide series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuide.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Guide deserialize(Context context, JsonReader reader) throws IOException {
      Guide target = new Guide();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "id":
            target.id = reader.nextString();
            break;
          case "title":
            target.title = reader.nextString();
            break;
          case "entries":
            // entries is rebuilt per occurrence with null slots kept, so the list order matches
            // the array order of the input.
            target.entries = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.entries.add(null);
              } else {
                target.entries.add(WeeklyGuideEntry.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          case "banner":
            target.banner = WeeklyGuideBanner.deserialize(context, reader);
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes entries first, then banner, id and title.
     */
    public static void serialize(Context context, JsonWriter out, Guide target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("entries");
      if (target.entries == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (Entry elem1 : target.entries) {
          WeeklyGuideEntry.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("banner");
      WeeklyGuideBanner.serialize(context, out, target.banner);
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.endObject();
    }
  }

  /**
   * Converts one entry of a guide, which may carry staff, image, banner, set_list, message and
   * action parts, each decoded by its own converter. Which parts are present is left to the input;
   * the type string is stored but not inspected here.
   */
  public static class WeeklyGuideEntry {
    public static String serialize(Context context, Entry series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideEntry.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"type": "text", "title": "T", "image": {"renditions": []}} sets type and title and
     * an image with an empty renditions list; the other parts keep their constructed values.
     */
    public static Entry deserialize(Context context, JsonReader reader) throws IOException {
      Entry target = new Entry();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "id":
            target.id = reader.nextString();
            break;
          case "type":
            target.type = reader.nextString();
            break;
          // staff here is a single object decoded by WeeklyGuideStaff, unlike the staff array of a
          // location.
          case "staff":
            target.staff = WeeklyGuideStaff.deserialize(context, reader);
            break;
          case "title":
            target.title = reader.nextString();
            break;
          case "body":
            target.body = reader.nextString();
            break;
          case "image":
            target.image = WeeklyGuideImage.deserialize(context, reader);
            break;
          case "banner":
            target.banner = WeeklyGuideBanner.deserialize(context, reader);
            break;
          case "set_list":
            // set_list is the entry's only array, rebuilt per occurrence with null slots kept.
            target.set_list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.set_list.add(null);
              } else {
                target.set_list.add(WeeklyGuideSetList.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          case "message":
            target.message = WeeklyGuideMessage.deserialize(context, reader);
            break;
          case "action":
            target.action = WeeklyGuideAction.deserialize(context, reader);
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Every part is written even when unset, so an entry that had only a title still comes out
     * with image, set_list, banner, action, staff and message as null.
     */
    public static void serialize(Context context, JsonWriter out, Entry target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("image");
      WeeklyGuideImage.serialize(context, out, target.image);
      out.name("set_list");
      if (target.set_list == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (SetList elem1 : target.set_list) {
          WeeklyGuideSetList.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("banner");
      WeeklyGuideBanner.serialize(context, out, target.banner);
      out.name("action");
      WeeklyGuideAction.serialize(context, out, target.action);
      out.name("staff");
      WeeklyGuideStaff.serialize(context, out, target.staff);
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("body");
      if (target.body == null) {
        out.nullValue();
      } else {
        out.value(target.body);
      }
      out.name("message");
      WeeklyGuideMessage.serialize(context, out, target.message);
      out.endObject();
    }
  }

  /**
   * Converts the staff object of an entry: name and role strings and an image decoded by
   * WeeklyGuideImage.
   */
  public static class WeeklyGuideStaff {
    public static String serialize(Context context, Staff series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideStaff.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Staff deserialize(Context context, JsonReader reader) throws IOException {
      Staff target = new Staff();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "name":
            target.name = reader.nextString();
            break;
          case "role":
            target.role = reader.nextString();
            break;
          case "image":
            target.image = WeeklyGuideImage.deserialize(context, reader);
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes image first, then role and name with null branches.
     */
    public static void serialize(Context context, JsonWriter out, Staff target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("image");
      WeeklyGuideImage.serialize(context, out, target.image);
      out.name("role");
      if (target.role == null) {
        out.nullValue();
      } else {
        out.value(target.role);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.endObject();
    }
  }

  /**
   * Converts an image as a list of renditions; staff, message, banner and entry all reuse it, so a
   * change here affects each of them.
   */
  public static class WeeklyGuideImage {
    public static String serialize(Context context, Image series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideImage.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Image deserialize(Context context, JsonReader reader) throws IOException {
      Image target = new Image();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "renditions":
            // The renditions are kept in input order with null slots preserved; nothing here picks
            // one by size.
            target.renditions = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.renditions.add(null);
              } else {
                target.renditions.add(WeeklyGuideRendition.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the single renditions key as null or as an array.
     */
    public static void serialize(Context context, JsonWriter out, Image target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("renditions");
      if (target.renditions == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (Rendition elem1 : target.renditions) {
          WeeklyGuideRendition.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.endObject();
    }
  }

  /**
   * Converts one rendition of an image: content_type, name and url strings with int width and
   * height.
   */
  public static class WeeklyGuideRendition {
    public static String serialize(Context context, Rendition series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideRendition.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Rendition deserialize(Context context, JsonReader reader) throws IOException {
      Rendition target = new Rendition();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "content_type":
            target.content_type = reader.nextString();
            break;
          case "name":
            target.name = reader.nextString();
            break;
          case "height":
            // height and width are ints via nextInt, so 300 and "300" work while 300.5 throws
            // NumberFormatException.
            target.height = reader.nextInt();
            break;
          case "width":
            target.width = reader.nextInt();
            break;
          case "url":
            target.url = reader.nextString();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * width is written before url and height after it; the reader matches by key, so this order is
     * not significant.
     */
    public static void serialize(Context context, JsonWriter out, Rendition target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("content_type");
      if (target.content_type == null) {
        out.nullValue();
      } else {
        out.value(target.content_type);
      }
      out.name("name");
      if (target.name == null) {
        out.nullValue();
      } else {
        out.value(target.name);
      }
      out.name("width");
      out.value(target.width);
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.name("height");
      out.value(target.height);
      out.endObject();
    }
  }

  /**
   * Converts the message part of an entry: speaker, title and headline strings with an image.
   */
  public static class WeeklyGuideMessage {
    public static String serialize(Context context, Message series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideMessage.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Message deserialize(Context context, JsonReader reader) throws IOException {
      Message target = new Message();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "speaker":
            target.speaker = reader.nextString();
            break;
          case "image":
            target.image = WeeklyGuideImage.deserialize(context, reader);
            break;
          case "title":
            target.title = reader.nextString();
            break;
          case "headline":
            target.headline = reader.nextString();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes image first, then speaker, title and headline with null branches.
     */
    public static void serialize(Context context, JsonWriter out, Message target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("image");
      WeeklyGuideImage.serialize(context, out, target.image);
      out.name("speaker");
      if (target.speaker == null) {
        out.nullValue();
      } else {
        out.value(target.speaker);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.name("headline");
      if (target.headline == null) {
        out.nullValue();
      } else {
        out.value(target.headline);
      }
      out.endObject();
    }
  }

  /**
   * Converts one set_list item: a title and a details string.
   */
  public static class WeeklyGuideSetList {
    public static String serialize(Context context, SetList series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideSetList.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static SetList deserialize(Context context, JsonReader reader) throws IOException {
      SetList target = new SetList();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "title":
            target.title = reader.nextString();
            break;
          case "details":
            target.details = reader.nextString();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes details before title, each null when unset.
     */
    public static void serialize(Context context, JsonWriter out, SetList target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("details");
      if (target.details == null) {
        out.nullValue();
      } else {
        out.value(target.details);
      }
      out.name("title");
      if (target.title == null) {
        out.nullValue();
      } else {
        out.value(target.title);
      }
      out.endObject();
    }
  }

  /**
   * Converts the action part of an entry: type, callback, label, id and url strings, all stored as
   * received.
   */
  public static class WeeklyGuideAction {
    public static String serialize(Context context, Action series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideAction.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Action deserialize(Context context, JsonReader reader) throws IOException {
      Action target = new Action();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "type":
            target.type = reader.nextString();
            break;
          case "callback":
            target.callback = reader.nextString();
            break;
          case "label":
            target.label = reader.nextString();
            break;
          case "id":
            target.id = reader.nextString();
            break;
          case "url":
            target.url = reader.nextString();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes all five keys in alphabetical order, each null when unset.
     */
    public static void serialize(Context context, JsonWriter out, Action target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("callback");
      if (target.callback == null) {
        out.nullValue();
      } else {
        out.value(target.callback);
      }
      out.name("id");
      if (target.id == null) {
        out.nullValue();
      } else {
        out.value(target.id);
      }
      out.name("label");
      if (target.label == null) {
        out.nullValue();
      } else {
        out.value(target.label);
      }
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.endObject();
    }
  }

  /**
   * Converts a banner: a type string and an image, used both at guide level and inside entries.
   */
  public static class WeeklyGuideBanner {
    public static String serialize(Context context, Banner series) throws IOException {
      StringWriter out = new StringWriter();
      WeeklyGuideBanner.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static Banner deserialize(Context context, JsonReader reader) throws IOException {
      Banner target = new Banner();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "image":
            target.image = WeeklyGuideImage.deserialize(context, reader);
            break;
          case "type":
            target.type = reader.nextString();
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes image then type, null when unset.
     */
    public static void serialize(Context context, JsonWriter out, Banner target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("image");
      WeeklyGuideImage.serialize(context, out, target.image);
      out.name("type");
      if (target.type == null) {
        out.nullValue();
      } else {
        out.value(target.type);
      }
      out.endObject();
    }
  }

  /**
   * Converts a bare JSON array of connections, the unwrapped counterpart of Connections.
   */
  public static class ConnectionsList {
    public static String serialize(Context context, List<church.life.model.Connection> series) throws IOException {
      StringWriter out = new StringWriter();
      ConnectionsList.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static void serialize(Context context, JsonWriter out, List<church.life.model.Connection> target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginArray();
      for (church.life.model.Connection elem : target) {
        if (elem == null) {
          out.nullValue();
        } else {
          Connection.serialize(context, out, elem);
        }
      }
      out.endArray();
    }

    /**
     * The reader must sit on BEGIN_ARRAY; null slots become null entries and every other element
     * goes through Connection.
     */
    public static List<church.life.model.Connection> deserialize(Context context, JsonReader reader) throws IOException {
      List<church.life.model.Connection> target = new ArrayList<>();
      reader.beginArray();
      while (reader.hasNext()) {
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          target.add(null);
        } else {
          target.add(Connection.deserialize(context, reader));
        }
      }
      reader.endArray();
      return target;
    }
  }

  /**
   * Converts one YVVotdImage item: human_reference and verse_url strings, an int day and an
   * image_urls array of rendition objects decoded by the rendition converter below.
   */
  public static class YouVersionVOTDImage {
    public static String serialize(Context context, YVVotdImage series) throws IOException {
      StringWriter out = new StringWriter();
      YouVersionVOTDImage.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    public static YVVotdImage deserialize(Context context, JsonReader reader) throws IOException {
      YVVotdImage target = new YVVotdImage();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "human_reference": {
            target.human_reference = reader.nextString();
            break;
          }
          case "image_urls": {
            // image_urls holds objects rather than plain URL strings, so a string element throws
            // IllegalStateException at the rendition converter's beginObject.
            target.image_urls = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                target.image_urls.add(null);
              } else {
                target.image_urls.add(YouVersionRendition.deserialize(context, reader));
              }
            }
            reader.endArray();
            break;
          }
          case "verse_url": {
            target.verse_url = reader.nextString();
            break;
          }
          case "day": {
            // day is an int via nextInt; nothing here checks its range.
            target.day = reader.nextInt();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes the two strings, then image_urls as an array of rendition objects or null, and day
     * last.
     */
    public static void serialize(Context context, JsonWriter out, YVVotdImage target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("human_reference");
      if (target.human_reference == null) {
        out.nullValue();
      } else {
        out.value(target.human_reference);
      }
      out.name("verse_url");
      if (target.verse_url == null) {
        out.nullValue();
      } else {
        out.value(target.verse_url);
      }
      out.name("image_urls");
      if (target.image_urls == null) {
        out.nullValue();
      } else {
        out.beginArray();
        for (church.life.remote.model.YouVersionRendition elem1 : target.image_urls) {
          YouVersionRendition.serialize(context, out, elem1);
        }
        out.endArray();
      }
      out.name("day");
      out.value(target.day);
      out.endObject();
    }
  }

  /**
   * Converts one image rendition of a YVVotdImage: width and height ints with attribution and url
   * strings.
   */
  public static class YouVersionRendition {
    public static String serialize(Context context, church.life.remote.model.YouVersionRendition series) throws IOException {
      StringWriter out = new StringWriter();
      YouVersionRendition.serialize(context, new JsonWriter(out), series);
      return out.toString();
    }

    /**
     * Example: {"width": 640, "height": 640, "url": "u"} sets both sizes to 640 and url to u;
     * attribution keeps its constructed value.
     */
    public static church.life.remote.model.YouVersionRendition deserialize(Context context, JsonReader reader) throws IOException {
      church.life.remote.model.YouVersionRendition target = new church.life.remote.model.YouVersionRendition();
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (nextName) {
          case "width": {
            target.width = reader.nextInt();
            break;
          }
          case "attribution": {
            target.attribution = reader.nextString();
            break;
          }
          case "url": {
            target.url = reader.nextString();
            break;
          }
          case "height": {
            target.height = reader.nextInt();
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return target;
    }

    /**
     * Writes width, attribution, url and height, with the two ints taking no null branch.
     */
    public static void serialize(Context context, JsonWriter out, church.life.remote.model.YouVersionRendition target) throws IOException {
      if (target == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("width");
      out.value(target.width);
      out.name("attribution");
      if (target.attribution == null) {
        out.nullValue();
      } else {
        out.value(target.attribution);
      }
      out.name("url");
      if (target.url == null) {
        out.nullValue();
      } else {
        out.value(target.url);
      }
      out.name("height");
      out.value(target.height);
      out.endObject();
    }
  }
}
