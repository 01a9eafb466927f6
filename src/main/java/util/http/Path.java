/*
 * Declares a documented runtime parameter annotation with a required value string and an encoded
 * flag that is false by default.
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
public @interface Path {
  String value();

  boolean encoded() default false;
}
