package app.ui.circle;

public final class CircleAttrs {
	// Styleable attribute ids of the circular image view.
	public static final int[] ids = {2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225};
}
