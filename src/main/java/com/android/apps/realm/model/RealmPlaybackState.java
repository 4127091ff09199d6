package com.android.apps.realm.model;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.android.apps.BR;
import com.android.apps.realm.Realm_ExtensionsKt;
import com.android.apps.realm.databinding.RealmDataBinding;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_android_apps_realm_model_RealmPlaybackStateRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class RealmPlaybackState extends RealmObject implements Observable, RealmDataBinding, com_android_apps_realm_model_RealmPlaybackStateRealmProxyInterface {
   private String id;
   private String title;
   private String subtitle;
   private int duration;
   private String thumbnailUrl;
   private String channelId;
   private int timing;
   private int playbackState;
   private int repeatMode;
   private transient PropertyChangeRegistry callbacks;

   public RealmPlaybackState() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$id("");
      this.realmSet$title("");
      this.realmSet$subtitle("");
      this.realmSet$channelId("");
      this.realmSet$thumbnailUrl("");
      this.realmSet$playbackState(PlaybackState.STOP.ordinal());
      this.realmSet$repeatMode(RepeatMode.NONE.ordinal());
   }

   public final String getId() {
      return this.realmGet$id();
   }

   public final void setId(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.realmSet$id(value);
   }

   public final String getTitle() {
      return this.realmGet$title();
   }

   public final void setTitle(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.realmSet$title(value);
   }

   public final String getSubtitle() {
      return this.realmGet$subtitle();
   }

   public final void setSubtitle(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.realmSet$subtitle(value);
   }

   public final int getDuration() {
      return this.realmGet$duration();
   }

   public final void setDuration(int value) {
      this.realmSet$duration(value);
   }

   public final String getThumbnailUrl() {
      return this.realmGet$thumbnailUrl();
   }

   public final void setThumbnailUrl(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.realmSet$thumbnailUrl(value);
   }

   public final String getChannelId() {
      return this.realmGet$channelId();
   }

   public final void setChannelId(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.realmSet$channelId(value);
   }

   public final int getTiming() {
      return this.realmGet$timing();
   }

   public final void setTiming(int value) {
      this.realmSet$timing(value);
   }

   public final int getPlaybackState() {
      return this.realmGet$playbackState();
   }

   public final void setPlaybackState(int value) {
      this.realmSet$playbackState(value);
   }

   public final int getRepeatMode() {
      return this.realmGet$repeatMode();
   }

   public final void setRepeatMode(int value) {
      this.realmSet$repeatMode(value);
   }

   public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
      if (this.callbacks == null) {
         this.callbacks = new PropertyChangeRegistry();
      }

      PropertyChangeRegistry callbacks = this.callbacks;
      if (callbacks != null) {
         callbacks.add(callback);
      }

   }

   public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
      PropertyChangeRegistry callbacks = this.callbacks;
      if (callbacks != null) {
         callbacks.remove(callback);
      }

   }

   public void notifyChange() {
      PropertyChangeRegistry callbacks = this.callbacks;
      if (callbacks != null) {
         callbacks.notifyCallbacks(this, 0, null);
      }

   }

   public void notifyPropertyChanged(int fieldId) {
      PropertyChangeRegistry callbacks = this.callbacks;
      if (callbacks != null) {
         callbacks.notifyCallbacks(this, fieldId, null);
      }

   }

   public final PlaybackState getPlaybackStateValue() {
      for (PlaybackState it : PlaybackState.values()) {
         if (it.ordinal() == this.realmGet$playbackState()) {
            return it;
         }
      }
      throw new NoSuchElementException("Array contains no element matching the predicate.");
   }

   public final boolean isPlaying() {
      return this.getPlaybackStateValue() == PlaybackState.PLAYING;
   }

   public final RepeatMode getRepeatModeValue() {
      for (RepeatMode it : RepeatMode.values()) {
         if (it.ordinal() == this.realmGet$repeatMode()) {
            return it;
         }
      }
      throw new NoSuchElementException("Array contains no element matching the predicate.");
   }

   public final void updatePlaybackInfo(final String id, final String title, final String subtitle,
                                        final String channelId, final int duration, final String thumbnailUrl) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(channelId, "channelId");
      Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
      Realm realm = this.getRealm();
      Intrinsics.checkNotNullExpressionValue(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new Function1() {
         @Override
         public Object invoke(Object o) {
            invoke((Realm)o);
            return Unit.INSTANCE;
         }

         public final void invoke(Realm it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RealmPlaybackState.this.setId(id);
            RealmPlaybackState.this.setTitle(title);
            RealmPlaybackState.this.setSubtitle(subtitle);
            RealmPlaybackState.this.setChannelId(channelId);
            RealmPlaybackState.this.setDuration(duration);
            RealmPlaybackState.this.setThumbnailUrl(thumbnailUrl);
            RealmPlaybackState.this.setTiming(0);
         }
      });
   }

   public final void updatePlaybackState(final PlaybackState playbackState) {
      Intrinsics.checkNotNullParameter(playbackState, "playbackState");
      Realm realm = this.getRealm();
      Intrinsics.checkNotNullExpressionValue(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new Function1() {
         @Override
         public Object invoke(Object o) {
            invoke((Realm)o);
            return Unit.INSTANCE;
         }

         public final void invoke(Realm it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RealmPlaybackState.this.setPlaybackState(playbackState.ordinal());
            RealmPlaybackState.this.notifyPropertyChanged(BR.playbackState);
         }
      });
   }

   public final void updateRepeatMode(final RepeatMode repeatMode) {
      Intrinsics.checkNotNullParameter(repeatMode, "repeatMode");
      Realm realm = this.getRealm();
      Intrinsics.checkNotNullExpressionValue(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new Function1() {
         @Override
         public Object invoke(Object o) {
            invoke((Realm)o);
            return Unit.INSTANCE;
         }

         public final void invoke(Realm it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RealmPlaybackState.this.setRepeatMode(repeatMode.ordinal());
            RealmPlaybackState.this.notifyPropertyChanged(BR.playbackState);
         }
      });
   }

   public final void updateTiming(final int timing) {
      Realm realm = this.getRealm();
      Intrinsics.checkNotNullExpressionValue(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new Function1() {
         @Override
         public Object invoke(Object o) {
            invoke((Realm)o);
            return Unit.INSTANCE;
         }

         public final void invoke(Realm it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RealmPlaybackState.this.setTiming(timing);
            RealmPlaybackState.this.notifyPropertyChanged(BR.playbackState);
         }
      });
   }

   public String realmGet$id() {
      return this.id;
   }

   public void realmSet$id(String id) {
      this.id = id;
   }

   public String realmGet$title() {
      return this.title;
   }

   public void realmSet$title(String title) {
      this.title = title;
   }

   public String realmGet$subtitle() {
      return this.subtitle;
   }

   public void realmSet$subtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public int realmGet$duration() {
      return this.duration;
   }

   public void realmSet$duration(int duration) {
      this.duration = duration;
   }

   public String realmGet$thumbnailUrl() {
      return this.thumbnailUrl;
   }

   public void realmSet$thumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
   }

   public String realmGet$channelId() {
      return this.channelId;
   }

   public void realmSet$channelId(String channelId) {
      this.channelId = channelId;
   }

   public int realmGet$timing() {
      return this.timing;
   }

   public void realmSet$timing(int timing) {
      this.timing = timing;
   }

   public int realmGet$playbackState() {
      return this.playbackState;
   }

   public void realmSet$playbackState(int playbackState) {
      this.playbackState = playbackState;
   }

   public int realmGet$repeatMode() {
      return this.repeatMode;
   }

   public void realmSet$repeatMode(int repeatMode) {
      this.repeatMode = repeatMode;
   }

}
