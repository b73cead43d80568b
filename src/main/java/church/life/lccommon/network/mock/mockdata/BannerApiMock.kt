package church.life.lccommon.network.mock.mockdata

/**
 * One home banner; signed-in people get the welcome-back text.
 */
fun bannerItemMock(signedIn: String?) = """{
        "id": "1",
        "uuid": "6c1c5b0e-0b8e-4d55-9a57-2f1d3b7d1a01",
        "type": "home",
        "title": "${if (signedIn == "true") "Welcome back" else "Welcome"}",
        "body": {
            "image": "1",
            "content": "Find a LifeGroup near you."
        },
        "callToAction": "Learn More",
        "url": "https://www.app.example/lifegroups"
    }"""

fun getBannerConfigurationMock() = """{
        "imageUrl": "https://banners.example/images/{id}.png"
    }"""
