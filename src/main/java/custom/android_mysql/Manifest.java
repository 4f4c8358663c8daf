package custom.android_mysql;

/** Wrapper class for Android manifest resources. */
public final class Manifest {

  /** Manifest resource permissions. */
  public static final class permission {
    /** The permission name for controlling access to Google Maps. */
    public static final java.lang.String MAPS_RECEIVE =
        "custom.android_mysql.permission.MAPS_RECEIVE";
  }
}
