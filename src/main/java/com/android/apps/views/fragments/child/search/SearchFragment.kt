/*
 * A search screen: text typed in the SearchView is debounced and sent to the view model for
 * suggestions, while each query that reaches querySubject is saved to history and searched on an
 * IO thread. Each result list then goes into a new SearchFragment pushed onto the back stack.
 * Suggestions and history share one SimpleCursorAdapter fed by MatrixCursors, so whichever
 * LiveData emits last fills the dropdown. The arguments bundle carries the keyword, a song array
 * and a from-home flag. When songs are present, initialViewComponent shows them and returns early.
 */
package com.android.apps.views.fragments.child.search

import android.database.Cursor
import android.database.MatrixCursor
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.BaseColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.cursoradapter.widget.CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.R
import com.android.apps.components.lifecycle.ownRx
import com.android.apps.components.recyclerview.adapter.SongsAdapter
import com.android.apps.content.song.Song
import com.android.apps.databinding.FragmentSearchBinding
import com.android.apps.extensions.getBinding
import com.android.apps.extensions.inflateBinding
import com.android.apps.extensions.setDropdownAnchor
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.uiconfig.UIConfigRepository
import com.android.apps.utils.admob.AdmobUtils
import com.android.apps.utils.fragment.push
import com.android.apps.utils.fromSearchView
import com.android.apps.utils.prefs.prefs
import com.android.apps.utils.prefs.put
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.BaseFragment
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SearchFragment : BaseFragment() {

    /**
     * Lazy because requireContext only works once the fragment is attached; the view model factory
     * also reads it, so the first viewModel access has the same requirement.
     */
    private val prefs: SharedPreferences by lazy { requireContext().prefs(PREFS_NAME) }
    private val configRepository : UIConfigRepository by lazy { UIConfigRepository.getInstance() }
    private val viewModel: SearchFragmentViewModel by viewModels {
        SearchFragmentViewModel.SearchFragmentViewModelFactory(ApiRepository.instance, prefs)
    }
    private val songAdapter = SongsAdapter()

    private lateinit var suggestionAdapter: SimpleCursorAdapter


    /**
     * Column 0 is the row index, which fills the _id column that CursorAdapter needs; column 2,
     * "text", is the one the suggestion click listener reads back. Example: ["BTS", "EDM"] with
     * isHistories true gives rows (0, time icon, "BTS") and (1, time icon, "EDM").
     */
    private fun buildSuggestionCursor(suggestions: List<String>, isHistories: Boolean): Cursor {
        val iconId = if (isHistories) R.drawable.ic_time_machine_svg else R.drawable.ic_search_svg
        return MatrixCursor(arrayOf(BaseColumns._ID, "image", "text")).apply {
            for ((i, content) in suggestions.withIndex()) {
                addRow(arrayOf(i, iconId, content))
            }
        }
    }

    /**
     * Finds the SearchView's inner text field by the search_src_text id and returns null if it is
     * not found.
     */
    private fun getSearchAutoCompleteView(): SearchView.SearchAutoComplete? =
            requireView().findViewById<SearchView>(R.id.search_view_fragment_search).let { searchView ->
                searchView.findViewById(R.id.search_src_text)
            }

    /**
     * First resets this screen's SearchView to the keyword argument, which is an empty string when
     * absent. executePendingTransactions commits the push right away, so the state update below
     * runs after the new fragment is in place.
     */
    private fun navigateToSearchResult(q: String, result: List<Song>) {
        arguments?.let {
            val keyword = it.getString(MainActivity.KEY_KEYWORD, "")
            keyword?.let {
                requireView().findViewById<SearchView>(R.id.search_view_fragment_search).setQuery(keyword, false)
            }
        }
        parentFragmentManager.apply {
            push(getInstance(q, result), wrapperId = R.id.layout_main_wrapper, addToBackStack = true)
            executePendingTransactions()
            // Restore the state that matches the current search results.
            viewModel.searchResults.value.let {
                if (it.isNullOrEmpty()) {
                    viewModel.updateState(SearchFragmentViewModel.State.SUGGESTING)
                } else {
                    viewModel.updateState(SearchFragmentViewModel.State.IDLE)
                }
            }
        }
    }

    private fun performMoveToSearchResult(q: String, result: List<Song>) {
        // The counter lives in the companion object, so all instances share it; an ad is shown
        // only when its new value is in searchIntersAd. If that set holds 3, the third search
        // shows the ad and navigates from its callback.
        counterForDisplayAd++
        if (counterForDisplayAd in configRepository.searchIntersAd) {
            AdmobUtils.showAd {
                navigateToSearchResult(q, result)
            }
        } else {
            navigateToSearchResult(q, result)
        }
    }

    private fun subscribeUI() {
        // A null list leaves the current cursor in place.
        viewModel.suggestions.observe(this, Observer {
            it?.let {
                val cur = buildSuggestionCursor(it, false)
                suggestionAdapter.swapCursor(cur)
            }
        })

        // Empty history is ignored, so the dropdown keeps whatever it last showed.
        viewModel.histories.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                val cursor = buildSuggestionCursor(it, true)
                suggestionAdapter.swapCursor(cursor)
                suggestionAdapter.notifyDataSetChanged()
            }
        })

        viewModel.searchResults.observe(this, Observer {
            it?.let {
                songAdapter.submitList(it)
            }
        })
    }

    override fun initialVariable() {
        // Starts with no cursor; "image" binds to icon1 and "text" to text1, so the icon column's
        // resource id is set on the ImageView.
        suggestionAdapter = SimpleCursorAdapter(
                requireContext(),
                R.layout.item_suggestion,
                null,
                arrayOf("image", "text"),
                intArrayOf(android.R.id.icon1, android.R.id.text1),
                FLAG_REGISTER_CONTENT_OBSERVER
        )
    }

    override fun initialViewComponent() {
        // Default search history entries
        if (!prefs.contains(PREFS_SEARCH_HISTORY))
            // Seeds history only when the key is missing, so entries saved later are not
            // overwritten.
            prefs.put(PREFS_SEARCH_HISTORY, listOf("Alan Walker", "BTS", "Taylor Swift", "EDM"))

        Glide.with(this).asGif().load(R.raw.loading).into(requireView().findViewById<ImageView>(R.id.image_loading))

        getBinding<FragmentSearchBinding>()?.viewModel = viewModel

        requireView().findViewById<RecyclerView>(R.id.list_results).adapter = songAdapter

        requireView().findViewById<Toolbar>(R.id.toolbar_fragment_search).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<SearchView>(R.id.search_view_fragment_search).also { searchView ->
            getSearchAutoCompleteView()?.apply {
                // Threshold 0 lets the dropdown open on empty text; the query chain raises it to 3
                // once a query has been handled.
                threshold = 0
                setDropDownBackgroundResource(R.color.colorBarBackground)
                setDropDownAnchor(R.id.toolbar_fragment_search)
                searchView.setDropdownAnchor(requireView().findViewById<Toolbar>(R.id.toolbar_fragment_search))
            }

            searchView.setOnSearchClickListener { }
            searchView.setOnCloseListener { false }

            // Focus on the SearchView switches to the suggestion state; losing it switches to
            // idle.
            searchView.setOnFocusChangeListener{_, hasFocus ->
                if (hasFocus)
                    viewModel.updateState(SearchFragmentViewModel.State.SUGGESTING)
                else
                    viewModel.updateState(SearchFragmentViewModel.State.IDLE)
            }

            val querySubject = PublishSubject.create<String>()

            // querySubject is handed to fromSearchView. The values below are text changes: each
            // must be non-empty, after 300 ms with no new text, and different from the last.
            // Suggestions reach the UI through the suggestions LiveData, so subscribe ignores the
            // values.
            ownRx(fromSearchView(searchView, querySubject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .debounce(300, TimeUnit.MILLISECONDS,Schedulers.io())
                    .filter { it.isNotEmpty() }
                    .distinctUntilChanged()
                    .flatMap(viewModel::getQuerySuggestion)
                    .subscribe({ }, { it.printStackTrace() }))

            // distinctUntilChanged means the same query twice in a row runs only one search.
            ownRx(querySubject
                    .distinctUntilChanged()
                    .doOnNext {
                        // Raise the suggestion threshold
                        getSearchAutoCompleteView()?.threshold = 3

                        // History is saved before the search starts, on the thread that emitted
                        // the query.
                        viewModel.saveQueryToHistory(it)

                        requireView().findViewById<SearchView>(R.id.search_view_fragment_search)
                                .clearFocus()
                    }
                    .observeOn(Schedulers.io())
                    .map(viewModel::search)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { results ->
                                requireView().findViewById<SearchView>(R.id.search_view_fragment_search).apply {
                                    // The SearchView's current text, not the emitted value,
                                    // becomes the keyword of the pushed fragment.
                                    performMoveToSearchResult(query.toString(),results)
                                }
                            }, { it.printStackTrace() }
                    ))

            // Idle only when focus is lost and results exist; otherwise suggestions are shown,
            // including on blur with no results.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->

                viewModel.searchResults.value.let {
                    if (!hasFocus && !it.isNullOrEmpty()) {
                        viewModel.updateState(SearchFragmentViewModel.State.IDLE)
                    } else {
                        viewModel.updateState(SearchFragmentViewModel.State.SUGGESTING)
                    }
                }
            }

            requireView().findViewById<ListView>(R.id.list_suggestions).also {
                it.adapter = suggestionAdapter
                it.setOnItemClickListener { _, _, position, _ ->
                    val cursor = suggestionAdapter.getItem(position) as Cursor
                    // Index 2 is the "text" column of buildSuggestionCursor; setQuery with submit
                    // true sends the chosen entry through the search path.
                    val query = cursor.getString(2)
                    searchView.setQuery(query, true)
                }
            }
        }

        subscribeUI()

        arguments?.let {
            val keyword = it.getString(MainActivity.KEY_KEYWORD, "")
            keyword?.let {
                // Fills in the keyword without submitting it.
                if (it.isNotEmpty()) {
                    requireView().findViewById<SearchView>(R.id.search_view_fragment_search).setQuery(keyword, false)
                }
            }
        }

        // Has search result
        arguments?.run {
            (getSerializable(KEY_SONGS) as Array<Song>?)?.toList()?.let {
                // An empty array counts as no results. return skips the suggesting state and the
                // from-home auto-submit below.
                it.ifEmpty { null }?.also {
                    viewModel.updateSearchResult(it)
                    return
                    }
                }
            }

        viewModel.updateState(SearchFragmentViewModel.State.SUGGESTING)
        arguments?.let {
            // From home, the query set from the keyword argument is submitted again, so the search
            // starts at once.
            if(it.getBoolean(KEY_FROM_HOME,false)){
                requireView().findViewById<SearchView>(R.id.search_view_fragment_search)
                        .apply {
                            val value = query
                            if (!value.isNullOrEmpty()) {
                                requireView().findViewById<SearchView>(R.id.search_view_fragment_search)
                                    .setQuery(value, true)
                            }
                        }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dropping focus lets the focus listener move the state to idle.
        requireView().findViewById<SearchView>(R.id.search_view_fragment_search)?.clearFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(inflater, getLayoutId(), container)
    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    companion object {
        private const val PREFS_PREFIX = "com.android.apps.views.fragments.child.search"
        /**
         * Not saved anywhere, so it restarts at 0 with the process.
         */
        var counterForDisplayAd: Int = 0
        const val KEY_SONGS = "${PREFS_PREFIX}.KEY_SONG"
        const val PREFS_NAME = "${PREFS_PREFIX}.SearchPrefs"
        const val PREFS_SEARCH_HISTORY = "${PREFS_PREFIX}.SearchHistory"
        const val KEY_FROM_HOME = """${PREFS_PREFIX}.KEY_FROM_HOME"""

        /**
         * Songs travel as an array read back with getSerializable. navigateToSearchResult leaves
         * fromHome false, so pushed result screens never auto-submit.
         */
        fun getInstance(keyword: String = "", songs: List<Song>, fromHome : Boolean  = false) = SearchFragment().apply {
            arguments = bundleOf(
                    MainActivity.KEY_KEYWORD to keyword,
                    KEY_SONGS to songs.toTypedArray(),
                    KEY_FROM_HOME to fromHome)
        }
    }
}
