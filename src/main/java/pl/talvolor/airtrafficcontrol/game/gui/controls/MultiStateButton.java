/*
 * A Button that swaps its style by enum state. States and styles are kept in two parallel arrays
 * that addState fills at the same index.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;

public class MultiStateButton<E extends Enum<?>> extends Button {

	public static final String TAG = MultiStateButton.class.getName();

	private Array<E> states = new Array<E>();
	private Array<ButtonStyle> styles = new Array<ButtonStyle>();

	public void addState(E state, ButtonStyle style) {
		states.add(state);
		styles.add(style);
	}

	public void setState(E state) {
		// The lookup is by identity (indexOf with identity true). A duplicated state resolves to
		// its first entry. A state never added gives -1, and the get call then throws. The size is
		// reset after each style change so every state shows at BUTTON_SIZE.
		setStyle(styles.get(states.indexOf(state, true)));
		setWidth(AbstractButtonComponent.BUTTON_SIZE);
		setHeight(AbstractButtonComponent.BUTTON_SIZE);
	}

}
