package pl.talvolor.airtrafficcontrol;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.nio.IntBuffer;
import java.nio.file.Paths;

import pl.talvolor.airtrafficcontrol.miscs.Assets;

/**
 * libGDX's headless backend for the game tests: a 1280 x 720 screen with a fixed frame time, a GL
 * mock that lets SpriteBatch, Stage and frame buffers work, a mocked Input, and nothing running on
 * its own (runnables and frames run only when a test calls step).
 */
public final class GdxTestSupport {

	public static float deltaTime = 1 / 60f;

	/**
	 * The headless backend keeps preferences below the user's home, where the desktop start keeps
	 * the player's: the tests keep theirs in target/ instead.
	 */
	public static final String PREFERENCES_DIRECTORY = Paths.get(System.getProperty("user.home"))
			.relativize(Paths.get("target", "prefs").toAbsolutePath()).toString();

	private GdxTestSupport() {
	}

	public static void start() {
		if (!(Gdx.app instanceof HeadlessApplication)) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			config.preferencesDirectory = PREFERENCES_DIRECTORY;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			ShaderProgram.pedantic = false;
		}
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 1280;
			}

			@Override
			public int getHeight() {
				return 720;
			}

			@Override
			public int getBackBufferWidth() {
				return 1280;
			}

			@Override
			public int getBackBufferHeight() {
				return 720;
			}

			@Override
			public float getDeltaTime() {
				return deltaTime;
			}
		};
		Gdx.input = mock(Input.class);
	}

	/**
	 * Loads every asset the way the splash screen does.
	 */
	public static void loadAssets() {
		start();
		if (Assets.instance.assetGame == null) {
			Assets.instance.preInit(new AssetManager());
			Assets.instance.init();
			Assets.instance.getAssetManager().finishLoading();
			Assets.instance.postInit();
		}
	}

	/**
	 * Runs the posted runnables and renders the given number of frames.
	 */
	public static void step(ApplicationListener listener, int frames) {
		for (int i = 0; i < frames; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			listener.render();
		}
	}

	/**
	 * Renders frames for the given number of seconds of frame time.
	 */
	public static void run(ApplicationListener listener, float seconds) {
		step(listener, (int) Math.ceil(seconds / deltaTime));
	}
}
