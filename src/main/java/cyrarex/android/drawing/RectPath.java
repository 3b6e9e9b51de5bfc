/*
 * Builds a rectangle outline with optionally rounded corners, whose sides can carry triangular
 * spikes called angles, configured from "corner" and "angle" XML child elements. Parsed angles are
 * grouped into per-side lists. Each padding method reserves the larger of the configured padding
 * and the tallest angle on that side, so spikes fit inside the bounds. computePath insets the
 * bounds by those paddings and caps them by the configured size. It then builds four corner arc
 * boxes and traces the outline clockwise from the top-left, inserting each side's spikes in
 * drawing order before that side's closing corner arc.
 */
package cyrarex.android.drawing;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

import cyrarex.android.utilities.xml.XmlExtractorBase;

public class RectPath extends CustomPath
{
    
    /**
     * Stays null when no "corner" element was read; every radius is then 0 and each arc collapses
     * to a point at its corner.
     */
    private RectPathCorner corner;
    
    /**
     * Each "corner" element replaces the corner read before it.
     */
    private XmlExtractorBase cornerParser = new XmlExtractorBase()
    {
        
            @Override
            public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object state)
            {
                corner = new RectPathCorner(context, attrs);
                return state;
            }
    };
    
    private XmlExtractorBase angleParser = new XmlExtractorBase()
    {

        @Override
        public Object extractAttrs(Context context, XmlResourceParser xrp, AttributeSet attrs, Object state)
        {
            // This extractor is handed to the angle so it can register its own "padding" child
            // parser; postExtract casts its state to RectPathAngle, relying on this return value
            // being passed on as that state.
            return new RectPathAngle(context, xrp, attrs, this);
        }
        
        @Override
        protected Object postExtract(Context context, XmlResourceParser xrp, AttributeSet attrs, Object state)
        {
            synchronized(this)
            {
                // An angle without a position is filed under NONE, a list computePath never reads.
                RectPathAngle angle = (RectPathAngle)state;
                RectBorderKind position = angle.getPosition();
                ArrayList<RectPathAngle> lst = angles.get(position);
                if(lst == null)
                {
                    lst = new ArrayList<RectPathAngle>();
                    angles.put(position, lst);
                }
                lst.add(angle);
                return state;
            }
        }
    };
    
    /**
     * Per-side angle lists, each kept in the order the elements were parsed.
     */
    private HashMap<RectBorderKind, ArrayList<RectPathAngle>> angles = new HashMap<RectBorderKind, ArrayList<RectPathAngle>>();
    
    @Override
    protected void registerChildExtractors(XmlExtractorBase xmlExtractor)
    {
        super.registerChildExtractors(xmlExtractor);
        xmlExtractor.registerChildExtractor("corner", cornerParser);
        xmlExtractor.registerChildExtractor("angle", angleParser);
    }

    @Override
    public float calculateRequiresPaddingLeft(float fullWidth, float fullHeight)
    {
        PathPadding padding = getPadding();
        // Example: left padding 4 and left angles of tall 6 and 10 give 10, so the tallest spike
        // still fits.
        return Math.max(padding != null ? padding.calculateLeft(fullWidth, fullHeight, 0.0f) : 0.0f, calculateMaxTall(RectBorderKind.LEFT, fullWidth, fullHeight));
    }
    
    @Override
    public float calculateRequiresPaddingTop(float fullWidth, float fullHeight)
    {
        PathPadding padding = getPadding();
        return Math.max(padding != null ? padding.calculateTop(fullWidth, fullHeight, 0.0f) : 0.0f, calculateMaxTall(RectBorderKind.TOP, fullWidth, fullHeight));
    }
    
    @Override
    public float calculateRequiresPaddingRight(float fullWidth, float fullHeight)
    {
        PathPadding padding = getPadding();
        return Math.max(padding != null ? padding.calculateRight(fullWidth, fullHeight, 0.0f) : 0.0f, calculateMaxTall(RectBorderKind.RIGHT, fullWidth, fullHeight));
    }
    
    @Override
    public float calculateRequiresPaddingBottom(float fullWidth, float fullHeight)
    {
        PathPadding padding = getPadding();
        return Math.max(padding != null ? padding.calculateBottom(fullWidth, fullHeight, 0.0f) : 0.0f, calculateMaxTall(RectBorderKind.BOTTOM, fullWidth, fullHeight));    
    }
    
    @Override
    protected void computePath(RectF bounds)
    {
        float w = bounds.width();
        float h = bounds.height();
        float pl = calculateRequiresPaddingLeft(w, h);
        float pt = calculateRequiresPaddingTop(w, h);
        float pr = calculateRequiresPaddingRight(w, h);
        float pb = calculateRequiresPaddingBottom(w, h);
        PathSize size = getSize();
        // Without a size, the full bounds width and height are used.
        float fw = size == null ? w : size.calculateWidth(w, h, w);
        float fh = size == null ? h : size.calculateHeight(w, h, h);
        float fl = bounds.left + pl;
        float ft = bounds.top + pt;
        // The size can only shrink the shape: bounds 0 to 100 with pl = pr = 10 and fw = 100 give
        // fl = 10, fr = min(90, 110) = 90, so fw becomes 80.
        float fr = Math.min(bounds.right - pr, fl + fw);
        float fb = Math.min(bounds.bottom - pb, ft + fh);
        fw = fr - fl;
        fh = fb - ft;
        // Each corner box is twice the radius on each axis, since arcTo inscribes its oval in the
        // box.
        RectF rtl = new RectF(
                fl,
                ft,
                fl + (corner == null ? 0.0f : corner.calculateRadiusTopLeftX(fw, fh, 0.0f)) * 2,
                ft + (corner == null ? 0.0f : corner.calculateRadiusTopLeftY(fw, fh, 0.0f)) * 2);
        RectF rtr = new RectF(
            fr - (corner == null ? 0.0f : corner.calculateRadiusTopRightX(fw, fh, 0.0f)) * 2,
            ft, 
            fr, 
            ft + (corner == null ? 0.0f : corner.calculateRadiusTopRightY(fw, fh, 0.0f)) * 2
        );
        RectF rbr = new RectF(
            fr - (corner == null ? 0.0f : corner.calculateRadiusBottomRightX(fw, fh, 0.0f)) * 2,
            fb - (corner == null ? 0.0f : corner.calculateRadiusBottomRightY(fw, fh, 0.0f)) * 2, 
            fr, 
            fb
        );
        RectF rbl = new RectF(
            fl,
            fb - (corner == null ? 0.0f : corner.calculateRadiusBottomLeftY(fw, fh, 0.0f)) * 2,
            fl + (corner == null ? 0.0f : corner.calculateRadiusBottomLeftX(fw, fh, 0.0f)) * 2,
            fb
        );
        // Comparators order spikes along the clockwise walk: left side bottom to top, top left to
        // right, right top to bottom, bottom right to left. A TreeSet keeps only the first of two
        // rects with equal keys, so two spikes sharing that coordinate draw once.
        TreeSet<RectF> al = calculateAngles(RectBorderKind.LEFT, fl, ft, fr, fb, new Comparator<RectF>()
        {
            @Override
            public int compare(RectF r1, RectF r2)
            {
                return Float.compare(r2.bottom, r1.bottom);
            }
        });
        TreeSet<RectF> at = calculateAngles(RectBorderKind.TOP, fl, ft, fr, fb, new Comparator<RectF>()
        {
            @Override
            public int compare(RectF r1, RectF r2)
            {
                return Float.compare(r1.left, r2.left);
            }
        });
        TreeSet<RectF> ar = calculateAngles(RectBorderKind.RIGHT, fl, ft, fr, fb, new Comparator<RectF>()
        {
            @Override
            public int compare(RectF r1, RectF r2)
            {
                return Float.compare(r1.top, r2.top);
            }
        });
        TreeSet<RectF> ab = calculateAngles(RectBorderKind.BOTTOM, fl, ft, fr, fb, new Comparator<RectF>()
        {
            @Override
            public int compare(RectF r1, RectF r2)
            {
                return Float.compare(r2.right, r1.right);
            }
        });
        // Starts at the middle of the top-left arc box's top edge, which is where the top-left arc
        // ends when the path closes.
        moveTo(rtl.centerX(), rtl.top);
        // Top spike rects lie above ft, so each triangle runs from its base corner on the edge to
        // the apex at the rect's top and back.
        for(RectF r : at)
        {
            lineTo(r.left, r.bottom);
            lineTo(r.centerX(), r.top);
            lineTo(r.right, r.bottom);
        }
        // Angles are in degrees with 0 pointing right and positive sweeps going clockwise on
        // screen; arcTo also draws a straight line from the current point to the arc's start,
        // which forms the plain edge between spikes.
        arcTo(rtr, 270, 90);
        for(RectF r : ar)
        {
            lineTo(r.left, r.top);
            lineTo(r.right, r.centerY());
            lineTo(r.left, r.bottom);
        }
        arcTo(rbr, 0, 90);
        for(RectF r : ab)
        {
            lineTo(r.right, r.top);
            lineTo(r.centerX(), r.bottom);
            lineTo(r.left, r.top);
        }
        arcTo(rbl, 90, 90);
        for(RectF r : al)
        {
            lineTo(r.right, r.bottom);
            lineTo(r.left, r.centerY());
            lineTo(r.right, r.top);
        }
        // Ends on the top-left arc, back at the starting point, before close.
        arcTo(rtl, 180, 90);
        close();
    }
    
    /**
     * Returns 0 for a side with no angles, so only the configured padding counts.
     */
    private float calculateMaxTall(RectBorderKind position, float fullWidth, float fullHeight)
    {
        float ret = 0.0f;
        ArrayList<RectPathAngle> lst = angles.get(position);
        if(lst != null)
        {
            for(RectPathAngle angle : lst)
                ret = Math.max(ret, angle.calculateTall(fullWidth, fullHeight, 0.0f));
        }
        return ret;
    }
    
    /**
     * Skips any angle whose drawing rect is null, which happens only for a NONE position.
     */
    private TreeSet<RectF> calculateAngles(RectBorderKind position, float left, float top, float right, float bottom, Comparator<RectF> comparator)
    {
        TreeSet<RectF> ret = new TreeSet<RectF>(comparator);
        ArrayList<RectPathAngle> lst = angles.get(position);
        if(lst != null)
        {
            for(RectPathAngle angle : lst)
            {
                RectF r = angle.calculateDrawingRect(left, top, right, bottom);
                if(r != null)
                    ret.add(r);
            }
        }
        return ret;
    }
}
