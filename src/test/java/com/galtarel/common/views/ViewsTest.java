/*
 * Robolectric tests that draw the shared custom views with native graphics and check pixels,
 * measured sizes and text. NATIVE graphics mode makes Canvas drawing set real bitmap pixels, and
 * the pixel checks depend on that. draw() measures a view at an exact size, lays it out and
 * renders it into a bitmap. Reading chosen pixels then shows where the view clips, draws its
 * border or fills. Further tests check FlowLayout wrapping, the custom font, and MyToolBar's
 * attributes, listeners and text size.
 */
package com.galtarel.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/** The common views, drawn with the platform's own graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own Activity as the
     * views' context.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap draw(View view, int width, int height) {
        // Exact specs fix the size, so the pixel coordinates the tests read are fixed too.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 keeps alpha, so clipped areas read as alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void circleImageIsClippedToACircleInsideItsBorder() {
        CircleImageView view = new CircleImageView(context);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap picture = draw(view, 100, 100);
        // (3, 3) lies about 66 from the centre (50, 50), outside the radius of 50, while (50, 3)
        // lies 47 from it and is drawn.
        assertEquals(0, Color.alpha(picture.getPixel(3, 3)));
        assertEquals(Color.RED, picture.getPixel(50, 50));
        assertEquals(Color.RED, picture.getPixel(50, 3));

        view.setBorderWidth(6);
        view.setBorderColor(Color.BLUE);
        picture = draw(view, 100, 100);
        // With a border of 6, (50, 2) lies 48 from the centre, in the ring at the edge, and (50,
        // 10) lies 40 from it, in the picture.
        assertEquals(Color.BLUE, picture.getPixel(50, 2));
        assertEquals(Color.RED, picture.getPixel(50, 10));
        assertEquals(0, Color.alpha(picture.getPixel(3, 3)));
    }

    @Test
    public void circleImageTakesAShapeWithoutASize() {
        CircleImageView view = new CircleImageView(context);
        // A GradientDrawable with no size set reports an intrinsic size of -1, which the view
        // takes without failing.
        view.setImageDrawable(new GradientDrawable());
        assertNotNull(view.getDrawable());
    }

    @Test
    public void roundedImageIsClippedAtItsCornersUnlessTheyDoNotFit() {
        RadiuImageView view = new RadiuImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.common_radius, "20px").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap picture = draw(view, 100, 80);
        // (1, 1) and (98, 78) fall inside the top-left and bottom-right rounded corners, while
        // (50, 1) and (1, 40) lie on straight edges and stay red.
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        assertEquals(0, Color.alpha(picture.getPixel(98, 78)));
        assertEquals(Color.RED, picture.getPixel(50, 1));
        assertEquals(Color.RED, picture.getPixel(1, 40));
        assertEquals(Color.RED, picture.getPixel(50, 40));

        // corners of 20 on a view 30 high do not fit, so the picture is not clipped
        assertEquals(Color.RED, draw(view, 100, 30).getPixel(1, 1));
        // corners of half its size make a square view a circle
        picture = draw(view, 40, 40);
        // On 40 by 40 with corners of 20, (1, 1) falls outside the circle while the centre is
        // drawn.
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        assertEquals(Color.RED, picture.getPixel(20, 20));
    }

    @Test
    public void flowLayoutWrapsOntoANewRowWhenARowIsFull() {
        FlowLayout flow = new FlowLayout(context);
        List<View> tags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View tag = new View(context);
            flow.addView(tag, new ViewGroup.MarginLayoutParams(120, 40));
            tags.add(tag);
        }
        // Two tags of 120 fit in 300, while the third would need 360 and wraps; two rows of 40
        // give a height of 80 under the at-most limit.
        flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(80, flow.getMeasuredHeight());
        flow.layout(0, 0, 300, 80);
        assertEquals(120, tags.get(1).getLeft());
        assertEquals(0, tags.get(1).getTop());
        assertEquals(0, tags.get(2).getLeft());
        assertEquals(40, tags.get(2).getTop());
    }

    @Test
    public void customTextViewWritesInItsOwnFont() {
        TextView plain = new TextView(context);
        CommonCustomTextView custom = new CommonCustomTextView(context);
        assertNotNull(custom.getTypeface());
        // The same text measures more than 0.01 wider or narrower, which shows the custom view
        // uses a typeface other than the default.
        assertNotEquals(plain.getPaint().measureText("iiii"), custom.getPaint().measureText("iiii"), 0.01f);
    }

    @Test
    public void toolBarShowsItsTitleAndRightTextOrIconAndTellsTheirClicks() {
        MyToolBar plain = new MyToolBar(context);
        // Without attributes, the right icon is gone.
        assertEquals(View.GONE, plain.getRightIcon().getVisibility());

        MyToolBar bar = new MyToolBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.common_title, "选择医院")
                .addAttribute(R.attr.common_rightText, "保存")
                .addAttribute(R.attr.common_rightIcon, "@drawable/common_ic_close")
                .build());
        assertEquals("选择医院", bar.getTitle().getText().toString());
        assertEquals("保存", bar.getRightText().getText().toString());
        assertEquals(View.VISIBLE, bar.getRightIcon().getVisibility());
        assertNotNull(bar.getRightIcon().getDrawable());

        List<String> clicks = new ArrayList<>();
        bar.setTitle("患者");
        bar.setRightText("完成");
        bar.setRightTextListener(v -> clicks.add("text"));
        bar.setRightIconListener(v -> clicks.add("icon"));
        bar.getRightText().performClick();
        // the icon takes no tap in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bar.getRightIcon().performClick();
        assertEquals("患者", bar.getTitle().getText().toString());
        assertEquals("完成", bar.getRightText().getText().toString());
        // The list records which listener ran and in what order, so a missed icon tap would leave
        // only the text entry.
        assertEquals(List.of("text", "icon"), clicks);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolBarsRightTextSizeIsTakenOnceInPixels() {
        MyToolBar bar = new MyToolBar(context, Robolectric.buildAttributeSet().addAttribute(R.attr.common_rightTextSize, "14sp").build());
        // At xhdpi one sp is two pixels at the default font scale, so 14sp gives 28; converting a
        // second time would give 56.
        assertEquals(28f, bar.getRightText().getTextSize(), 0.01f);
    }
}
