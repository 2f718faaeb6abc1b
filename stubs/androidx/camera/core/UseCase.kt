// Stands in for CameraX's UseCase, here the placeholder use case for extensions.
package androidx.camera.core

open class UseCase
