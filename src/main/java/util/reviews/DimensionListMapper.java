package util.reviews;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;

import java.util.List;

import io.reactivex.functions.Function;

// Hands the received list on as an iterable so each dimension is emitted on its own.
public final class DimensionListMapper implements Function<Object, Iterable<TurnToProductDimension>> {
    public static final DimensionListMapper INSTANCE = new DimensionListMapper();

    private DimensionListMapper() {}

    /**
     * The cast is unchecked, so a value that is not a List throws ClassCastException.
     */
    @Override
    public final Iterable<TurnToProductDimension> apply(Object value) throws Exception {
        List<TurnToProductDimension> dimensions = (List)value;

        return dimensions;
    }
}
