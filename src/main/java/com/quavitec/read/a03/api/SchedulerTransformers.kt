package com.quavitec.read.a03.api

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The type Scheduler transformers.
 */
object SchedulerTransformers {

    /**
     * Apply schedulers observable transformer.
     *
     * @param <T> the type parameter
     * @return the observable transformer
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        // One shared instance serves every T through an unchecked cast; this holds because it only
        // switches threads and never touches the items.
        return IoMainTransformer as ObservableTransformer<T, T>
    }

    private object IoMainTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            return subscribeIoObserveMain(upstream)
        }

        /**
         * Subscribe io observe main observable.
         *
         * @param observable the observable
         * @return the observable
         */
        fun subscribeIoObserveMain(observable: Observable<Any>): Observable<Any> {
            // Upstream work subscribes on the io pool, and everything downstream of observeOn runs
            // on the Android main thread.
            return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
