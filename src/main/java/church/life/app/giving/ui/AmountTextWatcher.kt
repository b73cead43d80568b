/*
 * Keeps the shared app model's amount in step with an edited text field.
 */
package church.life.app.giving.ui

import android.text.Editable
import android.text.TextWatcher

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.updateAmount

class AmountTextWatcher : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // noop
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the full text after each change, not just the changed range, so the model always
        // gets the whole amount string.
        AppViewModel.model.updateAmount(sequence.toString())
    }

    override fun afterTextChanged(editable: Editable?) {
        // noop
    }

}
