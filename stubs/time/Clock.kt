// Stand-in for the time library's clock.
package time

interface Clock
