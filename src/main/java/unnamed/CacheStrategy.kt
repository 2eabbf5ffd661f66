package unnamed

/**
 * 缓存策略
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheStrategy(val cache: CacheType = CacheType.HASH_MAP)
