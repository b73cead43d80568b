/*
 * Renders the screen for editing a postal address with Jetpack Compose, reading one state flow
 * from EditAddressViewModel and sending every edit back through its update methods.
 * EditAddressView sets up the scaffold and screen tracking, and wires the top bar's Save button to
 * the view model's save callback. FormFieldsView lays out the fields in a fixed order and picks
 * the region input from the current country code. Text fields go through FormTextField and
 * TextInput. Country and US state pickers go through SelectorField, which lists its options in a
 * bottom sheet and reports the chosen abbreviation.
 */
package church.life.app.profile.address

import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.showComposableAsBottomSheet
import church.life.app.extensions.underlineTextCompose
import church.life.app.giving.common.ValidTextField
import church.life.app.intents.Intents
import church.life.app.profile.address.model.EditAddressState
import church.life.app.profile.address.model.StringSelectorItem
import church.life.app.profile.address.viewmodel.EditAddressViewModel
import church.life.app.profile.edit.composable.ClearFocusOnKeyboardClose
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.lc.model.NamedAbbreviation
import church.life.lccommon.network.lc.model.countryNames
import church.life.lccommon.network.lc.model.usaStateNames
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

/**
 * Shows a centred footnote in which only the support phrase is the click target, and tapping it
 * starts the account-support email intent.
 */
@Composable
internal fun ContactSupportSection(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val clickableString = stringResource(R.string.edit_address_contact_support_clickable)
    val contactSupportText = stringResource(R.string.edit_address_contact_support, clickableString)
    // The phrase's position inside the formatted sentence is searched once and cached until the
    // sentence changes. For example, if the sentence is "Need help? Contact support" and the
    // phrase is "Contact support", this yields 11 to 26, with the end exclusive.
    val (startIndex, endIndex) = remember(contactSupportText) {
        contactSupportText.indexOf(clickableString).let { start ->
            start to (start + clickableString.length)
        }
    }
    Text(
        modifier = modifier.fillMaxWidth(),
        text = contactSupportText.underlineTextCompose(startIndex, endIndex) {
            Intents.launchEmailAccountSupport(context)
        },
        style = LifeChurchTheme.typography.footnote.copy(
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Entry screen: the caller supplies the navigation for leaving, which is used both for the back
 * button and after a successful save.
 */
@Composable
fun EditAddressView(
    viewModel: EditAddressViewModel = viewModel(),
    onBackClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Collecting with lifecycle awareness stops reading the state while the screen is below
    // STARTED, and every new state recomposes the top bar's save state.
    val editAddressState = viewModel.state.collectAsStateWithLifecycle().value

    val focusManager = LocalFocusManager.current

    // The constant key makes this run once each time the screen enters composition, not on every
    // recomposition. The screen view is logged before the view model is told the screen appeared.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(
            TrackingScreen.EDIT_ADDRESS,
            context::class.java.simpleName
        )
        viewModel.onAppear()
    }

    // Clearing focus before saving ends editing in the focused text field before the view model
    // reads the form.
    ClearFocusOnKeyboardClose(focusManager)

    // How the save result is handled: a success with true closes the screen; a success with false
    // (or a null value) shows the required-fields error and stays put; a failure shows the generic
    // error. A Result is either a success or a failure, so only one of the two checks below can
    // act for each response.
    Scaffold(
        topBar = {
            EditAddressTopAppBar(
                saveState = editAddressState.saveButtonState,
                onSaveClick = {
                    focusManager.clearFocus()
                    viewModel.onSaveClick { response ->
                        if (response.isSuccess) {
                            if (response.getOrNull() == true) {
                                onBackClick()
                            } else {
                                MessageUtil.postError(
                                    "Required fields",
                                    "Please fill all required fields."
                                )
                            }
                        }
                        if (response.exceptionOrNull() != null) {
                            MessageUtil.postError(
                                "Error",
                                "Something went wrong. Check your information and try again."
                            )
                        }
                    }
                },
                onBackClick = {
                    focusManager.clearFocus()
                    onBackClick()
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .padding(paddingValues)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Tapping any blank part of the list clears focus, which closes the keyboard.
                    // The indication is null, so the tap shows no ripple.
                    focusManager.clearFocus()
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole form and the footer sit in one list item, so they scroll as a single
            // block.
            item {
                FormFieldsView(
                    viewModel = viewModel,
                    focusManager = focusManager
                )
                ContactSupportSection()
            }
        }
    }
}

/**
 * While saving is Loading, the Save button is disabled and shows a small spinner instead of its
 * label. The disabled background matches the enabled one, so only the content changes.
 */
@Composable
private fun EditAddressTopAppBar(
    saveState: EditAddressState.SaveButtonState,
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit
) {
    LCTopAppBar(
        title = stringResource(R.string.edit_address_title),
        navigationButton = LCTopAppBar.NavigationButton.Down(onBackClick),
        actions = {
            RoundButton(
                onClick = onSaveClick,
                enabled = saveState != EditAddressState.SaveButtonState.Loading,
                backgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                disabledBackgroundColor = LifeChurchTheme.colors.buttons.ghost.background2,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.5.dp)
            ) {
                if (saveState == EditAddressState.SaveButtonState.Loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = "Save",
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.body
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
        }
    )
}

/**
 * Stacks the header, an 8dp gap and the content. When a footer is given, it adds another 8dp gap
 * and the footer, styled the same as the header.
 */
@Composable
private fun FormField(
    modifier: Modifier = Modifier,
    header: String,
    content: @Composable () -> Unit,
    footer: String? = null
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        FormHeader(text = header)
        Spacer(modifier = Modifier.height(8.dp))
        content()
        if (footer != null) {
            Spacer(modifier = Modifier.height(8.dp))
            FormHeader(text = footer)
        }
    }
}

/**
 * Reads only addressState from the view model state. Each field shows its value from there and
 * sends changes to the matching update method, so the view model stays the only source of field
 * values.
 */
@Composable
internal fun FormFieldsView(
    viewModel: EditAddressViewModel,
    focusManager: FocusManager
) {
    val addressState = viewModel.state.collectAsStateWithLifecycle().value.addressState

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.edit_profile_my_address),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.caption1,
        )
        
        Spacer(modifier = Modifier.height(8.dp))
        
        ItemCard(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Every text field before the postal code uses the IME Next action, which moves focus
            // down. The postal field uses Done, which clears focus.
            Address1Field(
                value = addressState.addressLine1,
                onValueChange = { viewModel.updateAddressLine1(it) },
                focusManager = focusManager,
                focusNextField = true
            )
            
            Address2Field(
                value = addressState.addressLine2,
                onValueChange = { viewModel.updateAddressLine2(it) },
                focusManager = focusManager,
                focusNextField = true
            )
            
            CityField(
                value = addressState.city,
                onValueChange = { viewModel.updateCity(it) },
                focusManager = focusManager,
                focusNextField = true
            )
            
            // The region input depends on the exact country code. "US" gets a picker of state
            // names, "CA" gets a free-text field headed as a province, and any other value, null
            // included, gets a generic region text field. All three write to the same region
            // value, so a region typed for one country stays in state when the country changes
            // here.
            when (addressState.country) {
                "US" -> RegionSelectorField(
                    value = addressState.region,
                    onValueChange = { viewModel.updateRegion(it) }
                )
                "CA" -> ProvinceField(
                    value = addressState.region,
                    onValueChange = { viewModel.updateRegion(it) },
                    focusManager = focusManager,
                    focusNextField = true
                )
                else -> RegionField(
                    value = addressState.region,
                    onValueChange = { viewModel.updateRegion(it) },
                    focusManager = focusManager,
                    focusNextField = true
                )
            }
            
            PostalField(
                value = addressState.postalCode,
                onValueChange = { viewModel.updatePostalCode(it) },
                focusManager = focusManager,
                focusNextField = false
            )
            
            // The country picker comes after the region field, so choosing a country recomposes
            // the region input above it.
            CountrySelectorField(
                value = addressState.country,
                onValueChange = { viewModel.updateCountry(it) }
            )
        }
    }
}

@Composable
private fun FormHeader(text: String) {
    Text(
        text = text,
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.caption1,
    )
}

/**
 * Wraps a TextInput in a FormField. Tapping the header area, outside the input itself, clears
 * focus without a ripple. A null focus manager makes that tap, and the keyboard actions, do
 * nothing.
 */
@Composable
private fun FormTextField(
    header: String,
    value: String?,
    onValueChange: (String) -> Unit,
    hint: String = "",
    focusManager: FocusManager?,
    focusNextField: Boolean
) {
    FormField(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { focusManager?.clearFocus() },
        header = header,
        content = { TextInput(
            value = value,
            onValueChange = onValueChange,
            hint = hint,
            focusManager = focusManager,
            focusNextField = focusNextField
        ) }
    )
}

@Composable
private fun TextInput(
    modifier: Modifier = Modifier,
    value: String?,
    onValueChange: (String) -> Unit,
    hint: String = "",
    focusManager: FocusManager?,
    focusNextField: Boolean
) {
    // A null value is shown as an empty field. The first typed character turns it into a string
    // through onValueChange.
    ValidTextField(
        modifier = modifier.fillMaxWidth(),
        value = value ?: "",
        onValueChange = onValueChange,
        hint = hint,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = LifeChurchTheme.colors.buttons.disabled.background,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words,
            imeAction = if (focusNextField) ImeAction.Next else ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager?.clearFocus() },
            onNext = { focusManager?.moveFocus(FocusDirection.Down) }
        )
    )
}

/**
 * Generic picker. It shows the selected item's text, or the placeholder when nothing is selected,
 * and opens a bottom sheet listing every option. The value is owned by the caller: tapping an
 * option only calls onValueChange, and the new selection shows once the caller passes it back as
 * initialSelected.
 */
@Composable
private fun <ListItemData, ListItem : StringSelectorItem<ListItemData>> SelectorField(
    header: String,
    modifier: Modifier = Modifier,
    options: List<ListItem>,
    initialSelected: ListItem?,
    onValueChange: (ListItem) -> Unit,
    placeholder: String = "Select"
) {
    val context = LocalContext.current
    // The remembered value is overwritten with initialSelected on every recomposition, so it
    // always mirrors the parameter. The option rows compare against it with ==.
    var _selected by remember { mutableStateOf<ListItem?>(null) }
    _selected = initialSelected

    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, LifeChurchTheme.colors.buttons.disabled.background, RoundedCornerShape(8.dp))
            .padding(16.dp)
            .clickable {
                // Shows the options in a bottom sheet
                context.showComposableAsBottomSheet {
                    // The sheet title reuses the header text passed in, so one string names both
                    // the field and the list.
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(
                            text = header,
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.body
                        )
                        LazyColumn {
                            // The current option uses the primary text colour and all others the
                            // secondary one. An option with null text shows as an empty row.
                            items(options) { option ->
                                Text(
                                    text = option.text.orEmpty(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onValueChange(option) }
                                        .padding(vertical = 12.dp),
                                    color = if (option == _selected) {
                                        LifeChurchTheme.colors.text.primary
                                    } else {
                                        LifeChurchTheme.colors.text.secondary
                                    },
                                    style = LifeChurchTheme.typography.body
                                )
                            }
                        }
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Shows the selection passed in right now, not the remembered copy. A null selection shows
        // the placeholder ("Select" by default).
        Text(
            text = initialSelected?.text ?: placeholder,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body
        )
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            modifier = Modifier.size(24.dp).offset(y = 1.dp),
            tint = LifeChurchTheme.colors.text.primary
        )
    }
}

/**
 * Turns the shared country-name map into picker items and reports the chosen country's
 * abbreviation, not its display name.
 */
@Composable
private fun CountrySelectorField(
    value: String?,
    onValueChange: (String) -> Unit
) {
    // The United States comes first, the rest by name
    val countries = countryNames
        .map { NamedAbbreviation(it.key, it.value) }
        .sortedWith(compareBy<NamedAbbreviation> { it.abbreviation != "US" }.thenBy { it.name })
        .map { StringSelectorItem(it.name, it) }
    // The stored code is looked up in the same map. A null value or a code missing from the map
    // gives no selection, so the placeholder shows. The list and lookup are rebuilt on each
    // recomposition, since nothing here is remembered.
    val selectedCountry = value?.let { abbreviation ->
        countryNames[abbreviation]?.let { StringSelectorItem(it, NamedAbbreviation(abbreviation, it)) }
    }

    // This is the last field, so it carries the required-fields footer below the form.
    FormField(
        header = stringResource(R.string.edit_address_country_header),
        content = {
            SelectorField(
                header = stringResource(R.string.edit_address_country_title),
                options = countries,
                initialSelected = selectedCountry,
                onValueChange = {
                    onValueChange(it.data.abbreviation)
                }
            )
        },
        footer = stringResource(R.string.edit_address_required_fields)
    )

}

/**
 * Free-text first street line, hinted with the street-address string.
 */
@Composable
private fun Address1Field(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_line1),
        value = value,
        onValueChange = onValueChange,
        hint = stringResource(R.string.edit_address_street_address),
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Free-text second street line, hinted with the apartment string.
 */
@Composable
private fun Address2Field(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_line2),
        value = value,
        onValueChange = onValueChange,
        hint = stringResource(R.string.edit_address_street_apt),
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Free-text city field with no hint, so the input starts empty.
 */
@Composable
private fun CityField(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_city),
        value = value,
        onValueChange = onValueChange,
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Used only when the country is "US". It lists state names alphabetically and stores the chosen
 * state's abbreviation as the region.
 */
@Composable
private fun RegionSelectorField(
    value: String?,
    onValueChange: (String) -> Unit
) {
    val usaStates = usaStateNames
        .map { NamedAbbreviation(it.key, it.value) }
        .sortedBy { it.name }
        .map { StringSelectorItem(it.name, it) }
    // A region that is not a key in the state-name map, such as one typed while another country
    // was chosen, gives no selection, and the placeholder shows.
    val selectedState = value?.let { abbreviation ->
        usaStateNames[abbreviation]?.let { StringSelectorItem(it, NamedAbbreviation(abbreviation, it)) }
    }

    FormField(
        header = stringResource(R.string.edit_address_state),
        content = {
            SelectorField(
                header = stringResource(R.string.edit_address_state),
                options = usaStates,
                initialSelected = selectedState,
                onValueChange = {
                    onValueChange(it.data.abbreviation)
                }
            )
        }
    )
}

/**
 * Free-text region for any country other than "US" or "CA".
 */
@Composable
private fun RegionField(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_region),
        value = value,
        onValueChange = onValueChange,
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Same free-text input as RegionField with a province header. It is picked only for "CA".
 */
@Composable
private fun ProvinceField(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_province),
        value = value,
        onValueChange = onValueChange,
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Called with focusNextField false, so the keyboard shows Done and closes the form's text entry
 * here.
 */
@Composable
private fun PostalField(
    value: String?,
    onValueChange: (String) -> Unit,
    focusManager: FocusManager,
    focusNextField: Boolean
) {
    FormTextField(
        header = stringResource(R.string.edit_address_postal),
        value = value,
        onValueChange = onValueChange,
        focusManager = focusManager,
        focusNextField = focusNextField
    )
}

/**
 * Builds the screen around a view model created with a null argument and a no-op back action, for
 * the preview below.
 */
@Composable
fun EditAddressViewMocked() {
    val mockModel = EditAddressViewModel(null)
    EditAddressView(
        viewModel = mockModel,
        onBackClick = {}
    )
}

/**
 * Renders the mocked screen twice, in the default and the night UI mode, inside the app theme so
 * the theme colours and typography apply.
 */
@Composable
@Preview(name = "Light Mode", showBackground = true)
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun PreviewEditAddressView() {
    LifeChurchTheme {
        EditAddressViewMocked()
    }
}
