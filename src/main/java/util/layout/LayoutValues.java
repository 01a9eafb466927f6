/*
 * Mutable holder of six integers giving start and end coordinates plus a width and height. Each
 * field defaults to zero. The setters enforce no relation between the fields, so end minus start
 * need not equal the width or height.
 */
package util.layout;

public class LayoutValues {
    private int endX;
    private int endY;
    private int height;
    private int width;
    private int startY;
    private int startX;

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

}
