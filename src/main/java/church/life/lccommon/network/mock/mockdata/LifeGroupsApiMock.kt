package church.life.lccommon.network.mock.mockdata

/**
 * Country codes where Church Online LifeGroups meet.
 */
fun getLifeGroupsChurchOnlineLocations() = """["US", "CA", "GB", "AU"]"""
