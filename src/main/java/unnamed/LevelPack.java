/*
 * Pairs a pack name with a list of integer level numbers, both set through setters.
 */
package unnamed;

import java.util.ArrayList;

public class LevelPack {

    private ArrayList<Integer> levels;
    private String packName;

    public ArrayList<Integer> getLevels() {
        return levels;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setLevels(ArrayList<Integer> levels) {
        this.levels = levels;
    }

    public String getPackName() {
        return packName;
    }

    /**
     * Only packName decides equality, and two null names count as equal. hashCode uses the same
     * field and returns 0 for null, so equal packs hash alike even when their level lists differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof LevelPack)) return false;
        return getPackName() == null ? ((LevelPack) obj).getPackName() == null
                : getPackName().equals(((LevelPack) obj).getPackName());
    }

    @Override
    public int hashCode() {
        return packName == null ? 0 : packName.hashCode();
    }

    @Override
    public String toString() {
        return "TotalLevel{" +
                "levels=" + levels +
                ", packName='" + packName + '\'' +
                '}';
    }
}
