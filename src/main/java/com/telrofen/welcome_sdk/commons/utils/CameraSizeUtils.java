package com.telrofen.welcome_sdk.commons.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.logging.Logger;
import util.CipherState.DecodeState;
public final class CameraSizeUtils {

	private static long decodeKey = -7013574797137968351L;
	// Counters advanced along execution paths; their parity selects between branches.
	private static int branchSeed;
	private static int branchToggle = 1;
	private static char[] encodedChars;

	static {
		try {
			char[] chars = new char[1038];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1038);
			encodedChars = chars;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/** Returns whether the camera lists the expected focus mode among its supported ones. */
	public static boolean supportsFocusMode(Camera camera) {
		int step = branchSeed + 93;
		branchToggle = step % 128;
		List<String> focusModes = camera.getParameters().getSupportedFocusModes();
		if (focusModes != null) {
			int checkStep = branchToggle + 95;
			branchSeed = checkStep % 128;
			boolean supported;
			if (checkStep % 2 != 0) {
				supported = focusModes.contains(decode(5 / (ViewConfiguration.getDoubleTapTimeout() + 122),
						(char) Color.alpha(1), 10156 % (android.os.Process.getThreadPriority(1) / 94 / 85)).intern());
			} else {
				supported = focusModes.contains(decode((ViewConfiguration.getDoubleTapTimeout() >> 16) + 4,
						(char) Color.alpha(0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1034).intern());
			}
			if (supported) {
				return true;
			}
		}
		int endStep = branchSeed + 71;
		branchToggle = endStep % 128;
		if (endStep % 2 == 0) {
			int divideByZero = 21 / 0;
		}
		return false;
	}

	/**
	 * Pairs each supported preview size with a supported picture size of the same aspect ratio.
	 * Preview sizes are visited from the largest area to the smallest.
	 */
	private static List<SizePair> buildSizePairs(Camera camera, Resources r, boolean isWidthGreater, boolean useDisplayRatio, int maxSize, int minSize, boolean fullSize) {
		float natural_height;

		if(useDisplayRatio){
			DisplayMetrics metrics = r.getDisplayMetrics();
			natural_height =  (((float) metrics.heightPixels) ) / ((metrics.widthPixels * 0.86F) / 0.6279F);
		}
		else{
			natural_height = 1;

		}

		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
		int pictureCount = supportedPictureSizes.size();
		Camera.Size[] sortedSupportedPictureSizes = new Camera.Size[pictureCount];

		supportedPictureSizes.toArray(sortedSupportedPictureSizes);
		Arrays.sort(
				sortedSupportedPictureSizes,
				(o1, o2) -> comparePictureArea(o1, o2));


		int previewCount = supportedPreviewSizes.size();
		Camera.Size[] sortedSupportedPreviewSizes = new Camera.Size[previewCount];
		supportedPreviewSizes.toArray(sortedSupportedPreviewSizes);
		Arrays.sort(
				sortedSupportedPreviewSizes, (o1, o2) -> compareByArea(o1, o2));

		List<SizePair> validPreviewSizes = new ArrayList<>();
		Camera.Size preferedPreview = sortedSupportedPreviewSizes[0];
		Camera.Size preferredPictureSize = sortedSupportedPictureSizes[0];
		float minRatio = Float.MAX_VALUE;
		for (int previewIndex = 0; previewIndex < previewCount; previewIndex++) {
			int step = branchSeed + 13;
			branchToggle = step % 128;
			Camera.Size previewSize = sortedSupportedPreviewSizes[previewIndex];
			Logger.debug(decode(51 - TextUtils.lastIndexOf("", '0', 0), (char) (TextUtils.getTrimmedLength("") + 40205),
					ViewConfiguration.getTouchSlop() >> 8).intern(), previewSize.width, previewSize.height);

			int smallerDimension = Math.min(previewSize.width, previewSize.height);
			if (smallerDimension >= 400) {
				int ratioStep = branchToggle + 73;
				branchSeed = ratioStep % 128;
				float ratio;
				int pictureIndex;
				if (ratioStep % 2 != 0) {
					ratio = (float) previewSize.width - previewSize.height;
					pictureIndex = 1;
				} else {
					ratio = (float) previewSize.width / previewSize.height;
					pictureIndex = 0;
				}
				Camera.Size foundSize = null;
				while (pictureIndex < pictureCount) {
					Camera.Size pictureSize = sortedSupportedPictureSizes[pictureIndex];
					if (fullSize) {
						Logger.debug(decode(ImageFormat.getBitsPerPixel(0) + 89,
								(char) (21275 - TextUtils.getOffsetAfter("", 0)),
								ExpandableListView.getPackedPositionChild(0L) + 53).intern(), pictureSize.width,
								pictureSize.height);
						validPreviewSizes.add(new SizePair(previewSize, pictureSize));
						break;
					}
					Logger.debug(decode(Color.green(0) + 56, (char) (9691 - TextUtils.lastIndexOf("", '0', 0)),
							140 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), pictureSize.width,
							pictureSize.height);
					if (!(Math.abs(ratio - ((float) pictureSize.width) / pictureSize.height) < 0.01f)) {
						pictureIndex++;
						continue;
					}
					Logger.debug(decode(51 - TextUtils.lastIndexOf("", '0'),
							(char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
							195 - TextUtils.indexOf("", '0', 0)).intern());
					float compare_size = isWidthGreater ? pictureSize.width : pictureSize.height;
					float lowerBound = minSize * natural_height;
					if (compare_size < lowerBound) {
						// Smaller than the lower bound: no picture size for this preview size.
						int length = 36 - (android.os.Process.myTid() >> 22);
						char key = (char) (KeyEvent.getDeadChar(0, 0) + 57124);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						Logger.debug(decode(length, key, 249 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
								.intern(), lowerBound);
						break;
					}
					float upperBound = maxSize * natural_height;
					if (compare_size < upperBound) {
						double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Logger.debug(decode(36 - (convertQuartSecToDecDegrees > 0.0 ? 1
								: convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
								(char) (57125
								- (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
								MotionEvent.axisFromString("") + 249).intern(), upperBound);
						foundSize = pictureSize;
						break;
					}
					if (compare_size < minRatio) {
						// Remembers the smallest oversized match as the fallback pair.
						int fallbackStep = branchToggle + 115;
						branchSeed = fallbackStep % 128;
						int length = (ViewConfiguration.getEdgeSlop() >> 16) + 56;
						long uptimeMillis = SystemClock.uptimeMillis();
						Logger.debug(decode(length,
								(char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
								(ViewConfiguration.getPressedStateDuration() >> 16) + 284).intern(), upperBound);
						minRatio = compare_size;
						preferedPreview = previewSize;
						preferredPictureSize = pictureSize;
					}
					pictureIndex++;
				}
				if (foundSize != null) {
					validPreviewSizes.add(new SizePair(previewSize, foundSize));
				}
			}
		}

		if (validPreviewSizes.size() == 0) {
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Logger.warn(decode(102 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
					(char) TextUtils.indexOf("", "", 0, 0), 340 - (ViewConfiguration.getLongPressTimeout() >> 16))
					.intern());
			validPreviewSizes.add(new SizePair(preferedPreview, preferredPictureSize));
		}
		Logger.debug(decode(ExpandableListView.getPackedPositionType(0L) + 38,
				(char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 31332),
				(ViewConfiguration.getLongPressTimeout() >> 16) + 441).intern(), preferedPreview.width, preferedPreview.height);
		Logger.debug(decode((ViewConfiguration.getLongPressTimeout() >> 16) + 38,
				(char) (android.os.Process.getGidForName("") + 33622), 479 - TextUtils.indexOf("", "")).intern(),
				preferredPictureSize.width, preferredPictureSize.height);

		return validPreviewSizes;
	}

	private static int comparePictureArea(Camera.Size left, Camera.Size right) {
		int step = branchToggle + 19;
		branchSeed = step % 128;
		return step % 2 == 0 ? right.width * right.height - left.width * left.height
				: right.width << right.height << (left.width >>> left.height);
	}

	/** Determines whether a camera orientation is swapped or not. */
	public static boolean isSwappedRotation(int cameraOrientation) {
		// In a rotational system, 90 and 270 degree rotation are swapped.
		if (cameraOrientation != 90) {
			int step = branchSeed + 39;
			branchToggle = step % 128;
			boolean swapped = step % 2 == 0 ? cameraOrientation == 11437 : cameraOrientation == 270;
			if (!swapped) {
				return false;
			}
		}
		int endStep = branchToggle + 103;
		branchSeed = endStep % 128;
		return true;
	}

	private static int compareByArea(Camera.Size left, Camera.Size right) {
		int step = branchToggle + 93;
		int seed = branchSeed = step % 128;
		int areaDifference = right.width * right.height - left.width * left.height;
		int endStep = seed + 71;
		branchToggle = endStep % 128;
		return areaDifference;
	}

	/**
	 * Computes quality of a preview size proposal. The bigger the better.
	 *
	 * @param areaRatio weight of area in the quality formula
	 * @param arRatio weight of aspect ratio in the quality formula
	 */
	private static float scoreSizeMatch(
			int previewWidth, int previewHeight,
			int targetPreviewWidth, int targetPreviewHeight,
			float areaRatio, float arRatio) {

		float targetRatio =  (float) targetPreviewWidth / targetPreviewHeight; // canvas aspect ratio

		float targetArea = previewWidth * previewHeight; //preview area
		float candidateRatio = (float) previewWidth / previewHeight; // preview aspect ratio
		float canvasArea = targetPreviewWidth * targetPreviewHeight;

		float candidateAreaRatio;
		if (targetArea > canvasArea) {
			candidateAreaRatio = targetArea / canvasArea;
			int step = branchSeed + 43;
			branchToggle = step % 128;
		} else {
			candidateAreaRatio = canvasArea / targetArea;
		}
		float areaScore = 1 / candidateAreaRatio * areaRatio;

		float candidateARRatio;
		if (candidateRatio > targetRatio) {
			int step = branchSeed + 125;
			branchToggle = step % 128;
			candidateARRatio = step % 2 == 0 ? candidateRatio * targetRatio : candidateRatio / targetRatio;
		} else {
			candidateARRatio = targetRatio / candidateRatio;
			int step = branchSeed + 31;
			branchToggle = step % 128;
		}
		return areaScore + 1 / candidateARRatio * arRatio;
	}

	/**
	 * Returns the orientation of the camera's sensor in degrees. The display orientation is not
	 * taken into account.
	 */
	private static int getCameraOrientation(int cameraId, int displayOrientation) {

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (cameraInfo.orientation + 360) % 360;
		}
		int step = branchToggle + 43;
		int seed = step % 128;
		branchSeed = seed;
		int rotation = cameraInfo.orientation;
		if (step % 2 != 0) {
			rotation += 18929;
		} else {
			rotation %= 360;
		}
		seed += 83;
		branchToggle = seed % 128;
		if (seed % 2 != 0) {
			return rotation;
		}
		throw null;
	}

	public static final class SizePair {
		private static int pairSeed;
		private static int pairToggle = 1;
		private Camera.Size previewSize;
		private Camera.Size pictureSize;

		SizePair(Camera.Size previewSize, Camera.Size pictureSize) {
			this.previewSize = previewSize;
			this.pictureSize = pictureSize;
		}

		static Camera.Size accessPreviewSize(SizePair pair) {
			int step = pairSeed + 61;
			int seed = pairToggle = step % 128;
			Camera.Size size = pair.previewSize;
			int endStep = seed + 117;
			pairSeed = endStep % 128;
			if (endStep % 2 == 0) {
				return size;
			}
			throw null;
		}

		public final Camera.Size getPictureSize() {
			int step = pairSeed + 41;
			pairToggle = step % 128;
			if (step % 2 != 0) {
				return pictureSize;
			}
			throw null;
		}

		public final Camera.Size getPreviewSize() {
			int seed = pairSeed;
			int step = seed + 5;
			pairToggle = step % 128;
			Camera.Size size = previewSize;
			int endStep = seed + 71;
			pairToggle = endStep % 128;
			if (endStep % 2 != 0) {
				return size;
			}
			throw null;
		}
	}


	/**
	 * Chooses a preview size and a corresponding same-aspect-ratio picture size.
	 *
	 * @param cameraId The ID of camera.
	 * @param targetWidth the target preview canvas width.
	 * @param targetHeight the target preview canvas height.
	 * @param useDisplayRatio whether the size bounds are scaled by a factor taken from the display metrics.
	 * @param maxSize upper bound for the picture size.
	 * @param minSize lower bound for the picture size.
	 * @param blmLock whether to take the first picture size and prefer exact preview matches.
	 * @return the chosen size pair, or {@code null} if cannot find any.
	 */
	public static SizePair chooseSizePair(
			Camera camera,
			Resources resources,
			int cameraId,
			int targetWidth,
			int targetHeight,
			boolean useDisplayRatio, int maxSize, int minSize, boolean blmLock) {
		boolean isWidthGreater = isSwappedRotation(getCameraOrientation(cameraId, 0));
		Logger.debug(decode(33 - View.MeasureSpec.getMode(0), (char) (KeyEvent.normalizeMetaState(0) + 31740),
				KeyEvent.keyCodeFromString("") + 517).intern(), isWidthGreater);
		int viewWidth;
		int viewHeight;
		if (isWidthGreater) {
			int step = branchSeed + 45;
			branchToggle = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			viewWidth = targetHeight;
			viewHeight = targetWidth;
		} else {
			viewWidth = targetWidth;
			viewHeight = targetHeight;
		}

		List<SizePair> validPreviewSizes =
				buildSizePairs(camera, resources,
						isWidthGreater, useDisplayRatio, maxSize, minSize, blmLock);

		SizePair sizePair = findClosestSize(validPreviewSizes, viewWidth, viewHeight, 0.12f,blmLock);
		if (sizePair != null) {
			int length = TextUtils.getOffsetAfter("", 0) + 36;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Logger.debug(decode(length, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
					611 - Color.red(0)).intern(), sizePair.getPreviewSize().width, sizePair.getPreviewSize().height);
			Logger.debug(decode(36 - View.resolveSizeAndState(0, 0, 0),
					(char) (57001 - (ViewConfiguration.getEdgeSlop() >> 16)), 647 - TextUtils.indexOf("", "", 0))
					.intern(), sizePair.getPictureSize().width, sizePair.getPictureSize().height);
		} else {
			int length = android.os.Process.getGidForName("") + 62;
			float complexToFloat = TypedValue.complexToFloat(0);
			Logger.error(decode(length, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
					(ViewConfiguration.getScrollBarSize() >> 8) + 550).intern());
			int step = branchSeed + 31;
			branchToggle = step % 128;
		}

		return sizePair;
	}

	/**
	 * Chooses the preview size pair which matches the input width and height. If there is none,
	 * finds the most similar preview size pair.
	 *
	 * @param validPreviewSizes the candidate pairs, largest preview first.
	 * @param viewWidth canvas's preview width
	 * @param viewHeight canvas's preview height
	 * @param targetPictureRatio not used
	 * @param blmLock whether exact and fitting preview sizes are taken first
	 * @return A pair of the preview size and picture size.
	 */
	private static SizePair findClosestSize(
			List<SizePair> validPreviewSizes, int viewWidth, int viewHeight, float targetPictureRatio, boolean blmLock) {
		int step = branchToggle + 39;
		branchSeed = step % 128;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		Logger.debug(decode(33 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
				(char) (TextUtils.lastIndexOf("", '0', 0) + 53974),
				(android.os.Process.getThreadPriority(0) + 20 >> 6) + 683).intern(), viewWidth, viewHeight);

		if(blmLock) {

			List<SizePair> validMatchedWidthHeight = new ArrayList<>(validPreviewSizes);
			int copyStep = branchSeed + 39;
			branchToggle = copyStep % 128;
			for (int i = 0; i < validMatchedWidthHeight.size(); i++) {
				SizePair currentPair = validMatchedWidthHeight.get(i);
				if (currentPair.getPreviewSize().width != viewWidth
						|| currentPair.getPreviewSize().height != viewHeight) {
					validMatchedWidthHeight.remove(i--);
				}
			}
			if (!validMatchedWidthHeight.isEmpty()) {
				// No need to loop, using the first match of the canvas's preview size.
				Logger.debug(decode(KeyEvent.keyCodeFromString("") + 35, (char) View.MeasureSpec.getMode(0),
						ExpandableListView.getPackedPositionGroup(0L) + 715).intern(),
						SizePair.accessPreviewSize(validMatchedWidthHeight.get(0)).width,
						SizePair.accessPreviewSize(validMatchedWidthHeight.get(0)).height);
				return validMatchedWidthHeight.get(0);
			}

			// Picks a WYSIWYG preview size first. That is, find the size <= canvas preview size.
			List<SizePair> validWysiwygPairs = new ArrayList<>(validPreviewSizes);
			for (int i = 0; i < validWysiwygPairs.size(); i++) {
				SizePair currentPair = validWysiwygPairs.get(i);
				if (currentPair.getPreviewSize().width > viewWidth
						|| currentPair.getPreviewSize().height > viewHeight) {
					validWysiwygPairs.remove(i--);
				}
			}
			if (!validWysiwygPairs.isEmpty()) {
				// Again no need to loop, using the largest preview size which <= canvas preview size.
				Logger.debug(decode(35 - Color.blue(0), (char) TextUtils.indexOf("", "", 0),
						(android.os.Process.getThreadPriority(0) + 20 >> 6) + 750).intern(),
						SizePair.accessPreviewSize(validWysiwygPairs.get(0)).width,
						SizePair.accessPreviewSize(validWysiwygPairs.get(0)).height);

				return validWysiwygPairs.get(0);
			}
		}
		float targetRatio = (float) viewWidth / viewHeight;
		SizePair result = null;
		float bestWeight = 0;
		// Otherwise picks the size closest to the canvas among those with a similar aspect ratio.
		for (SizePair sizePair : validPreviewSizes) {
			Camera.Size previewSize = sizePair.getPreviewSize();
			int width = previewSize.width;

			// Skips sizes larger than the canvas in both dimensions.
			if (width > viewWidth && previewSize.height > viewHeight) {
				continue;
			}

			if(blmLock) {
				int pickStep = branchSeed + 89;
				branchToggle = pickStep % 128;
				Logger.debug(decode(TextUtils.getOffsetAfter("", 0) + 38, (char) (android.os.Process.getGidForName("") + 1),
						(ViewConfiguration.getPressedStateDuration() >> 16) + 785).intern(),
						SizePair.accessPreviewSize(sizePair).width, SizePair.accessPreviewSize(sizePair).height);
				return sizePair;
			}

			double candRatio = (double) width / previewSize.height;
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Logger.debug(decode((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35,
					(char) (34993 - TextUtils.indexOf("", "", 0, 0)),
					(android.os.Process.getThreadPriority(0) + 20 >> 6) + 823).intern(), previewSize.width, previewSize.height);
			if (Math.abs(candRatio - targetRatio) > 0.12f) {
				continue;
			}
			int scoreStep = branchSeed + 53;
			branchToggle = scoreStep % 128;
			float curWeight = scoreSizeMatch(previewSize.width, previewSize.height, viewWidth, viewHeight,
					0.5f, 0.5f);
			int length = View.MeasureSpec.getMode(0) + 49;
			char key = (char) TextUtils.indexOf("", "");
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Logger.debug(decode(length, key, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 858)
					.intern(), curWeight);
			if (curWeight > bestWeight) {
				bestWeight = curWeight;
				result = sizePair; // Currently best fit match.
			}
		}

		// If no pair has a similar aspect ratio, scores all pairs with more weight on the ratio.
		if (result == null) {
			float complexToFloat = TypedValue.complexToFloat(0);
			Logger.warn(decode(Color.rgb(0, 0, 0) + 16777270, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
					TextUtils.getOffsetAfter("", 0) + 907).intern());
			bestWeight = 0;
			for (SizePair sizePair : validPreviewSizes) {
				int loopStep = branchToggle + 59;
				branchSeed = loopStep % 128;

				Camera.Size previewSize = sizePair.getPreviewSize();
				// Choose the one whose size area and ratio are the closest.
				float curWeight = scoreSizeMatch(previewSize.width, previewSize.height, viewWidth, viewHeight,
						0.3f, 0.7f);
				int length = KeyEvent.normalizeMetaState(0) + 44;
				float weightFriction = TypedValue.complexToFloat(0);
				Logger.debug(decode(length, (char) ((weightFriction > 0.0F ? 1 : weightFriction == 0.0F ? 0 : -1) + 61243),
						(ViewConfiguration.getScrollDefaultDelay() >> 16) + 990).intern(), previewSize.width, previewSize.height,
						curWeight);
				if (curWeight > bestWeight) {
					int bestStep = branchToggle + 75;
					branchSeed = bestStep % 128;
					bestWeight = curWeight;
					result = sizePair; // Currently best fit match.
				}
			}
		}

		int endStep = branchToggle + 41;
		branchSeed = endStep % 128;
		return result;
	}

	/** Decodes a string of the given length from the shared character table. */
	private static String decode(int length, char key, int offset) {
		synchronized (DecodeState.lock) {
			char[] chars = new char[length];
			DecodeState.index = 0;
			while (true) {
				int index = DecodeState.index;
				if (index >= length) {
					return new String(chars);
				}
				chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
				index++;
				DecodeState.index = index;
			}
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
