/*
 * Answers calls on the listener proxy built by RouteBClient.createListenerProxy: asBinder returns
 * the stored Binder, and every other method passes each argument to ingest and returns null, doing
 * nothing when there are no arguments.
 */
package app.tpms.bridge;

import android.os.Binder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 监听接口的动态代理：asBinder 返回 Binder，其余调用的参数逐个交给 ingest。
 */
public final class BinderProxyHandler implements InvocationHandler {

    public final RouteBBridge.RouteBClient routeB;
    public final Binder binder;
    public BinderProxyHandler(RouteBBridge.RouteBClient o, Binder b) { this.routeB = o; this.binder = b; }
    @Override public Object invoke(Object proxy, Method m, Object[] a) {
        if ("asBinder".equals(m.getName())) return binder;
        if (a != null) for (Object x : a) routeB.ingest(x);
        return null;
    }

}
