package church.life.lccommon.network.lc.model

import church.life.lccommon.model.locations.SharedLocation

/**
 * Both slug and localUri come from slug.
 */
fun LcLocation.toSharedLocation(): SharedLocation = SharedLocation(
    id = id,
    uuid = guid,
    title = name,
    phase = phase,
    phone = phone,
    email = email,
    slug = slug,
    localUri = slug,
    campusImage = campusImage,
    campusPastorImage = campusPastorImage,
    facebookId = facebookId,
    instagramId = instagramId,
    serviceIdUrl = url,
    address = SharedLocation.Address(
        street = address.street1,
        extra = address.street2,
        city = address.city,
        state = address.state,
        zip = address.zip,
        latitude = address.latitude,
        longitude = address.longitude
    ),
    staffName = staff.firstOrNull()?.let { "${it.role} ${it.name}" },
    events = schedules.map { event ->
        SharedLocation.Event(
            isSpecial = event.isSpecial,
            title = event.title,
            description = event.descriptionText,
            highlightRgb = event.textColor,
            textImage = event.foregroundImage,
            imageUrl = event.backgroundImage,
            startDate = event.headline,
            actionTitle = event.buttonText,
            actionUri = event.buttonUrl,
            timeFootnotes = event.footnotes?.map { SharedLocation.Event.Footnote(key = it.key, value = it.message) } ?: emptyList(),
            timeEvents = event.types.map { type ->
                SharedLocation.Event.EventTimes(
                    title = type.name,
                    dates = type.dates.map { date ->
                        SharedLocation.Event.EventTimes.Day(
                            title = date.name,
                            date = date.date,
                            times = date.times.map { time ->
                                SharedLocation.Event.EventTimes.Day.Time(
                                    name = time.time,
                                    footnote = time.footnote,
                                )
                            }
                        )
                    }
                )
            },
        )
    }
)
