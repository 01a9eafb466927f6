package com.mitedor.card_scanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

/**
 * Turns camera frames into bitmaps for the text recognizer: [toBitmap] converts a YUV_420_888
 * frame, [cropRotated] cuts the scan window out of it and turns it upright.
 */
class ImageConverter private constructor() {

    /** The frame as a bitmap (through NV21 and JPEG); only YUV_420_888 frames are accepted. */
    fun toBitmap(image: Image): Bitmap {
        require(image.format == ImageFormat.YUV_420_888) { "unsupported image format ${image.format}" }
        val nv21 = yuv420ToNv21(image)
        return nv21ToBitmap(nv21, image.width, image.height)
    }

    /**
     * The part of [bitmap] inside [crop] (clamped to the bitmap), rotated by [rotationDegrees] so
     * that the text reads upright. An empty crop after clamping is rejected.
     */
    fun cropRotated(bitmap: Bitmap, rotationDegrees: Int, crop: Rect): Bitmap {
        val r = Rect(crop)
        require(r.intersect(0, 0, bitmap.width, bitmap.height) && r.width() > 0 && r.height() > 0) {
            "crop $crop lies outside the ${bitmap.width}x${bitmap.height} frame"
        }
        val matrix = Matrix()
        if (rotationDegrees % 360 != 0) matrix.postRotate(rotationDegrees.toFloat())
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height(), matrix, true)
    }

    companion object {
        @JvmStatic
        val instance: ImageConverter by lazy { ImageConverter() }

        /** Encodes an NV21 buffer as JPEG and decodes it back into a bitmap. */
        @JvmStatic
        fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap {
            val out = ByteArrayOutputStream()
            YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 90, out)
            val bytes = out.toByteArray()
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IllegalStateException("the frame could not be decoded")
        }

        /**
         * Packs the three planes of a YUV_420_888 frame as NV21 (the Y plane, then V and U
         * interleaved), honouring each plane's row and pixel strides.
         */
        @JvmStatic
        fun yuv420ToNv21(image: Image): ByteArray {
            val width = image.width
            val height = image.height
            val ySize = width * height
            val out = ByteArray(ySize + ySize / 2)
            val planes = image.planes
            copyPlane(planes[0].buffer, planes[0].rowStride, planes[0].pixelStride, width, height, out, 0, 1)
            val cw = width / 2
            val ch = height / 2
            // NV21 keeps V first: V at even offsets, U at odd ones.
            copyPlane(planes[2].buffer, planes[2].rowStride, planes[2].pixelStride, cw, ch, out, ySize, 2)
            copyPlane(planes[1].buffer, planes[1].rowStride, planes[1].pixelStride, cw, ch, out, ySize + 1, 2)
            return out
        }

        /** Copies a [w]x[h] plane into [out] from [offset], every [step] bytes. */
        @JvmStatic
        fun copyPlane(
            buffer: java.nio.ByteBuffer, rowStride: Int, pixelStride: Int, w: Int, h: Int,
            out: ByteArray, offset: Int, step: Int
        ) {
            var pos = offset
            for (row in 0 until h) {
                for (col in 0 until w) {
                    out[pos] = buffer.get(row * rowStride + col * pixelStride)
                    pos += step
                }
            }
        }
    }
}
