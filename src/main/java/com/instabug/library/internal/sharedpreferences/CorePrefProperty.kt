package com.instabug.library.internal.sharedpreferences

import android.content.SharedPreferences
import com.instabug.library.Instabug
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.percentagefeatures.PercentageFeatureMarker
import com.instabug.library.percentagefeatures.PercentageFeatureStrategy
import com.instabug.library.util.nullRetryLazy
import ev.d_2

internal const val IBG_CORE_PREF_FILE = "instabug"
/**
 * Resolves to null while Instabug has no application context, so every property backed by it must
 * cope with a null preferences file.
 */
internal val corePreferences: SharedPreferences? by nullRetryLazy {
    val applicationContext = Instabug.getApplicationContext()
    if (applicationContext != null) {
        CoreServiceLocator.getInstabugSharedPreferences(applicationContext, IBG_CORE_PREF_FILE)
    } else {
        null
    }
}

/**
 * This will return a property which is of the type of the initial value,
 * And read/write to the IBG_CORE_PREF_FILE sharedpreferences file
 *
 * @param key The key to store this in the shared preferences
 * @param initialValue The initial value of the property
 * @return property which is of the type of the initial value, [T] = 'type of initial value'
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
internal fun <T> corePref(key: String, initialValue: T?): d_2<T?> {
    // getPref reads corePreferences on every access rather than capturing it when the property is
    // created.
    return object : PreferencesProperty<T?>(key, initialValue) {
        override fun getPref(): SharedPreferences? = corePreferences
    }
}

/**
 * This will return the default implementation of [PreferencesPropertyFactory]
 * which will create a property based on the initial value.
 *
 * Usually you can use `corePref()` to create your property, but this is useful
 * when you want an initial value based component to decide what to create.
 *
 * @return instance of [PreferencesPropertyFactory] which is used for creating property.
 */
fun corePrefFactory(): PreferencesPropertyFactory {
    return object : PreferencesPropertyFactory {

        @Suppress("UNCHECKED_CAST")
        override fun <T> create(key: String, initialValue: T): PreferencesProperty<T> {
            // A null initial value also takes the percentage strategy, because its type gives no
            // other basis for choosing one. The cast is unchecked since that strategy is not typed
            // on T.
            if (initialValue == null || initialValue is PercentageFeatureMarker) {
                return coreReadWriteStrategyPreferencesProperty(
                    key,
                    initialValue,
                    PercentageFeatureStrategy()
                ) as PreferencesProperty<T>
            } else {
                // Every other value uses DefaultReadWriteStrategy through the default argument of
                // the helper below.
                return coreReadWriteStrategyPreferencesProperty(
                    key,
                    initialValue
                )
            }
        }
    }
}

/**
 * Shared builder for factory-made properties. Like corePref, it resolves corePreferences on each
 * access.
 */
private fun <T> coreReadWriteStrategyPreferencesProperty(
    key: String,
    initialValue: T,
    readWriteStrategy: StrategyPreferencesProperty.ReadWriteStrategy<T>
        = DefaultReadWriteStrategy()
): PreferencesProperty<T> {
    return object : StrategyPreferencesProperty<T>(key, initialValue, readWriteStrategy) {
        override fun getPref(): SharedPreferences? = corePreferences
    }
}

/**
 * Calls [corePref] with the pair's first value as the key and its second value as the initial value.
 *
 * @return see [corePref] return value
 */
internal fun <T> corePref(keyValue: Pair<String, T>): d_2<T?> {
    // For example, the pair "key" to 5 behaves like corePref("key", 5).
    return corePref(keyValue.first, keyValue.second)
}
