/*
 * Base for an info panel that sits below a page of a chooser and describes it; it keeps the lock
 * state, star counts and extra detail arguments. Subclasses supply the content through
 * addDetailedInfo, which runs once when the widget is built and again on every rebuild after the
 * table is cleared.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.talvolor.airtrafficcontrol.miscs.Assets;

public abstract class AbstractPageInfoWidget extends Table {

    protected boolean locked = false;
    protected ChooseWidget chooseWidget;

    protected int index;
    protected Integer totalCount;
    protected Integer extraCount;
    protected Integer toUnlockCount;

    protected Object[] details;

    public AbstractPageInfoWidget(ChooseWidget chooseWidget,
                                 int index, boolean locked,
                                 int totalCount, int extraCount,
                                 Integer toUnlockCount, Object... details) {
        super(Assets.instance.skin);

        this.chooseWidget = chooseWidget;

        this.index = index;
        this.locked = locked;

        this.totalCount = totalCount;
        this.extraCount = extraCount;
        this.toUnlockCount = toUnlockCount;
        this.details = details;

        // This call runs inside the superclass constructor, before any subclass constructor body,
        // so subclass fields are still unset when addDetailedInfo first runs.
        addDetailedInfo(details);
    }

    protected void rebuildAllInfos() {
        chooseWidget.rebuildAllInfos();
    }

    public void rebuild() {
        clear();
        addDetailedInfo(details);
    }

    public boolean isLocked() {
        return locked;
    }

    public abstract void addDetailedInfo(Object... details);
}
