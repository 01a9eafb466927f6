/*
 * Shows the captured ID images with a success or failure frame, icon and text for each side, then
 * lets the user continue or cancel. In onCreate the component injects the presenter, ButterKnife
 * fills the dimension fields, and only then is the presenter asked to notify the ID type, so
 * onPassportCheck can rely on both. The scan status getters read the presenter on every access.
 * The register button returns RESULT_OK to the caller of start, while a confirmed back press
 * reports USER_CANCELLED to the SDK callback and finishes.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager

import butterknife.BindDimen
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ResourceIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils
import com.telrofen.welcome_sdk.results.IdProcessResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.CipherState
import util.ui2.BaseActivity2
import util.view.disableView

import java.io.File

@Suppress("MagicNumber")
class ReferredToExecutiveActivity : BaseActivity2(), IdTypeListener {

    @BindDimen(R.dimen.preview_frame_margin_x)
    @JvmField
    var previewFrameMarginX: Int = 0
    @BindDimen(R.dimen.preview_frame_thickness)
    @JvmField
    var previewFrameThickness: Int = 0
    @BindDimen(R.dimen.rounded_rectangle_radius)
    @JvmField
    var roundedRectangleRadius: Int = 0

    /**
     * Injected by ReferredToExecutiveComponent in onCreate; reading the status properties before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: IdValidationPresenter

    private val presenterStatus: Int
        get() = presenter.getScanStatus()

    private val presenterFlag: Int
        get() = presenter.getLastScanStatus()

    private fun getDocumentFile(type: DocumentType): File {
        return presenter.getDocumentFile(type)
    }

    /**
     * Builds the result screen: it styles the front preview, then shows either the single passport
     * image (isFacePassed true) or the front and back ID images, each framed by its own scan
     * status.
     */
    override fun onPassportCheck(isFacePassed: Boolean) {
        val previewsLayout = findViewById<FrameLayout>(ViewIds.previewsLayout)
        previewsLayout.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(previewsLayout)

        //apply custom paddings and margins
        val frontPreview = findViewById<ImageView>(ViewIds.frontPreview)
        frontPreview.setPadding(previewFrameThickness, previewFrameThickness, previewFrameThickness, previewFrameThickness)
        val frontPreviewLayout = findViewById<LinearLayout>(ViewIds.frontPreviewLayout)
        val frontPreviewFrameLayoutParams = frontPreviewLayout.layoutParams as ConstraintLayout.LayoutParams
        frontPreviewFrameLayoutParams.setMargins(previewFrameThickness, previewFrameThickness, previewFrameThickness, previewFrameThickness)
        frontPreviewLayout.layoutParams = frontPreviewFrameLayoutParams

        // set front status icon
        if (presenterStatus == 0) {
            frontPreview.setBackgroundResource(DialogRes.previewFrameSuccess)
            findViewById<IncodeTextView>(ViewIds.frontPreviewStatusText).setText(ResourceIds.frontStatusSuccess)
            findViewById<ImageView>(ViewIds.frontPreviewStatus).setImageResource(DialogRes.statusIconSuccess)
        } else {
            frontPreview.setBackgroundResource(DialogRes.previewFrameFailure)
            findViewById<ImageView>(ViewIds.frontPreviewStatus).setImageResource(DialogRes.statusIconFailure)
            // The failure text depends on the flag: when isFacePassed is true the passport message
            // is used, otherwise the front ID message.
            findViewById<IncodeTextView>(ViewIds.frontPreviewStatusText).setText(
                    if (!isFacePassed) ResourceIds.frontIdStatusFailure else ResourceIds.passportStatusFailure)
        }

        // With isFacePassed the back preview and its layout are hidden, so only the PASSPORT file
        // is loaded into the front preview.
        if (isFacePassed) {
            // show only one photo!
            findViewById<ImageView>(ViewIds.backPreview).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.backPreviewLayout).visibility = View.GONE

            val frontFile = getDocumentFile(DocumentType.PASSPORT)
            loadPreview(frontFile, frontPreview)
        } else {
            //show back preview and its layout
            val backPreview = findViewById<ImageView>(ViewIds.backPreview)
            backPreview.visibility = View.VISIBLE
            val backPreviewLayout = findViewById<LinearLayout>(ViewIds.backPreviewLayout)
            backPreviewLayout.visibility = View.VISIBLE

            //apply custom paddings and margins
            backPreview.setPadding(previewFrameThickness, previewFrameThickness, previewFrameThickness, previewFrameThickness)
            val backPreviewFrameLayoutParams = backPreviewLayout.layoutParams as ConstraintLayout.LayoutParams
            backPreviewFrameLayoutParams.setMargins(previewFrameThickness, previewFrameThickness, previewFrameThickness, previewFrameThickness)
            backPreviewLayout.layoutParams = backPreviewFrameLayoutParams

            // show both photos!
            val frontFile = getDocumentFile(DocumentType.FRONT_ID)
            loadPreview(frontFile, frontPreview)

            // back id
            val backFile = getDocumentFile(DocumentType.BACK_ID)
            loadPreview(backFile, backPreview)

            // set back status icon
            if (presenterFlag != 0) {
                //back id failed - red highlight
                backPreview.setBackgroundResource(DialogRes.previewFrameFailure)
                findViewById<IncodeTextView>(ViewIds.backPreviewStatusText).setText(ResourceIds.backIdStatusFailure)
                findViewById<ImageView>(ViewIds.backPreviewStatus).setImageResource(DialogRes.statusIconFailure)
            } else {
                //back id succeeded - green highlight
                backPreview.setBackgroundResource(DialogRes.previewFrameSuccess)
                findViewById<IncodeTextView>(ViewIds.backPreviewStatusText).setText(ResourceIds.backIdStatusSuccess)
                findViewById<ImageView>(ViewIds.backPreviewStatus).setImageResource(DialogRes.statusIconSuccess)
            }
        }

        // Disabling the button first stops repeated taps from setting the result twice before
        // finish takes effect.
        findViewById<IncodeButton>(ViewIds.themedButtonRegister).setOnClickListener {
            val button = findViewById<IncodeButton>(ViewIds.themedButtonRegister)
            disableView(button)
            setResult(Activity.RESULT_OK)
            closeScreen()
        }
    }

    /**
     * Decodes the file, sizes the frame to the screen width while keeping the bitmap's aspect
     * ratio, rounds the corners with Glide and sets the view size after layout.
     */
    private fun loadPreview(file: File, imageView: ImageView) {
        val bitmap = BitmapUtils.decodeBitmap(file)
        val aspectRatioDefault = 3f / 4
        // A null or zero-sized bitmap falls back to a 3:4 ratio and a corner scale of 1.
        val hasSize = bitmap != null && bitmap.height != 0 && bitmap.width != 0
        val aspectRatio = if (hasSize) bitmap!!.width.toFloat() / bitmap.height else aspectRatioDefault

        // Example: screenWidth 1080, marginX 40, thickness 8 gives 984; a 600x1000 bitmap (ratio
        // 0.6 < 0.75) narrows it to 787, height 787/0.6 = 1311, bounds 803x1327.
        var sideWidth = screenWidth - previewFrameMarginX * 2 - previewFrameThickness * 2
        // Only images narrower than 3:4 are shrunk, so a tall image does not overflow vertically;
        // a 1000x600 image keeps width 984 and gets height 590.
        if (aspectRatio < aspectRatioDefault) {
            sideWidth = (sideWidth * (aspectRatio / aspectRatioDefault)).toInt()
        }
        val sideHeight = (sideWidth / aspectRatio).toInt()

        val boundsWidth = sideWidth + previewFrameThickness * 2
        val boundsHeight = previewFrameThickness * 2 + sideHeight
        // the corners are rounded on the bitmap itself, so the radius is scaled to bitmap pixels
        val boundsScale = if (hasSize) bitmap!!.height.toFloat() / sideHeight else 1f
        // For the 600x1000 example, scale is 1000/1311 ≈ 0.76, so a 16 px radius becomes 12 bitmap
        // pixels.
        val radius = (roundedRectangleRadius * boundsScale).toInt()

        Glide.with(this)
                .load(bitmap)
                .transform(RoundedCorners(radius))
                .into(imageView)

        // Posting defers the size change until the view has been attached and laid out; the cast
        // requires its parent to be a ConstraintLayout.
        imageView.post { applyPreviewSize(imageView, boundsWidth, boundsHeight) }
    }

    private fun applyPreviewSize(image: ImageView, width: Int, height: Int) {
        val params = image.layoutParams as ConstraintLayout.LayoutParams
        params.width = width
        params.height = height
        image.layoutParams = params
    }

    /**
     * Back does not leave right away: only confirming the dialog reports USER_CANCELLED and
     * finishes; dismissing it keeps the screen open.
     */
    public override fun onBackPressed() {
        showConfirmDialog(DialogInterface.OnClickListener { _: DialogInterface, _: Int ->    // on confirm cancel
            IncodeWelcome.getInstance().getIdProcessCallback().onResult(IdProcessResult(ResultCode.USER_CANCELLED))
            finish()
        })
    }

    override fun getScreenTitle(): String {
        // The title comes from decodeString with a factor of keyCodeFromString's result plus
        // 55603, interned so equal titles share one String instance.
        return decodeString("", KeyEvent.keyCodeFromString("") + 55603).intern()
    }

    fun closeScreen() {
        finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityReferredToExecutive)

        ReferredToExecutiveComponent.builder()
            .setAppComponent(IncodeWelcome.getInstance().getSdkComponent())
            .setModule(ListenerHolder(this))
            .build().onReferred(this)

        // Binding must precede notifyIdType, because onPassportCheck uses the bound thickness and
        // margin values.
        ButterKnife.bind(this)

        presenter.notifyIdType()
    }

    companion object {
        /**
         * Used by every decodeString call.
         */
        private var xorKey: Long = -8740141743893921951L

        fun start(activity: Activity) {
            // Request code 1 is the code the caller sees in onActivityResult, together with the
            // RESULT_OK set by the register button.
            activity.startActivityForResult(
                    Intent(activity, ReferredToExecutiveActivity::class.java),
                    1
            )
        }

        // xors every char with its index times the factor and with the shared key
        private fun decodeString(dataToDecode: String, factor: Int): String {
            val chars = dataToDecode.toCharArray()
            // CipherState's index and multiplier are shared mutable fields, so the lock keeps
            // concurrent callers from overwriting each other's loop position or factor mid-decode.
            synchronized(CipherState.lock) {
                CipherState.multiplier = factor
                val result = CharArray(chars.size)
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val position = CipherState.index
                    // The long XOR result is cut to an Int and then to a Char, so only the low 16
                    // bits of each value survive.
                    result[position] = ((chars[position].code xor (CipherState.multiplier * position)).toLong() xor xorKey).toInt().toChar()
                    CipherState.index++
                }
                return String(result)
            }
        }
    }
}
