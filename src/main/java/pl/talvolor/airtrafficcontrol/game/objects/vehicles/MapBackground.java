/*
 * Game object that draws one texture region as a background the size of the viewport, centered on
 * the world origin; its per-frame update does nothing.
 */
package pl.talvolor.airtrafficcontrol.game.objects.vehicles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import pl.talvolor.airtrafficcontrol.game.objects.AbstractGameObject;
import pl.talvolor.airtrafficcontrol.game.objects.ObjectType;
import pl.talvolor.airtrafficcontrol.miscs.Const;

public class MapBackground extends AbstractGameObject {

	// Parametry statyczne
	private static final float DENSITY = 4.0f;

	public MapBackground(World physicsWorld, TextureRegion region) {
		super( ObjectType.MAP, false, 0);
		setRegion(region, -90

		);

		// Size equals the default viewport, and origin is its center. Position (0, 0) makes
		// renderBackground draw from (−width/2, −height/2), so the image spans the view centered
		// on zero.
		dimension.set(Const.DEFAULT_VIEWPORT_WIDTH,
				Const.DEFAULT_VIEWPORT_HEIGHT);
		origin.set(dimension.x / 2, dimension.y / 2);

		position = new Vector2(0, 0);
	}

	@Override
	public void updateGameObject(float deltaTime) {

	}

	public void renderBackground(SpriteBatch batch) {

		// Drawn with scale 1 and rotation 0, stretching the region's pixels to the full dimension.
		batch.draw(region.getTexture(), position.x - dimension.x / 2f,
				position.y - dimension.y / 2f, origin.x, origin.y,
				dimension.x, dimension.y, 1, 1, 0, region.getRegionX(),
				region.getRegionY(), region.getRegionWidth(),
				region.getRegionHeight(), false, false);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
