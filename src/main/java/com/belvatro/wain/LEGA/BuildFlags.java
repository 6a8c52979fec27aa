package com.belvatro.wain.LEGA;

/**
 * 打包编译开关控制
 *
 */
public final class BuildFlags {

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false; // 调试开关

}
