package com.fennenex.fmfootball2015;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennenex.fmsscn2015";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "napoliFreemium";
  public static final int VERSION_CODE = 851575;
  public static final String VERSION_NAME = "8.51.575";
  public static final String FLAVOR_default = "napoli";
  public static final String FLAVOR_telecoming = "freemium";
  public static final boolean isASpecialLicense = true;
  public static final boolean isFreemiumApp = true;
}
