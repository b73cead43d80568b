package church.life.lccommon.network.lc.model

import church.life.lccommon.model.locations.SharedLocation

/**
 * Both slug and campusCode come from slug.
 */
fun LcLocation.toSharedLocation(): SharedLocation = SharedLocation(
    id = id,
    guid = guid,
    name = name,
    phase = phase,
    phone = phone,
    email = email,
    slug = slug,
    campusCode = slug,
    campusImage = campusImage,
    pastorImage = campusPastorImage,
    facebookId = facebookId,
    instagramId = instagramId,
    url = url,
    address = SharedLocation.Address(
        street1 = address.street1,
        street2 = address.street2,
        cityOrTown = address.city,
        state = address.state,
        zip = address.zip,
        latitude = address.latitude,
        longitude = address.longitude
    ),
    pastorName = staff.firstOrNull()?.let { "${it.role} ${it.name}" },
    events = schedules.map { event ->
        SharedLocation.Event(
            isSpecial = event.isSpecial,
            title = event.title,
            descriptionText = event.descriptionText,
            textColor = event.textColor,
            foregroundImage = event.foregroundImage,
            backgroundImage = event.backgroundImage,
            headline = event.headline,
            buttonText = event.buttonText,
            buttonUrl = event.buttonUrl,
            footnotes = event.footnotes?.map { SharedLocation.Event.Footnote(key = it.key, message = it.message) } ?: emptyList(),
            eventTimes = event.types.map { type ->
                SharedLocation.Event.EventTimes(
                    name = type.name,
                    dates = type.dates.map { date ->
                        SharedLocation.Event.EventTimes.Day(
                            name = date.name,
                            date = date.date,
                            times = date.times.map { time ->
                                SharedLocation.Event.EventTimes.Day.Time(
                                    time = time.time,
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
