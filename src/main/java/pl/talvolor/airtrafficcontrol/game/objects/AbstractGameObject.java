package pl.talvolor.airtrafficcontrol.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.game.box2d.Box2dObjectManager;
import pl.talvolor.airtrafficcontrol.game.effects.GameEffect;

/**
 * Base for game objects: position and look, an optional Box2D body that drives the position, and
 * the dying sequence LIVE, DAYING, DEAD. An object that does not stay as dead waits for removal
 * once dead, with its body queued for deletion.
 */
public abstract class AbstractGameObject implements CollidableObject, Disposable {

	public Vector2 position = new Vector2();
	public Vector2 dimension = new Vector2(1, 1);
	public Vector2 origin = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public float rotation;
	protected float regionRotation;

	protected TextureRegion region;
	protected TextureRegion shadowRegion;
	protected TextureRegion deadRegion;
	protected float shadowOffsetX;
	protected float shadowOffsetY;

	public Body body;
	protected GameObjectState gameObjectState;
	protected GameEffect dayingEffect;
	protected boolean stayAsDead;

	protected ObjectType objectType;
	private float deadTime;
	private float dayingTime;
	private boolean suppressRotation;
	private boolean waitingForRemoval;

	public AbstractGameObject(ObjectType objectType, boolean stayAsDead, float deadTime) {
		this.objectType = objectType;
		this.stayAsDead = stayAsDead;
		this.deadTime = deadTime;
		initDayingEffect();
	}

	/**
	 * Hook for the effect played while dying; none by default.
	 */
	protected void initDayingEffect() {
	}

	public abstract void updateGameObject(float deltaTime);

	public void update(float deltaTime) {
		if (body != null) {
			position.set(body.getPosition());
			if (!suppressRotation) {
				rotation = body.getAngle() * MathUtils.radiansToDegrees;
			}
		}
		updateGameObject(deltaTime);
		if (gameObjectState == GameObjectState.DAYING) {
			dayingTime += deltaTime;
			if (dayingEffect != null) {
				dayingEffect.update(position.x, position.y, deltaTime);
			}
			if (dayingTime >= deadTime && (dayingEffect == null || dayingEffect.isComplete())) {
				gameObjectState = GameObjectState.DEAD;
				if (!stayAsDead) {
					waitingForRemoval = true;
					removeBody();
				}
			}
		}
	}

	protected void startDaying() {
		gameObjectState = GameObjectState.DAYING;
		dayingTime = 0;
		if (dayingEffect != null) {
			dayingEffect.start();
		}
	}

	public boolean isLiving() {
		return gameObjectState == GameObjectState.LIVE;
	}

	public boolean isDaying() {
		return gameObjectState == GameObjectState.DAYING;
	}

	public boolean isWaitingForRemoval() {
		return waitingForRemoval;
	}

	public float getDeadAlpha() {
		return 1.0f;
	}

	public void setRegion(TextureRegion region, int regionRotation) {
		this.region = region;
		this.regionRotation = regionRotation;
	}

	public void setShadowRegion(TextureRegion shadowRegion) {
		this.shadowRegion = shadowRegion;
	}

	public void setDeadRegion(TextureRegion deadRegion) {
		this.deadRegion = deadRegion;
	}

	/**
	 * When set, the body's angle no longer drives rotation.
	 */
	public void setSuppressRotation(boolean suppressRotation) {
		this.suppressRotation = suppressRotation;
	}

	public void render(SpriteBatch batch) {
		renderGameObject(batch);
		if (gameObjectState == GameObjectState.DAYING && dayingEffect != null) {
			dayingEffect.render(batch);
		}
	}

	protected void renderGameObject(SpriteBatch batch) {
		if (gameObjectState == GameObjectState.LIVE && region != null) {
			batch.draw(region, position.x - origin.x, position.y - origin.y, origin.x, origin.y,
					dimension.x, dimension.y, scale.x, scale.y, rotation + regionRotation);
		}
	}

	public void renderShadow(SpriteBatch batch) {
	}

	@Override
	public int compareTo(CollidableObject o) {
		return 0;
	}

	private void removeBody() {
		if (body != null) {
			Box2dObjectManager.getInstance().addBodyToDelete(body);
			body = null;
		}
	}

	/**
	 * Frees the effect. The body is left to the world's dispose: destroying it here would report
	 * its contacts to a contact listener that the level has already disposed.
	 */
	@Override
	public void dispose() {
		if (dayingEffect != null) {
			dayingEffect.dispose();
			dayingEffect = null;
		}
		body = null;
	}
}
