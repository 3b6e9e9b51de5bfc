/*
 * Describes one triangular spike on a side of a RectPath, read from XML as a side position, a
 * hemline length along that side, a tall depth outward from it, and an optional "padding" child
 * that places it along the side. calculateDrawingRect returns the box the triangle occupies just
 * outside the given rectangle. RectPath draws the triangle's base on the inner edge of that box
 * and its apex at the middle of the outer edge.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.AttributeSet;

import cyrarex.android.R;
import cyrarex.android.utilities.xml.XmlExtractorBase;

public class RectPathAngle
{
    private RectBorderKind position;
    
    public final RectBorderKind getPosition()
    {
        // A missing position reads as NONE, which makes both calculations return their defaults
        // and calculateDrawingRect return null.
        return position == null ? RectBorderKind.NONE : position;
    }
    
    private DimensionWrapper hemLine;
    
    /**
     * The hemline is resolved against fullWidth when the side reports isHorizontal, else against
     * fullHeight; tall uses the isVertical test instead.
     */
    public final float calculateHemLine(float fullWidth, float fullHeight, float defValue)
    {
        float ret = defValue;
        if(getPosition() != RectBorderKind.NONE)
            ret = hemLine.calculateDimentionPixelSize(getPosition().isHorizontal() ? fullWidth : fullHeight, fullWidth, fullHeight, defValue);
        return ret;
    }
    
    private DimensionWrapper tall;
    
    public final float calculateTall(float fullWidth, float fullHeight, float defValue)
    {
        float ret = defValue;
        if(getPosition() != RectBorderKind.NONE)
            ret = tall.calculateDimentionPixelSize(getPosition().isVertical() ? fullWidth : fullHeight, fullWidth, fullHeight, defValue);
        return ret;
    }
    
    private PathPadding padding;
    
    public final PathPadding getPadding()
    {
        return padding;
    }
    
    /**
     * w and h are the whole given rectangle's size, so hemline, tall and padding are all resolved
     * against it.
     */
    public final RectF calculateDrawingRect(float left, float top, float right, float bottom)
    {
        RectF ret = null;
        float w = right - left;
        float h = bottom - top;
        switch(getPosition())
        {
        case LEFT:
        case RIGHT:
            if(padding != null)
            {
                // A padding side left unset reads as the default -1, so top padding wins, bottom
                // padding is the fallback, and with neither the spike is centred.
                float pt = padding.calculateTop(w, h, -1);
                if(pt < 0)
                {
                    float pb = padding.calculateBottom(w, h, -1);
                    if(pb < 0)
                    {
                        // Clearing the field means every later call on this angle goes straight to
                        // centring.
                        padding = null;
                    }
                    else
                    {
                        bottom -= pb;
                        top = bottom - calculateHemLine(w, h, 0.0f);
                    }
                }
                else
                {
                    top += pt;
                    bottom = top + calculateHemLine(w, h, 0.0f);
                }
            }
            if(padding == null)
            {
                float l = calculateHemLine(w, h, 0.0f);
                // Example: top 0, bottom 100 and hemline 20 give 40 to 60.
                top = (top + bottom - l) / 2;
                bottom = top + l;
            }
            if(getPosition() == RectBorderKind.LEFT)
            {
                // The box sits outside the left edge: left 10 and tall 8 give 2 to 10.
                right = left;
                left -= calculateTall(w, h, 0.0f);
            }
            else
            {
                // The box sits outside the right edge, from right to right plus tall.
                left = right;
                right += calculateTall(w, h, 0.0f);
            }
            ret = new RectF(left, top, right, bottom);
            break;
        case TOP:
        case BOTTOM:
            if(padding != null)
            {
                // Same rule along the horizontal axis: left padding first, right padding as
                // fallback, else centred.
                float pl = padding.calculateLeft(w, h, -1);
                if(pl < 0)
                {
                    float pr = padding.calculateRight(w, h, -1);
                    if(pr < 0)
                    {
                        padding = null;
                    }
                    else
                    {
                        right -= pr;
                        left = right - calculateHemLine(w, h, 0.0f);
                    }
                }
                else
                {
                    left += pl;
                    right = left + calculateHemLine(w, h, 0.0f);
                }
            }
            if(padding == null)
            {
                float l = calculateHemLine(w, h, 0.0f);
                left = (left + right - l) / 2;
                right = left + l;
            }
            if(getPosition() == RectBorderKind.TOP)
            {
                // Top spikes extend upward above the edge, and bottom spikes downward below it.
                bottom = top;
                top -= calculateTall(w, h, 0.0f);
            }
            else
            {
                top = bottom;
                bottom += calculateTall(w, h, 0.0f);
            }
            ret = new RectF(left, top, right, bottom);
            break;
        }
        return ret;
    }
    
    /**
     * A "padding" child element replaces any padding read before it.
     */
    private final XmlExtractorBase paddingParser = new XmlExtractorBase()
    {
    
        @Override
        public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object state)
        {
            padding = new PathPadding(context, attrs);
            return state;
        }
    };
    
    public RectPathAngle(Context context, XmlResourceParser xrp, AttributeSet attrs, XmlExtractorBase extractor)
    {
        // Registering on the parent extractor lets this angle's own "padding" child be routed
        // here; with a null extractor the angle has no padding.
        if(extractor != null)
            extractor.registerChildExtractor("padding", paddingParser);
        extractAttrs(context, xrp, attrs);
    }
    
    private void extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs)
    {
        // obtainStyledAttributes returns a TypedArray that must be recycled, so the finally block
        // frees it even when reading an attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drawing_RectPath_Angle, 0, 0);
        try
        {
            position = RectBorderKind.getRectBorderKind(a, R.styleable.Drawing_RectPath_Angle_position);
            hemLine = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Angle_hemline);
            tall = DimensionWrapper.getDimensionWrapper(a, R.styleable.Drawing_RectPath_Angle_tall);
        }
        finally
        {
            a.recycle();
        }
    }
}
