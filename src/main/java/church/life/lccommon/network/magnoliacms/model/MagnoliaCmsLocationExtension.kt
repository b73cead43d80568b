/*
 * Converts a MagnoliaCmsLocation read from the CMS into a SharedLocation. toSharedLocation copies
 * the scalar fields with fallbacks, maps the address through toSharedAddress and builds an events
 * list from up to three sources: createSpecialEvent, createServiceTimesEvent and a fixed event for
 * one slug outside production. Numeric day-of-week strings become day names through
 * toMagnoliaDayName. Special-event times are split into several Times by toTimeList, while each
 * service time goes through to12hFormat one entry at a time.
 */
package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toDayOfWeek
import church.life.lccommon.extensions.to12hFormat
import church.life.lccommon.extensions.toLocationDateOrNull
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import kotlinx.datetime.LocalDate

/**
 * Nullable fields get fallbacks: a missing id becomes 0, a missing name, email or slug becomes
 * empty, with name also trimmed, and a missing address becomes an Address of seven nulls; phase is
 * lowercased.
 */
fun MagnoliaCmsLocation.toSharedLocation(): SharedLocation {
    // listOfNotNull drops the null branches, so events holds one to three entries in this order:
    // the special event when isSpecialEventPublished is set, the service times event, which is
    // always present, then the fixed event.
    return SharedLocation(
        id = this.id?.toInt() ?: 0,
        guid = this.guid,
        name = this.name?.trim().orEmpty(),
        phase = this.phase?.field?.lowercase(),
        phone = this.phone,
        email = this.email.orEmpty(),
        slug = this.slug.orEmpty(),
        campusCode = this.campusCode,
        campusImage = this.campusImage,
        pastorImage = this.pastorImage,
        facebookId = this.facebookId,
        instagramId = this.instagramId,
        url = "http://www.church-app.example/" + this.slug,
        address = this.address?.toSharedAddress() ?: SharedLocation.Address(null, null, null, null, null, null, null),
        pastorName = "Pastor " + this.pastorName,
        events = listOfNotNull(
            if (this.isSpecialEventPublished) this.createSpecialEvent() else null,
            createServiceTimesEvent(this),
            if (slug == "okc" && EnvironmentUtil.current != Environment.PRODUCTION) {
                // Built only when slug is okc and the current environment is not production; the
                // Sunday 08:00 PM time carries the asterisk, whose text is the footnote given
                // above.
                SharedLocation.Event(
                    isSpecial = true,
                    title = "Christmas Times",
                    "Weekend services last 60 minutes.",
                    textColor = "#ffffff",
                    foregroundImage = "https://schedule-assets.example/schedules/foreground_image/6/original.png?1669828449",
                    backgroundImage = "https://schedule-assets.example/schedules/background_image/6/original.png?1669828449",
                    headline = "Let’s celebrate the joy of Christmas together!",
                    buttonText = "Learn More",
                    buttonUrl = "https://www.church-app.example/christmas",
                    footnotes = listOf(SharedLocation.Event.Footnote("*", "KidZone is not available at this service time.")),
                    eventTimes = listOf(
                        SharedLocation.Event.EventTimes(
                            name = "Service & KidZone",
                            dates = listOf(
                                SharedLocation.Event.EventTimes.Day(
                                    name = "Saturday",
                                    date = LocalDate(2022, 12, 24),
                                    times = listOf(
                                        SharedLocation.Event.EventTimes.Day.Time("04:00 PM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("05:30 PM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("07:00 PM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("08:30 PM", null),
                                    ),
                                ),
                                SharedLocation.Event.EventTimes.Day(
                                    name = "Sunday",
                                    date = LocalDate(2022, 12, 25),
                                    times = listOf(
                                        SharedLocation.Event.EventTimes.Day.Time("08:30 AM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("10:00 AM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("11:30 AM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("04:00 PM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("05:30 PM", null),
                                        SharedLocation.Event.EventTimes.Day.Time("08:00 PM", "*"),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
            } else {
                // Any other slug, or the production environment, adds nothing here, and
                // listOfNotNull removes this null.
                null
            },
        )
    )
}

/**
 * Copies the seven address fields one to one, with no defaults or trimming.
 */
private fun MagnoliaCmsLocation.PrimaryAddress.toSharedAddress() = SharedLocation.Address(
    street1 = this.street1,
    street2 = this.street2,
    cityOrTown = this.cityOrTown,
    state = this.state,
    zip = this.zip,
    latitude = this.latitude,
    longitude = this.longitude,
)

/**
 * The title prefers the event's label and falls back to its name. Each entry of
 * specialEventTimesList becomes its own EventTimes holding exactly one Day, whose date goes
 * through toLocationDateOrNull and whose time string is split by toTimeList; a missing dow gives
 * an empty day name.
 */
private fun MagnoliaCmsLocation.createSpecialEvent() =
    SharedLocation.Event(
        isSpecial = hasSpecialEvent?.field.toBoolean(),
        title = specialEvent?.event?.label ?: specialEvent?.event?.name,
        null,
        textColor = specialEvent?.event?.textColor,
        foregroundImage = specialEvent?.event?.featuredImage,
        backgroundImage = specialEvent?.event?.bgImage,
        headline = specialEvent?.event?.content,
        buttonText = specialEvent?.event?.linkText,
        buttonUrl = specialEvent?.event?.linkUrl,
        footnotes = null,
        eventTimes = specialEventTimesList.map { timeDetail ->
            SharedLocation.Event.EventTimes(
                name = timeDetail.title,
                dates = listOf(
                    SharedLocation.Event.EventTimes.Day(
                        name = timeDetail.dow?.toMagnoliaDayName() ?: "",
                        date = timeDetail.date?.toLocationDateOrNull(),
                        times = timeDetail.time.toTimeList(),
                    )
                )
            )
        }
    )

/**
 * Groups eventTimesList by title, then groups each title's entries by dow. groupBy keeps keys in
 * first-seen order, so three entries under one title with dow 0, 6 and 0 give one EventTimes with
 * two Days: dow 0 first with two times, then dow 6 with one.
 */
private fun createServiceTimesEvent(cmsLocation: MagnoliaCmsLocation): SharedLocation.Event {
    val groupedEventList = cmsLocation.eventTimesList
        .groupBy { it.title }
        .map { titleGroup ->
            SharedLocation.Event.EventTimes(
                name = titleGroup.key,
                dates = titleGroup.value.groupBy { it.dow }
                    .map { dayGroup ->
                        SharedLocation.Event.EventTimes.Day(
                            name = dayGroup.key?.toMagnoliaDayName() ?: "",
                            times = dayGroup.value.map { timeDetail ->
                                SharedLocation.Event.EventTimes.Day.Time(
                                    time = timeDetail.time.to12hFormat(),
                                    footnote = null,
                                )
                            },
                        )
                    }
            )
        }
    // The title and black text colour are fixed, additionalInfo fills the positional third
    // argument, and the image and button arguments are left out.
    return SharedLocation.Event(
        isSpecial = false,
        title = "Service Times",
        cmsLocation.additionalInfo,
        textColor = "#000000",
        footnotes = null,
        eventTimes = groupedEventList,
    )
}

/**
 * Parses the day string as an integer, adds one before toDayOfWeek and recases the resulting name,
 * so SUNDAY becomes Sunday; a non-numeric string makes toInt throw NumberFormatException.
 */
private fun String.toMagnoliaDayName(): String =
    this.toInt().plus(1).toDayOfWeek().name.lowercase().replaceFirstChar(Char::uppercaseChar)

/**
 * Splits on a comma followed by a space and trims each piece, so "9:00 AM, 11:00 AM" yields two
 * Times without footnotes; an empty string yields one Time with empty text.
 */
private fun String?.toTimeList(): List<SharedLocation.Event.EventTimes.Day.Time> {
    // A missing time string gives an empty list rather than a single blank Time.
    if (this == null) return emptyList()
    return this
        .split(", ")
        .map { SharedLocation.Event.EventTimes.Day.Time(time = it.trim(), footnote = null) }
}
