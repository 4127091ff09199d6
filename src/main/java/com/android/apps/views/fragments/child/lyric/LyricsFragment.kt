/*
 * Shows a song's lyrics in a bottom sheet. The companion's show packs the title, subtitle and
 * lines into the fragment arguments, and onViewCreated reads them back into three text views once
 * the layout is inflated. Keeping the data in arguments instead of fields lets it come back when
 * the framework recreates the fragment.
 */
package com.android.apps.views.fragments.child.lyric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.android.apps.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet showing a song's title, subtitle and lyric lines.
 */
class LyricsFragment : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUBTITLE = "KEY_SUBTITLE"
        private const val KEY_LINES = "KEY_LINES"

        fun show(title: String, subtitle: String, lines: List<String>, fragmentManager: FragmentManager) {
            LyricsFragment().apply {
                // The lines are copied into an ArrayList so that getStringArrayList in
                // onViewCreated can read them back.
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_SUBTITLE to subtitle,
                    KEY_LINES to ArrayList(lines)
                )
            }.show(fragmentManager, LyricsFragment::class.java.name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_lyrics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.text_title).text = args.getString(KEY_TITLE)
        view.findViewById<TextView>(R.id.text_subtitle).text = args.getString(KEY_SUBTITLE)
        // The lines are joined with newlines into one text view; when the key is absent, orEmpty
        // makes the text empty.
        view.findViewById<TextView>(R.id.text_lyrics).text =
            args.getStringArrayList(KEY_LINES).orEmpty().joinToString("\n")
    }
}
