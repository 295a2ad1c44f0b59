// Stand-in (stubs/): the small vector-drawable library ChooseWhyAdapter uses, which no registry serves.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

/**
 * Stand-in for the small vector-drawable library the SDK uses (none is served here): shows a
 * vector drawable in an ImageView and recolours one of its named paths. Only the calls the SDK
 * makes are here: new VectorChildFinder(context, drawableId, imageView).findPathByName(pathName)
 * .setFillColor(color).
 */
public class VectorChildFinder {
    private final VectorDrawableCompat drawable;

    public VectorChildFinder(Context context, int drawableId, ImageView imageView) {
        Resources res = context.getResources();
        try (XmlResourceParser parser = res.getXml(drawableId)) {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // Inflated in place, not delegated to the platform, so its paths can be reached by name
            drawable = VectorDrawableCompat.createFromXmlInner(res, parser, Xml.asAttributeSet(parser), context.getTheme());
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a vector drawable: " + drawableId, e);
        }
        imageView.setImageDrawable(drawable);
    }

    /** The path of that name. */
    public Path findPathByName(String pathName) {
        try {
            Method getTargetByName = VectorDrawableCompat.class.getDeclaredMethod("getTargetByName", String.class);
            getTargetByName.setAccessible(true);
            return new Path(getTargetByName.invoke(drawable, pathName));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public class Path {
        private final Object target;

        Path(Object target) {
            this.target = target;
        }

        /** Fills the path with the colour and redraws the drawable. */
        public void setFillColor(int color) {
            try {
                Method setFillColor = target.getClass().getDeclaredMethod("setFillColor", int.class);
                setFillColor.setAccessible(true);
                setFillColor.invoke(target, color);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            drawable.invalidateSelf();
        }
    }
}
