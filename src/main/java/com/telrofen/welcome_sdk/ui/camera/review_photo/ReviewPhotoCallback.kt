/*
 * Empty interface, whose instances are passed to ReviewPhotoPresenter's constructor.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo

interface ReviewPhotoCallback
