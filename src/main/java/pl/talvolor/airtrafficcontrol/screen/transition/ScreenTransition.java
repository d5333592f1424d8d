/*
 * Contract for a screen transition: its duration, and drawing the current and next screens blended
 * by alpha.
 */
package pl.talvolor.airtrafficcontrol.screen.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ScreenTransition {
    public float getDuration();
    public void render(SpriteBatch batch, Texture currScreen,
                       Texture nextScreen, float alpha);
}
