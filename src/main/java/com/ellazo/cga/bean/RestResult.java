/*
 * Generic response wrapper holding an error flag (read through isError()), an error message and a
 * payload of type T.
 */
package com.ellazo.cga.bean;

/**
 * @param <T> Data class type
 */
public class RestResult<T> {
    private boolean errno;
    private String error;
    private T data;

    public boolean isError() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
