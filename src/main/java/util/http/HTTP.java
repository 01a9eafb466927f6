/*
 * Declares a documented runtime method annotation with a required method string, a path that
 * defaults to empty, and hasBody, which defaults to false.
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
public @interface HTTP {
  String method();

  String path() default "";

  boolean hasBody() default false;
}
