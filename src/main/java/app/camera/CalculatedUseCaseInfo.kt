package app.camera

import C.e1_2

import N.k_2

import W.e_2

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * primaryStreamSpecResult is always present; streamSharing, placeholderForExtensions and
 * secondaryStreamSpecResult may be null.
 */
data class CalculatedUseCaseInfo(
    val appUseCases: LinkedHashSet<*>,
    val cameraUseCases: ArrayList<*>,
    val cameraUseCasesToAttach: ArrayList<*>,
    val cameraUseCasesToKeep: ArrayList<*>,
    val cameraUseCasesToDetach: ArrayList<*>,
    val streamSharing: e_2?,
    val placeholderForExtensions: e1_2?,
    val useCaseConfigs: HashMap<*, *>,
    val primaryStreamSpecResult: k_2,
    val secondaryStreamSpecResult: k_2?
)
