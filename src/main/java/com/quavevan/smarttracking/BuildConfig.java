package com.quavevan.smarttracking;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
