/*
 * What copyImageFile reports for one image copied into a draft: its file name in the draft
 * directory, MIME type, size and SHA-256 digest, as imageRecordToJson stores them.
 */
package unnamed;

public final class ImageRecord {
    public final long byteLength;
    public final String relativeName;
    public final String mimeType;
    public final String sha256;

    public ImageRecord(long byteLength, String relativeName, String mimeType, String sha256) {
        this.byteLength = byteLength;
        this.relativeName = relativeName;
        this.mimeType = mimeType;
        this.sha256 = sha256;
    }
}
