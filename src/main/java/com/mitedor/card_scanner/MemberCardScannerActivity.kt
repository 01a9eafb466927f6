/*
 * Runs a back-camera scan screen: it asks for camera permission, binds a preview and a frame
 * analyzer, and draws a shaded overlay with a clear rounded window over the preview. The analyzer
 * receives the same view model LiveData that this activity observes. A valid card in cardResult
 * ends the activity with that card as its result, and a new overlayBounds pair redraws the window.
 * Camera setup must run on the main thread after the preview view is laid out, so it is posted to
 * viewFinder.
 */
package com.mitedor.card_scanner

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import util.j8.CardTextAnalyzer

class MemberCardScannerActivity : AppCompatActivity() {
    private val viewModel: ScannerViewModel by viewModels()
    /**
     * One background thread receives every analysis frame; it is created on first use and shut
     * down in onDestroy.
     */
    private val cameraExecutor by lazy { Executors.newSingleThreadExecutor() }
    private lateinit var viewFinder: PreviewView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_member_card_scanner)
        viewFinder = findViewById(R.id.view_finder)

        val surfaceOverlay = findViewById<SurfaceView>(R.id.surface_view)

        // ensure the surface view appears on top of the preview
        surfaceOverlay.setZOrderOnTop(true)
        // The holder is captured here so the overlayBounds observer below can draw on the same
        // surface.
        val holder = surfaceOverlay.holder
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Draws with the view model's starting margins, because the observer's first call
                // can arrive before the surface exists, and drawOverlay then returns without
                // drawing.
                drawOverlay(holder, 10, 65)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        })

        viewModel.cardResult.observe(this) { cardResult ->
            if (cardResult != null && cardResult.isValid()) {
                val intent = Intent()
                intent.putExtra("member_card", cardResult)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // Each pair is (horizontal margin percent, vertical margin percent) and is passed straight
        // to drawOverlay.
        viewModel.overlayBounds.observe(this) {
            drawOverlay(holder, it.first, it.second)
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            viewFinder.post { startCamera() }
        }
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.camera_permission_rationale)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    setResult(1002)
                    finish()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    finish()
                }
            val permissionDialog = builder.create()
            permissionDialog.show()
        }
        else {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, CAMERA_REQUEST)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analysis thread so no frames are handled after the activity is gone.
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) {
            // The permission state is checked again rather than reading grantResults, so an empty
            // result array also leads to finish.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewFinder.post { startCamera() }
            }
            else {
                finish()
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()
                bindCameraUseCases(cameraProvider)
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider?) {
        // A null provider stops setup with an exception instead of leaving the screen without a
        // camera.
        cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val displayMetrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }

        val screenAspectRatio = chooseAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)

        val rotation = viewFinder.display.rotation

        val preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Frames that arrive while the analyzer is busy are dropped, keeping only the newest one.
        val analyzer = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        analyzer.setAnalyzer(
            cameraExecutor,
            CardTextAnalyzer(this, lifecycle, viewModel.cardResult, viewModel.overlayBounds)
        )

        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        try {
            // Releases any earlier use cases so that binding again does not conflict with them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, analyzer)
            preview.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (exc: IllegalStateException) {
            Log.e("CardScannerFragment", "Use case binding failed. This must be running on main thread.", exc)
        }
    }

    // picks the supported aspect ratio closest to the screen's, compared on a log scale
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        // Example: a 1080x2340 screen gives ln(2.167)=0.773; the distance to ln(4/3)=0.288 is
        // 0.486 and to ln(16/9)=0.575 is 0.198, so 16:9 is chosen. A tie picks 4:3.
        val previewRatio = ln(max(width, height).toDouble() / min(width, height))
        if (abs(previewRatio - ln(RATIO_4_3_VALUE)) <= abs(previewRatio - ln(RATIO_16_9_VALUE))) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun drawOverlay(holder: SurfaceHolder, scanPct: Int, topPct: Int) {
        // Returns without drawing while the surface is not yet available.
        val canvas = holder.lockCanvas() ?: return
        // Erases the previous frame so that a redraw with new bounds leaves no old window behind.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // shade all the stuff behind the surface view
        val shadePaint = Paint()
        // Paint's default color is black, so this fills the screen with semi-transparent black.
        shadePaint.alpha = 140
        canvas.drawPaint(shadePaint)

        // create the transparent hole of the reticle
        val paint = Paint()
        // The CLEAR mode erases the shade inside the shape, so the preview shows through the
        // window.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE

        // now draw the edge around the rectangle
        val greenPaint = Paint()
        greenPaint.style = Paint.Style.STROKE
        greenPaint.color = Color.WHITE
        greenPaint.strokeWidth = 4F

        // get the size of the surface (will be the size of the screen)
        val width = holder.surfaceFrame.width()
        val height = holder.surfaceFrame.height()

        // Each percentage is the total margin split across both sides. With width 1080, height
        // 2340, scanPct 10 and topPct 65, the window runs from 54 to 1026 across and from 760.5 to
        // 1579.5 down. In the top and left values the first divisions are on Ints, so odd products
        // are truncated.
        val topOffset = height * topPct / 2 / 100F
        val leftOffset = width * scanPct / 2 / 100F
        val rightOffset = width * (1 - scanPct / 2F / 100F)
        val bottomOffset = height * (1 - topPct / 2F / 100F)

        val cardScanRect = RectF(leftOffset, topOffset, rightOffset, bottomOffset)
        // The hole is cut first and the outline is stroked over the same rectangle, so the border
        // stays visible on the cleared edge.
        canvas.drawRoundRect(cardScanRect, 25F, 25F, paint)
        canvas.drawRoundRect(cardScanRect, 25F, 25F, greenPaint)

        // now put some text under the scanning window
        val cardScanPaint = Paint()
        cardScanPaint.color = Color.WHITE
        cardScanPaint.textSize = 50F

        val scanHelpStr = getString(R.string.overlay_help)
        val helpRect = Rect()
        cardScanPaint.getTextBounds(scanHelpStr, 0, scanHelpStr.length, helpRect)
        val helpX = (width - helpRect.width()) / 2F
        // Places the help text baseline below the window by the text's height plus 15 pixels,
        // centered across the width.
        val helpY = bottomOffset + helpRect.height() + 15F
        canvas.drawText(getString(R.string.overlay_help), helpX, helpY, cardScanPaint)
        // Must follow every successful lockCanvas, or the surface stays locked and nothing is
        // shown.
        holder.unlockCanvasAndPost(canvas)
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognize its own camera
         * request.
         */
        private const val CAMERA_REQUEST = 1001
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
