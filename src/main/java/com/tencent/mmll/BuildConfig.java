package com.tencent.mmll;

public final class BuildConfig {
    /** 是否是调试环境 */
    public static final boolean DEBUG = true;
}
