package com.ts.memorygrid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
