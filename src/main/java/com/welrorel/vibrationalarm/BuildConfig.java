package com.welrorel.vibrationalarm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
