package com.android.apps.realm.model;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.android.apps.realm.Realm_ExtensionsKt;
import com.android.apps.realm.databinding.RealmDataBinding;

import io.realm.E;
import io.realm.O;
import io.realm.aa;
import io.realm.internal.s;

import java.util.NoSuchElementException;

import kotlin.e.b.l;
import kotlin.m;
import kotlin.w;

@m(
   d1 = {"\u0000B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u001a\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\n\b\u0016\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005¢\u0006\u0002\u0010\u0004J\u0012\u0010(\u001a\u00020)2\b\u0010*\u001a\u0004\u0018\u00010+H\u0016J\u0006\u0010,\u001a\u00020-J\u0006\u0010\u001a\u001a\u00020.J\u0006\u0010/\u001a\u00020.J\b\u00100\u001a\u00020)H\u0016J\u0010\u00101\u001a\u00020)2\u0006\u00102\u001a\u00020\u000eH\u0016J\u0012\u00103\u001a\u00020)2\b\u0010*\u001a\u0004\u0018\u00010+H\u0016J6\u00104\u001a\u00020)2\u0006\u0010\u0013\u001a\u00020\b2\u0006\u0010%\u001a\u00020\b2\u0006\u0010\u001c\u001a\u00020\b2\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u001f\u001a\u00020\bJ\u000e\u00105\u001a\u00020)2\u0006\u0010\u0016\u001a\u00020-J\u000e\u00106\u001a\u00020)2\u0006\u0010\u0019\u001a\u00020.J\u000e\u00107\u001a\u00020)2\u0006\u0010\"\u001a\u00020\u000eR\u0014\u0010\u0005\u001a\u0004\u0018\u00010\u00068\u0002@\u0002X\u0083\u000e¢\u0006\u0002\n\u0000R\u001a\u0010\u0007\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001a\u0010\r\u001a\u00020\u000eX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001a\u0010\u0013\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0014\u0010\n\"\u0004\b\u0015\u0010\fR\u001a\u0010\u0016\u001a\u00020\u000eX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0017\u0010\u0010\"\u0004\b\u0018\u0010\u0012R\u001a\u0010\u0019\u001a\u00020\u000eX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u001a\u0010\u0010\"\u0004\b\u001b\u0010\u0012R\u001a\u0010\u001c\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u001d\u0010\n\"\u0004\b\u001e\u0010\fR\u001a\u0010\u001f\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b \u0010\n\"\u0004\b!\u0010\fR\u001a\u0010\"\u001a\u00020\u000eX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b#\u0010\u0010\"\u0004\b$\u0010\u0012R\u001a\u0010%\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b&\u0010\n\"\u0004\b'\u0010\f¨\u00068"},
   d2 = {"Lcom/android/apps/realm/model/RealmPlaybackState;", "Lio/realm/RealmObject;", "Landroidx/databinding/Observable;", "Lcom/android/apps/realm/databinding/RealmDataBinding;", "()V", "callbacks", "Landroidx/databinding/PropertyChangeRegistry;", "channelId", "", "getChannelId", "()Ljava/lang/String;", "setChannelId", "(Ljava/lang/String;)V", "duration", "", "getDuration", "()I", "setDuration", "(I)V", "id", "getId", "setId", "playbackState", "getPlaybackState", "setPlaybackState", "repeatMode", "getRepeatMode", "setRepeatMode", "subtitle", "getSubtitle", "setSubtitle", "thumbnailUrl", "getThumbnailUrl", "setThumbnailUrl", "timing", "getTiming", "setTiming", "title", "getTitle", "setTitle", "addOnPropertyChangedCallback", "", "callback", "Landroidx/databinding/Observable$OnPropertyChangedCallback;", "getPlaybackStateValue", "Lcom/android/apps/realm/model/PlaybackState;", "Lcom/android/apps/realm/model/RepeatMode;", "getRepeatModeValue", "notifyChange", "notifyPropertyChanged", "fieldId", "removeOnPropertyChangedCallback", "updatePlaybackInfo", "updatePlaybackState", "updateRepeatMode", "updateTiming", "app_release"},
   mv = {1, 1, 16}
)
public class RealmPlaybackState extends O implements Observable, RealmDataBinding, aa {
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
      if (this instanceof s) {
         ((s)this).b();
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
      l.b(value, "<set-?>");
      this.realmSet$id(value);
   }

   public final String getTitle() {
      return this.realmGet$title();
   }

   public final void setTitle(String value) {
      l.b(value, "<set-?>");
      this.realmSet$title(value);
   }

   public final String getSubtitle() {
      return this.realmGet$subtitle();
   }

   public final void setSubtitle(String value) {
      l.b(value, "<set-?>");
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
      l.b(value, "<set-?>");
      this.realmSet$thumbnailUrl(value);
   }

   public final String getChannelId() {
      return this.realmGet$channelId();
   }

   public final void setChannelId(String value) {
      l.b(value, "<set-?>");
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
      l.b(id, "id");
      l.b(title, "title");
      l.b(subtitle, "subtitle");
      l.b(channelId, "channelId");
      l.b(thumbnailUrl, "thumbnailUrl");
      E realm = this.getRealm();
      l.a(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new kotlin.e.a.l() {
         @Override
         public Object invoke(Object o) {
            invoke((E)o);
            return w.a;
         }

         public final void invoke(E it) {
            l.b(it, "it");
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
      l.b(playbackState, "playbackState");
      E realm = this.getRealm();
      l.a(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new kotlin.e.a.l() {
         @Override
         public Object invoke(Object o) {
            invoke((E)o);
            return w.a;
         }

         public final void invoke(E it) {
            l.b(it, "it");
            RealmPlaybackState.this.setPlaybackState(playbackState.ordinal());
            RealmPlaybackState.this.notifyPropertyChanged(16);
         }
      });
   }

   public final void updateRepeatMode(final RepeatMode repeatMode) {
      l.b(repeatMode, "repeatMode");
      E realm = this.getRealm();
      l.a(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new kotlin.e.a.l() {
         @Override
         public Object invoke(Object o) {
            invoke((E)o);
            return w.a;
         }

         public final void invoke(E it) {
            l.b(it, "it");
            RealmPlaybackState.this.setRepeatMode(repeatMode.ordinal());
            RealmPlaybackState.this.notifyPropertyChanged(16);
         }
      });
   }

   public final void updateTiming(final int timing) {
      E realm = this.getRealm();
      l.a(realm, "realm");
      Realm_ExtensionsKt.executeInTransaction(realm, new kotlin.e.a.l() {
         @Override
         public Object invoke(Object o) {
            invoke((E)o);
            return w.a;
         }

         public final void invoke(E it) {
            l.b(it, "it");
            RealmPlaybackState.this.setTiming(timing);
            RealmPlaybackState.this.notifyPropertyChanged(16);
         }
      });
   }

   public final RepeatMode getRepeatMode_2() {
      for (RepeatMode it : RepeatMode.values()) {
         if (it.ordinal() == this.realmGet$repeatMode()) {
            return it;
         }
      }
      throw new NoSuchElementException("Array contains no element matching the predicate.");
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
