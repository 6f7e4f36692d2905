package lib.json.convert;

import com.google.gson.Gson;

/** Stand-in for an unidentified JSON library's converter (not served): JSON text to an object, by Gson. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
