/*
 * Wraps one Z0_2 instance and exposes named methods that each forward their arguments to a single
 * call on it; the non-void methods return that call's result as is. The delegate is fixed at
 * construction and shared by every method, so all calls on one proxy reach the same instance. A
 * proxy comes either from the public constructor or from create, which obtains one through the
 * delegate type's static method.
 */
package app.analytics;

import events.EventListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.Z0_2;

import java.util.List;
import java.util.Map;

public class MeasurementProxy {
    private final Z0_2 delegate;

    public MeasurementProxy(Z0_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Passes all five arguments to the static Z0_2.t and returns the result of calling q on its
     * return value; no constructor of this class is called here.
     */
    public static MeasurementProxy create(Context context, String origin, String name, String value, Bundle params) {
        return Z0_2.t(context, origin, name, value, params).q();
    }

    public void setUserId(String id) {
        this.delegate.F(id);
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.delegate.G(origin, name, params);
    }

    public void setScreenName(String screenName) {
        this.delegate.H(screenName);
    }

    public long getTimestamp() {
        return this.delegate.o();
    }

    public String getAppInstanceId() {
        return this.delegate.v();
    }

    public String getAppName() {
        return this.delegate.w();
    }

    public List getConditionalUserProperties(String origin, String name) {
        return this.delegate.A(origin, name);
    }

    public String getCurrentScreenName() {
        return this.delegate.x();
    }

    public String getCurrentScreenClass() {
        return this.delegate.y();
    }

    public String getCurrentScreenId() {
        return this.delegate.z();
    }

    public int getMaxUserProperties(String origin) {
        return this.delegate.n(origin);
    }

    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.delegate.B(origin, name, includeInternal);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle params) {
        this.delegate.J(origin, name, params);
    }

    /**
     * Uses the same delegate method p as getDefaultParameters; only the false flag differs, and
     * the returned value is dropped.
     */
    public void setDefaultParameters(Bundle params) {
        this.delegate.p(params, false);

    }

    /**
     * Same call as setDefaultParameters, but with the flag set to true and the delegate's Bundle
     * result returned to the caller.
     */
    public Bundle getDefaultParameters(Bundle params) {
        return delegate.p(params, true);
    }

    public void registerListener(EventCallback listener) {
        this.delegate.b(listener);
    }

    public void setSessionParameters(Bundle params) {
        this.delegate.c(params);
    }

    public void setEventParameters(Bundle params) {
        this.delegate.d(params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.delegate.e(activity, screenName, screenClass);
    }

    /**
     * The fourth argument is always true; this proxy offers no way to pass false.
     */
    public void setUserProperty(String origin, String name, Object value) {
        this.delegate.f(origin, name, value, true);
    }

    /**
     * Adds no members to EventListener; registerListener accepts only this subtype.
     */
    public static interface EventCallback extends EventListener {
    }
}
