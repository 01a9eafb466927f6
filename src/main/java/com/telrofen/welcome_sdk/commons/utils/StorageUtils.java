/*
 * Reports the free space, in whole mebibytes, of the app's external and internal files
 * directories, and logs each figure with a decoded label. Both public methods get a directory from
 * the Context and pass it to getAvailableMb. getAvailableMb multiplies StatFs's block size by its
 * available block count. decodeString builds the labels under the shared CipherState lock, since
 * its key and index are static fields.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.File;

import util.CipherState.CipherState;
import util.log.Logger2;

public final class StorageUtils {
    private static long xorKey = 5528188246629609683L;
    private static int lastTick = 1;
    private static int tickCount;

    private static long getAvailableMb(File file) {
        StatFs statFs = new StatFs(file.getPath());
        long blockSize;
        long availableBlocks;
        // Below API 18 the long-returning StatFs methods do not exist, so the int versions are
        // used there.
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } else {
            int i = lastTick + 121;
            tickCount = i % 128;
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        }
        // Integer division drops the remainder: 1,000,000 free blocks of 4096 bytes is
        // 4,096,000,000 bytes, which gives 3906.
        long availableMb = (blockSize * availableBlocks) / 1048576L;
        int i3 = tickCount + 45;
        lastTick = i3 % 128;
        if (i3 % 2 != 0) {
            return availableMb;
        }
        throw null;
    }

    public static long getExternalStorageMb(Context context) {
        int i = tickCount + 45;
        lastTick = i % 128;
        long availableMb = 0L;
        // getExternalFilesDir(null) returns null when shared storage is not available; the result
        // then stays 0 and nothing is logged.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            availableMb = getAvailableMb(externalFilesDir);
            String intern = decodeString("", 26849 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
            Logger2.log("", new StringBuilder().append(intern).append(availableMb).toString());
        }
        int i2 = tickCount + 55;
        lastTick = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 42 / 0;
        }
        return availableMb;
    }

    public static long getInternalStorageMb(Context context) {
        int i = tickCount + 43;
        lastTick = i % 128;
        File filesDir = context.getFilesDir();
        long availableMb = i % 2 == 0 ? 1L : 0L;
        // A null files directory skips both the StatFs query and the log line.
        if (filesDir != null) {
            availableMb = getAvailableMb(filesDir);
            // TextUtils.lastIndexOf finds nothing in an empty string and returns −1, so the key
            // passed here is 10559.
            String intern = decodeString("", 10558 - TextUtils.lastIndexOf("", '0', 0)).intern();
            Logger2.log("", new StringBuilder().append(intern).append(availableMb).toString());
        }
        int i2 = lastTick + 87;
        tickCount = i2 % 128;
        int i3 = i2 % 2;
        return availableMb;
    }

    // XORs each character with its index times the key and the fixed xorKey.
    private static String decodeString(String str, int i) {
        char[] cArr = str != null ? str.toCharArray() : null;
        synchronized (CipherState.lock) {
            // The key lives in shared static state, which is why the whole loop runs inside the
            // lock.
            CipherState.key = i;
            char[] cArr2 = new char[cArr.length];
            CipherState.index = 0;
            while (CipherState.index < cArr.length) {
                int index = CipherState.index;
                // The XOR result is cut to 16 bits, and at index 0 the key term is zero, so the
                // first character depends only on xorKey.
                cArr2[index] = (char) (int) (cArr[index] ^ CipherState.key * index ^ xorKey);
                CipherState.index++;
            }
            return new String(cArr2);
        }
    }
}
