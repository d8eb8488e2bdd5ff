/*
 * Touch handler for the voice search button on the search screen, armed by a double press. The
 * first press records the time and may show a one-time hint. A second press within 1000 ms
 * launches speech recognition, or, if no recognizer activity is installed, shows a dialog offering
 * the voice search download.
 */
package com.Sybero.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Sybero.util.CommonDialog;

import java.util.List;

final class VoiceSearchTouchListener implements View.OnTouchListener {
	final ExpressDeliveryEDSearchActivity activity;

	VoiceSearchTouchListener(final ExpressDeliveryEDSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		int action = event.getAction();
		// Only ACTION_DOWN is handled; moves and releases return false.
		if (action == MotionEvent.ACTION_DOWN) {
			long currentTime = System.currentTimeMillis();
			// With lastTime at 5000 ms, a press at 5800 ms (gap 800) triggers recognition, while a
			// press at 6200 ms (gap 1200) only resets lastTime to 6200.
			if (currentTime - activity.lastTime < 1000) {
				PackageManager pm = activity.getPackageManager();
				List<ResolveInfo> activities = pm
						.queryIntentActivities(new Intent(
								RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
				// Zero matching activities means speech recognition cannot be started, so the
				// download offer is shown instead.
				if (activities.size() == 0) {
					// An existing dialog is reused and reconfigured; the OK and cancel handlers
					// clear the field so later presses start fresh.
					if (activity.dialog == null)
						activity.dialog = new CommonDialog(activity);
					activity.dialog.setTitle(R.string.tips);
					activity.dialog.getMessage().setVisibility(View.VISIBLE);
					activity.dialog
							.setMessage(R.string.speech_recognize_exception_tip);
					activity.dialog.getPanel().setVisibility(View.VISIBLE);

					activity.dialog.getOkBtn().setVisibility(View.VISIBLE);
					activity.dialog.getOkBtn().setOnClickListener(
							new SpeechDialogOkListener(VoiceSearchTouchListener.this));
					activity.dialog.getCancelBtn()
							.setVisibility(View.VISIBLE);
					activity.dialog.getCancelBtn().setOnClickListener(
							new SpeechDialogCancelListener(VoiceSearchTouchListener.this));
					// The event is consumed only when the dialog is shown; launching the
					// recognizer and the first press both return false.
					result = true;
				} else {
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							"free_form");
					intent.putExtra(
							RecognizerIntent.EXTRA_PROMPT,
							activity.getResources().getString(
									R.string.speech_prompt_text));
					// The recognizer's text comes back in the activity's onActivityResult under
					// request code 1234, which must match there.
					activity.startActivityForResult(intent, 1234);
				}
			} else {
				activity.lastTime = System.currentTimeMillis();
				// markSpeechTipShown sets the flag, so the hint toast appears at most once.
				if (!activity.speechTipShown) {
					activity.markSpeechTipShown();
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.wake_speech_tip),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return result;
	}
}
