/*
 * Turns a DDRest reply into a typed result. onResponse reads the code, sends any nonzero code to
 * onError with the server's msg, and otherwise converts data with parse into the type from
 * getDataType, which typeArgument resolves from the subclass's generic declaration. Subclasses
 * implement onSuccess and may override onError and onProgress.
 */
package com.alsavo.base.http.v2.res;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * DDRest 的回调，在主线程调用。
 * 服务器返回 {"code","msg","data"}：成功时把 data 转成 T(String、JSONObject、JSONArray 或 bean) 交给 onSuccess
 */
public abstract class ObjectRCB<T> {

    public abstract void onSuccess(T t);

    public void onError(NetCode code) {
    }

    /**
     * 上传进度
     */
    public void onProgress(int total, int progress) {
    }

    /**
     * 创建回调的Activity是否已关闭
     */
    public boolean activityIsNULL() {
        // Looks up a this$0 field on the callback's own class; when it holds an Activity,
        // finishing or destroyed counts as closed, and any lookup failure yields false.
        try {
            Field outer = getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            Object activity = outer.get(this);
            if (activity instanceof Activity) {
                return ((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed();
            }
        } catch (Exception e) {
            // 不是在Activity中创建的回调
        }
        return false;
    }

    /**
     * 处理服务器返回的内容
     */
    public void onResponse(String response) {
        T t;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // 0 means success; a reply such as code 3 with msg x calls onError(3, x) without
            // touching data.
            if (code != com.alsavo.base.http.NetCode.RESULT_OK.code) {
                onError(new NetCode(code, json.optString("msg")));
                return;
            }
            t = parse(json.opt("data"), getDataType());
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or conversion error, including data whose kind doesn't match T, is reported
            // as DATA_ERROR (-2).
            com.alsavo.base.http.NetCode error = com.alsavo.base.http.NetCode.DATA_ERROR;
            onError(new NetCode(error.code, error.codeStr));
            return;
        }
        // Called outside the try so an exception thrown by onSuccess is not turned into an onError
        // call.
        onSuccess(t);
    }

    @SuppressWarnings("unchecked")
    private T parse(Object data, Type type) {
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return (T) data.toString();
        }
        if (type == JSONObject.class) {
            return (T) (JSONObject) data;
        }
        if (type == JSONArray.class) {
            return (T) (JSONArray) data;
        }
        // An unresolved type, such as the null from a raw subclass, returns the JSON value
        // unchanged.
        if (type == null || type == Object.class || type instanceof TypeVariable) {
            return (T) data;
        }
        return new Gson().fromJson(data.toString(), type);
    }

    /**
     * data 要转成的类型
     */
    protected Type getDataType() {
        return typeArgument(ObjectRCB.class);
    }

    /**
     * 子类给 raw 的第一个泛型参数
     */
    protected Type typeArgument(Class<?> raw) {
        Map<TypeVariable<?>, Type> resolved = new HashMap<TypeVariable<?>, Type>();
        // Walks from the runtime class up to raw, mapping each superclass's type variables to the
        // arguments given for them and substituting variables already resolved lower down. For new
        // ObjectRCB<JSONArray>(){} the first step maps T to JSONArray and returns it. For Foo
        // extends ArrayRCB<Bar> asked about ObjectRCB, ObjectRCB's T maps to ArrayList<T> with the
        // inner T left open, which is why ArrayRCB overrides getDataType.
        for (Class<?> c = getClass(); c != null && c != raw; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            Class<?> superClass = c.getSuperclass();
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            TypeVariable<?>[] vars = superClass.getTypeParameters();
            for (int i = 0; i < args.length; i++) {
                resolved.put(vars[i], resolved.containsKey(args[i]) ? resolved.get(args[i]) : args[i]);
            }
            if (superClass == raw) {
                return resolved.get(vars[0]);
            }
        }
        return null;
    }
}
