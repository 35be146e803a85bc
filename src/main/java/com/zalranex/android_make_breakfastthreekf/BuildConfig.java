package com.zalranex.android_make_breakfastthreekf;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
