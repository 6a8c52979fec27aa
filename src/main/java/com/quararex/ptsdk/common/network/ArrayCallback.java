/*
 * The receiver of a request whose result is a list of T; it also reports the element class used
 * for parsing.
 */
package com.quararex.ptsdk.common.network;

import java.util.List;

public interface ArrayCallback<T> {


    void onFailure(ServiceException ex, List<T> response);

    void onResponse(List<T> response);

    Class<T> getGenericType();


}
