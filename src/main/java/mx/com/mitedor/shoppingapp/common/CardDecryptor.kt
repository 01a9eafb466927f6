/*
 * Decrypts a stored card string by Base64-decoding it and passing the bytes to AesCipher with a
 * key read from remote configuration.
 */
package mx.com.mitedor.shoppingapp.common

import android.text.TextUtils
import android.util.Base64
import util.config.FirebaseManager
import util.config.FirebaseManager.RemoteConfigKey
import util.crypto5.AesCipher

class CardDecryptor {
    companion object {
        @JvmStatic
        fun decrypt(encryptedCard: String): String =
            if (!TextUtils.isEmpty(encryptedCard))
                AesCipher.decrypt(
                    Base64.decode(
                        encryptedCard,
                        Base64.DEFAULT
                    ), FirebaseManager.getInstance().getStringRemoteConfiguration(
                        RemoteConfigKey.AesKeyCheckout)
                )
            else ""
    }
}
