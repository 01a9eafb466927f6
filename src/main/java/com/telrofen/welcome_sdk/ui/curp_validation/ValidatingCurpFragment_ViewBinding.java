/*
 * Looks up the fragment's icon and title views in a given root view and stores them in the
 * fragment's ivIcon and tvTitle fields, using ButterKnife's required-view lookup. The description
 * passed with each lookup comes from buildString, which rebuilds characters from the static
 * encodedChars table. buildString takes the shared CipherState lock, so calls from several threads
 * run one at a time. unbind leaves both fields set.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import java.io.UnsupportedEncodingException;

import util.CipherState.CipherState;
import butterknife.internal.Utils;

public class ValidatingCurpFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose view fields are filled in by the constructor.
	 */
	private ValidatingCurpFragment target;

	@UiThread
	public ValidatingCurpFragment_ViewBinding(ValidatingCurpFragment target, View source) throws UnsupportedEncodingException {
		this.target = target;

		// findRequiredViewAsType fails with an exception carrying the description if no view with
		// this id exists or it is not an ImageView; intern() returns the canonical pooled copy of
		// the string.
		target.ivIcon = Utils.findRequiredViewAsType(source, ViewIds.ivIcon, buildString(true, "", new int[]{}).intern(), ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, buildString(false, "", new int[]{}).intern(), TextView.class);
	}

	/**
	 * Clears nothing, so target and its view fields keep their references after unbind.
	 */
	@Override
	public void unbind() {
	}

	private static char[] encodedChars = {};

	// Decodes a string from the shared character table using offset, size, shift and rotation parameters.
	private static String buildString(boolean negate, String key, int[] data0) throws UnsupportedEncodingException {
		// A null key skips the key-bit step below.
		byte[] keyBytes = key != null ? key.getBytes("") : null;
		// CipherState.position is a static loop index shared by every caller, so the lock stops
		// concurrent calls from overwriting each other's index.
		synchronized (CipherState.lock) {
			char[] data13 = ValidatingCurpFragment_ViewBinding.encodedChars;
			// data0 holds, in order, start index in the table, character count, a value subtracted
			// from every character, and a rotation length.
			int dataOffset = data0[0];
			int dataSize = data0[1];
			int keyOffset = data0[2];
			int rotation = data0[3];
			char[] data = new char[dataSize];
			System.arraycopy(data13, dataOffset, data, 0, dataSize);
			if (keyBytes != null) {
				char[] xorBytes = new char[dataSize];
				char previous = '\0';
				for (CipherState.position = 0; CipherState.position < dataSize; CipherState.position++) {
					// Each output char is the input char shifted left one bit, plus one when the
					// key byte is 1, minus the previous output char; it therefore depends on all
					// earlier chars.
					if (keyBytes[CipherState.position] == 1) xorBytes[CipherState.position] = (char) (((data[CipherState.position] << 1) + 1) - previous);
					else xorBytes[CipherState.position] = (char) ((data[CipherState.position] << 1) - previous);
					previous = xorBytes[CipherState.position];
				}
				data = xorBytes;
			}
			if (rotation > 0) {
				char[] rotatedBytes = new char[dataSize];
				System.arraycopy(data, 0, rotatedBytes, 0, dataSize);
				// Moves the first rotation chars to the end: with dataSize 5 and rotation 2,
				// partSize is 3 and "abcde" becomes "cdeab".
				int partSize = dataSize - rotation;
				System.arraycopy(rotatedBytes, 0, data, partSize, rotation);
				System.arraycopy(rotatedBytes, rotation, data, 0, partSize);
			}
			// Reverses the order of the characters when negate is true.
			if (negate) {
				char[] mirrorBytes = new char[dataSize];
				for (CipherState.position = 0; CipherState.position < dataSize; CipherState.position++) {
					mirrorBytes[CipherState.position] = data[dataSize - CipherState.position - 1];
				}
				data = mirrorBytes;
			}
			if (keyOffset > 0) {
				for (CipherState.position = 0; CipherState.position < dataSize; CipherState.position++) {
					// Subtracts the keyOffset value from every character.
					data[CipherState.position] -= data0[2];
				}
			}
			return new String(data);
		}
	}
}
