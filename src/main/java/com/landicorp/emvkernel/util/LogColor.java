/*
 * Five plain colour constants with no fields or methods of their own.
 */
package com.landicorp.emvkernel.util;

/**
 * 日志颜色，EmvKernelEngine.log按颜色选择日志级别。
 */
public enum LogColor {
    RED, GREEN, BLUE, YELLOW, BLACK
}
