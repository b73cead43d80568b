/*
 * Builds one hard-coded ServingTeam and renders ServingTeamScreen with it, for use as preview
 * content. The mock team has one campus, two leaders and one resource category holding two links.
 * One leader has an email but no phone or avatar, and the other has a phone and avatar but no
 * email. Between them, the preview shows leaders both with and without each contact field. The
 * screen's loading-style flags and callbacks are filled with inert values, so the preview draws a
 * static screen with no side effects.
 */
package church.life.app.serving.view.servingTeam

import androidx.compose.runtime.Composable
import church.life.lccommon.model.serving.ServingCampus
import church.life.lccommon.model.serving.ServingTeam

/**
 * The lambda is an internal val, so only code in this module can reach it. It passes two false
 * flags and three empty callbacks to ServingTeamScreen by position, not by name. What each
 * argument means therefore depends entirely on the order of ServingTeamScreen's parameters. If
 * that signature is reordered, this call can bind values to different parameters without any
 * compile error, as long as the types still match.
 */
object ServingTeamScreenComposables {
    // Preview content: the serving team screen filled with mock data
    @Suppress("ktlint")
    internal val servingTeamScreenPreview: @Composable () -> Unit = {
        val mockComposeServingTeam =
            ServingTeam(
                id = "0",
                ministry =
                    ServingTeam.Ministry(
                        name = "Switch",
                        icon = "https://interactive-images.example/serving/my-teams-mock-data/Switch.jpg",
                    ),
                campus =
                    ServingCampus(
                        id = 6,
                        serviceId = "0",
                        name = "Edmond",
                    ),
                leaders =
                    listOf(
                        ServingTeam.Leader(
                            name = "Sam Carter",
                            title = "Switch Pastor",
                            phone = null,
                            email = "sam.carter@mail.example",
                            avatarUrl = null,
                        ),
                        ServingTeam.Leader(
                            name = "Jordan Blake",
                            title = "Assoc. Youth Pastor",
                            phone = "1234567890",
                            email = null,
                            avatarUrl = "https://interactive-images.example/serving/my-teams-mock-data/Avatar.jpg",
                        ),
                    ),
                resources =
                    listOf(
                        ServingTeam.ResourceCategory(
                            title = "Switch Volunteer",
                            resources =
                                listOf(
                                    ServingTeam.Resource(
                                        name = "Dangerously Influential - Switch",
                                        url = "https://open.example/resources/5977-dangerously-influential-switch",
                                    ),
                                    ServingTeam.Resource(
                                        name = "Student Leader Form",
                                        url = "https://open.example/resources/5593-student-leaders-switch",
                                    ),
                                ),
                        ),
                    ),
            )

        ServingTeamScreen(
            mockComposeServingTeam,
            false,
            false,
            { },
            { },
            { },
        )
    }
}
