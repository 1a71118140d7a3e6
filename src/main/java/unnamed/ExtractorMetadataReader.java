/*
 * Lets a media source configure both a MediaExtractor and a MediaMetadataRetriever; only the
 * extractor setup declares IOException.
 */
package unnamed;

public interface ExtractorMetadataReader {
  void configureExtractor(android.media.MediaExtractor extractor, Object source)
      throws java.io.IOException;
  void configureRetriever(
      android.media.MediaMetadataRetriever retriever, Object source);
}
