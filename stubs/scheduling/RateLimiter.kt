// Stand-in for the scheduling library's rate limiter (its limit only).
package scheduling

class RateLimiter(limit: Int)
