/*
 * Menu screen with an optional title label at the top, whose back action always returns to the
 * main menu.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;

public abstract class AbstractReturnableMenuScreen extends AbstractMenuScreen {

	private static final String TAG = AbstractReturnableMenuScreen.class.getName();
	private String title;

	public AbstractReturnableMenuScreen(DirectedGame game, String title) {
		super(game);
		this.title = title;
	}

	public AbstractReturnableMenuScreen(DirectedGame game, GameContext gameContext, String title) {
		super(game, gameContext);
		this.title = title;
	}

	@Override
	protected void rebuildStage() {
		super.rebuildStage();

		// A null title skips the layer. An empty title still adds one, holding an empty label.
		if (title != null) {
			Table titleLayer = buildTitleLayer();
			stack.add(titleLayer);
		}
	}

	protected Table buildTitleLayer() {
		Table layer = new Table();
		layer.center().top();
		Label titleLabel = new Label(title, Assets.instance.skin, "default-font-small", "yellow");
		// The extra 20 places the title below the gap given by the radar LCD distance constant.
		layer.add(titleLabel).center().padTop(Const.GUI_RADAR_LCD_TOP_DISTANCE + 20);
		return layer;
	}

	protected String getBackButtonLabel() {
		return "Back";
	}

	@Override
	protected void onBackButtonPressed() {
		game.setScreen(new MainMenuScreen(game), getDefaultScreenTransition());
	}

}
