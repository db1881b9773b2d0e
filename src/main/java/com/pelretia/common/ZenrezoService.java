/*
 * Each subclass names itself through getIdentifier, which is matched against an SCP module name;
 * it then receives the calls that enable it, report it unavailable with a reason, or end the
 * user's session.
 */
package com.pelretia.common;

/**
 * A service of the SDK, registered with Zenrezo.initService under its identifier and enabled
 * with the configuration of the SCP module of the same name.
 */
public abstract class ZenrezoService {

    public abstract String getIdentifier();

    public abstract String getVersion();

    /**
     * @param userId service token built by ClientContext.buildAuthToken
     * @param props the module's configuration as JSON
     * @param isInstanceChange whether the service must build a new instance
     */
    public abstract void onServiceEnabled(String userId, String props, boolean isInstanceChange);

    public abstract void onServiceNotAvailable(String reason);

    public abstract void onUserSessionClosed();
}
