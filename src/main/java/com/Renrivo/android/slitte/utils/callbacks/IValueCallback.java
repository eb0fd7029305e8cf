/*
 * Generic one-method callback that hands a single value of type T back.
 */
package com.Renrivo.android.slitte.utils.callbacks;

public interface IValueCallback<T> {
    void callback(T _value);
}
