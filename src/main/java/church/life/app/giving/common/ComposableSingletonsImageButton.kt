/*
 * Holds one reusable composable lambda that shows ImageButton with a sign-in icon, a
 * string-resource label in black, and a click handler that does nothing.
 */
package church.life.app.giving.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import church.life.app.R

public object ComposableSingletonsImageButton {
  internal val lambda_1794742621: @Composable () -> Unit = {
    ImageButton(
        painter = painterResource(R.drawable.btn_login_google_rounded),
        text = stringResource(R.string.continue_with_google),
        textColor = Color.Black,
        onClick = { -> },
    )
  }
}
