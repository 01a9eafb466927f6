/*
 * Defines one callback receiving a start time, duration, color, x and y offsets and a layer.
 */
package util.callback2;

public interface Callback2 {
    void onUpdate(long startTime, int duration, int color,  long xOffset, long yOffset, int layer);
}
