/*
 * Plain holder for one leaderboard entry. All fields are public strings, rank and level included,
 * so adapters display them exactly as given.
 */
package unnamed;

public class LeaderboardUser {
    public String userName;
    public String level;
    public String rank;
    public String userId;

    public LeaderboardUser(String userName, String level, String rank, String userId) {
        this.userName = userName;
        this.level = level;
        this.rank = rank;
        this.userId = userId;
    }
}
