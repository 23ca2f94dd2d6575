// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android): there is no dispatch
// queue, so the period is only kept.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static GAServiceManager instance;
    private int dispatchPeriod;

    public static GAServiceManager getInstance() {
        if (instance == null) {
            instance = new GAServiceManager();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        dispatchPeriod = dispatchPeriodInSeconds;
    }
}
