/*
 * Shows a bottom-sheet menu of actions for one item passed to show(), choosing the header and the
 * actions by the item's runtime type. show() sets content and playlistId on a new instance;
 * onActivityCreated then binds the adapter and calls setupActionByContent, which fills the header
 * through the data binding and adds actions to actionAdapter. Every action added here is built by
 * createAction, so running its handler also dismisses the sheet. While the sheet is up, the music
 * service gets ACTION_INVISIBLE, and it gets ACTION_VISIBLE on every dismissal.
 */
package com.android.apps.views.fragments.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.android.apps.R
import com.android.apps.components.recyclerview.adapter.ActionItemAdapter
import com.android.apps.content.action.Action
import com.android.apps.content.song.Song
import com.android.apps.databinding.LayoutActionMenuBinding
import com.android.apps.extensions.getImageResByType
import com.android.apps.extensions.getThumbnailUrl
import com.android.apps.extensions.getTitleString
import com.android.apps.extensions.onConfirmed
import com.android.apps.extensions.toast
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmQueue
import com.android.apps.realm.model.RealmSong
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.utils.confirm
import com.android.apps.views.fragments.bottomsheet.FullScreenBottomSheetDialogFragment
import com.android.apps.views.fragments.child.nowplaying.NowPlayingFragment
import com.android.apps.views.fragments.child.playlist.RealmPlaylistVideosFragment

import io.realm.Realm

class ActionMenuBottomSheetDialog : FullScreenBottomSheetDialogFragment() {

    /**
     * Filled only by the setup methods during initialize; the RecyclerView learns of the added
     * actions through the single notifyDataSetChanged that follows.
     */
    private val actionAdapter = ActionItemAdapter()
    /**
     * Set only through show(), so a sheet the system recreates has none and closes. Types not
     * matched in setupActionByContent get a sheet with no actions.
     */
    private lateinit var content: Any
    /**
     * Set by show(), where it defaults to an empty string; only a non-empty id makes
     * setupRealmSongAction add the remove-from-playlist action.
     */
    internal lateinit var playlistId: String

    // Wraps the handler so the menu closes after any action runs.
    private fun createAction(
        icon: Int,
        text: String,
        handle: () -> Unit
    ): Action =
        Action(icon, text) {
            handle()
            // Runs after the handler returns, including an early return@createAction, so the sheet
            // closes even when an action sends nothing.
            dismiss()
        }

    /**
     * Builds the play, play-next and add-to-playlist actions shared by Song and RealmSong; the
     * content parameter shadows the field, so these lambdas capture the argument.
     */
    private fun createSongAction(content: Any) = listOf(

        createAction(
            icon = R.drawable.icon_play_60,
            text = getString(R.string.text_play)
        ) {

            // Yields the queue position to play: an absent song is inserted at the front and
            // played from 0, while one already at position 3 is played from 3 and the queue is
            // left unchanged. Any other type yields -1. The Realm instance is closed when use
            // ends.
            val index = Realm.getDefaultInstance().use { realm ->
                val currentQueue = realm.getPlayQueue()
                when (content) {
                    is Song -> {
                        // A Song is matched by its id, while a RealmSong is matched by indexOf on
                        // the queue items.
                        val index = currentQueue.indexOfId(content.id)
                        if (index < 0) {
                            currentQueue.add(content, 0)
                            0
                        } else {
                            index
                        }
                    }
                    is RealmSong -> {
                        val index = currentQueue.items.indexOf(content)
                        if (index < 0) {
                            currentQueue.add(content, 0)
                            0
                        } else {
                            index
                        }
                    }
                    else -> -1
                }
            }

            // Only content that is neither Song nor RealmSong gives -1; no command is sent in that
            // case.
            if (index < 0) return@createAction

            // The index travels to the service in the command bundle under KEY_INDEX.
            MusicStreamingServices.sendCommand(requireContext(),
                MusicStreamingServices.ACTION_PLAY,
                bundleOf(
                    MusicStreamingServices.KEY_INDEX to index
                )
            )
        },

        createAction(
            icon = R.drawable.icon_skip_to_next_60,
            text = getString(R.string.text_play_next)
        ) {
            // Places the song right after the current one, queue.index. With the current index at
            // 2, an absent song is inserted at 3, a song at 0 is moved to 2, a song at 5 is moved
            // to 3, and a song already at 2 stays put.
            Realm.getDefaultInstance().use { realm ->
                val currentQueue = realm.getPlayQueue()
                when (content) {
                    is Song -> {
                        val index = currentQueue.indexOfId(content.id)
                        if (index < 0) {
                            currentQueue.add(content, currentQueue.index + 1)
                        } else if (currentQueue.index != index) {
                            currentQueue.move(index, if (index < currentQueue.index) currentQueue.index else currentQueue.index + 1)
                        }

                    }
                    is RealmSong -> {
                        val index = currentQueue.items.indexOf(content)
                        if(index < 0) {
                            currentQueue.add(content, currentQueue.index + 1)
                        } else if (currentQueue.index != index) {
                            currentQueue.move(index, if (index < currentQueue.index) currentQueue.index else currentQueue.index + 1)
                        }
                    }
                }
                // The toast shows whenever the lambda reaches this line, including when the song
                // was already current and nothing moved.
                context?.toast(messageId = R.string.text_added_to_queue)
            }
        },

        createAction(
            icon = R.drawable.ic_plus_svg,
            text = getString(R.string.text_add_to_playlist)
        ) {
            // The raw content is passed on, so the add-to-playlist dialog gets a Song or a
            // RealmSong as it was given.
            AddToPlaylistDialog.show(content, parentFragmentManager)
        }
    )

    /**
     * Finds the binding created in onCreateView from the root view; view!! throws if this is
     * called while no view exists.
     */
    private fun getBinding() = DataBindingUtil.getBinding<LayoutActionMenuBinding>(view!!)

    private fun initialize() {

        view!!
            .findViewById<RecyclerView>(R.id.list_actions)
                .adapter = actionAdapter

        view!!
            .findViewById<RecyclerView>(R.id.list_actions)
                .isNestedScrollingEnabled = false

        // Must come before notifyDataSetChanged so that the list draws every action that was
        // added.
        setupActionByContent()

        actionAdapter.notifyDataSetChanged()
    }

    private fun setupActionByContent() {
        when (content) {
            is Song -> setupSongAction(content as Song)
            is RealmSong -> setupRealmSongAction(content as RealmSong)
            is RealmPlaylist -> setupRealmPlaylistAction(content as RealmPlaylist)
            is RealmQueue -> setupQueueAction(content as RealmQueue)
            is RealmDownloadItem -> setupRealmDownloadItemAction(content as RealmDownloadItem)
        }
    }

    private fun setupQueueAction(queue: RealmQueue) {
        // The header shows the song at the queue's current index and falls back to "Queue" when
        // the song has no title.
        val song = queue.items[queue.index]

        // If that slot holds null, neither the header nor any action is set.
        if (song != null) {

            getBinding()?.apply {
                title = song.title ?: "Queue"
                thumbnail = song.thumbnailUrl ?: ""
                defaultThumbnail = R.drawable.drawable_music_placeholder
            }

            actionAdapter.apply {
                addAction(
                    createAction(
                        icon = R.drawable.ic_plus_svg,
                        text = getString(R.string.text_add_to_playlist)
                    ) {
                        AddToPlaylistDialog.show(song, parentFragmentManager)
                    }
                )
                addAction(
                    createAction(
                        icon = R.drawable.ic_lounge_music_playlist_svg,
                        text = getString(R.string.text_go_to_artist)
                    ) {
                        // Navigation is only requested by a broadcast with NowPlayingFragment's
                        // action, and the sheet closes straight after.
                        context?.sendBroadcast(Intent(NowPlayingFragment.ACTION_NAVIGATE_TO_CHANNEL_FRAGMENT))
                    }
                )
            }
        }
    }

    private fun setupRealmDownloadItemAction(item: RealmDownloadItem) {
        getBinding()?.apply {

            // The download item must carry a song, because a null one throws here.
            val song = item.song!!

            title = song.title
            subtitle = song.subtitle
            thumbnail = song.thumbnailUrl
        }

        actionAdapter.apply {
            // Only opens a confirm dialog, and the sheet is dismissed once it shows; the item is
            // deleted only if the user confirms.
            createAction(
                icon = R.drawable.icon_minus_60px,
                text = getString(R.string.text_delete)
            ) {
                requireContext().confirm(
                    title = getString(R.string.text_delete_downloaded_content),
                    message = getString(R.string.text_are_you_sure)
                ).apply {
                    onConfirmed {
                        item.delete()
                    }
                    show()
                }
            }.also {
                addAction(it)
            }
        }
    }

    private fun setupRealmPlaylistAction(playlist: RealmPlaylist) {

        getBinding()?.apply {
            title = playlist.getTitleString(context)
            thumbnail = playlist.getThumbnailUrl()
            defaultThumbnail = playlist.getImageResByType()
        }

        actionAdapter.apply {
            // Clear is offered for every playlist type, while edit, sort and delete are offered
            // only for NORMAL playlists.
            addAction(
                createAction(
                    icon = R.drawable.icon_delete_60px,
                    text = getString(R.string.text_clear),
                    handle = ClearPlaylistAction(this@ActionMenuBottomSheetDialog, playlist)
                )
            )

            when (playlist.playlistType) {
                RealmPlaylist.PlaylistType.NORMAL -> {
                    addAction(
                        createAction(
                            icon = R.drawable.icon_edit_60px,
                            text = getString(R.string.text_edit)
                        ) {
                            SetPlaylistNameDialog.show(
                                playlist.id,
                                parentFragmentManager
                            )
                        }
                    )

                    // Sort is offered only when this sheet's parent fragment is
                    // RealmPlaylistVideosFragment; the action sends a broadcast with that
                    // fragment's toggle action.
                    if (parentFragment is RealmPlaylistVideosFragment) {
                        addAction(
                            createAction(
                                icon = R.drawable.icon_sorting_60px,
                                text = getString(R.string.text_sort)
                            ) {
                                val intent = Intent().apply {
                                    action = RealmPlaylistVideosFragment.ACTION_TOGGLE_SORTABLE
                                }
                                context?.sendBroadcast(intent)
                            }
                        )
                    }

                    addAction(
                        createAction(
                            icon = R.drawable.icon_minus_60px,
                            text = getString(R.string.text_delete),
                            handle = DeletePlaylistAction(this@ActionMenuBottomSheetDialog, playlist)
                        )
                    )
                }
                else -> {}
            }
        }
    }

    private fun setupRealmSongAction(song: RealmSong) {

        getBinding()?.apply {
            title = song.title
            subtitle = song.subtitle
            thumbnail = song.thumbnailUrl
        }

        for (action in createSongAction(song)) {
            actionAdapter.addAction(action)
        }

        // The isInitialized check covers an instance whose playlistId was never set, and the empty
        // default from show() also skips the action.
        if (::playlistId.isInitialized && playlistId.isNotEmpty()) {
            actionAdapter.addAction(
                createAction(
                    R.drawable.icon_minus_60px,
                    getString(R.string.text_remove_from_playlist),
                    RemoveFromPlaylistAction(this, song)
                )
            )
        }
    }

    private fun setupSongAction(song: Song) {

        getBinding()?.apply {
            title = song.title
            subtitle = song.subtitle
            thumbnail = song.thumbnail
        }

        for (action in createSongAction(song)) {
            actionAdapter.addAction(action)
        }
    }

    private fun setupPlaylistAction() {}

    /**
     * Deletes the downloaded item of this song id once the user confirms.
     */
    fun onDeleteDownloadContentAction(id: String) {
        requireContext().confirm(
            title = getString(R.string.text_delete_downloaded_content),
            message = getString(R.string.text_are_you_sure)
        ).apply {
            // The confirm dialog runs DeleteDownloadedItemAction, which deletes the downloaded
            // item for this song id.
            onConfirmed(DeleteDownloadedItemAction(id))
            show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns before initialize and before ACTION_INVISIBLE, yet onDismiss still sends
        // ACTION_VISIBLE for this sheet.
        if (!::content.isInitialized) return dismiss()
        initialize()
        // Pairs with the ACTION_VISIBLE sent in onDismiss.
        MusicStreamingServices.sendCommand(
            requireContext(),
            MusicStreamingServices.ACTION_INVISIBLE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through DataBindingUtil lets getBinding find the binding again from the root
        // view. attachToParent is false because the dialog adds the view itself.
        return DataBindingUtil.inflate<LayoutActionMenuBinding>(inflater, R.layout.layout_action_menu, container, false).root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, including the immediate one for a sheet that has no content.
        MusicStreamingServices.sendCommand(
            requireContext(),
            MusicStreamingServices.ACTION_VISIBLE
        )
    }

    companion object {
        /**
         * Both values are set on the instance and not put into arguments, so a sheet recreated by
         * the system has neither. The class name serves as the fragment tag.
         */
        fun show(content: Any, playlistId: String = "", fragmentManager: FragmentManager) {
            ActionMenuBottomSheetDialog().apply {
                this.content = content
                this.playlistId = playlistId
            }.show(fragmentManager, ActionMenuBottomSheetDialog::class.java.name)
        }
    }
}
