package com.sk.bomber;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
