/*
 * Declares one accessor that supplies text as a String.
 */
package text.ondevice;

public interface TextSource {
    String getText();
}
