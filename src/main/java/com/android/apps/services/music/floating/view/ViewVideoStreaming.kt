/*
 * The floating player window: a FrameLayout that the service adds to the window manager as an
 * overlay. It shows the data-bound playbackState and a controller. Its buttons act through
 * MusicStreamingServices commands, and the service calls back resize or sets visibility. It is its
 * own LifecycleOwner: CREATED at construction, RESUMED on attach, DESTROYED on detach. realm,
 * playbackState and windowLayoutParams are built lazily by initializer classes on first access.
 */
package com.android.apps.services.music.floating.view

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.apps.R
import com.android.apps.databinding.LayoutVideoStreamingViewBinding
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.services.music.floating.FloatingViewManager

/**
 * The floating player window: the song's picture and the controller. Its lifecycle runs from
 * attach to detach, and closes its realm at the end.
 */
class ViewVideoStreaming(context: Context) : FrameLayout(context), LifecycleOwner {

    enum class SizeState { FULLSCREEN, MAXIMIZE, MINIMIZE }

    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    /**
     * TYPE_APPLICATION_OVERLAY is required from Android O; older versions use the deprecated
     * TYPE_PHONE.
     */
    val overlayType: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE

    val realm by lazy(ViewRealmInitializer(this))
    val playbackState by lazy(PlaybackStateInitializer(this))
    val windowLayoutParams by lazy(WindowLayoutParamsInitializer(this))

    /**
     * Starts as MINIMIZE to match the controller icon set in init, and changes only through
     * resize.
     */
    var sizeState = SizeState.MINIMIZE
        private set

    /**
     * Inflated attached to this view, because the third argument is true.
     */
    private val binding = LayoutVideoStreamingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        registry.currentState = Lifecycle.State.CREATED
        // This first access of playbackState runs its lazy initializer during construction.
        binding.playbackState = playbackState
        binding.layoutController.let { controller ->
            controller.sizeState = sizeState
            controller.isHD = false
            controller.imageButtonPrev.setOnClickListener(PrevClickListener)
            controller.imageButtonNext.setOnClickListener(NextClickListener)
            controller.seekBarProgress.setOnSeekBarChangeListener(SeekTimingListener())
            controller.imagePlayButton.setOnClickListener {
                MusicStreamingServices.sendCommand(
                    it.context,
                    if (playbackState.isPlaying) MusicStreamingServices.ACTION_PAUSE else MusicStreamingServices.ACTION_PLAY
                )
            }
            controller.imageButtonFullscreen.setOnClickListener {
                MusicStreamingServices.sendCommand(
                    it.context,
                    if (sizeState == SizeState.FULLSCREEN) MusicStreamingServices.ACTION_MAXIMIZE
                    else MusicStreamingServices.ACTION_FULLSCREEN
                )
            }
        }
        // Applies the bindings now, so the first frame already shows the stored values.
        binding.executePendingBindings()
    }

    /** Sets the window's size for [state] and shows the matching controller icon. */
    fun resize(state: SizeState) {
        // sizeState is updated first, so the fullscreen button's next click picks the right
        // command.
        sizeState = state
        binding.layoutController.sizeState = state
        val screenWidth = FloatingViewManager.getScreenWidth()
        windowLayoutParams.apply {
            when (state) {
                SizeState.FULLSCREEN -> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    x = 0
                    y = 0
                }
                SizeState.MAXIMIZE -> {
                    width = screenWidth
                    // Keeps a 16:9 window: a width of 1080 gives 9720 / 16 = 607 after integer
                    // division.
                    height = screenWidth * 9 / 16
                    x = 0
                    y = 0
                }
                // x and y are left untouched, so a minimized window keeps its last position.
                SizeState.MINIMIZE -> {
                    width = resources.getDimensionPixelSize(R.dimen.dimen_minimize_width)
                    height = resources.getDimensionPixelSize(R.dimen.dimen_minimize_height)
                }
            }
        }
        // The changed params take effect only through this call to the window manager.
        FloatingViewManager.updateView(this, windowLayoutParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
