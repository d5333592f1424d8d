/*
 * Checks screen switching. After create, the first frame gives input to the StartScreen. A touch
 * once assets have loaded starts a transition: input is set to null, and the main menu takes input
 * later than 0.5 seconds but within 1.1. Setting a CreditsScreen hands it input on the next frame,
 * and a BACK key-up on it is reported as handled.
 */
package pl.talvolor.airtrafficcontrol.screen;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentMatcher;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.miscs.Assets;

public class DirectedGameTest {

	@Before
	public void setUp() {
		GdxTestSupport.loadAssets();
	}

	private static ArgumentMatcher<InputProcessor> inputOf(final Class<?> screenClass) {
		// Matches a multiplexer whose last processor is an instance of the given screen class.
		return p -> p instanceof InputMultiplexer && screenClass.isInstance(((InputMultiplexer) p).getProcessors().peek());
	}

	@Test
	public void switchesAtOnceWithoutTransitionAndAfterTheFadeWithOne() {
		AirTrafficControlMain game = new AirTrafficControlMain(null, null, null);
		game.create();
		GdxTestSupport.step(game, 1);
		verify(Gdx.input).setInputProcessor(argThat(inputOf(StartScreen.class)));
		clearInvocations(Gdx.input);

		// A touch after loading leaves the splash through the long transition.
		when(Gdx.input.isTouched()).thenReturn(true);
		// Loading is forced to finish so that the splash reacts to the touch within the next two
		// frames.
		Assets.instance.getAssetManager().finishLoading();
		GdxTestSupport.step(game, 2);
		when(Gdx.input.isTouched()).thenReturn(false);
		// Input is detached as soon as the transition starts.
		verify(Gdx.input).setInputProcessor(null);
		GdxTestSupport.run(game, 0.5f);
		verify(Gdx.input, never()).setInputProcessor(argThat(inputOf(MainMenuScreen.class)));
		GdxTestSupport.run(game, 0.6f);
		verify(Gdx.input).setInputProcessor(argThat(inputOf(MainMenuScreen.class)));

		clearInvocations(Gdx.input);
		CreditsScreen credits = new CreditsScreen(game);
		game.setScreen(credits);
		GdxTestSupport.step(game, 1);
		verify(Gdx.input).setInputProcessor(argThat(inputOf(CreditsScreen.class)));
		// keyDown is sent first so that the keyUp is a complete press.
		credits.keyDown(Input.Keys.BACK);
		assertTrue(credits.keyUp(Input.Keys.BACK));
		game.dispose();
	}
}
