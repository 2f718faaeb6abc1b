package io.flutter.plugins;

import app.passkeys.PasskeysPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers this app's plugins on the engine. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new PasskeysPlugin());
    }
}
