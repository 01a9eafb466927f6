/*
 * Attaches a required name string and a conflict policy, OVERWRITE unless SKIP is given, to
 * methods, kept at runtime for reflective lookup.
 */
package util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyName {
    enum ConflictResolution {
        OVERWRITE, SKIP
    }
    String value();
    ConflictResolution conflictResolution() default ConflictResolution.OVERWRITE;
}
