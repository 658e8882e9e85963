package com.talrolix.skydeosdk;

/**
 * Wrapper class for all the resources.
 */
public final class R{
  public static final class string{
    public static final int app_name = 0x7f0e0036;
  }

  public static final class style{
    public static final int AppBaseTheme = 0x7f0f0004;
    public static final int AppTheme = 0x7f0f0005;
  }

  public static final class drawable{
    public static final int ic_launcher = 0x7f020115;
  }
}
