/*
 * Checks under Robolectric that RadioFreqView puts each character of a frequency string into its
 * own child as a background drawable. After layout, those children sit edge to edge. The test also
 * shows what an empty string and a shorter string leave in the slots.
 */
package com.belvetra.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class RadioFreqViewTest {

	private RadioFreqView view;

	/**
	 * Matches each listed slot by the resource id Robolectric records when the background drawable
	 * was created. Index 5 is checked separately for visibility, and slots past the listed
	 * drawables are not compared.
	 */
	private void assertSlots(int visibilityOfSixth, int... drawables) {
		for (int i = 0; i < drawables.length; i++) {
			assertEquals("slot " + i, drawables[i], shadowOf(view.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		assertEquals(visibilityOfSixth, view.getChildAt(5).getVisibility());
	}

	@Test
	public void showsEachCharacterInItsOwnSlot() {
		// setupActivity brings the activity up so that setContentView attaches the view to a
		// window.
		Activity activity = Robolectric.setupActivity(Activity.class);
		view = new RadioFreqView(activity);
		activity.setContentView(view);
		ResourceIds ids = ResourceIds.getInstance();

		view.setFrequency("108.50");
		assertSlots(View.VISIBLE, ids.frequencyNum1, ids.frequencyNum0, ids.frequencyNum8,
				ids.frequencyNumDot, ids.frequencyNum5, ids.frequencyNum0);
		// Runs the pending main-looper work, so the layout pass has set child bounds before they
		// are compared.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 1; i < 6; i++) {
			assertEquals("slot " + i + " stands right of the one before", view.getChildAt(i - 1).getRight(), view.getChildAt(i).getLeft());
		}

		// The empty string only hides the sixth slot; the others keep what they showed.
		view.setFrequency("");
		assertSlots(View.GONE, ids.frequencyNum1, ids.frequencyNum0, ids.frequencyNum8,
				ids.frequencyNumDot, ids.frequencyNum5);

		// Five characters fill slots 0 to 4, and the sixth stays gone as it was after the empty
		// string.
		view.setFrequency("87.50");
		assertSlots(View.GONE, ids.frequencyNum8, ids.frequencyNum7, ids.frequencyNumDot,
				ids.frequencyNum5, ids.frequencyNum0);
	}
}
