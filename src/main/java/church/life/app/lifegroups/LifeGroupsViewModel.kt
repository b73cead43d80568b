/*
 * A lifecycle ViewModel for life groups that holds no state or behaviour.
 */
package church.life.app.lifegroups

import androidx.lifecycle.ViewModel

class LifeGroupsViewModel : ViewModel() {
}
