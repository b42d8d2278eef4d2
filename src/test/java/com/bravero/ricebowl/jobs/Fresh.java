package com.bravero.ricebowl.jobs;

import com.bravero.ricebowl.utils.view.ToastUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Statics that outlive Robolectric's app of one test; each test starts them anew. */
final class Fresh {
    static void start() {
        ToastUtils.destroy(); // its one Toast would belong to an earlier test's app
        try {
            // a click's re-enable post dies with the earlier test's looper
            Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
