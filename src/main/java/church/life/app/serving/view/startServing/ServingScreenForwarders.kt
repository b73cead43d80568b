/*
 * Exposes the serving screen's composable entry points as top-level functions. Each one passes
 * every argument, in the same order, to a matching content or handler function and returns that
 * function's result.
 */
package church.life.app.serving.view.startServing

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import bv.a_2
import church.life.lccommon.model.serving.ServingTeam
import j1.y0_2
import s2.l_2

// Thin forwarders to the recomposition and layout callbacks of the serving screen's composables.
fun teamItemView(team: ServingTeam, changed: Int, composer: Composer, changed1: Int) = teamItemViewContent(team, changed, composer, changed1)

/**
 * The star-projected list is forwarded as given, so no element type is checked here.
 */
fun onboardingCards(modifier: Modifier, cards: List<*>, changed: Int, changed1: Int, composer: Composer, changed2: Int) = onboardingCardsContent(modifier, cards, changed, changed1, composer, changed2)

/**
 * The flag and callback pass through unchanged; no defaults or null handling happen at this layer.
 */
fun servingRoot(
    padding: Boolean,
    onWeddingClick: a_2,
    changed: Int,
    changed1: Int,
    composer: Composer,
    changed2: Int,
) = servingRootContent(padding, onWeddingClick, changed, changed1, composer, changed2)

/**
 * Both URL strings reach headerSectionContent as given, including empty or malformed values.
 */
fun headerSection(modifier: Modifier, imageUrl: String, logoUrl: String, changed: Int, changed1: Int, composer: Composer, changed2: Int) = headerSectionContent(modifier, imageUrl, logoUrl, changed, changed1, composer, changed2)

/**
 * Unlike the other forwarders, this one takes no Composer or change flags and passes only its two
 * values on.
 */
fun teamMemberCoordinates(heightPx: y0_2, it: l_2) = teamMemberCoordinatesHandler(heightPx, it)
