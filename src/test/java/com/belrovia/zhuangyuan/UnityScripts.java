package com.belrovia.zhuangyuan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The example: starts the app as Android does, then plays the part of Unity's scripts. It makes
 * the calls given in -Dcalls ("Class method args", ';' between calls), as the scripts call these
 * classes by name: one `new X(activity)` kept per helper class, getInstance() for a singleton, the
 * activity for a Context argument, "" for an empty string. After each call it lets the main looper
 * run the queued and delayed work of the next ten seconds, then prints what the call returned,
 * every message that reached Unity, what the ad networks showed, and the views on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {
    private final Map<Class<?>, Object> helpers = new HashMap<>();

    @Test
    public void play() throws Exception {
        UnityPlayerActivity activity = AppTest.launch();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            ShadowLog.clear();
            System.out.println("> " + call.trim());
            Object result = call(activity, words);
            AppTest.idle(10_000);
            if (result != null) System.out.println("returned: " + result);
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                if (log.tag.equals("UnitySendMessage")) System.out.println("Unity <- " + log.msg);
                if (log.tag.matches("TopOn|GroMore|VP53Manager")) System.out.println(log.tag + ": " + log.msg);
            }
            System.out.println("screen: " + describe(activity.findViewById(android.R.id.content)));
        }
    }

    private Object call(Activity activity, String[] words) throws Exception {
        Class<?> type = Class.forName(getClass().getPackage().getName() + "." + words[0]);
        for (Method method : type.getMethods()) {
            List<Object> args = new ArrayList<>();
            int next = 2;
            for (Class<?> param : method.getParameterTypes()) {
                if (Context.class.isAssignableFrom(param)) args.add(activity);
                else if (next < words.length) args.add(convert(param, words[next++]));
            }
            if (!method.getName().equals(words[1]) || next != words.length
                    || args.size() != method.getParameterCount()) continue;
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target(type, activity), args.toArray());
        }
        throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + (words.length - 2) + " arguments");
    }

    private Object target(Class<?> type, Activity activity) throws Exception {
        if (!helpers.containsKey(type)) {
            Object target;
            try {
                Constructor<?> constructor = type.getConstructor(Activity.class);
                target = constructor.newInstance(activity);
            } catch (NoSuchMethodException e) {
                target = type.getMethod("getInstance").invoke(null);
            }
            helpers.put(type, target);
        }
        return helpers.get(type);
    }

    private static Object convert(Class<?> type, String word) {
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type == int.class) return Integer.parseInt(word);
        return word.equals("\"\"") ? "" : word;
    }

    private static String describe(View view) {
        String text = view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at y " + (int) view.getY();
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) return text;
        List<String> children = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text + " [" + String.join(", ", children) + "]";
    }
}
