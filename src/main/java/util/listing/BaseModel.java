/*
 * Gives subclasses Java serialization and a toString that renders them as Gson JSON.
 */
package util.listing;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
