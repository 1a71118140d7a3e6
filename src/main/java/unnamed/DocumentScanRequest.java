/*
 * A request to scan documents: the input that DocumentScannerContract launches with.
 */
package unnamed;

import java.io.Serializable;

public final class DocumentScanRequest implements Serializable {
}
