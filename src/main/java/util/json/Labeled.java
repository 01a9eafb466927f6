package util.json;

/**
 * Interface for items that expose a label.
 */
public interface Labeled {
  /**
   * Returns this item's label.
   */
  String label();
}
