/*
 * Looks up generated Android resource constants by reflection, starting from the R class of a
 * given package name. getResourceIdByName finds the nested R class whose name suffix matches
 * className and reads an int field from it. getFieldFromStyleable reads a field of R$styleable and
 * casts it to whatever type the caller assigns it to. Both methods log lookup failures and return
 * a default value instead of throwing.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import java.lang.reflect.Field;

public class ResourceGetter {
    public static int getResourceIdByName(String packageName, String className, String name) {
        // Stays 0 when the R class, the nested class or the field is not found, so 0 is the
        // not-found result.
        int id = 0;
        try {
            Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                // Nested class names have the form pkg.R$layout, so the text after '$' is
                // compared; a className of "layout" therefore matches pkg.R$layout.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            // The field is static, so the object passed to getInt is ignored.
            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } catch (ClassNotFoundException | SecurityException | IllegalAccessException
                | NoSuchFieldException | IllegalArgumentException e) {
            LogUtil.e("ResourceGetter", "failed to get resource by id", e);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    public static final <T> T getFieldFromStyleable(String packageName, String name) {
        Object result = null;
        try {
            Field f = Class.forName(packageName + ".R$styleable").getField(name);
            if (f != null)
                result = f.get(null);
        } catch (Throwable e) {
            LogUtil.e("ResourceGetter", "failed to get resource by id", e);
        }

        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment rather than here; on any failure the result is null.
        return (T) result;
    }
}
