/*
 * Blurs images loaded through Glide with RenderScript. The RenderScript context is created once
 * per instance and reused by every transform call. transform copies the incoming bitmap, runs it
 * through a blur intrinsic between two allocations, and writes the result back into that copy.
 * updateDiskCacheKey feeds a string built by decode into Glide's digest. decode XORs each
 * character under a lock on the shared CipherState.
 */
package com.telrofen.welcome_sdk.commons.ui

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.ViewConfiguration
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest
import util.CipherState.CipherState
class BlurTransformation(context: Context) : BitmapTransformation() {
    private val renderScript: RenderScript

    init {
        renderScript = RenderScript.create(context)
    }

    override fun updateDiskCacheKey(digest: MessageDigest) {
        // The seed is 8191 minus the fading edge length shifted right by 16 bits, and decode XORs
        // each character with that seed.
        val cacheKey = decode("", 8191 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()
        val key = cacheKey.toByteArray(charset = Charsets.UTF_8)
        // Glide mixes these UTF-8 bytes into the disk cache key for this transformation's results.
        digest.update(key)
    }

    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The blur writes into this mutable ARGB_8888 copy, so the source bitmap keeps its pixels.
        val config = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        val alloc = Allocation.createFromBitmap(renderScript, config, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)

        // The output allocation reuses the input's type, so both have the same dimensions and
        // element layout.
        val outAlloc = Allocation.createTyped(renderScript, alloc.type)

        val blurInstance = ScriptIntrinsicBlur.create(
            renderScript,
            Element.U8_4(renderScript)
        )
        blurInstance.setInput(alloc)
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is its maximum.
        val radius = 25f
        blurInstance.setRadius(radius)
        blurInstance.forEach(outAlloc)
        // The blurred pixels overwrite the copy, which is then returned.
        outAlloc.copyTo(config)

        val outcome = config

        return outcome
    }

    companion object {
        private const val CIPHER_KEY = -2985681236915615037L

        // Decodes an obfuscated string literal using the given seed.
        private fun decode(value: String, seed: Int): String {
            val chars = value.toCharArray()
            // Key and index are shared fields, so the lock keeps concurrent callers from mixing
            // each other's state.
            synchronized(CipherState.lock) {
                CipherState.key = seed
                val result = CharArray(chars.size)
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val index = CipherState.index
                    // Each character is XORed with key times its position and with CIPHER_KEY, and
                    // toChar keeps the low 16 bits. At index 0 the key term is 0, so only
                    // CIPHER_KEY changes that character.
                    result[index] = (chars[index].code.toLong() xor (CipherState.key * index).toLong() xor CIPHER_KEY).toInt().toChar()
                    CipherState.index++
                }
                return String(result)
            }
        }
    }
}
