/*
 * Provides one shared Date adapter: a PrimitiveArrayAdapters built with a null registry, whose
 * readDate hands any value to DateUtils2.toDate. Subclasses are constructed with a null registry
 * as well.
 */
package util.typeadapter;

import java.util.Date;

import util.date.DateUtils2;

public abstract class CommonTypeAdapters<T> extends TypeAdapter2<T> {
    public static TypeAdapter2<Date> dateAdapter = new PrimitiveArrayAdapters<Date>(null) {
        @Override
        public Date readDate(Object date) {
            return DateUtils2.toDate(date);
        }
    };

    protected CommonTypeAdapters() {
        super(null);
    }
}
