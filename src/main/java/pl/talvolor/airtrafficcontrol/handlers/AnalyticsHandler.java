/*
 * Analytics reporting the game can call: screen views, exceptions with a fatal flag, and events
 * tagged by a Category and an Action with an optional label and numeric value.
 */
package pl.talvolor.airtrafficcontrol.handlers;

public interface AnalyticsHandler {

	void hitScreen(String screenName);

    /**
     * value is a boxed Long, so a caller may pass null here.
     */
    void hitEvent(Category category, Action action, String label, Long value);

    void hitEvent(Category category, Action action, String label);

    void hitEvent(Category category, Action action);

    void hitException(String className, String description, boolean isFatal);

    public enum Category {
        APPLICATION,
        MENU,
        GAME
    }

    public enum Action {
        START,
        STOP,
        SHARE,
        RATE,
        RATE_QUESTION,
        RATE_FROM_QUESTION,
        RESET_PROFILE,
        BUTTON_CLICKED,
        RACE_FINISHED,
        RACE_CANCELED,
        MULTIPLAYER_CLIENT_CANCELED,
        MULTIPLAYER_SERVER_CANCELED,
        LEVEL_CANCELED,
        CAR_SELECTED,
        CAR_LOCKED_SELECTED,
        MAP_SELECTED,
        MAP_LOCKED_SELECTED
    }
}
