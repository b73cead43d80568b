/*
 * Builds canned JSON response bodies in a CMS delivery shape: a total/offset/limit header over a
 * results array of nodes, each carrying @name, @path, @id, @nodeType and @nodes. Functions that
 * take a Ktor Url read the @ancestor, @jcr:uuid and slug query parameters to choose, filter or
 * rewrite results, or throw ApiError for a rejected query. The others ignore the request and
 * return fixed text. Listing builders splice node builders into a results array through string
 * templates, so each node builder must return exactly one JSON object with no trailing comma. No
 * state is shared between calls; only clock-stamped startDate fields and path-derived ids vary.
 */
package church.life.lccommon.network.mock.mockdata

import church.life.lccommon.network.common.ApiError
import io.ktor.http.Url
import java.util.UUID
import kotlinx.datetime.Clock

/**
 * Answers the channel-button listing for exactly one recognised query and fails for every other
 * request instead of returning an empty list. A caller can reach the error path with a null url, a
 * url without the parameter, or any other ancestor value. Beyond that single check, the response
 * does not depend on the url at all.
 */
fun magnoliaChannelButtons(url: Url?): String {

    // The safe-call chain turns a null url, or a url without the parameter, into null, and null
    // never equals the expected path. Those two cases therefore reach the same failure below as a
    // wrong value does.
    val ancestor = url?.parameters?.get("@ancestor")

    // The comparison is exact and case-sensitive. "/channel_buttons/" with a trailing slash,
    // "/Channel_buttons", or a deeper path under the folder all fail, even though every returned
    // node lives under that prefix.
    if (ancestor != "/channel_buttons") {

        // The failure is thrown rather than returned as a body, so the caller gets an ApiError
        // instead of JSON to parse. magnoliaMessages throws with the same two arguments for its
        // own rejected query, so the two failures look identical to a caller.
        throw ApiError("", "Invalid query")
    }

    // Holds eighteen nodes: nine channels, each with a dark and a light variant. The header total
    // of 18 matches that count, and with offset 0 and limit 100 one page holds everything. Each
    // node's name equals its @name, in the form <channel>_<mode>Mode, and @path places it in its
    // channel's folder; value is the image URL. Pair order is not uniform: the first five channels
    // list dark before light, the last four list light first. Code must therefore pick a variant
    // by the name suffix, not by position.
    return """{
    "total": 18,
    "offset": 0,
    "limit": 100,
    "results": [
        {
            "@name": "appleMusic_darkMode",
            "@path": "/channel_buttons/apple_music/appleMusic_darkMode",
            "@id": "a7c61f6a-4cb1-432f-b408-ce18e6df094e",
            "@nodeType": "mgnl:content",
            "name": "appleMusic_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/appleMusic_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "appleMusic_lightMode",
            "@path": "/channel_buttons/apple_music/appleMusic_lightMode",
            "@id": "aa816e53-8e86-418b-9314-d985b6629e04",
            "@nodeType": "mgnl:content",
            "name": "appleMusic_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/appleMusic_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "amazonMusic_darkMode",
            "@path": "/channel_buttons/amazon_music/amazonMusic_darkMode",
            "@id": "bfb54a33-c424-4ed4-950f-01c0bfd1ffdc",
            "@nodeType": "mgnl:content",
            "name": "amazonMusic_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/amazonMusic_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "amazonMusic_lightMode",
            "@path": "/channel_buttons/amazon_music/amazonMusic_lightMode",
            "@id": "1e96fb41-fc05-4d63-90e0-bd0739096dc1",
            "@nodeType": "mgnl:content",
            "name": "amazonMusic_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/amazonMusic_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "pandora_darkMode",
            "@path": "/channel_buttons/pandora/pandora_darkMode",
            "@id": "ed8d081c-7c1b-4daa-a097-1bfc934b034c",
            "@nodeType": "mgnl:content",
            "name": "pandora_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/pandora_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "pandora_lightMode",
            "@path": "/channel_buttons/pandora/pandora_lightMode",
            "@id": "28232b21-fee2-4f3a-8512-31f228b3ada7",
            "@nodeType": "mgnl:content",
            "name": "pandora_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/pandora_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "spotify_darkMode",
            "@path": "/channel_buttons/spotify/spotify_darkMode",
            "@id": "c1913466-b3eb-4542-b512-c0d273961411",
            "@nodeType": "mgnl:content",
            "name": "spotify_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/spotify_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "spotify_lightMode",
            "@path": "/channel_buttons/spotify/spotify_lightMode",
            "@id": "bf12d964-deba-42b6-96ad-400a0ac1df87",
            "@nodeType": "mgnl:content",
            "name": "spotify_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/spotify_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "youTube_darkMode",
            "@path": "/channel_buttons/youtube/youTube_darkMode",
            "@id": "621b1d1a-da02-4bb4-b9b9-2600567a6467",
            "@nodeType": "mgnl:content",
            "name": "youTube_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/youTube_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "youTube_lightMode",
            "@path": "/channel_buttons/youtube/youTube_lightMode",
            "@id": "404c9b3f-2451-454a-9c71-2a50e187430d",
            "@nodeType": "mgnl:content",
            "name": "youTube_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/youTube_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "appleAppStore_lightMode",
            "@path": "/channel_buttons/apple_app_store/appleAppStore_lightMode",
            "@id": "bbfd927f-42fd-4d9a-8532-bc3fe4f51eef",
            "@nodeType": "mgnl:content",
            "name": "appleAppStore_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/appleAppStore_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "appleAppStore_darkMode",
            "@path": "/channel_buttons/apple_app_store/appleAppStore_darkMode",
            "@id": "7c391809-22d4-4bd2-b814-8e4eaf1548c6",
            "@nodeType": "mgnl:content",
            "name": "appleAppStore_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/appleAppStore_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "applePodcasts_lightMode",
            "@path": "/channel_buttons/apple_podcasts/applePodcasts_lightMode",
            "@id": "cb166660-4e1c-49c6-987c-736c68118dc1",
            "@nodeType": "mgnl:content",
            "name": "applePodcasts_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/applePodcasts_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "applePodcasts_darkMode",
            "@path": "/channel_buttons/apple_podcasts/applePodcasts_darkMode",
            "@id": "1dcc6ea5-19af-46ee-a83f-3d21463bcc29",
            "@nodeType": "mgnl:content",
            "name": "applePodcasts_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/applePodcasts_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "lifeChurchApp_lightMode",
            "@path": "/channel_buttons/life_church_app/lifeChurchApp_lightMode",
            "@id": "065d803d-075a-4196-8c22-bd1a245b0271",
            "@nodeType": "mgnl:content",
            "name": "lifeChurchApp_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/lifeChurchApp_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "lifeChurchApp_darkMode",
            "@path": "/channel_buttons/life_church_app/lifeChurchApp_darkMode",
            "@id": "73361224-e1d0-4aab-b1a2-5af8b52b5226",
            "@nodeType": "mgnl:content",
            "name": "lifeChurchApp_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/lifeChurchApp_darkMode.png",
            "@nodes": []
        },
        {
            "@name": "googlePlay_lightMode",
            "@path": "/channel_buttons/google_play/googlePlay_lightMode",
            "@id": "9f929456-7182-4209-8047-a9fc45721c50",
            "@nodeType": "mgnl:content",
            "name": "googlePlay_lightMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/googlePlay_lightMode.png",
            "@nodes": []
        },
        {
            "@name": "googlePlay_darkMode",
            "@path": "/channel_buttons/google_play/googlePlay_darkMode",
            "@id": "683c8b21-7bd7-451c-8134-45d483bf1454",
            "@nodeType": "mgnl:content",
            "name": "googlePlay_darkMode",
            "value": "https://cms-images.harborfellowship.example/lc-site/channel-buttons/googlePlay_darkMode.png",
            "@nodes": []
        }
    ]
}"""

}

fun magnoliaCollections(url: Url?): String {
    // With this default, a missing parameter behaves exactly like an explicit "/messages" in both
    // modes. The listing returns the two message collections, and a lookup can fall back to
    // magnoliaCollection1. Only exact strings are recognised below, so "/messages/" with a
    // trailing slash counts as unknown.
    val ancestor = url?.parameters?.get("@ancestor") ?: "/messages"
    // The key is looked up by its exact name, including the leading @ and the jcr: prefix. When
    // the value is null, the template below still writes it into the search text as the word null.
    // That matches no collection, so a slug-only lookup always falls through to
    // magnoliaCollection1.
    val uuid = url?.parameters?.get("@jcr:uuid")
    // The slug is never used to find a collection. Unless the uuid matches another collection, a
    // slug such as outlasters still returns the-counselor, with only its slug field overwritten.
    // For example, slug=outlasters with no uuid yields @name the-counselor and slug outlasters.
    val slug = url?.parameters?.get("slug")
    
    // A lookup by uuid or slug returns a single collection, otherwise the listing for the ancestor
    if (uuid != null || slug != null) {
        // Single-item lookup. The uuid of the listing's other two collections answers that
        // collection, with its own path. Any other uuid and slug given are passed through and
        // echoed into the returned collection's "@id" and "slug". If only one is given, the other
        // keeps magnoliaCollection1's fixed default. An ancestor other than "/messages" leaves the
        // results array empty; the "total", "offset" and "limit" values are written the same
        // either way.
        return """{
            "total": 1,
            "offset": 0,
            "limit": 1,
            "results": [
                ${listOf(getMagnoliaCollection2(), getMagnoliaCollection3()).find { "\"@id\": \"$uuid\"" in it }
                    ?: if (ancestor == "/messages") magnoliaCollection1(uuid, slug) else ""}
            ]
        }"""
    } else {
        // Listing mode writes total 185 and limit 2 every time, while the results array holds two,
        // one or zero nodes. Traced: /messages gives magnoliaCollection1 with its defaults, then
        // getMagnoliaCollection2, and the comma between them is written inside that branch.
        // /worship gives getMagnoliaCollection3 alone, with no comma. Anything else leaves the
        // array as []. A new branch with several nodes needs its own separating commas, because
        // the template joins nothing by itself.
        return """{
            "total": 185,
            "offset": 0,
            "limit": 2,
            "results": [${if (ancestor == "/messages") """
                ${magnoliaCollection1()},
                ${getMagnoliaCollection2()}
            """ else if (ancestor == "/worship") """
                ${getMagnoliaCollection3()}
            """ else ""}]
        }"""

    }
}

fun magnoliaCollection1(id: String? = null, slug: String? = null) : String {
    // The node's @nodes lists three structural children, then four message names, matching parts
    // "4". The first name, why-are-you-so-afraid, is the @name of the item built by
    // magnoliaMessageItem1, which ties the messages mock to this collection. Only the top-level
    // @id and slug vary: every nested node keeps its fixed id and path under
    // /messages/the-counselor, even when the collection id is overridden. parts and maxItems are
    // strings, while hasPromoVideo is a JSON boolean.
    return """{
            "@name": "the-counselor",
            "@path": "/messages/the-counselor",
            "@id": "${id ?: "f40a5b2b-779d-42c9-9df2-495b47bbd849"}",
            "@nodeType": "lc:collectionWeekendMessage",
            "tag": [
                "6e9897f7-8119-4992-979b-0f590847a047",
                "1d67c0ce-e11e-47f2-9990-98542e434ebe",
                "19e42580-1a12-4850-804f-59bf5418f6e0",
                "4387aba8-6d8d-4f51-b335-af4daa869d3e",
                "155d438b-9db7-4308-9dbe-fe957f5c1262"
            ],
            "name": "The Counselor",
            "description": "If you could ask God one thing, what would it be? When Jesus asks the questions, He sheds light on who we really are and what we truly believe. Find out how His questions reveal our hearts in The Counselor.",
            "parts": "4",
            "title": "The Counselor",
            "startDate": "2014-03-29T08:00:00.000Z",
            "openURL": "http://openresources.example/resources/1873-the-counselor",
            "listingType": "weekend-message",
            "slug": "${slug ?: "the-counselor"}",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "collectionType": "series",
            "v1Id": "44706f4c-0dae-46cf-8a25-4dde85baece7",
            "shareableUrl": "https://www.life.church/media/messages/the-counselor/",
            "biblePlanURL": "http://www.go2.example/findaplan",
            "headline": "Four questions God asks that reveal our faith.",
            "findHashtags": "Fear, Faith, Healing, Doubt",
            "promo_url": "https://p.harborfellowship.example/sermon/the-counselor/promo_,240p,1080p,720p,480p,144p,master.m3u8",
            "hasPromoVideo": true,
            "endDate": "2014-04-21T08:00:00.000Z",
            "channelImageList": {
                "@name": "channelImageList",
                "@path": "/messages/the-counselor/channelImageList",
                "@id": "155086c2-e579-4c05-9e70-5fe6b67b9383",
                "@nodeType": "mgnl:contentNode",
                "albumImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/The Counselor/the-counselor-album.jpg",
                "superHeroImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/The Counselor/the-counselor-super.jpg",
                "cinemaImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/The Counselor/the-counselor-cinema.jpg",
                "albumImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/The%20Counselor/the-counselor-album.jpg",
                "superHeroImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/The%20Counselor/the-counselor-super.jpg",
                "cinemaImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/The%20Counselor/the-counselor-cinema.jpg",
                "landscapeImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/The Counselor/the-counselor-landscape.jpg",
                "landscapeImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/The%20Counselor/the-counselor-landscape.jpg",
                "@nodes": []
            },
            "additionalResources": {
                "@name": "additionalResources",
                "@path": "/messages/the-counselor/additionalResources",
                "@id": "c285a763-84ae-44f6-bd94-73a3a3ce8e4b",
                "@nodeType": "mgnl:contentNode",
                "additionalResources0": {
                    "@name": "additionalResources0",
                    "@path": "/messages/the-counselor/additionalResources/additionalResources0",
                    "@id": "3cfe1b20-d9be-4152-be24-c8cbb6f64e40",
                    "@nodeType": "mgnl:contentNode",
                    "text": "LifeGroups",
                    "link": "https://www.harborfellowship.example/lifegroups",
                    "target": "_blank",
                    "field": "url",
                    "@nodes": []
                },
                "additionalResources1": {
                    "@name": "additionalResources1",
                    "@path": "/messages/the-counselor/additionalResources/additionalResources1",
                    "@id": "90e8a160-46ee-430e-812e-8f764dbc832c",
                    "@nodeType": "mgnl:contentNode",
                    "text": "Join Us",
                    "link": "https://www.harborfellowship.example/locations/",
                    "target": "_blank",
                    "field": "url",
                    "@nodes": []
                },
                "@nodes": [
                    "additionalResources0",
                    "additionalResources1"
                ]
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/messages/the-counselor/relatedContent",
                "@id": "8ab984ff-874b-4b3b-8119-18d47df9b1b4",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/messages/the-counselor/relatedContent/pickSpecificItem",
                    "@id": "23579664-b337-4fdd-8140-a29d5a128994",
                    "@nodeType": "mgnl:contentNode",
                    "field": "true",
                    "mediaDisplayType": {
                        "@name": "mediaDisplayType",
                        "@path": "/messages/the-counselor/relatedContent/pickSpecificItem/mediaDisplayType",
                        "@id": "720ff7aa-bad2-455b-94d0-9d92f49146fb",
                        "@nodeType": "mgnl:contentNode",
                        "field": "mediaCollection",
                        "mediaCollections": {
                            "@name": "mediaCollections",
                            "@path": "/messages/the-counselor/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections",
                            "@id": "a1fde5f1-e395-418d-b7ac-508a7dde1fe5",
                            "@nodeType": "mgnl:contentNode",
                            "mediaCollections0": {
                                "@name": "mediaCollections0",
                                "@path": "/messages/the-counselor/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections0",
                                "@id": "bc18b81d-f0e3-453d-8f4e-3fce748b7fd4",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "mediaCollections1": {
                                "@name": "mediaCollections1",
                                "@path": "/messages/the-counselor/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections1",
                                "@id": "868c709d-1c17-4bc5-882b-67a45608a03b",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "mediaCollections2": {
                                "@name": "mediaCollections2",
                                "@path": "/messages/the-counselor/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections2",
                                "@id": "367495dd-9b5d-4280-b5e0-66f6eae8d7b7",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "@nodes": [
                                "mediaCollections0",
                                "mediaCollections1",
                                "mediaCollections2"
                            ]
                        },
                        "@nodes": [
                            "mediaCollections"
                        ]
                    },
                    "@nodes": [
                        "mediaDisplayType"
                    ]
                },
                "@nodes": [
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "channelImageList",
                "additionalResources",
                "relatedContent",
                "why-are-you-so-afraid",
                "do-you-believe-i-can-do-this",
                "do-you-want-to-get-well",
                "why-do-you-doubt"
            ]
        }"""
}

fun getMagnoliaCollection2() : String {
    // Uses the same node layout as magnoliaCollection1, with its own fixed ids throughout. Nested
    // @id values also satisfy the lookup's substring search, so a uuid naming this collection's
    // channelImageList node makes magnoliaCollections return the whole collection. The key order
    // differs from magnoliaCollection1 (hasPromoVideo comes before promo_url), which matters to
    // text comparisons but not to JSON parsing.
    return """{
            "@name": "outlasters",
            "@path": "/messages/outlasters",
            "@id": "77bd8691-ba7d-4e99-9bf2-1eb52bd5439e",
            "@nodeType": "lc:collectionWeekendMessage",
            "tag": [
                "92511fb5-17a6-4a56-8fda-128e0c4b73a0",
                "b83b5956-6dc0-4736-a2ad-1a83195e0f13",
                "0d8e14fc-e58f-46df-b395-ba6f1eb35c92",
                "7b969fe6-2133-4a70-bd39-6181c613e9a9",
                "155d438b-9db7-4308-9dbe-fe957f5c1262",
                "80e32d6f-012f-4740-9669-33d177633026"
            ],
            "name": "Outlasters",
            "description": "What will the world say about you when you’re gone? No one can live forever, but anyone can create a legacy that stands the test of time. Prepare to make your mark on the world—become an Outlaster.",
            "parts": "4",
            "title": "Outlasters",
            "startDate": "2014-04-26T08:00:00.000Z",
            "openURL": "http://openresources.example/resources/1880-outlasters",
            "listingType": "weekend-message",
            "slug": "outlasters",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "collectionType": "series",
            "v1Id": "dd78663f-f90a-428d-b6c3-4630bff926bc",
            "shareableUrl": "https://www.life.church/media/messages/outlasters/",
            "biblePlanURL": "http://www.go2.example/findaplan",
            "headline": "Endure the test of time.",
            "findHashtags": "Perseverance, Finance, Generosity, Priorities, Life Skills",
            "hasPromoVideo": true,
            "promo_url": "https://p.harborfellowship.example/sermon/outlasters/promo_,240p,1080p,720p,480p,144p,master.m3u8",
            "endDate": "2014-05-19T08:00:00.000Z",
            "channelImageList": {
                "@name": "channelImageList",
                "@path": "/messages/outlasters/channelImageList",
                "@id": "9643bd8f-11fc-400d-ad4d-e9b9fcfcab0c",
                "@nodeType": "mgnl:contentNode",
                "albumImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/Outlasters/outlasters-album.jpg",
                "superHeroImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/Outlasters/outlasters-super.jpg",
                "cinemaImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/Outlasters/outlasters-cinema.jpg",
                "albumImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/Outlasters/outlasters-album.jpg",
                "superHeroImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/Outlasters/outlasters-super.jpg",
                "cinemaImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/Outlasters/outlasters-cinema.jpg",
                "landscapeImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/Outlasters/outlasters-landscape.jpg",
                "landscapeImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/Outlasters/outlasters-landscape.jpg",
                "@nodes": []
            },
            "additionalResources": {
                "@name": "additionalResources",
                "@path": "/messages/outlasters/additionalResources",
                "@id": "72cd2079-837c-446a-9ece-90c8bbd888a3",
                "@nodeType": "mgnl:contentNode",
                "additionalResources0": {
                    "@name": "additionalResources0",
                    "@path": "/messages/outlasters/additionalResources/additionalResources0",
                    "@id": "24b05b84-fb4b-4db6-9c8f-66ca3213c4e6",
                    "@nodeType": "mgnl:contentNode",
                    "link": "https://www.harborfellowship.example/lifegroups",
                    "text": "LifeGroups",
                    "target": "_blank",
                    "field": "url",
                    "@nodes": []
                },
                "additionalResources1": {
                    "@name": "additionalResources1",
                    "@path": "/messages/outlasters/additionalResources/additionalResources1",
                    "@id": "96f2e145-1da8-4c64-9dec-e35902e6eb35",
                    "@nodeType": "mgnl:contentNode",
                    "link": "https://www.harborfellowship.example/locations/",
                    "text": "Join Us",
                    "target": "_blank",
                    "field": "url",
                    "@nodes": []
                },
                "@nodes": [
                    "additionalResources0",
                    "additionalResources1"
                ]
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/messages/outlasters/relatedContent",
                "@id": "c0ccc3de-0bd2-4eb1-bd11-0d931e1e625d",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/messages/outlasters/relatedContent/pickSpecificItem",
                    "@id": "2ee21c0a-7e9e-4b3a-b025-43c394186d15",
                    "@nodeType": "mgnl:contentNode",
                    "field": "true",
                    "mediaDisplayType": {
                        "@name": "mediaDisplayType",
                        "@path": "/messages/outlasters/relatedContent/pickSpecificItem/mediaDisplayType",
                        "@id": "ea06aebd-e92e-43f7-9299-68db74045890",
                        "@nodeType": "mgnl:contentNode",
                        "field": "mediaCollection",
                        "mediaCollections": {
                            "@name": "mediaCollections",
                            "@path": "/messages/outlasters/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections",
                            "@id": "ca935875-e246-4dab-b864-d9654ea17b6b",
                            "@nodeType": "mgnl:contentNode",
                            "mediaCollections0": {
                                "@name": "mediaCollections0",
                                "@path": "/messages/outlasters/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections0",
                                "@id": "1c3401ab-dff1-42f8-934c-a395b3ea4545",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "mediaCollections1": {
                                "@name": "mediaCollections1",
                                "@path": "/messages/outlasters/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections1",
                                "@id": "f8609877-a5f5-4069-a076-7fe83cbe97d7",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "mediaCollections2": {
                                "@name": "mediaCollections2",
                                "@path": "/messages/outlasters/relatedContent/pickSpecificItem/mediaDisplayType/mediaCollections/mediaCollections2",
                                "@id": "c85bb201-256b-4504-9f7c-c63117525db4",
                                "@nodeType": "mgnl:contentNode",
                                "field": "",
                                "@nodes": []
                            },
                            "@nodes": [
                                "mediaCollections0",
                                "mediaCollections1",
                                "mediaCollections2"
                            ]
                        },
                        "@nodes": [
                            "mediaCollections"
                        ]
                    },
                    "@nodes": [
                        "mediaDisplayType"
                    ]
                },
                "@nodes": [
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "channelImageList",
                "additionalResources",
                "relatedContent",
                "readiness-over-happiness",
                "financially-free-families",
                "faith-on-fire",
                "intentional-giving"
            ]
        }"""
}

fun getMagnoliaCollection3() : String {
    // The shape differs from the two message collections. It has @nodeType lc:collectionWorship,
    // collectionType album and parts "1". It lacks the description, headline, openURL, promo and
    // additionalResources keys, and adds two empty override nodes. In channelImageList the storage
    // fields hold the text newVal rather than a path, while the *_public fields hold full https
    // URLs. Its pickSpecificItem field is "false" with no mediaCollections child, and @nodes
    // begins with the collection's own name.
    return """{
            "@name": "as-you-are",
            "@path": "/worship/as-you-are",
            "@id": "f646efd8-5133-4a6e-a364-67f77a82fd94",
            "@nodeType": "lc:collectionWorship",
            "tag": [
                "4eb82d48-5206-4418-8c6a-d76cb5b6bfdb",
                "849f36ab-3aa4-430b-a053-02bfe1a9f762"
            ],
            "name": "As You Are",
            "parts": "1",
            "title": "As You Are",
            "startDate": "2021-01-07T08:00:00.000Z",
            "listingType": "worship",
            "slug": "as-you-are",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "collectionType": "album",
            "v1Id": "60456b5f-1396-4afa-a264-b460472a653b",
            "shareableUrl": "https://www.harborfellowship.example/worship/as-you-are/",
            "endDate": "2021-01-07T08:00:00.000Z",
            "channelImageList": {
                "@name": "channelImageList",
                "@path": "/worship/as-you-are/channelImageList",
                "@id": "a6af3f2c-03f9-4cad-9020-52c253262d94",
                "@nodeType": "mgnl:contentNode",
                "albumImage": "newVal",
                "superHeroImage": "newVal",
                "cinemaImage": "newVal",
                "albumImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Worship/As%20You%20Are/as-you-are-album.jpg",
                "superHeroImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Worship/As%20You%20Are/LCWorship_AsYouAre_SuperHero.jpg",
                "cinemaImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Worship/As%20You%20Are/LCWorship_AsYouAre_Cinema.jpg",
                "landscapeImage": "newVal",
                "landscapeImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Worship/As%20You%20Are/LCWorship_AsYouAre_Lanscape.jpg",
                "@nodes": []
            },
            "churchResourcesBgOverride": {
                "@name": "churchResourcesBgOverride",
                "@path": "/worship/as-you-are/churchResourcesBgOverride",
                "@id": "554a8bd5-f050-4af9-86ca-55bc0428e12b",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "churchResourcesButtonOverride": {
                "@name": "churchResourcesButtonOverride",
                "@path": "/worship/as-you-are/churchResourcesButtonOverride",
                "@id": "13637ede-4979-4539-8248-467f7c24273a",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/worship/as-you-are/relatedContent",
                "@id": "5275fe8b-1456-4185-a8ab-f2374b3b90d3",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "collectionTypeLabel": {
                    "@name": "collectionTypeLabel",
                    "@path": "/worship/as-you-are/relatedContent/collectionTypeLabel",
                    "@id": "de78bbcc-75f3-4462-a55c-e9f397562fb1",
                    "@nodeType": "mgnl:contentNode",
                    "@nodes": []
                },
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/worship/as-you-are/relatedContent/pickSpecificItem",
                    "@id": "392a809c-9103-48f3-a87e-c0505342dc97",
                    "@nodeType": "mgnl:contentNode",
                    "tags": [],
                    "field": "false",
                    "mediaDisplayType": {
                        "@name": "mediaDisplayType",
                        "@path": "/worship/as-you-are/relatedContent/pickSpecificItem/mediaDisplayType",
                        "@id": "09d929fb-060e-41fa-9bf3-3693b19db2a5",
                        "@nodeType": "mgnl:contentNode",
                        "media_collection_type": "worship",
                        "field": "mediaCollection",
                        "@nodes": []
                    },
                    "@nodes": [
                        "mediaDisplayType"
                    ]
                },
                "@nodes": [
                    "collectionTypeLabel",
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "as-you-are",
                "channelImageList",
                "churchResourcesBgOverride",
                "churchResourcesButtonOverride",
                "relatedContent"
            ]
        }"""
}

fun getMagnoliaFeaturedCard(): String {
    // Timestamps mix a Z suffix with +02:00 offsets, so parsing must honour the offset rather than
    // assume UTC. Fields are not uniform across results: only the first carries activation fields
    // such as mgnl:activationStatus, and only the third's nested card carries version fields. A
    // model class must treat these fields as optional. Each background appears twice, as an s3:
    // storage reference and as a publicBackgroundImage key; only the latter holds an https URL.
    return """{
    "total": 3,
    "offset": 0,
    "limit": 1000,
    "results": [
        {
            "@name": "ggg",
            "@path": "/Oklahoma-City/ggg",
            "@id": "af1a1203-6982-40bd-b410-3f2798199f7b",
            "@nodeType": "mgnl:content",
            "jcr:createdBy": "admin",
            "name": "ggg",
            "jcr:mixinTypes": [
                "mix:versionable",
                "mgnl:hasVersion"
            ],
            "mgnl:lastActivatedBy": "alex.morgan",
            "jcr:created": "2022-04-21T04:05:19.540Z",
            "mgnl:lastActivated": "2022-10-21T15:30:42.995Z",
            "nextStepCard": {
                "@name": "Commit-to-Christ",
                "@path": "/Classic-Next-Step-Cards/Commit-to-Christ",
                "@id": "48e4eca4-67c4-41ab-b8d6-efecfb1ffac5",
                "@nodeType": "mgnl:content",
                "publicBackgroundImageLg": "https://staging-cms-assets.harborfellowship.example/next-step-card%2FCommit%201%20Tablet.jpg",
                "backgroundImageSm": "s3:magnolia-cms-uat/lc-site/next-step-card/Tithe Challenge 1 Mobile.jpg",
                "jcr:createdBy": "admin",
                "backgroundImageLg": "s3:magnolia-cms-uat/lc-site/next-step-card/Commit 1 Tablet.jpg",
                "textColor": "#FFFFFF",
                "name": "Commit to Christ",
                "jcr:mixinTypes": [
                    "mgnl:hasVersion"
                ],
                "jcr:created": "2022-04-21T03:55:46.617Z",
                "publicBackgroundImageSm": "https://staging-cms-assets.harborfellowship.example/next-step-card%2FTithe%20Challenge%201%20Mobile.jpg",
                "mgnl:created": "2022-04-21T03:54:59.892Z",
                "mgnl:createdBy": "Admin",
                "buttonText": "Learn More",
                "mgnl:lastModified": "2023-07-17T18:24:56.213Z",
                "titleText": "When you give, you're part of the story God's telling. (TEST)",
                "mgnl:lastModifiedBy": "Admin",
                "@nodes": []
            },
            "mgnl:created": "2022-04-21T04:03:51.718Z",
            "mgnl:lastActivatedVersion": "1.18",
            "mgnl:createdBy": "Admin",
            "jcr:predecessors": [
                "f681262b-5005-4d86-bdcb-fb6f21ddd6f9"
            ],
            "jcr:baseVersion": "f681262b-5005-4d86-bdcb-fb6f21ddd6f9",
            "actionUrl": "https://www.harborfellowship.example/webview-app/featurednextstep-giving-austin/",
            "mgnl:comment": "",
            "mgnl:lastModified": "2022-11-01T19:28:40.602Z",
            "mgnl:activationStatus": true,
            "jcr:isCheckedOut": true,
            "mgnl:lastModifiedBy": "System [alex.morgan]",
            "jcr:versionHistory": "b788c844-73d4-4f52-9c21-7348b90f209e",
            "mgnl:lastActivatedVersionCreated": "2022-10-21T15:30:34.897Z",
            "@nodes": []
        },
        {
            "@name": "Serving---Host-Team",
            "@path": "/Oklahoma-City/Serving---Host-Team",
            "@id": "baf5c950-c141-4be5-8e03-acf1553f7218",
            "@nodeType": "mgnl:content",
            "jcr:createdBy": "admin",
            "name": "Serving - Host Team",
            "jcr:mixinTypes": [
                "mix:versionable",
                "mgnl:hasVersion"
            ],
            "jcr:created": "2023-11-21T16:37:03.905Z",
            "nextStepCard": {
                "@name": "Commit-to-Christ",
                "@path": "/Classic-Next-Step-Cards/Commit-to-Christ",
                "@id": "48e4eca4-67c4-41ab-b8d6-efecfb1ffac5",
                "@nodeType": "mgnl:content",
                "publicBackgroundImageLg": "https://staging-cms-assets.harborfellowship.example/next-step-card%2FCommit%201%20Tablet.jpg",
                "backgroundImageSm": "s3:magnolia-cms-uat/lc-site/next-step-card/Tithe Challenge 1 Mobile.jpg",
                "jcr:createdBy": "admin",
                "backgroundImageLg": "s3:magnolia-cms-uat/lc-site/next-step-card/Commit 1 Tablet.jpg",
                "textColor": "#FFFFFF",
                "name": "Commit to Christ",
                "jcr:mixinTypes": [
                    "mgnl:hasVersion"
                ],
                "jcr:created": "2022-04-21T03:55:46.617Z",
                "publicBackgroundImageSm": "https://staging-cms-assets.harborfellowship.example/next-step-card%2FTithe%20Challenge%201%20Mobile.jpg",
                "mgnl:created": "2022-04-21T03:54:59.892Z",
                "mgnl:createdBy": "Admin",
                "buttonText": "Learn More",
                "mgnl:lastModified": "2023-07-17T18:24:56.213Z",
                "titleText": "When you give, you're part of the story God's telling. (TEST)",
                "mgnl:lastModifiedBy": "Admin",
                "@nodes": []
            },
            "mgnl:created": "2023-07-17T18:23:32.948Z",
            "mgnl:createdBy": "Admin",
            "jcr:predecessors": [
                "fa136ee5-b43f-444a-a5fa-a626aab9ad87"
            ],
            "actionUrl": "https://go2.example/okclg",
            "jcr:baseVersion": "fa136ee5-b43f-444a-a5fa-a626aab9ad87",
            "mgnl:comment": "",
            "mgnl:lastModified": "2023-11-21T16:36:49.859Z",
            "jcr:isCheckedOut": true,
            "mgnl:lastModifiedBy": "alex.morgan",
            "jcr:versionHistory": "a4d5881d-02d1-4204-966e-5faa39f41eba",
            "@nodes": []
        },
        {
            "@name": "Giving-Tuesday-2023",
            "@path": "/Broadway-and-Britton/Giving-Tuesday-2023",
            "@id": "dd09d4f1-6f51-40e8-95f8-67f564ed4e39",
            "@nodeType": "mgnl:content",
            "jcr:createdBy": "admin",
            "name": "Giving Tuesday 2023",
            "jcr:mixinTypes": [
                "mix:versionable",
                "mgnl:hasVersion"
            ],
            "jcr:created": "2024-09-12T17:21:38.110+02:00",
            "mgnl:created": "2023-11-21T16:31:02.339Z",
            "nextStepCard": {
                "@name": "Giving-Tuesday-2023",
                "@path": "/Special-Event-Cards/Giving-Tuesday-2023",
                "@id": "2f347a5e-9df6-4e97-9fe9-9cbd0a17dbc1",
                "@nodeType": "mgnl:content",
                "publicBackgroundImageLg": "https://cms-images-staging.harborfellowship.example/lc-site/giving/digital-reach.png",
                "backgroundImageSm": "s3:magnolia-cms-uat/lc-site/giving/free-resources.png",
                "jcr:createdBy": "admin",
                "backgroundImageLg": "s3:magnolia-cms-uat/lc-site/giving/digital-reach.png",
                "textColor": "#FFFFFF",
                "name": "Giving Tuesday 2023",
                "jcr:mixinTypes": [
                    "mix:versionable",
                    "mgnl:hasVersion"
                ],
                "jcr:created": "2023-11-21T16:41:02.088Z",
                "publicBackgroundImageSm": "https://cms-images-staging.harborfellowship.example/lc-site/giving/free-resources.png",
                "mgnl:created": "2023-11-21T16:28:02.623Z",
                "jcr:predecessors": [
                    "bb2c3cd6-c690-4f0b-bccc-e4069a0a6422"
                ],
                "mgnl:createdBy": "alex.morgan",
                "jcr:baseVersion": "bb2c3cd6-c690-4f0b-bccc-e4069a0a6422",
                "buttonText": "Get Started",
                "mgnl:comment": "",
                "mgnl:lastModified": "2024-09-04T09:35:15.623+02:00",
                "jcr:isCheckedOut": true,
                "titleText": "Change lives in your city and around the world.",
                "jcr:versionHistory": "d6e20d93-ff39-43c0-b4b2-024c60954e8a",
                "mgnl:lastModifiedBy": "superuser",
                "@nodes": []
            },
            "jcr:predecessors": [
                "1a2aa388-3250-4a14-b559-95748d724c80"
            ],
            "mgnl:createdBy": "alex.morgan",
            "jcr:baseVersion": "1a2aa388-3250-4a14-b559-95748d724c80",
            "actionUrl": "https://www.harborfellowship.example/give?fund=Local%20%26%20Global%20Missions",
            "mgnl:comment": "",
            "mgnl:lastModified": "2024-09-10T22:05:39.145+02:00",
            "jcr:isCheckedOut": true,
            "mgnl:lastModifiedBy": "sam.taylor",
            "jcr:versionHistory": "92a46430-ea4e-423e-8daf-dbcf3462a90e",
            "@nodes": []
        }
    ]
}"""
}

/**
 * Composes the locations listing by splicing four node builders into one results array, in a fixed
 * order: the online campus, South Oklahoma City, Oklahoma City, then Albany. The commas between
 * the templates are written here, so every builder must return a single object with no trailing
 * separator. Nothing sorts the entries; reordering them means moving the template lines.
 */
fun getMagnoliaLocations(): String {
    // Offset 0 and limit 1000 make this one page. Every call runs all four builders again and
    // concatenates fresh text.
    return """{
    "total": 1,
    "offset": 0,
    "limit": 1000,
    "results": [
        ${getMagnoliaChurchOnlineLocation()},
        ${getMagnoliaSouthOklahomaLocation()},
        ${getMagnoliaOklahomaLocation()},
        ${getMagnoliaAlbanyLocation()}
    ]
}"""
}

/**
 * Returns the Albany campus as a fixed location node. Coordinates in primaryAddress are decimal
 * strings such as "42.740000", so code must parse them before computing distances. The
 * secondaryAddress node exists but has no fields. phase carries "Launched" in its field key rather
 * than as a plain string.
 */
fun getMagnoliaAlbanyLocation(): String {
    // Two time formats coexist. Regular eventTimes hold one 24-hour time per node ("8:30",
    // "13:00") with a dow digit string. Special-event entries pack several 12-hour times into one
    // comma-separated string ("8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM") and add a free-text date.
    // The four servingOpportunities entries carry the same @id values in every campus builder
    // here. specialEvent0's event holds empty strings, while specialEvent1 links a full Service
    // Times node.
    return """{
            "@name": "Albany",
            "@path": "/New-York/Albany",
            "@id": "8e381b2b-4fdc-4ed4-90fc-bb0d462c2106",
            "@nodeType": "mgnl:content",
            "tag": [],
            "pastorImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Pastors/JamesCarterCP.png",
            "name": "Albany",
            "email": "albany@harborfellowship.example",
            "phone": "518-555-0100",
            "facebook": "FACEBOOK_PAGE_ID",
            "pastorName": "James Carter",
            "campusCode": "alb",
            "displayAddress": "100 Example Rd Latham, NY",
            "slug": "albany",
            "instagram": "harborfellowshipalbany",
            "servingOpportunities": [
                {
                    "@name": "Operations-team",
                    "@path": "/serving_opportunities/Operations-team",
                    "@id": "2c641d6d-f677-4b96-8b14-65b338bb1d0c",
                    "@nodeType": "mgnl:content",
                    "name": "Operations team",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/operations-team.jpg",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "description": "Are you passionate about making the details count? You can volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth.",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Host-Team",
                    "@path": "/serving_opportunities/Host-Team",
                    "@id": "3fa56c9b-24ec-4a3f-a62f-17dd6eda7536",
                    "@nodeType": "mgnl:content",
                    "name": "Host Team",
                    "linkTitle": "Learn More ",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/hostteam.jpg",
                    "description": "Are you energized by creating a welcoming environment for people to hear God's Word? You can serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "LifeKids",
                    "@path": "/serving_opportunities/LifeKids",
                    "@id": "27045d98-cc79-47a3-a5a0-e2490f1b2ec7",
                    "@nodeType": "mgnl:content",
                    "name": "LifeKids",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/lifekids.jpg",
                    "description": "Do you want to help families raise fully devoted followers of Christ? LifeKids is a place for kids ages birth-6th grade to grow through small groups, worship, and biblical teaching. You can volunteer as a small group leader, coach, emcee, and more.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Switch",
                    "@path": "/serving_opportunities/Switch",
                    "@id": "2d864d2a-7996-473f-9ead-bd385c50f5aa",
                    "@nodeType": "mgnl:content",
                    "name": "Switch",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/switch.jpg",
                    "description": "Are you ready to help the next generation become fully devoted followers of Christ? Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                }
            ],
            "public": true,
            "legacyId": "120",
            "campusImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Images/ALB.png",
            "additionalInfo": "<p>Weekend services last one hour.</p>\n\n<p>Switch experiences last an hour and a half.</p>\n\n<p><a href=\"https://www.harborfellowship.example/who-we-are/what-to-expect/\" rel=\"noreferrer nofollow noopener\" target=\"_blank\">Learn more</a>&nbsp;about what to expect at Harbor Fellowship.</p>\n\n<p>&nbsp;</p>\n",
            "pastorImage": "s3:magnolia-cms-live/lc-site/locations/Campus Pastors/JamesCarterCP.png",
            "rockGuid": "87ADCED7-4911-425F-A041-345B8D67AB57",
            "campusImage": "s3:magnolia-cms-live/lc-site/locations/Campus Images/ALB.png",
            "phase": {
                "@name": "phase",
                "@path": "/New-York/Albany/phase",
                "@id": "c4662357-8117-4819-8ddf-0b4bdf3009af",
                "@nodeType": "mgnl:contentNode",
                "field": "Launched",
                "@nodes": []
            },
            "hasSpecialEvent": {
                "@name": "hasSpecialEvent",
                "@path": "/New-York/Albany/hasSpecialEvent",
                "@id": "cf23a909-ed1f-41ed-b780-3258d3f9c99a",
                "@nodeType": "mgnl:contentNode",
                "field": "true",
                "specialEvent": {
                    "@name": "specialEvent",
                    "@path": "/New-York/Albany/hasSpecialEvent/specialEvent",
                    "@id": "43e2ccc6-4c36-4b46-aab6-13f3088252a3",
                    "@nodeType": "mgnl:contentNode",
                    "specialEvent0": {
                        "@name": "specialEvent0",
                        "@path": "/New-York/Albany/hasSpecialEvent/specialEvent/specialEvent0",
                        "@id": "ca313dee-abaa-4483-9c62-d1ef4b090c93",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "name": "",
                            "linkText": "",
                            "linkUrl": ""
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes",
                            "@id": "460b3855-105d-4fad-b7af-88fc7fc8e0b8",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes0",
                                "@id": "89671aa9-8a56-4a18-8385-920ea2f6d7bf",
                                "@nodeType": "mgnl:contentNode",
                                "time": "4:00 PM",
                                "dow": "5",
                                "date": "December 21",
                                "@nodes": []
                            },
                            "eventTimes1": {
                                "@name": "eventTimes1",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes1",
                                "@id": "d971aaea-f787-4a1a-9af2-aab4561477d2",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "date": "December 22",
                                "@nodes": []
                            },
                            "eventTimes2": {
                                "@name": "eventTimes2",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes2",
                                "@id": "4c481b75-2bd2-49ea-9c55-16e808cf4982",
                                "@nodeType": "mgnl:contentNode",
                                "time": "7:00 PM",
                                "dow": "0",
                                "date": "December 23",
                                "@nodes": []
                            },
                            "eventTimes3": {
                                "@name": "eventTimes3",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes3",
                                "@id": "350914de-79e4-4416-8da7-3dc46e075df6",
                                "@nodeType": "mgnl:contentNode",
                                "time": "2:30 PM, 4:00 PM",
                                "dow": "1",
                                "date": "December 24",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0",
                                "eventTimes1",
                                "eventTimes2",
                                "eventTimes3"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "specialEvent1": {
                        "@name": "specialEvent1",
                        "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1",
                        "@id": "d972c865-7a9b-4bca-a541-0c25f75cc709",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "@name": "Service-Times",
                            "@path": "/Service-Times",
                            "@id": "9bb3378f-98bd-4fb1-9c43-199f954cb33e",
                            "@nodeType": "mgnl:content",
                            "name": "Service Times",
                            "linkUrl": "https://www.harborfellowship.example/who-we-are",
                            "isDarkMode": true,
                            "linkTarget": "_self",
                            "linkText": "Learn More",
                            "@nodes": []
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes",
                            "@id": "7fefc086-a268-4f8f-a1dc-d8096c3c4ab8",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes/eventTimes0",
                                "@id": "a1463bc8-1907-4497-99e1-2f11956925ed",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "@nodes": [
                        "specialEvent0",
                        "specialEvent1"
                    ]
                },
                "@nodes": [
                    "specialEvent"
                ]
            },
            "primaryAddress": {
                "@name": "primaryAddress",
                "@path": "/New-York/Albany/primaryAddress",
                "@id": "f260fdf4-cb0e-44a1-8bba-48a1dae9cf37",
                "@nodeType": "mgnl:contentNode",
                "street1": "100 Example Rd.",
                "longitude": "-73.780000",
                "zip": "12110",
                "state": "NY",
                "latitude": "42.740000",
                "cityOrTown": "Latham",
                "@nodes": []
            },
            "secondaryAddress": {
                "@name": "secondaryAddress",
                "@path": "/New-York/Albany/secondaryAddress",
                "@id": "f3a3d328-78a7-487c-9e63-bedbfd07176a",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "eventTimes": {
                "@name": "eventTimes",
                "@path": "/New-York/Albany/eventTimes",
                "@id": "aec8d43d-0534-4624-a2ce-c3854a029976",
                "@nodeType": "mgnl:contentNode",
                "eventTimes0": {
                    "@name": "eventTimes0",
                    "@path": "/New-York/Albany/eventTimes/eventTimes0",
                    "@id": "826f41e9-6a72-44aa-8c46-660b43904840",
                    "@nodeType": "mgnl:contentNode",
                    "time": "8:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes1": {
                    "@name": "eventTimes1",
                    "@path": "/New-York/Albany/eventTimes/eventTimes1",
                    "@id": "8332e565-045b-4c56-83d2-4e2d7daf7c5c",
                    "@nodeType": "mgnl:contentNode",
                    "time": "10:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes2": {
                    "@name": "eventTimes2",
                    "@path": "/New-York/Albany/eventTimes/eventTimes2",
                    "@id": "6fae9351-0da2-4f20-8d1d-7f58b4de79e9",
                    "@nodeType": "mgnl:contentNode",
                    "time": "11:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes3": {
                    "@name": "eventTimes3",
                    "@path": "/New-York/Albany/eventTimes/eventTimes3",
                    "@id": "b6af9244-cfee-470b-978f-f63f10190afc",
                    "@nodeType": "mgnl:contentNode",
                    "time": "13:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes4": {
                    "@name": "eventTimes4",
                    "@path": "/New-York/Albany/eventTimes/eventTimes4",
                    "@id": "7dd09719-0d09-4ac9-bdf7-e6b1fb7c7ed3",
                    "@nodeType": "mgnl:contentNode",
                    "time": "19:00",
                    "dow": "2",
                    "title": "<p>Switch Youth</p>\n",
                    "@nodes": []
                },
                "@nodes": [
                    "eventTimes0",
                    "eventTimes1",
                    "eventTimes2",
                    "eventTimes3",
                    "eventTimes4"
                ]
            },
            "@nodes": [
                "phase",
                "hasSpecialEvent",
                "primaryAddress",
                "secondaryAddress",
                "eventTimes"
            ]
        }"""
}

/**
 * Returns the Oklahoma City campus node, with the same layout as the Albany and South Oklahoma
 * City builders. Its regular schedule has six eventTimes entries, including a dow "5" entry at
 * 17:00 that the other two campuses lack. Code must not assume a fixed number of service times per
 * campus.
 */
fun getMagnoliaOklahomaLocation(): String {
    // The @name "-Oklahoma-City" starts with a hyphen and differs in form from the display name,
    // while slug and campusCode are both "okc". Its specialEvent1 carries two eventTimes where the
    // other campuses carry one. additionalInfo is HTML with \n escapes and &nbsp; entities, so it
    // needs an HTML renderer rather than plain text display.
    return """{
            "@name": "-Oklahoma-City",
            "@path": "/Oklahoma/-Oklahoma-City",
            "@id": "31888c21-ebb6-43bd-90b2-45925c01ace2",
            "@nodeType": "mgnl:content",
            "tag": [],
            "pastorImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Pastors/Mark Ellis OKC.png",
            "email": "oklahomacity@harborfellowship.example",
            "name": "Oklahoma City",
            "phone": "405-555-0101",
            "facebook": "FACEBOOK_PAGE_ID",
            "pastorName": "Mark Ellis",
            "displayAddress": "200 Example St. Edmond, OK",
            "campusCode": "okc",
            "slug": "okc",
            "instagram": "harborfellowshipokc",
            "servingOpportunities": [
                {
                    "@name": "Operations-team",
                    "@path": "/serving_opportunities/Operations-team",
                    "@id": "2c641d6d-f677-4b96-8b14-65b338bb1d0c",
                    "@nodeType": "mgnl:content",
                    "name": "Operations team",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/operations-team.jpg",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "description": "Are you passionate about making the details count? You can volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth.",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Host-Team",
                    "@path": "/serving_opportunities/Host-Team",
                    "@id": "3fa56c9b-24ec-4a3f-a62f-17dd6eda7536",
                    "@nodeType": "mgnl:content",
                    "name": "Host Team",
                    "linkTitle": "Learn More ",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/hostteam.jpg",
                    "description": "Are you energized by creating a welcoming environment for people to hear God's Word? You can serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "LifeKids",
                    "@path": "/serving_opportunities/LifeKids",
                    "@id": "27045d98-cc79-47a3-a5a0-e2490f1b2ec7",
                    "@nodeType": "mgnl:content",
                    "name": "LifeKids",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/lifekids.jpg",
                    "description": "Do you want to help families raise fully devoted followers of Christ? LifeKids is a place for kids ages birth-6th grade to grow through small groups, worship, and biblical teaching. You can volunteer as a small group leader, coach, emcee, and more.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Switch",
                    "@path": "/serving_opportunities/Switch",
                    "@id": "2d864d2a-7996-473f-9ead-bd385c50f5aa",
                    "@nodeType": "mgnl:content",
                    "name": "Switch",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/switch.jpg",
                    "description": "Are you ready to help the next generation become fully devoted followers of Christ? Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                }
            ],
            "public": true,
            "legacyId": "126",
            "campusImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Images/OKC_Campus-V3.jpg",
            "additionalInfo": "<p>Weekend services last one hour.</p>\n\n<p>*ASL interpretation offered (Sunday 10:00am).</p>\n\n<p>Switch experiences last an hour and a half.</p>\n\n<p><a href=\"https://www.harborfellowship.example/who-we-are/what-to-expect/\" rel=\"noreferrer nofollow noopener\" target=\"_blank\">Learn more</a>&nbsp;about what to expect at Harbor Fellowship.</p>\n\n<p>&nbsp;</p>\n",
            "pastorImage": "s3:magnolia-cms-live/lc-site/locations/Campus Pastors/Mark Ellis OKC.png",
            "rockGuid": "511BEA7F-811A-44A0-A922-F9DD25613EE6",
            "campusImage": "s3:magnolia-cms-live/lc-site/locations/Campus Images/OKC_Campus-V3.jpg",
            "phase": {
                "@name": "phase",
                "@path": "/Oklahoma/-Oklahoma-City/phase",
                "@id": "9d807074-891b-4c9c-852c-3b13574b72e3",
                "@nodeType": "mgnl:contentNode",
                "field": "Launched",
                "@nodes": []
            },
            "hasSpecialEvent": {
                "@name": "hasSpecialEvent",
                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent",
                "@id": "87b56b60-05a5-467d-95f5-c8ae22fbf722",
                "@nodeType": "mgnl:contentNode",
                "field": "true",
                "specialEvent": {
                    "@name": "specialEvent",
                    "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent",
                    "@id": "8873ce16-a545-4a9b-a900-dd39c8dc3b6c",
                    "@nodeType": "mgnl:contentNode",
                    "specialEvent0": {
                        "@name": "specialEvent0",
                        "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0",
                        "@id": "3fbe74f6-294a-49c5-b990-43ba5ea1d863",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "name": "",
                            "linkText": "",
                            "linkUrl": ""
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes",
                            "@id": "3fbf528b-931f-4882-9e37-b0e2379eebc4",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes0",
                                "@id": "bc7483a2-4032-4422-8fb5-89f8b55f0102",
                                "@nodeType": "mgnl:contentNode",
                                "time": "5:00 PM",
                                "dow": "5",
                                "date": "December 21",
                                "@nodes": []
                            },
                            "eventTimes1": {
                                "@name": "eventTimes1",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes1",
                                "@id": "eb733797-78f5-455b-af88-50df0abc8382",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "date": "December 22",
                                "@nodes": []
                            },
                            "eventTimes2": {
                                "@name": "eventTimes2",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes2",
                                "@id": "5c7086ac-0e1a-4fa2-909c-1f43445e48f2",
                                "@nodeType": "mgnl:contentNode",
                                "time": "5:30 PM, 7:00 PM",
                                "dow": "0",
                                "date": "December 23",
                                "@nodes": []
                            },
                            "eventTimes3": {
                                "@name": "eventTimes3",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes3",
                                "@id": "395519ac-784f-4a5b-97da-341c291bfff7",
                                "@nodeType": "mgnl:contentNode",
                                "time": "1:00 PM, 2:30 PM, 4:00 PM, 5:30 PM",
                                "dow": "1",
                                "date": "December 24",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0",
                                "eventTimes1",
                                "eventTimes2",
                                "eventTimes3"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "specialEvent1": {
                        "@name": "specialEvent1",
                        "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1",
                        "@id": "8759110b-651d-4007-adbe-a7de0641c221",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "@name": "Service-Times",
                            "@path": "/Service-Times",
                            "@id": "9bb3378f-98bd-4fb1-9c43-199f954cb33e",
                            "@nodeType": "mgnl:content",
                            "name": "Service Times",
                            "linkUrl": "https://www.harborfellowship.example/who-we-are",
                            "isDarkMode": true,
                            "linkTarget": "_self",
                            "linkText": "Learn More",
                            "@nodes": []
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes",
                            "@id": "4733f0cb-9b2e-42d1-af0e-ed49465fa2ed",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes/eventTimes0",
                                "@id": "4c29e081-243e-4577-ab2d-94edc999a59e",
                                "@nodeType": "mgnl:contentNode",
                                "time": "5:00 PM",
                                "dow": "5",
                                "@nodes": []
                            },
                            "eventTimes1": {
                                "@name": "eventTimes1",
                                "@path": "/Oklahoma/-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes/eventTimes1",
                                "@id": "94ce86cf-a3cf-4291-b738-d4dfc9484edd",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0",
                                "eventTimes1"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "@nodes": [
                        "specialEvent0",
                        "specialEvent1"
                    ]
                },
                "@nodes": [
                    "specialEvent"
                ]
            },
            "primaryAddress": {
                "@name": "primaryAddress",
                "@path": "/Oklahoma/-Oklahoma-City/primaryAddress",
                "@id": "fc2353a9-a72f-4bbb-ab7a-12b7538d94aa",
                "@nodeType": "mgnl:contentNode",
                "street1": "200 Example St.",
                "longitude": "-97.550000",
                "zip": "73012",
                "state": "OK",
                "cityOrTown": "Edmond",
                "latitude": "35.650000",
                "@nodes": []
            },
            "secondaryAddress": {
                "@name": "secondaryAddress",
                "@path": "/Oklahoma/-Oklahoma-City/secondaryAddress",
                "@id": "fb985d71-ed5b-404a-b43e-0d058ca0f56b",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "eventTimes": {
                "@name": "eventTimes",
                "@path": "/Oklahoma/-Oklahoma-City/eventTimes",
                "@id": "cedc7c54-b2f4-43f1-89c7-1834e065ff38",
                "@nodeType": "mgnl:contentNode",
                "eventTimes0": {
                    "@name": "eventTimes0",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes0",
                    "@id": "9d874350-9b95-449f-8fa5-97195818935d",
                    "@nodeType": "mgnl:contentNode",
                    "time": "17:00",
                    "dow": "5",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes1": {
                    "@name": "eventTimes1",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes1",
                    "@id": "aa305c19-283c-4763-b173-1ce56b0e8ea1",
                    "@nodeType": "mgnl:contentNode",
                    "time": "8:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes2": {
                    "@name": "eventTimes2",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes2",
                    "@id": "f549a2ba-7846-4fe5-9499-1346deb15be3",
                    "@nodeType": "mgnl:contentNode",
                    "time": "10:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes3": {
                    "@name": "eventTimes3",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes3",
                    "@id": "3dd93f9e-4404-46dc-b9b7-89d602101d23",
                    "@nodeType": "mgnl:contentNode",
                    "time": "11:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes4": {
                    "@name": "eventTimes4",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes4",
                    "@id": "4914526b-8bed-4af5-823e-289123d01048",
                    "@nodeType": "mgnl:contentNode",
                    "time": "13:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes5": {
                    "@name": "eventTimes5",
                    "@path": "/Oklahoma/-Oklahoma-City/eventTimes/eventTimes5",
                    "@id": "57987feb-644c-49c7-b1fa-098098126620",
                    "@nodeType": "mgnl:contentNode",
                    "time": "19:00",
                    "dow": "2",
                    "title": "<p>Switch Youth</p>\n",
                    "@nodes": []
                },
                "@nodes": [
                    "eventTimes0",
                    "eventTimes1",
                    "eventTimes2",
                    "eventTimes3",
                    "eventTimes4",
                    "eventTimes5"
                ]
            },
            "@nodes": [
                "phase",
                "hasSpecialEvent",
                "primaryAddress",
                "secondaryAddress",
                "eventTimes"
            ]
        }"""
}

fun getMagnoliaSouthOklahomaLocation(): String {
    // Here slug and campusCode differ (southokc and soc), as they do for Albany, while Oklahoma
    // City and the online campus use one value for both; the two keys are not interchangeable. The
    // regular schedule has five entries: four on dow "6" and one on dow "2".
    return """{
            "@name": "1-South-Oklahoma-City",
            "@path": "/Oklahoma/-South-Oklahoma-City",
            "@id": "271c41ea-c5d1-4ab3-a70e-affee773ea62",
            "@nodeType": "mgnl:content",
            "tag": [],
            "pastorImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Pastors/Luis Romero South OKC.png",
            "name": " South Oklahoma City",
            "email": "southokc@harborfellowship.example",
            "phone": "405-555-0102",
            "facebook": "FACEBOOK_PAGE_ID",
            "pastorName": "Luis Romero",
            "campusCode": "soc",
            "displayAddress": "300 Example Ave. Oklahoma City, OK",
            "slug": "southokc",
            "instagram": "harborfellowshipsoc",
            "servingOpportunities": [
                {
                    "@name": "Operations-team",
                    "@path": "/serving_opportunities/Operations-team",
                    "@id": "2c641d6d-f677-4b96-8b14-65b338bb1d0c",
                    "@nodeType": "mgnl:content",
                    "name": "Operations team",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/operations-team.jpg",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "description": "Are you passionate about making the details count? You can volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth.",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Host-Team",
                    "@path": "/serving_opportunities/Host-Team",
                    "@id": "3fa56c9b-24ec-4a3f-a62f-17dd6eda7536",
                    "@nodeType": "mgnl:content",
                    "name": "Host Team",
                    "linkTitle": "Learn More ",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/hostteam.jpg",
                    "description": "Are you energized by creating a welcoming environment for people to hear God's Word? You can serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "LifeKids",
                    "@path": "/serving_opportunities/LifeKids",
                    "@id": "27045d98-cc79-47a3-a5a0-e2490f1b2ec7",
                    "@nodeType": "mgnl:content",
                    "name": "LifeKids",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/lifekids.jpg",
                    "description": "Do you want to help families raise fully devoted followers of Christ? LifeKids is a place for kids ages birth-6th grade to grow through small groups, worship, and biblical teaching. You can volunteer as a small group leader, coach, emcee, and more.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                },
                {
                    "@name": "Switch",
                    "@path": "/serving_opportunities/Switch",
                    "@id": "2d864d2a-7996-473f-9ead-bd385c50f5aa",
                    "@nodeType": "mgnl:content",
                    "name": "Switch",
                    "linkTitle": "Learn More",
                    "featuredImage": "s3:magnolia-cms-live/lc-site/serving-opportunities/switch.jpg",
                    "description": "Are you ready to help the next generation become fully devoted followers of Christ? Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support.",
                    "link": "https://www.harborfellowship.example/webview-app/multistep-forms/serving/",
                    "linkTarget": "_blank",
                    "showName": "false",
                    "@nodes": []
                }
            ],
            "public": true,
            "legacyId": "127",
            "campusImage_public": "https://cms-images.harborfellowship.example/lc-site/locations/Campus Images/SOC.png",
            "additionalInfo": "<p>Weekend services last one hour.</p>\n\n<p>Switch experiences last an hour and a half.</p>\n\n<p><a href=\"https://www.harborfellowship.example/who-we-are/what-to-expect/\" rel=\"noreferrer nofollow noopener\" target=\"_blank\">Learn more</a>&nbsp;about what to expect at Harbor Fellowship.</p>\n\n<p>&nbsp;</p>\n",
            "pastorImage": "s3:magnolia-cms-live/lc-site/locations/Campus Pastors/Luis Romero South OKC.png",
            "rockGuid": "246BAEBB-0BD4-42D8-8B20-565775CF4A82",
            "campusImage": "s3:magnolia-cms-live/lc-site/locations/Campus Images/SOC.png",
            "phase": {
                "@name": "phase",
                "@path": "/Oklahoma/-South-Oklahoma-City/phase",
                "@id": "957c0f37-cbab-4914-b822-d55591792eb1",
                "@nodeType": "mgnl:contentNode",
                "field": "Launched",
                "@nodes": []
            },
            "hasSpecialEvent": {
                "@name": "hasSpecialEvent",
                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent",
                "@id": "1774383b-3ef8-41e2-a671-422e7ca5ac83",
                "@nodeType": "mgnl:contentNode",
                "field": "true",
                "specialEvent": {
                    "@name": "specialEvent",
                    "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent",
                    "@id": "6a193112-55f8-4f8d-98ad-4fd03e78bac4",
                    "@nodeType": "mgnl:contentNode",
                    "specialEvent0": {
                        "@name": "specialEvent0",
                        "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0",
                        "@id": "fd5e7d80-a495-45a5-8115-9f018a385fd7",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "name": "",
                            "linkText": "",
                            "linkUrl": ""
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes",
                            "@id": "460b3855-105d-4fad-b7af-88fc7fc8e0b8",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes0",
                                "@id": "89671aa9-8a56-4a18-8385-920ea2f6d7bf",
                                "@nodeType": "mgnl:contentNode",
                                "time": "4:00 PM",
                                "dow": "5",
                                "date": "December 21",
                                "@nodes": []
                            },
                            "eventTimes1": {
                                "@name": "eventTimes1",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes1",
                                "@id": "d971aaea-f787-4a1a-9af2-aab4561477d2",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "date": "December 22",
                                "@nodes": []
                            },
                            "eventTimes2": {
                                "@name": "eventTimes2",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes2",
                                "@id": "4c481b75-2bd2-49ea-9c55-16e808cf4982",
                                "@nodeType": "mgnl:contentNode",
                                "time": "7:00 PM",
                                "dow": "0",
                                "date": "December 23",
                                "@nodes": []
                            },
                            "eventTimes3": {
                                "@name": "eventTimes3",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent0/eventTimes/eventTimes3",
                                "@id": "350914de-79e4-4416-8da7-3dc46e075df6",
                                "@nodeType": "mgnl:contentNode",
                                "time": "2:30 PM, 4:00 PM",
                                "dow": "1",
                                "date": "December 24",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0",
                                "eventTimes1",
                                "eventTimes2",
                                "eventTimes3"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "specialEvent1": {
                        "@name": "specialEvent1",
                        "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1",
                        "@id": "d972c865-7a9b-4bca-a541-0c25f75cc709",
                        "@nodeType": "mgnl:contentNode",
                        "event": {
                            "@name": "Service-Times",
                            "@path": "/Service-Times",
                            "@id": "9bb3378f-98bd-4fb1-9c43-199f954cb33e",
                            "@nodeType": "mgnl:content",
                            "name": "Service Times",
                            "linkUrl": "https://www.harborfellowship.example/who-we-are",
                            "isDarkMode": true,
                            "linkTarget": "_self",
                            "linkText": "Learn More",
                            "@nodes": []
                        },
                        "eventTimes": {
                            "@name": "eventTimes",
                            "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes",
                            "@id": "7fefc086-a268-4f8f-a1dc-d8096c3c4ab8",
                            "@nodeType": "mgnl:contentNode",
                            "eventTimes0": {
                                "@name": "eventTimes0",
                                "@path": "/Oklahoma/-South-Oklahoma-City/hasSpecialEvent/specialEvent/specialEvent1/eventTimes/eventTimes0",
                                "@id": "a1463bc8-1907-4497-99e1-2f11956925ed",
                                "@nodeType": "mgnl:contentNode",
                                "time": "8:30 AM, 10:00 AM, 11:30 AM, 1:00 PM",
                                "dow": "6",
                                "@nodes": []
                            },
                            "@nodes": [
                                "eventTimes0"
                            ]
                        },
                        "@nodes": [
                            "eventTimes"
                        ]
                    },
                    "@nodes": [
                        "specialEvent0",
                        "specialEvent1"
                    ]
                },
                "@nodes": [
                    "specialEvent"
                ]
            },
            "primaryAddress": {
                "@name": "primaryAddress",
                "@path": "/Oklahoma/-South-Oklahoma-City/primaryAddress",
                "@id": "37ad2ee6-9b10-439e-be53-39cbfadabd96",
                "@nodeType": "mgnl:contentNode",
                "street1": "300 Example Ave.",
                "longitude": "-97.520000",
                "zip": "73139",
                "state": "OK",
                "cityOrTown": "Oklahoma City",
                "latitude": "35.390000",
                "@nodes": []
            },
            "secondaryAddress": {
                "@name": "secondaryAddress",
                "@path": "/Oklahoma/-South-Oklahoma-City/secondaryAddress",
                "@id": "4a58e3d5-34d6-4b32-926c-27c54239d955",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "eventTimes": {
                "@name": "eventTimes",
                "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes",
                "@id": "1bc9618f-6061-4a5a-af32-e8f54715a201",
                "@nodeType": "mgnl:contentNode",
                "eventTimes0": {
                    "@name": "eventTimes0",
                    "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes/eventTimes0",
                    "@id": "f719829f-254e-44fe-9a11-1346082829e3",
                    "@nodeType": "mgnl:contentNode",
                    "time": "8:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes1": {
                    "@name": "eventTimes1",
                    "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes/eventTimes1",
                    "@id": "bd0efdfd-b987-49f6-b042-735d88f4fc5d",
                    "@nodeType": "mgnl:contentNode",
                    "time": "10:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes2": {
                    "@name": "eventTimes2",
                    "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes/eventTimes2",
                    "@id": "f1d7a8d7-8978-492d-8928-e79027aed041",
                    "@nodeType": "mgnl:contentNode",
                    "time": "11:30",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes3": {
                    "@name": "eventTimes3",
                    "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes/eventTimes3",
                    "@id": "cd08ee06-eb3a-4851-955e-ff5967338cf8",
                    "@nodeType": "mgnl:contentNode",
                    "time": "13:00",
                    "dow": "6",
                    "title": "<p>Service &amp; LifeKids</p>\n",
                    "@nodes": []
                },
                "eventTimes4": {
                    "@name": "eventTimes4",
                    "@path": "/Oklahoma/-South-Oklahoma-City/eventTimes/eventTimes4",
                    "@id": "39b9d223-dd70-4621-a67c-4960fffb9394",
                    "@nodeType": "mgnl:contentNode",
                    "time": "19:00",
                    "dow": "2",
                    "title": "<p>Switch Youth</p>\n",
                    "@nodes": []
                },
                "@nodes": [
                    "eventTimes0",
                    "eventTimes1",
                    "eventTimes2",
                    "eventTimes3",
                    "eventTimes4"
                ]
            },
            "@nodes": [
                "phase",
                "hasSpecialEvent",
                "primaryAddress",
                "secondaryAddress",
                "eventTimes"
            ]
        }"""
}

/**
 * Returns the online campus, the sparse case every location consumer must handle. It has public
 * false; no pastor, phone, display address or images; an empty servingOpportunities array; a phase
 * node with no field; and an eventTimes node with no children.
 */
fun getMagnoliaChurchOnlineLocation(): String {
    // hasSpecialEvent's field is "true" although its specialEvent node has no children, so code
    // must read the children rather than trust the flag. primaryAddress holds only latitude and
    // longitude: distance code can place this campus, but address formatting finds no street, city
    // or zip. slug and campusCode are both "int".
    return """{
            "@name": "Harbor-Fellowship-Online",
            "@path": "/Harbor-Fellowship-Online",
            "@id": "5586e96b-0802-4955-8813-502ad55d3135",
            "@nodeType": "mgnl:content",
            "tag": [],
            "slug": "int",
            "name": "Harbor Fellowship Online",
            "email": "online@harborfellowship.example",
            "public": false,
            "servingOpportunities": [],
            "legacyId": "10",
            "rockGuid": "DA583468-F4BD-4808-807A-6C5D68463DDE",
            "campusCode": "int",
            "phase": {
                "@name": "phase",
                "@path": "/Harbor-Fellowship-Online/phase",
                "@id": "394ec6c7-5c15-4a16-a8f1-35249c800048",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "hasSpecialEvent": {
                "@name": "hasSpecialEvent",
                "@path": "/Harbor-Fellowship-Online/hasSpecialEvent",
                "@id": "257f85b4-580f-4918-a3b2-0a9a2b0323f4",
                "@nodeType": "mgnl:contentNode",
                "field": "true",
                "specialEvent": {
                    "@name": "specialEvent",
                    "@path": "/Harbor-Fellowship-Online/hasSpecialEvent/specialEvent",
                    "@id": "219b6790-cc69-40b0-a8cf-796523adc5e0",
                    "@nodeType": "mgnl:contentNode",
                    "@nodes": []
                },
                "@nodes": [
                    "specialEvent"
                ]
            },
            "primaryAddress": {
                "@name": "primaryAddress",
                "@path": "/Harbor-Fellowship-Online/primaryAddress",
                "@id": "8492d0aa-35ae-4c85-9cf6-14e18ad0e313",
                "@nodeType": "mgnl:contentNode",
                "longitude": "-97.420000",
                "latitude": "35.650000",
                "@nodes": []
            },
            "secondaryAddress": {
                "@name": "secondaryAddress",
                "@path": "/Harbor-Fellowship-Online/secondaryAddress",
                "@id": "9b45ee1e-ca59-4be2-842a-3ff23fe623a9",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "eventTimes": {
                "@name": "eventTimes",
                "@path": "/Harbor-Fellowship-Online/eventTimes",
                "@id": "a1800cea-179c-45da-a5d6-b98eb444982e",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "@nodes": [
                "phase",
                "hasSpecialEvent",
                "primaryAddress",
                "secondaryAddress",
                "eventTimes"
            ]
        }"""
}

/**
 * Answers the media-item listing for any query except one literal ancestor value, always with
 * three results built by three helpers. The url reaches only magnoliaMessageItem1 and the id
 * rewrite below; the two songs ignore it.
 */
fun magnoliaMessages(url: Url?): String {
    // This is null when the url or the parameter is missing. A null value passes the check below
    // and leaves the ids unchanged, because ownIds requires a non-null ancestor.
    val ancestor = url?.parameters?.get("@ancestor")

    // Only the exact text "invalid" fails; every other value, including empty or unknown paths,
    // gets a normal response. This is looser than magnoliaChannelButtons, which rejects everything
    // except its own path.
    if (ancestor == "invalid") {

        // Uses the same ApiError arguments as magnoliaChannelButtons, and is thrown before any
        // JSON is built or the clock is read.
        throw ApiError("", "Invalid query")
    }
    
    // Results mix types: one message ("itemType": "message") followed by two songs ("itemType":
    // "song"). Code reading this list cannot assume one item type. Only the first item is built
    // from the url, so uuid, slug and ancestor change the first result alone, but for the ids:
    // these are the-counselor's items (and the newest message), and under another collection's
    // path each item gets an id of its own, derived from that path. The startDate values
    // sort newest first: the current time, then the two songs a minute apart. "total" 1602 and
    // "limit" 3 are constant.
    val ownIds = ancestor != null && '/' in ancestor.trim('/') && ancestor != "/messages/the-counselor"
    // Traced: ancestor "/messages/outlasters" trims to "messages/outlasters", which contains a
    // slash. Each default id in the assembled text is then replaced by UUID.nameUUIDFromBytes of
    // "/messages/outlasters/<old id>", a name-based UUID that is identical on every call.
    // "/messages" trims to "messages" and keeps the defaults. "/messages/the-counselor/" with a
    // trailing slash is not the excluded string, so it gets new ids. The replacement scans the
    // whole text, so a uuid parameter equal to one of these ids is rewritten too.
    return """{
    "total": 1602,
    "offset": 0,
    "limit": 3,
    "results": [
        ${magnoliaMessageItem1(url)},
        ${getMagnoliaWorshipItem2()},
        ${getMagnoliaWorshipItem3()}
    ]
    }""".let { json ->
        if (!ownIds) json
        else listOf(
            "79ed0af0-46eb-4750-b888-5d3bbd430d01", "13489b84-7fe6-4222-9c65-2b7f1709a5da", "1b743079-a9a8-478c-af07-ae5c55ff076d"
        ).fold(json) { text, id -> text.replace(id, UUID.nameUUIDFromBytes("$ancestor/$id".toByteArray()).toString()) }
    }

}

/**
 * Returns two note records as fixed text for any request. The header (total 11, offset 0, limit 2)
 * describes the first page of a longer listing, of which only these two entries exist.
 */
fun getMagnoliaMessageNotes(): String {
    // The first record, Test-Empty-ID, has no youversionEventID, and its youversionEventUrl ends
    // at /events/. The second has ID "4" and a URL ending in /4, so code reading the ID must treat
    // it as optional. Both records use +02:00 offsets and have startDate equal to endDate, so a
    // range check must accept a zero-length window.
    return """{
    "total": 11,
    "offset": 0,
    "limit": 2,
    "results": [
        {
            "@name": "Test-Empty-ID",
            "@path": "/global/Test-Empty-ID",
            "@id": "abce653d-fc33-483b-ab96-9045c1e5babc",
            "@nodeType": "mgnl:content",
            "jcr:createdBy": "admin",
            "name": "Test-Empty-ID",
            "jcr:mixinTypes": [
                "mix:versionable",
                "mgnl:hasVersion"
            ],
            "jcr:created": "2023-10-17T15:42:34.778Z",
            "mgnl:created": "2023-10-05T03:56:21.261Z",
            "mgnl:createdBy": "rlee",
            "jcr:predecessors": [
                "367f2493-3f09-43ad-8e6a-e008aeb2c5bb"
            ],
            "jcr:baseVersion": "367f2493-3f09-43ad-8e6a-e008aeb2c5bb",
            "startDate": "2024-09-04T07:00:00.000+02:00",
            "mgnl:comment": "",
            "mgnl:lastModified": "2024-09-12T17:27:27.427+02:00",
            "youversionEventUrl": "https://www.bible.com/events/",
            "jcr:isCheckedOut": true,
            "endDate": "2024-09-04T07:00:00.000+02:00",
            "mgnl:lastModifiedBy": "sam.taylor",
            "jcr:versionHistory": "d416e5b0-8680-46a9-b762-7beb7d9a87f3",
            "@nodes": []
        },
        {
            "@name": "-4.-Regular---EDM",
            "@path": "/edmond/-4.-Regular---EDM",
            "@id": "567576d6-0e58-4ebc-be49-a14f355e3045",
            "@nodeType": "mgnl:content",
            "jcr:createdBy": "admin",
            "name": "#4. Regular - EDM",
            "youversionEventID": "4",
            "jcr:mixinTypes": [
                "mix:versionable",
                "mgnl:hasVersion"
            ],
            "jcr:created": "2024-01-10T22:26:20.385Z",
            "mgnl:created": "2024-01-10T22:25:34.737Z",
            "mgnl:createdBy": "jamie.park",
            "jcr:predecessors": [
                "22eba712-85bd-41f8-a9a7-0ed07ed568d1"
            ],
            "jcr:baseVersion": "22eba712-85bd-41f8-a9a7-0ed07ed568d1",
            "startDate": "2024-09-12T07:00:00.000+02:00",
            "mgnl:comment": "",
            "mgnl:lastModified": "2024-09-12T17:43:30.935+02:00",
            "youversionEventUrl": "https://www.bible.com/events/4",
            "jcr:isCheckedOut": true,
            "endDate": "2024-09-12T07:00:00.000+02:00",
            "mgnl:lastModifiedBy": "sam.taylor",
            "jcr:versionHistory": "45c7c7bc-a351-4da4-aaa7-a22e0673e873",
            "@nodes": []
        }
    ]
}"""
}

fun magnoliaMessageItem1(url: Url?): String {
    // Clock.System.now().toString() yields an ISO-8601 instant in UTC ending in Z, so this item
    // sorts newest against the two songs' fixed dates. Tests must not compare startDate literally.
    // The clock is read once per call, and endDate stays fixed.
    val startDate = Clock.System.now().toString()
    // The ancestor is appended raw to the end of @path rather than used as a parent. For example,
    // "/messages/outlasters" makes the path
    // "/messages/the-counselor/why-are-you-so-afraid/messages/outlasters", and a null ancestor
    // adds nothing. Nested nodes keep their paths, so only the top-level @path reflects the query.
    val ancestor = url?.parameters?.get("@ancestor")
    // When present, replaces the default @id. magnoliaMessages later rewrites only the three ids
    // in its list, so a caller-supplied uuid survives that rewrite unless it equals one of them.
    val uuid = url?.parameters?.get("@jcr:uuid")
    // Replaces only the slug field. @name stays why-are-you-so-afraid, so a lookup with a
    // different slug gets back a node whose @name and slug disagree.
    val slug = url?.parameters?.get("slug")
    
    return """{
	"@name": "why-are-you-so-afraid",
	"@path": "/messages/the-counselor/why-are-you-so-afraid${ancestor ?: ""}",
	"@id": "${uuid ?: "79ed0af0-46eb-4750-b888-5d3bbd430d01"}",
	"@nodeType": "lc:mediaMessage",
	"tag": [
		"155d438b-9db7-4308-9dbe-fe957f5c1262",
		"6e9897f7-8119-4992-979b-0f590847a047",
		"ed73a4ad-babd-43e3-9212-f02d2f4a8eb4",
		"6a949da5-23bb-42db-bedb-b7befd058366",
		"1d67c0ce-e11e-47f2-9990-98542e434ebe"
	],
	"download_audio_url": "https://d.harborfellowship.example/sermon/the-counselor/why-are-you-so-afraid_audio.mp4",
	"name": "Why Am I So Lonely?",
	"featuredImage": "s3:magnolia-cms-uat/lc-site/Media/Weekend-Messages/The Counselor/why-are-you-so-afraid-thumbnail.jpg",
	"streaming_video_url": "https://p.harborfellowship.example/sermon/the-counselor/why-are-you-so-afraid_,240p,1080p,720p,480p,144p,master.m3u8?subtitles=eng",
	"showYoutubeVideo": false,
	"description": "The storms of life can be frightening. Pastor Daniel Brooks encourages us to trust God and remember that we’re in the storm with Him and for His purposes.",
	"simplecastID": "6f11d197-d534-4d3d-a876-49ddde05d2cd",
	"title": "Why Am I So Lonely?",
	"startDate": "$startDate",
	"slug": "${slug ?: "why-are-you-so-afraid"}",
	"youVersionID": "0",
	"download_video_url": "https://d.harborfellowship.example/sermon/the-counselor/why-are-you-so-afraid_720p.mp4",
	"availablePlatforms": [
		"99ac658e-6c60-4c43-b7b4-78fc65b57a69",
		"a18129be-1bac-4087-846a-1c45a344bb92",
		"49b543e6-bcef-4242-b273-363e87d5b0a3",
		"184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
		"35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
		"8a503d36-f3a5-4fff-90a5-d94308fc37b3"
	],
	"itemType": "message",
	"part": "1",
	"v1Id": "5beaa13a-3aab-4d35-8dd0-b68cf9e20273",
	"shareableUrl": "https://www.life.church/media/messages/the-counselor/why-are-you-so-afraid/",
	"streaming_audio_url": "https://p.harborfellowship.example/sermon/the-counselor/why-are-you-so-afraid_audio.m3u8",
	"featuredImage_public": "https://cms-images-staging.harborfellowship.example/lc-site/Media/Weekend-Messages/The%20Counselor/why-are-you-so-afraid-thumbnail.jpg",
	"legacyGUID": "63",
	"timestamp": "2170",
	"mediaPerson": "2ff2fc70-0345-4e81-a33e-ba73955119c4",
	"endDate": "2014-03-29T08:00:00.000Z",
	"overrideDefaultMediaButton": {
		"@name": "overrideDefaultMediaButton",
		"@path": "/messages/the-counselor/why-are-you-so-afraid/overrideDefaultMediaButton",
		"@id": "359ab80a-9cd9-4f48-a9ea-6033e25f0565",
		"@nodeType": "mgnl:contentNode",
		"@nodes": []
	},
	"relatedContent": {
		"@name": "relatedContent",
		"@path": "/messages/the-counselor/why-are-you-so-afraid/relatedContent",
		"@id": "a0b1114f-200c-4ee3-a6ed-3bca9b5ff65c",
		"@nodeType": "mgnl:contentNode",
		"orderBy": "startDate",
		"maxItems": "10",
		"showRelatedContent": "true",
		"pickSpecificItem": {
			"@name": "pickSpecificItem",
			"@path": "/messages/the-counselor/why-are-you-so-afraid/relatedContent/pickSpecificItem",
			"@id": "d9c50aea-10c1-475c-a411-8ef8a3392407",
			"@nodeType": "mgnl:contentNode",
			"tags": [],
			"field": "false",
			"mediaDisplayType": {
				"@name": "mediaDisplayType",
				"@path": "/messages/the-counselor/why-are-you-so-afraid/relatedContent/pickSpecificItem/mediaDisplayType",
				"@id": "948c1b85-23d0-47ae-a306-8fe6effd6c08",
				"@nodeType": "mgnl:contentNode",
				"media_collection_type": "messages",
				"field": "mediaCollection",
				"@nodes": []
			},
			"@nodes": [
				"mediaDisplayType"
			]
		},
		"@nodes": [
			"pickSpecificItem"
		]
	},
    "talkItOver": {
        "richText": "<h3>${'\u00a0'}</h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>At the beginning of each year, people around the world make New Year’s resolutions and goals for how they want to make changes to their lives. But change is hard. With Jesus as our Source of strength, we’re able to start now, let go, and get going in the direction He’s calling us live.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>As Jesus walked beside the Sea of Galilee, he saw Simon and his brother Andrew casting a net into the lake, for they were fishermen. “Come, follow me,” Jesus said, “and I will send you out to fish for people.” At once they left their nets and followed him.</em><br>\n<a href=\"https://www.bible.com/bible/111/mrk.1.16-18\" target=\"_blank\">Mark 1:16-18 NIV</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n    <li><a href=\"https://www.bible.com/bible/111/heb.12.1\" target=\"_blank\">Hebrews 12:1 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/luk.9.23\" target=\"_blank\">Luke 9:23 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/59/mrk.1.17\" target=\"_blank\">Mark 1:17 ESV</a></li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n    <li>Are you someone who makes New Year’s resolutions? Why or why not?</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n    <li>What are some common obstacles people face when they make New Year’s resolutions? What are some ways of overcoming those barriers?</li>\n    <li>Read <strong>Mark 1:16-18</strong>. What stands out to you about the way Simon and Andrew responded to Jesus? How do you think you would respond in their situation?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n    <li>Following Jesus is a one-time decision with a daily commitment. What are some practical ways you can commit to Jesus every day this year?</li>\n    <li>Share something you’re hoping to change this year. How can you focus on God and allow Him to be your source of strength as you make progress toward this goal?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power.${'\u00a0'}</h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for being the power that makes lasting change in our lives. We want to follow You every day—this year, and always. Please show us where You’re calling us to live more in alignment with You. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n    <li>As you consider any goals you have for 2025, decide how you’ll surrender to Jesus' way of living.</li>\n    <li>Start the Bible Plan <em>New Life in Christ</em>${'\u00a0'}using Plans With Friends:${'\u00a0'}<a href=\"https://www.bible.com/reading-plans/16851-new-life-in-christ\" target=\"_blank\">www.go2.example/atonce</a>\n</li>\n    <li>Consider how you could love others by serving on the weekend<br>\n    (<a href=\"https://www.harborfellowship.example/serving/?__hstc=HUBSPOT_HSTC&amp;__hssc=HUBSPOT_HSSC&amp;__hsfp=HUBSPOT_HSFP\" target=\"_blank\">www.harborfellowship.example/serving</a>)${'\u00a0'}or with a Local Mission Partner<br>\n    (<a href=\"https://www.harborfellowship.example/missions/local-partners/?__hstc=HUBSPOT_HSTC&amp;__hssc=HUBSPOT_HSSC&amp;__hsfp=HUBSPOT_HSFP\" target=\"_blank\">www.harborfellowship.example/localmissions</a>).${'\u00a0'}</li>\n</ul>\n\n<p><hr><p><em>Find this in our <a href=\"https://www.harborfellowship.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.harborfellowship.example/talkitover\">info.harborfellowship.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.harborfellowship.example/\">finds.harborfellowship.example</a></em></p></p>\n"
    },
	"@nodes": [
		"overrideDefaultMediaButton",
		"relatedContent"
	]
	}"""
}

fun magnoliaWorshipItem1(url: Url?): String {
    // Read once per call, so each call stamps the current instant. That instant is later than the
    // fixed startDate values of the other two song builders.
    val startDate = Clock.System.now().toString()
    // The ancestor is appended as a suffix. For example, "/worship/gloria" gives
    // "/worship/gloria/08-go-tell-it-this-is-amazing-grace/worship/gloria", and null adds nothing.
    val ancestor = url?.parameters?.get("@ancestor")
    // When null, the item keeps its fixed default @id.
    val uuid = url?.parameters?.get("@jcr:uuid")
    // Changes only the slug field; @name and shareableUrl keep the
    // 08-go-tell-it-this-is-amazing-grace form.
    val slug = url?.parameters?.get("slug")

    // The video URL fields are empty strings while showYoutubeVideo is true and a video id is
    // present, so code choosing a source meets empty strings rather than missing keys. part and
    // timestamp are numeric strings ("8", "230"). lyrics is HTML that uses <br /> for line breaks.
    return """{
            "@name": "08-go-tell-it-this-is-amazing-grace",
            "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace${ancestor ?: ""}",
            "@id": "${uuid ?: "79ed1af0-46eb-4750-b888-5d3bbd430d01"}",
            "@nodeType": "lc:mediaWorship",
            "tag": [
                "149d2c6b-d9b6-4f98-9cfb-017df0a5fca0",
                "4eb82d48-5206-4418-8c6a-d76cb5b6bfdb",
                "fca584e1-528f-4800-9e7d-ba3ba0115d9c"
            ],
            "download_audio_url": "https://d.harborfellowship.example/worship/gloria/08-go-tell-it-this-is-amazing-grace_320k.mp3",
            "name": "Go Tell It (This Is Amazing Grace)",
            "streaming_video_url": "",
            "showYoutubeVideo": true,
            "title": "Why Am I So Lonely?",
            "startDate": "$startDate",
            "youtubeVideoID": "uZQdenLp9VI",
            "slug": "${slug ?: "08-go-tell-it-this-is-amazing-grace"}",
            "download_video_url": "",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "itemType": "song",
            "part": "8",
            "v1Id": "c3da06ea-4cce-42bd-bcf0-9fb7ce45ab8c",
            "shareableUrl": "https://www.harborfellowship.example/worship/gloria/08-go-tell-it-this-is-amazing-grace/",
            "streaming_audio_url": "https://p.harborfellowship.example/worship/gloria/08-go-tell-it-this-is-amazing-grace_,320k,256k,128k,master.m3u8",
            "legacyGUID": "1954",
            "timestamp": "230",
            "lyrics": "<p>VERSE 1</p>\n\n<p>Who breaks the power of sin and darkness?<br />\nWhose love is mighty and so much stronger?<br />\nThe King of glory, the King above all kings<br />\n<br />\nWho shakes the whole earth with holy thunder?<br />\nAnd leaves us breathless in awe and wonder?<br />\nThe King of glory, the King above all kings</p>\n\n<p>CHORUS</p>\n\n<p>Go, tell it on the mountain<br />\nOver the hills and everywhere<br />\nGo, tell it on the mountain<br />\nThat Jesus Christ is born</p>\n\n<p>VERSE 2</p>\n\n<p>Who brings our chaos back into order?<br />\nWho makes the orphan a son and daughter?<br />\nThe King of glory, the King of glory<br />\n<br />\nWho rules the nations with truth and justice<br />\nShines like the sun in all of its brilliance<br />\nThe King of glory, the King above all kings</p>\n\n<p>CHORUS</p>\n\n<p>Go, tell it on the mountain<br />\nOver the hills and everywhere<br />\nGo, tell it on the mountain<br />\nThat Jesus Christ is born</p>\n\n<p>BRIDGE</p>\n\n<p>Go tell it, go, go tell it (x8)</p>\n\n<p>CHORUS X2</p>\n\n<p>Go, tell it on the mountain<br />\nOver the hills and everywhere<br />\nGo, tell it on the mountain<br />\nThat Jesus Christ is born</p>\n",
            "endDate": "2021-10-22T12:13:00.000Z",
            "overrideDefaultMediaButton": {
                "@name": "overrideDefaultMediaButton",
                "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace/overrideDefaultMediaButton",
                "@id": "14eec287-5af5-47bb-91bb-c3bad62f98f8",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "additionalResources": {
                "@name": "additionalResources",
                "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace/additionalResources",
                "@id": "f98dc413-232a-4bee-9074-8fbcd9fdbf27",
                "@nodeType": "mgnl:contentNode",
                "additionalResources0": {
                    "@name": "additionalResources0",
                    "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace/additionalResources/additionalResources0",
                    "@id": "d9e21595-bea3-45a9-ad90-33fd5c050493",
                    "@nodeType": "mgnl:contentNode",
                    "text": "Church Resources",
                    "target": "_blank",
                    "field": "url",
                    "link": "open.harborfellowship.example/gloria",
                    "@nodes": []
                },
                "@nodes": [
                    "additionalResources0"
                ]
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace/relatedContent",
                "@id": "c36b9261-a14c-4100-86fc-699b8eff4e11",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/worship/gloria/08-go-tell-it-this-is-amazing-grace/relatedContent/pickSpecificItem",
                    "@id": "e1c4fc5f-dde7-4f9f-b030-1fa9dd4c26f6",
                    "@nodeType": "mgnl:contentNode",
                    "@nodes": []
                },
                "@nodes": [
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "overrideDefaultMediaButton",
                "additionalResources",
                "relatedContent"
            ]
        }"""
}

fun getMagnoliaWorshipItem2() : String {
    // This is the only song here with "behindTheMusic". Code rendering songs must treat it as
    // optional. "lyrics" and "behindTheMusic" use HTML entities such as &rsquo; that JSON parsing
    // leaves untouched, so they decode only when rendered as HTML.
    return """{
            "@name": "07-faithful",
            "@path": "/worship/gloria/07-faithful",
            "@id": "13489b84-7fe6-4222-9c65-2b7f1709a5da",
            "@nodeType": "lc:mediaWorship",
            "tag": [
                "149d2c6b-d9b6-4f98-9cfb-017df0a5fca0",
                "4eb82d48-5206-4418-8c6a-d76cb5b6bfdb",
                "fca584e1-528f-4800-9e7d-ba3ba0115d9c",
                "94c74b3a-807b-441c-aa4f-c236f65f23e6",
                "10d63a33-cdd0-4a06-a8fb-eee7da59acea"
            ],
            "download_audio_url": "https://d.harborfellowship.example/worship/gloria/07-faithful_320k.mp3",
            "name": "Faithful",
            "streaming_video_url": "",
            "showYoutubeVideo": true,
            "title": "Faithful",
            "startDate": "2021-10-22T12:12:00.000Z",
            "youtubeVideoID": "-noVv9O4ik8",
            "slug": "07-faithful",
            "behindTheMusic": "<p>Long before Jesus&rsquo; birth, God promised to send a Savior. At Christmas, we remember the fulfillment of His promise by sending His Son to save us. This song is a reminder that God promises to be with us&mdash;not only during the holidays&mdash;but through every season of life.</p>\n",
            "download_video_url": "",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "itemType": "song",
            "part": "7",
            "v1Id": "197a0e05-9430-4059-910e-d9bd873d7ea0",
            "shareableUrl": "https://www.harborfellowship.example/worship/gloria/07-faithful/",
            "streaming_audio_url": "https://p.harborfellowship.example/worship/gloria/07-faithful_,320k,256k,128k,master.m3u8",
            "legacyGUID": "1953",
            "timestamp": "529",
            "lyrics": "<p>VERSE 1</p>\n\n<p>Amazing grace, how sweet the sound<br />\nThat stepped down into my brokenness<br />\nOnce I was lost, but now I&rsquo;m found<br />\nHeaven has come to make us whole again</p>\n\n<p>VERSE 2</p>\n\n<p>Greater love has none than this<br />\nMercy poured out from eternity<br />\nJesus, the Son of God, came down<br />\nGiving His life away to set us free</p>\n\n<p>CHORUS</p>\n\n<p>Faithful is the One<br />\nWho has come for us<br />\nHis promises are true<br />\nNo matter what may come<br />\nWe are not alone<br />\nGod with us, Emmanuel</p>\n\n<p>VERSE 3</p>\n\n<p>Even when the world gives way<br />\nNothing can separate us from His love<br />\nAnd there&rsquo;s no room for fear and shame<br />\nHere in the light of all He&rsquo;s said and done</p>\n\n<p>CHORUS X2</p>\n\n<p>Faithful is the One<br />\nWho has come for us<br />\nHis promises are true<br />\nNo matter what may come<br />\nWe are not alone<br />\nGod with us, Emmanuel</p>\n\n<p>BRIDGE X3</p>\n\n<p>You are faithful<br />\nYou are faithful<br />\nYour Word is true<br />\nYou are faithful<br />\nYou are faithful<br />\nThere is none like You</p>\n\n<p>CHORUS X2</p>\n\n<p>Faithful is the One<br />\nWho has come for us<br />\nHis promises are true<br />\nNo matter what may come<br />\nWe are not alone<br />\nGod with us, Emmanuel</p>\n",
            "endDate": "2021-10-22T12:12:00.000Z",
            "overrideDefaultMediaButton": {
                "@name": "overrideDefaultMediaButton",
                "@path": "/worship/gloria/07-faithful/overrideDefaultMediaButton",
                "@id": "a78e4ad6-690a-4a63-b35e-c801e09949d4",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "additionalResources": {
                "@name": "additionalResources",
                "@path": "/worship/gloria/07-faithful/additionalResources",
                "@id": "44e14863-604d-471f-8bca-72bd0336f97a",
                "@nodeType": "mgnl:contentNode",
                "additionalResources0": {
                    "@name": "additionalResources0",
                    "@path": "/worship/gloria/07-faithful/additionalResources/additionalResources0",
                    "@id": "49fcc840-b1d0-4d19-9533-d048c3925a52",
                    "@nodeType": "mgnl:contentNode",
                    "text": "Church Resources",
                    "target": "_blank",
                    "field": "url",
                    "link": "open.harborfellowship.example/gloria",
                    "@nodes": []
                },
                "@nodes": [
                    "additionalResources0"
                ]
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/worship/gloria/07-faithful/relatedContent",
                "@id": "8c07d773-091b-4758-83c4-8dc6b096e42f",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/worship/gloria/07-faithful/relatedContent/pickSpecificItem",
                    "@id": "5fe7ba7d-ce99-4b68-a288-4d73bbafb1f5",
                    "@nodeType": "mgnl:contentNode",
                    "@nodes": []
                },
                "@nodes": [
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "overrideDefaultMediaButton",
                "additionalResources",
                "relatedContent"
            ]
        }"""
}

fun getMagnoliaWorshipItem3() : String {
    // startDate equals endDate, and both are constant. The additionalResources0 link has no
    // scheme, so it must be given one before it can be opened as an absolute URL.
    return """{
            "@name": "06-o-holy-night",
            "@path": "/worship/gloria/06-o-holy-night",
            "@id": "1b743079-a9a8-478c-af07-ae5c55ff076d",
            "@nodeType": "lc:mediaWorship",
            "tag": [
                "149d2c6b-d9b6-4f98-9cfb-017df0a5fca0",
                "4eb82d48-5206-4418-8c6a-d76cb5b6bfdb",
                "fca584e1-528f-4800-9e7d-ba3ba0115d9c"
            ],
            "download_audio_url": "https://d.harborfellowship.example/worship/gloria/06-o-holy-night_320k.mp3",
            "name": "O Holy Night",
            "streaming_video_url": "",
            "showYoutubeVideo": true,
            "title": "O Holy Night",
            "startDate": "2021-10-22T12:11:00.000Z",
            "youtubeVideoID": "BUZXdBs9lfY",
            "slug": "06-o-holy-night",
            "download_video_url": "",
            "availablePlatforms": [
                "99ac658e-6c60-4c43-b7b4-78fc65b57a69",
                "a18129be-1bac-4087-846a-1c45a344bb92",
                "49b543e6-bcef-4242-b273-363e87d5b0a3",
                "184edc8e-fbd3-4124-b5ba-81dbeef6fc42",
                "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
                "8a503d36-f3a5-4fff-90a5-d94308fc37b3"
            ],
            "itemType": "song",
            "part": "6",
            "v1Id": "5fd94f67-6d2c-4c1f-bcfa-35856c8a4fcf",
            "shareableUrl": "https://www.harborfellowship.example/worship/gloria/06-o-holy-night/",
            "streaming_audio_url": "https://p.harborfellowship.example/worship/gloria/06-o-holy-night_,320k,256k,128k,master.m3u8",
            "legacyGUID": "1952",
            "timestamp": "281",
            "lyrics": "<p>VERSE 1</p>\n\n<p>O holy night! The stars are brightly shining<br />\nIt is the night of our dear Savior&rsquo;s birth<br />\nLong lay the world in sin and error pining<br />\nTill He appeared and the soul felt its worth<br />\nA thrill of hope, the weary world rejoices<br />\nFor yonder breaks a new and glorious morn</p>\n\n<p>CHORUS</p>\n\n<p>Fall on your knees! Oh, hear the angel voices!<br />\nO night divine, O night when Christ was born<br />\nO night divine, O night, O night divine<br />\nBorn is the King of Israel!</p>\n\n<p>VERSE 2</p>\n\n<p>Truly He taught us to love one another<br />\nHis law is love and His gospel is peace<br />\nChains shall He break, for the slave is our brother<br />\nAnd in His name all oppression shall cease<br />\nSweet hymns of joy in grateful chorus raise we<br />\nLet all within us praise His holy name</p>\n\n<p>BRIDGE</p>\n\n<p>Christ is the Lord<br />\nOh, praise His name forever<br />\nHis power and glory evermore proclaim<br />\nHis power and glory evermore proclaim</p>\n",
            "endDate": "2021-10-22T12:11:00.000Z",
            "overrideDefaultMediaButton": {
                "@name": "overrideDefaultMediaButton",
                "@path": "/worship/gloria/06-o-holy-night/overrideDefaultMediaButton",
                "@id": "0fd7f8a1-0c80-4b5b-8c82-e0badaed5ad5",
                "@nodeType": "mgnl:contentNode",
                "@nodes": []
            },
            "additionalResources": {
                "@name": "additionalResources",
                "@path": "/worship/gloria/06-o-holy-night/additionalResources",
                "@id": "3bdff72a-540d-4abf-9fa5-ec39ea74d4af",
                "@nodeType": "mgnl:contentNode",
                "additionalResources0": {
                    "@name": "additionalResources0",
                    "@path": "/worship/gloria/06-o-holy-night/additionalResources/additionalResources0",
                    "@id": "824cf669-8569-4189-84bd-99b6441ff432",
                    "@nodeType": "mgnl:contentNode",
                    "text": "Church Resources",
                    "target": "_blank",
                    "field": "url",
                    "link": "open.harborfellowship.example/gloria",
                    "@nodes": []
                },
                "@nodes": [
                    "additionalResources0"
                ]
            },
            "relatedContent": {
                "@name": "relatedContent",
                "@path": "/worship/gloria/06-o-holy-night/relatedContent",
                "@id": "358d5bc8-5c9d-4814-8652-99b416bec212",
                "@nodeType": "mgnl:contentNode",
                "orderBy": "startDate",
                "maxItems": "10",
                "showRelatedContent": "true",
                "pickSpecificItem": {
                    "@name": "pickSpecificItem",
                    "@path": "/worship/gloria/06-o-holy-night/relatedContent/pickSpecificItem",
                    "@id": "d08630a8-d19e-44ab-8184-3b6ee79b526b",
                    "@nodeType": "mgnl:contentNode",
                    "@nodes": []
                },
                "@nodes": [
                    "pickSpecificItem"
                ]
            },
            "@nodes": [
                "overrideDefaultMediaButton",
                "additionalResources",
                "relatedContent"
            ]
        }"""
}

/**
 * The location_launched label dictionary: the service times tab is on.
 */
fun magnoliaLocationLaunchedDictionary() = """{
    "total": 1,
    "offset": 0,
    "limit": 100,
    "results": [
        {
            "@name": "service_times_active_tab",
            "@path": "/location_launched/service_times_active_tab",
            "name": "service_times_active_tab",
            "value": "1"
        }
    ]
}"""
