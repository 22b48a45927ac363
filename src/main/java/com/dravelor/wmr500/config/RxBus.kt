package com.dravelor.wmr500.config

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's one event bus: MQTT and the screens post RxEvents, subscribers pick them by type.
 */
object RxBus {

    val instance: RxBus
        get() = this

    // Serialized, because the MQTT threads and the main thread post at the same time.
    private val mBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        mBus.onNext(event)
    }

    /**
     * Events reach a subscriber only from its subscription on; a slow one buffers them.
     */
    fun <T> toFlowable(type: Class<T>): Flowable<T> {
        return mBus.ofType(type).toFlowable(BackpressureStrategy.BUFFER)
    }
}
