/*
 * Credits page that stacks a centered list of labels over the background and title, plus a small
 * version label in the bottom-right corner. Headings use the yellow style and entries white, with
 * a 10-unit top pad opening each section. Two privacy-policy labels open the same web page through
 * Gdx.net when clicked. Entering the screen shows or loads an interstitial, preloads a rewarded
 * video if none is loaded, and hides ads.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class CreditsScreen extends AbstractReturnableMenuScreen {

	private static final String TAG = CreditsScreen.class.getName();

	public CreditsScreen(DirectedGame game) {
		super(game, "CREDITS");
	}

	@Override
	protected void rebuildStage() {
		// super builds the background and title first, so the credits and version layers added
		// after them draw on top.
		super.rebuildStage();
		Table layerCreditsLayer = buildCreditsLayer();
		stack.add(layerCreditsLayer);
		stack.add(buildVersionLayer());
	}

	private Table buildCreditsLayer() {
		Table layer = new Table();
		layer.center();
		layer.add(new Label("Design/programming/testing", Assets.instance.skin, "default-font-small", "yellow"))
				.row();
		layer.add(new Label("Alex Example, Sam Example", Assets.instance.skin, "default-font-small", "white")).row();
		layer.add(new Label("Graphics", Assets.instance.skin, "default-font-small", "yellow")).padTop(10).row();
		layer.add(new Label("Sam Example", Assets.instance.skin, "default-font-small", "white")).row();
		layer.add(new Label("http://openclipart.org", Assets.instance.skin, "default-font-small", "white")).row();
		layer.add(new Label("Music/Sound", Assets.instance.skin, "default-font-small", "yellow")).padTop(10).row();
		layer.add(new Label("http://www.freesfx.co.uk", Assets.instance.skin, "default-font-small", "white")).row();
		layer.add(new Label("http://freesound.org", Assets.instance.skin, "default-font-small", "white")).row();
		layer.add(new Label("Powered by", Assets.instance.skin, "default-font-small", "yellow")).padTop(10).row();
		layer.add(new Label("libGDX", Assets.instance.skin, "default-font-small", "white")).row();
		// Called after the libGDX entry, so the privacy lines close the list.
		addPrivacyPolicy(layer);
		return layer;
	}

	private void addPrivacyPolicy(Table layer) {
		Label label = new Label("Privacy policy", Assets.instance.skin, "default-font-small", "yellow");
		// The heading and the link text each get their own listener, so clicking either label
		// opens the page.
		label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://privacy-policy.example/");
			}
		});
		layer.add(label).padTop(10).row();
		Label linkLabel = new Label("[ link -> ]", Assets.instance.skin, "default-font-small", "white");
		linkLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://privacy-policy.example/");
			}
		});
		layer.add(linkLabel).row();
	}

	private Table buildVersionLayer() {
		Table layer = new Table();
		// Anchors the version label to the bottom-right corner, padded by 8 on each side.
		layer.bottom().right();
		Label label = new Label("Air traffic control v1.0.4", Assets.instance.skin, "small");
		layer.add(label).pad(8);
		return layer;
	}

	@Override
	protected void showHideAds() {
		AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
		// Loads a rewarded video only when the shared flag says none is ready, so no second
		// request is sent for a video that is already loaded.
		if (!Misc.getInstance().isVideoAdLoaded()) {
			AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
		}
		AirTrafficControlMain.adMobHandler.hideAds();
	}

	@Override
	protected void onBackButtonPressed() {
		game.setScreen(new MainMenuScreen(game), getDefaultScreenTransition());
	}

}
