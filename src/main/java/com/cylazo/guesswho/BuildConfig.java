package com.cylazo.guesswho;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
