/*
 * Two small UI helpers. confirm builds an AlertDialog but neither adds buttons nor shows it.
 * fromSearchView splits a SearchView's events: each text change goes to the returned observable,
 * and each submitted query goes to the given subject.
 */
package com.android.apps.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Builds (without showing) a dialog; buttons come from onConfirmed / onDenied.
 */
fun Context.confirm(title: String, message: String, cancelable: Boolean = true): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .create()

/**
 * Typed text as an observable; submitted text goes onto querySubject.
 */
fun fromSearchView(searchView: SearchView, querySubject: PublishSubject<String>): Observable<String> {
    // A new subject is made on each call, and the listener below replaces any earlier one. Only
    // the latest call's stream therefore receives text.
    val textSubject = PublishSubject.create<String>()
    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            querySubject.onNext(query)
            // Returning true marks the submit as handled, so SearchView runs none of its default
            // submit handling.
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            textSubject.onNext(newText)
            return true
        }
    })
    return textSubject
}
