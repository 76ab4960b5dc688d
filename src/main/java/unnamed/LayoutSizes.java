package unnamed;

/**
 * Default dimension sizes used for layout.
 */
public class LayoutSizes {

	/**
	 * Mutable statics, so any change applies to every later layout.
	 */
	public static int padding = 10;
	
	public static int itemHeight = 68;
	
	public static int buttonWidth = 50;
	
	public static int buttonHeight = 50;
}
