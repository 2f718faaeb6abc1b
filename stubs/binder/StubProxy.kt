// Stands in for a Play services binder proxy: the same as BinderServiceProxy.
package binder

typealias StubProxy = BinderServiceProxy
