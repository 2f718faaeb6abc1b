// Stands in for the crash shield under another name: the same as CrashShield.
package crashguard

typealias Guard = crash.CrashShield
