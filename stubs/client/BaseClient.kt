// Stands in for a Play services base client: the same as BinderClient.
package client

typealias BaseClient = binder.BinderClient
