/*
 * Provides one shared object whose int fields hold drawable ids from the app's generated R class,
 * so callers can look up each character's image through getInstance.
 */
package resource;

import com.belvetra.widget.R;

/*
 * The drawable ids that RadioFreqView shows: the digits 0-9 and the decimal point.
 */
public class ResourceIds {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and returns the same
	 * object on every call.
	 */
	private static final ResourceIds instance = new ResourceIds();

	/**
	 * The fields are final instance fields, not static, so they are read through the shared object
	 * rather than the class.
	 */
	public final int frequencyNum0 = R.drawable.frequency_num_0;
	public final int frequencyNum1 = R.drawable.frequency_num_1;
	public final int frequencyNum2 = R.drawable.frequency_num_2;
	public final int frequencyNum3 = R.drawable.frequency_num_3;
	public final int frequencyNum4 = R.drawable.frequency_num_4;
	public final int frequencyNum5 = R.drawable.frequency_num_5;
	public final int frequencyNum6 = R.drawable.frequency_num_6;
	public final int frequencyNum7 = R.drawable.frequency_num_7;
	public final int frequencyNum8 = R.drawable.frequency_num_8;
	public final int frequencyNum9 = R.drawable.frequency_num_9;
	public final int frequencyNumDot = R.drawable.frequency_num_dot;

	public static ResourceIds getInstance() {
		return instance;
	}
}
