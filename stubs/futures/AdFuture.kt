// Stands in for the ads SDK's listenable future.
package futures

import java.util.concurrent.CompletableFuture

class AdFuture : CompletableFuture<Any?>()
