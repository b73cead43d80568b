/*
 * Holds the life-group search filters chosen in the UI and turns them into a search URL. The
 * constructor values feed searchParameters once, when the object is built, and searchUrl encodes
 * that list on each read. Since the class is immutable, changing a filter means making a copy,
 * which rebuilds the parameters. The country filter only takes effect when willShowCountries is
 * true for the selected location.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.model.lifegroups.LifeGroupCategory
import church.life.lc_common.model.lifegroups.LifeGroupCountry
import church.life.lc_common.network.lc.model.LcLocation
import io.ktor.http.formUrlEncode
import java.util.Locale

data class LifeGroupsState(
    val selectedLocation: LcLocation? = null,
    val selectedCountry: LifeGroupCountry? = null,
    val selectedCategories: Set<LifeGroupCategory> = emptySet(),
    val isChildrenWelcome: Boolean = false,
    val age: String? = null,
) {
    private val searchBaseUrl: String
        get() = "https://www.congregation.example"
    private val searchPath: String
        get() = "/lifegroups/search/"
    val categories: List<LifeGroupCategory>
        get() = listOf(
            LifeGroupCategory("Everyone Welcome", "everyone welcome"),
            LifeGroupCategory("Women's", "women's"),
            LifeGroupCategory("Men's", "men's"),
            LifeGroupCategory("Singles", "single's"),
            LifeGroupCategory("Married", "married"),
            LifeGroupCategory("Shared Interests", "shared interest"),
            LifeGroupCategory("Young Adults", "young adults"),
            LifeGroupCategory("College", "college"),
            LifeGroupCategory("Neighbor", "neighbor"),
        )

    val countries: List<LifeGroupCountry>
        get() = listOf(
            LifeGroupCountry("United States", "us"),
            LifeGroupCountry("United Kingdom", "gb"),
            LifeGroupCountry("South Korea", "kr"),
        )

    // Category parameters are always sent; the others only when they have a value.
    private val searchParameters: List<Pair<String, String?>> = selectedCategories.mapIndexed { index, category ->
        "categories[$index]" to category.code
    } + listOf(
        "campus" to selectedLocation?.slug?.lowercase(Locale.getDefault()),
        "group_location" to if (willShowCountries && selectedCountry != null) selectedCountry.code else null,
        "groupTypes" to "all-groups",
        "age" to age,
        "kidsWelcome" to if (isChildrenWelcome) "true" else null,
    ).filter { it.second != null }

    val searchUrl: String
        get() = "$searchBaseUrl$searchPath?${listOf(*searchParameters.toTypedArray()).formUrlEncode()}"

    /**
     * A selected country is only sent when this is true, so picking a country while a non-online
     * location is selected leaves the URL unchanged.
     */
    val willShowCountries: Boolean
        get() = selectedLocation != null && selectedLocation.isChurchOnline
}
