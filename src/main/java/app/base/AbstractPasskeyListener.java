package app.base;

import ble.callbacks.PasskeyCallbackTarget;

import app.listeners.PasskeyResultListener;

/**
 * AbstractPasskeyListener
 *
 * An abstract base class that implements PasskeyResultListener and 
 * PasskeyCallbackTarget.
 */
public abstract class AbstractPasskeyListener implements PasskeyResultListener, PasskeyCallbackTarget {
}
