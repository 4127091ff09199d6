/*
 * Connects this app's data-binding layouts to their binding classes. Each getDataBinder overload
 * first turns an R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks that the root view's tag equals the expected "layout/<name>_0" string before it builds
 * the matching binding. getLayoutId goes the other way, from tag string to R.layout id, and
 * convertBrIdToString turns BR ids back into property names. All lookup tables are static and
 * filled once, when their class is first used.
 */
package com.android.apps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.apps.databinding.FragmentNowPlayingBindingImpl;
import com.android.apps.databinding.FragmentSearchBindingImpl;
import com.android.apps.databinding.FragmentSearchResultsBindingImpl;
import com.android.apps.databinding.FragmentVideoListBindingImpl;
import com.android.apps.databinding.ItemPlaylistBindingImpl;
import com.android.apps.databinding.ItemPlaylistGridBindingImpl;
import com.android.apps.databinding.ItemQueueSongBindingImpl;
import com.android.apps.databinding.ItemSongBindingImpl;
import com.android.apps.databinding.ItemSuggestionBindingImpl;
import com.android.apps.databinding.LayoutActionMenuBindingImpl;
import com.android.apps.databinding.LayoutBottomPlayerBarBindingImpl;
import com.android.apps.databinding.LayoutControllerWrapperBindingImpl;
import com.android.apps.databinding.LayoutVideoStreamingViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this mapper" in the checks below.
   */
  private static final int LAYOUT_FRAGMENTNOWPLAYING = 1;

  private static final int LAYOUT_FRAGMENTSEARCH = 2;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTS = 3;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 4;

  private static final int LAYOUT_ITEMPLAYLIST = 5;

  private static final int LAYOUT_ITEMPLAYLISTGRID = 6;

  private static final int LAYOUT_ITEMQUEUESONG = 7;

  private static final int LAYOUT_ITEMSONG = 8;

  private static final int LAYOUT_ITEMSUGGESTION = 9;

  private static final int LAYOUT_LAYOUTACTIONMENU = 10;

  private static final int LAYOUT_LAYOUTBOTTOMPLAYERBAR = 11;

  private static final int LAYOUT_LAYOUTCONTROLLERWRAPPER = 12;

  private static final int LAYOUT_LAYOUTVIDEOSTREAMINGVIEW = 13;

  /**
   * One entry per layout in this mapper; the values are the LAYOUT_ constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.fragment_now_playing, LAYOUT_FRAGMENTNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.fragment_search_results, LAYOUT_FRAGMENTSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.item_playlist, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.item_playlist_grid, LAYOUT_ITEMPLAYLISTGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.item_queue_song, LAYOUT_ITEMQUEUESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.item_song, LAYOUT_ITEMSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.item_suggestion, LAYOUT_ITEMSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.layout_action_menu, LAYOUT_LAYOUTACTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.layout_bottom_player_bar, LAYOUT_LAYOUTBOTTOMPLAYERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.layout_controller_wrapper, LAYOUT_LAYOUTCONTROLLERWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.apps.R.layout.layout_video_streaming_view, LAYOUT_LAYOUTVIDEOSTREAMINGVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds only the base adapters mapper from the data-binding library, so layouts and
    // BR ids it knows can also be resolved alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not in the table; for example 17 gives
    // "viewModel" and 21 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An R.layout id this mapper does not know maps to 0, which skips straight to returning null
    // so another mapper can handle it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must have a tagged root, because the tag is what proves which layout
      // variant was inflated. A missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      ViewDataBinding binding = null;
      switch(localizedLayoutId) {
        case LAYOUT_FRAGMENTNOWPLAYING: {
          // Only the exact tag string is accepted. A root of fragment_now_playing tagged
          // "layout/fragment_now_playing_0" gets a FragmentNowPlayingBindingImpl; any other tag
          // falls through to the IllegalArgumentException below.
          if("layout/fragment_now_playing_0".equals(tag)) {
            binding = new FragmentNowPlayingBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for fragment_now_playing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            binding = new FragmentSearchBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTS: {
          if("layout/fragment_search_results_0".equals(tag)) {
            binding = new FragmentSearchResultsBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for fragment_search_results is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLIST: {
          if("layout/fragment_video_list_0".equals(tag)) {
            binding = new FragmentVideoListBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if("layout/item_playlist_0".equals(tag)) {
            binding = new ItemPlaylistBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTGRID: {
          if("layout/item_playlist_grid_0".equals(tag)) {
            binding = new ItemPlaylistGridBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for item_playlist_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUEUESONG: {
          if("layout/item_queue_song_0".equals(tag)) {
            binding = new ItemQueueSongBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for item_queue_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSONG: {
          if("layout/item_song_0".equals(tag)) {
            binding = new ItemSongBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for item_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUGGESTION: {
          if("layout/item_suggestion_0".equals(tag)) {
            binding = new ItemSuggestionBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for item_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIONMENU: {
          if("layout/layout_action_menu_0".equals(tag)) {
            binding = new LayoutActionMenuBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for layout_action_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMPLAYERBAR: {
          if("layout/layout_bottom_player_bar_0".equals(tag)) {
            // This binding's constructor takes an array of roots, so the single view is wrapped in
            // a one-element array. It is the only layout also handled by the array overload of
            // getDataBinder.
            binding = new LayoutBottomPlayerBarBindingImpl(bindingComponent, new View[]{view});
            break;
          }
          throw new IllegalArgumentException("The tag for layout_bottom_player_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLERWRAPPER: {
          if("layout/layout_controller_wrapper_0".equals(tag)) {
            binding = new LayoutControllerWrapperBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for layout_controller_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOSTREAMINGVIEW: {
          if("layout/layout_video_streaming_view_0".equals(tag)) {
            binding = new LayoutVideoStreamingViewBindingImpl(bindingComponent, view);
            break;
          }
          throw new IllegalArgumentException("The tag for layout_video_streaming_view is invalid. Received: " + tag);
        }
      }
      // Every one of the 13 local numbers has a case that either assigns binding and breaks or
      // throws, so the value returned here is not null.
      return binding;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which callers can treat as "no layout found".
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check. For example "layout/item_song_0" gives
    // R.layout.item_song.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup. Otherwise the tag is read from the
    // first view only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      ViewDataBinding binding = null;
      // Only layout_bottom_player_bar has a case here. Any other known layout leaves binding null,
      // so this overload returns null for it even though the single-view overload would build it.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTBOTTOMPLAYERBAR: {
          if("layout/layout_bottom_player_bar_0".equals(tag)) {
            binding = new LayoutBottomPlayerBarBindingImpl(bindingComponent, views);
            break;
          }
          throw new IllegalArgumentException("The tag for layout_bottom_player_bar is invalid. Received: " + tag);
        }
      }
      return binding;
    }
    return null;
  }

  /**
   * The name table sits in a nested holder class, so it is filled the first time
   * convertBrIdToString is called rather than when the mapper loads. Its id-to-name pairs must
   * match the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dragEnable");
      sKeys.put(2, "song");
      sKeys.put(3, "thumbnail");
      sKeys.put(4, "sizeState");
      sKeys.put(5, "isPlaying");
      sKeys.put(6, "defaultThumbnail");
      sKeys.put(7, "title");
      sKeys.put(8, "defaultRes");
      sKeys.put(9, "type");
      sKeys.put(10, "resId");
      sKeys.put(11, "songCount");
      sKeys.put(12, "isLock");
      sKeys.put(13, "duration");
      sKeys.put(14, "isHD");
      sKeys.put(15, "subtitle");
      sKeys.put(16, "playbackState");
      sKeys.put(17, "viewModel");
      sKeys.put(18, "hideActionButton");
      sKeys.put(19, "placeholder");
      sKeys.put(20, "text");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Its keys must be the same tag strings that getDataBinder compares against. A tag spelled
     * differently here would make getLayoutId return 0 for a layout that getDataBinder still
     * accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/fragment_now_playing_0", com.android.apps.R.layout.fragment_now_playing);
      sKeys.put("layout/fragment_search_0", com.android.apps.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_results_0", com.android.apps.R.layout.fragment_search_results);
      sKeys.put("layout/fragment_video_list_0", com.android.apps.R.layout.fragment_video_list);
      sKeys.put("layout/item_playlist_0", com.android.apps.R.layout.item_playlist);
      sKeys.put("layout/item_playlist_grid_0", com.android.apps.R.layout.item_playlist_grid);
      sKeys.put("layout/item_queue_song_0", com.android.apps.R.layout.item_queue_song);
      sKeys.put("layout/item_song_0", com.android.apps.R.layout.item_song);
      sKeys.put("layout/item_suggestion_0", com.android.apps.R.layout.item_suggestion);
      sKeys.put("layout/layout_action_menu_0", com.android.apps.R.layout.layout_action_menu);
      sKeys.put("layout/layout_bottom_player_bar_0", com.android.apps.R.layout.layout_bottom_player_bar);
      sKeys.put("layout/layout_controller_wrapper_0", com.android.apps.R.layout.layout_controller_wrapper);
      sKeys.put("layout/layout_video_streaming_view_0", com.android.apps.R.layout.layout_video_streaming_view);
    }
  }
}
