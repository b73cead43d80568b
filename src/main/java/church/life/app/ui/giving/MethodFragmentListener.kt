/*
 * Callbacks for picking an existing giving method by id or adding a new one.
 */
package church.life.app.ui.giving

interface MethodFragmentListener {
    fun onGivingMethodSelected(id: Int)
    fun onAddNewMethodClicked()
}
