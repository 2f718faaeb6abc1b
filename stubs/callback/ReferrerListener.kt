// Stands in for the install-referrer library's state listener.
package callback

interface ReferrerListener
