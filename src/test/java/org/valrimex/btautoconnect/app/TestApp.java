package org.valrimex.btautoconnect.app;

import java.lang.reflect.Field;

/**
 * The app as each test starts it: App's statics (user, database, ad manager) are cleared first,
 * so no test sees the previous test's process state.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        reset();
        super.onCreate();
    }

    public static void reset() {
        for (String name : new String[]{"currentUser", "database", "casManager"}) {
            try {
                Field field = App.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
