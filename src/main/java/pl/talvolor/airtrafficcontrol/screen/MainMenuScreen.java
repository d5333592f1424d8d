/*
 * Builds and animates the main menu of a libGDX game, which has a background plane image, a logo
 * that fades in, a column of text buttons and a row of round sound, help and music toggles.
 * rebuildStage stacks three tables into the inherited stack and hides every button with a
 * near-instant fade. show then calls showMenuButtons(true), which fades the buttons back in with
 * staggered delays and sets their touchability through a timed stage action. Before moving to
 * another screen, most handlers call showMenuButtons(false) to fade the buttons out and disable
 * touch. Play can first show a rate-the-game dialog or a one-time Google Play Game Services
 * sign-in dialog, both persisted through GamePreferences, before opening the map selection screen.
 */
package pl.talvolor.airtrafficcontrol.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.MediaManager;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class MainMenuScreen extends
        AbstractMenuScreen {
    private static final String TAG = MainMenuScreen.class.getName();

    /**
     * Kept as a field because rebuildStage adds it to the stack after building it; its image is
     * reached through imgAlphaBackground.
     */
    private Table alphaBgLayer;
    private Image imgHorizontalLogo;
    private Button btnSound;
    private Button btnHelp;
    private TextButton btnHiScore;
    private TextButton btnRate;
    private TextButton btnShare;
    private TextButton btnPlay;
    private TextButton btnHowToPlay;
    private ImageTextButton btnCoins;
    /**
     * The background plane image, targeted by the init, fade-in and fade-out actions the same way
     * as the buttons.
     */
    protected Image imgAlphaBackground;
    private Button btnMusic;

    private Table roundButtonsTable;

    /**
     * Easing shared by every 3 and 6 second fade, so in and out fades change quickly at first and
     * slow toward their end.
     */
    Interpolation interpolation = Interpolation.circleOut;
    
    public MainMenuScreen(DirectedGame game) {
        super(game);
    }

    @Override
    protected void rebuildStage() {
        // Called first; each layer built below is then added to the inherited stack.
        super.rebuildStage();

        // build all layers
        this.alphaBgLayer = buildAlphaBackgroundLayer();
        // Aligns the background layer's contents to the bottom-left corner of the stack cell.
        alphaBgLayer.left().bottom();
        Table layerObjects = buildObjectsLayer();
        Table layerControls = buildControlsLayer();

        layerObjects.center().top();
        // Both foreground layers get the same 95 bottom padding so their contents sit above the
        // same margin.
        layerObjects.padBottom(95);
        layerControls.padBottom(95);

        // assemble stage for menu screen
        stack.add(this.alphaBgLayer);
        stack.add(layerObjects);
        stack.add(layerControls);

        // Every animated actor starts at alpha 0 so the later fade-in in showMenuButtons is
        // visible; the sound, help and music buttons are hidden through roundButtonsTable, because
        // a group's alpha multiplies into its children's drawing.
        btnPlay.addAction(getInitAction());
        btnHiScore.addAction(getInitAction());
        btnHowToPlay.addAction(getInitAction());
        btnRate.addAction(getInitAction());
        btnShare.addAction(getInitAction());
        roundButtonsTable.addAction(getInitAction());
        btnCoins.addAction(getInitAction());
        imgAlphaBackground.addAction(getInitAction());
    }

    /**
     * Builds the bottom layer with the background plane lifted 220 from the bottom and shifted 30
     * to the right, and stores the image in imgAlphaBackground for the fade actions.
     */
    protected Table buildAlphaBackgroundLayer() {
        Table layer = new Table();

        Container<Image> imgContainer = new Container<Image>();

        imgAlphaBackground = new Image(Assets.instance.assetUI.planeAlphaBg);

        layer.padBottom(220);

        imgContainer.center();
        imgContainer.scaleBy(1.4f);
        imgContainer.setActor(imgAlphaBackground);

        layer.add(imgAlphaBackground).padLeft(30);

        return layer;

    }

    @Override
    public void show() {
        // Runs the inherited show first, then starts the staggered fade-in of the menu.
        super.show();
        showMenuButtons(true);
    }
    
    /**
     * Shows or loads the interstitial and shows the bottom banner; a rewarded video is requested
     * only when Misc reports none loaded, so a ready video is not reloaded.
     */
    @Override
    protected void showHideAds() {
    	AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
    	AirTrafficControlMain.adMobHandler.showAds(AdMobHandler.AdType.BOTTOM_AD);
        if (!Misc.getInstance().isVideoAdLoaded()) {
            AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
        }
    }

    private Table buildObjectsLayer() {
        Table layer = new Table();

        // The logo is added to the layer here, and alpha is zeroed below, before the stage draws
        // it.
        imgHorizontalLogo = new Image(Assets.instance.skin, "horizontalLogo");
        layer.add(imgHorizontalLogo).center().top().padTop(Const.GUI_RADAR_LCD_TOP_DISTANCE);
        // fadeIn animates from the current alpha up to 1, so zeroing alpha first is what makes the
        // logo appear gradually instead of at full opacity.
        imgHorizontalLogo.getColor().a = 0;

        imgHorizontalLogo.addAction(sequence(fadeIn(0.5f)));

        return layer;
    }

    /**
     * Fades all menu actors in (show true) or out (show false) and then switches their
     * touchability. With delay 0.1, Play starts at 0.1s, How To Play at 0.2s, Hiscore and Share at
     * 0.3s, Rate at 0.4s, Coins at 0.5s and the round buttons at 0.6s. The background starts at
     * once and fades in over 6s.
     */
    private void showMenuButtons(boolean show) {
        float moveDuration = 0.75f;
        float delay = 0.1f;
        Touchable touchEnabled;
        if (show) {
            touchEnabled = Touchable.enabled;
        } else {
            touchEnabled = Touchable.disabled;
        }

        // Each button gets its own delayed sequence, so its fade starts independently of the
        // others.
        btnPlay.addAction(sequence(delay(1 * delay), show ? getInAction() : getOutAction()));

        btnHowToPlay.addAction(sequence(delay(2 * delay), show ? getInAction() : getOutAction()));

        btnHiScore.addAction(sequence(delay(3 * delay), show ? getInAction() : getOutAction()));

        btnShare.addAction(sequence(delay(3 * delay), show ? getInAction() : getOutAction()));

        btnRate.addAction(sequence(delay(4 * delay), show ? getInAction() : getOutAction()));

        btnCoins.addAction(sequence(delay(5 * delay), show ? getInAction() : getOutAction()));

        roundButtonsTable.addAction(sequence(delay(6 * delay), show ? getInAction() : getOutAction()));

        btnMusic.addAction(sequence(delay(6 * delay), show ? getInAction() : getOutAction()));

        btnHelp.addAction(sequence(delay(6 * delay), show ? getInAction() : getOutAction()));

        btnSound.addAction(sequence(delay(6 * delay), show ? getInAction() : getOutAction()));

        // The background uses the 6 second fade when showing but the ordinary 3 second fade when
        // hiding.
        imgAlphaBackground.addAction(sequence(delay(0 * delay), show ? getLongInAction() : getOutAction()));

        // Touch switching runs as a separate stage action, not as part of any button's fade. When
        // showing, it waits 0.1 + 0.75 = 0.85s before enabling touch. When hiding, it has no
        // delay, so buttons stop taking touches on the next stage act while they are still fading
        // out.
        SequenceAction seq = sequence();
        if (show) {
            seq.addAction(delay(delay + moveDuration));
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final Touchable touchable = touchEnabled;
        seq.addAction(run(new Runnable() {
            @Override
            public void run() {
                btnPlay.setTouchable(touchable);
                btnHiScore.setTouchable(touchable);
                btnHowToPlay.setTouchable(touchable);
                btnRate.setTouchable(touchable);
                btnShare.setTouchable(touchable);
                btnCoins.setTouchable(touchable);
                btnSound.setTouchable(touchable);
                btnHelp.setTouchable(touchable);
                btnMusic.setTouchable(touchable);
            }
        }));

        stage.addAction(seq);
    }

    /**
     * Fades to alpha 0 over a tiny duration, which hides the actor almost at once when used as the
     * initial state.
     */
    private Action getInitAction() {
        return fadeOut(0.0001f);
    }

    /**
     * Fade-in of 3 seconds with the shared easing, used for each button.
     */
    private Action getInAction() {
        return fadeIn(3f, interpolation);
    }

    /**
     * Fade-in of 6 seconds, used only for the background image when showing.
     */
    private Action getLongInAction() {
        return fadeIn(6f, interpolation);
    }

    /**
     * Fade-out of 3 seconds with the shared easing, used for every actor when hiding.
     */
    private Action getOutAction() {
        return fadeOut(3f, interpolation);
    }

    /**
     * Builds the right-shifted column of menu buttons, one per row, ending with the row of round
     * toggles. The fields assigned here are the ones showMenuButtons animates, so this must run
     * before show.
     */
    private Table buildControlsLayer() {
        Table layer = new Table();
        layer.center();
        layer.padLeft(400);

        btnPlay = new TextButton("PLAY", Assets.instance.skin);
        layer.add(btnPlay).padTop(0);
        // ChangeListener fires when the button reports a change, which for a button is a click.
        btnPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onPlayClicked();
            }
        });

        layer.row();

        btnHowToPlay = new TextButton("HOW TO PLAY", Assets.instance.skin);
        layer.add(btnHowToPlay);
        btnHowToPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onHowToPlayClicked();
            }
        });

        layer.row();

        btnHiScore = new TextButton("HISCORE", Assets.instance.skin);
        layer.add(btnHiScore);
        btnHiScore.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onHiScoreClicked();
            }
        });

        layer.row();

        btnShare = new TextButton("SHARE", Assets.instance.skin);
        layer.add(btnShare);
        btnShare.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onShareClicked();
            }
        });

        layer.row();

        btnRate = new TextButton("RATE", Assets.instance.skin);
        layer.add(btnRate);
        btnRate.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onRateItClicked();
            }
        });

        layer.row();

        // The coin button's text comes from Misc and uses the skin's coinI style.
        btnCoins = new ImageTextButton(Misc.getCoinsText(), Assets.instance.skin, "coinI");
        // Registers this button on the Misc singleton, so code outside this screen can reach it.
        Misc.getInstance().btnCoins = btnCoins;
        layer.add(btnCoins).padTop(40).padLeft(50);
        btnCoins.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Misc.onCoinsClicked(btnCoins, stage);
            }
        });

        layer.row();

        roundButtonsTable = new Table();
        // The initial style follows the stored preference, so the icon matches the current sound
        // setting.
        btnSound = new Button(Assets.instance.skin, (GamePreferences.getInstance().sound ? "sound" : "noSound"));
        // Paddings of 155/75, 75/75 and 75/155 across the three 130-size buttons make the row
        // symmetric.
        roundButtonsTable.add(btnSound).size(130).padLeft(155).padRight(75);
        btnSound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Flips and saves the preference before looking up the style, so the new icon
                // reflects the new value; MediaManager is then told to apply the setting.
                GamePreferences.getInstance().sound = !(GamePreferences.getInstance().sound);
                GamePreferences.getInstance().save();
                btnSound.setStyle(Assets.instance.skin.get(GamePreferences.getInstance().sound ? "sound"
                        : "noSound", Button.ButtonStyle.class));
                MediaManager.instance.onSettingsUpdated();
            }
        });

        btnHelp = new Button(Assets.instance.skin, "help");
        roundButtonsTable.add(btnHelp).size(130).padLeft(75).padRight(75);
        btnHelp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onHelpClicked();
            }
        });

        // The music toggle mirrors the sound toggle, with its own preference, styles and save.
        btnMusic = new Button(Assets.instance.skin, (GamePreferences.getInstance().music ? "music" : "noMusic"));
        btnMusic.left();
        roundButtonsTable.add(btnMusic).size(130).padLeft(75).padRight(155);
        btnMusic.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GamePreferences.getInstance().music = !(GamePreferences.getInstance().music);
                GamePreferences.getInstance().save();
                btnMusic.setStyle(Assets.instance.skin.get(GamePreferences.getInstance().music ? "music"
                        : "noMusic", Button.ButtonStyle.class));
                MediaManager.instance.onSettingsUpdated();
            }
        });
        layer.add(roundButtonsTable).padTop(40);

        layer.row();
        return layer;
    }

    /**
     * Counts a game on every Play press, then takes one of three paths: the rate dialog, the
     * sign-in dialog or going straight to map selection.
     */
    private void onPlayClicked() {
        GamePreferences.getInstance().incTotalGames();

        // ask user to rate (if it's a time)
        if (GamePreferences.getInstance().totalGames >= GamePreferences.getInstance().showRateItQuestionGames) {
            AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU, AnalyticsHandler.Action.RATE_QUESTION);

            Dialog rateItQuestionDialog = new Dialog("", Assets.instance.skin, "longDialog") {
                protected void result(Object object) {
                    // Results are matched against the exact padded strings passed to button() and
                    // key(), so a change to a label's spacing must be made in all of them.
                    if (object.equals("  NOW ")) {
                        GamePreferences.getInstance().showRateItQuestionGames = Integer.MAX_VALUE;
                        if (!GamePreferences.getInstance().rated) {
                            GamePreferences.getInstance().rated = true;
                        }
                        GamePreferences.getInstance().save();

                        AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU, AnalyticsHandler.Action.RATE_FROM_QUESTION);

                        // open store site for our game
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                    } else if (object.equals("  LATER  ")) {
                        GamePreferences.getInstance().showRateItQuestionGames = GamePreferences.getInstance().totalGames
                                + Const.SHOW_RATE_IT_QUESTION_GAMES_INC;
                        GamePreferences.getInstance().save();
                    } else if (object.equals("  NEVER  ")) {
                        GamePreferences.getInstance().showRateItQuestionGames = Integer.MAX_VALUE;
                        GamePreferences.getInstance().save();
                    }
                    // Every answer, including an unmatched one, fades the menu out and continues
                    // to map selection.
                    showMenuButtons(false);
                    game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
                }
            }.text(
                    "\n   You have been playing  for a longer   \n" + "   time. We will be very grateful for    \n"
                            + "   rating game. Can you do it now?   \n",
                    Assets.instance.skin.get("small", Label.LabelStyle.class));
            rateItQuestionDialog.button("  NOW ", "  NOW ",
                    Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            rateItQuestionDialog.button("  LATER  ", "  LATER  ",
                    Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            rateItQuestionDialog.button("  NEVER  ", "  NEVER  ",
                    Assets.instance.skin.get("small", TextButton.TextButtonStyle.class));
            // ENTER maps to NOW and ESCAPE to LATER, and the dialog cannot be dragged.
            rateItQuestionDialog.key(Input.Keys.ENTER, "  NOW ").key(Input.Keys.ESCAPE, "  LATER  ").show(stage)
                    .setMovable(false);

        } else if (!GamePreferences.getInstance().autologGPGS && GamePreferences.getInstance().questionLogGPGS
                && !AirTrafficControlMain.actionResolver.getSignedInGPGS()) {
            // ask once to sign in to Google Play Game Services
            new Dialog("", Assets.instance.skin, "longDialog") {
                protected void result(Object object) {
                    // never ask this question again
                    GamePreferences.getInstance().questionLogGPGS = false;
                    GamePreferences.getInstance().save();

                    if (object.equals(true)) {
                        // sign in google, then continue to the game
                        AirTrafficControlMain.actionResolver.loginGPGS(new ActionHandler.CallbackRequest() {
                            @Override
                            public void onSuccess() {
                                // postRunnable runs the screen change on the libGDX render thread,
                                // whichever thread delivers the login callback.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMenuButtons(false);
                                        game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
                                    }
                                });
                            }

                            @Override
                            public void onFailed() {
                                // A failed login takes the same route as success, so the player
                                // always reaches map selection.
                                onSuccess(); // so we dont have to write this
                                // twice
                            }
                        });
                    } else {
                        // just continue game
                        showMenuButtons(false);
                        game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
                    }
                }
            }.text("\n   This game supports online    \n"
                            + "   leaderboards using Google Play    \n"
                            + "   Game Services. Do you want to    \n" + "   sign in to your Google+ account?   \n",
                    Assets.instance.skin.get("small", Label.LabelStyle.class)).button(" YES ", true)
                    .button("  NO  ", false).key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false).show(stage).setMovable(false);

        } else {
            // just continue game
            showMenuButtons(false);
            game.setScreen(new SelectMapScreen(game, gameContext), getDefaultScreenTransition());
        }
    }

    /**
     * Hands leaderboard display to the platform action resolver; this screen does not change.
     */
    private void onHiScoreClicked() {
        AirTrafficControlMain.actionResolver.getAllLeaderboardsGPGS();
    }

    /**
     * Marks the game as rated and saves, logs an analytics event, then opens the store page
     * through Gdx.net.
     */
    private void onRateItClicked() {
        if (!GamePreferences.getInstance().rated) {
            GamePreferences.getInstance().rated = true;
        }
        GamePreferences.getInstance().save();

        AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU, AnalyticsHandler.Action.RATE);

        // open store site for our game
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
    }

    /**
     * Switches to the how-to-play screen with the default transition.
     */
    private void onHowToPlayClicked() {
        game.setScreen(new HowToPlayScreen(game), getDefaultScreenTransition());
    }

    /**
     * Fades the menu out before switching to the credits screen.
     */
    private void onHelpClicked() {
        showMenuButtons(false);
        game.setScreen(new CreditsScreen(game), getDefaultScreenTransition());
    }

    /**
     * Records and saves the shared flag, then logs the event and opens the share view only when an
     * action resolver is set.
     */
    private void onShareClicked() {
        if (!GamePreferences.getInstance().shared) {
            GamePreferences.getInstance().shared = true;
        }
        GamePreferences.getInstance().save();

        if (AirTrafficControlMain.actionResolver != null) {
            AirTrafficControlMain.analyticsHandler.hitEvent(AnalyticsHandler.Category.MENU, AnalyticsHandler.Action.SHARE);

            AirTrafficControlMain.actionResolver.showShareView();
        }
    }

    /**
     * Shows a fixed confirmation dialog in which YES (or ENTER) exits the app through Gdx.app.exit
     * and NO (or ESCAPE) only closes the dialog.
     */
    private void onQuitClicked() {
        Dialog quitConfirmationDialog = new Dialog("", Assets.instance.skin, "dialog") {
            protected void result(Object object) {
                if (object.equals(true)) {
                    Gdx.app.exit();
                }

            }
        }.text("  DO YOU REALLY \n" + "  WANT TO QUIT \n" + "    THIS GAME?    \n");

        quitConfirmationDialog.button(" YES ", true);
        quitConfirmationDialog.button("  NO  ", false);
        quitConfirmationDialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false).show(stage).setMovable(false);
    }

    /**
     * The back button on this screen asks to quit instead of going to another screen.
     */
    @Override
    protected void onBackButtonPressed() {
        onQuitClicked();
    }

}
