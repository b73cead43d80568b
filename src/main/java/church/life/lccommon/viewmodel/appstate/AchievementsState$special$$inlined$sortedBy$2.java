/*
 * Orders RockAchievement items by getNumberToAccumulate, passing the two Integer values to b_2.d
 * for the comparison; an argument of another type fails with ClassCastException at the cast.
 */
package church.life.lccommon.viewmodel.appstate;

import church.life.lccommon.network.rock.model.RockAchievement;

import java.util.Comparator;

import ou.b_2;

public final class AchievementsState$special$$inlined$sortedBy$2<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      RockAchievement it = (RockAchievement)a;
      Integer numberToAccumulate = it.getNumberToAccumulate();
      it = (RockAchievement)b;
      return b_2.d(numberToAccumulate, it.getNumberToAccumulate());
   }
}
