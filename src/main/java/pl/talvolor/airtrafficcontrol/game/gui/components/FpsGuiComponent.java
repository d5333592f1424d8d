/*
 * Samples the frame rate and heap use on each update and draws the FPS figure in a colour that
 * shows how fast the game runs.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.text.NumberFormat;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class FpsGuiComponent extends AbstractGuiComponent {

	public static final String TAG = FpsGuiComponent.class.getName();
	int lastFPS = 0;
	int lastGC = 0;
	private long totalMemory, freeMemory, used;

	private int fps = 0;
	private long lastBytes = 0;
	private long totalBytes;
	private int gcCount = 0;
	private NumberFormat format = NumberFormat.getInstance();
	private Runtime runtime = Runtime.getRuntime();
	private String sFps = "-", sGc = "-", sTotal = "-", sUsed = "-", sFree = "-";
	private BitmapFont fpsFont;

	public FpsGuiComponent(GameState gameState) {
		super(gameState);
		fpsFont = Assets.instance.fonts.defaultSmall;
	}

	@Override
	public void render(SpriteBatch spriteBatch, Camera camera) {
		// Green at 45 fps or more, yellow from 30 to 44, red below 30. The colour goes back to
		// white after drawing, so other text drawn with the shared font is not tinted.
		if (fps >= 45) {
			fpsFont.setColor(0, 1, 0, 1);
		} else if (fps >= 30) {
			fpsFont.setColor(1, 1, 0, 1);
		} else {
			fpsFont.setColor(1, 0, 0, 1);
		}
		fpsFont.draw(spriteBatch, sFps, x, y + 120);
		fpsFont.setColor(1, 1, 1, 1);
	}

	@Override
	public void update(float deltaTime) {
		fps = Gdx.graphics.getFramesPerSecond();
		totalMemory = runtime.totalMemory();
		freeMemory = runtime.freeMemory();
		used = totalMemory - freeMemory;
		// Heap growth since the last sample is added to totalBytes. A drop in use, or the first
		// sample while lastBytes is still 0, counts as a collection instead. For example, 10 MB
		// then 12 MB adds 2 MB, while 12 MB then 8 MB raises gcCount by one.
		if (lastBytes > 0 && lastBytes <= used) {
			totalBytes += used - lastBytes;
		} else {
			gcCount += 1;
		}
		lastBytes = used;

		if (lastFPS != fps) {
			sFps = "  FPS: " + fps;
		}
		// Figures are in kilobytes, by integer division, and grouped by the default locale's
		// number format.
		sUsed = " used: " + format.format(used / 1024);
		sFree = " free: " + format.format(freeMemory / 1024);
		sTotal = "total: " + format.format(totalBytes / 1024);
		if (lastGC != gcCount) {
			sGc = "   GC: " + gcCount;
		}
	}

	@Override
	public void resize(Camera camera) {
		x = 0;
		y = 0;
	}
}
