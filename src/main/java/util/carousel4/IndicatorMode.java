/*
 * Three indicator settings; CarouselConfig falls back to Off when none is set.
 */
package util.carousel4;

public enum IndicatorMode
{
    On,

    Off,

    Auto
}
