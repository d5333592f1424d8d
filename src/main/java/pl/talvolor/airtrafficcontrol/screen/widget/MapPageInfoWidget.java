/*
 * Info panel for a map page, created with a zero extra count and no detail arguments. Its
 * addDetailedInfo adds nothing, so building and rebuilding leave the table empty. It also has
 * helpers that can build a timing row and a star-requirement summary.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.screen.SelectMapScreen;

public class MapPageInfoWidget extends AbstractPageInfoWidget {

    SelectMapScreen selectMapScreen;

    public MapPageInfoWidget(ChooseWidget chooseWidget,
                             int index, boolean locked,
                             int totalCount, int toUnlock, SelectMapScreen selectMapScreen) {
        super(chooseWidget, index, locked, totalCount, 0, toUnlock);
        this.selectMapScreen = selectMapScreen;
    }

    @Override
    public void addDetailedInfo(Object... details) {
    }

    /**
     * Adds one row: label, the text n/a, then an empty spacer cell that is 40 units square when
     * imgPadding is set. With rowPadding, the next row starts 10 units lower.
     */
    private void addRowTable(Table tbl, String label, Long timeLong, boolean imgPadding, boolean rowPadding) {
        Image imgCar = null;
        String time = "n/a";

        tbl.add(new Label(label, Assets.instance.skin));
        tbl.add(new Label(time, Assets.instance.skin));

        if(false)
            tbl.add(imgCar).size(40);
        else if(imgPadding)
            tbl.add(new Label("", Assets.instance.skin)).size(40);
        else
            tbl.add(new Label("", Assets.instance.skin));
        if(rowPadding)
            tbl.row().padTop(10);
        else
            tbl.row();
    }

    /**
     * Builds two stacked labels: the total stars and the stars required to unlock.
     */
    protected Actor getRequiredStarsInfo() {
        // Vertical group for text
        VerticalGroup vGroup = new VerticalGroup();

        vGroup.addActor(new Label("Total stars: " + totalCount, Assets.instance.skin));

        // Clamped so it is never negative: toUnlock 30 with total 12 gives 18 and shows 30 (18
        // more); with total 35, -5 becomes 0 and shows 30 (Unlocked!).
        final int leftStarsToUnlock = MathUtils.clamp(toUnlockCount - totalCount, 0, toUnlockCount);
        String requiredStars =  toUnlockCount + (
                leftStarsToUnlock <= 0 ? " (Unlocked!)" : " (" + leftStarsToUnlock + " more)"
        );

        Label label = new Label("Required stars: " + requiredStars, Assets.instance.skin);
        vGroup.addActor(label);

        return vGroup;
    }
}
