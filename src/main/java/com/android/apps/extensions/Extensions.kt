/*
 * Stateless top-level helpers used across the app. They convert between dp and px with the system
 * display density and iterate or map JSONArray values. They also switch view visibility, wire
 * yes/no dialog buttons, and launch store and share intents. Other helpers read asset files and
 * build contexts with a different locale. Each call works only on its receiver and arguments.
 */
package com.android.apps.extensions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.apps.R
import com.android.apps.views.activities.main.MainActivity
import org.json.JSONArray
import java.util.Locale

/**
 * Returns the host activity's manager, not this fragment's parent manager. It is null when the
 * fragment is detached or its activity is not a MainActivity.
 */
fun Fragment.findParentFragmentManager(): FragmentManager? {
    return (activity as? MainActivity)?.supportFragmentManager
}

/**
 * Builds the full list with map first, then runs body on each element in index order.
 */
fun JSONArray.forEach(body: (Any) -> Unit) {
    map { it }.forEach(body)
}

/**
 * Divides by the system density, not a given context's; at density 2.0, 32.dp is 16f.
 */
val Int.dp: Float
    get() {
        return this / Resources.getSystem().displayMetrics.density
    }

/**
 * Any exception from the lookup, such as an unknown id, yields null.
 */
fun Int.getDrawable(context: Context): Drawable? {
    return try {
        ContextCompat.getDrawable(context, this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Multiplies by the system density; at density 3.0, 16.px is 48f.
 */
val Int.px: Float
    get() {
        return this * Resources.getSystem().displayMetrics.density
    }

/**
 * Formats with args; any failure, such as a missing id, returns an empty string.
 */
fun Int.getString(context: Context, vararg args: Any): String {
    return try {
        context.getString(this, *args)
    } catch (e: Exception) {
        ""
    }
}

fun Context.goStore(packageId: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
    // NEW_TASK lets this start from a context that is not an activity. startActivity throws
    // ActivityNotFoundException when no app handles the URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Intent.isAction(action: String): Boolean {
    return this.action == action
}

/**
 * Returns true if the package is found; any exception, including NameNotFoundException, gives
 * false.
 */
fun Context.isAppInstalled(packageId: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageId, 0)
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat
            .checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Reads each index with get, so elements arrive as raw JSON values. They are transformed in order,
 * and an empty array gives an empty list.
 */
fun <R> JSONArray.map(transform: (Any) -> R): List<R> {
    return (0 until length())
            .map { get(it) }
            .map(transform)
}

/**
 * Uses the platform "yes" label and returns the same dialog, so onDenied can be chained.
 */
fun AlertDialog.onConfirmed(action: () -> Unit): AlertDialog {
    this.setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(android.R.string.yes)
    ) { _, _ -> action() }
    return this
}

fun AlertDialog.onDenied(action: () -> Unit): AlertDialog {
    this.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.no)
    ) { _, _ -> action() }
    return this
}

/**
 * Sizes the buffer from available() and makes a single read call. It decodes with the default
 * charset, and use closes the stream.
 */
fun Context.readAssets(name: String): String {
    assets.open(name).use {
        val available = it.available()
        val data = ByteArray(available)
        it.read(data)
        return String(data)
    }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

// Replaces the private dropdown anchor of the SearchView via reflection.
fun SearchView.setDropdownAnchor(view: View) {
    // getDeclaredField searches only the runtime class and throws if the field is absent there.
    val dropDownAnchor = this::class.java.getDeclaredField("mDropDownAnchor")
    dropDownAnchor?.let {
        it.isAccessible = true
        it.set(this, view)
    }
}

/**
 * Shares a store link as plain text through a chooser, with the app name as subject. Any
 * exception, including a receiver that is not a MainActivity, is printed and not rethrown.
 */
fun Context.shareAppLink(packageId : String = "org.example.app") {
    try {
        val shareMessage = "https://play.google.com/store/apps/details?id=$packageId"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            shareIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        (this as MainActivity).startActivity(Intent.createChooser(shareIntent, "Share link!"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A non-blank message wins. Otherwise messageId is used unless it is -1. With neither, it throws
 * IllegalArgumentException.
 */
fun Context.toast(message: String = "", @StringRes messageId: Int = -1) {
    if (message.isNotBlank()) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } else if (messageId != -1) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    } else {
        throw IllegalArgumentException("You have not set any message.")
    }
}

/**
 * Only GONE becomes VISIBLE; both VISIBLE and INVISIBLE become GONE.
 */
fun View.toggleVisible() {
    visibility = if (visibility == View.GONE) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/**
 * Changes the receiver's current configuration object, then returns a new context built from it.
 * Callers must use the returned context to see the locale.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun Context.updateResourcesLocale(locale: Locale): Context {
    val configuration = resources.configuration
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}

/**
 * Updates the receiver's own resources in place and returns that same context.
 */
fun Context.updateResourcesLocaleLegacy(locale: Locale): Context {
    val resources = resources
    val configuration = resources.configuration
    configuration.locale = locale
    resources.updateConfiguration(configuration, resources.displayMetrics)
    return this
}

fun View.visible() {
    visibility = View.VISIBLE
}

val Float.dp: Float
    get() {
        return this / Resources.getSystem().displayMetrics.density
    }

/**
 * Same formula as Int.px; 1.5f.px at density 2.0 is 3f.
 */
val Float.px: Float
    get() {
        return this * Resources.getSystem().displayMetrics.density
    }
