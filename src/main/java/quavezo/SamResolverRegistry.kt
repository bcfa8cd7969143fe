/*
 * Keeps the samWithReceiverResolvers list and a resolver storage built at construction.
 */
package quavezo

import storage.StorageManager

internal class SamResolverRegistry(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<SyntheticResolverForSamWithReceiverConstructors>,
) : SamResolverSource {
    /**
     * Made once per registry; the storage manager itself is not kept.
     */
    private val resolverStorage = storageManager.createResolverStorage()
    
}
