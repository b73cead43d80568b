// Stands in for androidx.lifecycle:lifecycle-reactivestreams (not served here): the one call the
// older milestones screen makes. The LiveData follows the publisher while it has active observers.
package androidx.lifecycle

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

object LiveDataReactiveStreams {
    @JvmStatic
    fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = object : LiveData<T>() {
        private var subscription: Subscription? = null

        override fun onActive() {
            publisher.subscribe(object : Subscriber<T> {
                override fun onSubscribe(s: Subscription) {
                    subscription = s
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(item: T) = postValue(item)

                // Throws on the thread that signals the error, unlike the library, which throws
                // the RuntimeException on the main thread.
                override fun onError(t: Throwable) = throw RuntimeException(t)

                override fun onComplete() = Unit
            })
        }

        override fun onInactive() {
            subscription?.cancel()
            subscription = null
        }
    }
}
