/*
 * A texture map object that mirrors its position and rotation in package-visible fields. It also
 * stores a center point, a track flag and a shadow region with its offset, so the renderer can
 * read them directly while culling and drawing.
 */
package pl.talvolor.airtrafficcontrol.game.maps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.Vector2;

import pl.talvolor.airtrafficcontrol.miscs.Const;

public class ExtendedTextureMapObject extends TextureMapObject {

	float rotation = 0.0f;

	// left-bottom cord oject
	float x;
	float y;

	// center cord object
	float cX;
	float cY;

	boolean track = false;

	TextureRegion shadowRegion;

	/**
	 * Distance the shadow is shifted right and down when drawn. setShadowHeight replaces the
	 * default.
	 */
	float shadowOffset = 0.06944445f;

	public TextureRegion getShadowRegion() {
		return shadowRegion;
	}

	public void setShadowRegion(TextureRegion shadowRegion) {
		this.shadowRegion = shadowRegion;
	}

	public float getShadowOffset() {
		return shadowOffset;
	}

	public void setShadowHeight(float height) {
		// The offset grows linearly with height: 3 * height / MAP_SCALE.
		shadowOffset = 3 * height / Const.MAP_SCALE;
	}

	@Override
	public void setX(float x) {
		// Each setter updates both the superclass value and the mirrored field so the two stay
		// equal.
		super.setX(x);
		this.x = x;
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		this.y = y;
	}

	public void setRotation(float rotation) {
		super.setRotation(rotation);
		this.rotation = rotation;
	}

	public void setCenter(Vector2 center) {
		this.cX = center.x;
		this.cY = center.y;
	}

	public void setTrack(boolean track) {
		this.track = track;
	}
}
