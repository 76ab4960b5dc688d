/*
 * Holds one entry of a game listing, as carried in the data list of MoreGameResponse. It has
 * string fields for id, icon, title, developer name, description, group and date, plus an integer
 * hint. It is a mutable bean: each field is written through its setter and read back through its
 * getter, and equality comes from id alone.
 */
package unnamed;

public class GameData {
    private String id;
    private String icon;
    private String title;
    private String autoId;
    private String devName;
    private String description;
    private String groupId;
    private String date;
    private int hint;

    public String getId() {
        return id;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * Two entries are equal when their ids match, whatever the other fields hold. The id of this
     * object must be non-null, since getId().equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof GameData)) return false;
        return getId().equals(((GameData) obj).getId());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHint() {
        return hint;
    }

    /**
     * Output keys use snake case names such as auto_id and dev_name, and hint is quoted like the
     * string fields.
     */
    @Override
    public String toString() {
        return "Data{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", auto_id='" + autoId + '\'' +
                ", dev_name='" + devName + '\'' +
                ", description='" + description + '\'' +
                ", group_id='" + groupId + '\'' +
                ", date='" + date + '\'' +
                ", hint='" + hint + '\'' +
                '}';
    }
}
