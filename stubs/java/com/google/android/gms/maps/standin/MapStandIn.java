package com.google.android.gms.maps.standin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the Google Maps renderer, which lives in Play services and is not on this host: a
 * GoogleMap (the served library's own class) over an in-memory delegate that draws nothing. It keeps
 * the camera (move and animate set it at once, then the camera-idle listener is told on the main
 * thread); it has no location fix, and every other call is accepted and does nothing.
 */
public final class MapStandIn {

    private MapStandIn() {
    }

    public static GoogleMap newMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, MapStandIn::cameraUpdate));
        final CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f)};
        final Object[] idleListener = {null};
        return new GoogleMap(proxy(IGoogleMapDelegate.class, (method, args) -> {
            switch (method.getName()) {
                case "getCameraPosition":
                    return camera[0];
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    CameraPosition next = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    if (next != null) {
                        // a zoom below 0 keeps the current zoom (a move to a point alone)
                        camera[0] = new CameraPosition(next.target, next.zoom < 0 ? camera[0].zoom : next.zoom,
                                next.tilt, next.bearing);
                        // the camera stops once this call is over: the listener then set is told
                        new Handler(Looper.getMainLooper()).post(() -> cameraIdle(idleListener[0]));
                    }
                    return null;
                case "setOnCameraIdleListener":
                    idleListener[0] = args[0];
                    return null;
                default:
                    return inert(method);
            }
        }));
    }

    private static void cameraIdle(Object listener) {
        if (listener == null) {
            return;
        }
        try {
            ((com.google.android.gms.maps.internal.zzn) listener).onCameraIdle();
        } catch (android.os.RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object cameraUpdate(Method method, Object[] args) {
        switch (method.getName()) {
            case "newLatLngZoom":
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], 0f, 0f));
            case "newLatLng":
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], -1f, 0f, 0f));
            case "newCameraPosition":
                return ObjectWrapper.wrap(args[0]);
            default:
                return ObjectWrapper.wrap(null);
        }
    }

    private interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(MapStandIn.class.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> method.getDeclaringClass() == Object.class
                        ? objectMethod(self, method, args) : answer.answer(method, args)));
    }

    private static Object objectMethod(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            default:
                return "MapStandIn";
        }
    }

    /** What a call the stand-in does not keep returns: nothing, or an object that accepts every call. */
    private static Object inert(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type.isInterface()) return proxy(type, (m, a) -> inert(m));
        return null;
    }
}
