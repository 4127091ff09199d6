/*
 * Checks Security.verifyPurchase with a key pair made for the test. Data signed with SHA1withRSA
 * under the private key verifies against the Base64 X.509 public key. The same signature fails
 * once the data is changed.
 */
package com.android.apps.repository.iab

import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    /**
     * A fresh 2048-bit RSA pair for each test instance, so the test needs no stored key.
     */
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val publicKey = Base64.getEncoder().encodeToString(keyPair.public.encoded)
    private val data = """{"productId":"premium_user","purchaseToken":"token-1"}"""
    private val signature = Signature.getInstance("SHA1withRSA").run {
        initSign(keyPair.private)
        update(data.toByteArray())
        Base64.getEncoder().encodeToString(sign())
    }

    @Test
    fun acceptsDataSignedWithTheKey() {
        assertTrue(Security.verifyPurchase(publicKey, data, signature))
    }

    @Test
    fun refusesAlteredData() {
        assertFalse(Security.verifyPurchase(publicKey, data.replace("premium_user", "purchase_song"), signature))
    }
}
