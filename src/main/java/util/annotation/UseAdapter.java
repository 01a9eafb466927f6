/*
 * Tags a field with a class of the referenced type, kept at runtime so reflection can read which
 * class was named.
 */
package util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UseAdapter {
    Class<? extends io.gsonfire.gson.a> value();
}
