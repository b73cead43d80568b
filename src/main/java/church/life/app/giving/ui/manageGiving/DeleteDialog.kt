/*
 * Shows a themed confirmation dialog whose title and body text come from the caller, with a Remove
 * button as the confirm action and a Keep It button as the dismiss action. A back press or a tap
 * outside the dialog calls onDismissRequest, which is a separate callback from onTapKeepIt. A
 * preview renders the dialog with no-op callbacks.
 */
package church.life.app.giving.ui.manageGiving

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun DeleteDialog(
    title: String,
    text: String,
    onTapKeepIt: () -> Unit,
    onTapRemove: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The dialog does not close itself on any tap. Each callback must make the caller stop
    // composing DeleteDialog for it to disappear.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        shape = RoundedCornerShape(10.dp),
        containerColor = LifeChurchTheme.colors.canvas.primary,
        title = {
            Text(
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            )
        },
        text = {
            Text(
                text = text,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body,
            )
        },
        confirmButton = {
            Button(onClick = onTapRemove) {
                // The label is fixed in English and does not depend on the title or text passed
                // in.
                Text(text = "Remove")
            }
        },
        dismissButton = {
            Button(onClick = onTapKeepIt) {
                Text(text = "Keep It")
            }
        }
    )
}

@Composable
@Preview
fun ManageGivingDeleteDialogPreview() {
    LifeChurchTheme {
        DeleteDialog(
            "Delete Recurring Gift",
            "Are you sure you want to delete this recurring gift? This is not something you will be able to undo.",
            {}, {}, {}
        )
    }
}
