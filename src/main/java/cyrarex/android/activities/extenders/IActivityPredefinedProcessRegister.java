package cyrarex.android.activities.extenders;

/**
 * Registers processes, such as listeners, on every activity, before it is created.
 */
public interface IActivityPredefinedProcessRegister
{
	void registerPredefinedProcess(IActivityExtender activity);
}
