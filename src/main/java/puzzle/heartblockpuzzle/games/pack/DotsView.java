/*
 * Implements a grid puzzle in which the player joins pairs of same-numbered dots with paths that
 * run from cell to cell. A level string fills cellValues and dotPoints. Touches flow from onTouch
 * through beginTouch (start or resume a path), extendPath (grow or shorten it) and endPath (commit
 * it), and playBestSolution replays stored solution paths through those same three methods.
 * Committed paths are held both in completedPaths and in pathGrid, which records the path that
 * owns each cell, and the two must change together. A RoundView marker in the enclosing
 * AbsoluteLayout follows the finger; addMarker must run before anything calls positionMarker,
 * which also sets the cellSize that onTouch divides by.
 */
package puzzle.heartblockpuzzle.games.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Random;

import puzzle.heartblockpuzzle.games.R;
import puzzle.heartblockpuzzle.games.widgets.RoundView;

import unnamed.AppPreferences;

/**
 * Registers itself as its own touch listener and consumes every gesture; layout and drawing read
 * its layout params as AbsoluteLayout.LayoutParams.
 */
public class DotsView extends View implements View.OnTouchListener {

    /**
     * Last size reported to onSizeChanged, in pixels.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Layout position of this view inside its AbsoluteLayout, taken in onSizeChanged; onTouch
     * subtracts it from raw screen coordinates, so it must be set before the first touch.
     */
    Point viewOrigin;
    /**
     * Cell edge in pixels: the integer layout width divided by gridSize, written only by
     * positionMarker. Example: a width of 500 and a gridSize of 6 give 83.
     */
    int cellSize;
    /**
     * Marker edge in pixels, set by positionMarker; half of it is subtracted from the finger
     * position so the marker centers on the finger.
     */
    int markerSize;
    /**
     * Hosting game screen; endPath calls it without a null check, so it must be assigned before
     * the first path is finished.
     */
    public GameActivity activity = null;

    /**
     * Level part of the last spec passed to loadLevelWithSolutions, kept even when that level
     * fails to parse.
     */
    public String levelCode = null;
    public String pathsText = null;

    /**
     * Cell values from this number upward are not treated as dots: they are not drawn as dots, and
     * a touch on them cannot start a new path.
     */
    static int maxDotValue = 144;

    /**
     * Resource colors in pair order, so colorAt gives pair k the entry at index k-1.
     */
    ArrayList<Integer> palette = new ArrayList<>();
    /**
     * Colors for pair indices beyond the palette, generated once on first use and reused so that a
     * pair keeps its color.
     */
    Hashtable<Integer, Integer> extraColors = new Hashtable<>();

    /**
     * Complete level-plus-solutions string as last given.
     */
    String levelSpec = null;
    /**
     * Path being dragged right now, null between gestures. A new path is in neither completedPaths
     * nor pathGrid until endPath registers it.
     */
    ArrayList<Point> currentPath = null;
    /**
     * Cells of currentPath, used as a set (the Integer is always 1). Point compares by
     * coordinates, so lookups work with fresh Point objects; onDraw uses this set to stop drawing
     * committed paths where the drag crosses them.
     */
    Hashtable<Point, Integer> pathPoints = new Hashtable<>();

    /**
     * Owner of each cell, indexed [x][y]; holds an ArrayList<Point> or null and is read back
     * through getCellPath.
     */
    Object[][] pathGrid = new Object[16][16];
    /**
     * All committed paths, connected or not. ArrayList hashes by content, so a member must be
     * removed before it is changed and re-added afterwards, or later removals will miss it.
     */
    HashSet<ArrayList<Point>> completedPaths = new HashSet<>();

    /**
     * fillPaint shades path cells, tintPaint only carries a color for bitmapForPaint to look up,
     * and linePaint draws path strokes.
     */
    Paint fillPaint;
    Paint tintPaint;
    Paint linePaint;

    /**
     * Edge length of the playable square; replaced by the first field of each level string.
     */
    int gridSize = 5;
    /**
     * Dot cells in level order: entries 2k and 2k+1 are the two ends of pair k+1.
     */
    ArrayList<Point> dotPoints = new ArrayList<>();
    private int paletteReady = 0;

    /**
     * Per-cell value indexed [x][y]: 0 is an empty cell, and k marks one end of pair k.
     */
    int[][] cellValues = new int[16][16];

    /**
     * Finger-following marker, null until addMarker creates it.
     */
    RoundView marker = null;

    /**
     * When true, onTouch consumes events without changing anything.
     */
    boolean locked;

    /**
     * Solution paths keyed by their pathToString text after normalizePath, so a route is found
     * whichever end it was drawn from.
     */
    Hashtable<String, ArrayList<Point>> solutions = new Hashtable<>();

    /**
     * Tile drawn behind every cell.
     */
    Bitmap backgroundBitmap;
    /**
     * One dot image per resource color, chosen in onDraw through bitmapForPaint.
     */
    private Bitmap jellyBitmap1;
    private Bitmap jellyBitmap2;
    private Bitmap jellyBitmap3;
    private Bitmap jellyBitmap4;
    private Bitmap jellyBitmap5;
    private Bitmap jellyBitmap6;
    private Bitmap jellyBitmap7;
    private Bitmap jellyBitmap8;
    private Bitmap jellyBitmap9;
    private Bitmap jellyBitmap10;
    private Bitmap extraBitmap1;
    private Bitmap extraBitmap2;
    private Bitmap extraBitmap3;
    private Bitmap extraBitmap4;
    private Bitmap extraBitmap5;
    private Bitmap extraBitmap6;
    private Bitmap extraBitmap7;

    /**
     * Finds the preloaded dot image for the paint's color by testing the seventeen resource colors
     * in order; the first match wins, and the result is null when none matches.
     */
    private Bitmap bitmapForPaint(Paint paint) {
        Bitmap result = null;
        if (paint.getColor() == getResources().getColor(R.color.dots1)) {
            result = jellyBitmap1;
        } else if (paint.getColor() == getResources().getColor(R.color.dots2)) {
            result = jellyBitmap2;
        } else if (paint.getColor() == getResources().getColor(R.color.dots3)) {
            result = jellyBitmap3;
        } else if (paint.getColor() == getResources().getColor(R.color.dots4)) {
            result = jellyBitmap4;
        } else if (paint.getColor() == getResources().getColor(R.color.dots5)) {
            result = jellyBitmap5;
        } else if (paint.getColor() == getResources().getColor(R.color.dots6)) {
            result = jellyBitmap6;
        } else if (paint.getColor() == getResources().getColor(R.color.dots7)) {
            result = jellyBitmap7;
        } else if (paint.getColor() == getResources().getColor(R.color.dots8)) {
            result = jellyBitmap8;
        } else if (paint.getColor() == getResources().getColor(R.color.dots9)) {
            result = jellyBitmap9;
        } else if (paint.getColor() == getResources().getColor(R.color.dots10)) {
            result = jellyBitmap10;
        } else if (paint.getColor() == getResources().getColor(R.color.dots11)) {
            result = extraBitmap1;
        } else if (paint.getColor() == getResources().getColor(R.color.dots12)) {
            result = extraBitmap2;
        } else if (paint.getColor() == getResources().getColor(R.color.dots13)) {
            result = extraBitmap3;
        } else if (paint.getColor() == getResources().getColor(R.color.dots14)) {
            result = extraBitmap4;
        } else if (paint.getColor() == getResources().getColor(R.color.dots15)) {
            result = extraBitmap5;
        } else if (paint.getColor() == getResources().getColor(R.color.dots16)) {
            result = extraBitmap6;
        } else if (paint.getColor() == getResources().getColor(R.color.dots17)) {
            result = extraBitmap7;
        }
        return result;
    }

    /**
     * Applies the same color test as bitmapForPaint but fetches a Drawable for the marker
     * background on each call; null when no resource color matches.
     */
    private Drawable drawableForColor(int color) {
        Drawable result = null;
        if (color == getResources().getColor(R.color.dots1)) {
            result = getResources().getDrawable(R.mipmap.jelly1);
        } else if (color == getResources().getColor(R.color.dots2)) {
            result = getResources().getDrawable(R.mipmap.jelly2);
        } else if (color == getResources().getColor(R.color.dots3)) {
            result = getResources().getDrawable(R.mipmap.jelly3);
        } else if (color == getResources().getColor(R.color.dots4)) {
            result = getResources().getDrawable(R.mipmap.jelly4);
        } else if (color == getResources().getColor(R.color.dots5)) {
            result = getResources().getDrawable(R.mipmap.jelly5);
        } else if (color == getResources().getColor(R.color.dots6)) {
            result = getResources().getDrawable(R.mipmap.jelly6);
        } else if (color == getResources().getColor(R.color.dots7)) {
            result = getResources().getDrawable(R.mipmap.jelly7);
        } else if (color == getResources().getColor(R.color.dots8)) {
            result = getResources().getDrawable(R.mipmap.jelly8);
        } else if (color == getResources().getColor(R.color.dots9)) {
            result = getResources().getDrawable(R.mipmap.jelly9);
        } else if (color == getResources().getColor(R.color.dots10)) {
            result = getResources().getDrawable(R.mipmap.jelly10);
        } else if (color == getResources().getColor(R.color.dots11)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots12)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots13)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots14)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots15)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots16)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        } else if (color == getResources().getColor(R.color.dots17)) {
            result = getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public DotsView(Context context, boolean locked) {
        super(context);

        // Order matters: index i of palette is the color of pair i+1, and bitmapForPaint and
        // drawableForColor test the same seventeen colors.
        if (paletteReady == 0) {
            palette.add(context.getResources().getColor(R.color.dots1));
            palette.add(context.getResources().getColor(R.color.dots2));
            palette.add(context.getResources().getColor(R.color.dots3));
            palette.add(context.getResources().getColor(R.color.dots4));
            palette.add(context.getResources().getColor(R.color.dots5));
            palette.add(context.getResources().getColor(R.color.dots6));
            palette.add(context.getResources().getColor(R.color.dots7));
            palette.add(context.getResources().getColor(R.color.dots8));
            palette.add(context.getResources().getColor(R.color.dots9));
            palette.add(context.getResources().getColor(R.color.dots10));
            palette.add(context.getResources().getColor(R.color.dots11));
            palette.add(context.getResources().getColor(R.color.dots12));
            palette.add(context.getResources().getColor(R.color.dots13));
            palette.add(context.getResources().getColor(R.color.dots14));
            palette.add(context.getResources().getColor(R.color.dots15));
            palette.add(context.getResources().getColor(R.color.dots16));
            palette.add(context.getResources().getColor(R.color.dots17));

            paletteReady = 1;
        }

        fillPaint = new Paint();
        fillPaint.setColor(Color.rgb(0, 0, 0));
        fillPaint.setStyle(Paint.Style.FILL);

        tintPaint = new Paint();
        tintPaint.setColor(Color.rgb(1, 1, 1));
        tintPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(Color.rgb(1, 1, 1));
        linePaint.setStyle(Paint.Style.FILL);
        // Round caps let consecutive segments meet at cell centers without gaps.
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        this.locked = locked;

        this.setOnTouchListener(this);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.title);
        jellyBitmap1 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly1);
        jellyBitmap2 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly2);
        jellyBitmap3 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly3);
        jellyBitmap4 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly4);
        jellyBitmap5 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly5);
        jellyBitmap6 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly6);
        jellyBitmap7 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly7);
        jellyBitmap8 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly8);
        jellyBitmap9 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly9);
        jellyBitmap10 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.jelly10);
        extraBitmap1 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap2 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap3 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap4 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap5 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap6 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        extraBitmap7 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
    }

    /**
     * Maps a zero-based pair index to a color: palette entries first, then a cached random color
     * for larger indices. onDraw and beginTouch pass the cell value minus one.
     */
    protected int colorAt(int val) {
        if (val < palette.size()) {
            return palette.get(val);
        } else {
            if (extraColors.get(val) != null) {
                return extraColors.get(val);
            } else {
                // Reached only on the first request for this index; the put below makes later
                // calls return the same color.
                Random random = new Random();
                int randomColor = Color.rgb(random.nextInt(), random.nextInt(), random.nextInt());
                extraColors.put(val, randomColor);
                return randomColor;
            }
        }
    }

    /**
     * Returns a new bitmap scaled by a matrix to the requested size; the height argument comes
     * first. Example: a 100x50 source asked for 40x40 is scaled by 0.4 horizontally and 0.8
     * vertically.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Serializes a path as 1-based row:col pairs joined by ';', the inverse of parsePath. Example:
     * points (x=2,y=0) then (x=2,y=1) give "1:3;2:3". A null or empty path gives an empty string.
     */
    public String pathToString(ArrayList<Point> path) {
        if (path == null || path.size() == 0) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            for (int j = 0; j < path.size(); j++) {
                Point p = path.get(j);
                result.append(p.y + 1).append(":").append(p.x + 1);
                if (j < path.size() - 1) {
                    result.append(";");
                }
            }

            return result.toString();
        }
    }

    /**
     * Commits the dragged path. registerPath first cuts any other path that shares its cells;
     * connection feedback, move counting, progress refresh and the solved check follow. Does
     * nothing when no drag is active.
     */
    protected void endPath() {
        if (currentPath != null) {
            registerPath(currentPath);

            // Same test as hasMatchingEnds: the two distinct ends must hold the same positive
            // value.
            if (currentPath.size() >= 2) {
                Point first = currentPath.get(0);
                Point last = currentPath.get(currentPath.size() - 1);

                if (first.x != last.x || first.y != last.y) {
                    if (cellValues[first.x][first.y] == cellValues[last.x][last.y] &&
                            cellValues[first.x][first.y] > 0) {

                        // Connection feedback is skipped when the stored preference turns it off;
                        // the rest of the commit still runs.
                        if (!AppPreferences.getInstance(activity.getApplicationContext()).connectFeedbackDisabled) {
                            activity.onPathConnected();
                        }
                    }
                }
            }

            // Clearing pathPoints lets onDraw draw every committed path in full again.
            pathPoints.clear();

            currentPath = null;
            // Counted for every finished gesture, including one that only touched a single dot.
            activity.moveCount++;

            this.invalidate();

            activity.refreshMoves();
            activity.refreshProgress();

            // Checked after registration so that the just-committed path counts toward coverage.
            if (isSolved()) {
                activity.onLevelSolved();
            }
        }
    }

    /**
     * Cuts currentPath back to just before the first occurrence of (x, y) and drops the removed
     * cells from pathPoints; nothing changes when the cell is not on the path. Example: a 5-point
     * path with the cell at index 2 loses indices 4, 3 and 2, leaving 2 points.
     */
    protected void trimPathTo(int x, int y) {
        int splitIdx = -1;
        for (int j = 0; j < currentPath.size(); j++) {
            Point pt = currentPath.get(j);
            if (pt.x == x && pt.y == y) {
                splitIdx = j;
                break;
            }
        }

        if (splitIdx != -1) {
            int pathCount = currentPath.size() - splitIdx;
            for (int c = 0; c < pathCount; c++) {
                Point lastPoint = currentPath.get(currentPath.size() - 1);
                pathPoints.remove(lastPoint);

                currentPath.remove(currentPath.size() - 1);
            }
        }
    }

    /**
     * Starts or resumes a drag at cell (x, y). A dot cell below maxDotValue starts a fresh path
     * after wiping any paths attached to this dot or its partner. Any other cell owned by a
     * committed path resumes that path, trimmed back to the touched cell. Otherwise no drag
     * starts. rawPoint and showMarker only affect the marker, which replayPath keeps hidden.
     */
    protected void beginTouch(int x, int y, Point rawPoint, boolean showMarker) {
        // marker is used here even for replays, so addMarker must already have run.
        if (!showMarker) {
            marker.setVisibility(View.INVISIBLE);
        }

        // Cells with negative values are ignored entirely.
        int val = cellValues[x][y];
        if (val >= 0) {
            ArrayList<Point> existingPath = getCellPath(x, y);
            if (showMarker) {
                positionMarker(rawPoint.x - markerSize / 2, rawPoint.y - markerSize / 2);
            }

            // The marker takes the color of the touched dot, or the color of the dot at the start
            // of the path that owns the touched cell.
            if (val > 0) {
                if (showMarker) {
                    marker.setColor(colorAt(val-1));
                    marker.setBackgroundDrawable(drawableForColor(colorAt(val-1)));
                }
            } else if (existingPath != null) {
                Point pt = existingPath.get(0);
                int pathVal = cellValues[pt.x][pt.y];
                if (showMarker) {
                    marker.setColor(colorAt(pathVal-1));
                    marker.setBackgroundDrawable(drawableForColor(colorAt(pathVal-1)));
                }
            }

            // Removing both existing paths means a dot is attached to at most one path at a time.
            if (val > 0 && val < maxDotValue) {
                ArrayList<Point> currentPathForStartDot = getCellPath(x, y);
                if (currentPathForStartDot != null) {
                    clearPath(currentPathForStartDot);
                }

                Point endDot = findPairedDot(x, y);
                ArrayList<Point> currentPathForEndDot = getCellPath(endDot.x, endDot.y);
                if (currentPathForEndDot != null) {
                    clearPath(currentPathForEndDot);
                }

                // The new path is only in pathPoints for now; it enters pathGrid and
                // completedPaths in endPath.
                Point p = new Point(x, y);
                currentPath = new ArrayList<>();
                currentPath.add(p);
                pathPoints.put(p, 1);
                if (showMarker) {
                    marker.setVisibility(View.VISIBLE);
                }

                invalidate();
            } else if (existingPath != null) {
                // The path is detached from the grid and from completedPaths before trimPathTo
                // changes it, because its content hash changes and a later set removal would then
                // fail.
                for (int j = 0; j < existingPath.size(); j++) {
                    Point pt = existingPath.get(j);
                    setCellPath(null, pt.x, pt.y);
                }

                completedPaths.remove(existingPath);

                currentPath = existingPath;
                // trimPathTo drops the touched cell and everything after it, then the cell is
                // appended again so the drag continues from there. Example: touching the third
                // cell of a 6-point path leaves 3 points ending at that cell.
                trimPathTo(x, y);
                currentPath.add(new Point(x, y));

                // Marks every remaining cell as dragged, so committed paths that cross them are
                // drawn only up to the first shared cell.
                for (int j = 0; j < currentPath.size(); j++) {
                    Point pt = currentPath.get(j);
                    pathPoints.put(pt, 1);
                }

                if (showMarker) {
                    marker.setVisibility(View.VISIBLE);
                }

                invalidate();
            }
        }
    }

    /**
     * Only the upper bound is checked; coordinates of 16 or more are ignored.
     */
    protected void setCellPath(ArrayList<Point> path, int x, int y) {
        if (x < 16 && y < 16) {
            pathGrid[x][y] = path;
        }
    }

    /**
     * Truncates path at its first occurrence of (x, y), keeping only the points before it and
     * freeing the removed cells in pathGrid through removeLastPoint. The path leaves
     * completedPaths before it shrinks and returns afterwards, so the set stays in step with its
     * changed hash. A cell that is not on the path leaves the path untouched.
     */
    protected void cutPathAt(ArrayList<Point> path, int x, int y, boolean terminateOnMiss) {
        int foundIndex = -1;
        for (int j = 0; j < path.size(); j++) {
            if (path.get(j).x == x && path.get(j).y == y) {
                foundIndex = j;
                break;
            }
        }

        // a cut at the start point is only done when explicitly allowed
        if (foundIndex != -1 && (terminateOnMiss || foundIndex != 0)) {
            completedPaths.remove(path);

            int removeCt = path.size() - foundIndex;
            for (int j = 0; j < removeCt; j++) {
                removeLastPoint(path);
            }

            completedPaths.add(path);
        }
    }

    /**
     * Parses "size;r:c;r:c;..." in which each following pair of 1-based row:col fields is one dot
     * pair, numbered from 1 in order, and resets all path state. Example: "5;1:1;5:5;1:2;4:5"
     * makes a 5x5 grid with pair 1 at (x=0,y=0),(x=4,y=4) and pair 2 at (x=1,y=0),(x=4,y=3).
     * Solutions are left as they are.
     */
    public boolean loadLevel(String levelString) {
        String[] levelParts = levelString.split(";");
        // Needs the size field plus an even number of point fields; otherwise returns false before
        // touching any state, so the old level stays. A non-numeric field throws from
        // Integer.parseInt instead.
        if (levelParts.length <= 1 || levelParts.length % 2 != 1) {
            return false;
        }

        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                cellValues[x][y] = 0;
            }
        }

        dotPoints.clear();

        gridSize = Integer.parseInt(levelParts[0]);

        int currentValue = 1;
        for (int i = 1; i < levelParts.length; i += 2) {
            String[] parts1 = levelParts[i].split(":");
            int row1 = Integer.parseInt(parts1[0]) - 1;
            int col1 = Integer.parseInt(parts1[1]) - 1;
            // Stored as [col][row], that is [x][y], matching pathGrid and Point(x, y).
            cellValues[col1][row1] = currentValue;
            dotPoints.add(new Point(col1, row1));

            String[] parts2 = levelParts[i + 1].split(":");
            int row2 = Integer.parseInt(parts2[0]) - 1;
            int col2 = Integer.parseInt(parts2[1]) - 1;
            cellValues[col2][row2] = currentValue;
            dotPoints.add(new Point(col2, row2));

            currentValue++;
        }

        // Every cell's owner is cleared here, so no old path survives in the grid.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                pathGrid[x][y] = null;
            }
        }

        // Also recomputes cellSize for the new gridSize.
        positionMarker(0, 0);

        if (currentPath != null) {
            currentPath.clear();
        }

        pathPoints.clear();

        completedPaths.clear();

        return true;
    }

    /**
     * Returns the first other dot with the same value, scanning dotPoints in order, or (-1, -1)
     * when there is none.
     */
    protected Point findPairedDot(int x, int y) {
        int val = cellValues[x][y];
        for (int j = 0; j < this.dotPoints.size(); j++) {
            Point pt = this.dotPoints.get(j);
            int xd = pt.x;
            int yd = pt.y;
            if (xd != x || yd != y) {
                if (cellValues[xd][yd] == val) {
                    return pt;
                }
            }
        }
        return new Point(-1, -1);
    }

    /**
     * Orients a path so that its first point comes before its last in row-major order (y first,
     * then x), giving one key per route whichever way it was drawn. Returns the same list when it
     * is already in order and a new reversed list otherwise; null and single-point paths pass
     * through unchanged. Example: (3,2),(2,2),(1,2) becomes (1,2),(2,2),(3,2).
     */
    public ArrayList<Point> normalizePath(ArrayList<Point> path) {
        if (path != null && path.size() > 1) {
            Point pt0 = path.get(0);
            Point ptn = path.get(path.size() - 1);
            boolean inOrder = (pt0.y < ptn.y) || (pt0.y == ptn.y && pt0.x < ptn.x);
            if (!inOrder) {
                ArrayList<Point> reversed = new ArrayList<>();
                for (int j = path.size() - 1; j >= 0; j--) {
                    reversed.add(path.get(j));
                }

                path = reversed;
            }
        }
        return path;
    }

    /**
     * Solved when at least as many committed paths join a pair as there are pairs, and the
     * committed paths together cover gridSize squared distinct cells. Example: a 5x5 level with 4
     * pairs needs 4 connected paths and 25 covered cells.
     */
    protected boolean isSolved() {
        if (getFullDotCount() >= dotPoints.size() / 2) {
            // Point hashes by coordinates, so a cell held by two lists counts once.
            HashSet<Point> allPoints = new HashSet<>();
            for (ArrayList<Point> p : completedPaths) {
                for (int j = 0; j < p.size(); j++) {
                    allPoints.add(p.get(j));
                }
            }

            return allPoints.size() == gridSize * gridSize;
        } else {
            return false;
        }
    }

    /**
     * Splits the spec at '='. The left part is the level, and when there are exactly two parts the
     * right part is the '|'-separated solution list. Any other part count empties solutions and
     * leaves pathsText as it was. Both loads are attempted, and the result is true only if both
     * succeed.
     */
    public boolean loadLevelWithSolutions(String levelStringPlusSolutions) {
        this.levelSpec = levelStringPlusSolutions;
        String[] levelAndSolutions = this.levelSpec.split("=");
        this.levelCode = levelAndSolutions[0];
        boolean loadLevelResult = loadLevel(levelAndSolutions[0]);
        boolean loadSolutionsResult;

        if (levelAndSolutions.length == 2) {
            this.pathsText = levelAndSolutions[1];
            loadSolutionsResult = loadSolutions(levelAndSolutions[1]);
        } else {
            solutions.clear();
            loadSolutionsResult = true;
        }

        return loadLevelResult && loadSolutionsResult;
    }

    /**
     * Returns the path that owns cell (x, y), or null when the cell is free or a coordinate is 16
     * or more.
     */
    protected ArrayList<Point> getCellPath(int x, int y) {
        if (x < 16 && y < 16) {
            return (ArrayList<Point>) pathGrid[x][y];
        }
        return null;
    }

    /**
     * Creates the drag marker and adds it, hidden, to the host layout found by id. The context
     * must be an Activity holding that AbsoluteLayout, and this view must already carry
     * AbsoluteLayout.LayoutParams because positionMarker reads them.
     */
    public void addMarker() {
        marker = new RoundView(this.getContext(), 15);
        AbsoluteLayout layout = (AbsoluteLayout) ((Activity) getContext()).findViewById(R.id.mainGameLayout);


        positionMarker(0, 0);
        marker.setVisibility(View.INVISIBLE);
        layout.addView(marker);
    }

    /**
     * Replaces the solutions table with the parsed, normalized paths; a later duplicate route
     * overwrites an earlier one. Returns false only when the split yields no pieces, as for a
     * string made only of separators.
     */
    public boolean loadSolutions(String pathsString) {
        solutions.clear();

        boolean success = false;
        // The bar is escaped because split takes a regular expression.
        String[] splitSolutions = pathsString.split("\\|");
        if (splitSolutions.length != 0) {
            for (int j = 0; j < splitSolutions.length; j++) {
                ArrayList<Point> path = parsePath(splitSolutions[j]);
                ArrayList<Point> normalizedPath = normalizePath(path);
                String key = pathToString(normalizedPath);
                solutions.put(key, normalizedPath);
                success = true;
            }
        }

        return success;
    }

    /**
     * True when the path has two distinct end cells that hold the same positive value, meaning a
     * pair is joined. A path of fewer than two points is never connected.
     */
    protected boolean hasMatchingEnds(ArrayList<Point> path) {
        if (path.size() >= 2) {
            Point ptFirst = path.get(0);
            Point ptLast = path.get(path.size() - 1);
            if (ptFirst.x != ptLast.x || ptFirst.y != ptLast.y) {
                int valFirst = cellValues[ptFirst.x][ptFirst.y];
                int valLast = cellValues[ptLast.x][ptLast.y];
                return valFirst == valLast && valFirst > 0;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads 1-based row:col fields separated by ';' into points with x = col-1 and y = row-1.
     * Example: "2:3" becomes (x=2, y=1).
     */
    public ArrayList<Point> parsePath(String pathString) {
        ArrayList<Point> result = new ArrayList<>();
        String[] splitPoints = pathString.split(";");
        for (int j = 0; j < splitPoints.length; j++) {
            String pointString = splitPoints[j];
            String[] parts = pointString.split(":");
            int y = Integer.parseInt(parts[0]) - 1;
            int x = Integer.parseInt(parts[1]) - 1;
            result.add(new Point(x, y));
        }
        return result;
    }

    /**
     * Shows a hint by drawing one stored solution: the longest one whose normalized key does not
     * match any committed path exactly. A tie goes to whichever path comes first in Hashtable
     * enumeration order, which is unspecified. Nothing happens when no solutions are loaded or
     * every solution is already drawn.
     */
    public void playBestSolution() {
        if (solutions != null && solutions.size() != 0) {
            Hashtable<String, ArrayList<Point>> completionsAsHash = new Hashtable<>();
            for (ArrayList<Point> p : completedPaths) {
                ArrayList<Point> normalizedPath = normalizePath(p);
                completionsAsHash.put(pathToString(normalizedPath), normalizedPath);
            }

            ArrayList<Point> bestSolution = null;
            Enumeration<String> keys = solutions.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                ArrayList<Point> solution = solutions.get(key);
                if (!completionsAsHash.containsKey(key)) {
                    if (bestSolution == null || solution.size() > bestSolution.size()) {
                        bestSolution = solution;
                    }
                }
            }

            if (bestSolution != null) {
                replayPath(bestSolution);
            }
        }
    }

    /**
     * Grows or shortens the drag toward a cell that is a 4-neighbour of its last point; diagonal
     * or more distant cells are ignored. Stepping back onto the path trims it there and re-adds
     * that cell. The path may only enter empty cells or its own pair's dot, and it stops growing
     * once its ends join the pair.
     */
    protected void extendPath(int x, int y) {
        if (currentPath != null && currentPath.size() > 0) {
            Point first = currentPath.get(0);
            Point last = currentPath.get(currentPath.size() - 1);

            // && binds tighter than ||, so this reads as same column and one row apart, or same
            // row and one column apart.
            if (x == last.x && (y == last.y + 1 || y == last.y - 1) || y == last.y && (x == last.x + 1 || x == last.x - 1)) {
                // Moving back onto an earlier cell shortens the path to that cell. Example: with
                // path (0,0),(1,0),(2,0), moving to (1,0) trims the path to (0,0) and then re-adds
                // (1,0).
                trimPathTo(x, y);

                // A path whose ends already join its pair stays as it is; the finger can only
                // shorten it.
                if (!hasMatchingEnds(currentPath)) {
                    int pointVal = cellValues[x][y];

                    // Entering a different pair's dot is refused; empty cells and dots of the
                    // starting pair are allowed.
                    if (pointVal == 0 || pointVal == cellValues[first.x][first.y]) {
                        Point p = new Point(x, y);
                        currentPath.add(p);
                        pathPoints.put(p, 1);
                    }
                }

                invalidate();
            }
        }
    }

    /**
     * Gives every cell of path to it in pathGrid, truncating any other path that held one of those
     * cells at that cell, then adds path to completedPaths. Each cut frees the tail cells of the
     * other path, so later cells of that tail have no owner and are not cut again. Example:
     * crossing the fifth cell of another path leaves that path with its first four.
     */
    protected void registerPath(ArrayList<Point> path) {
        for (int j = 0; j < path.size(); j++) {
            Point pt = path.get(j);

            ArrayList<Point> existingPath = getCellPath(pt.x, pt.y);
            if (existingPath != null && existingPath != path) {
                cutPathAt(existingPath, pt.x, pt.y, true);
            }

            setCellPath(path, pt.x, pt.y);
        }

        completedPaths.add(path);
    }

    /**
     * Frees every cell of path in pathGrid and removes the path from completedPaths before
     * emptying it, so the set lookup still matches. The list is emptied in place, so any other
     * holder of the same list sees it empty.
     */
    protected void clearPath(ArrayList<Point> path) {
        for (int j = 0; j < path.size(); j++) {
            Point pt = path.get(j);
            setCellPath(null, pt.x, pt.y);
        }

        completedPaths.remove(path);
        path.clear();
    }

    /**
     * Drops the final point and frees its cell in pathGrid; an empty path is left unchanged.
     */
    protected void removeLastPoint(ArrayList<Point> path) {
        if (path.size() > 0) {
            Point last = path.get(path.size() - 1);
            path.remove(path.size() - 1);
            setCellPath(null, last.x, last.y);
        }
    }

    /**
     * Number of dot pairs in the level, with two dot cells per pair.
     */
    public int getDotCount() {
        return dotPoints.size() / 2;
    }

    @Override
    public int getDrawingCacheQuality() {
        return super.getDrawingCacheQuality();
    }

    /**
     * Counts the committed paths whose ends join a pair.
     */
    protected int getFullDotCount() {
        int result = 0;
        for (ArrayList<Point> p : completedPaths) {
            if (hasMatchingEnds(p)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Plays a stored path as if it were drawn by touch: beginTouch at the first point with the
     * marker hidden, extendPath for each later point, and endPath after the last. Each point must
     * be a 4-neighbour of the one before, because extendPath ignores any other step. A
     * single-point path starts and ends at once.
     */
    protected void replayPath(ArrayList<Point> path) {
        for (int j = 0; j < path.size(); j++) {
            Point pt = path.get(j);
            if (j == 0) {
                beginTouch(pt.x, pt.y, new Point(0, 0), false);
            } else {
                extendPath(pt.x, pt.y);
            }

            if (j == path.size() - 1) {
                endPath();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = ((AbsoluteLayout.LayoutParams) getLayoutParams()).width / this.gridSize;
        int dotSize = (int) (size * 0.4);

        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                // Each tile is 95% of a cell and centered on it; the scaled copy is made anew for
                // every cell on every draw.
                int bgSize = (int) (size * 0.95);
                Bitmap bgBitmapScaled = scaleBitmap(backgroundBitmap, bgSize, bgSize);
                canvas.drawBitmap(bgBitmapScaled, (float) (size * (x + 0.5)) - bgSize / 2.0f, (float) (size * (y + 0.5)) - bgSize / 2.0f, null);
            }
        }

        float pathStrokeWidth = size * 0.10f;
        for (ArrayList<Point> startEndPair : completedPaths) {
            Point pt = startEndPair.get(0);
            int val = cellValues[pt.x][pt.y];

            linePaint.setStrokeWidth(pathStrokeWidth);

            int color = colorAt(val-1);
            // An alpha of 76 out of 255 shades path cells with the pair color at about 30%
            // opacity.
            int fillColor = Color.argb(76, Color.red(color), Color.green(color), Color.blue(color));
            fillPaint.setColor(fillColor);
            for (int j = 0; j < startEndPair.size(); j++) {
                Point pt2 = startEndPair.get(j);
                // The rectangle covers the cell with a one-pixel inset on the top and left.
                // Example: size 80 and x = 2 give left 161 and right 240.
                int left = 1 + pt2.x * (int) size;
                int top = 1 + pt2.y * (int) size;
                int right = pt2.x * (int) size + (int) size;
                int bottom = pt2.y * (int) size + (int) size;
                canvas.drawRect(left, top, right, bottom, fillPaint);
            }

            linePaint.setColor(color);
            // Stops at the first point that is also in the current drag, so a committed path looks
            // cut where the finger crosses it before endPath makes the cut. Later segments are
            // skipped even if they lie clear, while the cell shading above is still drawn in full.
            for (int j = 1; j < startEndPair.size() && !pathPoints.containsKey(startEndPair.get(j)); j++) {
                Point pt1 = startEndPair.get(j - 1);
                Point pt2 = startEndPair.get(j);
                canvas.drawLine((float) (0.5 + pt1.x) * size, (float) (0.5 + pt1.y) * size, (float) (0.5 + pt2.x) * size, (float) (0.5 + pt2.y) * size, linePaint);
                // A circle at each joint, slightly under half the stroke width, smooths the bends.
                canvas.drawCircle((float) (0.5 + pt2.x) * size, (float) (0.5 + pt2.y) * size, pathStrokeWidth / 2 - 1, linePaint);
            }
        }

        // The dragged path is drawn over the committed ones in the color of its starting dot.
        if (currentPath != null && currentPath.size() > 0) {
            Point p = currentPath.get(0);
            int val = cellValues[p.x][p.y];

            float sw = size * 0.1f;
            linePaint.setStrokeWidth(sw);

            linePaint.setStrokeWidth(0.1f * size);
            linePaint.setColor(colorAt(val-1));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            for (int j = 1; j < currentPath.size(); j++) {
                Point pt1 = currentPath.get(j - 1);
                Point pt2 = currentPath.get(j);
                canvas.drawLine((float) (0.5 + pt1.x) * size, (float) (0.5 + pt1.y) * size, (float) (0.5 + pt2.x) * size, (float) (0.5 + pt2.y) * size, linePaint);
                canvas.drawCircle((float) (0.5 + pt2.x) * size, (float) (0.5 + pt2.y) * size, sw / 2 - 1, linePaint);
            }
        }

        int bitmapSize = (int) (size * 0.7);
        for (int x = 0; x < gridSize; x++) {
            for (int y = 0; y < gridSize; y++) {
                float centerX = (float) (size * (x + 0.5));
                float centerY = (float) (size * (y + 0.5));
                // Only cells holding a pair number below maxDotValue get a dot image, 40% of a
                // cell wide and centered in the cell.
                if (cellValues[x][y] > 0 && cellValues[x][y] < maxDotValue) {
                    tintPaint.setColor(colorAt(cellValues[x][y]-1));
                    Bitmap bitmap = bitmapForPaint(tintPaint);
                    bitmap = scaleBitmap(bitmap, dotSize, dotSize);
                    canvas.drawBitmap(bitmap, centerX - dotSize / 2.0f, centerY - dotSize / 2.0f, null);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewWidth = w;
        viewHeight = h;

        this.viewOrigin = new Point(((AbsoluteLayout.LayoutParams) getLayoutParams()).x, ((AbsoluteLayout.LayoutParams) getLayoutParams()).y);
        positionMarker(128, 24);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (locked) {
            return true;
        }

        Point rawPoint = new Point((int) event.getRawX() - viewOrigin.x, (int) event.getRawY() - viewOrigin.y);

        int x = rawPoint.x / this.cellSize;
        int y = rawPoint.y / this.cellSize;

        // An up event is handled even outside the grid, so a drag released off the board still
        // commits.
        if (x >= 0 && x < gridSize && y >= 0 && y < gridSize || event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                beginTouch(x, y, rawPoint, true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (currentPath != null) {
                    positionMarker(rawPoint.x - markerSize / 2, rawPoint.y - markerSize / 2);
                    extendPath(x, y);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (currentPath != null) {
                    marker.setVisibility(View.INVISIBLE);
                    endPath();
                }
            }
        }

        // Always consumed, so this view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Places the marker at offset (x, y) from this view's layout position in the shared
     * AbsoluteLayout, and refreshes cellSize and markerSize. The size expression always yields 40
     * pixels, so markerSize is 40 and the radius is 20.
     */
    public void positionMarker(int x, int y) {
        int viewX = ((AbsoluteLayout.LayoutParams) getLayoutParams()).x;
        int viewY = ((AbsoluteLayout.LayoutParams) getLayoutParams()).y;

        int newCellSize = ((AbsoluteLayout.LayoutParams) getLayoutParams()).width / gridSize;
        int newMarkerSize = (int) Math.max(0.0 * newCellSize, 40.0);
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(newMarkerSize, newMarkerSize, viewX + x, y + viewY);
        marker.setLayoutParams(lp);
        marker.setRadius(newMarkerSize / 2.0f);

        if (cellSize != newCellSize) {
            cellSize = newCellSize;
        }

        if (markerSize != newMarkerSize) {
            markerSize = newMarkerSize;
        }
    }
}
