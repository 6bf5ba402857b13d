// Stand-in for the Unity engine's player view (not the engine): a plain view the activity shows,
// and UnitySendMessage logs each message under the tag "UnitySendMessage" so a run can read what reaches Unity.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + " " + methodName + " " + message);
    }
}
