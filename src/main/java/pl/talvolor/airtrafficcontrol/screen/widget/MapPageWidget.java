/*
 * Chooser page for one map type: the map name over a stacked picture, with either a play or a lock
 * overlay depending on the lock state. Clicking play asks the select-map screen to start that map,
 * and clicking the lock asks it to try unlocking the map. The layout is built in initialize, which
 * the base class calls from its constructor and again on rebuild.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.screen.SelectMapScreen;

public class MapPageWidget extends AbstractPageWidget {

    MapType mapType;
    SelectMapScreen selectMapScreen;

    public MapPageWidget(int index, MapType mapType, TextureRegion trackRegion, boolean locked, Integer stars, SelectMapScreen selectMapScreen) {
        // The super constructor already runs initialize, before mapType and selectMapScreen are
        // set here; the click listeners read those fields only when clicked, so by then they hold
        // values.
        super(index, mapType.getName(), trackRegion, locked, stars);
        this.selectMapScreen = selectMapScreen;
        this.mapType = mapType;
    }

    @Override
    protected void initialize() {
        Label label = new Label(name, Assets.instance.skin, "default-font-small", "white");
        // The name is shown at 1.25 times the small font size, centred, with 10 units of space
        // below it.
        label.setFontScale(1.25f);
        label.setAlignment(Align.center);
        add(label).padBottom(10);
        row();

        // Play image to widget
        Container<Image> playContainer = new Container<>();
        Image playImage = new Image(Assets.instance.assetGame.play);
        playImage.setAlign(Align.center);
        playContainer.setActor(playImage);

        playImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Starts the game for this page's map type.
                selectMapScreen.startGame(mapType);
            }
        });

        // Locked image to widget
        Container<Image> lockContainer = new Container<>();
        Image lockImage = new Image(Assets.instance.skin, "lock");
        Image background = new Image(Assets.instance.skin, "trackSelection");
        lockImage.setAlign(Align.center);
        lockImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Requests an unlock for this map type.
                selectMapScreen.tryUnlock(mapType);
            }
        });
        lockContainer.setActor(lockImage);

        // Image to container
        Image image = new Image(region);
        Container<Image> imgContainer = new Container<>();
        // The picture is inset 16 units on the left and right, 5 on top and 27 at the bottom, and
        // filled to the container so it spans the frame.
        imgContainer.pad(16);
        imgContainer.padTop(5);
        imgContainer.padBottom(27);
        imgContainer.setActor(image);
        image.setScaling(Scaling.fill);
        imgContainer.fill();

        // Stars table
        Table starTable = new Table();
        starTable.bottom().right().pad(50);

        // Stack children are drawn in order, so the lock or play overlay sits on top of the
        // picture, frame and star table; only one of the two overlays is added.
        if(locked) {
            stack(imgContainer, background, starTable, lockContainer);
        } else {
            stack(imgContainer, background, starTable, playContainer);
        }

        // Gives the actor the map's name, so it can be looked up by name.
        setName(name);
    }
}
