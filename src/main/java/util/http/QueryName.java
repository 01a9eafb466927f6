/*
 * Declares a documented runtime parameter annotation whose only element is an encoded flag
 * defaulting to false.
 */
package util.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryName {
  boolean encoded() default false;
}
