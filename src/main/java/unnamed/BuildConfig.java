package unnamed;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    
    
    public static final String LIBRARY_PACKAGE = "com.kingja.loadsir";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20180320;
    public static final String VERSION_NAME = "1.3.6";
}
