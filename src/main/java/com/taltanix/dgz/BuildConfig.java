package com.taltanix.dgz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
