/*
 * Cross-fades two frame-buffer textures over a duration fixed at construction. The current screen
 * is drawn opaque and the next one is drawn on top with an eased alpha.
 */
package pl.talvolor.airtrafficcontrol.screen.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Fades the next screen in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {

    private float duration;

    public ScreenTransitionFade(float duration) {
        this.duration = duration;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
        float w = currScreen.getWidth();
        float h = currScreen.getHeight();
        // Eases the linear progress so the fade starts and ends slowly, while 0 and 1 stay 0 and
        // 1.
        alpha = Interpolation.fade.apply(alpha);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Frame buffer textures are upside down, so both are drawn flipped on y.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        // The source rectangle spans the whole texture, so each buffer fills the screen once.
        batch.draw(currScreen, 0, 0, w, h, 0, 0, (int) w, (int) h, false, true);
        batch.setColor(1, 1, 1, alpha);
        batch.draw(nextScreen, 0, 0, w, h, 0, 0, (int) w, (int) h, false, true);
        // Resets the tint so later draws with this batch are not left translucent.
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }
}
