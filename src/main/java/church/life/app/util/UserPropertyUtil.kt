package church.life.app.util

import church.life.lc_common.network.profile.ProfileApiClient
import church.life.lc_common.network.profile.model.ProfileUserProperty

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import s.b.j0.a_2

object UserPropertyUtil {

    @JvmStatic
    val userProperties: a_2<List<ProfileUserProperty>> = a_2.t0()

    private val disposable = CompositeDisposable()

    init {
        // Runs on every access token change; a null token clears the properties.
        disposable += AccountUtil.accessTokenObservable.subscribe {
            if (it.value != null) {
                MainScope()
                    .launch {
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
