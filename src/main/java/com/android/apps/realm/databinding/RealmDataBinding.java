package com.android.apps.realm.databinding;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

/**
 * Realm models that forward change notifications to data binding observers.
 */
public interface RealmDataBinding {
   RealmDataBinding.Companion COMPANION = RealmDataBinding.Companion.INSTANCE;

   void notifyChange();

   void notifyPropertyChanged(int fieldId);

   public interface Factory {
      RealmChangeListener<RealmObject> create();
   }

   public static final class Companion {
      static final RealmDataBinding.Companion INSTANCE = new RealmDataBinding.Companion();

      // Single shared listener, so every create() call hands out the same instance
      private static final RealmChangeListener<RealmObject> CHANGE_LISTENER = new RealmChangeListener<RealmObject>() {
         @Override
         public final void onChange(RealmObject it) {
            if (it instanceof RealmDataBinding) {
               ((RealmDataBinding)it).notifyChange();
            }
         }
      };

      private static final RealmDataBinding.Factory FACTORY = new RealmDataBinding.Factory() {
         @Override
         public RealmChangeListener<RealmObject> create() {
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
