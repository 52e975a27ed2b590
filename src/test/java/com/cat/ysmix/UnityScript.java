/*
 * Reads the script named by the script property line by line, skipping blank lines and lines
 * starting with #, and echoes each line it keeps. Each line becomes one AppDriver call: a
 * permission answer, a tap, or a game-activity method whose arguments are parsed from JSON. After
 * every line it prints whatever the app newly showed, so the output stays in step with the script.
 */
package com.cat.ysmix;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric against the server stand-in and plays
 * Unity's part from the script file named by -Dscript. Each line is a method of the game
 * activity and its arguments as JSON values ({...} or "..."), or the user's part: "grant" or
 * "deny" a permission request, "tap idName". It prints each UnitySendMessage and the texts of
 * what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScript {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit of 2 keeps everything after the first word together. "tap btnQQ" gives
            // ["tap", "btnQQ"], and a method's JSON arguments keep their inner spaces.
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("grant") || words[0].equals("deny")) {
                app.answerPermissions(words[0].equals("grant"), false);
            } else if (words[0].equals("tap")) {
                app.tap(words[1]);
            } else {
                app.unity(words[0], arguments(words.length > 1 ? words[1] : ""));
            }
            for (String shown : app.newlyShown()) {
                System.out.println("  " + shown);
            }
        }
    }

    /**
     * Parses a run of JSON values placed side by side, which lenient mode allows. Primitives
     * become their plain string, so "a b" loses its quotes, while objects and arrays keep their
     * JSON text. For example, {"x":1} "y" gives [{"x":1}, y], and empty text gives an empty array.
     */
    private static String[] arguments(String text) throws Exception {
        List<String> args = new ArrayList<>();
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        // The isEmpty test comes first, so peek never runs on empty argument text.
        while (!text.isEmpty() && reader.peek() != JsonToken.END_DOCUMENT) {
            JsonElement arg = new JsonParser().parse(reader);
            args.add(arg.isJsonPrimitive() ? arg.getAsString() : arg.toString());
        }
        return args.toArray(new String[0]);
    }
}
