package cyrarex.android.utilities.event;

/**
 * Arguments of a change from one object to another.
 */
public class ChangingEventArgs<T> extends EventArgs
{
	private final T oldObject;
	private final T newObject;

	public ChangingEventArgs(T oldObject, T newObject)
	{
		this.oldObject = oldObject;
		this.newObject = newObject;
	}

	public final T getOldObject()
	{
		return this.oldObject;
	}

	public final T getNewObject()
	{
		return this.newObject;
	}

	/**
	 * By default a change is real when the objects are not equal.
	 */
	public boolean actuallyChanged()
	{
		return this.oldObject == null ? this.newObject != null : !this.oldObject.equals(this.newObject);
	}
}
