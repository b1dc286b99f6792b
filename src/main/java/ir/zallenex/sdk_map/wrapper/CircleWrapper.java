/*
 * Wraps a Google Maps circle returned by MaptexMap.addCircle; equality and hash code both delegate
 * to the wrapped circle.
 */
package ir.zallenex.sdk_map.wrapper;

public final class CircleWrapper {

    final com.google.android.gms.maps.model.Circle circle;

    CircleWrapper(com.google.android.gms.maps.model.Circle mCircle) {
        circle = mCircle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CircleWrapper)) {
            return false;
        }
        CircleWrapper circleWrapper = (CircleWrapper) o;
        // Two wrappers are equal when their circles are equal, which matches hashCode, so wrappers
        // can serve as hash keys.
        return circle.equals(circleWrapper.circle);
    }

    @Override
    public final int hashCode() {
        return circle.hashCode();
    }
}
