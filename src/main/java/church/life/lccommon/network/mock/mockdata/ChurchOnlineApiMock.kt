package church.life.lccommon.network.mock.mockdata

fun getJsonWebTokenMock() = """{
        "jwt": "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJtZSJ9.c2lnbmF0dXJl"
    }"""
