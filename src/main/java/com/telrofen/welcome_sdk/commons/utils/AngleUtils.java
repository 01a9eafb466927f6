package com.telrofen.welcome_sdk.commons.utils;

public final class AngleUtils {
    private static int lastIndex = 0;
    private static int nextIndex = 1;

    /**
     * Rotates the angle in rotation direction by a rotation angle.
     * @param angle The angle in degrees to be rotated.
     * @param rotationDirection The rotation direction. 1 subtracts the rotation angle, any other value adds it.
     * @param rotationAngle The rotation angle.
     * @return The angle rotated.
     */
    public static int rotateAngle(int angle, int rotationDirection, int rotationAngle) {
        int result;
        int step;
        if (rotationDirection != 1) {
            result = (angle + rotationAngle) % 360;
            step = nextIndex + 111;
            lastIndex = step % 128;
        } else {
            result = ((angle - rotationAngle) + 360) % 360;
            step = lastIndex + 77;
            nextIndex = step % 128;
        }
        int parity = step % 2;
        return result;
    }

    /**
     * Snaps the angle to the nearest multiple of 90 degrees. If substituteIfFar is not -1 and lies
     * within 50 degrees of the angle, substituteIfFar is returned instead.
     */
    public static int snapToRightAngle(int angle, int substituteIfFar) {
        int step = lastIndex + 55;
        int next = step % 128;
        nextIndex = next;
        int parity = step % 2;
        boolean snap = true;
        if (substituteIfFar != -1) {
            int difference = Math.abs(angle - substituteIfFar);
            if (Math.min(difference, 360 - difference) < 50) {
                snap = false;
            }
        } else {
            next += 25;
            lastIndex = next % 128;
            int nextParity = next % 2;
        }
        if (!snap) {
            int afterStep = nextIndex + 53;
            lastIndex = afterStep % 128;
            int afterParity = afterStep % 2;
            return substituteIfFar;
        }
        return ((angle + 45) / 90 * 90) % 360;
    }
}
