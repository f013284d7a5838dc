package com.dalnelio.shiciphy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
