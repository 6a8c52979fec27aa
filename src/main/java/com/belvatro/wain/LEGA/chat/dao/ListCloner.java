/*
 * Builds a new list of copies by calling each element's own declared clone() method through
 * reflection, keeping the original order.
 */
package com.belvatro.wain.LEGA.chat.dao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ListCloner {

    public static <T> List<T> cloneList(List<T> origin) 
            throws ClassNotFoundException, NoSuchMethodException, 
            IllegalArgumentException, IllegalAccessException, InvocationTargetException{
        List<T> result = new ArrayList<T>();
        for(T t:origin){
            // getDeclaredMethod looks only at the element's exact class and throws
            // NoSuchMethodException when that class declares no clone(). setAccessible allows a
            // protected override to be invoked.
            Method clone=t.getClass().getDeclaredMethod("clone");
            if(clone!=null){
                clone.setAccessible(true);
                result.add((T) clone.invoke(t));
            }
        }
        return result;
    }
}
