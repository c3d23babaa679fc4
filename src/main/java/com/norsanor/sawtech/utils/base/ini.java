/*
 * Declares a single setup method, ini, for classes to implement.
 */
package com.norsanor.sawtech.utils.base;

public interface ini
{
    void ini();
}
