package church.life.app.serving.view.startServing

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.rememberWindowInfo
import church.life.app.milestones.component.AchievementBadgeView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockAchievement

@Composable
private fun MilestoneAchievementCardView(
    modifier: Modifier = Modifier,
    achievement: RockAchievement
) {
    val context = LocalContext.current
    // Read here so the text column below can drop its weight on tablets.
    val windowInfo = rememberWindowInfo()
    val colors = LifeChurchTheme.colors
    val shape = RoundedCornerShape(12.dp)
    val typography = LifeChurchTheme.typography
    // The border gradient and the control background are picked by the same isLight() test, so
    // both switch palettes together.
    val borderGradient = if(colors.isLight()) Brush.horizontalGradient(
        listOf(Color(0xFF3492F6), Color(0xFF0051A7))
    ) else Brush.horizontalGradient(
        listOf(Color(0xFF001832), Color(0xFF003C7C))
    )
    val controlBackgroundColor = if (colors.isLight()) Color(0xFF2067D4) else Color(0xFF0E326F)

    // The two flags give four cases, and the else branch is the accumulative-and-achieved one.
    // Keep this mapping in step with the description below, so each title pairs with the
    // description of the same number.
    val title = when {
        !achievement.isAccumulative() && !achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_title_1)
        !achievement.isAccumulative() && achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_title_2)
        achievement.isAccumulative() && !achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_title_3)
        else -> stringResource(R.string.serving_achievement_card_title_4)
    }
    // Same branch order as the title, so the _N description always matches the _N title.
    val description = when {
        !achievement.isAccumulative() && !achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_description_1)
        !achievement.isAccumulative() && achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_description_2)
        achievement.isAccumulative() && !achievement.isAchieved() -> stringResource(R.string.serving_achievement_card_description_3)
        else -> stringResource(R.string.serving_achievement_card_description_4)
    }

    // Modifier order matters here. clip comes before background so the gradient is cut to the
    // rounded corners, and before clickable so the ripple stays inside them. clickable comes
    // before padding, so the whole card, padding included, is the touch target.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(borderGradient)
            .clickable {
                // The title is passed already resolved because stringResource only works during
                // composition. This lambda runs later, outside composition, which is also why the
                // context is captured above.
                onAchievementClick(context, achievement, title)
            }
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only accumulative achievements supply a progress value. For the rest, progress
                // is null.
                AchievementBadgeView(
                    modifier = Modifier.size(96.dp),
                    isAchieved = achievement.isAchieved(),
                    imageUrl = achievement.getImageUrl(),
                    showWaiting = false,
                    progress = if (achievement.isAccumulative()) achievement.getProgress().toFloat() else null,
                    highlightBackground = true,
                    strokeWidth = 5.dp,
                    widgetTextColor = Color.White,
                    widgetBackgroundColor = controlBackgroundColor,
                    trackColor = Color.Transparent
                )
                // The counter under the badge shows only for accumulative achievements.
                // badge_subtitle gets the current count first and the target second, so a swap
                // here would reverse them in the text.
                if(achievement.isAccumulative()){
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.badge_subtitle, achievement.getCurrentNumber(), achievement.getNumberToAccumulate()),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = typography.footnote
                    )
                }
            }
            // Fixed gap between the badge column and the text column. Only the text column can
            // flex in width.
            Spacer(modifier = Modifier.width(16.dp))

            // On phones the text column takes the remaining row width
            Column(
                modifier = Modifier.then(if (windowInfo.isTablet()) Modifier else Modifier.weight(1f)),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = typography.body.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = description,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = typography.footnote
                )
            }
        }
    }
}

/**
 * This runs outside composition, so strings are read through context.resources rather than
 * stringResource.
 */
private fun onAchievementClick(context: Context, achievement: RockAchievement, title: String,){
    val cardMessage = context.resources.getString(R.string.serving_achievement_card_share_message).format(
        title,
        achievement.getAchievementTypeName()
    )
}

/**
 * Two previews, phone and tablet, because the layout branches on windowInfo.isTablet().
 */
@Preview(name = "1-NoMemberPreview")
@Preview(name = "2-NoMemberPreview", device = Devices.TABLET)
@Composable
private fun NoTeamMemberServingScreenPreview() {
    LifeChurchTheme(
        useDynamicColor = false
    ) {
        NoTeamMemberView(
            teammate = object : ItemModel {
                override fun getId(): String {
                    return ""
                }

                override fun getLastName(): String {
                    return ""
                }

                override fun getFirstName(): String {
                    return ""
                }

                override fun getFullNickName(): String {
                    return ""
                }
            },
            onClick = {

            }
        )
    }
}

/**
 * Phone and tablet previews of the teammate list, for the same reason as above.
 */
@Preview(name = "1-TeamServingScreenPreview")
@Preview(name = "2-TeamServingScreenPreview", device = Devices.TABLET)
@Composable
private fun TeamServingScreenPreview() {
    LifeChurchTheme(
        useDynamicColor = false,
    ) {
        TeamMemberView(
            teammates = listOf(
                object : RockTeammate {
                    override fun getId(): String = "1"
                    override fun getFirstName(): String? = "John"
                    override fun getLastName(): String? = "Doe"
                    override fun getNickName(): String = "Johnny"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "2"
                    override fun getFirstName(): String? = "Jane"
                    override fun getLastName(): String? = "Smith"
                    override fun getNickName(): String = "Janey"
                    override fun getRSVP(): String? = "No"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "3"
                    override fun getFirstName(): String? = "Bob"
                    override fun getLastName(): String? = "Brown"
                    override fun getNickName(): String = "Bobby"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "4"
                    override fun getFirstName(): String? = "Alice"
                    override fun getLastName(): String? = "Green"
                    override fun getNickName(): String = "Ally"
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "5"
                    override fun getFirstName(): String? = "Mike"
                    override fun getLastName(): String? = "Blue"
                    override fun getNickName(): String = "Mikey"
                    override fun getRSVP(): String? = "No"
                    override fun getPreferredPhone(): String? = null

                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "6"
                    override fun getFirstName(): String? = "Sara"
                    override fun getLastName(): String? = "White"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "7"
                    override fun getFirstName(): String? = "Tom"
                    override fun getLastName(): String? = "Black"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                },
                object : RockTeammate {
                    override fun getId(): String = "Current User"
                    override fun getFirstName(): String? = "Current"
                    override fun getLastName(): String? = "User"
                    override fun getNickName(): String? = null
                    override fun getRSVP(): String? = "Yes"
                    override fun getPreferredPhone(): String? = null
                    override fun getPhoneNumber(): String? = null
                }
            ),
            onClick = { },
            onShareClick = { }
        )
    }
}
