/*
 * The receiver of a single result of type T; it also reports T's class for parsing.
 */
package com.quararex.ptsdk.common.network;

public interface ObjectCallback<T> {

    void onFailure(ServiceException ex, T response);

    void onResponse(T t);

    Class<T> getGenericType();

}
