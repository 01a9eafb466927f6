/*
 * Named source of translated strings keyed by an enum constant.
 */
package util.locale;

public interface LocalizedStrings<E extends Enum<?>> {

    String getName();

    String translate(E id, String defaultValue);
}
