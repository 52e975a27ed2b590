package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's message bridge: each message sent to a game object is printed
 * and kept in {@link #messages}, where the start and the tests read what the game would receive.
 */
public class UnityPlayer {
    /** Each message as "object.method(message)", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + "(" + message + ")";
        System.out.println("UnitySendMessage " + line);
        messages.add(line);
    }
}
