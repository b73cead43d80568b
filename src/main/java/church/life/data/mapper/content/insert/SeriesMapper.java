/*
 * Builds a fresh ContentValues from a Series, one entry per column, implementing
 * Query.ContentValuesMapper. The two Date fields become epoch milliseconds or NULL, the ints and
 * the viewable boolean are autoboxed, and Strings pass through unchanged with null kept as NULL.
 * _id is the only key that may be missing; every other key is present on every call.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.Series;

import java.util.Date;

import nuclei.persistence.Query;

public class SeriesMapper implements Query.ContentValuesMapper<Series> {
  @Override
  public ContentValues map(Series object) {
    ContentValues values = new ContentValues();
    {
      final String key = "additional_resource_label";
      final java.lang.String v = object.additional_resource_label;
      values.put(key, v);
    }
    {
      final String key = "promo";
      final String v = object.promo;
      values.put(key, v);
    }
    {
      final String key = "quote";
      final java.lang.String v = object.quote;
      values.put(key, v);
    }
    {
      final String key = "resource_pdf_url";
      final String v = object.resource_pdf_url;
      values.put(key, v);
    }
    {
      final String key = "resources_url";
      final String v = object.resources_url;
      values.put(key, v);
    }
    {
      // start_date becomes its getTime() value, e.g. a Date one minute past the epoch gives 60000.
      // When null, the key is still added with NULL; the (Long) cast selects put(String, Long),
      // since a bare null matches several put overloads.
      final String key = "start_date";
      Date v = object.start_date;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "open_url";
      final String v = object.open_url;
      values.put(key, v);
    }
    {
      final String key = "backgroundUrl";
      final String v = object.backgroundUrl;
      values.put(key, v);
    }
    {
      final String key = "lifegroups_resource_url";
      final String v = object.lifegroups_resource_url;
      values.put(key, v);
    }
    {
      final String key = "description_medium";
      final String v = object.description_medium;
      values.put(key, v);
    }
    {
      final String key = "type";
      final String v = object.type;
      values.put(key, v);
    }
    {
      // viewable is a primitive boolean, so the map always holds Boolean true or false for it,
      // never NULL.
      final String key = "viewable";
      final boolean v = object.viewable;
      values.put(key, v);
    }
    {
      final String key = "title";
      final String v = object.title;
      values.put(key, v);
    }
    {
      final String key = "hashtag";
      final String v = object.hashtag;
      values.put(key, v);
    }
    {
      final String key = "additional_resource_url";
      final java.lang.String v = object.additional_resource_url;
      values.put(key, v);
    }
    {
      // id is a primitive long written even when 0, separate from the conditional _id below.
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      // parts and order_ix are primitive ints passed straight through; no range is enforced here.
      final String key = "parts";
      final int v = object.parts;
      values.put(key, v);
    }
    {
      final String key = "squareImageUrl";
      final String v = object.squareImageUrl;
      values.put(key, v);
    }
    {
      final String key = "shareable_url";
      final String v = object.shareable_url;
      values.put(key, v);
    }
    {
      final String key = "quote_cite";
      final java.lang.String v = object.quote_cite;
      values.put(key, v);
    }
    {
      final String key = "slug";
      final String v = object.slug;
      values.put(key, v);
    }
    // _id is added only for positive values; 0 or below omits the key rather than storing 0.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      // end_date follows the same rule as start_date: milliseconds via getTime() or an explicit
      // NULL entry, so both keys are always present.
      final String key = "end_date";
      Date v = object.end_date;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "description_small";
      final String v = object.description_small;
      values.put(key, v);
    }
    {
      final String key = "cardBackgroundUrl";
      final String v = object.cardBackgroundUrl;
      values.put(key, v);
    }
    {
      final String key = "order_ix";
      final int v = object.order_ix;
      values.put(key, v);
    }
    return values;
  }
}
