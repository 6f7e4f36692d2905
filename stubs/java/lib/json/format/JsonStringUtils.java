package lib.json.format;

import com.google.json.JsonSanitizer;

/** Stand-in for an unidentified JSON library's text helper (not served): makes JSON-like text well-formed JSON. */
public final class JsonStringUtils {
    private JsonStringUtils() {
    }

    public static String normalize(String json) {
        return JsonSanitizer.sanitize(json);
    }
}
