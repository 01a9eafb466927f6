/*
 * Runtime-retained boolean marker for methods, constructors and fields, so reflection can read it;
 * it defaults to true.
 */
package util.flag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface FeatureFlag {
    boolean value() default true;
}
