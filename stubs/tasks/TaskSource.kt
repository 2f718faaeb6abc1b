// Stands in for the Play services TaskCompletionSource: the source a service's answer completes.
package tasks

open class TaskSource
