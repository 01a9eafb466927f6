/*
 * Empty abstract base type for models.
 */
package util.base2;

public abstract class BaseModel {
}
