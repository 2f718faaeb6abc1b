/*
 * Abstract base joining PasskeyResultListener and PasskeyCallbackTarget, adding no members of its
 * own.
 */
package app.base;

import ble.callbacks.PasskeyCallbackTarget;

import app.listeners.PasskeyResultListener;

public abstract class AbstractPasskeyApi implements PasskeyResultListener, PasskeyCallbackTarget {
}
