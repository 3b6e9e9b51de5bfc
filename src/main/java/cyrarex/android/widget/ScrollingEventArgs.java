package cyrarex.android.widget;

import cyrarex.android.utilities.event.EventArgs;

/**
 * One scroll step: the offset asked for and the offset the view could apply. A listener may
 * advise another offset to apply instead.
 */
public class ScrollingEventArgs extends EventArgs
{
	private final int offset;
	private final int adjustedOffset;
	private final boolean inFling;
	private Integer advicedNewOffset;

	public ScrollingEventArgs(int offset, int adjustedOffset, boolean inFling)
	{
		this.offset = offset;
		this.adjustedOffset = adjustedOffset;
		this.inFling = inFling;
	}

	public int getOffset()
	{
		return this.offset;
	}

	public int getAdjustedOffset()
	{
		return this.adjustedOffset;
	}

	public boolean isInFling()
	{
		return this.inFling;
	}

	public Integer getAdvicedNewOffset()
	{
		return this.advicedNewOffset;
	}

	public void setAdvicedNewOffset(Integer advicedNewOffset)
	{
		this.advicedNewOffset = advicedNewOffset;
	}
}
