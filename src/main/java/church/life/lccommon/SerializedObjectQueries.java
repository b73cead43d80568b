/*
 * Query contract for serialized objects keyed by an id and a type string: rows are written with an
 * update time, removed singly or by type, read through select queries (optionally with a mapper),
 * and grouped in transactions, with or without a returned result.
 */
package church.life.lccommon;

import bv.AppContextFactory;
import bv.EventCallback;

import dj.SelectQuery;
import dj.Transactional;

public interface SerializedObjectQueries extends Transactional {

  void insert(String id, String type, String serialized, long updated_at);

  void delete(String id, String type);

  void deleteAll(String type);

  SelectQuery select(String id, String type);

  <T> SelectQuery select(
      String id,
      String type,
      EventCallback mapper
  );

  @Override
  void transaction(boolean noEnclosing, AppContextFactory body);

  Object transactionWithResult(boolean noEnclosing, AppContextFactory bodyWithReturn);

  void reset();
}
