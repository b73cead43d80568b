/*
 * Renders a developer screen that lists config entries grouped by category and lets the user pick
 * a value for each from a dropdown, clear one entry, or clear all of them. ConfigMenuView reads
 * the current config from AppViewModel.model's state flow. For every item in every category it
 * passes ConfigMenuItemView the display string and whether a local value exists. Each item view
 * holds only its own dropdown's open state. Choices and clears are not applied here but handed to
 * the caller's callbacks, so a change appears on screen once it reaches that state flow.
 */
package church.life.app.profile.developerMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.LightLifeChurchColors
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigItem

/**
 * Draws one config entry: the optional title and the key on the left, and the current value with a
 * chevron on the right. Tapping the right-hand area toggles a dropdown of the item's values
 * followed by a clear entry. index and itemCount are passed to ItemCard as the card's position
 * within its category.
 */
@Composable
fun ConfigMenuItemView(
    configItem: ConfigItem,
    onItemClick: (ConfigItem, String) -> Unit,
    onClearItemClick: (ConfigItem) -> Unit,
    displayText: String?,
    hasLocalValue: Boolean,
    itemCount: Int,
    index: Int,
) {
    // Each card keeps its own flag. Every dropdown choice sets it to false before running the
    // callback, so the menu closes whichever entry is picked.
    var expanded by remember { mutableStateOf(false) }

    ItemCard(
        modifier = Modifier.fillMaxWidth(),
        index,
        itemCount,
    ) {
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = 10.dp
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights 6, 1 and 4 across this column, the spacer and the value row split the
            // width left after padding into 11 parts, so the labels get 6/11 of it.
            Column(
                modifier = Modifier
                    .weight(6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                configItem.title?.let{ title ->
                    Text(
                        text = title,
                        color = LifeChurchTheme.colors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        style = LifeChurchTheme.typography.body,
                    )
                }
                Text(
                    text = configItem.key,
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.footnote,
                )
            }

                Spacer(Modifier.weight(1f))

                Row(
                    modifier = Modifier
                        .weight(4f)
                        .clickable { expanded = !expanded },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null display string shows as empty text. Red marks entries for which the
                    // caller reported a local value.
                    Text(
                        text = displayText ?: "",
                        modifier = Modifier.weight(5f),
                        color = if (hasLocalValue) LifeChurchTheme.colors.utility.errorRed else LifeChurchTheme.colors.text.primary,
                        textAlign = TextAlign.End,
                        style = LifeChurchTheme.typography.subhead,
                        maxLines = 3
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_down_chevron_carrot),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(0.dp),
                    )
                    // The menu background and value text use LightLifeChurchColors directly rather
                    // than LifeChurchTheme.colors, so they do not follow the active theme palette.
                    DropdownMenu(
                        expanded = expanded, onDismissRequest = { expanded = false },
                        modifier = Modifier.background(LightLifeChurchColors.canvas.primary)
                    ) {
                        // Each value from getValues() becomes one entry that reports the item and
                        // that exact string. If the list is empty, only the clear entry appears.
                        configItem.getValues().forEach { value ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = value,
                                        color = LightLifeChurchColors.text.secondary
                                    )
                                },
                                onClick = {
                                    expanded = false
                                    onItemClick(configItem, value)
                                }
                            )
                        }
                        // The clear entry is always last and passes only the item, with no value,
                        // to onClearItemClick.
                        DropdownMenuItem(
                            text = { Text("- clear -") },
                            onClick = {
                                expanded = false
                                onClearItemClick(configItem)
                            }
                        )
                    }
                }
        }
    }
}

/**
 * Builds the whole screen from the config snapshot and routes every user action to the four
 * callbacks. The view itself changes no config state.
 */
@Composable
fun ConfigMenuView(
    onBackClick: () -> Unit,
    onItemClick: (ConfigItem, String) -> Unit,
    onClearItemClick: (ConfigItem) -> Unit,
    onClearAll: () -> Unit
) {
    // The state is collected with the lifecycle-aware collector, so new emissions recompose the
    // screen only while the lifecycle is at least started. Only the config field is used.
    val config = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value.config

    Scaffold(
        topBar = {
            LCTopAppBar(
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
                title = stringResource(id = R.string.config)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            contentPadding = PaddingValues(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // Each category is a single lazy item holding its header and all its cards. As a
            // result, the 16 dp spacing falls between categories and not between cards within a
            // category.
            itemsIndexed(config.configCategories) { categoryIndex, category ->
                Text(
                    modifier = Modifier.padding(vertical = 8.dp),
                    text = category.category,
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.headline
                )

                // itemIndex and category.items.size are local to the category, so card positions
                // restart at 0 for each category. The display text and local-value flag are looked
                // up by the item's key.
                category.items.forEachIndexed { itemIndex, item ->
                    ConfigMenuItemView(
                        item,
                        onItemClick,
                        onClearItemClick,
                        config.string(item.key),
                        config.hasLocalValue(item.key),
                        category.items.size,
                        itemIndex,
                    )
                }
            }

            // Clear All is one extra lazy item placed after every category.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Center) {

                    // The button only forwards to onClearAll, with no confirmation step on this
                    // screen.
                    LCButton(
                        text = "Clear All",
                        onClick = {
                            onClearAll()
                        },
                        style = LCButtonStyle(
                            LCButtonStyle.Style.Tertiary(LifeChurchTheme.colors.utility.errorRed),
                            LCButtonStyle.Size.Small
                        )
                    )
                }
            }
        }
    }
}


/**
 * The preview uses the same AppViewModel.model as the real screen, so it shows whatever config
 * that model holds. All callbacks do nothing.
 */
@Preview(name = "MyGivingScreen")
@Composable
private fun MyGivingViewPreview() {
    LifeChurchTheme {
        ConfigMenuView(
            onBackClick = {},
            onItemClick = { _, _ -> },
            onClearItemClick = {},
            onClearAll = {}
        )
    }
}
