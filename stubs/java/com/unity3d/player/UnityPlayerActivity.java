package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which this project cannot have: a plain
 * Activity that the game activity extends. No engine or scene runs in it.
 */
public class UnityPlayerActivity extends Activity {
}
