// Stand-in for the China Mobile music SDK's CMMusicCallback: hears the result of an operation.
package com.cmsc.cmmusic.common;

public interface CMMusicCallback<T> {
    void operationResult(T result);
}
