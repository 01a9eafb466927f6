/*
 * Bundles five optional recognition kit instances in one mutable holder that compares, hashes and
 * prints by their values. The no-argument constructor leaves every kit null, and because each
 * field is a var, kits are filled in later through setters. toString builds its label text at run
 * time through the private decodeString helper. That helper reads the shared cipherTable and
 * cipherOffset and holds a lock from ByteCipher while it works. equals and hashCode cover the same
 * five fields, so holders that are equal also hash alike, as long as the kits keep that contract
 * themselves.
 */
package com.telrofen.welcome_sdk.commons

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.telrofen.recogkitandroid.FacePadKitAndroid
import com.telrofen.recogkitandroid.IdFaceDetectorKit
import com.telrofen.recogkitandroid.MaskDetectorKitAndroid
import com.telrofen.recogkitandroid.RecogKitAndroid
import com.telrofen.recogkitandroid.SelfieFaceDetectorKit
import util.CipherState.ByteCipher
import java.nio.charset.Charset

/**
 * The primary constructor is private, so code outside the class can only create an empty holder.
 */
class DetectorKitHolder private constructor(
    var recogKit: RecogKitAndroid?,
    var facePadKit: FacePadKitAndroid?,
    var maskDetectorKit: MaskDetectorKitAndroid?,
    var idFaceDetectorKit: IdFaceDetectorKit?,
    var selfieFaceDetectorKit: SelfieFaceDetectorKit?
) {

    constructor() : this(null, null, null, null, null)

    override fun toString(): String {
        // Each label segment is decoded from a key of 127 plus or minus a platform call result and
        // then interned, so repeated calls share one String per label. Kit values are appended
        // through their own toString, and an unset kit prints as the text null.
        return decodeString(127 - TextUtils.getOffsetAfter("", 0), null, null, "").intern() + this.recogKit +
                decodeString(127 + (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, null, "").intern() + this.facePadKit +
                decodeString(127 - (Process.myPid() shr 22), null, null, "").intern() + this.maskDetectorKit +
                decodeString(127 - Drawable.resolveOpacity(0, 0), null, null, "").intern() + this.idFaceDetectorKit +
                decodeString(127 + TextUtils.getTrimmedLength(""), null, null, "").intern() + this.selfieFaceDetectorKit + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectorKitHolder) return false

        // Kotlin's == calls each kit's equals and treats two nulls as equal, so two empty holders
        // are equal.
        if (recogKit != other.recogKit) return false
        if (facePadKit != other.facePadKit) return false
        if (maskDetectorKit != other.maskDetectorKit) return false
        if (idFaceDetectorKit != other.idFaceDetectorKit) return false
        if (selfieFaceDetectorKit != other.selfieFaceDetectorKit) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold in field order, where a null kit adds 0; with all five
        // kits null the result is 0, and Int overflow simply wraps.
        var result = recogKit?.hashCode() ?: 0
        result = 31 * result + (facePadKit?.hashCode() ?: 0)
        result = 31 * result + (maskDetectorKit?.hashCode() ?: 0)
        result = 31 * result + (idFaceDetectorKit?.hashCode() ?: 0)
        result = 31 * result + (selfieFaceDetectorKit?.hashCode() ?: 0)
        return result
    }

    private companion object {
        /**
         * cipherOffset is subtracted from every char looked up in the table, and the two flags
         * choose which encoded input decodeString reads. The offset and the table are copied into
         * locals before the lock is taken.
         */
        private var cipherOffset = 57
        private var useStringKey = true
        private var useByteKey = true
        private var cipherTable = charArrayOf()

        // Decodes an obfuscated string by reverse lookup into the cipher table.
        private fun decodeString(key: Int, encodedChars: String?, encodedInts: IntArray?, encodedBytes: String?): String {
                val secretKeyBytes = encodedBytes?.toByteArray(Charset.forName(""))
                val secretKeyChars = encodedChars?.toCharArray()
                val currentCharArray = cipherTable
                val decodeState = cipherOffset
                // The lock on ByteCipher.c guards ByteCipher.a and ByteCipher.b, which serve as
                // the loop index and length for every caller.
                return synchronized(ByteCipher.c) {
                    when {
                        // Branch order sets priority: the byte input is used whenever useByteKey
                        // is set. The char input is used only when useByteKey is false and
                        // useStringKey is true, and the int array is used otherwise. The !! on the
                        // chosen input throws if the caller passed null for it.
                        useByteKey -> {
                            ByteCipher.b = secretKeyBytes!!.size
                            val temp = CharArray(ByteCipher.b)
                            ByteCipher.a = 0
                            while (ByteCipher.a < ByteCipher.b) {
                                // Output is built in reverse, with slot a reading input position b
                                // - 1 - a; for a three-element input, slot 0 comes from the last
                                // element. Here the key is added to the byte before indexing the
                                // table.
                                temp[ByteCipher.a] = (currentCharArray[secretKeyBytes[ByteCipher.b - 1 - ByteCipher.a] + key] - decodeState)
                                ByteCipher.a++
                            }
                            String(temp)
                        }
                        useStringKey -> {
                            ByteCipher.b = secretKeyChars!!.size
                            val temp = CharArray(ByteCipher.b)
                            ByteCipher.a = 0
                            while (ByteCipher.a < ByteCipher.b) {
                                // Same reversed walk, but the key is subtracted from the char
                                // code.
                                temp[ByteCipher.a] = (currentCharArray[secretKeyChars[ByteCipher.b - 1 - ByteCipher.a].code - key] - decodeState)
                                ByteCipher.a++
                            }
                            String(temp)
                        }
                        else -> {
                            ByteCipher.b = encodedInts!!.size
                            val temp = CharArray(ByteCipher.b)
                            ByteCipher.a = 0
                            while (ByteCipher.a < ByteCipher.b) {
                                temp[ByteCipher.a] = (currentCharArray[encodedInts[ByteCipher.b - 1 - ByteCipher.a] - key] - decodeState)
                                ByteCipher.a++
                            }
                            String(temp)
                        }
                    }
                }
            }
    }
}
