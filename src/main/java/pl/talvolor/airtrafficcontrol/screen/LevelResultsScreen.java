/*
 * Results page shown after a level. The constructor scores the run, and the stage shows the map,
 * aircraft landed and total time along with a PLAY AGAIN button. The empty title still adds an
 * empty title layer. PLAY AGAIN opens map selection in the same game context, and back goes to the
 * main menu.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.game.dto.LevelResults;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.enums.GPGSLeaderboards;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;

public class LevelResultsScreen extends AbstractReturnableMenuScreen {

	private static final String TAG = LevelResultsScreen.class.getName();
	private TextButton btnStart;
	private LevelResults results;
	private boolean newRecord = false;

	public LevelResultsScreen(DirectedGame game, LevelResults results, GameContext gameContext) {
		super(game, gameContext, "");
		this.results = results;
		// Scoring happens in the constructor, before show builds the stage, so newRecord is
		// already set when buildResultsLayer reads it.
		final int highscore = GamePreferences.getInstance().highscores.get(results.getMapType());
		final int currentScore = results.getPlanesLanded();
		// Only a strictly higher count is a record. With a stored 12, landing 15 sends 15 to the
		// map's leaderboard and stores it, while landing 12 changes nothing.
		if (currentScore > highscore) {
			GPGSLeaderboards.sendResults(GPGSLeaderboards.findByMapType(results.getMapType()), currentScore);
			GamePreferences.getInstance().highscores.put(results.getMapType(), currentScore);
			newRecord = true;
		}
		// The running landed-planes total is sent on every result, record or not, and preferences
		// are saved each time.
		GPGSLeaderboards.sendResults(GPGSLeaderboards.PLANES_LANDED, GamePreferences.getInstance().landedPlanes);
		GamePreferences.getInstance().save();
	}

	@Override
	protected void rebuildStage() {
		super.rebuildStage();
		Table layer = buildResultsLayer();
		layer.center();
		stack.add(layer);
	}

	private Table buildResultsLayer() {
		Table layer = new Table();
		Table table = new Table();
		table.columnDefaults(0).padRight(0).padLeft(0).padTop(90);
		// The NEW RECORD line sits above the stats only when the constructor found a record.
		if (newRecord) {
			table.add(new Label("NEW RECORD", Assets.instance.skin, "default-font", Color.YELLOW)).pad(10).center();
			table.row();
		}
		table.add(new Label("Map: " + results.getMapType().getName(), Assets.instance.skin, "small")).pad(10).center();
		table.row();
		table.add(new Label("Aircrafts laned: " + results.getPlanesLanded(), Assets.instance.skin, "small")).pad(10)
				.center();
		table.row();
		table.add(new Label("Total time: " + results.getTotalTime(), Assets.instance.skin, "small")).pad(10).center();
		table.row();
		layer.add(table);
		layer.row();
		btnStart = new TextButton("PLAY AGAIN", Assets.instance.skin);
		layer.add(btnStart).padTop(70);
		btnStart.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onStartClicked();
			}
		});
		return layer;
	}

	@Override
	protected void showHideAds() {
		// Shows or loads an interstitial, then runs the inherited ad handling.
		AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
		super.showHideAds();
	}

	private void onStartClicked() {
		game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
	}

	@Override
	protected void onBackButtonPressed() {
		game.setScreen(new MainMenuScreen(game), getDefaultScreenTransition());
	}

}
