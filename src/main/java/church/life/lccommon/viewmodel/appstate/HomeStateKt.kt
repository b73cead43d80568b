/*
 * Turns the cached lists in `home`, together with `myLocation`, `config`, `media` and `nextSteps`,
 * into what the home screen shows: banner, featured and message `ContentCard`s, the next steps to
 * offer, and a few config-driven settings. Each property is a getter, so it is worked out again on
 * every read from the current `AppState`. `featuredNextStepCards` relies on
 * `currentFeaturedNextStepCard` to pick a card and add tracking parameters to its URL, then adds
 * the debug sample cards.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.config.LoginPromptHomeVariant
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.content.ContentSection
import church.life.lccommon.model.media.relevant
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard

/**
 * Null entries in the cached banner list are dropped. Each remaining banner becomes a BANNER card
 * whose body image and content may be null, and whose id is passed on as the tracking ID.
 */
val AppState.bannerCards: List<ContentCard>
    get() = home.banners.filterNotNull().map { item ->
        ContentCard(
            type = ContentCardType.BANNER,
            imageUrl = UrlSet.from(item.body?.image),
            titleText = item.title,
            descriptionText = item.body?.content,
            buttonText = item.callToAction,
            actionUrl = item.url,
            parameters = mapOf(
                TrackingParameter.ID to item.id
            )
        )
    }

val AppState.currentFeaturedNextStepCard: MagnoliaCmsFeaturedNextStepCard?
    get() {
        // For example, a location named "North Campus" gives the folder "/North-Campus". Among
        // several matching cards, the earliest in the list wins.
        return if (myLocation != null) {
            /* The user has a preferred location, so its folder path is built from the location's name. */
            val preferredCampusFolder = myLocation!!.let { location ->
                "/${location.name.replace(" ", "-")}"
            }
            /*
             * A card in the global folder is used first; if there is none, look for a card
             * in the preferred location's folder.
             */
            home.featuredNextStepCards.firstOrNull { card ->
                card.path.startsWith("/Global")
            } ?: home.featuredNextStepCards.firstOrNull { card ->
                card.path.startsWith(preferredCampusFolder)
            }
        } else {
            /*
             * The user does not have a preferred location, so look for a card defined
             * with the NO_PREFERRED_CAMPUS_NAME name.
             */
            home.featuredNextStepCards.firstOrNull { card ->
                card.name == HomeState.NO_PREFERRED_CAMPUS_NAME
            }
        }?.let { card ->
            card.copy(
                actionUrl = card.actionUrl
                    ?.appendingParameters("referrer", "featured_next_step")
                    ?.appendingParameters("source", "app")
                    ?.appendingParameters("utm_source", "FeatureContentCard")
                    ?.appendingParameters("campus", myLocation?.campusCode)
            )
        }
    }

/**
 * There is at most one real card. Its campus tracking value is uppercased, so a campus code of
 * "abc" is sent as "ABC".
 */
val AppState.featuredNextStepCards: List<ContentCard>
    get() = (
        listOfNotNull(currentFeaturedNextStepCard)
            .map { card ->
                ContentCard(
                    type = ContentCardType.FEATURED,
                    imageUrl = UrlSet.fromSizes(card.nextStepCard.mobileImageUrl, card.nextStepCard.tabletImageUrl),
                    titleText = card.nextStepCard.titleText,
                    buttonText = card.nextStepCard.buttonText,
                    actionUrl = card.actionUrl,
                    textColor = card.nextStepCard.textColor,
                    parameters = mapOf(
                        TrackingParameter.CONTENT to card.nextStepCard.name,
                        TrackingParameter.CAMPUS to myLocation?.campusCode?.uppercase()
                    )
                )
            } + featuredNextStepTestingCards
        )

/**
 * Only when the `debugging_mode` config flag is true are two fixed sample cards appended after the
 * real featured card.
 */
private val AppState.featuredNextStepTestingCards: List<ContentCard>
    get() = if (config.bool(ConfigKey.debugging_mode)) {
        listOf(
            ContentCard(
                type = ContentCardType.FEATURED,
                imageUrl = UrlSet.fromSizes(
                    "https://cdn.ministry.example/nextsteps/featured-next-step-default-mobile.jpg",
                    "https://cdn.ministry.example/nextsteps/featured-next-step-default-tablet.jpg"
                ),
                titleText = "Sample Ministry Online",
                buttonText = "Learn More",
                actionUrl = "https://live.ministry.example"
            ),
            ContentCard(
                type = ContentCardType.FEATURED,
                imageUrl = UrlSet.fromSizes(
                    "https://cdn.ministry.example/nextsteps/featured-next-step-default-mobile.jpg",
                    "https://cdn.ministry.example/nextsteps/featured-next-step-default-tablet.jpg"
                ),
                titleText = "Sample Ministry Online Prayer",
                buttonText = "Learn More",
                actionUrl = "https://live.ministry.example/prayer"
            )
        )
    } else {
        // With debugging off, nothing extra is shown.
        emptyList()
    }

/**
 * Next steps appear in this fixed order. A slug with no match in `nextSteps` is skipped, and if a
 * slug appears more than once the first match is used.
 */
val AppState.homeNextSteps: List<NextStep>
    get() = listOf(
        "prayer", "commit", "new"
    ).mapNotNull { slug -> nextSteps.firstOrNull { it.slug == slug } }

/**
 * No home sections are produced at present.
 */
val AppState.homeSections: List<ContentSection>
    get() = emptyList()

/**
 * This is null when there is no most recent message. The collection is looked up only when the
 * message has a collection ID; if the lookup finds nothing, the icon and description are left
 * null.
 */
val AppState.latestMessageCard: ContentCard?
    get() = media.mostRecentMessage?.let { message ->
        val collection = message.collectionId?.let { media.collection(it) }
        ContentCard(
            type = ContentCardType.MESSAGE,
            iconUrl = collection?.albumImageUrl?.let { UrlSet.from(it) },
            imageUrl = message.thumbnailUrl?.let { UrlSet.from(it) },
            titleText = message.title,
            descriptionText = collection?.title,
            actionUrl = message.shareableUrl
        )
    }

/**
 * The raw config string, which may be null, is mapped to a variant by
 * `LoginPromptHomeVariant.from`.
 */
val AppState.loginPromptHomeVariant: LoginPromptHomeVariant
    get() = LoginPromptHomeVariant.from(config.string(ConfigKey.login_prompt_home_variant))

val AppState.shouldAuthThroughFeaturedNextStep: Boolean
    get() = config.bool(ConfigKey.fns_auth_included)
/**
 * The message note chosen by `relevant` for the user's location supplies the events URL. If there
 * is no such note or it has no URL, the fixed public events page is used.
 */
val AppState.youVersionEventsUrl: String
    get() = (home.messageNotes.relevant(myLocation)?.youVersionEventUrl ?: "https://www.bible.com/events")
