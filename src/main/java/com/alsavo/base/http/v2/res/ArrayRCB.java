/*
 * Callback whose data is parsed as a list: getDataType builds ArrayList<T> from the subclass's
 * type argument, e.g. ArrayRCB<Foo> gives ArrayList<Foo> for Gson.
 */
package com.alsavo.base.http.v2.res;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * data 为数组时的回调，转成 ArrayList&lt;T&gt;
 */
public abstract class ArrayRCB<T> extends ObjectRCB<ArrayList<T>> {

    @Override
    protected Type getDataType() {
        return TypeToken.getParameterized(ArrayList.class, typeArgument(ArrayRCB.class)).getType();
    }
}
