/*
 * Checks that launch makes the Unity player the first content child and sets XgApp.instance to the
 * running Application.
 */
package com.belrovia.zhuangyuan;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheUnityViewWithTheAppSet() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getUnityPlayer(), content.getChildAt(0));
        assertSame(activity.getApplication(), XgApp.instance);
    }
}
