package lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    /**
     * Starts cls with the given intent flags and extras (0 and null for none); from an Activity the
     * two animations run as the screens change.
     */
    public static void start(Context context, Class<?> cls, int enterAnim, int exitAnim, int flags, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
