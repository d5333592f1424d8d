/*
 * A page chooser: a horizontally paged scroll pane under a mask image, previous and next buttons
 * on either side, and an info panel below the pages. Pages and their info widgets are added in
 * pairs, so the page at index i matches infos.get(i). The scroll pane calls change whenever its
 * selected page changes, and change cross-fades the info panel to the matching widget. An optional
 * start index set through initAtIndex is scrolled to after a short delay.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;

public class ChooseWidget extends Table {

    /**
     * Kept parallel to the scroll pane's pages; change looks up an info widget by the page index.
     */
    Array<AbstractPageInfoWidget> infos = new Array<>();

    PagedScrollPane scrollPane;
    Button leftButton;
    Button rightButton;
    Container<Actor> infoContainer;

    private Integer initIndex = null;

    public ChooseWidget(Skin skin) {
        super(skin);
        padBottom(0);

        // Render scroller pane widget
        scrollPane = new PagedScrollPane(skin, this);

        // Ui stack panel to render mask
        Stack stack = new Stack();
        stack.add(scrollPane);
        Image image = new Image(Assets.instance.assetUI.chooserMask);
        stack.add(image);
        // The mask ignores touches so drags and clicks reach the scroll pane beneath it in the
        // stack.
        image.setTouchable(Touchable.disabled);

        // Render previous page button
        int buttonsPad = (int)(Const.RATIO < 1.33 ? 0 : (250 * (Const.RATIO - 1.33f)));
        leftButton = new Button(skin, "left");
        leftButton.pad(0);
        add(leftButton).padLeft(0).padRight(buttonsPad);

        add(stack).width(1200).height(800).pad(0);

        // Render next page button
        rightButton = new Button(skin, "right");
        add(rightButton).padRight(0).padLeft(buttonsPad);

        // Render info container
        row();
        // An empty first cell keeps the info container in the middle column, under the pages.
        add();
        infoContainer = new Container<>();
        add(infoContainer);
        infoContainer.setActor(new Label("", skin));
        infoContainer.padBottom(0);

        row();
        add(new Label(" ", skin));
        row();
        add();

        //
        //   Listeners
        //

        leftButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                int selectedIndex = scrollPane.getSelectedPageIndex();
                // Stops at the first page; the right button does the same at the last page.
                if (selectedIndex > 0)
                    scrollPane.scrollToPage(selectedIndex - 1);
            }
        });

        rightButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                int selectedIndex = scrollPane.getSelectedPageIndex();
                if (selectedIndex < scrollPane.getSize() - 1)
                    scrollPane.scrollToPage(selectedIndex + 1);
            }
        });

        // Scroll to the initial page once it has been set
        addAction(Actions.sequence(Actions.delay(0.35f), new Action() {
            // Returns false while no start index is set, so the action keeps running each frame
            // until initAtIndex is called; then it scrolls once and finishes.
            public boolean act(float delta) {
                if(initIndex != null) {
                    scrollToPage(initIndex);
                    return true;
                } else {
                    initIndex = null;
                    return false;
                }
            }
        }));
    }

    public void setFlingTime(float flingTime) {
        scrollPane.setFlingTime(flingTime);
    }

    public void addPage(AbstractPageWidget pageWidget,
                        AbstractPageInfoWidget infoWidget) {
        scrollPane.addPage(pageWidget);
        infos.add(infoWidget);
    }

    public void rebuildAllInfos() {
        for(AbstractPageInfoWidget info : infos) {
            info.rebuild();
        }
    }

    public void initAtIndex(int index) {
        initIndex = index;
    }

    private void scrollToPage(int index)
    {
        // The info panel is switched 0.5 seconds later, after the scroll has had time to move
        // toward the target page.
        scrollPane.scrollToPage(index);
        scrollPane.addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        new Action() {
                            public boolean act(float delta) {
                                change(index);
                                return true;
                            }
                        }
                ));
    }

    public void setPageSpacing(float pageSpacing) {
        scrollPane.setPageSpacing(pageSpacing);
    }

    public int getSelectedIndex() {
        return scrollPane.getSelectedPageIndex();
    }

    public void unlockCurrentMap() {
        // Assumes every page is a MapPageWidget and that a page is selected; otherwise the cast or
        // the field access fails.
        MapPageWidget mapPageWidget = (MapPageWidget)scrollPane.getSelectedPage();
        mapPageWidget.locked = false;
        mapPageWidget.rebuild();
    }

    /**
     * Called with the index of the newly selected page; does nothing if that page's info is
     * already shown.
     */
    void change(int index) {
        final AbstractPageInfoWidget newInfo = infos.get(index);

        if(!infoContainer.getActor().equals(newInfo)) {
            newInfo.clearActions();
            // fadeOut(0) plus act(1) makes the new info fully transparent at once, so it can fade
            // in from zero.
            newInfo.addAction(Actions.fadeOut(0));
            newInfo.act(1);
            // The old actor fades out over 0.2 seconds, then the new info is put in the container
            // and fades in over 0.5 seconds.
            if(infoContainer.getActor() != null) {
                infoContainer.getActor().addAction(
                        Actions.sequence(
                                Actions.fadeOut(0.2f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        infoContainer.setActor(newInfo);
                                        newInfo.addAction(
                                                Actions.fadeIn(0.5f)
                                        );
                                        return false;
                                    }
                                }
                        )
                );
            }
        }
    }
}
