package com.taldera.watch.applock;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric takes this in place of MyApplication for every test (the "Test" + application class
 * name rule). Robolectric makes a new application for each test in one JVM, while Glide's
 * ViewTarget.setTagId may run only once per process: its static state is reset first.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? (Object) 0 : (Object) false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
