/*
 * Reads puzzle levels, one per line, from raw text resources and caches each board size's lines in
 * a single shared instance. getLevelList loads a pack on first request, and getLevelAt and
 * getLevelCount read that cached list. getCurrentLevel rereads the resource on each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.frozenplay.gol.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import puzzle.heartblockpuzzle.games.LoginPreferenceManager;

/**
 * Represents the levels available in the game.
 */
public class LevelRepository {

	private static LevelRepository instance = null;

	private HashMap<String, ArrayList<String>> levelCache = new HashMap<String, ArrayList<String>>();
	private Resources resources = null;

	/**
	 * The Resources argument is used only when the instance is first created; later calls ignore
	 * it.
	 */
	public static LevelRepository getInstance(Resources res) {
		if (instance == null) {
			instance = new LevelRepository();
			instance.resources = res;
		}
		return instance;
	}

	/**
	 * Lines count from 1, so with level_line at 3 the third line is returned. A stored value below
	 * 1 or past the last line leaves output null after the loop.
	 */
	public String getCurrentLevel(Context context){
		int index= 1;
		String output =null;
		int currentLevel = LoginPreferenceManager.GetIntData(context, "level_line");
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.five)));
			output = br.readLine();
			while (output!= null) {
				if(index==currentLevel){
					System.out.println("===> number "+output);
					break;
				}
				index++;
				output = br.readLine();
			}
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Gets the level at the specified index. This is for the specified board
	 * size.
	 */
	public String getLevelAt(String boardSize, int levelNumber,boolean isRandom,Activity context) {
		ArrayList<String> levels = getLevelList(boardSize);
		// Level numbers are 1-based, so 3 maps to index 2, while 0 also maps to index 0, the same
		// as 1. An index at or past the list size yields null.
		int index = levelNumber;
		if (levelNumber > 0) {
			index = levelNumber - 1;
		}
		if (index < levels.size()) {
			return levels.get(index);
		} else {
			return null;
		}
	}

	public ArrayList<String> getLevelList(String boardSize) {
		ArrayList<String> levels = levelCache.get(boardSize);

		if (levels == null) {
			// attempt to load it.
			loadPack(boardSize);
			levels = levelCache.get(boardSize);
		}
		return levels;
	}

	public int loadPack(String boardSize) {
		ArrayList<String> levels = new ArrayList<String>(500);
		// The list is cached before reading, so a failed read leaves a partial or empty list
		// cached and getLevelList does not load it again.
		levelCache.put(boardSize, levels);
		int resourceId = R.layout.abc_action_mode_close_item_material;

		if (boardSize.compareToIgnoreCase("5x5") == 0) {
			resourceId = R.raw.five;
		}

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					resources.openRawResource(resourceId)));
			String line;
			line = br.readLine();
			while (line != null) {
				levels.add(line);
				line = br.readLine();
				System.out.println("===> line"+line);
			}
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return levels.size();
	}

	public int getLevelCount(String boardSize) {
		return getLevelList(boardSize).size();
	}
}
