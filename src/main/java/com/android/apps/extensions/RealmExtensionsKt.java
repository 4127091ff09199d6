/*
 * Ties a Realm instance to a lifecycle owner and maps playlists to the image, thumbnail URL and
 * title used to show them. attachToLifeCycle only checks its arguments and delegates to ownRealm,
 * which either closes the realm at once or hands it to an observer on the owner's lifecycle. The
 * playlist helpers switch on the playlist type. Download, favorites and history playlists get
 * fixed drawables and string resources. Normal playlists use their own title and their first
 * song's thumbnail.
 */
package com.android.apps.extensions;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.apps.R;
import com.android.apps.realm.model.RealmPlaylist;
import com.android.apps.realm.model.RealmSong;

import io.realm.Realm;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RealmExtensionsKt {
   public static final void attachToLifeCycle(Realm realm, LifecycleOwner lifecycleOwner) {
      Intrinsics.checkNotNullParameter(realm, "realm");
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      ownRealm(lifecycleOwner, realm);
   }

   /**
    * Each of the four playlist types maps to a drawable; any other type throws
    * NoWhenBranchMatchedException instead of falling back to a default.
    */
   public static final int getImageResByType(RealmPlaylist playlist) {
      Intrinsics.checkNotNullParameter(playlist, "playlist");
      int imageRes;
      switch(playlist.getPlaylistType()) {
      case DOWNLOAD:
         imageRes = R.drawable.drawable_playlist_download_thumbnail;
         break;
      case FAVORITES:
         imageRes = R.drawable.drawable_playlist_favorites_thumbnail;
         break;
      case HISTORY:
         imageRes = R.drawable.drawable_playlist_history_thumbnail;
         break;
      case NORMAL:
         imageRes = R.drawable.drawable_playlist_placeholder;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return imageRes;
   }

   public static final String getThumbnailUrl(RealmPlaylist playlist) {
      Intrinsics.checkNotNullParameter(playlist, "playlist");
      String result;
      // Only normal playlists take a thumbnail from their first song. An empty item list or a
      // first song with a null URL yields an empty string, so the result is never null.
      if(playlist.getPlaylistType() == RealmPlaylist.PlaylistType.NORMAL) {
         RealmSong firstSong = CollectionsKt.firstOrNull(playlist.getItems());
         String songThumbnailUrl = firstSong != null ? firstSong.getThumbnailUrl() : null;

         result = songThumbnailUrl != null ? songThumbnailUrl : "";
      } else {
         result = "";
      }

      return result;
   }

   public static final String getTitleString(RealmPlaylist playlist, Context context) {
      Intrinsics.checkNotNullParameter(playlist, "playlist");
      // With no context, no string resources can be resolved, so the stored title is returned even
      // for the special types.
      if(context == null) {
         return playlist.getTitle();
      }

      String title;
      switch(playlist.getPlaylistType()) {
      case DOWNLOAD:
         title = context.getString(R.string.text_purchased);
         break;
      case FAVORITES:
         title = context.getString(R.string.text_favorites);
         break;
      case HISTORY:
         title = context.getString(R.string.text_history);
         break;
      case NORMAL:
         title = playlist.getTitle();
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return title;
   }

   public static final void ownRealm(LifecycleOwner owner, Realm realm) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(realm, "realm");
      Lifecycle lifecycle = owner.getLifecycle();
      Intrinsics.checkNotNullExpressionValue(lifecycle, "this.lifecycle");
      // An already destroyed owner never closes the realm, so close it right away
      if(lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
         realm.close();
      } else {
         // Otherwise the realm is wrapped in a LifecycleAwareRealm and added as an observer of the
         // owner's lifecycle.
         owner.getLifecycle().addObserver(new LifecycleAwareRealm(realm));
      }

   }
}
