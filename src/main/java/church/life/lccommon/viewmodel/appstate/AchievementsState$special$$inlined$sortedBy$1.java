/*
 * Orders RockCategory items by getOrder: both order values are passed to b_2.d, whose result is
 * the ordering; a non-RockCategory argument throws ClassCastException.
 */
package church.life.lccommon.viewmodel.appstate;

import church.life.lccommon.network.rock.model.RockCategory;

import java.util.Comparator;

import ou.b_2;

public final class AchievementsState$special$$inlined$sortedBy$1<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      RockCategory it = (RockCategory)a;
      Integer order = it.getOrder();
      it = (RockCategory)b;
      return b_2.d(order, it.getOrder());
   }
}
