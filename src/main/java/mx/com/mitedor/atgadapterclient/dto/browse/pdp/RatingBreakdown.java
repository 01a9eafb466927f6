package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToRatingBreakdown;

/**
 * Número de opiniones por calificación, de una a cinco estrellas.
 */
public class RatingBreakdown {

    private int one;
    private int two;
    private int three;
    private int four;
    private int five;

    public RatingBreakdown(TurnToRatingBreakdown breakdown) {
        this.one = breakdown.getOne();
        this.two = breakdown.getTwo();
        this.three = breakdown.getThree();
        this.four = breakdown.getFour();
        this.five = breakdown.getFive();
    }

    public int getOne() {
        return one;
    }

    public int getTwo() {
        return two;
    }

    public int getThree() {
        return three;
    }

    public int getFour() {
        return four;
    }

    public int getFive() {
        return five;
    }
}
