/*
 * Keeps the latest profile user properties in a BehaviorSubject that follows AccountUtil's access
 * token. When a token value is present, the properties are fetched in a MainScope coroutine and
 * published. When there is no value, an empty list is published. The subscription starts when the
 * object is first accessed.
 */
package church.life.app.util

import church.life.lccommon.network.profile.ProfileApiClient
import church.life.lccommon.network.profile.model.ProfileUserProperty

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import io.reactivex.subjects.BehaviorSubject

object UserPropertyUtil {

    @JvmStatic
    val userProperties: BehaviorSubject<List<ProfileUserProperty>> = BehaviorSubject.create()

    private val disposable = CompositeDisposable()

    init {
        disposable += AccountUtil.accessTokenObservable.subscribe {
            if (it.value != null) {
                MainScope()
                    .launch {
                        // If the fetch gives null, nothing is published and subscribers keep the
                        // previous list.
                        ProfileApiClient()
                            .getUserProperties()
                            .getOrNull()
                            ?.let {
                                userProperties.onNext(it)
                            }
                    }
            } else {
                userProperties.onNext(emptyList())
            }
        }
    }
}
