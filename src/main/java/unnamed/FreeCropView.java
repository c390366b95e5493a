/*
 * Shows a bitmap and turns touches into a freehand outline: each touch event adds a point to the
 * static points list, and onDraw draws the list as a dashed curve over the image. When the finger
 * comes back near the first point, or lifts after enough points, the outline is closed and later
 * touches go to pinch zoom instead. While the finger moves, a 150x150 snapshot around the touch is
 * shown in the crop activity's static magnifier views. mapBitmap and points are static, so
 * constructing another instance replaces the image and the outline.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_Activities.ANIMAL_FreeCropActivity;

import java.util.ArrayList;
import java.util.List;

public class FreeCropView extends View implements
        View.OnTouchListener {
    public float density;
    /**
     * The paddings are set only when the image fits the screen and otherwise stay 0; for example,
     * a screen 1080 wide and an image 800 wide give leftPadding 280.
     */
    public int screenWidth, screenHeight, imageWidth, imageHeight, leftPadding, topPadding;
    public int mode = 0;
    public float radius = 70;
    public int maximumRadius = 250;
    public int cropShape = 1;
    public float touch_x = 0;
    public float touch_y = 0;
    public int resolution = 20;
    /**
     * Picks the vertical offset used for the magnifier: 1 subtracts offsetDown, 2 subtracts
     * offsetUp, and any other value fixes the snapshot top at 0.
     */
    public int cropType = 1;
    public int cropFormat = 2;
    public float offsetUp, offsetDown;
    public static boolean canClose() {
        return true;
    }
    public boolean closed = false;
    public boolean started = false;
    /**
     * Shared by all instances; every constructor overwrites it with its own bitmap.
     */
    public static Bitmap mapBitmap;

    /**
     * Holds points in view coordinates and is replaced by an empty list in each constructor;
     * closing the outline appends firstPointReference once more.
     */
    public static List<Point> points;
    public Paint dashPaint;
    public Paint bitmapPaint = new Paint();
    public Path currentPath;
    /**
     * The first touched point; it is set even when that point lies outside the image and was not
     * added.
     */
    public Point firstPointReference = null;
    public Context context;
    public ViewGroup.LayoutParams lp;

    public ScaleGestureDetector gestureDetector;
    /**
     * Applied to the canvas in onDraw and kept between 0.1 and 5.0 by onScale.
     */
    public float zoom = 1.0f;
    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        // The offsets are in dp, so density 2.75 gives offsetUp 181.5 px.
        this.density = getResources().getDisplayMetrics().density;
        this.offsetUp = density * 66;
        this.offsetDown = density * 100;
        this.currentPath = new Path();
        mapBitmap = bitmap;
        this.imageWidth = mapBitmap.getWidth();
        this.imageHeight = mapBitmap.getHeight();
        System.out.println("img_width"+imageWidth+"img_height"+imageHeight);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Paddings are computed only on an axis where the image is no larger than the screen.
        if (imageWidth <= screenWidth) {
            leftPadding = screenWidth - imageWidth;
        }
        if (imageHeight <= screenHeight) {
            topPadding = screenHeight - imageHeight;
        }
        this.context = context;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 10 px drawn and 20 px blank, starting 5 px into the pattern.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 5));
        this.dashPaint.setStrokeWidth(5);
        this.dashPaint.setColor(Color.WHITE);
        // Path shadows need software rendering, so the view draws on a software layer to show the
        // dash shadow set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.dashPaint);
        }
        // Adds a shadow with radius 5.5, offset 6 px right and 6 px down, in half-transparent
        // black.
        this.dashPaint.setShadowLayer(5.5f, 6, 6, 0x80000000);
        this.lp  = new ViewGroup.LayoutParams(mapBitmap.getWidth(), mapBitmap.getHeight());
        setOnTouchListener(this);
        points = new ArrayList<>();
        started = false;
        gestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale (ScaleGestureDetector detector){
                zoom *= detector.getScaleFactor();
                // For example, zoom 4.0 times a scale factor of 1.5 gives 6.0, which is clamped to
                // 5.0.
                zoom = Math.max(0.1f, Math.min(zoom, 5.0f));
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin (ScaleGestureDetector detector){
                // True lets the detector go on to call onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd (ScaleGestureDetector detector){
            }
        });

    }
    public boolean getBooleanValue() {
        return closed;
    }

    /**
     * The two points must be strictly within 3 px on both axes (a difference of -2 to 2), and
     * there must already be at least 10 points. For a start at (100,100), (102,99) counts as near
     * but (103,100) does not. The count check keeps the first few points next to the start from
     * closing the outline at once.
     */
    public final boolean isNearClosingPoint(Point firstPoint, Point lastPoint) {
        int tolerance = 3;
        if (firstPoint.x > lastPoint.x - tolerance && firstPoint.x
                < lastPoint.x + tolerance) {
            if (firstPoint.y > lastPoint.y - tolerance && firstPoint.y
                    < lastPoint.y + tolerance) {
                if (points.size() >= 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The canvas is scaled before drawing, so the bitmap and the path zoom together. The path is
     * rebuilt each frame from even indexes: the first point starts it, an even point with a
     * following point becomes the quad control with the next point as its end, and a last even
     * point gets a straight line and is stored in lastPoint. With 5 points: moveTo p0,
     * quadTo(p2,p3), lineTo p4.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.scale(zoom,zoom);
        canvas.drawBitmap(mapBitmap, 0, 0, null);
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < points.size(); i += 2) {
            Point point = points.get(i);
            if (first) {
                first = false;
                path.moveTo(point.x, point.y);
            } else if (i < points.size() - 1) {
                Point next = points.get(i + 1);
                path.quadTo(point.x, point.y, next.x, next.y);
            } else {
                lastPoint = points.get(i);
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, dashPaint);
    }
    public Point lastPoint;
    public boolean drawing = true;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        Log.e("#touch","touch");
        touch_x = event.getX();
        touch_y = event.getY();
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        if (drawing) {
            Log.e("#11","11");

            if (started) {
                Log.e("#22","22");

                // Reaching the start closes the outline by appending the start point again and
                // ends drawing, so later touches are handed to the scale detector.
                if (isNearClosingPoint(firstPointReference, point)) {
                    Log.e("#33","34");

                    points.add(firstPointReference);
                    drawing = false;
                    canClose();
                } else if(point.x <= imageWidth && point.y <= imageHeight) {
                    Log.e("#44","4");

                    points.add(point);
                }
            }
            else {
                if(point.x <= imageWidth && point.y <= imageHeight) {
                    Log.e("#55","5");

                    points.add(point);
                }
            }
            if(!started){
                Log.e("#66","6");

                firstPointReference = point;
                started = true;
            }
        } else {
            Log.e("#77","7");

            gestureDetector.onTouchEvent(event);
        }
        invalidate();
        // On lift, an outline still being drawn with more than 12 points, and not already near its
        // start, is closed automatically in the same way.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e("#88","8");

            lastPoint = point;
            if (drawing && points.size() > 12 && !isNearClosingPoint(firstPointReference, lastPoint)) {
                Log.e("#99","9");

                    drawing = false;
                    points.add(firstPointReference);
                    canClose();
            }
        }

        // Display magnifier view
        if (action == MotionEvent.ACTION_MOVE) {
            Log.e("#111","111");

            try{
                ANIMAL_FreeCropActivity.magnifierLayout.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                // The snapshot is centred on the touch and raised by 75 plus the offset. For a
                // touch at (300,400) with cropType 1 and density 2.75 (offsetDown 275), it starts
                // at (225,50).
                float x = (event.getX() - 75);
                float y = 0;
                if (cropType == 1) {
                    y = (event.getY() - 75) - offsetDown;
                } else if (cropType == 2) {
                    y = (event.getY() - 75) - offsetUp;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(1.0f, 1.0f);
                // createBitmap throws when the 150x150 region falls outside the cached view
                // bitmap, for example near the edges; the catch below logs it and skips this
                // frame's magnifier.
                Bitmap magnified = Bitmap.createBitmap(bitmap, Math.round(x), Math.round(y), 150, 150,
                        matrix, true);
                ANIMAL_FreeCropActivity.magnifyImage.setImageBitmap(magnified);
                Log.e("#mg",String.valueOf(magnified));
                ANIMAL_FreeCropActivity.magnifyImage.invalidate();
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
            }
            catch(Exception e) {

                Log.e("#exc",String.valueOf(e));

                e.printStackTrace();
            }
        }

        // Hide magnifier view
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            Log.e("#122","122");
            ANIMAL_FreeCropActivity.magnifierLayout.setVisibility(View.GONE);
            mode = 0;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }
}
