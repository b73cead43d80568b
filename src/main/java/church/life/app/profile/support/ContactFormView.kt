/*
 * Builds a contact form screen in Compose. ContactFormView reads the view model's state flow and
 * the app-wide config, and renders a Scaffold with two parts: a top bar whose Send button follows
 * the send state, and a three-field form. Edits to the fields go back to the view model through
 * callbacks, and the new values come back down through its state. One-shot events from the view
 * model's eventFlow are handled separately by ContactFormEventHandler, which posts validation
 * errors or closes the hosting activity. The name field asks for focus once when the screen first
 * appears, and both top-bar buttons clear focus before they act.
 */
package church.life.app.profile.support

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.composable.RoundButton
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.giving.common.ValidTextField
import church.life.app.profile.support.model.ContactFormState
import church.life.app.profile.support.viewmodel.ContactFormViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.utils.MessageUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * Turns the view model's one-shot events into side effects. Because the effect is keyed on Unit,
 * the collector starts once when this composable enters composition and is not restarted when the
 * screen recomposes.
 */
@Composable
private fun ContactFormEventHandler(model: ContactFormViewModel) {
    // The safe cast yields null when the composition's context is not a FragmentActivity, for
    // example in a preview. In that case the safe calls below make CloseScreen do nothing.
    val activity: FragmentActivity? = LocalContext.current as? FragmentActivity

    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an earlier event when a new one arrives. Every
        // branch here is a plain, non-suspending call, so each event is fully handled before the
        // next is taken.
        model.eventFlow.collectLatest { uiEvent ->
            when (uiEvent) {
                is ContactFormViewModel.UiEvent.CloseScreen -> {
                    // The result is set before finish() so that the launching screen receives
                    // RESULT_OK when this activity closes.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                is ContactFormViewModel.UiEvent.ShowNameError -> {
                    // Each validation event maps to a fixed title and message posted through
                    // MessageUtil. The screen stays open with the user's input intact so they can
                    // correct it.
                    MessageUtil.postError(
                        title = "Name Required",
                        message = "Please provide a name."
                    )
                }
                is ContactFormViewModel.UiEvent.ShowEmailError -> {
                    MessageUtil.postError(
                        title = "Invalid Email",
                        message = "The email you provided is invalid. Please try again."
                    )
                }
                is ContactFormViewModel.UiEvent.ShowMessageBodyError -> {
                    MessageUtil.postError(
                        title = "Message Required",
                        message = "Please provide a message."
                    )
                }
            }
        }
    }
}

/**
 * Null field values are shown as empty strings. The name and email fields' Done action clears focus
 * instead of moving to the next field.
 */
@Composable
fun ContactFormSection(
    name: String?,
    email: String?,
    message: String?,
    onNameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onMessageChange: (String) -> Unit,
    focusManager: FocusManager
) {
    // Lays out three labelled blocks, Name, Email and Message, inside one card. The blocks are
    // separated by 16dp, and each label row sits 8dp above its text field.
    ItemCard(
        contentPadding = PaddingValues(16.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The row aligns to Bottom, but both texts use alignByBaseline. This makes the
                // larger headline label and the smaller "(Required)" caption share a baseline
                // instead of sharing bottom edges.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = "Name",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.headline,
                        color = LifeChurchTheme.colors.text.primary
                    )
                    Text(
                        text = "(Required)",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.caption1,
                        color = LifeChurchTheme.colors.text.secondary
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Only the name field takes focus when the form opens.
                val nameFocusRequester = remember { FocusRequester() }
                // The effect runs after the composition that attaches nameFocusRequester through
                // the modifier below. That ordering means the requester is already bound to the
                // field when requestFocus() is called. Keyed on Unit, the effect fires once and
                // not on every keystroke.
                LaunchedEffect(Unit) { nameFocusRequester.requestFocus() }
                // A null name is shown as an empty field. Each edit is passed straight to
                // onNameChange, so the shown text changes only when the caller feeds the new value
                // back through name.
                ValidTextField(
                    value = name ?: "",
                    onValueChange = onNameChange,
                    modifier = Modifier.fillMaxWidth().focusRequester(nameFocusRequester),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = "Email",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.headline,
                        color = LifeChurchTheme.colors.text.primary
                    )
                    Text(
                        text = "(Required)",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.caption1,
                        color = LifeChurchTheme.colors.text.secondary
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Column {
                    // Uses the email keyboard type. Like the name field, it shows the current
                    // value, or an empty string when the value is null, and reports every edit
                    // through its callback.
                    ValidTextField(
                        value = email ?: "",
                        onValueChange = onEmailChange,
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        }),
                        shape = RoundedCornerShape(8.dp),
                        backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = "Message",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.headline,
                        color = LifeChurchTheme.colors.text.primary
                    )
                    Text(
                        text = "(Required)",
                        modifier = Modifier.alignByBaseline(),
                        style = LifeChurchTheme.typography.caption1,
                        color = LifeChurchTheme.colors.text.secondary
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Column {
                    // The message field has a fixed height of 240dp and allows multiple lines.
                    // Passing Int.MAX_VALUE removes any practical limit on the number of lines.
                    // Its IME action is Default rather than Done, unlike the two fields above.
                    ValidTextField(
                        value = message ?: "",
                        onValueChange = onMessageChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(240.dp),
                        singleLine = false,
                        maxLines = Int.MAX_VALUE,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        }),
                        shape = RoundedCornerShape(8.dp),
                        backgroundColor = LifeChurchTheme.colors.buttons.disabled.background
                    )
                }
            }
        }
    }
}

/**
 * Renders the section with sample values and no-op callbacks, using whatever focus manager the
 * preview environment provides.
 */
@Composable
private fun ContactFormSectionPreview() {
    LifeChurchTheme {
        ContactFormSection(
            name = "John Doe",
            email = "johndoe@mail.example",
            message = "This is an awesome app!",
            onNameChange = {},
            onEmailChange = {},
            onMessageChange = {},
            focusManager = LocalFocusManager.current
        )
    }
}

/**
 * Builds the top bar with a back button and a Send action. Send is disabled only while saveState
 * is Loading. Because disabledBackgroundColor matches the normal background, the button does not
 * change colour when disabled; the spinner is the only visible sign of loading.
 */
@Composable
private fun ContactFormTopBar(
    saveState: ContactFormState.SendButtonState,
    title: String,
    onSendClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    LCTopAppBar(
        title = title,
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
        actions = {
            RoundButton(
                onClick = onSendClick,
                enabled = saveState != ContactFormState.SendButtonState.Loading,
                backgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                disabledBackgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.5.dp),
                content = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Send",
                            style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold),
                            color = LifeChurchTheme.colors.buttons.ghost.text
                        )
                        // Shows a small trailing indicator after the Send label. Loading shows a
                        // 24dp spinner with 3dp of padding, and Saved shows a check icon. Any
                        // other state shows the label alone.
                        when (saveState) {
                            is ContactFormState.SendButtonState.Loading ->
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .padding(3.dp),
                                    color = LifeChurchTheme.colors.icons.secondary,
                                    strokeWidth = 2.dp
                                )

                            is ContactFormState.SendButtonState.Saved ->
                                Icon(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .padding(1.dp),
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    tint = LifeChurchTheme.colors.buttons.ghost.text
                                )

                            else -> {}
                        }
                    }
                }
            )
            Spacer(Modifier.width(8.dp))
        }
    )
}

/**
 * The screen's entry point. State flows down from viewModel into the form and the top bar, and
 * user actions flow back up through the view model's handler methods or onBackClick.
 */
@Composable
fun ContactFormView(
    viewModel: ContactFormViewModel,
    onBackClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Updates
    // made while the screen is in the background therefore appear when it returns.
    val contactFormState by viewModel.state.collectAsStateWithLifecycle()
    val formDetailsState = contactFormState.formState
    val focusManager = LocalFocusManager.current
    // The app-wide state is used only to read the config flag that controls the debug text at the
    // bottom of the form.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    // The event handler is called unconditionally, so its event collector stays active for as long
    // as this screen is in composition.
    ContactFormEventHandler(viewModel)

    // Both top-bar callbacks clear focus first. This dismisses the keyboard before Send triggers
    // validation or Back leaves the screen.
    Scaffold(
        topBar = {
            ContactFormTopBar(
                saveState = contactFormState.sendButtonState,
                title = viewModel.headerTitle,
                onSendClick = {
                    focusManager.clearFocus()
                    viewModel.onSendClick()
                },
                onBackClick = {
                    focusManager.clearFocus()
                    onBackClick()
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) {
        // Modifier order matters here. padding(it) comes first, outside the scroll, so the
        // Scaffold's insets keep content below the top bar. The 16dp padding comes after
        // verticalScroll, so it belongs to the scrolled content and moves with it.
        Column(
            modifier = Modifier
                .padding(it)
                .verticalScroll(state = rememberScrollState())
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column has a fixed width of maxContentWidth. On wide screens the outer
            // column's CenterHorizontally centres it.
            Column(
                modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth)
            ) {
                // Field values are passed in as nullable, so ContactFormSection substitutes empty
                // strings for any null. The change callbacks are method references on the view
                // model.
                ContactFormSection(
                    name = formDetailsState.name,
                    email = formDetailsState.email,
                    message = formDetailsState.message,
                    onNameChange = viewModel::onNameChanged,
                    onEmailChange = viewModel::onEmailChanged,
                    onMessageChange = viewModel::onMessageChanged,
                    focusManager = focusManager,
                )
                // Debug details, shown only when raw object data is enabled in the config
                if (appState.config.bool(ConfigKey.raw_object_data)) {
                    // Debug text showing the form type and the location's email. If location or
                    // its email is null, the string template prints the literal text "null".
                    Text(
                        modifier = Modifier.padding(vertical = 16.dp),
                        text = "Contact Form Type: ${viewModel.contactEmailType}\n" +
                                "Location Email = ${viewModel.location?.email}",
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.subhead,
                    )
                }
            }
        }
    }
}
