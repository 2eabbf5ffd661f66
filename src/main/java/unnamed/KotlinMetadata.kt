package unnamed

/**
 * Metadata serialized by the Kotlin compiler for the annotated class.
 */
@SinceKotlin("1.3")
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KotlinMetadata(
    @get:JvmName("bv")
    val bytecodeVersion: IntArray = [],
    /**
     * The serialized, compressed metadata.
     */
    @get:JvmName("d1")
    val data1: Array<String> = [],
    /**
     * Strings referred to by the serialized metadata in [data1].
     */
    @get:JvmName("d2")
    val data2: Array<String> = [],
    /**
     * The kind of the annotated class.
     */
    @get:JvmName("k")
    val kind: Int = 1,
    /**
     * Version of the metadata format.
     */
    @get:JvmName("mv")
    val metadataVersion: IntArray = [],
    /**
     * Name of the package to which the annotated element belongs.
     */
    @get:JvmName("pn")
    val packageName: String = "",
    /**
     * Extra integer information on the data contained in the annotation.
     */
    @get:JvmName("xi")
    val extraInt: Int = 0,
    /**
     * Extra string information on the data contained in the annotation.
     */
    @get:JvmName("xs")
    val extraString: String = ""
)
