package com.zalnovex.pipcamphotoeditor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
