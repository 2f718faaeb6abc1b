// Stands in for a Play services API client: the client, its service proxy, request, request source and result callback binder.
package api

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import binder.StubProxy
import client.BaseClient
import tasks.TaskSource

open class ApiClient(service: Any?) : BaseClient(service)

open class ServiceProxy(remote: IBinder, descriptor: String) : StubProxy(remote, descriptor)

interface RequestSource

class ApiRequest(@JvmField val payload: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(payload)

    override fun describeContents() = 0
}

/** The binder the service answers through; the answer completes [source]. */
class ResultCallback(@JvmField val kind: Int, @JvmField val source: TaskSource) : Binder()
