package handlers

import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.os.ParcelUuid

import app.nativebridge.AdvertiseResultCallback

import de.drasator.app.MainActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Serves the BLE advertising channel: startAdvertising answers once the advertiser reports success
 * or failure (through AdvertiseResultCallback), stopAdvertising stops it at once.
 */
class PasskeyHandler(private val bluetoothManager: BluetoothManager, kind: Int, private val activity: MainActivity) :
    MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startAdvertising" -> {
                val advertiser = bluetoothManager.adapter.bluetoothLeAdvertiser
                activity.advertiser = advertiser
                val settings = AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(false)
                    .build()
                val data = AdvertiseData.Builder()
                call.argument<String>("serviceUuid")?.let { data.addServiceUuid(ParcelUuid.fromString(it)) }
                val callback = AdvertiseResultCallback(activity, result)
                activity.advertiseCallback = callback
                advertiser.startAdvertising(settings, data.build(), callback)
            }
            "stopAdvertising" -> {
                activity.advertiseCallback?.let { activity.advertiser?.stopAdvertising(it) }
                activity.advertiseCallback = null
                activity.isAdvertising = false
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
