package com.android.apps.realm.databinding;

import io.realm.H;
import io.realm.O;

import kotlin.m;

/**
 * Realm models that forward change notifications to data binding observers.
 */
@m(
   d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\bf\u0018\u0000 \u00072\u00020\u0001:\u0002\u0007\bJ\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\t"},
   d2 = {"Lcom/android/apps/realm/databinding/RealmDataBinding;", "", "notifyChange", "", "notifyPropertyChanged", "fieldId", "", "Companion", "Factory", "app_release"},
   mv = {1, 1, 16}
)
public interface RealmDataBinding {
   RealmDataBinding.Companion Companion_2 = RealmDataBinding.Companion.$$INSTANCE;

   void notifyChange();

   void notifyPropertyChanged(int fieldId);

   @m(
      d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u000e\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003H&\u00a8\u0006\u0005"},
      d2 = {"Lcom/android/apps/realm/databinding/RealmDataBinding$Factory;", "", "create", "Lio/realm/RealmChangeListener;", "Lio/realm/RealmObject;", "app_release"},
      mv = {1, 1, 16}
   )
   public interface Factory {
      H<O> create();
   }

   @m(
      d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006¨\u0006\u0007"},
      d2 = {"Lcom/android/apps/realm/databinding/RealmDataBinding$Companion;", "", "()V", "FACTORY", "Lcom/android/apps/realm/databinding/RealmDataBinding$Factory;", "getFACTORY", "()Lcom/android/apps/realm/databinding/RealmDataBinding$Factory;", "app_release"},
      mv = {1, 1, 16}
   )
   public static final class Companion {
      static final RealmDataBinding.Companion $$INSTANCE = new RealmDataBinding.Companion();

      // Single shared listener, so every create() call hands out the same instance
      private static final H<O> CHANGE_LISTENER = new H<O>() {
         @Override
         public final void onChange(O it) {
            RealmDataBinding binding;
            if (it instanceof RealmDataBinding) {
               binding = (RealmDataBinding)it;
            } else {
               binding = null;
            }

            if (binding != null) {
               binding.notifyChange();
            }

         }
      };

      private static final RealmDataBinding.Factory FACTORY = new RealmDataBinding.Factory() {
         @Override
         public H<O> create() {
            return CHANGE_LISTENER;
         }
      };

      private Companion() {
      }

      public final RealmDataBinding.Factory getFACTORY() {
         return FACTORY;
      }
   }
}
