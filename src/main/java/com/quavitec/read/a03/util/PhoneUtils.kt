/*
 * Puts phone numbers and passwords into the forms the server takes; the password is encrypted with
 * the public key stored in UserSession.
 */
package com.quavitec.read.a03.util

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object PhoneUtils {
    /** A phone number as the server takes it: digits only, without a leading +86 or 86. */
    fun normalize(phone: String?): String {
        // Drops every non-digit, so spaces, dashes and a leading + disappear first.
        val digits = phone.orEmpty().filter { it.isDigit() }
        // Only a 13-digit result that starts with 86 loses those two digits, leaving 11.
        return if (digits.length == 13 && digits.startsWith("86")) digits.substring(2) else digits
    }

    fun normalizePhone(phone: String?): String = normalize(phone)

    /**
     * The password as the platform takes it: RSA (PKCS#1) under the public key the server handed
     * out (UserSession.publicKey(), Base64 X.509), Base64-encoded; as typed while the session
     * holds no key.
     */
    fun encryptPassword(password: String?): String {
        val plain = password.orEmpty()
        val key = UserSession.publicKey()
        if (key.isNullOrEmpty() || plain.isEmpty()) return plain
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // PKCS#1 padding limits the input to the key size less 11 bytes, which is 117 bytes for a
        // 1024-bit key; NO_WRAP keeps the output on one line.
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }
}
