/*
 * Looks up a resource id at run time by type and name in the app's own package. It throws rather
 * than returning 0.
 */
package com.lornetec.live800lib.util;

import android.content.Context;

/** Finds a resource of the app by type and name ("layout", "liv_image_message_item"). */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier gives 0 when nothing matches; throwing keeps a 0 id from reaching inflate
        // or find calls.
        if (id == 0) {
            throw new IllegalArgumentException("no " + type + " named " + name);
        }
        return id;
    }
}
