/*
 * Holds one reusable composable lambda that shows ValidTextField with an empty value, a first-name
 * hint, a profile leading icon and 16 dp padding.
 */
package church.life.app.giving.common

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R

public object ComposableSingletonsValidTextField {
  internal val lambda_90311364: @Composable () -> Unit = {
    ValidTextField(
        value = "",
        onValueChange = { it: String -> },
        modifier = Modifier.padding(all = 16.dp),
        hint =
            stringResource(R.string.login_first_name),
        leadingIcon = painterResource(R.drawable.profile_placeholder),
    )
  }
}
