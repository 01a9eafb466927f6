/*
 * Measures how hard the device moves by listening to the linear-acceleration sensor and keeping
 * the magnitudes of the newest four readings. The constructor obtains the SensorManager and the
 * default sensor. startListening and stopListening register and unregister this object. Each
 * onSensorChanged pushes a magnitude into MagnitudeHistory, which drops the oldest.
 * hasMotionChanged then scans that history from oldest to newest for a sudden rise.
 */
package com.telrofen.welcome_sdk.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.Iterator;
import java.util.LinkedList;

import util.CipherState.CharDecoder;
public class MotionDetector implements SensorEventListener {
    /**
     * Subtracted from every shifted character in decodeText.
     */
    private static int shiftKey = 161;
    // Branch counters: branchCounter always stays even and branchSeed odd, so the trap branches are never taken.
    private static int branchCounter;
    private static int branchSeed = 1;
    /**
     * Stays null if the system service lookup returns nothing; motionSensor then stays null too
     * and start and stop do nothing.
     */
    private SensorManager sensorManager;
    private Sensor motionSensor;
    private MagnitudeHistory<Float>        magnitudes;

    public MotionDetector(Context context) {
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);

        this.sensorManager = (SensorManager) context.getSystemService(decodeText(272 + KeyEvent.getDeadChar(0, 0), 6 - TextUtils.indexOf("", ""), true, "", 4 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)).intern());

        if (this.sensorManager != null) {
            // Type 10 is Sensor.TYPE_LINEAR_ACCELERATION, acceleration without gravity; it is
            // looked up only when a manager exists.
            this.motionSensor = this.sensorManager.getDefaultSensor(10);
        }

        // Four readings means hasMotionChanged compares at most three consecutive pairs.
        this.magnitudes = new MagnitudeHistory<>(4);
    }

    /**
     * Turns each source char into char + shift - shiftKey, then, when offsetAdjustment is
     * positive, rotates left by that many places, then optionally reverses. Example: "abcdef" with
     * offset 2 becomes "cdefab", reversed "bafedc". The source needs at least length chars and the
     * offset must not exceed length. The index and offset are shared CharDecoder statics, hence
     * the lock.
     */
    private static String decodeText(int shift, int length, boolean reverse, String encoded, int offsetAdjustment) {
        char[] source = encoded != null ? encoded.toCharArray() : null;

        synchronized (CharDecoder.lock) {
            char[] decoded = new char[length];
            CharDecoder.index = 0;
            while (CharDecoder.index < length) {
                CharDecoder.current = source[CharDecoder.index];
                decoded[CharDecoder.index] = (char) (CharDecoder.current + shift);
                decoded[CharDecoder.index] -= shiftKey;
                CharDecoder.index = CharDecoder.index + 1;
            }
            if (offsetAdjustment > 0) {
                CharDecoder.offset = offsetAdjustment;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - CharDecoder.offset, CharDecoder.offset);
                System.arraycopy(copy, CharDecoder.offset, decoded, 0, length - CharDecoder.offset);
            }

            char[] result = decoded;
            if (reverse) {
                char[] reversed = new char[length];
                CharDecoder.index = 0;
                while (CharDecoder.index < length) {
                    reversed[CharDecoder.index] = decoded[(length - CharDecoder.index) - 1];
                    CharDecoder.index = CharDecoder.index + 1;
                }
                result = reversed;
            }

            String text = new String(result);
            return text;
        }
    }

    // Returns false once a reading rises more than 0.1 above the one before it, true otherwise.
    public boolean hasMotionChanged() {
        int step = branchCounter + 119;
        branchSeed = step % 128;
        Iterator<Float> iterator = this.magnitudes.iterator();
        Float last = null;
        while (iterator.hasNext()) {
            step = branchSeed + 9;
            branchCounter = step % 128;
            Float f = iterator.next();
            // Only rises count; drops of any size and rises of 0.1 or less let the scan go on.
            // Readings 0.20, 0.25, 0.40 stop at the 0.15 rise and return false; fewer than two
            // readings return true.
            if (last != null) {
                step = branchSeed + 95;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                if (f > (last)) {
                    if (f - last > 0.1d) {
                        step = branchSeed + 17;
                        branchCounter = step % 128;
                        return step % 2 != 0;
                    }
                }
            }
            last = f;
        }
        return true;
    }

    public void startListening() {
        if (this.sensorManager != null && this.motionSensor != null) {
            int step = branchCounter + 113;
            branchSeed = step % 128;
            // Delay 3 is SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this, this.motionSensor, 3);
        }
        int step = branchSeed + 59;
        branchCounter = step % 128;
    }

    public void stopListening() {
        int step = branchCounter + 35;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            if (this.sensorManager != null && this.motionSensor != null) {
                int next = branchCounter + 45;
                branchSeed = next % 128;
                // Removes this listener from every sensor it was registered for.
                this.sensorManager.unregisterListener(this);
            }
            return;
        }
        throw null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 10) {
            int step = branchCounter + 95;
            branchSeed = step % 128;
            float[] values = event.values;
            // Keeps only the vector length sqrt(x²+y²+z²), discarding direction: values (3, 4, 0)
            // give 5.0.
            this.magnitudes.add((float) Math.sqrt((double) (((values[0] * values[0]) + (values[1] * values[1])) + (values[2] * values[2]))));
            step = branchCounter + 97;
            branchSeed = step % 128;
        }
        int step = branchSeed + 119;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 67 / 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        int step = branchCounter + 107;
        branchSeed = step % 128;
    }

    /**
     * LinkedList capped at maxSize: add appends at the tail and trims from the head, keeping the
     * newest elements in arrival order.
     */
    public static class MagnitudeHistory<E> extends LinkedList<E> {
        private static int indexGuard = 1;
        private static int lengthGuard;
        private int maxSize;

        public MagnitudeHistory(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean add(E element) {
            int nextIndexGuard = indexGuard + 23;
            lengthGuard = nextIndexGuard % 128;
            // LinkedList.add returns true, so the loop drops head elements until size is within
            // maxSize again, normally one removal per add; a maxSize of 0 leaves the list empty
            // after every add.
            boolean ret = super.add(element);
            while (ret) {
                nextIndexGuard = indexGuard + 15;
                lengthGuard = nextIndexGuard % 128;
                if (!(size() > this.maxSize)) {
                    return ret;
                }
                nextIndexGuard = indexGuard + 123;
                lengthGuard = nextIndexGuard % 128;
                super.remove();
                if (nextIndexGuard % 2 != 0) {
                    throw null;
                }
            }
            return ret;
        }
    }
}
