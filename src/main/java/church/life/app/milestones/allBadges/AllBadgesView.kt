/*
 * Shows every badge category from the shared app state, each as a titled grid of badges.
 * AllBadgesView reads state from AppViewModel and logs a screen view. It builds a Scaffold whose
 * top bar has back and help actions, and whose lazy column shows one CategoryWithAchievementsView
 * per category. Each category's achievements are split into rows by BadgesView, with 4 columns on
 * tablets and 2 otherwise. Tapping a badge opens that badge's screen by its guid, and tapping the
 * info icon opens the badges info screen and records the tap.
 */
package church.life.app.milestones.allBadges

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.rememberWindowInfo
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.milestones.component.BadgeItem
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockCategoryWithAchievements
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.categoriesWithAchievements

@Composable
internal fun AllBadgesTopAppBar(
	onBackClick: () -> Unit,
	onHelpClick: () -> Unit
) {
	// The icon is clipped to a circle before clickable, so the ripple is round. Padding comes
	// after clickable, so the drawn icon is inset 3dp while the whole 32dp square still takes
	// touches.
	LCTopAppBar(
		title = stringResource(id = R.string.all_badges),
		navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick),
		actions = {
			Icon(
				imageVector = Icons.Filled.Info,
				contentDescription = null,
				modifier = Modifier
					.size(32.dp)
					.clip(CircleShape)
					.clickable {
						onHelpClick()
					}
					.padding(3.dp),
				tint = LifeChurchTheme.colors.icons.secondary
			)
		}
	)
}

@Composable
fun AllBadgesView(onBackClick: () -> Unit = {}) {
	val context = LocalContext.current
	// Collection pauses while the lifecycle is below STARTED, and any new state recomposes the
	// list.
	val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
	val categoriesWithAchievements = state.categoriesWithAchievements
	val windowInfo = rememberWindowInfo()

	// Keyed on Unit, the effect runs once each time the screen enters composition, not on every
	// recomposition. The screen class sent is the hosting context's simple class name.
	LaunchedEffect(Unit) {
		TrackingUtil.trackScreenView(
			screen = TrackingScreen.ALL_BADGES,
			screenClass = context.javaClass.simpleName
		)
	}

	Scaffold(
		topBar = {
			AllBadgesTopAppBar(
				onBackClick,
				onHelpClick = { onHelpClick(context) }
			)
		},
		containerColor = LifeChurchTheme.colors.canvas.secondary,
		content = { paddingValues ->
			LazyColumn(
				modifier = Modifier
					.fillMaxWidth()
					.padding(paddingValues),
				contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// Each category is held to the theme's maximum content width and centred by the
				// column's horizontal alignment, so wide screens get a centred block.
				items(categoriesWithAchievements) { achievements ->
					CategoryWithAchievementsView(
						modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
						achievements = achievements,
						columnCount = if (windowInfo.isTablet) 4 else 2,
						onClick = { achievement ->
							onBudgeClick(
								context,
								achievement
							)
						}
					)
				}
			}
		}
	)
}

@Composable
private fun BadgesView(
	columnCount: Int = 3,
	achievements: List<RockAchievement>,
	onClick: (RockAchievement) -> Unit
) {
	Column(
		modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		// Each badge keeps this fixed width inside its weighted cell and is centred there by the
		// Box.
		val achievementWidthDp = 140.dp // фиксируем ширину каждой "ячейки"

		// chunked makes rows of columnCount, and the last row may be shorter: 5 achievements with
		// 2 columns give rows of 2, 2 and 1. columnCount must be positive, because chunked throws
		// for a size of zero or less.
		achievements.chunked(columnCount).forEach { achievementRow ->
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// The loop runs over the full column count, not the row's size, so every cell has
				// weight 1 and badges line up in columns. For example, a last row with one badge
				// and two columns puts the badge in the left half and a Spacer in the right.
				for (i in 0 until columnCount) {
					val achievement = achievementRow.getOrNull(i)
					// Пустые места обязательно занимаем!
					if (achievement == null) {
						Spacer(modifier = Modifier.weight(1f))
					} else {
						Box(
							modifier = Modifier.weight(1f),
							contentAlignment = Alignment.Center
						) {
							BadgeItem(
								modifier = Modifier.width(achievementWidthDp),
								size = 96.dp,
								highlighted = false,
								achievement = achievement,
								onClick = { onClick(achievement) }
							)
						}
					}
				}
			}
		}
	}
}


@Composable
internal fun CategoryWithAchievementsView(
	modifier: Modifier = Modifier,
	achievements: RockCategoryWithAchievements,
	columnCount: Int,
	onClick: (RockAchievement) -> Unit
) {
	val colors = LifeChurchTheme.colors
	val typography = LifeChurchTheme.typography
	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		// The category name sits above its grid, aligned to the start.
		Text(
			text = achievements.category.name,
			color = colors.text.primary,
			style = typography.title2
		)
		BadgesView(
			columnCount = columnCount,
			achievements = achievements.achievements,
			onClick = onClick
		)
	}
}

@Preview
@Composable
private fun ProfileViewPreview() {
	LifeChurchTheme {
		// The preview reads the same AppViewModel state, so it shows whatever categories that
		// state holds.
		AllBadgesView()

	}
}

/**
 * The badge screen is opened by the achievement's guid, and the label passed is the hosting
 * context's simple class name.
 */
private fun onBudgeClick(context: Context, achievement: RockAchievement) {
	Intents.startActivity(
		context,
		Intents.toMilestonesBadge(
			context = context,
			badge = achievement.guid,
			label = context.javaClass.simpleName
		)
	)
}

/**
 * The info screen is started first, and then the tap is recorded against ALL_BADGES with the label
 * "Info".
 */
fun onHelpClick(context: Context) {
	Intents.startActivity(
		context,
		Intents.toMilestonesBadgesInfo(
			context = context
		)
	)
	TrackingUtil.trackButtonTap(TrackingScreen.ALL_BADGES, "Info")
}
