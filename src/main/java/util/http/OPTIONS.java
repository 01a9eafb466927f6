/*
 * Declares a documented runtime annotation for methods with an optional value string that defaults
 * to empty.
 */
package util.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OPTIONS {
  String value() default "";
}
