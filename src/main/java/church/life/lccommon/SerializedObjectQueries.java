package church.life.lccommon;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import kotlin.jvm.functions.Function4;

public interface SerializedObjectQueries extends Transacter {

  void insert(String name, String key, String data, long updated);

  void delete(String name, String key);

  void deleteAll(String name);

  Query<SerializedObject> select(String name, String key);

  <T> Query<T> select(
      String name,
      String key,
      Function4<? super String, ? super String, ? super String, ? super Long, ? extends T> mapper
  );

  void reset();
}
