/*
 * Holds the life-group search filters and derives from them the web search URL and the category
 * choices to offer. searchParameters is computed once, when the instance is constructed, so
 * searchUrl only reflects changed filters on a new instance, such as one made with copy(). Both
 * the category list and willShowCountries depend on whether the selected location is Church
 * Online. That choice adds a Watch Party category and lets the selected country go into the query.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.lifegroups.LifeGroupCategory
import church.life.lccommon.model.lifegroups.LifeGroupCountry
import church.life.lccommon.model.locations.SharedLocation
import io.ktor.http.formUrlEncode

/**
 * An empty selectedCategories adds no categories entries, and a null location means no campus and
 * no country parameter.
 */
data class LifeGroupsState(
    val countries: List<LifeGroupCountry> = emptyList(),
    val selectedLocation: SharedLocation? = null,
    val selectedCountry: LifeGroupCountry? = null,
    val selectedCategories: Set<LifeGroupCategory> = setOf(),
    val isChildrenWelcome: Boolean = false,
    val age: String? = null,
) {
    // Parameters without a value are left out of the query
    private val searchParameters: List<Pair<String, String?>> =
        selectedCategories.mapIndexed { index, category ->
            "categories[$index]" to category.code
        } + mapOf(
            "campus" to selectedLocation?.campusCode?.lowercase(),
            "group_location" to if (willShowCountries) selectedCountry?.code?.lowercase() else null,
            "groupTypes" to "all-groups",
            "age" to age,
            "kidsWelcome" to if (isChildrenWelcome) "true" else null,
            "utm_source" to "app",
        ).filter { it.value != null }.toList()

    private val searchBaseUrl: String
        get() = "https://www.congregation.example"

    private val searchPath: String
        get() = "/lifegroups/search/"

    /**
     * Categories come first with indexed keys, in the set's iteration order, then the remaining
     * non-null entries in map order. For example, choosing Men's with age "30" and no location
     * gives categories[0]=men's, groupTypes=all-groups, age=30 and utm_source=app, in that order,
     * encoded as a form query string.
     */
    val searchUrl: String
        get() = "$searchBaseUrl$searchPath?${searchParameters.formUrlEncode()}"

    /**
     * A fixed list of ten categories, rebuilt on every read. Watch Party is appended as an
     * eleventh only for a Church Online location. The code sent in the query can differ from the
     * display text; Singles, for example, sends "single's".
     */
    val categories: List<LifeGroupCategory>
        get() = listOf(
            LifeGroupCategory(
                displayText = "Everyone Welcome",
                code = "everyone welcome",
                hex = "#6BBA45"
            ),
            LifeGroupCategory(
                displayText = "Women's",
                code = "women's",
                hex = "#D92B77"
            ),
            LifeGroupCategory(
                displayText = "Men's",
                code = "men's",
                hex = "#244F9C"
            ),
            LifeGroupCategory(
                displayText = "Singles",
                code = "single's",
                hex = "#F05B20"
            ),
            LifeGroupCategory(
                displayText = "Married",
                code = "married",
                hex = "#6E398A"
            ),
            LifeGroupCategory(
                displayText = "Shared Interests",
                code = "shared interest",
                hex = "#1AA1D9"
            ),
            LifeGroupCategory(
                displayText = "Young Adults",
                code = "young adults",
                hex = "#1C6335"
            ),
            LifeGroupCategory(
                displayText = "College",
                code = "college",
                hex = "#EAB003"
            ),
            LifeGroupCategory(
                displayText = "Neighbor",
                code = "neighbor",
                hex = "#30332F"
            ),
            LifeGroupCategory(
                displayText = "Mentor",
                code = "mentor",
                hex = "#3EAB94"
            ),
        ) + if (selectedLocation != null && selectedLocation.isChurchOnline) {
            listOf(
                LifeGroupCategory(
                    displayText = "Watch Party",
                    code = "watch party",
                    hex = "#30332F"
                )
            )
        } else emptyList()

    /**
     * When this is false, searchParameters drops group_location even if a country is selected.
     */
    val willShowCountries: Boolean
        get() = selectedLocation != null && selectedLocation.isChurchOnline
}
