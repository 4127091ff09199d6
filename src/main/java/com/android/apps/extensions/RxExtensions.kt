/*
 * Shorthand that subscribes a Flowable on RxJava's io scheduler.
 */
package com.android.apps.extensions

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

fun <T> Flowable<T>.subscribeOnIO(): Flowable<T> = subscribeOn(Schedulers.io())
