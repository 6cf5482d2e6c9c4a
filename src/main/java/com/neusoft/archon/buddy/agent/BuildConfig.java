package com.neusoft.archon.buddy.agent;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
