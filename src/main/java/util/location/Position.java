/*
 * Immutable line and column pair compared by value. A shared (-1, -1) sentinel stands for an
 * unknown location and is reachable both statically and through the Companion object.
 */
package util.location;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressWarnings("ALL")
public final class Position implements Serializable {
    private final int line;
    private final int column;
    /**
     * Created in the static block below and returned by both getNoPosition methods, so both give
     * the same instance.
     */
    private static final Position NO_POSITION;
    public static final Companion Companion = new Companion(null);

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public static final Position getNoPosition() {
        return NO_POSITION;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Position)) {
            return false;
        } else {
            Position that = (Position)o;
            if (this.line != that.line) {
                return false;
            } else {
                return this.column == that.column;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.line * 31 + this.column;
    }

    @Override
    public String toString() {
        return "Position(line=" + this.line + ", column=" + this.column + ")";
    }

    static {
        NO_POSITION = new Position(-1, -1);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; the single Companion instance is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Position getNoPosition() {
            return Position.getNoPosition();
        }
    }
}
