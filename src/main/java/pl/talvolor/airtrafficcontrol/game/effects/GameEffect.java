/*
 * Wraps a libGDX particle effect that is loaded from the internal particles folder, with its
 * images looked up in that same folder. Callers start it, then each frame move and advance it with
 * update and draw it with render. They let it finish with allowCompletion and poll isComplete
 * before disposing it.
 */
package pl.talvolor.airtrafficcontrol.game.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public class GameEffect implements Disposable {

    private ParticleEffect particleEffect = new ParticleEffect();

    public GameEffect(GameEffectType gameEffectType) {
        particleEffect.load(Gdx.files.internal("particles/"+gameEffectType.getFileName()), Gdx.files.internal("particles"));
    }

    public void start() {
        particleEffect.start();
    }

    public void allowCompletion() {
        particleEffect.allowCompletion();
    }

    /**
     * Angle and rotation come from the first emitter only, so an effect file with several emitters
     * is steered through that one.
     */
    public ParticleEmitter.ScaledNumericValue getAngle() {
        return particleEffect.getEmitters().first().getAngle();
    }

    public ParticleEmitter.ScaledNumericValue getRotation() {
        return particleEffect.getEmitters().first().getRotation();
    }

    public boolean isComplete() {
        return particleEffect.isComplete();
    }

    public void update(float x, float y, float deltaTime) {
        particleEffect.update(deltaTime);
        particleEffect.setPosition(x, y);
    }

    public void render(SpriteBatch spriteBatch) {
        particleEffect.draw(spriteBatch);
    }

    @Override
    public void dispose() {
        particleEffect.dispose();
        // Once the effect is nulled, any later call on this object fails, so dispose must be the
        // last call.
        particleEffect = null;
    }

}
