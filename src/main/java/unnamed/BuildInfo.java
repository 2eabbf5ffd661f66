/*
 * Holds fixed build constants for a release build with no flavor and debugging off, plus its
 * package name and version.
 */
package unnamed;

public final class BuildInfo {

    public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.sqlite";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 106;

    public static final String VERSION_NAME = "0.10.8";

}
