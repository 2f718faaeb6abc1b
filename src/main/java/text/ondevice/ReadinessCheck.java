/*
 * Declares a single boolean check for whether something is ready.
 */
package text.ondevice;

public interface ReadinessCheck {
    boolean isReady();
}
