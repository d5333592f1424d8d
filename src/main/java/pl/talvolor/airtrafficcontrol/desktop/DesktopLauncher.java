package pl.talvolor.airtrafficcontrol.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.miscs.Const;

/**
 * Desktop start: the game with no platform handlers, so ads, sign-in and analytics do nothing.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Const.GAME_NAME);
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new AirTrafficControlMain(null, null, null), config);
	}
}
