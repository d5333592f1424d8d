/*
 * Horizontal ScrollPane that lays its pages in a single row of one Table and snaps to a page when
 * panning, dragging or flinging ends. Each frame, act works out which page is under the viewport's
 * reference point and tells the owning ChooseWidget when that index changes. Page spacing is kept
 * in both the table cells and the pageSpacing field, and scrolling and selection maths both rely
 * on it.
 */
package pl.talvolor.airtrafficcontrol.screen.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class PagedScrollPane extends ScrollPane {

    private Table content;
    private boolean wasPanDragFling = false;
    private float pageSpacing = 40f;
    private float pageSize = 1680f;
    private int selected = -1;
    private int prevSelected = -1;
    private ChooseWidget chooseWidget;

    public PagedScrollPane(Skin skin, ChooseWidget chooseWidget) {
        // The real content is set in setup through super.setWidget, because the override below
        // ignores outside calls.
        super(null);
        this.chooseWidget = chooseWidget;
        setup();
    }

    private void setup() {
        content = new Table();
        // Matches the default pageSpacing of 40 so the cells and the scroll maths agree until
        // setPageSpacing is called.
        content.defaults().space(40f);
        super.setWidget(content);
    }

    public void addPage(Actor actor)
    {
        // Every page goes into the same row, so pages run left to right in the order they were
        // added.
        content.add(actor).expandY().fillY().size(1200f, 800f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        selected = getSelectedPageIndex();

        // Only a real page (index 0 or more) that differs from the last one reported triggers a
        // change, so each selection is reported once.
        if(selected != prevSelected && selected >= 0) {
            prevSelected = selected;
            notifyChange(selected);
        }

        // The flag stays set while the user is panning, dragging or flinging; on the first frame
        // when all three have stopped, the pane snaps to a page.
        if(wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            scrollToPage();
        } else if(isPanning() || isDragging() || isFlinging()) {
            wasPanDragFling = true;
        }
    }

    @Override
    public void setWidget(Actor widget) {
        return;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if(content != null)
        {
            // Every page cell takes the pane's width, so one page fills the viewport.
            for(Cell<Actor> c : content.getCells()) {
                c.width(width);
            }
            content.invalidate();
        }
    }

    public int getSize() {
        return content.getChildren().size;
    }

    public void setPageSpacing(float pageSpacing) {
        this.pageSpacing = pageSpacing;
        if(content != null) {
            content.defaults().space(pageSpacing);
            for(Cell<Actor> c : content.getCells()) {
                c.space(pageSpacing);
            }
            content.invalidate();
        }
    }

    public Actor getSelectedPage()
    {
        float scrollPos = getScrollX();
        // The reference point is the scroll position plus half a spacing and half a page size;
        // with the defaults it is 20 + 840 = 860 units to the right of scrollX. Returns null when
        // no page covers that point.
        scrollPos += (pageSpacing/2 + (pageSize/2));

        Array<Actor> actors = content.getChildren();
        if(actors.size > 0)
        {
            for(Iterator iter = actors.iterator(); iter.hasNext();)
            {
                Actor child = (Actor)iter.next();

                float start = child.getX();
                float end = start + child.getWidth();
                if(scrollPos >= start && scrollPos <= end)
                {
                    return child;
                }
            }

        }
        return null;
    }

    public int getSelectedPageIndex()
    {
        Actor a = getSelectedPage();
        // When no page is selected, indexOf on null gives -1.
        return content.getChildren().indexOf(a, false);
    }

    /**
     * Adds up width plus spacing for each page before the target; for pages 1200 wide with spacing
     * 40, index 2 gives x = 2480. An index beyond the page list fails in get.
     */
    public void scrollToPage(int index)
    {
        float x = 0;
        float y = 0;
        float w = 0;
        float h = 0;

        Array<Actor> actors = content.getChildren();
        final Actor target = actors.get(index);
        if(actors.size > 0 && target != null)
        {
            for(Iterator iter = actors.iterator(); iter.hasNext();)
            {
                Actor a = (Actor)iter.next();
                h = a.getHeight();
                w = a.getWidth() + pageSpacing;

                if(target.equals(a))
                    break;
                else
                    x += w;
            }
        }
        scrollTo(x, y, w, h);
    }

    private void scrollToPage()
    {
        float halfWidth = getWidth()*0.5f;
        float scrollPos = getScrollX();
        float maxX = getMaxX();
        // No snapping when already at either end of the scroll range.
        if(scrollPos >= maxX || scrollPos <= 0) return;

        Array<Actor> actors = content.getChildren();
        float pageX = 0;
        float pageWidth = 0;
        if(actors.size > 0)
        {
            for(Iterator iter = actors.iterator(); iter.hasNext();)
            {
                Actor a = (Actor)iter.next();
                pageX = a.getX();
                pageWidth = a.getWidth();
                double endX = pageX + pageWidth*0.5;
                // Stops at the first page whose midpoint lies right of the scroll position; if
                // none does, the last page is used.
                if (scrollPos < endX) break;
            }
        }
        else
        {
            return;
        }

        // Centres the chosen page: pageX minus half the viewport width plus half the page width,
        // clamped to the scroll range. For a 1200 page at x 1240 in a 1200 wide pane this gives
        // 1240.
        setScrollX(MathUtils.clamp(pageX - (halfWidth * 1 - pageWidth * 0.5f), 0, maxX));
    }

    private void notifyChange(int to) {
        chooseWidget.change(to);
    }
}
