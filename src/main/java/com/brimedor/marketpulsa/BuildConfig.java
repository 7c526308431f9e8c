package com.brimedor.marketpulsa;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
