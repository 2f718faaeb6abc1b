// Stands in for a Play services API client: the client, service proxy and result callback of package binder, a request and its source.
package api

import android.os.Parcel
import android.os.Parcelable

typealias ApiClient = binder.BinderClient

typealias ServiceProxy = binder.BinderServiceProxy

typealias ResultCallback = binder.BinderCallback

interface RequestSource

class ApiRequest(@JvmField val payload: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(payload)

    override fun describeContents() = 0
}
