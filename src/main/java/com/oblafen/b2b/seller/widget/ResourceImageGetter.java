/*
 * Resolves an Html image source name to a drawable from the app's mipmap resources through
 * reflection, sized to its intrinsic dimensions.
 */
package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.oblafen.b2b.seller.R;

import java.lang.reflect.Field;

public class ResourceImageGetter implements Html.ImageGetter {

    private Context context;

    public ResourceImageGetter(Context context) {
        this.context = context;
    }

    /**
     * Looks up the public static field of R.mipmap named exactly by source and reads its value as
     * the resource id. An unknown name prints the stack trace and returns null. Bounds are set
     * because Html draws the image within them.
     */
    @Override
    public Drawable getDrawable(String source) {
        int id = 0;
        Drawable drawable = null;
        try {
            Field field = R.mipmap.class.getField(source);
            id = Integer.parseInt(field.get(null).toString());
            drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
