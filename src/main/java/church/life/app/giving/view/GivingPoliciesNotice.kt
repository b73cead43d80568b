/*
 * Shows a centered privacy notice for the giving form: a lock icon beside a reassurance line,
 * followed by a sentence whose two underlined spans point to the policies and terms pages. Both
 * spans call one shared callback. The callback opens the tapped link's URL through Intents, then
 * records a button tap on the giving-form screen, tagged with the caller's tracking context. The
 * composable builds that callback, so the annotated string only reports which link was tapped.
 */
package church.life.app.giving.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * The trackingContext value may be null. It is not checked and goes as-is into the tracking
 * parameter map on every tap.
 */
@Composable
fun GivingPoliciesNotice(trackingContext: String?) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The 1dp top and 7dp end padding sit the icon slightly lower than the text and leave a
        // gap before it.
        Image(
            painter = painterResource(id = R.drawable.ic_material_lock),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    top = 1.dp,
                    end = 7.dp,
                )
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Text(
                text = "We value your privacy and security.",
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.subhead
            )

            // The remember call keys on context and trackingContext, so recompositions reuse the
            // same callback until either value changes. The launch runs before the tracking call.
            val onLinkClick: (PoliciesLinks) -> Unit = remember(context, trackingContext) {
                { link: PoliciesLinks ->

                    Intents.launchUrl(
                        context,
                        Uri.parse(link.url),
                        true
                    )

                    // Any link other than POLICIES is reported under the TERMS label. This name is
                    // what the analytics event records.
                    val buttonName = if (link == PoliciesLinks.POLICIES) {
                        PoliciesLinks.POLICIES.label
                    } else {
                        PoliciesLinks.TERMS.label
                    }

                    TrackingUtil.trackButtonTap(
                        TrackingScreen.GIVING_FORM,
                        buttonName,
                        mapOf(
                            TrackingParameter.CONTEXT to trackingContext
                        )
                    )
                }
            }

            // The style copy applies the secondary text color here, which the first Text sets
            // through its color argument instead.
            Text(
                text = policiesAnnotatedString(
                    onClick = onLinkClick
                ),
                style = LifeChurchTheme.typography.subhead.copy(
                    color = LifeChurchTheme.colors.text.secondary)
            )
        }
    }
}

/**
 * The preview passes the literal tracking context "Preview".
 */
@Preview(showBackground = true)
@Composable
private fun PreviewFamilyGiftPrivacyNoticeText() {
    LifeChurchTheme {
        GivingPoliciesNotice(trackingContext = "Preview")
    }
}

/**
 * Builds "<policies label> and <terms label>", with each label underlined. Because every
 * LinkAnnotation.Url has a linkInteractionListener, Compose hands the click to onClick instead of
 * opening the url itself. That means the url stored in the annotation is not launched directly.
 */
private fun policiesAnnotatedString(onClick: (PoliciesLinks) -> Unit): AnnotatedString {

    return buildAnnotatedString {
        withLink(
            LinkAnnotation.Url(
                url = PoliciesLinks.POLICIES.url,
                styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                linkInteractionListener = { onClick(PoliciesLinks.POLICIES) },
            )
        ) {
            append(PoliciesLinks.POLICIES.label)
        }
        // The literal separator is the only unlinked text between the two labels.
        append(" and ")
        withLink(
            LinkAnnotation.Url(
                url = PoliciesLinks.TERMS.url,
                styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                linkInteractionListener = { onClick(PoliciesLinks.TERMS) },
            )
        ) {
            append(PoliciesLinks.TERMS.label)
        }
    }
}
