/*
 * Holds the extra fields of a PDF417 macro symbol: segment index and count, last-segment flag,
 * file id, sender, addressee, file name, timestamp, size and checksum. They are filled in through
 * setters, and Pdf417Reader attaches the object to a Result. The last-segment flag is the only
 * field with a getter here.
 */
package util.pdf417;

public final class Pdf417ResultMetadata {

  private int segmentIndex;
  private String fileId;
  private int[] optionalData;
  private boolean lastSegment;
  /**
   * These numeric fields start at -1 rather than 0, so a stored 0 can be told apart from a field
   * never set; segmentIndex still defaults to 0.
   */
  private int segmentCount = -1;
  private String sender;
  private String addressee;
  private String fileName;
  private long timestamp = -1L;
  private long fileSize = -1L;
  private int checksum = -1;

  public boolean isLastSegment() {
    return lastSegment;
  }

  public void setAddressee(String addressee) {
    this.addressee = addressee;
  }

  public void setChecksum(int checksum) {
    this.checksum = checksum;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  /**
   * The array reference is stored as given, without a copy.
   */
  @Deprecated
  public void setOptionalData(int[] optionalData) {
    this.optionalData = optionalData;
  }

  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }

  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }
}
