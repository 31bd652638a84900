/*
 * Public mutable static flag, false by default; any code can read it or change it at runtime.
 */
package com.fenvetix.foundation;

/**
 * 调试开关: 发布版本关闭
 */
public class DebugConfig {
    public static boolean DEBUG = false;
}
