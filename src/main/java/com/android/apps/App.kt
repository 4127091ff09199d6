/*
 * Runs at process start. It initialises the Realm helper first, then loads the UI config and
 * starts the ad helper on the calling thread, and launches billing setup in GlobalScope so that
 * onCreate does not wait for it.
 */
package com.android.apps

import android.app.Application
import com.android.apps.realm.RealmUtils
import com.android.apps.repository.iab.BillingRepository
import com.android.apps.repository.uiconfig.UIConfigRepository
import com.android.apps.utils.admob.AdmobUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        RealmUtils.initialize(this)
        UIConfigRepository.getInstance().load(this)
        AdmobUtils.init(this)
        BillingRepository.getInstance(this).let { billing ->
            GlobalScope.launch { billing.setup() }
        }
    }
}
