/*
 * Null-safe wrapper for a platform AnalyticsHandler: every report is forwarded when an
 * implementation was given and dropped otherwise.
 */
package pl.talvolor.airtrafficcontrol.handlers;

public class AnalyticsHandlerAdapter implements AnalyticsHandler {

    /**
     * Null is allowed and makes every method a no-op.
     */
    AnalyticsHandler analyticsHandlerImpl = null;

    public AnalyticsHandlerAdapter(AnalyticsHandler analyticsHandlerImpl) {
        this.analyticsHandlerImpl = analyticsHandlerImpl;
    }

    @Override
    public void hitScreen(String name) {
        if (analyticsHandlerImpl != null) {
            analyticsHandlerImpl.hitScreen(name);
        }
    }

    @Override
    public void hitEvent(Category category, Action action, String label, Long value) {
        if (analyticsHandlerImpl != null) {
            analyticsHandlerImpl.hitEvent(category, action, label, value);
        }
    }

    /**
     * Each hitEvent overload forwards to the same overload of the implementation rather than to
     * the four-argument one, so the implementation decides what a missing label or value means.
     */
    @Override
    public void hitEvent(Category category, Action action, String label) {
        if (analyticsHandlerImpl != null) {
            analyticsHandlerImpl.hitEvent(category, action, label);
        }
    }

    @Override
    public void hitEvent(Category category, Action action) {
        if (analyticsHandlerImpl != null) {
            analyticsHandlerImpl.hitEvent(category, action);
        }
    }

    @Override
    public void hitException(String classname, String description, boolean isFatal) {
        if (analyticsHandlerImpl != null) {
            analyticsHandlerImpl.hitException(classname, description, isFatal);
        }
    }
}
