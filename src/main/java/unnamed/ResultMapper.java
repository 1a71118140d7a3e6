/*
 * Maps a recognizer's raw result to the value handed on.
 */
package unnamed;

public interface ResultMapper {
    Object convertResult(Object result);
}
