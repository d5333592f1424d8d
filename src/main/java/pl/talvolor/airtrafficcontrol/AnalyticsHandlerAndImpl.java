/*
 * Turns the game's analytics calls into tracker hits. Each call builds one hit and sends it at
 * once through the app tracker, which is taken from the activity when the handler is made. The
 * shorter hitEvent overloads pass null for what they lack, so every event goes through the
 * four-argument one.
 */
package pl.talvolor.airtrafficcontrol;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.talvolor.airtrafficcontrol.AirTrafficControl.TrackerName;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;

/**
 * Sends the game's screens, events and exceptions to the activity's app tracker. Category and
 * Action go by their names; a null label or value is left out of the hit.
 */
public class AnalyticsHandlerAndImpl implements AnalyticsHandler {
	public final static String TAG = "pl.talvolor.airtrafficcontrol.AnalyticsHandlerAndImpl";

	private Tracker tracker;

	public AnalyticsHandlerAndImpl(AirTrafficControl airTrafficControl) {
		// The tracker is fetched once, and every later hit goes to this same instance.
		this.tracker = airTrafficControl.getTracker(TrackerName.APP_TRACKER);
	}

	@Override
	public void hitScreen(String screenName) {
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void hitEvent(Category category, Action action, String label, Long value) {
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(category.name()).setAction(action.name());
		if (label != null)
			eventBuilder.setLabel(label);
		if (value != null)
			eventBuilder.setValue(value);
		tracker.send(eventBuilder.build());
	}

	@Override
	public void hitEvent(Category category, Action action, String label) {
		hitEvent(category, action, label, null);
	}

	@Override
	public void hitEvent(Category category, Action action) {
		hitEvent(category, action, null, null);
	}

	@Override
	public void hitException(String className, String description, boolean isFatal) {
		// The class name and description are joined with a colon and a space, e.g. "Level" and
		// "boom" give "Level: boom".
		tracker.send(new HitBuilders.ExceptionBuilder().setDescription(className + ": " + description).setFatal(isFatal).build());
	}
}
