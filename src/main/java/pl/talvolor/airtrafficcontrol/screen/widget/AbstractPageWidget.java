/*
 * Base for a chooser page drawn as a Button with no up, down or over background. It keeps the
 * page's name, image region, lock state and stars, and hands layout to the subclass's initialize,
 * both at construction and on rebuild.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import pl.talvolor.airtrafficcontrol.miscs.Assets;

public abstract class AbstractPageWidget extends Button {

    protected boolean locked = false;
    protected Integer stars = 0;
    protected String name;
    protected TextureRegion region;

    public AbstractPageWidget(int index, String trackName, TextureRegion trackRegion, boolean locked, Integer stars) {
        super(Assets.instance.skin);

        // With these drawables cleared, the button draws only what initialize adds to it.
        Button.ButtonStyle buttonStyle = getStyle();
        buttonStyle.down = null;
        buttonStyle.up = null;
        buttonStyle.over = null;

        name = trackName;
        region = trackRegion;

        this.locked = locked;
        this.stars = stars;

        initialize();

        // Pad top, left, bottom, right
        pad(0, 27, 0, 27);
    }

    public AbstractPageWidget(int index, String name, TextureRegion region, boolean locked) {
        this(index, name, region, locked, null);
    }

    public void rebuild() {
        // A rebuilt page always comes back in its unlocked state, whatever locked held before.
        locked = false;
        clear();
        initialize();
    }

    protected abstract void initialize();
}
