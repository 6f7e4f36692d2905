package com.demo.respiratoryhealthstudy.model.interfaces;

/**
 * Result of a database read or write that runs off the caller's thread.
 */
public interface IDataCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable e);
}
