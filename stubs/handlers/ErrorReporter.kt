// Stands in for a plugin object that reports errors through its callback.
package handlers

class ErrorReporter(val onError: ErrorCallback)
