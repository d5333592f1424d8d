/*
 * Extends the orthogonal tiled map renderer to draw texture map objects in two passes, track parts
 * and everything else, plus a separate shadow pass. initTextureMapObjects must run once before
 * rendering. It copies tile data onto each ExtendedTextureMapObject, scales its position into
 * world units and stores its center, which the culling checks then read. offset is static, so the
 * margin last set by renderTrackParts on any instance also applies to later render and
 * renderShadows calls.
 */
package pl.talvolor.airtrafficcontrol.game.maps;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.ObjectMap;

import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class ExtendedOrthogonalTiledMapRenderer extends
		OrthogonalTiledMapRenderer {

	private static final int DEFAULT_OFFSET = 2;
	/**
	 * Culling margin in world units: 2 normally, and 12 when following.
	 */
	private static final int FOLLOW_OFFSET = 12;

	private static int offset = DEFAULT_OFFSET;

	private static final String SHADOW_HEIGHT = "shadowHeight";
	private static final String SHADOW = "shadow";
	private static final String TRACK = "track";
	private static final String SHADOW_NAME = "shadowName";
	private static final String TYPE = "type";
	private static final String ITEM = "item";
	private static final int TEXT_ORG_SIZE = 256;

	private boolean initializedTextureMapObjects = false;

	private boolean initShadows = false;

	private float x, y;

	private float textSize;

	private boolean renderTrack = false;

	private MapLayer layer;

	private ObjectMap<String, ShadowTexture> shadows;

	public ExtendedOrthogonalTiledMapRenderer(TiledMap map, float unitScale,
			boolean initShadows) {
		super(map, unitScale);
		this.initShadows = initShadows;
		// Shadows are drawn at this fixed square size whatever their region size. For example, a
		// unitScale of 1/64 gives 256/64 = 4 world units.
		textSize = TEXT_ORG_SIZE * unitScale;
	}

	public void setCamera(Camera camera) {
	}

	@Override
	public void renderTileLayer(TiledMapTileLayer layer) {
		super.renderTileLayer(layer);
	}

	public void renderTrackParts(final int[] layers, boolean follow) {
		// This flag makes renderObject draw only objects marked as track during this pass.
		renderTrack = true;
		if (follow) {
			offset = FOLLOW_OFFSET;
		} else {
			offset = DEFAULT_OFFSET;
		}
		super.render(layers);
	}

	@Override
	public void render(final int[] layers) {
		// Clears the flag so this pass draws only non-track objects.
		renderTrack = false;
		super.render(layers);
	}

	class ShadowTexture {
		TextureRegion shadowRegion;
		float shadowHeight = 1f;

		public ShadowTexture(TextureRegion shadowRegion, float shadowHeight) {
			super();
			this.shadowRegion = shadowRegion;
			this.shadowHeight = shadowHeight;
		}
	}

	private void initShadowsMap() {
	}

	public void initTextureMapObjects() {

		// The guard keeps positions from being multiplied by unitScale again on a second call.
		if (!initializedTextureMapObjects) {

			if (initShadows) {
				initShadowsMap();
			}

			for (MapLayer layer : map.getLayers()) {
				// Only visible object layers are scanned. Tile layers carry no texture map
				// objects.
				if (layer.isVisible() && !(layer instanceof TiledMapTileLayer)) {
					for (MapObject object : layer.getObjects()) {
						if (object instanceof ExtendedTextureMapObject) {
							ExtendedTextureMapObject textureMapObject = (ExtendedTextureMapObject) object;
							// The tile is found through the object's gid. The unboxing throws if
							// gid is absent.
							TiledMapTile textObjTile = map.getTileSets()
									.getTile(
											textureMapObject
													.getProperties().get("gid",
															Long.class)
													.intValue());

							if (initShadows
									&& textObjTile.getProperties().get(SHADOW) != null) {
								ShadowTexture shadow = shadows
										.get(textObjTile.getProperties()
												.get(SHADOW).toString());
								textureMapObject
										.setShadowRegion(shadow.shadowRegion);
								textureMapObject
										.setShadowHeight(shadow.shadowHeight);
							}

							// Objects whose tile has type "track" are marked, which moves them to
							// the renderTrackParts pass.
							if (textObjTile.getProperties().get(TYPE) != null) {
								if (TRACK.equals(textObjTile.getProperties()
										.get(TYPE))) {
									textureMapObject.setTrack(true);
								}
							}

							if (textObjTile.getProperties().get(ITEM) != null) {
								textureMapObject.getProperties().put(ITEM,
										textObjTile.getProperties().get(ITEM));
							}

							textureMapObject.setTextureRegion(textObjTile
									.getTextureRegion());

							// Positions are converted from map pixels to world units here.
							// setCenter is called after this, so the center is computed from the
							// scaled position.
							textureMapObject.setX(textureMapObject.getX()
									* unitScale);
							textureMapObject.setY(textureMapObject.getY()
									* unitScale);

							textureMapObject.setCenter(Misc
									.getTextureObjectCenter(textureMapObject,
											unitScale));

							// The tile's type is copied only when the object has none, so a type
							// set on the object itself takes precedence.
							if (textObjTile.getProperties().get(TYPE) != null) {
								if (textureMapObject.getProperties().get(TYPE) == null) {
									textureMapObject.getProperties().put(
											TYPE,
											textObjTile.getProperties().get(
													TYPE));
								}
							}
						}
					}
				}
			}
			initializedTextureMapObjects = true;
		}
	}

	public void renderShadows(int layerIndex) {
		// Shadows are drawn in their own batch begin/end for one layer, separate from the normal
		// render passes.
		beginRender();

		layer = map.getLayers().get(layerIndex);

		for (final MapObject object : layer.getObjects()) {
			if (object instanceof ExtendedTextureMapObject) {
				renderShadow((ExtendedTextureMapObject) object);
			}
		}

		endRender();
	}

	private void renderShadow(ExtendedTextureMapObject textObj) {

		x = textObj.getX();
		y = textObj.getY();

		// Objects without a shadow region are skipped.
		if (textObj.shadowRegion == null) {
			return;
		}

		// The object's center must lie within the view bounds widened by offset below and by
		// 2*offset above. For example, with viewBounds.x=10, width=20 and offset 2, cX must be in
		// [8, 34].
		if (textObj.cX >= viewBounds.x - offset
				&& textObj.cY >= viewBounds.y - offset
				&& textObj.cX <= viewBounds.x + viewBounds.width + offset * 2
				&& textObj.cY <= viewBounds.y + viewBounds.height + offset * 2) {

			// The shadow is shifted right and down by shadowOffset and rotated about its
			// bottom-left corner. Rotation is negated, matching renderObject.
			batch.draw(textObj.shadowRegion, x + textObj.shadowOffset, y
					- textObj.shadowOffset, 0, 0, textSize, textSize,
					1, 1, -textObj.getRotation());
		}
	}

	@Override
	public void renderObject(MapObject object) {

		if (object instanceof ExtendedTextureMapObject) {
			ExtendedTextureMapObject textObj = (ExtendedTextureMapObject) object;

			x = textObj.x;
			y = textObj.y;

			// track parts and other objects are drawn in separate passes
			if (renderTrack ^ textObj.track) {
				return;
			}

			if (textObj.cX >= viewBounds.x - offset
					&& textObj.cY >= viewBounds.y - offset
					&& textObj.cX <= viewBounds.x + viewBounds.width + offset
							* 2
					&& textObj.cY <= viewBounds.y + viewBounds.height + offset
							* 2) {

				// Drawn at the region's pixel size times unitScale, rotated about the bottom-left
				// corner by the negated rotation.
				batch.draw(textObj.getTextureRegion(), x, y, 0, 0,
						textObj.getTextureRegion().getRegionWidth() * unitScale,
						textObj.getTextureRegion().getRegionHeight() * unitScale,
						1, 1, -textObj.getRotation());
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		layer = null;
		// The shadow map is only cleared and released when it was set.
		if (shadows != null) {
			shadows.clear();
			shadows = null;
		}
	}
}
