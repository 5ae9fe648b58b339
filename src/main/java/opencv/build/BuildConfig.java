package opencv.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.opencv";
  /**
   * @deprecated
   * @see LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String PACKAGE_NAME = LIBRARY_PACKAGE_NAME;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_SUFFIX = "";
  public static final int VERSION_CODE = 3400;
  public static final String VERSION_NAME = "3.4.0";

}
