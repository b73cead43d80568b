package church.life.lccommon.network.mock.mockdata

/**
 * Every address is placed in the US, where neither GDPR nor the CPA applies.
 */
fun geoLocationInfoMock(ip: String?) = """{
        "country_code": "US",
        "gdpr": false,
        "cpa": false
    }"""
