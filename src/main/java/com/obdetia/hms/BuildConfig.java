package com.obdetia.hms;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
