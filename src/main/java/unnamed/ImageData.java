/*
 * Decoded image data of any form.
 */
package unnamed;

public interface ImageData {
}
