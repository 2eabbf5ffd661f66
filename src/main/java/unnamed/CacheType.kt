package unnamed

/**
 * Where a CacheStrategy keeps its entries.
 */
enum class CacheType {
    HASH_MAP
}
