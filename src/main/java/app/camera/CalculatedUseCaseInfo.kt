/*
 * Carries the computed camera use-case data as one value: app and camera use cases, the camera
 * ones split into attach, keep and detach lists, plus configs and stream spec results.
 */
package app.camera

import N.k_2

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

import androidx.camera.core.UseCase
import androidx.camera.core.streamsharing.StreamSharing

data class CalculatedUseCaseInfo(
    val appUseCases: LinkedHashSet<*>,
    val cameraUseCases: ArrayList<*>,
    val cameraUseCasesToAttach: ArrayList<*>,
    val cameraUseCasesToKeep: ArrayList<*>,
    val cameraUseCasesToDetach: ArrayList<*>,
    val streamSharing: StreamSharing?,
    val placeholderForExtensions: UseCase?,
    val useCaseConfigs: HashMap<*, *>,
    val primaryStreamSpecResult: k_2,
    val secondaryStreamSpecResult: k_2?
)
