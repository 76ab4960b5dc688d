/*
 * Keeps game settings as process-wide static fields with defaults of a 480 by 800 screen, a 5x5
 * board and file 1. Values change only through the static setters, so every caller sees the latest
 * write.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class GameConfig {
	
	private static int screenWidth = 480;
	private static int screenHeight = 800;
	private static String boardSize = "5x5";
    private static int file =1;
    private static int scoreCount = 0;
    private static int moveCount = 0;
    private static int elapsedTime = 0;
    public static boolean enabledFlagA = true;
    public static boolean enabledFlagB = true;
    public static boolean enabledFlagC = true;
	
	public static int getScreenWidth() {
		return screenWidth;
	}
	
	/**
	 * Builds a new Typeface from the bundled Montserrat asset on every call; nothing is cached
	 * here.
	 */
	public static Typeface loadTypeface(Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "Montserrat-Regular.otf");
		return font;
	}

	public static void setScreenWidth(int screenWidth) {
		GameConfig.screenWidth = screenWidth;
	}

	public static void setBoardSize(String boardSize) {
		GameConfig.boardSize = boardSize;
	}
	
	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		GameConfig.screenHeight = screenHeight;
	}
	
	public static String getBoardSize() {
		return boardSize;
	}
	public static void setFile(int file){
		GameConfig.file = file;
	}
	public static int getFile(){
		return file;
	}

}
