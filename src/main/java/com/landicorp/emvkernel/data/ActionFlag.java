/*
 * Integer codes telling an operation to add, delete or clear entries.
 */
package com.landicorp.emvkernel.data;

public interface ActionFlag {
    public static final int ADD = 1;
    public static final int DELETE = 2;
    public static final int CLEAR = 3;
}
