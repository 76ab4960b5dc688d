/*
 * Holds a response made of a status code, a message and a list of GameData entries. Getters expose
 * the status code and the list, and toString shows all three.
 */
package unnamed;

import java.util.ArrayList;

public class MoreGameResponse {

    private String statusCode;
    private ArrayList<GameData> data;
    private String msg;

    public String getStatusCode() {
        return statusCode;
    }

    public ArrayList<GameData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MoreGame{" +
                "status_code='" + statusCode + '\'' +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
