package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * An extension of {@link TransitionDrawable} which adds support for showing the debug indicator
 * marker when enabled. Also will not cross-fade when a bitmap is loaded from memory.
 */
final class o extends TransitionDrawable {
    /**
     * Shared by every instance, so each draw sets the colour just before its path; a path must not
     * rely on the colour left by an earlier draw.
     */
    private static final Paint DEBUG_PAINT = new Paint();

    private final boolean debugging;
    private final float density;
    private final Picasso.LoadedFrom loadedFrom;

    // Shows the bitmap on the view, fading from the current drawable.
    static void setBitmap(ImageView target, Context context, Bitmap bitmap,
            Picasso.LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
        Drawable placeholder = target.getDrawable();
        // The old drawable stays on as the fading-out layer, so its animation is stopped and it
        // holds one frame during the fade.
        if (placeholder instanceof AnimationDrawable) {
            ((AnimationDrawable) placeholder).stop();
        }
        target.setImageDrawable(
                new o(context, bitmap, placeholder, loadedFrom, noFade,
                        debugging));
    }
    
    // Sets the drawable and starts it if it is an animation.
    static void setPlaceholder(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Started only after it is set on the view, so a drawable that the view does not keep is
        // never started.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
               ((AnimationDrawable)imageView.getDrawable()).start();
        }
    }

    o(Context context, Bitmap bitmap, Drawable placeholder, Picasso.LoadedFrom loadedFrom,
            boolean noFade, boolean showDebugIndicator) {
        // TransitionDrawable needs two layers, so a missing placeholder becomes a transparent
        // layer and the bitmap fades in from nothing.
        super(new Drawable[] {
                placeholder == null ? new ColorDrawable(Color.TRANSPARENT) : placeholder,
                new BitmapDrawable(context.getResources(), bitmap)
        });
        this.debugging = showDebugIndicator;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;

        // Memory hits and noFade requests appear at once. Disk and network loads fade over 200 ms.
        boolean fade = (loadedFrom != Picasso.LoadedFrom.MEMORY) && !noFade;
        if (fade) {
            startTransition(200);
        } else {
            // Start transition at end state since we don't want to fade.
            startTransition(0);
        }
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        if (debugging) {
            drawDebugIndicator(canvas);
        }
    }

    // Draws the debug triangle in the top left corner.
    private void drawDebugIndicator(Canvas canvas) {
        DEBUG_PAINT.setColor(Color.WHITE);
        // The white 16-unit triangle lies under a 15-unit coloured one, leaving a thin white edge.
        // Sizes scale by density and the cast drops the fraction: at 2.0 they are 32 and 30 px, at
        // 1.5 they are 24 and 22 px.
        canvas.drawPath(getTrianglePath(new Point(0, 0), (int) (16 * density)), DEBUG_PAINT);
        DEBUG_PAINT.setColor(loadedFrom.debugColor);
        canvas.drawPath(getTrianglePath(new Point(0, 0), (int) (15 * density)), DEBUG_PAINT);
    }

    // Builds a right triangle path with both legs of the given length.
    private static Path getTrianglePath(Point origin, int width) {
        // The path is left open. A fill closes it back to the origin, giving a triangle with legs
        // of width pixels along the top and left edges.
        Point p1 = new Point(origin.x + width, origin.y);
        Point p2 = new Point(origin.x, origin.y + width);
        Path path = new Path();
        path.moveTo(origin.x, origin.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        return path;
    }
}
