package cyrarex.android.utilities;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * provides static functions for processing an array instance(arbitrary element type)
 *
 */
public final class ArrayUtil {

	/**
	 * inserts a new element into a source array instance, returns a new
	 * array instance which contains the new element
	 * 
	 * @param position
	 *            index of the insert position, would be corrected automatically
	 *            if it is null or <0 or >source.length; in range -> the new
	 *            element would be located at the position, otherwise -> the
	 *            new element would be located at last
	 * @param value
	 *            insert element, could be null
	 * @param cls
	 *            Class instance of TElement, used to instantiate the return
	 *            array
	 * @param source
	 *            source array, must not be null, could be empty(Empty
	 *            Array/Zero Length Array)
	 * @return a new array instance which contains the new element
	 */
	public final static <TElement> TElement[] insert(Integer position, TElement value, Class<TElement> cls,
		TElement[] source) {

		// Returns a new array of length source.length + 1 and never changes source. For example,
		// source [a, b] with position 1 gives [a, value, b], and a null or out-of-range position
		// gives [a, b, value].
		TElement[] ret;
		int len = source.length;
		ret = newArrayInstance(cls, len + 1);
		if (position == null || position < 0 || position > len) {
			position = len;
		}
		// Copies the head [0, position) unchanged, then the tail shifted one slot right.
		if (position > 0) {
			System.arraycopy(source, 0, ret, 0, position);
		}
		ret[position] = value;
		if (position < len) {
			System.arraycopy(source, position, ret, position + 1, len - position);
		}
		return ret;
	}

	/**
	 * merges multiple float arrays together
	 * 
	 * @param values
	 *            a float-element based two-dimensional array, the elements could
	 *            be null, could be empty(Empty Array/Zero Length Array)
	 * @return << a new array instance which holds all elements from the given
	 *         arrays in sequence, could be empty array
	 * 
	 * @see ArrayUtil.mergeArrays
	 */
	public final static float[] mergeArrays(float[]... values) {
		float[] ret;
		int len = 0;
		// The first pass sizes the result so it is allocated once. Null entries are skipped, and
		// no arrays give an empty array.
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				len += values[i].length;
			}
		}
		ret = new float[len];
		int pos = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				for (int j = 0; j < values[i].length; j++) {
					ret[pos] = values[i][j];
					pos++;
				}
			}
		}
		return ret;
	}

	/**
	 * merges multiple array instances together, just as
	 * TElement[] result=array1+array2+...
	 * 
	 * @param cls
	 *            Class instance of TElement. used to instantiate the return
	 *            array
	 * @param values
	 *            different array instances, null elements are skipped
	 * @return << a new array instance which holds all elements from the given
	 *         arrays in sequence, could be empty array
	 */
	public final static <TElement> TElement[] mergeArrays(Class<TElement> cls, TElement[]... values) {
		// Sizes first, then copies in argument order. For example, [a], null, [b, c] gives [a, b,
		// c].
		ExceptionUtil.assertArgumentNotNull(cls, "cls");
		TElement[] ret;
		int len = 0;
		for (TElement[] array : values) {
			if (array != null) {
				len += array.length;
			}
		}
		ret = newArrayInstance(cls, len);
		int pos = 0;
		for (TElement[] array : values) {
			if (array != null) {
				for (TElement ele : array) {
					ret[pos] = ele;
					pos++;
				}
			}
		}
		return ret;
	}

	/**
	 * remove one element from an array
	 * 
	 * @param <TElement>
	 *            source array element type
	 * @param cls
	 *            source array instance class
	 * @param items
	 *            source array instance
	 * @param item
	 *            element to omit
	 * @return << new array instance after the element removed, no any other
	 *         changes
	 */
	public static <TElement> TElement[] removeFromArray(Class<TElement> cls, TElement[] items, TElement item) {
		ExceptionUtil.assertArgumentNotNull(cls, "cls");
		TElement[] ret = null;
		// input null array will return null array
		if (items != null) {
			boolean hit = false;
			int hitIndex = 0;
			if (!EmptyUtil.isEmpty(items)) {
				for (int i = 0; i < items.length; i++) {
					// Matches by reference (==), not equals(), and only the first occurrence is
					// removed.
					if (!hit && items[i] == item) {
						hit = true;
						hitIndex = i;
						break;
					}
				}
			}

			// match none: the source array is returned as is
			if (!hit) {
				ret = items;
			} else {
				// Elements before hitIndex keep their index and later ones move left by one. For
				// example, [a, b, c] with a hit at 1 gives [a, c].
				ret = newArrayInstance(cls, items.length - 1);
				for (int i = 0; i < ret.length; i++) {
					ret[i] = items[hitIndex > i ? i : i + 1];
				}
			}
		}
		return ret;
	}

	public final static <TElement> TElement[] newArrayInstance(Class<TElement> cls, int size) {
		ExceptionUtil.assertArgumentNotNull(cls, "cls");
		TElement[] ret = null;
		if (cls != null) {
			// Array.newInstance returns Object, so the cast is needed. The runtime component type
			// is cls, and a negative size throws NegativeArraySizeException.
			ret = (TElement[]) Array.newInstance(cls, size);
		}
		return (TElement[]) ret;
	}

	/**
	 * convert a source array to another array with different element type
	 * 
	 * @param source
	 *            source array instance, could be null
	 * @param cls
	 *            target array type Class instance
	 * @return << new array instance, could be null with input source array
	 *         instance is null
	 */
	public final static <TSource, TTarget extends TSource> TTarget[] convertArray(TSource[] source, Class<TTarget> cls) {
		TTarget[] ret = null;
		if (source != null) {
			ExceptionUtil.assertArgumentNotNull(cls, "cls");
			ret = newArrayInstance(cls, source.length);
			for (int i = 0; i < ret.length; i++) {
				// This cast is unchecked under erasure. Because ret is created as a real
				// TTarget[], a source element of another type fails on the store with
				// ArrayStoreException.
				ret[i] = (TTarget) source[i];
			}
		}
		return ret;
	}

	/**
	 * reorder an array, move an element in array from position to another
	 * position
	 * 
	 * @param array
	 *            target array
	 * @param element
	 *            element located inside the array, must not be null
	 * @param to
	 *            position index
	 * @return << true means succeeding, false means failed(element not exists
	 *         or input array is null)
	 */
	public final static <TElement> boolean moveElementInArray(TElement[] array, TElement element, int to) {
		boolean ret = false;
		// A null array or element, or a target outside [0, length), returns false before
		// searching. An element that is not found passes pos = -1, which moveInArray rejects.
		if (array != null && element != null && to >= 0 && to < array.length) {
			int pos = -1;
			int N = array.length;
			for (int i = 0; i < N; i++) {
				// Finds the element by reference, first occurrence only.
				if (array[i] == element) {
					pos = i;
					break;
				}
			}
			ret = moveInArray(array, pos, to);
		}
		return ret;
	}

	private final static <TElement> boolean moveInArray(TElement[] array, int from, int to) {
		boolean ret = false;
		// Moving onto the same index counts as no move and returns false. The array is changed in
		// place.
		if (from >= 0 && from != to) {
			ret = true;
			// Saves the moved element before the shift overwrites its slot. For example, [a, b, c,
			// d] moving from 3 to 1 gives [a, d, b, c].
			TElement temp = array[from];
			if (from > to) {
				// shift the elements between to and from one slot backwards
				for (int i = from; i > to; i--) {
					array[i] = array[i - 1];
				}
			} else {
				// shift the elements between from and to one slot forwards
				for (int i = from; i < to; i++) {
					array[i] = array[i + 1];
				}
			}
			array[to] = temp;
		}
		return ret;
	}

	public static interface IStreamMonitor {
		void onStart();

		void onTransfer(int byteCount);

		void onFinish();

		void onException(Exception ex);
	}

	public final static byte[] readWholeStream(InputStream is, IStreamMonitor monitor) {
		ExceptionUtil.assertArgumentNotNull(is, "is");
		byte[] ret = null;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Any IO failure returns null rather than the bytes read so far.
		if (transferStream(is, bo, monitor)) {
			ret = bo.toByteArray();
		}
		return ret;
	}

	/**
	 * copies all data from the input stream to the output stream, reporting
	 * progress to the monitor
	 * 
	 * @param is
	 *            input stream
	 * @param os
	 *            output stream
	 * @param monitor
	 *            progress monitor, could be null
	 * @return true if the whole stream was transferred, false on IO failure
	 */
	public final static boolean transferStream(InputStream is, OutputStream os, IStreamMonitor monitor) {
		ExceptionUtil.assertArgumentNotNull(is, "is");
		ExceptionUtil.assertArgumentNotNull(os, "os");
		boolean ret = false;
		try {
			// available() is only an estimate of the bytes ready, so it sets the buffer size but
			// not the total. The loop runs until read() returns -1, and a read of 0 loops again.
			int size = is.available();
			// read at least READ_STREAM_WINDOW_MIN_SIZE bytes at a time
			if (size < READ_STREAM_WINDOW_MIN_SIZE) {
				size = READ_STREAM_WINDOW_MIN_SIZE;
			}
			byte[] b = new byte[size];
			if (monitor != null) {
				monitor.onStart();
			}
			for (;;) {
				int read = is.read(b, 0, size);
				if (read < 0) {
					break;
				} else {
					if (monitor != null) {
						// Progress is reported before the write, so a failing write has already
						// been counted.
						monitor.onTransfer(read);
					}
					os.write(b, 0, read);
				}
			}
			// Neither stream is closed here, so closing stays with the caller. onFinish runs only
			// after end of stream was reached.
			ret = true;
			if (monitor != null) {
				monitor.onFinish();
			}
		} catch (IOException ex) {
			// An IOException is swallowed and turns into false, and the monitor is told through
			// onException. Other exceptions propagate.
			ExceptionUtil.swallowThrowable(ex);
			if (monitor != null) {
				monitor.onException(ex);
			}
		}
		return ret;
	}

	/**
	 * convert an array instance to arrayList instance, keep items order, copies
	 * every element into a new list instance
	 * 
	 * @param array
	 *            source array, could be null
	 * @return << new arrayList instance, or null if the input array is null
	 */
	public final static <TElement> ArrayList<TElement> convertToArrayList(TElement[] array) {
		ArrayList<TElement> ret = null;
		if (array != null) {
			ret = new ArrayList<TElement>();
			for (TElement ele : array) {
				ret.add(ele);
			}
		}
		return ret;
	}

	public final static String convertToString(int[] array, String delimiter) {
		StringBuilder sb = new StringBuilder();
		if (array != null && array.length > 0) {
			sb.append(array[0]);
			for (int i = 1; i < array.length; i++) {
				sb.append(delimiter);
				sb.append(array[i]);
			}
		}
		return sb.toString();
	}
	
	public final static String convertToString(String[] array, String delimiter) {
		StringBuilder sb = new StringBuilder();
		if (array != null && array.length > 0) {
			sb.append(array[0]);
			for (int i = 1; i < array.length; i++) {
				sb.append(delimiter);
				sb.append(array[i]);
			}
		}
		return sb.toString();
	}

	public final static String convertToString(ArrayList arraylist, String delimiter) {
		StringBuilder sb = new StringBuilder();
		// A null list throws, unlike the array overloads, which give "".
		if (arraylist.size() > 0) {
			sb.append(arraylist.get(0));
			for (int i = 1; i < arraylist.size(); i++) {
				sb.append(delimiter);
				sb.append(arraylist.get(i));
			}
		}
		return sb.toString();
	}

	public static int IndexOf(List<String> list, String str) {
		ExceptionUtil.assertArgumentNotNull(list, "list");
		int ret = -1;
		for (int i = 0; i < list.size(); i++) {
			// TextUtils.equals treats two nulls as equal, so a null str matches the first null
			// entry.
			if (TextUtils.equals(str, list.get(i))) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	private ArrayUtil() {
	}
	
	private static final int READ_STREAM_WINDOW_MIN_SIZE = 1024 * 1;

}
