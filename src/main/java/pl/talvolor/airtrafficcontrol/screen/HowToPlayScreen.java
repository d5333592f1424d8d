/*
 * Instructions page with a centered block of rules text and a START button, stacked over the
 * background and title. START logs a menu click with the analytics handler and opens map selection
 * in this screen's game context. Entering the screen shows or loads an interstitial, preloads a
 * rewarded video if none is ready, and hides ads.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class HowToPlayScreen extends AbstractReturnableMenuScreen {

	private static final String TAG = HowToPlayScreen.class.getName();
	private TextButton btnStart;

	public HowToPlayScreen(DirectedGame game) {
		super(game, "HOW TO PLAY");
	}

	@Override
	protected void rebuildStage() {
		super.rebuildStage();
		Table layerControls = buildControlsLayer();
		// This later super call clears the stage and builds the background and title again, so
		// only the layers from this call remain when the controls layer is added.
		super.rebuildStage();
		// Added last, so the text and button draw over the background and title.
		stack.add(layerControls);
	}

	private Table buildControlsLayer() {
		Table layer = new Table();
		layer.center();

		Label label = new Label("You are an air traffic controller. Your goal is to safely "
				+ "\nbring as many planes and helicopters as possible to "
				+ "\ndestination airports. Each of the aircraft must land on "
				+ "\na suitable landing field. An aircraft that is not on the "
				+ "\ncorrect landing path to corresponding airport is colored. "
				+ "\nAfter selecting the aircraft correct landing pad is "
				+ "\nmarked with a colored indicator. "
				+ "\nYour task is to draw by finger the road in such a way "
				+ "\nthat it does not interfere with other routes and let "
				+ "\naircraft safetly land. Aircraft with an appropriate "
				+ "\ndestination route established turn white. For every "
				+ "\nplane brought to his destination you receive a reward "
				+ "\n- points and coins which allow you unlock new maps.",
				Assets.instance.skin, "default-font-small", "white");
		label.setAlignment(Align.center);
		layer.add(label).padTop(50).row();

		btnStart = new TextButton("  START  ", Assets.instance.skin);
		layer.add(btnStart).padTop(30);
		// ChangeListener fires on a completed button click, which triggers the start handler.
		btnStart.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onStartClicked();
			}
		});
		layer.row();
		return layer;
	}

	@Override
	protected void showHideAds() {
		AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
		if (!Misc.getInstance().isVideoAdLoaded()) {
			AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
		}
		AirTrafficControlMain.adMobHandler.hideAds();
	}

	private void onStartClicked() {
		AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU,
				AnalyticsHandler.Action.BUTTON_CLICKED, "Start button");
		// Keeps the current game context, so map selection starts the same kind of game.
		game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
	}
}
