/*
 * Builds the map selection menu: a swipeable chooser with one page and one info panel per MapType,
 * and a coins button below it. Each page widget and info widget is handed this screen, and the
 * public startGame and tryUnlock methods are how a chosen map is played or bought. Buying spends
 * coins, marks the map unlocked, saves GamePreferences and refreshes the chooser and the coin
 * label. Starting a game first stores the selected index, but only for an unlocked map, and then
 * switches to GameScreen. rebuildStage must have run first, since mapChooser and btnCoins are only
 * created there.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.screen.widget.AbstractPageWidget;
import pl.talvolor.airtrafficcontrol.screen.widget.ChooseWidget;
import pl.talvolor.airtrafficcontrol.screen.widget.MapPageInfoWidget;
import pl.talvolor.airtrafficcontrol.screen.widget.MapPageWidget;

public class SelectMapScreen extends AbstractReturnableMenuScreen {

    private static final String TAG = SelectMapScreen.class.getName();

    private ImageTextButton btnCoins;
    /**
     * Created in buildSelectMapComponent; getSelectedTrack, isLocked and storeSelectedData all
     * read its selected index.
     */
    private ChooseWidget mapChooser;
    /**
     * Read once per stage build and passed to every info widget and to the analytics event, so it
     * is not refreshed while the screen stays open.
     */
    private int landedPlanes;

    public SelectMapScreen(DirectedGame game, GameContext gameContext) {
        super(game, gameContext, "");
    }

    @Override
    protected void rebuildStage() {
        super.rebuildStage();

        Table selectMapLayer = buildSelectMapLayer();
        selectMapLayer.center().top().padTop(Const.CONTENT_TOP_SMALL_PAD);
        Table buttonsLayer = buildGoButtonLayer();
        // Stack draws later children on top, so the coins layer added next sits above the map
        // chooser.
        stack.add(selectMapLayer);
        stack.add(buttonsLayer);
    }
    private Table buildSelectMapLayer() {
        Table layer = new Table();
        layer.center();

        Table selectMapComponent = buildSelectMapComponent();
        layer.add(selectMapComponent);
        layer.row();
        return layer;
    }
    private Table buildSelectMapComponent() {
        Table layer = new Table();

        mapChooser = new ChooseWidget(Assets.instance.skin);
        mapChooser.setFlingTime(0.4f);
        mapChooser.setPageSpacing(25);

        AbstractPageWidget page;
        MapPageInfoWidget pageInfo;
        // The same landedPlanes count is shown on every info page, next to that map's own
        // planesToUnlock.
        landedPlanes = GamePreferences.getInstance().landedPlanes;
        // Pages are added in enum order, and the thumbnail is looked up by track index, so
        // assetMapThumbs.maps needs an entry at every MapType index.
        for (MapType track : MapType.values()) {
            int trackIndex = track.getIndex();
            boolean locked = isLocked(track);
            int planesToUnlock = Misc.getInstance().getPlanesToUnlock(track);
            int stars = Misc.getInstance().getStars(track);
            page = new MapPageWidget(trackIndex, track, Assets.instance.assetMapThumbs.maps.get(trackIndex), locked, stars, this);
            pageInfo = new MapPageInfoWidget(mapChooser, trackIndex, locked, landedPlanes, planesToUnlock, this);
            mapChooser.addPage(page, pageInfo);
        }
        layer.add(mapChooser).expand().fill();
        // Called after every page is added so the last stored selection can be restored to a valid
        // page.
        mapChooser.initAtIndex(GamePreferences.getInstance().selectedMapIndex);

        return layer;
    }

    private Table buildGoButtonLayer() {
        Table tbl = new Table();
        // + Coins button
        tbl.bottom().center().bottom().padBottom(50).padLeft(60);
        // The label built here is replaced at once by Misc.getCoinsText(), and the button is
        // stored on the Misc instance as well as in this screen.
        btnCoins = new ImageTextButton("     " + GamePreferences.getInstance().points + " COINS", Assets.instance.skin, "coinI");
        Misc.getInstance().btnCoins = btnCoins;
        btnCoins.setText(Misc.getCoinsText());


        tbl.add(btnCoins);
        btnCoins.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                Misc.onCoinsClicked(btnCoins, stage);
            }
        });
        return tbl;
    }

    @Override
    protected void onBackButtonPressed() {
        game.setScreen(new MainMenuScreen(game), getDefaultScreenTransition());
    }

    /**
     * Requires an entry in highscores for mapType; a missing entry makes the unboxing throw
     * NullPointerException.
     */
    public void startGame(MapType mapType) {
        storeSelectedData();
        // The map's stored highscore is passed into GameParams along with GameContext.NONE.
        game.setScreen(new GameScreen(game, new GameParams(GameContext.NONE, mapType, GamePreferences.getInstance().highscores.get(mapType))));
    }

    @Override
    protected void showHideAds() {
        AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
        super.showHideAds();
    }

    public void tryUnlock(final MapType mapType) {

        // The price and the analytics label come from the chooser's current selection.
        final int pointsToUnlock = this.getSelectedTrack().getToUnlock();
        AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU, AnalyticsHandler.Action.MAP_LOCKED_SELECTED, this.getSelectedTrack().getName(), Long.valueOf(landedPlanes));

        // Example: with 500 coins and a price of 300, the unlock dialog appears, and pressing
        // UNLOCK leaves 200 coins; with 200 coins, only the informational dialog is shown.
        if (GamePreferences.getInstance().points >= pointsToUnlock) {
            Dialog unlockMapDialog = new Dialog("", Assets.instance.skin, "longDialog") {
                @Override
                protected void result (Object object) {
                    // The strings must match the result objects given to button and key exactly,
                    // spaces included. ENTER also yields "  UNLOCK ".
                    if (object.equals("  UNLOCK ")) {
                        GamePreferences.getInstance().points -= pointsToUnlock;
                        GamePreferences.getInstance().unlockedMaps.put(getSelectedTrack(), true);
                        // Preferences are saved before the chooser and the coin label are updated,
                        // so the purchase persists even if a UI update fails.
                        GamePreferences.getInstance().save();
                        mapChooser.unlockCurrentMap();
                        btnCoins.setText(Misc.getCoinsText());
                    } else if (object.equals("  CANCEL  ")) {

                    }
                }};
            unlockMapDialog.text("\n You need " + pointsToUnlock + " coins\n to unlock this map. \n You have " + GamePreferences.getInstance().points + " coins. \n Unlock now? \n", Assets.instance.skin.get("small", Label.LabelStyle.class));
            unlockMapDialog.button("  UNLOCK ", "  UNLOCK ", Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            unlockMapDialog.button("  CANCEL  ", "  CANCEL  ", Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            unlockMapDialog.key(Input.Keys.ENTER, "  UNLOCK ").key(Input.Keys.ESCAPE, "  CANCEL  ").show(stage).setMovable(false);


        } else {
            Dialog notEnoughCoinsDialog = new Dialog("", Assets.instance.skin, "longDialog");
            notEnoughCoinsDialog.text("\n You need " + pointsToUnlock + " coins\n to unlock this map. \n You have " + GamePreferences.getInstance().points + " coins. \n", Assets.instance.skin.get("small", Label.LabelStyle.class));
            // A null result object means the OK button, ENTER and ESCAPE all just close the
            // dialog.
            notEnoughCoinsDialog.button("  OK  ", null, Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            notEnoughCoinsDialog.key(Input.Keys.ENTER, null).key(Input.Keys.ESCAPE, null).show(stage).setMovable(false);
        }
    }

    private MapType getSelectedTrack() {
        // Maps the chooser's page index back to its MapType.
        return MapType.findByIndex(mapChooser.getSelectedIndex());
    }

    private boolean isLocked() {
        return !Misc.getInstance().isMapUnlocked(getSelectedTrack());
    }

    private boolean isLocked(MapType mapType) {
        return !Misc.getInstance().isMapUnlocked(mapType);
    }

    /**
     * Only an unlocked selection is persisted; with a locked map selected, selectedMapIndex keeps
     * its previous value and the method returns false.
     */
    private boolean storeSelectedData() {
        boolean stored = false;
        if (!isLocked()) {
            GamePreferences.getInstance().selectedMapIndex = mapChooser.getSelectedIndex();
            stored = true;
        }

        return stored;
    }

}
