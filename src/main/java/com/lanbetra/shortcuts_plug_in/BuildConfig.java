package com.lanbetra.shortcuts_plug_in;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
