package util.animation;

/** How a page indicator moves from one dot to the next (the order is the layout attribute's value). */
public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
