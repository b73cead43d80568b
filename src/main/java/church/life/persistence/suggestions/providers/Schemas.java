/*
 * Declares the content-provider contract for a suggestions table: its authority, MIME types, URI,
 * column names and one prebuilt Query per operation. Each select, update and delete Query pairs a
 * query name with CONTENT_URI, the model class, a mapper and an optional rowid filter. The insert
 * entry wraps only the URI and an insert mapper. The static factory methods build every Query
 * field once, during interface initialization, so callers share those objects.
 */
package church.life.persistence.suggestions.providers;

import android.provider.BaseColumns;

import church.life.persistence.suggestions.mapper.content.insert.SuggestionsMapper;
import church.life.persistence.suggestions.mapper.cursor.SuggestionsAllMapper;
import church.life.persistence.suggestions.mapper.cursor.SuggestionsByClientIdMapper;
import church.life.persistence.suggestions.mapper.cursor.SuggestionsByIdMapper;
import church.life.persistence.suggestions.mapper.cursor.SuggestionsByMatchesMapper;

import nuclei.persistence.PersistenceUri;
import nuclei.persistence.Query;

public final class Schemas {

  /**
   * A compile-time constant, so it is already set when CONTENT_URI reads it during initialization.
   */
  public static final String DEFAULT_AUTHORITY = "church.life.tv.suggestions";

  /**
   * Column names and queries for the suggestions table; extending BaseColumns supplies _ID, which
   * the full projections use as the alias for rowid.
   */
  public interface Suggestions extends BaseColumns {
    /**
     * MIME types for a set of rows and for a single row, following Android's
     * vnd.android.cursor.dir and vnd.android.cursor.item convention.
     */
    String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.persistence.suggestions.suggestions";
    String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.persistence.suggestions.suggestions";

    /**
     * Query names passed as the first argument of the matching Query fields below.
     */
    String QUERY_BYMATCHES = "SELECT_Suggestions_ByMatches";
    String QUERY_BYCLIENTID = "SELECT_Suggestions_ByClientId";
    String QUERY_BYID = "SELECT_Suggestions_ById";
    String QUERY_ALL = "SELECT_Suggestions_All";
    String QUERY_DELETE_BYCLIENTID = "DELETE_Suggestions_ByClientId";
    String QUERY_DELETE_BYID = "DELETE_Suggestions_ById";
    String QUERY_UPDATE_BYCLIENTID = "UPDATE_Suggestions_ByClientId";
    String QUERY_UPDATE_BYID = "UPDATE_Suggestions_ById";

    /**
     * Must stay declared above INSERT and the Query fields: it is not a compile-time constant, so
     * the factory methods would read null if it were initialized after them.
     */
    PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/Suggestions");

    /**
     * Interface fields initialize top to bottom, and each factory runs exactly once.
     */
    Query.MapperEntity<church.life.persistence.suggestions.model.Suggestions> INSERT = createInsertQuery();

    Query<church.life.persistence.suggestions.model.Suggestions> SELECT_BYMATCHES = createSelectByMatchesQuery();
    Query<church.life.persistence.suggestions.model.Suggestions> SELECT_BYCLIENTID = createSelectByClientIdQuery();
    Query<church.life.persistence.suggestions.model.Suggestions> SELECT_BYID = createSelectByIdQuery();
    Query<church.life.persistence.suggestions.model.Suggestions> SELECT_ALL = createSelectAllQuery();

    Query<church.life.persistence.suggestions.model.Suggestions> UPDATE_BYCLIENTID = createUpdateByClientIdQuery();
    Query<church.life.persistence.suggestions.model.Suggestions> UPDATE_BYID = createUpdateByIdQuery();

    /**
     * The ClientId and ById variants both filter on the FTS table's rowid, which stands for its
     * _ID; keep each pair matching when editing.
     */
    Query<church.life.persistence.suggestions.model.Suggestions> DELETE_BYCLIENTID = new Query<>(QUERY_DELETE_BYCLIENTID, 4, CONTENT_URI, church.life.persistence.suggestions.model.Suggestions.class, null, 1, "rowid = ?");
    /**
     * Both deletes pass null where the other queries pass a mapper, and 4 in the second position,
     * where selects pass 1 and updates pass 3.
     */
    Query<church.life.persistence.suggestions.model.Suggestions> DELETE_BYID = new Query<>(QUERY_DELETE_BYID, 4, CONTENT_URI, church.life.persistence.suggestions.model.Suggestions.class, null, 1, "rowid = ?");

    /**
     * These match the suggest_* column names Android's search framework reads. Being compile-time
     * constants, they are inlined into the factories even though they are declared after the query
     * fields.
     */
    String SUGGEST_TEXT_1 = "suggest_text_1";
    String SUGGEST_TEXT_2 = "suggest_text_2";
    String SUGGEST_DURATION = "suggest_duration";
    String SUGGEST_INTENT_EXTRA_DATA = "suggest_intent_extra_data";
    String SUGGEST_INTENT_ACTION = "suggest_intent_action";
    String SUGGEST_RESULT_CARD_IMAGE = "suggest_result_card_image";
    String SUGGEST_VIDEO_HEIGHT = "suggest_video_height";
    String SUGGEST_CONTENT_TYPE = "suggest_content_type";
    String SUGGEST_VIDEO_WIDTH = "suggest_video_width";
    String SUGGEST_AUDIO_CHANNEL_CONFIG = "suggest_audio_channel_config";


    /**
     * The insert entry has no query name or filter, only the URI and the insert mapper.
     */
    static Query.MapperEntity<church.life.persistence.suggestions.model.Suggestions> createInsertQuery() {
      SuggestionsMapper mapper = new SuggestionsMapper();

      return new Query.MapperEntity<>(CONTENT_URI, mapper);
    }


    /**
     * Full-text search: the single bound argument goes to SQLite's MATCH on suggest_text_1, and
     * rows are sorted by suggest_text_1 descending. Only four columns come back, not the full set
     * the other selects return.
     */
    static Query<church.life.persistence.suggestions.model.Suggestions> createSelectByMatchesQuery() {
      SuggestionsByMatchesMapper mapper = new SuggestionsByMatchesMapper();

      String[] projection = {
          SUGGEST_TEXT_1,
          SUGGEST_TEXT_2,
          SUGGEST_RESULT_CARD_IMAGE,
          SUGGEST_INTENT_EXTRA_DATA
      };

      return new Query<>(
          QUERY_BYMATCHES,
          1,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          1,
          SUGGEST_TEXT_1 + " MATCH ?",
          SUGGEST_TEXT_1 + " desc",
          projection
      );
    }

    /**
     * Same filter and projection as createSelectByIdQuery; only the name and mapper differ, so the
     * client id passed in is compared against rowid.
     */
    static Query<church.life.persistence.suggestions.model.Suggestions> createSelectByClientIdQuery() {
      SuggestionsByClientIdMapper mapper = new SuggestionsByClientIdMapper();

      // rowid is aliased to _ID so the cursor has an _id column, which Android cursor adapters
      // need.
      String[] projection = {
          SUGGEST_TEXT_1,
          SUGGEST_DURATION,
          SUGGEST_INTENT_EXTRA_DATA,
          SUGGEST_INTENT_ACTION,
          SUGGEST_RESULT_CARD_IMAGE,
          SUGGEST_VIDEO_HEIGHT,
          SUGGEST_CONTENT_TYPE,
          SUGGEST_VIDEO_WIDTH,
          SUGGEST_TEXT_2,
          "rowid AS " + _ID,
          SUGGEST_AUDIO_CHANNEL_CONFIG
      };

      return new Query<>(
          QUERY_BYCLIENTID,
          1,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          1,
          "rowid = ?",
          null,
          projection
      );
    }

    static Query<church.life.persistence.suggestions.model.Suggestions> createSelectByIdQuery() {
      SuggestionsByIdMapper mapper = new SuggestionsByIdMapper();

      String[] projection = {
          SUGGEST_TEXT_1,
          SUGGEST_DURATION,
          SUGGEST_INTENT_EXTRA_DATA,
          SUGGEST_INTENT_ACTION,
          SUGGEST_RESULT_CARD_IMAGE,
          SUGGEST_VIDEO_HEIGHT,
          SUGGEST_CONTENT_TYPE,
          SUGGEST_VIDEO_WIDTH,
          SUGGEST_TEXT_2,
          "rowid AS " + _ID,
          SUGGEST_AUDIO_CHANNEL_CONFIG
      };

      return new Query<>(
          QUERY_BYID,
          1,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          1,
          "rowid = ?",
          null,
          projection
      );
    }

    /**
     * Returns every row with the full projection: no filter, no sort order, and 0 in the position
     * where the filtered queries pass 1.
     */
    static Query<church.life.persistence.suggestions.model.Suggestions> createSelectAllQuery() {
      SuggestionsAllMapper mapper = new SuggestionsAllMapper();

      String[] projection = {
          SUGGEST_TEXT_1,
          SUGGEST_DURATION,
          SUGGEST_INTENT_EXTRA_DATA,
          SUGGEST_INTENT_ACTION,
          SUGGEST_RESULT_CARD_IMAGE,
          SUGGEST_VIDEO_HEIGHT,
          SUGGEST_CONTENT_TYPE,
          SUGGEST_VIDEO_WIDTH,
          SUGGEST_TEXT_2,
          "rowid AS " + _ID,
          SUGGEST_AUDIO_CHANNEL_CONFIG
      };

      return new Query<>(
          QUERY_ALL,
          1,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          0,
          null,
          null,
          projection
      );
    }

    /**
     * The mapper supplies the new values, and the single bound argument picks the row by rowid,
     * exactly as in createUpdateByIdQuery.
     */
    static Query<church.life.persistence.suggestions.model.Suggestions> createUpdateByClientIdQuery() {
      church.life.persistence.suggestions.mapper.content.update.SuggestionsByClientIdMapper mapper = new church.life.persistence.suggestions.mapper.content.update.SuggestionsByClientIdMapper();

      return new Query<>(
          QUERY_UPDATE_BYCLIENTID,
          3,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          1,
          "rowid = ?"
      );
    }

    static Query<church.life.persistence.suggestions.model.Suggestions> createUpdateByIdQuery() {
      church.life.persistence.suggestions.mapper.content.update.SuggestionsByIdMapper mapper = new church.life.persistence.suggestions.mapper.content.update.SuggestionsByIdMapper();

      return new Query<>(
          QUERY_UPDATE_BYID,
          3,
          CONTENT_URI,
          church.life.persistence.suggestions.model.Suggestions.class,
          mapper,
          1,
          "rowid = ?"
      );
    }
  }
}
