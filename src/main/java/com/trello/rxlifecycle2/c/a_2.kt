@file:JvmName("a_2")

package com.trello.rxlifecycle2.c

import io.reactivex.Observable as l
import com.trello.rxlifecycle2.LifecycleProvider

fun <T, E : Any> l<T>.a(provider: LifecycleProvider<E>, event: E): l<T> {
    // The stream stops when provider emits event; compose applies the transformer from
    // bindUntilEvent.
    return this.compose<T>(provider.bindUntilEvent<T>(event))
}
