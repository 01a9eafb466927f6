/*
 * Open base class that passes its nullable message straight to Exception.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import androidx.annotation.Keep

@Keep
open class VideoSelfieException(message: String?):Exception(message)
