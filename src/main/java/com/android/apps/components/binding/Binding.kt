/*
 * Data-binding adapters that turn one bound value into a view's text, drawable, text color or
 * visibility. Remote images go through Glide: both image helpers clear any pending request on the
 * view before starting a new one, so a reused view does not later receive an older image. Icons
 * are chosen by comparing an enum or Boolean against fixed resources, with no state kept between
 * calls.
 */
package com.android.apps.components.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.android.apps.R
import com.android.apps.extensions.getPx
import com.android.apps.extensions.parseMillisecondToTimeString
import com.android.apps.realm.model.PlaybackState
import com.android.apps.realm.model.RepeatMode
import com.android.apps.services.music.floating.view.ViewVideoStreaming
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@BindingAdapter("duration")
fun TextView.durationBinding(duration: Int) {
    // The int is treated as milliseconds and formatted as a time string by the extension.
    text = duration.parseMillisecondToTimeString()
}

@BindingAdapter("fullscreen")
fun fullscreenBinding(imageView: ImageView, state: ViewVideoStreaming.SizeState) {
    imageView.setImageResource(
        if (state == ViewVideoStreaming.SizeState.FULLSCREEN)
            R.drawable.ic_fullscreen_exit_white_24dp else R.drawable.ic_fullscreen_white_24dp
    )
}

/**
 * Not a binding adapter, so code calls it directly; an empty url returns early and leaves whatever
 * image is already shown.
 */
fun ImageView.glideBind(url: String) {
    if (url.isEmpty()) return
    Glide.with(this).let { requests ->
        requests.clear(this)
        requests.load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * With requireAll = false a layout may set any subset of the three attributes, for example only
 * url.
 */
@BindingAdapter(value = ["url", "placeholder", "default"], requireAll = false)
fun glideBindImage(
    imageView: ImageView,
    url: String,
    placeholder: Int = R.drawable.drawable_music_placeholder,
    default: Int = R.drawable.drawable_music_placeholder
) {
    // An empty url shows the default resource and starts no Glide request.
    if (url.isEmpty()) {
        imageView.setImageResource(default)
        return
    }
    Glide.with(imageView).let { requests ->
        requests.clear(imageView)
        requests.load(url)
            .placeholder(placeholder)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(getPx(5).toInt())))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }
}

@BindingAdapter("hd")
fun hdBinding(imageView: ImageView, isHD: Boolean) {
    imageView.setImageResource(
        if (isHD) R.drawable.ic_hd_green_a700_24dp else R.drawable.ic_hd_grey_600_24dp
    )
}

@BindingAdapter("invisibleUntil")
fun invisibleUntil(view: View, predicate: Boolean) {
    // INVISIBLE keeps the view's layout space, whereas visibleUnless uses GONE and removes it.
    view.visibility = if (predicate) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("repeatState")
fun repeatStateBinding(imageView: ImageView, repeatMode: RepeatMode) {
    imageView.setImageResource(
        when (repeatMode) {
            RepeatMode.NONE -> R.drawable.icon_repeat_white_60px
            RepeatMode.ONE -> R.drawable.icon_repeat_one_green_60px
            RepeatMode.ALL -> R.drawable.icon_repeat_green_60px
        }
    )
}

@BindingAdapter("actionButtonSrc")
fun setActionButtonSrc(imageView: ImageView, isPlaying: Boolean) {
    imageView.setImageResource(
        if (isPlaying) R.drawable.ic_play_white_24dp else R.drawable.ic_drag_handle_white_24dp
    )
}

@BindingAdapter("textColorByPlayingState")
fun setTextColorByPlayingState(textView: TextView, isPlaying: Boolean) {
    ContextCompat.getColor(
        textView.context,
        if (isPlaying) R.color.colorAccent else android.R.color.white
    ).let { textView.setTextColor(it) }
}

@BindingAdapter("srcWithState")
fun srcWithState(imageView: ImageView, playbackState: PlaybackState) {
    imageView.setImageResource(
        when (playbackState) {
            // Only PLAYING shows the pause button; every other state falls through to play.
            PlaybackState.PLAYING -> R.drawable.drawable_button_pause_circle
            else -> R.drawable.drawable_button_play_circle
        }
    )
}

@BindingAdapter("visibleUnless")
fun View.visibleUnless(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}
