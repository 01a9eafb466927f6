/*
 * Carousel axis; CarouselConfig treats an unset orientation as HORIZONTAL.
 */
package util.carousel4;

public enum Orientation
{
    HORIZONTAL, VERTICAL
}
